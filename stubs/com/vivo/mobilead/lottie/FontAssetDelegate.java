// Stand-in for com.vivo.mobilead.lottie, the maker's Lottie fork (can't be had): a plain ImageView-based stand-in, only the members called.
package com.vivo.mobilead.lottie;

import android.graphics.Typeface;

public class FontAssetDelegate {
    public Typeface fetchFont(String fontFamily) {
        return null;
    }
}
