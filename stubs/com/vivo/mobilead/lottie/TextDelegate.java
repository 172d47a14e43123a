// Stand-in for com.vivo.mobilead.lottie, the maker's Lottie fork (can't be had): a plain ImageView-based stand-in, only the members called.
package com.vivo.mobilead.lottie;

public class TextDelegate {
    private final LottieAnimationView mAnimationView;
    private boolean mCacheText = true;

    public TextDelegate(LottieAnimationView animationView) {
        mAnimationView = animationView;
    }

    public void setCacheText(boolean cacheText) {
        mCacheText = cacheText;
    }
}
