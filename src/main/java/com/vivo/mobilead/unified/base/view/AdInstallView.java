/*
 * Renders a single-line ad action button from an ADItemData: its text, text color and rounded
 * background come from the item, it registers itself with AdDownloadManager by package name, and
 * clicks are passed to an OnADWidgetItemClickListener with the last touch coordinates. Three
 * animations can run: a text shimmer (mValueAnimator moves a gradient shader), a breathing scale
 * (mBtnAnim 1) and a light-bitmap sweep (mBtnAnim 2). Attaching to the window or becoming visible
 * starts them, and detaching or becoming hidden stops them. onDraw reads the fields those
 * animators and setters write. The deploy overloads and setInstallText read mText and mAdItemData,
 * which only setText(ADItemData) sets, so that call should come first.
 */
package com.vivo.mobilead.unified.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;

import strcodec.runtime.internal.decode.impl.StringDecoder;
import strcodec.runtime.internal.decode.impl.TextDecoder;

public class AdInstallView extends TextView implements View.OnClickListener {
    /**
     * True once a renderDeployClickView overload finds a deploy button config. setInstallText then
     * only changes the text and keeps the deploy colors; setText(ADItemData) sets it back to
     * false.
     */
    private boolean isDeploy;
    /**
     * Size modes set by the setBtn* methods. The mode overload of renderDeployClickView treats any
     * value other than 0, 1 or 2 as BIGGER.
     */
    public static final int SMALL = 0, MIDDLE = 1, BIG = 2, BIGGER = 3;
    public OnADWidgetItemClickListener mListener;
    /**
     * Duration in ms of one shimmer animator cycle. Each repeat moves the gradient by mDelta px,
     * so the shimmer moves mDelta px every 50 ms.
     */
    private static final long TIME_INTERNAL = 50;
    private Paint mPaint;
    private LinearGradient mLinearGradient;
    private Matrix mGradientMatrix;
    /**
     * Set only by onSizeChanged, and only while the text is non-empty. While it is 0 the repeat
     * listener skips the step, which also avoids a modulo by zero.
     */
    private int mViewWidth = 0;
    /**
     * Stays in 0 to 2*mViewWidth-1. For example, with width 200 and delta 15, 390 becomes 405 %
     * 400 = 5, so the band wraps back to the left.
     */
    private int mTranslateX = 0;
    /**
     * Text color the current gradient was built from; onDraw rebuilds the gradient when the live
     * text color differs.
     */
    private int mCurrentColor;
    private String mDownloadUrl, mPkgName;
    private boolean mAnimating = false;
    private int mDelta = 15;
    /**
     * Whether the shimmer is wanted, as set by startAnimation. Attach and visibility callbacks
     * restart the shimmer only when this is true.
     */
    private boolean mShouldStart = false;
    /**
     * -1 means no button animation, 1 the breathing scale and 2 the light sweep; other values
     * start nothing.
     */
    private int mBtnAnim = -1;
    private int mMode = SMALL;
    /**
     * Captured on ACTION_UP in onTouchEvent and copied into the Analysis built by onClick.
     */
    public int mX, mY, mRawX, mRawY;
    /**
     * 0 means no e-commerce icon; with 0, setECommercialType does not store the logo.
     */
    private int mECommercialType = 0;
    public ADItemData mAdItemData;
    private float mRadius;
    /**
     * Alpha of the gradient's middle stop, out of 255, so the moving band is a translucent copy of
     * the text color.
     */
    private static final int MIN_ALPHA = 120;
    /**
     * When true, onDraw rescales the icon to the view height on every draw.
     */
    private boolean isRefreshECommercial;

    private Path mCommercialIconRoundPath;
    private RectF mCommercialIconRoundRectF;
    private Path mRoundPath;
    private RectF mRoundRectF;
    /**
     * Scaled icon that onDraw builds from mCommercialIconTempBitmap and then draws.
     */
    private Bitmap mCommercialIconBitmap;
    private Bitmap mCommercialIconTempBitmap;
    private Bitmap mLightBitmap;
    /**
     * X position of the light bitmap's right edge, from 0 to width plus bitmap width; onDraw
     * subtracts the bitmap width when drawing.
     */
    private int mLightTranslationX;


    private String mText;
    /**
     * Y of the last ACTION_DOWN, compared with the ACTION_UP Y to detect a vertical move.
     */
    private float mDownY;
    private ValueAnimator mValueAnimator;
    /**
     * Defaults to true, so a tap that moved still counts as a click.
     */
    private boolean mIsScrollClick = true;

    public AdInstallView(Context context) {
        this(context, null);
    }

    public AdInstallView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The view registers itself as its own click listener; another setOnClickListener call would
     * replace it, and onClick would no longer reach mListener.
     */
    public AdInstallView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        setGravity(Gravity.CENTER);
    }


    private ValueAnimator mScaleAnim;
    private ValueAnimator mFlashLightAnim;


    /**
     * Cancels and drops both button animators, so the next start builds new ones. The stop*
     * methods only cancel and keep the instances for reuse.
     */
    private void clearBtnAnim() {
        if (mScaleAnim != null) {
            mScaleAnim.cancel();
            mScaleAnim = null;
        }
        if (mFlashLightAnim != null) {
            mFlashLightAnim.cancel();
            mFlashLightAnim = null;
        }
    }

    /**
     * The gradient spans x from -mViewWidth to 0, so at translate 0 its band sits left of the
     * text. CLAMP fills everything outside the span with the full text color, so only the band
     * looks faded. With width 200, the band centre is at tx-100, so it crosses the text while tx
     * runs from 100 to 300.
     */
    private void initGradient() {
        mCurrentColor = getCurrentTextColor();
        int centerColor = Color
                .argb(MIN_ALPHA, Color.red(mCurrentColor), Color.green(mCurrentColor),
                        Color.blue(mCurrentColor));
        mLinearGradient = new LinearGradient(-mViewWidth, 0, 0, 0,
                new int[]{
                        mCurrentColor,
                        centerColor,
                        mCurrentColor,
                },
                new float[]{0, 0.5f, 1},
                Shader.TileMode.CLAMP);
        mGradientMatrix = new Matrix();
    }

    /**
     * Loads the light image through AssetsTool and scales it by 0.4 plus height/bitmapHeight. With
     * a view 80 px high and an image 100 px high, the scale is 1.2, so the bitmap is 120 px high
     * and onDraw shifts it up 20 px to centre it. A zero-height view gives scale 0.4.
     */
    private void initLightBitmap() {
        Bitmap orgLightBitmap = AssetsTool.getBitmap(getContext(),
                TextDecoder.decode(new byte[]{}, 246));
        float scale = 0.4f + 1f * getHeight() / orgLightBitmap.getHeight();
        mLightBitmap = Bitmap.createScaledBitmap(orgLightBitmap,
                (int) (scale * orgLightBitmap.getWidth()),
                (int) (scale * orgLightBitmap.getHeight()), true);
    }

    /**
     * With no deploy button info only the text is set. Otherwise the size, centering, font and
     * background all come from the deploy info.
     */
    private void renderView(ADItemData data, DeployClickBtnInfo.DeployBtnInfo deployClickBtn) {
        // Deploy text wins; fall back to the regular button text
        String btnText = AdItemDataUtil.getDeployText(getContext(), data, deployClickBtn);
        setText(TextUtils.isEmpty(btnText) ? AdItemDataUtil.getBtnText(getContext(), data) : btnText);

        if (deployClickBtn != null) {
            int w = deployClickBtn.getWidth(getContext());
            int h = deployClickBtn.getHeight(getContext());
            // Existing layout params are resized in place; only RelativeLayout params get the
            // centering rule and are set again.
            if (getLayoutParams() != null) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = w;
                params.height = h;
                if (params instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);
                    setLayoutParams(params);
                }
            } else {
                // With no params yet, new RelativeLayout params are created, so the centering rule
                // assumes a RelativeLayout parent.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                setLayoutParams(params);
            }

            setTextSize(TypedValue.COMPLEX_UNIT_DIP, deployClickBtn.getFontSize());
            setTextColor(ColorUtil.parseColor(deployClickBtn.getFontColor()));

            String bgColor = deployClickBtn.getBgColor();
            // mDefDrawable is assigned only in a renderDeployClickView overload's isMiss branch;
            // otherwise it holds what an earlier call left, possibly null.
            if (TextUtils.isEmpty(bgColor)) {
                setBackground(mDefDrawable);
            } else {
                // mRadius comes from the last setBtn* call and is 0 if none ran.
                setBackground(DynamicUtil.createDrawableByColor(getContext(), mRadius, bgColor));
            }
        }
    }

    /**
     * A null context returns before anything changes, including mRadius. mRadius must be set
     * before setBtnBackground because the background drawable is built with it. Width and height
     * are given in dp and converted to px.
     */
    private void setBtn(Context context, float textSize, float width, float height, int maxEms,
            float radius) {
        if (context == null) {
            return;
        }
        mRadius = radius;
        setBtnBackground();
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxEms(maxEms);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        setWidth(DensityUtils.dip2px(context, width));
        setHeight(DensityUtils.dip2px(context, height));
    }

    /**
     * Chooses the background in three ways. An explicit button color from the ad item gives a
     * solid rounded drawable. Otherwise a state-list drawable uses one of two fixed color pairs,
     * picked by whether mText equals either of two fixed texts.
     */
    private void setBtnBackground() {
        if(!TextUtils.isEmpty(AdItemDataUtil.getBtnColor(mAdItemData))){
            setBackground(
                    DynamicUtil.createDrawableByColor(getContext(), mRadius,
                            AdItemDataUtil.getBtnColor(mAdItemData)));
        }else if (!TextDecoder.decode(new byte[]{}, 47).equals(mText)
                && !TextDecoder.decode(new byte[]{}, 42).equals(mText)) {
            setBackground(DynamicUtil
                    .createStateListDrawable(getContext(), mRadius, TextDecoder.decode(new byte[]{}, 230),
                            StringDecoder.decode(new byte[]{}, 92)));
        } else {
            setBackground(DynamicUtil
                    .createStateListDrawable(getContext(), mRadius, StringDecoder.decode(new byte[]{}, 146),
                            TextDecoder.decode(new byte[]{}, 84)));
        }
    }

    /**
     * Starts only while attached; onAttachedToWindow calls startBtnAnim again, so a request made
     * before attach takes effect then.
     */
    private void startBreathAnim() {
        if (!isAttachedToWindow()) {
            return;
        }

        if (mScaleAnim == null) {
            // Scales from 1 to 0.9 over 1 s and back again in REVERSE mode, repeating forever.
            mScaleAnim = ValueAnimator.ofFloat(1, 0.9f);
            mScaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            mScaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            mScaleAnim.setRepeatMode(ValueAnimator.REVERSE);
            mScaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // The pivot is reset on each frame so the scaling stays centred even if the
                    // size has changed since the last frame.
                    setPivotX(getWidth() >> 1);
                    setPivotY(getHeight() >> 1);
                    setScaleX(value);
                    setScaleY(value);
                }
            });
            mScaleAnim.setDuration(1000);

        }
        // The animator is built once; a cancelled one is simply started again here.
        if (!mScaleAnim.isRunning()) {
            mScaleAnim.start();
            setScaleX(0.9f);
            setScaleY(0.9f);
        }
    }

    private void startFlashLightAnim() {
        if (!isAttachedToWindow()) {
            return;
        }
        if (mFlashLightAnim == null) {
            // Keyframes 0, 0, 1 with a linear interpolator hold the light at 0 (hidden left of the
            // view) for the first half of each 2 s cycle, then sweep it across in the second half.
            mFlashLightAnim = ValueAnimator.ofFloat(0, 0, 1);
            mFlashLightAnim.setInterpolator(new LinearInterpolator());
            mFlashLightAnim.setRepeatMode(ValueAnimator.RESTART);
            mFlashLightAnim.setRepeatCount(ValueAnimator.INFINITE);
            mFlashLightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(mLightBitmap != null){
                        // Sweep the light bitmap across the whole button
                        int tx = (int) ((getWidth() + mLightBitmap.getWidth()) * (float) animation.getAnimatedValue());
                        // For example, with width 200, a light 60 px wide and value 0.5, tx is
                        // 130, so the bitmap's left edge is at 70. Invalidating only when the
                        // pixel position changes avoids redundant redraws.
                        if(tx != mLightTranslationX){
                            mLightTranslationX = tx;
                            invalidate();
                        }
                    }
                }
            });
            mFlashLightAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The bitmap is built lazily because its scale depends on the view height; if
                    // the view has no size yet, onDraw builds it later.
                    if(mLightBitmap == null && getWidth() > 0){
                        initLightBitmap();
                    }
                }
            });
            mFlashLightAnim.setDuration(2000);
        }

        if (!mFlashLightAnim.isRunning()) {
            mFlashLightAnim.start();
        }
    }

    /**
     * The gradient is rebuilt on every call to pick up the current width and color; the animator
     * is created once. Its 1 to 100 values are never read, because only repeat callbacks advance
     * the shimmer, one step per 50 ms cycle.
     */
    private void startViewAnim() {
        initGradient();
        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofInt(1, 100);
            mValueAnimator.setDuration(TIME_INTERNAL);
            mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    if (mViewWidth != 0) {
                        mTranslateX = mTranslateX + mDelta;
                        mTranslateX = mTranslateX % (2 * mViewWidth);
                        invalidate();
                    }
                }
            });
        }
        if (!mValueAnimator.isRunning()) {
            // Set before start so the next onDraw applies the shader.
            mAnimating = true;
            mValueAnimator.start();
        }
    }

    /**
     * Acts only while the shimmer runs. Removing the shader returns the text to its plain color.
     * mTranslateX is not reset, so a restart continues from the last offset.
     */
    private void stopAnim() {
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mAnimating = false;
            // clearAnimation removes any view Animation; the ValueAnimator needs its own cancel
            // below.
            clearAnimation();
            mValueAnimator.cancel();
            if (mPaint != null) {
                mPaint.setShader(null);
            }
        }
    }

    private void stopBreathAnim() {
        // Keeps the instance, so startBreathAnim can reuse it.
        if (mScaleAnim != null && mScaleAnim.isStarted()) {
            mScaleAnim.cancel();
        }
    }

    private void stopFlashLightAnim() {
        if (mFlashLightAnim != null && mFlashLightAnim.isStarted()) {
            mFlashLightAnim.cancel();
        }
    }

    /**
     * Registration needs both a download URL and a package name. The package is also the key clear
     * and onDetachedFromWindow remove with. If the item has no app info, the URL and package from
     * an earlier item stay in place.
     */
    public void addDownload(ADItemData item) {
        if (item == null) {
            return;
        }

        AdConfig config = item.getAdConfig();

        // Only transfer-download ads, or any ad on a non-vivo phone, are tracked here
        if (!(config != null && config.isTransDld()) && SystemUtils.isVivoPhone()) {
            return;
        }

        NormalAppInfo appInfo = item.getNormalAppInfo();
        if (appInfo != null) {
            mDownloadUrl = appInfo.getDownloadUrl();
            mPkgName = appInfo.getAppPackage();
            if (!TextUtils.isEmpty(mDownloadUrl) && !TextUtils.isEmpty(mPkgName)) {
                // Called from both setText(ADItemData) and every onClick, so the same view may be
                // added repeatedly.
                AdDownloadManager.from().addDownload(this, item);
            }
        }
    }

    /**
     * Unregisters the view, stops the shimmer and discards both button animators.
     */
    public void clear() {
        AdDownloadManager.from().removeDownload(this.mPkgName, this);
        stopAnim();
        clearBtnAnim();
    }

    public int getMode() {
        return mMode;
    }

    /**
     * Restarts what onDetachedFromWindow stopped: the shimmer if wanted, and the configured button
     * animation.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mShouldStart) {
            startViewAnim();
        }
        startBtnAnim();
    }

    @Override
    public void onClick(View v) {
        Log.i(StringDecoder.decode(new byte[]{}, 186), Log.getStackTraceString(new Throwable()));
        // Without a listener nothing happens, not even download registration. The coordinates are
        // those stored by the last ACTION_UP.
        if (mListener != null) {
            addDownload(mAdItemData);
            Analysis analysis = new Analysis()
                    .setRawX(mRawX)
                    .setRawY(mRawY)
                    .setX(mX)
                    .setY(mY)
                    .setBtnClick(true)
                    .setBtnClickArea(1)
                    .setTriggerAction(Constants.TriggerAction.CLICK);
            mListener.onClick(v, analysis);
        }
    }


    /**
     * Stops the animations but keeps their instances, unlike clear, and unregisters from the
     * download manager.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
        stopBtnAnim();
        AdDownloadManager.from().removeDownload(this.mPkgName, this);
    }

    /**
     * Each draw sets the shader on the TextView paint, then draws the e-commerce icon, then the
     * light sweep.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Shimmer gradient over the text
        mPaint = getPaint();
        if (mShouldStart && mGradientMatrix != null && mAnimating) {
            // The text color can change after the gradient is built, for example through
            // setInstallText, so the gradient is rebuilt to match.
            if (!(mCurrentColor == getCurrentTextColor())) {
                initGradient();
            }
            mGradientMatrix.setTranslate(mTranslateX, 0);
            mLinearGradient.setLocalMatrix(mGradientMatrix);
            mPaint.setShader(mLinearGradient);
        } else {
            mPaint.setShader(null);
        }

        // E-commerce mark icon
        if(mCommercialIconTempBitmap != null && mCommercialIconBitmap == null) {
            // On the first draw after a logo is set, it is scaled to 59.66 x 41.34 dp. After that
            // mCommercialIconBitmap is non-null, so this runs once per logo.
            mCommercialIconBitmap = ADECommerceMarkUtils.imageScale(mCommercialIconTempBitmap,
                    DensityUtils.dp2px(getContext(), 59.66f),
                    DensityUtils.dp2px(getContext(), 41.34f));
            ADECommerceMarkUtils.equalsRecycleBitmap(mCommercialIconBitmap, mCommercialIconTempBitmap);
        }
        if(isRefreshECommercial && mCommercialIconBitmap != null){
            // For example, a view 100 px high and an icon 124 px high give 0.806, so the icon
            // becomes 100 px high. Later draws then scale by about 1.
            float scaleSize = (float) getHeight() / (float) mCommercialIconBitmap.getHeight();
            Bitmap bitmap = ADECommerceMarkUtils
                    .imageScale(mCommercialIconBitmap, mCommercialIconBitmap.getWidth() * scaleSize,
                            mCommercialIconBitmap.getHeight() * scaleSize);
            ADECommerceMarkUtils.equalsRecycleBitmap(bitmap, mCommercialIconBitmap);
            mCommercialIconBitmap = bitmap;
        }
        // Draw the icon at the right edge, clipped to the rounded button shape
        if (mCommercialIconBitmap != null) {
            Bitmap outBitmap = mCommercialIconBitmap;
            int bitmapWidth = outBitmap.getWidth();
            if(mCommercialIconRoundRectF == null){
                mCommercialIconRoundRectF = new RectF();
            }
            mCommercialIconRoundRectF.set(0, 0, getWidth(), getHeight());
            if(mCommercialIconRoundPath == null){
                mCommercialIconRoundPath = new Path();
            }
            mCommercialIconRoundPath.reset();
            // The corner radius is half the icon width. clipPath intersects with the current clip
            // and nothing restores it, so the light sweep below is clipped by both paths.
            mCommercialIconRoundPath.addRoundRect(mCommercialIconRoundRectF, bitmapWidth >> 1, bitmapWidth >> 1, Path.Direction.CW);
            canvas.clipPath(mCommercialIconRoundPath);
            // Drawn at the right edge, aligned to the top.
            canvas.drawBitmap(outBitmap, getWidth() - bitmapWidth, 0, null);
        }

        // Flash light sweep
        if(mLightBitmap == null){
            // Covers an animator that started before the view had a size, when onAnimationStart
            // could not build the bitmap.
            if(mFlashLightAnim != null && mFlashLightAnim.isStarted()){
                initLightBitmap();
            }
        }
        if(mLightBitmap != null) {
            if(mRoundRectF == null){
                mRoundRectF = new RectF();
            }
            mRoundRectF.set(0, 0, getWidth(), getHeight());
            if(mRoundPath == null){
                mRoundPath = new Path();
            }
            mRoundPath.reset();
            // A corner radius of half the height gives a pill shape.
            mRoundPath.addRoundRect(mRoundRectF, getHeight() >> 1, getHeight() >> 1, Path.Direction.CW);
            canvas.clipPath(mRoundPath);
            // Moving the taller bitmap up by half its extra height centres it vertically on the
            // button.
            canvas.drawBitmap(mLightBitmap, mLightTranslationX - mLightBitmap.getWidth(),
                    -((mLightBitmap.getHeight() - getHeight()) >> 1), null);
        }

    }

    /**
     * Skipped for empty text, which keeps the old width. Otherwise the gradient is rebuilt for the
     * new width.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getMeasuredWidth() > 0 && getText().length() > 0) {
            mViewWidth = getMeasuredWidth();
            initGradient();
        }
    }


    /**
     * Records the down Y and, on ACTION_UP, the raw and local coordinates that onClick reports.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i(TextDecoder.decode(new byte[]{}, 130), Log.getStackTraceString(new Throwable()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                mRawX = (int) event.getRawX();
                Log.d(TextDecoder.decode(new byte[]{}, 181), String.valueOf(mRawX));
                mRawY = (int) event.getRawY();
                Log.d(StringDecoder.decode(new byte[]{}, 13), String.valueOf(mRawY));
                mX = (int) event.getX();
                Log.d(TextDecoder.decode(new byte[]{}, 110), String.valueOf(mX));
                mY = (int) event.getY();
                Log.d(TextDecoder.decode(new byte[]{}, 13), String.valueOf(mY));
                // A vertical move counts as a scroll; consume it when scroll clicks are disabled
                if (Math.abs(mY - mDownY) > 1 && !mIsScrollClick) {
                    Log.d(StringDecoder.decode(new byte[]{}, 71),
                            TextDecoder.decode(new byte[]{}, 26));
                    return true;
                }
                break;
        }
        // Other actions, and ACTION_UP when not consumed, go to TextView, which fires onClick.
        return super.onTouchEvent(event);
    }


    /**
     * Visibility drives both animation groups: the shimmer runs only if visible and wanted, and
     * the button animation follows visibility alone.
     */
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible && mShouldStart) {
            startViewAnim();
        } else {
            stopAnim();
        }
        if(isVisible){
            startBtnAnim();
        }else{
            stopBtnAnim();
        }
    }

    /**
     * itemData must not be null. When the deploy info lacks values, it is filled with the given
     * size and font plus a font color that depends on mAdItemData's button color and mText, and
     * the given drawable becomes the fallback background. renderView runs even with no deploy
     * info, and then only sets the text.
     */
    public void renderDeployClickView(ADItemData itemData, int x, int y, float fontSize, String color,
            Drawable drawable) {
        DeployClickBtnInfo.DeployBtnInfo btnInfo = itemData.getDeployClickBtn();
        if (btnInfo != null) {
            isDeploy = true;

            if(btnInfo.isMiss()){
                btnInfo.setDefault(x, y, fontSize,
                        TextUtils.isEmpty(AdItemDataUtil.getBtnColor(mAdItemData)) && (StringDecoder.decode(new byte[]{}, 242).equals(mText)
                                || StringDecoder.decode(new byte[]{}, 195).equals(mText)) ? StringDecoder.decode(new byte[]{}, 53)
                                : TextDecoder.decode(new byte[]{}, 169));
                mDefDrawable = drawable;
            }
        }
        renderView(itemData, btnInfo);
    }

    public void setBtnAnim(int btnAnim){
        // The old type must be stopped before mBtnAnim changes, because stopBtnAnim picks the
        // animator from mBtnAnim.
        if(btnAnim != mBtnAnim){
            stopBtnAnim();
        }
        mBtnAnim = btnAnim;
        startBtnAnim();
    }

    /**
     * The mode is stored first, then the text size, width, height, max ems and corner radius for
     * this size are applied.
     */
    public void setBtnBig() {
        mMode = BIG;
        setBtn(getContext(), 17, 133.33f, 33.33f, 4, 30);
    }

    public void setBtnBigger() {
        mMode = BIGGER;
        setBtn(getContext(), 18, 206.67f, 41.33f, 8, 30);
    }

    public void setBtnMiddle() {
        mMode = MIDDLE;
        setBtn(getContext(), 15, 103.33f, 33.33f, 4, 16.67f);
    }

    public void setBtnSmall() {
        mMode = SMALL;
        setBtn(getContext(), 12, 77.33f, 25.67f, 4, 13);
    }

    public void setDelta(int delta) {
        mDelta = delta;
    }

    /**
     * A type of 0 returns early and leaves any earlier logo in place.
     */
    public void setECommercialType(int eCommercialType, Bitmap logo) {
        mECommercialType = eCommercialType;
        if(mECommercialType == 0){
            return;
        }
        mCommercialIconTempBitmap = logo;
    }

    /**
     * In deploy mode only the text changes. Otherwise the text color and background are picked
     * from the new text. The shimmer starts only when the text equals one fixed text and stops for
     * any other.
     */
    public void setInstallText(String text) {
        mText = text;

        Context context = getContext();
        if (isDeploy) {
            setText(mText);
        } else {
            setTextColor(Color.parseColor(!StringDecoder.decode(new byte[]{}, 113).equals(mText)
                    && !StringDecoder.decode(new byte[]{}, 102).equals(mText) ? TextDecoder.decode(
                    new byte[]{}, 174) : StringDecoder.decode(new byte[]{}, 136)));
            setBtnBackground();
            setText(text);
        }

        if(StringDecoder.decode(new byte[]{}, 102).equals(text)){
            startAnimation(true);
        }else{
            startAnimation(false);
        }
    }

    public void setOnAWClickListener(OnADWidgetItemClickListener listener) {
        mListener = listener;
    }

    public void setRefreshECommercial(boolean refreshECommercial) {
        isRefreshECommercial = refreshECommercial;
    }

    public void setScrollClcikEnable(boolean scrollClcikEnable) {
        mIsScrollClick = scrollClcikEnable;
    }


    /**
     * A null item is ignored. Otherwise the view leaves deploy mode, stores the item, sets the
     * text, color and background, registers for downloads and applies the item's button animation.
     */
    public void setText(ADItemData item) {
        if(item == null){
            return;
        }

        isDeploy = false;
        mAdItemData = item;
        mText = AdItemDataUtil.getBtnText(getContext(), item);
        setTextColor(Color.parseColor(TextUtils.isEmpty(AdItemDataUtil.getBtnColor(mAdItemData))
                && (StringDecoder.decode(new byte[]{}, 213).equals(mText)
                        || TextDecoder.decode(new byte[]{}, 118).equals(mText)) ? StringDecoder.decode(
                new byte[]{}, 165) : TextDecoder.decode(
                new byte[]{}, 29)));
        setBtnBackground();
        setText(mText);

        addDownload(mAdItemData);

        setBtnAnim(AdItemDataUtil.getBtnAnim(mAdItemData));
    }

    /**
     * mPaint is the TextView paint cached by onDraw, so before the first draw only the superclass
     * size applies.
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (mPaint != null) {
            mPaint.setTextSize(DensityUtils.dip2px(getContext(), size));
            invalidate();
        }
    }

    /**
     * Unlike TextView's default, the size here is always treated as dp.
     */
    @Override
    public void setTextSize(float size) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        if (mPaint != null) {
            mPaint.setTextSize(DensityUtils.dip2px(getContext(), size));
            invalidate();
        }
    }


    /**
     * Stores the wish as well as acting on it, so later attach or visibility changes can restart
     * the shimmer.
     */
    public void startAnimation(boolean start) {
        mShouldStart = start;
        if (start) {
            startViewAnim();
        } else {
            stopAnim();
        }
    }

    // 1: breathing scale animation, 2: flash light sweep
    public void startBtnAnim() {
        // Any other mBtnAnim value, including the default -1, starts nothing.
        if (mBtnAnim == 1) {
            startBreathAnim();
        } else if (mBtnAnim == 2) {
            startFlashLightAnim();
        }
    }

    public void stopBtnAnim() {
        if (mBtnAnim == 1) {
            stopBreathAnim();
        } else if (mBtnAnim == 2) {
            stopFlashLightAnim();
        }
    }

    /**
     * Unlike the other overload, nothing is rendered when the item has no deploy info. The
     * defaults follow setBtn* sizes rounded down, and the background radius follows their corner
     * radius.
     */
    public void renderDeployClickView(ADItemData itemData, int mode) {
        DeployClickBtnInfo.DeployBtnInfo btnInfo = itemData.getDeployClickBtn();
        if (btnInfo != null) {
            isDeploy = true;

            if (btnInfo.isMiss()) {
                String fontColor;
                if (TextUtils.isEmpty(AdItemDataUtil.getBtnColor(mAdItemData))
                        && (StringDecoder.decode(new byte[]{}, 81).equals(mText)
                                || TextDecoder.decode(new byte[]{}, 23).equals(mText))) {
                    fontColor = TextDecoder.decode(new byte[]{}, 214);
                } else {
                    fontColor = StringDecoder.decode(new byte[]{}, 115);
                }
                // Defaults follow the SMALL / MIDDLE / BIG / BIGGER button sizes
                if (mode == SMALL) {
                    btnInfo.setDefault(77, 25, 12, fontColor);
                    mDefDrawable = AdItemDataUtil.getDeployBtnBackground(getContext(), itemData,
                            AdItemDataUtil.getBtnText(getContext(), itemData), 13);
                } else if (mode == MIDDLE) {
                    btnInfo.setDefault(103, 33, 15, fontColor);
                    mDefDrawable = AdItemDataUtil.getDeployBtnBackground(getContext(), itemData,
                            AdItemDataUtil.getBtnText(getContext(), itemData), 16);
                } else if (mode == BIG) {
                    btnInfo.setDefault(133, 33, 17, fontColor);
                    mDefDrawable = AdItemDataUtil.getDeployBtnBackground(getContext(), itemData,
                            AdItemDataUtil.getBtnText(getContext(), itemData), 30);
                } else {
                    btnInfo.setDefault(206, 41, 18, fontColor);
                    mDefDrawable = AdItemDataUtil.getDeployBtnBackground(getContext(), itemData,
                            AdItemDataUtil.getBtnText(getContext(), itemData), 30);
                }
            }
            renderView(itemData, btnInfo);
        }
    }

    /**
     * Fallback background used by renderView when the deploy info has no background color.
     */
    private Drawable mDefDrawable;
}
