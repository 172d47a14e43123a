// Stand-in for com.vivo.mobilead.lottie, the maker's Lottie fork (can't be had): a plain ImageView-based stand-in, only the members called.
package com.vivo.mobilead.lottie;

/** A loaded animation; the stand-in draws none, so it holds nothing. */
public class LottieComposition {
}
