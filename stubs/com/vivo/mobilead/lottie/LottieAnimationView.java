// Stand-in for com.vivo.mobilead.lottie, the maker's Lottie fork (can't be had): a plain ImageView-based stand-in, only the members called.
// CustomLottieAnimationView reaches cancelLoaderTask(), clearComposition() and the field compositionTask by reflection.
package com.vivo.mobilead.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private LottieTask<LottieComposition> compositionTask;

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void cancelLoaderTask() {
        compositionTask = null;
    }

    private void clearComposition() {
    }

    public void setAnimation(String assetName) {
    }

    public void setComposition(LottieComposition composition) {
    }

    public void setTextDelegate(TextDelegate textDelegate) {
    }

    public void setFontAssetDelegate(FontAssetDelegate assetDelegate) {
    }

    public void loop(boolean loop) {
    }

    public void setProgress(float progress) {
    }

    public void playAnimation() {
    }

    public void resumeAnimation() {
    }

    public void pauseAnimation() {
    }

    public void cancelAnimation() {
    }
}
