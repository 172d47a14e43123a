/*
 * Extends the library's LottieAnimationView for ad layouts. It logs and swallows exceptions from
 * several animation calls and from drawing, loads compositions from local JSON or zip files, and
 * exposes measure and layout through IView. Behaviour forks on mType: type 7 skips normal Lottie
 * playback and runs an endless ValueAnimator that rocks progress between 0 and 0.15, while other
 * types loop the whole animation. Focus and window-visibility callbacks feed statusChange, which
 * starts or stops both that rocking animator and an optional ShakeManager. As a result, shake
 * detection runs only while the view is visible and its window has focus.
 */
package com.vivo.ad.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.mobilead.lottie.FontAssetDelegate;
import com.vivo.mobilead.lottie.LottieAnimationView;
import com.vivo.mobilead.lottie.LottieComposition;
import com.vivo.mobilead.lottie.LottieCompositionFactory;
import com.vivo.mobilead.lottie.LottieListener;
import com.vivo.mobilead.lottie.LottieTask;
import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.zip.ZipInputStream;

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

public class CustomLottieAnimationView extends LottieAnimationView implements IView, S14View {
    private static final String TAG = CustomLottieAnimationView.class.getSimpleName();
    private static final float MAX_PROGRESS = 0.15f;
    private static final float MIN_PROGRESS = 0;
    /**
     * Starts true, so window-visibility events that arrive before any focus callback are treated
     * as focused.
     */
    private boolean hasWindowFocus = true;

    private ShakeManager mShakeManager;
    /**
     * The default of 4 gives normal looped playback; only 7 switches to the twist loop. Call
     * setType before the view is attached, because onAttachedToWindow chooses the branch.
     */
    private int mType = 4;
    private String defaultAnimationName = u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 152);
    private String defaultLabel = u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 110);
    private String defaultText = u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 160);
    private ValueAnimator mTwistLoopValueAnimator;

    public CustomLottieAnimationView(Context context) {
        this(context, null, 0);
    }

    public CustomLottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every font family a text layer asks for resolves to Typeface.DEFAULT, so no font file is
        // looked up through this delegate.
        setFontAssetDelegate(new FontAssetDelegate() {
            @Override
            public Typeface fetchFont(String fontFamily) {
                return Typeface.DEFAULT;
            }
        });
    }

    @Override
    public void setAnimation(String animationName) {
        try {
            super.setAnimation(animationName);
        } catch (Exception e) {
            VADLog.e(TAG,"" + e.getMessage());
        }
    }

    /**
     * Does nothing when either argument is empty, the file is missing, or fileName ends with
     * neither suffix. The stream is opened from filepath, fileName only chooses the parser, and
     * file.getName() is passed as the key argument.
     */
    public void setAnimationFromLocal(String filepath, String fileName) throws FileNotFoundException {
        if (!TextUtils.isEmpty(filepath) && !TextUtils.isEmpty(fileName)) {
            File file = new File(filepath);
            if (!file.exists()) {
                return;
            }
            if (fileName.endsWith(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 234))) {
                FileInputStream fileIn = new FileInputStream(filepath);
                LottieTask<LottieComposition> compositionTask = LottieCompositionFactory.fromJsonInputStream(fileIn, file.getName());
                setCompositionTask(compositionTask);
            } else if (fileName.endsWith(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 97))) {
                FileInputStream fileIn = new FileInputStream(filepath);
                // The zip branch wraps the raw stream so the factory can read the composition out
                // of a zipped archive.
                ZipInputStream zipInputStream = new ZipInputStream(fileIn);
                LottieTask<LottieComposition> compositionTask = LottieCompositionFactory.fromZipStream(zipInputStream, file.getName());
                setCompositionTask(compositionTask);
            }
        }
    }

    /**
     * Two private no-argument methods of LottieAnimationView, named by helper strings, are invoked
     * on this view by reflection. Listeners are then added to the task, and finally a private
     * field is set to the task. A failure at any step is logged and skips the remaining steps.
     */
    public void setCompositionTask(LottieTask<LottieComposition> compositionTask) {
        try {
            Method method = LottieAnimationView.class.getDeclaredMethod(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 11));
            method.setAccessible(true);
            method.invoke(this);

            Method methodClear = LottieAnimationView.class.getDeclaredMethod(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 158));
            methodClear.setAccessible(true);
            methodClear.invoke(this);
            // Each successful result goes straight to setComposition; the listeners are attached
            // before the task is stored in the private field.
            compositionTask.addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition result) {
                    setComposition(result);
                }
            }).addFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable result) {
                    // load failures are ignored
                }
            });

            Field field = LottieAnimationView.class.getDeclaredField(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 53));
            field.setAccessible(true);
            field.set(this, compositionTask);
        } catch (Exception e) {
            VADLog.e(TAG,"" + e.getMessage());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Playback starts on attach through the overridden playAnimation, so mType at this moment
        // decides between the twist loop and the normal loop.
        playAnimation();
    }

    @Override
    public void loop(boolean loop) {
        try {
            super.loop(loop);
        } catch (Exception e) {
            VADLog.e(TAG,"" + e.getMessage());
        }
    }

    public void pauseTwistLoopAnimation() {
        if (mType == 7 && mTwistLoopValueAnimator != null) {
            mTwistLoopValueAnimator.pause();
        }
    }

    public void resumeTwistLoopAnimation() {
        if (mType == 7 && mTwistLoopValueAnimator != null) {
            mTwistLoopValueAnimator.resume();
        }
    }

    public void playTwistLoopAnimation() {
        if (mType == 7) {
            // Returns early while an animator is running, so repeated statusChange calls do not
            // stack animators.
            if (mTwistLoopValueAnimator != null
                    && mTwistLoopValueAnimator.isRunning()) {
                return;
            }
            // A new animator is built on each start. With 800 ms and REVERSE, progress goes from 0
            // to 0.15 in 800 ms and back in the next 800 ms, without end, so only the first 15% of
            // the composition is shown.
            mTwistLoopValueAnimator = ValueAnimator.ofFloat(MIN_PROGRESS, MAX_PROGRESS);
            mTwistLoopValueAnimator.setDuration(800);
            mTwistLoopValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mTwistLoopValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mTwistLoopValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Updates are applied only while the animator reports running, and only Float
                    // values reach setProgress.
                    if (animation.isRunning()) {
                        Object obj = animation.getAnimatedValue();
                        if (obj instanceof Float) {
                            setProgress((Float) obj);
                        }
                    }
                }
            });
            mTwistLoopValueAnimator.start();
        }
    }

    public void cancelTwistLoopAnimation() {
        if (mType == 7 && mTwistLoopValueAnimator != null) {
            mTwistLoopValueAnimator.cancel();
        }
    }

    @Override
    public void playAnimation() {
        if (mType == 7) {
            // For type 7 the Lottie playback itself is never started; only the twist animator
            // drives progress.
            playTwistLoopAnimation();
        } else {
            try {
                // loop(true) is set on every play, so non-7 animations always repeat.
                loop(true);
                super.playAnimation();
            } catch (Exception e) {
                VADLog.e(TAG,"" + e.getMessage());
            }
        }
    }

    @Override
    public void resumeAnimation() {
        super.resumeAnimation();
        // Re-applies the current visibility and the last known focus, so the shake manager and
        // twist loop match the view's state after resuming.
        statusChange(getVisibility(), hasWindowFocus);
    }

    @Override
    public void pauseAnimation() {
        super.pauseAnimation();
        // Pausing stops shake detection but leaves the twist animator alone;
        // pauseTwistLoopAnimation handles that.
        if (mShakeManager != null) {
            mShakeManager.stop();
        }
    }

    @Override
    public void cancelAnimation() {
        if (mType == 7) {
            // For type 7 only the twist animator is cancelled; the library's cancelAnimation is
            // not called.
            cancelTwistLoopAnimation();
        } else {
            try {
                super.cancelAnimation();
            } catch (Exception e) {
                VADLog.e(TAG,"" + e.getMessage());
            }
        }
    }

    public void setType(int type) {
        mType = type;
    }

    public void setShakeManager(ShakeManager shakeManager) {
        mShakeManager = shakeManager;
    }

    public void release() {
        if (mShakeManager != null) {
            mShakeManager.stop();
            // The manager is dropped after stopping, so later statusChange calls can no longer
            // restart it.
            mShakeManager = null;
        }
        cancelTwistLoopAnimation();
        cancelAnimation();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The new window visibility is combined with the focus value from the last focus callback.
        statusChange(visibility, hasWindowFocus);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hasWindowFocus = hasFocus;
        statusChange(getVisibility(), hasWindowFocus);
    }

    /**
     * The parameter hasWindowFocus shadows the field. Both conditions must hold for activity: for
     * example, losing focus while visible disables and stops the shake manager and cancels the
     * twist, and regaining focus enables the manager and starts a new twist animator.
     */
    public void statusChange(int status, boolean hasWindowFocus) {
        //未出现  或者遮挡不激活
        if (!hasWindowFocus || status != View.VISIBLE) {
            if (mShakeManager != null) {
                mShakeManager.setViewEffective(false);
                mShakeManager.stop();
            }
            cancelTwistLoopAnimation();
        } else {
            if (mShakeManager != null) {
                mShakeManager.setViewEffective(true);
                mShakeManager.start();
            }
            playTwistLoopAnimation();
        }
    }

    @Override
    public int getComMeasuredHeight() {
        // The IView methods forward to the standard View measure and layout calls, so the
        // virtual-view framework can drive this view like any other Android view.
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // An exception while drawing is logged and swallowed instead of leaving draw.
            super.draw(canvas);
        } catch (Exception e) {
            VADLog.e(TAG,"" + e.getMessage());
        }
    }
}
