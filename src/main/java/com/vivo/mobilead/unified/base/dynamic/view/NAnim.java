/*
 * Renders an interactive ad button as a Lottie animation inside a virtual-view layout and turns
 * taps, slides or device shakes into reports to a DynamicInteractionListener. Layout attributes
 * arrive through the setAttribute, setPXAttribute and setRPAttribute overloads. These match each
 * key against ids resolved in the constructor and either store the value in a field or defer it to
 * the view cache when it is an expression. onParseValueFinished then packs the fields into an
 * ActiveButton with scaled trigger thresholds, queues a background download of the animation
 * package, and creates a ShakeManager for shake types. setAnimationRes must run afterwards: it
 * loads the animation, wires the shake, touch and slide handling, and hides views when setup
 * fails.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AreaSize;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.view.CustomLottieAnimationView;
import com.vivo.ad.view.ShakeListenerImpl;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.net.ActiveButtonStyleRequest;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.unified.base.dynamic.DynamicInteractionListener;
import com.vivo.mobilead.unified.base.dynamic.DynamicSlideManager;
import com.vivo.mobilead.unified.base.dynamic.util.DynamicStyleUtil;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import protect.protect.protect.codec.codec.StringDecoder;
import protect.protect.protect.codec.codec.TextDecoder;

/**
 * The animation view created in the constructor is the native view. The field initializers below
 * are the values used when the layout leaves an attribute unset.
 */
public class NAnim extends NativeViewBase {
    public static final String TAG = null;

    /**
     * Factory the virtual-view framework uses for VIEW_ID; each build call returns a new NAnim
     * bound to the given context and cache.
     */
    public static class Builder implements ViewBase.IBuilder {

        public static final int VIEW_ID = 8006;

        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new NAnim(vafContext, viewCache);
        }
    }

    // 动画类型
    private int mAnimType = -1;
    /**
     * Each ...Id field holds the string-loader id of an attribute name, resolved once in the
     * constructor. The setAttribute overloads compare incoming keys with these ids to pick the
     * field a value belongs to.
     */
    private int mAnimTypeId;

    // 动画资源地址
    private String mUrl = null;
    private int mUrlId;

    // 角度采样间隔
    private long mAngleSamplingInterval = 500;
    private int mAngleSamplingIntervalId;

    // 速度采样间隔
    private long mSpeedSamplingInterval = 500;
    private int mSpeedSamplingIntervalId;

    // 触发摇一摇的速度阈值
    private float mSpeedThreshold = 10;
    private int mSpeedThresholdId;

    // 触发摇一摇的角度阈值
    private float mAngleThreshold = 15;
    private int mAngleThresholdId;

    // 滑动距离
    private float mDistance = 10;
    private int mDistanceId;

    // 点击区域
    private AreaSize mClickZone;
    private int mClickZoneId;

    // 退回的角度阈值
    private float mAngleBack = 5;
    private int mAngleBackId;

    // 退回的速度阈值
    private float mSpeedBack = 5;
    private int mSpeedBackId;

    // 广告数据
    private ADItemData mADItemData;

    // 动画按钮配置
    private ActiveButton mActiveButton;

    private CustomLottieAnimationView mAnimationView;

    /**
     * Set before the download task is queued, so a repeated onParseValueFinished call on the same
     * instance does not queue it again.
     */
    private boolean mDownloaded;

    private ShakeManager mShakeManager;

    private DynamicInteractionListener mInteractionListener;

    /**
     * Created only in setAnimationRes, for slide types that have a parent view. The touch listener
     * reads this field on every event, so in all other cases it stays null and its branches are
     * skipped.
     */
    private DynamicSlideManager mSlideManager;

    private int getAnimType() {
        return mAnimType;
    }

    private AreaSize toAreaZone(String text) {
        return DynamicStyleUtil.toAreaSize(mContext, text);
    }

    public boolean allowClick() {
        return ActiveButton.allowClick(mAnimType);
    }

    /**
     * Reports 0 while no ShakeManager exists, which holds for non-shake types and before
     * onParseValueFinished has run.
     */
    public int getMaxAngle() {
        return mShakeManager != null ? mShakeManager.getMaxAngle() : 0;
    }

    /**
     * Reports 0 until setAnimationRes has built a slide manager.
     */
    public double getMaxSlideDistance() {
        return mSlideManager != null ? mSlideManager.getCurrentMaxSlideDistance() : 0;
    }

    public int getMaxSpeed() {
        return mShakeManager != null ? mShakeManager.getMaxSpeed() : 0;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isHandType() {
        return ActiveButton.isHandType(mAnimType);
    }

    public boolean isShakeType() {
        return ActiveButton.isShakeType(mAnimType);
    }

    public boolean isSlideType() {
        return ActiveButton.isSlideType(mAnimType);
    }

    /**
     * Runs once the framework has finished parsing and combines the attribute fields into an
     * ActiveButton and TriggerThreshold. The scale factor is handed to the click area and the
     * thresholds, which use it for their converted values.
     */
    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);

        ActiveButton activeButton = new ActiveButton();

        activeButton.setType(mAnimType);
        activeButton.setUrl(mUrl);

        AreaSize areaSize = mClickZone;
        if (areaSize != null) {
            areaSize.setModules(mScaleFactor);
            activeButton.setClickArea(areaSize);
        }

        TriggerThreshold triggerThreshold = new TriggerThreshold();
        triggerThreshold.setModulus(mScaleFactor);
        triggerThreshold.setAngle(mAngleThreshold);
        triggerThreshold.setAngleSamplingInterval(mAngleSamplingInterval);
        triggerThreshold.setSpeed(mSpeedThreshold);
        triggerThreshold.setSpeedSamplingInterval(mSpeedSamplingInterval);
        triggerThreshold.setDistance(mDistance);
        triggerThreshold.setAngleBack(mAngleBack);
        triggerThreshold.setSpeedBack(mSpeedBack);
        activeButton.setTriggerThreshold(triggerThreshold);

        // Kept in a field because the worker task and setAnimationRes read it later, after this
        // method has returned.
        mActiveButton = activeButton;

        if (!mDownloaded) {
            mDownloaded = true;
            // 判断是否存在这个资源包，不存在的话网络下载这个资源包
            WorkerThread.runOnWorkerThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // The task reads the field at run time, so it uses whatever ActiveButton is
                    // current then, and it stops if none is set.
                    ActiveButton button = mActiveButton;
                    if (button == null) {
                        return;
                    }
                    String zipUrl = button.getUrl();
                    boolean needDownload = false;
                    if (button != null && !TextUtils.isEmpty(zipUrl)) {
                        // A download is needed only when the URL is non-empty and MaterialHelper
                        // reports that the package is not already stored locally.
                        needDownload = !MaterialHelper.from().isActionButtonDownload(zipUrl);
                    }
                    if (needDownload) {
                        ActiveButtonStyleRequest request = new ActiveButtonStyleRequest(zipUrl, null);
                        AdHttpExecutor executor = new AdHttpExecutor(request);
                        // A DataLoadError ends the task without further action; setAnimationRes
                        // still loads from the local path whatever the outcome.
                        try {
                            executor.doRequest();
                        } catch (DataLoadError e) {
                        }

                    }
                }
            });
        }
        mAnimationView.setType(activeButton.getType());
        // Only shake types get a ShakeManager. Speed uses the TriggerThreshold's converted speed,
        // while the angle and the two back thresholds are passed on as parsed.
        if (isShakeType()) {
            mShakeManager = new ShakeManager(mContext.forViewConstruction());
            mShakeManager.setAngleSamplingInterval(triggerThreshold.getAngleSamplingInterval());
            mShakeManager.setSpeedSamplingInterval(triggerThreshold.getSpeedSamplingInterval());
            mShakeManager.setSpeedThreshold(triggerThreshold.getConvertedSpeed());
            mShakeManager.setAngleThreshold(triggerThreshold.getAngle());
            mShakeManager.setBackAngleThreshold(triggerThreshold.getAngleBack());
            mShakeManager.setBackSpeedThreshold(triggerThreshold.getSpeedBack());
            mAnimationView.setShakeManager(mShakeManager);
        }
    }

    public void pauseAnimation() {
        mAnimationView.pauseAnimation();
    }

    public void release() {
        mAnimationView.release();
    }

    public void resumeAnimation() {
        mAnimationView.resumeAnimation();
    }

    /**
     * Must follow onParseValueFinished, because it reads mActiveButton, mShakeManager and
     * mAnimType, which are set there. A null adItemData is stored and the method returns early,
     * leaving the view without an animation or listeners.
     */
    public void setAnimationRes(ADItemData adItemData, ViewBase parentView) {
        try {
            mADItemData = adItemData;
            if (adItemData == null) {
                return;
            }
            // Loads the animation from the local file path that MaterialHelper derives from mUrl,
            // which is where the worker task's download is expected to land.
            mAnimationView.setAnimationFromLocal(
                    MaterialHelper.from().getActiveButtonPath(mContext.forViewConstruction(), mUrl), mUrl);
                // Type 7 plays once. Every other type loops, and so does the case where no
                // ActiveButton exists.
                if (mActiveButton != null && mActiveButton.getType() == 7) {
                    mAnimationView.loop(false);
                } else {
                    mAnimationView.loop(true);
                }
                // A shake is only detected when onParseValueFinished created a manager. The
                // listener gets the animation view, this view and the interaction listener, so it
                // can report against them.
                if (mShakeManager != null) {
                    mShakeManager.setOnShakeListener(new ShakeListenerImpl(
                            mContext.forViewConstruction(), mShakeManager, mAnimationView,
                            null, this, mInteractionListener, false));
                }
                TextDelegate textDelegate = new TextDelegate(mAnimationView);
                mAnimationView.setTextDelegate(textDelegate);
                textDelegate.setCacheText(true);
                // Touch handling on the animation itself works as follows. DOWN starts a fresh
                // coordinate track and MOVE appends points. UP chooses between slide and click by
                // the straight-line distance from the DOWN point.
                mAnimationView.setOnTouchListener(new View.OnTouchListener() {
                    public float startRawX;
                    public float startRawY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false for type 5, and for type 3 unless the ad type is 2,
                        // leaves these events unconsumed so other handlers can receive them.
                        if (getAnimType() == 5
                            || getAnimType() == 3 && adItemData.getAdType() != 2) {
                            return false;
                        }
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            startRawX = event.getRawX();
                            startRawY = event.getRawY();
                            if (mSlideManager != null) {
                                // Clearing on DOWN keeps points from an earlier gesture out of the
                                // slide distance computed on UP.
                                mSlideManager.clearCoordinateArray();
                                mSlideManager.addCoordinateArray(new Pair<>(startRawX, startRawY));
                            }
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            float rawX = event.getRawX();
                            float rawY = event.getRawY();
                            if (mSlideManager != null) {
                                mSlideManager.addCoordinateArray(new Pair<>(rawX, rawY));
                            }
                            // Movement of more than 24 raw pixels counts as a slide. From
                            // (100,100) to (120,115) the distance is sqrt(400+225) = 25, so the
                            // slide branch runs; to (110,110) it is about 14.1, so the click
                            // branch runs.
                            if (Math.sqrt(Math.pow((rawX - startRawX), 2) + Math.pow((rawY - startRawY), 2)) > 24) {
                                // A slide on a non-slide type is consumed without any report.
                                if (!isSlideType()) {
                                    return true;
                                }
                                if (mSlideManager != null) {
                                    // dpDistance is the manager's largest distance over the
                                    // recorded track. Below the manager's threshold the gesture is
                                    // consumed silently. When no manager exists, control falls
                                    // through to the final return true.
                                    double dpDistance = mSlideManager.getCurrentMaxSlideDistance();
                                    if (!mSlideManager.isSlideDistanceReached(dpDistance)) {
                                        return true;
                                    }
                                    // The slide edge is 1 for types 1 and 2 and -1 otherwise. It
                                    // is reported together with the distance and with both raw and
                                    // view-local coordinates.
                                    int slideEdge = -1;
                                    if (getAnimType() == 1 || getAnimType() == 2) {
                                        slideEdge = 1;
                                    }
                                    // 滑动上报
                                    if (mInteractionListener != null) {
                                        mInteractionListener.onSlide(NAnim.this, isAutoDL(),
                                                DynamicStyleUtil.getClickArea(NAnim.this),
                                                slideEdge, dpDistance, (int) event.getRawX(),
                                                (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                                    }
                                    return true;
                                }

                            } else {
                                // 判断点击区域
                                if (!allowClick()) {
                                    return true;
                                }
                                // The tap must fall inside both the click zone and the measured
                                // view. With posY 10, converted height 40 and measured height 100,
                                // y = 5 and y = 60 are dropped while y = 30 passes; x is checked
                                // the same way against the widths. With no click zone, every
                                // allowed tap is reported.
                                AreaSize areaSize = mClickZone;
                                if (areaSize != null) {
                                    float x = event.getX();
                                    float y = event.getY();

                                    if ((y < areaSize.getConvertedPosY()) || (y > getComMeasuredHeight()) || (y > areaSize.getConvertedHeight() + areaSize.getConvertedPosY())) {

                                        return true;
                                    } else if ((x < areaSize.getConvertedPosX()) || (x > getComMeasuredWidth()) || (x > areaSize.getConvertedWidth() + areaSize.getConvertedPosX())) {
                                        return true;
                                    }
                                }
                                // 点击上报
                                if (mInteractionListener != null) {
                                    mInteractionListener.onClick(NAnim.this, isAutoDL(),
                                            DynamicStyleUtil.getClickArea(NAnim.this),
                                            (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                                }
                            }
                        }

                        // MOVE points extend the track that DOWN started, so
                        // getCurrentMaxSlideDistance on UP covers the whole path.
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            float rawX = event.getRawX();
                            float rawY = event.getRawY();
                            if (mSlideManager != null) {
                                mSlideManager.addCoordinateArray(new Pair<>(rawX, rawY));
                            }
                        }
                        // Apart from the early false return, every event is consumed here.
                        return true;
                    }
                });

            // For slide types a DynamicSlideManager takes over touches on the parent's native
            // view. Its distance threshold is mDistance times the scale factor, so 10 times 2.0
            // gives 20. Without a parent, this view is instead set to visibility value 2.
            if (isSlideType()) {
                if (parentView != null) {
                    View view = parentView.getNativeView();
                    DynamicSlideManager slideManager = new DynamicSlideManager(this, view, adItemData);
                    slideManager.setAutoDownload(isAutoDL());
                    slideManager.setClickArea(DynamicStyleUtil.getClickArea(this));
                    slideManager.setType(mAnimType);
                    ActiveButton activeButton = mActiveButton;
                    if (activeButton != null) {
                        TriggerThreshold triggerThreshold = activeButton.getTriggerThreshold();
                        if (triggerThreshold != null) {
                            slideManager.setDistanceThreshold(triggerThreshold.getDistance() * mScaleFactor);
                        }
                    }
                    if (view != null) {
                        view.setOnTouchListener(slideManager);
                    }
                    slideManager.setInteractionListener(mInteractionListener);
                    mSlideManager = slideManager;
                } else {
                    setVisibility(2);
                }
            }

            // Non-slide types set the parent view to the same visibility value 2.
            if (!isSlideType()) {
                if (parentView != null) {
                    parentView.setVisibility(2);
                }
            }
            adItemData.setNewActiveButton(true);
        } catch (Exception e) {
            if (parentView != null) {
                parentView.setVisibility(2);
            }
            setVisibility(2);
        }
    }

    /**
     * A string value that Utils.isEL recognises as an expression is put into the view cache with a
     * per-key type code for later resolution. For the numeric keys, a non-expression string is not
     * stored here, yet the key is still reported as handled. The URL is stored directly when it is
     * not an expression, and the click zone is always parsed through DynamicStyleUtil.
     */
    @Override
    public boolean setAttribute(int key, String value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == mAnimTypeId) {
                if(Utils.isEL(value)) {
                    mViewCache.put(this, mAnimTypeId, value, 0);
                }
            } else if (key == mUrlId) {
                if(Utils.isEL(value)){
                    mViewCache.put(this, mUrlId, value, 2);
                } else {
                    this.mUrl = value;
                }
            } else if (key == mAngleSamplingIntervalId) {
                if(Utils.isEL(value)){
                    mViewCache.put(this, mAngleSamplingIntervalId, value, 0);
                }
            } else if (key == mSpeedSamplingIntervalId) {
                if(Utils.isEL(value)){
                    mViewCache.put(this, mSpeedSamplingIntervalId, value, 0);
                }
            } else if (key == mSpeedThresholdId) {
                if(Utils.isEL(value)){
                    mViewCache.put(this, mSpeedThresholdId, value, 1);
                }
            } else if (key == mAngleThresholdId) {
                if(Utils.isEL(value)){
                    mViewCache.put(this, mAngleThresholdId, value, 1);
                }
            } else if (key == mClickZoneId) {
                this.mClickZone = toAreaZone(value);
                return result;
            } else if (key == mAngleBackId) {
                if(Utils.isEL(value)){
                    mViewCache.put(this, mAngleBackId, value, 1);
                }
            } else if (key == mSpeedBackId) {
                if(Utils.isEL(value)){
                    mViewCache.put(this, mSpeedBackId, value, 1);
                }
            } else {
                // Unknown keys return false, so the caller sees the attribute as unhandled.
                return false;
            }
            return true;
        }

        return result;
    }

    public void setInteractionListener(DynamicInteractionListener interactionListener) {
        this.mInteractionListener = interactionListener;
    }

    /**
     * A pixel distance is stored unchanged. Other keys keep the superclass result.
     */
    @Override
    public boolean setPXAttribute(int key, int value) {
        boolean result = super.setPXAttribute(key, value);
        if (!result) {
            if (key == mDistanceId) {
                this.mDistance = value;
                return true;
            }
        }

        return result;
    }

    /**
     * An rp distance is converted through rp2px before it is stored.
     */
    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean result = super.setRPAttribute(key, value);
        if (!result) {
            if (key == mDistanceId) {
                this.mDistance = rp2px(value);
                return true;
            }
        }

        return result;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean result = super.setRPAttribute(key, value);
        if (!result) {
            if (key == mDistanceId) {
                this.mDistance = rp2px(value);
                return true;
            }
        }

        return result;
    }

    /**
     * Creates the animation view and installs it as the native view. Then resolves each attribute
     * name to its string-loader id; these ids must exist before the framework calls any
     * setAttribute overload.
     */
    public NAnim(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        this.mAnimationView = new CustomLottieAnimationView(context.forViewConstruction());
        __mNative = this.mAnimationView;

        StringLoader stringLoader = context.getStringLoader();
        this.mAnimTypeId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 48), false);
        this.mUrlId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 10), false);
        this.mAngleSamplingIntervalId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 50), false);
        this.mSpeedSamplingIntervalId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 140), false);
        this.mSpeedThresholdId = stringLoader.getStringId(TextDecoder.decode(new byte[]{}, 84), false);
        this.mAngleThresholdId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 199), false);
        this.mDistanceId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 150), false);
        this.mClickZoneId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 186), false);
        this.mAngleBackId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 130), false);
        this.mSpeedBackId = stringLoader.getStringId(TextDecoder.decode(new byte[]{}, 146), false);
    }

    /**
     * Integer attributes set the animation type and the two sampling intervals, which
     * onParseValueFinished later copies into the TriggerThreshold and ShakeManager.
     */
    @Override
    public boolean setAttribute(int key, int value) {
        boolean result = super.setAttribute(key, value);

        if (!result) {
            if (key == mAnimTypeId) {
                this.mAnimType = value;
            } else if (key == this.mAngleSamplingIntervalId) {
                this.mAngleSamplingInterval = value;
            } else if (key == this.mSpeedSamplingIntervalId) {
                this.mSpeedSamplingInterval = value;
            } else {
                return false;
            }
            return true;
        }

        return result;
    }

    /**
     * Float thresholds are stored as given. A float distance is converted from dp through
     * Utils.dp2px, whereas setPXAttribute stores pixels unchanged; both are later multiplied by
     * the scale factor for the slide manager.
     */
    @Override
    public boolean setAttribute(int key, float value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == mSpeedThresholdId) {
                this.mSpeedThreshold = value;
            } else if (key == mAngleThresholdId) {
                this.mAngleThreshold = value;
            } else if (key == mDistanceId) {
                this.mDistance = Utils.dp2px(value);
            } else if (key == this.mSpeedBackId) {
                this.mSpeedBack = value;
            } else if (key == this.mAngleBackId) {
                this.mAngleBack = value;
            } else {
                return false;
            }
            return true;
        }

        return result;
    }
}
