/*
 * Builds and runs a full-screen splash ad view. The constructor assembles a hidden view tree for
 * the requested orientation. render then fills it from ad data, adds the skip button, action view
 * and ad tag, and starts a once-per-second countdown. App, rpk and appointment ads use the
 * app-info layer, shown either as an icon-and-text card (material type 20) or as a full image,
 * while other ads use the plain image layer. Clicks, shakes, slides, wipes, skips, failures, the
 * show event and time-over all go to one SplashClickListener. render must run before startAdTick,
 * createSkipAdView or reportNoAD, because each of them reads the stored ad data.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.view.ADImageView;
import com.vivo.ad.view.ADTagView;
import com.vivo.ad.view.PrivacyAndPermission;
import com.vivo.ad.view.SplashImageView;
import com.vivo.ad.view.VivoActionViewManager;
import com.vivo.ad.view.WipeImageView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.callback.SplashClickListener;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.unified.base.view.area.AdFiveElementLinearLayoutView;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.unified.base.view.area.AdRelativeRootView;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.unified.base.view.splash.SlideManager;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.SubString;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.palette.Palette;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import obfuscation.strings.runtime.codec.impl.StringDecoder;
import obfuscation.strings.runtime.codec.impl.ByteStringDecoder;

public class SplashAdView extends LinearLayout
        implements OnADWidgetItemClickListener, InteractionListener {

    private static final String TAG = null;

    /**
     * Created by createAdTag but only added to the root in showAdMarkAndTag. The five-element
     * block is laid out BELOW this view's id, so the tag must exist before createAppInfoView runs.
     */
    public ADTagView mAdTagView;

    /**
     * Full-size, disabled image stacked over the app card. It is only made visible for material
     * type 20, and render gives it an asset drawable chosen by orientation.
     */
    public ImageView mGeometryMask;

    public static final String SKIP_TEXT = null;

    /**
     * Set the first time a failure reaches the listener, so later material errors from the same
     * render are dropped.
     */
    private boolean mReportNoAdError;
    /**
     * Parent of every ad layer, the skip button, the action view and the tag. It stays GONE until
     * render attaches it to this view and shows it.
     */
    public RelativeLayout mRootView;
    /**
     * Layer used for ads that are not app, rpk or appointment ads; the other layer is hidden
     * whenever this one is shown.
     */
    public RelativeLayout mImageLayout;

    /**
     * Layer used for app, rpk and appointment ads. This view is set as its widget click listener,
     * so clicks there become btnClick calls.
     */
    public AdRelativeRootView mAppInfoLayout;
    /**
     * Five-element block (app name/version/size and developer). It stays GONE until
     * showFiveElement fills it.
     */
    private AdFiveElementLinearLayoutView mAppFiveInfoLayout;

    private TextView mTvAppName;
    private TextView mTvAppDeveloper;

    /**
     * Centred vertical column holding icon, name and description, used only by the material type
     * 20 card.
     */
    public LinearLayout mAppInfoView;

    public AdGifView mAppIconView;
    public TextView mAppNameView;
    public TextView mAppDescView;

    /**
     * Padded container around the skip label. The 10dp padding on every side enlarges the touch
     * area, and createSkipAdView may move the click to a hot-area child instead.
     */
    public RelativeLayout mSkipClickView;

    public TextView mSkipView;

    private static final String CLICK_BTN_COLOR = null;
    private static final float CLICK_BTN_RADIUS = 23.3f;
    private static final String DEFAULT_CLICK_FONT_COLOR = null;
    private static final int DEFAULT_CLICK_FONT_SIZE = 18;
    private static final int DEFAULT_CLICK_BG_LR = 24;
    private static final int DEFAULT_CLICK_BG_Ud = 16;

    public static final int MAX_TITLE_LENGTH = 8;
    public static final int MAX_DESC_LENGTH = 15;

    /**
     * Holds -1 until SlideManager returns an id. Each call passes the previous id back in and
     * stores the result.
     */
    private int mSlideViewId = -1;

    /**
     * Ensures onAdShow is delivered only once, even though pre-draw passes repeat.
     */
    private boolean isShow;

    //对外暴露的监听回调接口 开屏此处只需要一个
    private SplashClickListener mSplashClickListener;

    /**
     * Seconds left on the countdown. 3 acts as a floor: startAdTick only replaces it when the ad's
     * show time is larger.
     */
    private int mCountDown = 3;
    /**
     * Once set, reportSplashOver does nothing more. It is only set after a report call returns
     * without throwing.
     */
    private volatile boolean reportedSplashOver = false;
    //底层AD数据
    private ADItemData mADItemData;

    /**
     * Builds the interactive action view and supplies angle, speed and distance for the over
     * report. createWipeImageView requires it to be non-null, so it must be created first.
     */
    public VivoActionViewManager mVivoActionViewManager;
    private PrivacyAndPermission mPrivacyAndPermission;
    //来源信息
    private String mSourceAppend;
    private AdParams mAdParams;

    /**
     * Only landscape and portrait orientations build the view tree. The attach listener registered
     * here starts the show detection once the view reaches a window.
     */
    public SplashAdView(Activity context, AdParams adParams) {
        super(context);
        mAdParams = adParams;
        if (adParams.getSplashOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            createLandSpaceAdView();
        } else if (adParams.getSplashOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            createPortraitAdView();
        }
        addOnAttachStateChangeListener(onAttachStateChangeListener);
    }

    /**
     * Creates the tag with all eight corner radii set to zero (square corners), pinned to the
     * top-left with 25dp/20dp margins. It gets a generated id so other views can be positioned
     * relative to it.
     */
    private void createAdTag() {
        mAdTagView = new ADTagView(getContext());
        mAdTagView.setTagBackground(Color.parseColor(StringDecoder.decode(new byte[]{}, 254)),
                new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        mAdTagView.setTextStyle(10, Color.WHITE);
        mAdTagView.setId(ViewUtils.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = DensityUtils.dp2px(getContext(), 25);
        params.topMargin = DensityUtils.dp2px(getContext(), 20);
        mAdTagView.setLayoutParams(params);
    }

    /**
     * Adds the full-size app-info layer to the root. Inside it sits a centred column: an 85.33dp
     * square icon, a 23.33sp single-line name 20dp below it, and a 14.67sp description 10dp below
     * that. The mask view is added last, so it is drawn above the column.
     */
    private void createAppAdView() {
        mAppInfoLayout = new AdRelativeRootView(getContext());
        mAppInfoLayout.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
        mRootView.addView(mAppInfoLayout);

        mAppInfoView = new LinearLayout(getContext());
        mAppInfoView.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAppInfoView.setLayoutParams(params);
        mAppInfoView.setGravity(Gravity.CENTER);

        // The second argument is the 15dp value converted to pixels, passed straight to the view's
        // constructor.
        mAppIconView = new AdGifView(getContext(), DensityUtils.dp2px(getContext(), 15));

        mAppIconView.setLayoutParams(
                new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 85.33f),
                        DensityUtils.dp2px(getContext(), 85.33f)));

        mAppInfoView.addView(mAppIconView);

        mAppNameView = new TextView(getContext());
        mAppNameView.setSingleLine();
        mAppNameView.setTextColor(Color.WHITE);
        mAppNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.33f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtils.dp2px(getContext(), 20), 0, 0);
        mAppNameView.setLayoutParams(layoutParams);
        mAppInfoView.addView(mAppNameView);

        mAppDescView = new TextView(getContext());
        mAppDescView.setSingleLine();
        mAppDescView.setTextColor(Color.WHITE);
        mAppDescView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.67f);
        LinearLayout.LayoutParams layoutDescParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutDescParams.setMargins(0, DensityUtils.dp2px(getContext(), 10), 0, 0);
        mAppDescView.setLayoutParams(layoutDescParams);
        mAppInfoView.addView(mAppDescView);

        mAppInfoLayout.addView(mAppInfoView);

        mGeometryMask = new ImageView(getContext());
        mGeometryMask.setScaleType(ImageView.ScaleType.FIT_XY);
        // Disabled, so the mask is not treated as an interactive control.
        mGeometryMask.setEnabled(false);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mGeometryMask.setLayoutParams(layoutParams2);
        mAppInfoLayout.addView(mGeometryMask);
    }

    /**
     * Builds the hidden five-element block from a name line and a developer line, each 11sp with a
     * 1dp drop shadow. The block is placed below the ad tag with a 25dp left margin, and the
     * privacy row is then built beneath it.
     */
    private void createAppInfoView() {
        mAppFiveInfoLayout = new AdFiveElementLinearLayoutView(getContext());
        mAppFiveInfoLayout.setVisibility(GONE);
        mAppFiveInfoLayout.setOrientation(LinearLayout.VERTICAL);

        // The privacy row is laid out BELOW this id, so the id must be assigned before
        // createFiveElementView runs.
        mAppFiveInfoLayout.setId(ViewUtils.generateViewId());

        mTvAppName = new TextView(getContext());
        mTvAppDeveloper = new TextView(getContext());

        mTvAppName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
        mTvAppName.setSingleLine();
        mTvAppName.setTextColor(
                Color.parseColor(StringDecoder.decode(new byte[]{}, 222)));
        mTvAppName.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0,
                DensityUtils.dp2px(getContext(), 1), Color.parseColor(
                        StringDecoder.decode(new byte[]{}, 239)));
        mAppFiveInfoLayout.addView(mTvAppName);

        mTvAppDeveloper = new TextView(getContext());
        mTvAppDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);

        mTvAppDeveloper.setSingleLine();
        mTvAppDeveloper.setTextColor(Color.parseColor(
                ByteStringDecoder.decode(new byte[]{}, 49)));
        mTvAppDeveloper.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0,
                DensityUtils.dp2px(getContext(), 1), Color.parseColor(
                        StringDecoder.decode(new byte[]{}, 153)));
        mAppFiveInfoLayout.addView(mTvAppDeveloper);

        RelativeLayout.LayoutParams paramsInfo = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsInfo.addRule(RelativeLayout.BELOW, mAdTagView.getId());
        paramsInfo.leftMargin = DensityUtils.dp2px(getContext(), 25);
        mRootView.addView(mAppFiveInfoLayout, paramsInfo);

        // Clicks in the five-element block are reported as fiveClick with the flag true, but only
        // when a listener, ad data and analysis are all present.
        mAppFiveInfoLayout.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onClick(View view, Analysis analysis) {
                if (mSplashClickListener != null) {
                    if (null != mADItemData && analysis != null) {
                        mSplashClickListener.fiveClick(mADItemData, analysis, true);
                    }
                }
            }
        });
        createFiveElementView();
    }

    /**
     * Adds a hidden privacy/permission row below the five-element block (18dp left, 5dp top
     * margin). showFiveElement later gives it the ad data and source and makes it visible.
     */
    private void createFiveElementView() {
        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        mPrivacyAndPermission.setVisibility(GONE);
        mPrivacyAndPermission.setTextColor(
                Color.parseColor(StringDecoder.decode(new byte[]{}, 6)));
        mPrivacyAndPermission.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0,
                DensityUtils.dp2px(getContext(), 1), Color.parseColor(
                        StringDecoder.decode(new byte[]{}, 157)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, mAppFiveInfoLayout.getId());
        params.leftMargin = DensityUtils.dp2px(getContext(), 18);
        params.topMargin = DensityUtils.dp2px(getContext(), 5);

        mPrivacyAndPermission.setLayoutParams(params);
        mRootView.addView(mPrivacyAndPermission);
    }

    /**
     * Full-size layer for image ads. It is added to the root before the app layer, so the app
     * layer is drawn on top when both are visible.
     */
    private void createImageLayout() {
        mImageLayout = new RelativeLayout(getContext());
        mImageLayout.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
        mRootView.addView(mImageLayout);
    }


    /**
     * Root starts GONE with a white background; render is what attaches and reveals it.
     */
    private void createRootView() {
        mRootView = new RelativeLayout(getContext());
        mRootView.setBackgroundColor(Color.WHITE);
        mRootView.setVisibility(View.GONE);
        mRootView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }
    /**
     * Reads mADItemData, so it can only run after render has stored the data. It builds an 11sp
     * white label inside a padded container, aligned top-end with 14dp margins, and sends clicks
     * to mClickListener.
     */
    private void createSkipAdView() {
        mSkipClickView = new RelativeLayout(getContext());
        mSkipClickView.setOnClickListener(mClickListener);

        mSkipView = new TextView(getContext());
        mSkipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mSkipView.setTextColor(Color.WHITE);
        mSkipView.setGravity(Gravity.CENTER);
        mSkipView.setBackground(DynamicUtil.getDynamicDrawable(getContext(), 12.0f, StringDecoder.decode(new byte[]{}, 194)));
        mSkipView.setPadding(DensityUtils.dp2px(getContext(), 10.33f), DensityUtils.dp2px(getContext(), 4.67f),
                DensityUtils.dp2px(getContext(), 10.33f), DensityUtils.dp2px(getContext(), 4.67f));
        mSkipView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        mSkipClickView.setPadding(DensityUtils.dp2px(getContext(), 10.0f), DensityUtils.dp2px(getContext(), 10.0f),
                DensityUtils.dp2px(getContext(), 10.0f), DensityUtils.dp2px(getContext(), 10.0f));
        params.topMargin = DensityUtils.dp2px(getContext(), 14.0f);
        params.rightMargin = DensityUtils.dp2px(getContext(), 14.0f);
        mSkipClickView.setLayoutParams(params);

        mSkipClickView.addView(mSkipView);

        // Optional server-supplied sizing for the close button. A width or height of 0 falls back
        // to WRAP_CONTENT.
        DeployClickBtnInfo.DeployBtnInfo deployBtnInfo = mADItemData.getDeployCloseBtnInfo();
        if (null != deployBtnInfo) {
            // rect[2] and rect[3] are used below as the hot area's width and height in dp.
            int[] rect = deployBtnInfo.getCloseRect(82, 28);
            int width = deployBtnInfo.getWidth(getContext());
            int height = deployBtnInfo.getHeight(getContext());
            if (width == 0) {
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (height == 0) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            mSkipView.getLayoutParams().width = width;
            mSkipView.getLayoutParams().height = height;
            // With a complete hot area, the click moves from the padded container to a centred
            // child view. Clearing the container's listener means only that area can trigger skip.
            if (deployBtnInfo.isHotAreaComplete()) {
                View hotArea = new View(getContext());
                hotArea.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), rect[2]), DensityUtils.dp2px(getContext(), rect[3])));
                ((RelativeLayout.LayoutParams) hotArea.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
                mSkipClickView.addView(hotArea);
                mSkipClickView.setOnClickListener(null);
                hotArea.setOnClickListener(mClickListener);
            }
        }

        // Added after the ad layers, so the skip button is drawn above the ad image.
        mRootView.addView(mSkipClickView);
    }

    /**
     * Creation order matters: the root must exist before children are added to it, and the tag
     * must exist before the info block that references its id. Both layers start hidden; render
     * picks one.
     */
    public void createLandSpaceAdView() {
        createRootView();
        createImageLayout();
        createAppAdView();
        createAdTag();
        createAppInfoView();
        mImageLayout.setVisibility(GONE);
        mAppInfoLayout.setVisibility(GONE);
        mAppInfoLayout.setOnADWidgetClickListener(this);
    }

    /**
     * Same construction order as the landscape variant. Both layers start hidden until render
     * chooses one by ad type.
     */
    public void createPortraitAdView() {
        createRootView();
        createImageLayout();
        createAppAdView();
        createAdTag();
        createAppInfoView();
        mImageLayout.setVisibility(GONE);
        mAppInfoLayout.setVisibility(GONE);
        mAppInfoLayout.setOnADWidgetClickListener(this);
    }

    /**
     * Hides the view and drops the listener, so later countdown, show and click callbacks reach no
     * one. It also cancels any pending tick.
     */
    public void destory() {
        this.setVisibility(GONE);
        mSplashClickListener = null;
        stopCountDown();
    }

    /**
     * Writes the remaining seconds into the skip label using a format string that takes one
     * integer.
     */
    public void initADTick(int tick) {
        mSkipView.setText(String.format(ByteStringDecoder.decode(new byte[]{}, 188), tick));
    }

    /**
     * Shared widget click handler for the app layer, icon and image views. It forwards as btnClick
     * only when a listener, ad data and analysis are all present.
     */
    @Override
    public void onClick(View view, Analysis analysis) {
        if (mSplashClickListener != null) {
            if (null != mADItemData && analysis != null) {
                mSplashClickListener.btnClick(mADItemData, analysis);
            }
        }
    }

    @Override
    public void onShake(Analysis analysis) {
        if (mSplashClickListener != null) {
            mSplashClickListener.onShake(analysis);
        }
    }

    /**
     * In free-form window mode, a resize restarts the tick one second later. The early return once
     * the count has reached 0 keeps timeOver from firing a second time with a negative count.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getContext() instanceof Activity) {
            if (DeviceInfo.isWindowModeFreeForm((Activity) getContext())) {
                if (mCountDown <= 0) {
                    return;
                }
                // Cancelling first keeps two tick runnables from being queued at once.
                stopCountDown();
                postDelayed(mCountDownRunnable, 1000);
            }
        }
    }

    @Override
    public void onSlide(View view, Analysis analysis) {
        if (mSplashClickListener != null) {
            mSplashClickListener.onSlide(view, analysis);
        }
    }

    /**
     * 根据广告数据渲染开屏视图
     */
    public void render(ADItemData data, String sourceAppend) {
        // Returns without rendering on null data or a null context, so the listener gets no
        // failure in those cases.
        if (data == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Stored before createSkipAdView and reportNoAD run, because both read mADItemData.
        this.mSourceAppend = sourceAppend;
        this.mADItemData = data;

        // 创建跳过按钮
        createSkipAdView();
        addView(mRootView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView.setVisibility(VISIBLE);

        if (FiveElementCheckUtil.shouldShowElement(data)) {
            showFiveElement();
        }
        // The action view is created here but only added to the root after the content layers, so
        // it is drawn above them.
        mVivoActionViewManager = new VivoActionViewManager(context, mADItemData, this, this);
        View actionView = mVivoActionViewManager.getActionView();

        AdMaterial adMaterial = data.getAdMaterial();
        // App-type ads use the app-info layer; everything else goes to the image layer.
        if (data.isAppAd() || data.isRpkAd() || data.isAppointmentAd()) {
            mImageLayout.setVisibility(GONE);
            mAppInfoLayout.setVisibility(VISIBLE);

            String imageUrl;
            // No-image ads use the icon URL, otherwise the first image URL. A missing list gives
            // an empty string, which is not treated as a GIF and then goes to the bitmap lookup.
            if (data.isNoImage()) {
                imageUrl = AdItemDataUtil.getIconUrl(data);
            } else {
                List<String> images = adMaterial.getImageUrls();
                if (images != null && !images.isEmpty()) {
                    imageUrl = images.get(0);
                } else {
                    imageUrl = "";
                }
            }
            // GIFs are detected by the URL suffix. They are loaded asynchronously below and never
            // read from the bitmap cache.
            boolean isGif = !TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(
                    ByteStringDecoder.decode(new byte[]{}, 140));
            Bitmap bitmap = null;
            if (!isGif) {
                bitmap = MaterialHelper.from().getBitmap(imageUrl);
            }
            // A missing cached bitmap reports a no-material error but does not stop rendering. For
            // the full-image path, renderImage then adds nothing because the bitmap is null.
            if (bitmap == null && !isGif) {
                reportNoAD(new AdError(ClientAdErrorCode.NO_MATERIAL, StringDecoder.decode(new byte[]{}, 149),
                        data.getToken(), data.getShowPriority()));
            }
            // Material type 20 draws a card of icon, truncated title and summary over a colour
            // gradient instead of a full-bleed image.
            if (data.getMaterialType() == 20) {
                mAppInfoView.setVisibility(VISIBLE);

                mGeometryMask.setVisibility(VISIBLE);

                mAppIconView.setOnADWidgetClickListener(this);

                if (!isGif) {
                    setAppIcon(bitmap);
                } else {
                    VivoImageloader.get().loadImage(imageUrl,
                            new SimpleImageLoadLoadListener() {
                                @Override
                                public void onFail(VivoAdError ae) {
                                    super.onFail(ae);
                                    reportNoAD(new AdError(ClientAdErrorCode.NO_MATERIAL, StringDecoder.decode(new byte[]{}, 92),
                                            data.getToken(), data.getShowPriority()));
                                }

                                @Override
                                public void onSuccess(String url, final byte[] gifBytes,
                                                      final File gifSrc) {
                                    // The GIF bytes are decoded through the icon view's post, so
                                    // decoding happens on that view's message queue rather than
                                    // inside the loader callback.
                                    mAppIconView.post(new SafeRunnable() {
                                        @Override
                                        public void safelyRun() {
                                            mAppIconView.decode(gifBytes, gifSrc);
                                        }
                                    });
                                }
                            });
                }
                // Title is cut to MAX_TITLE_LENGTH (8) and summary to MAX_DESC_LENGTH (15) using
                // SubString.
                mAppNameView.setText(
                        SubString.getSubString(adMaterial.getTitle(), MAX_TITLE_LENGTH));
                mAppDescView.setText(
                        SubString.getSubString(adMaterial.getSummary(), MAX_DESC_LENGTH));

                if (mAdParams.getSplashOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    mGeometryMask.setImageDrawable(AssetsTool.getDrawable(getContext(),
                            ByteStringDecoder.decode(new byte[]{}, 40)));
                } else if (mAdParams.getSplashOrientation()
                        == Configuration.ORIENTATION_LANDSCAPE) {
                    mGeometryMask.setImageDrawable(AssetsTool.getDrawable(getContext(),
                            ByteStringDecoder.decode(new byte[]{}, 198)));
                }

                // Derives the background gradient from one fixed colour. For non-GIF icons,
                // setAppIcon later replaces it once the palette result arrives.
                int color = Color.parseColor(
                        ByteStringDecoder.decode(new byte[]{}, 145));
                mAppNameView.setTextColor(
                        Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 145)));
                mAppDescView.setTextColor(
                        Color.parseColor(StringDecoder.decode(new byte[]{}, 216)));

                setAppBg(Color.red(color), Color.green(color), Color.blue(color));


                // A wipe overlay is only created when the active button is wipe type and an action
                // view exists. Here it gets a translucent fill instead of the ad bitmap.
                createWipeImageView(mAppInfoLayout, data);

                if (mWipeImageView != null) {
                    // 0x66333333 is dark grey #333333 at alpha 0x66 (102 of 255, about 40%).
                    mWipeImageView.setImageDrawable(new ColorDrawable(0x66333333));
                }

            } else {
                mAppInfoView.setVisibility(GONE);
                mGeometryMask.setVisibility(GONE);
                renderImage(mAppInfoLayout, bitmap, data);
            }
            // 增加滑动布局
            mSlideViewId = SlideManager.addSlideLayerIfNeed(this, mSlideViewId, mADItemData, context, mAppInfoLayout, mVivoActionViewManager);
        } else {
            mImageLayout.setVisibility(VISIBLE);
            mAppInfoLayout.setVisibility(GONE);

            List<String> imgList = adMaterial.getImageUrls();
            // Only the first image URL is used for image ads. A null cached bitmap triggers the
            // no-material report, and renderImage then adds nothing.
            Bitmap bitmap = MaterialHelper.from().getBitmap(imgList.get(0));
            if (bitmap == null) {
                reportNoAD(new AdError(ClientAdErrorCode.NO_MATERIAL, StringDecoder.decode(new byte[]{}, 190),
                        data.getToken(), data.getShowPriority()));
            }
            renderImage(mImageLayout, bitmap, data);
            // 增加滑动布局
            mSlideViewId = SlideManager.addSlideLayerIfNeed(this, mSlideViewId, mADItemData, context, mImageLayout, mVivoActionViewManager);
        }
        if (actionView != null) {
            mRootView.addView(actionView);
        }

        // 显示 ad logo 和 tag
        showAdMarkAndTag(data);

        // Started last, after everything has been added, so the first tick shows the final
        // countdown value.
        startAdTick();
    }

    /**
     * Returns early on missing data or a null or recycled bitmap. spRenderType picks the view: 1
     * gives a SplashImageView without centre crop, 2 gives one with centre crop, and 0 (also used
     * when there is no config) or any other value gives a centre-cropped ADImageView.
     */
    public void renderImage(ViewGroup root, Bitmap bitmap, ADItemData data) {
        if (data == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        AdConfig adConfig = data.getAdConfig();
        int renderType = 0;
        if (adConfig != null) {
            renderType = adConfig.getSpRenderType();
        }
        if (renderType == 1) {
            root.addView(renderOtherSizeImage(bitmap, false));
        } else if (renderType == 2) {
            root.addView(renderOtherSizeImage(bitmap, true));
        } else {
            root.addView(renderStandardSizeImage(bitmap));
        }
        // The wipe overlay is added after the image so it sits on top. It shows the same bitmap,
        // and gets centre crop only when the standard view was used.
        createWipeImageView(root, data);
        if (mWipeImageView != null) {
            mWipeImageView.setImageBitmap(bitmap);
            if (renderType != 1 && renderType != 2) {
                mWipeImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    /**
     * Reports at most one failure per view, stamped with the ad's request id. If no listener is
     * set yet, the flag stays false, so a later error can still be delivered.
     */
    @SuppressWarnings("ConstantConditions")
    public void reportNoAD(AdError error) {
        if (mSplashClickListener != null && !mReportNoAdError) {
            mReportNoAdError = true;
            error.setRequestId(mADItemData.getRequestID());
            mSplashClickListener.onAdFailed(new VivoAdError(error.getErrorMsg(), error.getErrorCode()));
        }
    }

    /**
     * 上报本次开屏的滑动距离以及角度数据
     */
    public void reportSplashOver(boolean isTimeOver) {
        try {
            VivoActionViewManager actionManager = this.mVivoActionViewManager;
            // Timeouts report zero angle, speed and distance. Otherwise the action manager
            // supplies them, and for wipe-type buttons the wipe overlay's distance replaces the
            // manager's.
            if (!reportedSplashOver) {
                // A missing params object or empty source falls back to an empty string.
                String sourceAppend = (mAdParams != null ? mAdParams.getSourceAppend() : "");
                if (TextUtils.isEmpty(sourceAppend)) {
                    sourceAppend = "";
                }
                if (isTimeOver) {
                    ReportUtil.reportAdOver(mADItemData, sourceAppend, 0, 0, 0);
                } else if (actionManager != null) {
                    double distance = actionManager.getDistance();
                    if (mADItemData != null && mADItemData.getActiveButton() != null && mADItemData.getActiveButton().isWipeType() && mWipeImageView != null) {
                        distance = mWipeImageView.getDistance();
                    }
                    ReportUtil.reportAdOver(mADItemData, sourceAppend, actionManager.getAngel(),
                            actionManager.getSpeed(), distance);
                } else {
                    ReportUtil.reportAdOver(mADItemData, sourceAppend, 0, 0, 0);
                }
                reportedSplashOver = true;
            }
        } catch (Throwable t) {
            VOpenLog.d(ByteStringDecoder.decode(new byte[]{}, 154), ByteStringDecoder.decode(new byte[]{}, 48) + t.getMessage());
        }
    }

    /**
     * Builds a top-to-bottom gradient from one colour, fading from alpha 0xB3 (179, about 70%) to
     * 0x5A (90, about 35%). For example, pure red gives 0xB3FF0000 to 0x5AFF0000. setBackground
     * needs API 16, so older versions use setBackgroundDrawable.
     */
    public void setAppBg(int red, int green, int blue) {
        int startColor = Color.argb(0xB3, red, green, blue);
        int endColor = Color.argb(0x5A, red, green, blue);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColor, endColor});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mAppInfoLayout.setBackground(gd);
        } else {
            mAppInfoLayout.setBackgroundDrawable(gd);
        }
    }

    public void setAppIcon(Bitmap bitmap, int defaultColor) {
        mAppIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        mAppIconView.setImageBitmap(bitmap);

        // Near-black test: each channel must be under 30. A dominant colour of (10, 20, 15)
        // passes, so the fixed fallback colours are used.
        boolean colorSimilar = Color.red(defaultColor) - Color.red(Color.BLACK) < 30 && Color.green(defaultColor) - Color.green(
                Color.BLACK) < 30 && Color.blue(defaultColor) - Color.red(Color.BLACK) < 30;
        // Near-white test: each channel must be within 30 of 255. (240, 250, 230) gives gaps of
        // 15, 5 and 25, so it counts as near white.
        boolean alphaSimilar = Color.red(Color.WHITE) - Color.red(defaultColor) < 30 && Color.blue(
                Color.WHITE) - Color.blue(defaultColor) < 30 && Color.green(Color.WHITE) - Color.green(
                defaultColor) < 30;

        // Very dark or very light dominant colours are swapped for a fixed background colour and
        // matching text colours, so the card text stays readable.
        if (colorSimilar || alphaSimilar) {
            defaultColor = Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 131));
            mAppNameView.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 4)));
            mAppDescView.setTextColor(Color.parseColor(
                    ByteStringDecoder.decode(new byte[]{}, 250)));
        }

        setAppBg(Color.red(defaultColor), Color.green(defaultColor), Color.blue(defaultColor));
    }

    /**
     * Does nothing for a null bitmap. Otherwise it extracts the icon's dominant colour through
     * Palette, using a fixed fallback colour when none is found, and passes it to the two-argument
     * overload to colour the card.
     */
    private void setAppIcon(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Palette.Builder builder = new Palette.Builder(bitmap);
        builder.generate(new Palette.PaletteAsyncListener() {

            @Override
            public void onGenerated(Palette palette) {
                int defaultColor = palette.getDominantColor(Color.parseColor(
                        StringDecoder.decode(new byte[]{}, 218)));
                setAppIcon(bitmap, defaultColor);
            }
        });
    }

    public void setSplashClickListener(SplashClickListener listener) {
        this.mSplashClickListener = listener;
    }

    /**
     * Sets the logo from the material cache plus ad text and tag, then adds the tag to the root.
     * Because this runs after the content and action view are added, the tag is drawn above them.
     */
    public void showAdMarkAndTag(ADItemData data) {

        if (null != data) {
            mAdTagView.setTagData(MaterialHelper.from().getBitmap(data.getAdLogo()), data.getAdText(),
                    data.getTag());
            mRootView.addView(mAdTagView);
        }
    }

    public void showSkipView() {
        // The null check covers calls made before render has created the skip button.
        if (mSkipClickView != null) {
            mSkipClickView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs mADItemData, so it must follow render. A show time of 5 raises the count to 5; a show
     * time of 2 leaves the default 3. The focus listener registered here pauses and resumes the
     * countdown.
     */
    public void startAdTick() {
        //下发的时间比现有的还长， 显示下发的时间
        int time = mADItemData.getShowTime();
        if (time > mCountDown) {
            mCountDown = time;
        }
        initADTick(mCountDown);
        this.postDelayed(mCountDownRunnable, 1000);
        getViewTreeObserver().addOnWindowFocusChangeListener(onWindowFocusChangeListener);
    }

    /**
     * Removing a runnable that is not queued has no effect, so this can be called at any time.
     */
    public void stopCountDown() {
        this.removeCallbacks(mCountDownRunnable);
    }

    public void timeOver() {
        if (mSplashClickListener != null) {
            mSplashClickListener.timeOver();
        }
    }

    /**
     * Counts down and shows the new value each second. Starting from 3, the label reads 2, then 1,
     * then 0; at 0 the runnable stops rescheduling and calls timeOver.
     */
    private Runnable mCountDownRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            mCountDown--;
            initADTick(mCountDown);
            if (mCountDown > 0) {
                postDelayed(this, 1000);
            } else {
                timeOver();
            }
        }
    };

    /**
     * Registered on attach. Once the view is actually shown and a listener exists, it fires
     * onAdShow a single time and removes itself. Returning true never blocks drawing.
     */
    private ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (isShown() && mSplashClickListener != null) {
                if (!isShow) {
                    isShow = true;
                    mSplashClickListener.onAdShow();
                    getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
                }
            }
            return true;
        }
    };

    /**
     * Detaching removes this listener and the focus listener. After the first detach, a re-attach
     * no longer re-registers the show detection.
     */
    private View.OnAttachStateChangeListener onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            removeOnAttachStateChangeListener(this);
            getViewTreeObserver().removeOnWindowFocusChangeListener(onWindowFocusChangeListener);
        }
    };

    /**
     * Cancels any pending tick first so ticks never stack. Regaining focus resumes one second
     * later; losing focus pauses the count unless the activity is in free-form window mode.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener onWindowFocusChangeListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            stopCountDown();

            if (hasFocus) {
                postDelayed(mCountDownRunnable, 1000);
            } else {
                //如果是自由窗口模式，则在失去焦点时继续开启倒计时
                Context context = getContext();
                if (context instanceof Activity) {
                    if (DeviceInfo.isWindowModeFreeForm((Activity) context)) {
                        postDelayed(mCountDownRunnable, 1000);
                    }
                }
            }
        }
    };

    /**
     * Skip only acts when a listener is set. Stopping the countdown afterwards keeps timeOver from
     * also firing for a skipped ad.
     */
    private final OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSplashClickListener != null) {
                mSplashClickListener.skipAd();
                stopCountDown();
            }
        }
    };

    ///////////////////////////////////////  image  /////////////////////////
    private WipeImageView mWipeImageView;

    /**
     * Creates the overlay only for wipe-type buttons when the action view exists. It replaces any
     * earlier overlay reference, fills the given layout, and uses the trigger threshold distance,
     * or 10 when none is set.
     */
    private void createWipeImageView(ViewGroup layout, ADItemData itemData) {
        if (itemData.getActiveButton() != null && itemData.getActiveButton().isWipeType()) {

            if (mVivoActionViewManager.getActionView() != null) {
                mWipeImageView = new WipeImageView(getContext());
                mWipeImageView.setTag(9);
                mWipeImageView.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public void onClick(View view, Analysis analysis) {
                        //处理点击事件
                        if (mSplashClickListener != null) {
                            if (null != mADItemData && analysis != null) {
                                // Wipe gestures go to onWipeClick and other triggers to btnClick.
                                // In both cases the analysis is marked as a button click first.
                                if (analysis.triggerAction == Constants.TriggerAction.WIPE) {
                                    analysis.setBtnClick(true);
                                    mSplashClickListener.onWipeClick(mADItemData, analysis);
                                } else {
                                    analysis.setBtnClick(true);
                                    mSplashClickListener.btnClick(mADItemData, analysis);
                                }
                            }
                        }
                    }
                });
                TriggerThreshold threshold = itemData.getActiveButton().getTriggerThreshold();
                if (threshold != null) {
                    mWipeImageView.setDistanceThreshold(threshold.getDistance());
                } else {
                    mWipeImageView.setDistanceThreshold(10f);
                }
                mWipeImageView.setLayoutParams(
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT));
                layout.addView(mWipeImageView);
            }
        }
    }

    /**
     * Standard render: a full-size, centre-cropped image that reports clicks to this view.
     */
    private View renderStandardSizeImage(Bitmap bitmap) {
        ADImageView imageView = new ADImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
        imageView.setOnADWidgetClickListener(this);
        imageView.setImageBitmap(bitmap);
        return imageView;
    }

    /**
     * Alternate render for differently sized images. The centreCrop flag is passed straight to the
     * view's render.
     */
    private View renderOtherSizeImage(Bitmap bitmap, boolean centerCrop) {
        SplashImageView splashImageView = new SplashImageView(getContext());
        splashImageView.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
        splashImageView.setOnADWidgetClickListener(this);
        splashImageView.render(bitmap, centerCrop);
        return splashImageView;
    }

    ////////////////// 显示五要素  ///////////////////////
    private void showFiveElement() {
        // Rechecks the five-element condition against the stored data, so calling this when it
        // fails changes nothing.
        if (!FiveElementCheckUtil.shouldShowElement(mADItemData)) {
            return;
        }
        NormalAppInfo normalAppInfo = mADItemData.getNormalAppInfo();

        if (mTvAppName != null) {
            // Combines app name, version and the size divided by 1024 into one line, with fixed
            // separators and a suffix.
            mTvAppName.setText(normalAppInfo.getName()
                    + ByteStringDecoder.decode(new byte[]{}, 159)
                    + normalAppInfo.getVersionName()
                    + ByteStringDecoder.decode(new byte[]{}, 89)
                    + normalAppInfo.getSize() / 1024
                    + StringDecoder.decode(new byte[]{}, 233));
        }
        if (mTvAppDeveloper != null) {
            mTvAppDeveloper.setText(normalAppInfo.getDeveloper());
        }
        if (mAppFiveInfoLayout != null) {
            mAppFiveInfoLayout.setVisibility(VISIBLE);
        }

        if (mPrivacyAndPermission != null) {
            mPrivacyAndPermission.setAdItemData(mADItemData, mSourceAppend);
            mPrivacyAndPermission.setVisibility(VISIBLE);
        }
    }
}
