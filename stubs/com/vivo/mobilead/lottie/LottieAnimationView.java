// Stand-in for com.vivo.mobilead.lottie, the maker's Lottie fork (can't be had): a plain ImageView-based stand-in, only the members called.
// CustomLottieAnimationView reaches cancelLoaderTask(), clearComposition() and the field compositionTask by reflection.
package com.vivo.mobilead.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private LottieTask<LottieComposition> compositionTask;
    private LottieComposition mComposition;
    private TextDelegate mTextDelegate;
    private FontAssetDelegate mFontAssetDelegate;
    private String mAnimationName;
    private boolean mLoop;
    private boolean mPlaying;
    private float mProgress;

    public LottieAnimationView(Context context) {
        this(context, null, 0);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void cancelLoaderTask() {
        compositionTask = null;
    }

    private void clearComposition() {
        mComposition = null;
    }

    public void setAnimation(String assetName) {
        mAnimationName = assetName;
    }

    public void setComposition(LottieComposition composition) {
        mComposition = composition;
    }

    public void setTextDelegate(TextDelegate textDelegate) {
        mTextDelegate = textDelegate;
    }

    public void setFontAssetDelegate(FontAssetDelegate assetDelegate) {
        mFontAssetDelegate = assetDelegate;
    }

    public void loop(boolean loop) {
        mLoop = loop;
    }

    public void setProgress(float progress) {
        mProgress = progress;
    }

    public void playAnimation() {
        mPlaying = true;
    }

    public void resumeAnimation() {
        mPlaying = true;
    }

    public void pauseAnimation() {
        mPlaying = false;
    }

    public void cancelAnimation() {
        mPlaying = false;
    }
}
