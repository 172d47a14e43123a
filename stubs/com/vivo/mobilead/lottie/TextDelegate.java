// Stand-in for com.vivo.mobilead.lottie, the maker's Lottie fork (can't be had): a plain ImageView-based stand-in, only the members called.
package com.vivo.mobilead.lottie;

public class TextDelegate {
    public TextDelegate(LottieAnimationView animationView) {
    }

    public void setCacheText(boolean cacheText) {
    }
}
