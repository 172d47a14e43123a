/*
 * Builds and fills the content view of an interstitial ad dialog, then reports gesture
 * measurements when it closes. createAdView builds two stacked layers inside mADParentView up
 * front. One is an app layer: icon band, title, description, rating, install button and optional
 * five-element text rows over a background image. The other is a plain ad image. initData then
 * shows one layer, chosen from the ad kind and material type in mSimpleAdInfo, and fills it. When
 * mVersion is 1, VivoActionViewManager supplies gesture action views whose shake and slide
 * triggers return through onShake and onSlide to the shared click listener. initData dereferences
 * the views createAdView makes, so that order is required.
 */
package com.vivo.ad.interstitial;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.view.RatingDownloadView;
import com.vivo.ad.view.VivoActionViewManager;
import com.vivo.ad.view.WipeImageView;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdClickRelativeLayout;
import com.vivo.mobilead.unified.base.view.area.AdFiveElementLinearLayoutView;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.unified.base.view.area.AdRoundCornerView;
import com.vivo.mobilead.unified.base.view.area.AdRoundImageView;
import com.vivo.mobilead.unified.base.view.area.BtnAdInstallView;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.unified.base.view.splash.SlideManager;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import guard.core.runtime.text.codec.StringDecoder;
import guard.core.runtime.text.codec.StringDecryptorAlt;
import guard.ui.widget.style.InstallViewDecorator;

/**
 * Serves as the InteractionListener for the gesture action views it creates, so shake and slide
 * triggers reach the same OnADWidgetItemClickListener that taps on the ad areas use.
 */
public class InterstitialDialog extends BaseInterstitialDialog implements DialogInterface.OnShowListener, InteractionListener {
    private static final String TAG = null;
    /**
     * Created only in initData's non-app branch when the active button is a wipe type, so it stays
     * null for app-style ads; dismiss then falls back to mAppBgWipeImageView.
     */
    private WipeImageView mAdWipeImageView;
    /**
     * Full-size image for non-app ads; it is added after the app layer, so it draws above it, and
     * initData hides it for app, rpk and appointment ads.
     */
    public AdRoundImageView mAdImageView;
    public AdGifView mIconView;
    public TextView mAppTitleView, mAppDescView;
    /**
     * Fixed 106.67dp band that centres the icon and, when mVersion is 1, also hosts the first
     * action view.
     */
    public AdClickRelativeLayout mIconParentView;
    private RatingDownloadView mAppRdv;
    public BtnAdInstallView mInstallView;
    /**
     * Vertical column drawn over mAppbgView; children are added in this order: icon band, title,
     * optional name row, description, rating, optional action view, optional five-element block,
     * install button, optional developer row.
     */
    private LinearLayout mAppInfoParentView;
    /**
     * App layer that holds the background image, its optional wipe overlay and the info column;
     * initData shows it only for app, rpk and appointment ads.
     */
    private AdRoundCornerView mAppParentView;
    private AdRoundImageView mAppbgView;
    /**
     * Overlay added in createAdView only for wipe-type active buttons, with a copy of the
     * background's layout params so both cover the same area.
     */
    private WipeImageView mAppBgWipeImageView;
    /**
     * Null unless mVersion is 1; each later creation replaces the earlier one, so dismiss reads
     * angle, speed and distance from the last manager created.
     */
    private VivoActionViewManager mVivoActionViewManager;
    /**
     * Action view placed in the info column; kept so initData can remove it again when material
     * type 20 uses the icon layout.
     */
    private View noImageActionView;

    /**
     * Sizes the dialog content at 260dp wide, or 276dp when five-element info is shown to leave
     * room for the extra text; height wraps content.
     */
    public InterstitialDialog(Context context, ADItemData adItemData, NormalAppInfo appInfo, SimpleAdInfo adInfo,
                              String sourceAppend, OnADWidgetItemClickListener onADWidgetClickListener,
                              IMediaCallbackImpl mediaCallback, int version) {
        super(context, adItemData, appInfo, adInfo, sourceAppend, onADWidgetClickListener, mediaCallback, version);

        int width = DensityUtils.dp2px(getContext(), 260);
        if (FiveElementCheckUtil.shouldShowElement(adItemData)){
            width = DensityUtils.dp2px(getContext(), 276);
        }
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setContentView(superRootView, new ViewGroup.LayoutParams(width, height));
    }

    /**
     * Toggles the name and developer views that addFiveImage builds; the null checks cover ads
     * where no five-element views were created.
     */
    private void setImageFiveVisibility(int visibility) {
        if (mTvAppName != null) {
            mTvAppName.setVisibility(visibility);
        }
        if (mTvAppDeveloper != null) {
            mTvAppDeveloper.setVisibility(visibility);
        }
    }

    /**
     * Toggles the developer and name views built by addFiveNoImage and addFiveNoImageName; null
     * when five-element info is off.
     */
    private void setNoImageFiveVisibility(int visibility) {
        if (mTvNoImageAppDeveloper != null) {
            mTvNoImageAppDeveloper.setVisibility(visibility);
        }
        if (mTvAppNameNoImage != null) {
            mTvAppNameNoImage.setVisibility(visibility);
        }
    }

    /**
     * Builds every view for both layouts, whichever ad kind arrives, so initData only has to
     * switch visibility and bind data; the ad area is 266.67dp tall, matching the background image
     * height.
     */
    @Override
    public void createAdView() {
        int adImageWidth = DensityUtils.dp2px(getContext(), 266.67f);

        mADParentView = new AdRoundCornerView(getContext());
        LinearLayout.LayoutParams paramsad = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adImageWidth);
        mADParentView.setLayoutParams(paramsad);
        // Initial plain background; initData replaces it with a rounded drawable once the ad kind
        // is known.
        mADParentView.setBackgroundColor(Color.parseColor(StringDecoder.decrypt(new byte[]{},250)));
        mRootView.addView(mADParentView);

        // Added to mADParentView before mAdImageView, so the ad image draws on top whenever both
        // are visible.
        mAppParentView = new AdRoundCornerView(getContext());
        RelativeLayout.LayoutParams appParentViewparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAppParentView.setLayoutParams(appParentViewparams);
        mADParentView.addView(mAppParentView);


        mAppbgView = new AdRoundImageView(getContext(), DensityUtils.dp2px(getContext(), 3.33f));
        mAppbgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams paramsbg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 266.67f));
        mAppbgView.setLayoutParams(paramsbg);
        mAppParentView.addView(mAppbgView);

        // Added after mAppbgView with the same size, so the wipe overlay sits exactly over the
        // background image.
        if (adItemData != null && adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()) {
            mAppBgWipeImageView = createWipeImageView();
            mAppParentView.addView(mAppBgWipeImageView, new RelativeLayout.LayoutParams(paramsbg));
        }

        // Added after the background and its overlay so the text column draws above them.
        mAppInfoParentView = new LinearLayout(getContext());
        mAppInfoParentView.setOrientation(LinearLayout.VERTICAL);
        mAppInfoParentView.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams paramsParent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAppInfoParentView.setLayoutParams(paramsParent);
        mAppParentView.addView(mAppInfoParentView);


        mAdImageView = new AdRoundImageView(getContext(), DensityUtils.dp2px(getContext(), 3.33f));
        mAdImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams adImageViewparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAdImageView.setLayoutParams(adImageViewparams);
        mADParentView.addView(mAdImageView);

        mIconParentView = new AdClickRelativeLayout(getContext());
        LinearLayout.LayoutParams paramsIcon = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 106.67f));
        mIconParentView.setLayoutParams(paramsIcon);
        // Background of the icon band comes from a bundled asset drawable.
        mIconParentView.setBackgroundDrawable(AssetsTool.getDrawable(getContext(),StringDecryptorAlt.decrypt(new byte[]{},125)));
        mIconView = new AdGifView(getContext(), DensityUtils.dp2px(getContext(), 11));
        int gifSize = DensityUtils.dp2px(getContext(), 65.33f);
        RelativeLayout.LayoutParams img = new RelativeLayout.LayoutParams(gifSize, gifSize);
        img.addRule(RelativeLayout.CENTER_IN_PARENT);
        mIconView.setLayoutParams(img);
        mIconParentView.addView(mIconView);

        // This first manager's action view goes into the icon band; the block further down creates
        // a second manager and overwrites mVivoActionViewManager.
        if (mVersion == 1) {
            mVivoActionViewManager = new VivoActionViewManager(getContext(), adItemData, mOnADWidgetClickListener, this);

            View actionView = mVivoActionViewManager.getActionView();
            if (actionView != null) {
                mIconParentView.addView(actionView);
            }
        }

        mAppInfoParentView.addView(mIconParentView);

        mAppTitleView = new TextView(getContext());
        mAppTitleView.setTextColor(Color.parseColor(StringDecryptorAlt.decrypt(new byte[]{},130)));
        mAppTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.33f);
        mAppTitleView.setSingleLine();
        mAppTitleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTitle.setMargins(0, DensityUtils.dp2px(getContext(), 20f), 0, DensityUtils.dp2px(getContext(), 7f));
        mAppTitleView.setLayoutParams(paramsTitle);
        mAppInfoParentView.addView(mAppTitleView);
        // The name-and-version row goes directly under the title; initData hides the title when
        // this row is used.
        if (FiveElementCheckUtil.shouldShowElement(adItemData)){
            addFiveNoImageName();
        }

        mAppDescView = new TextView(getContext());
        mAppDescView.setTextColor(Color.parseColor(StringDecoder.decrypt(new byte[]{},232)));
        mAppDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.67f);
        mAppDescView.setSingleLine();
        mAppDescView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams paramSelfDesc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAppDescView.setLayoutParams(paramSelfDesc);
        mAppInfoParentView.addView(mAppDescView);

        mAppRdv = new RatingDownloadView(getContext());
        LinearLayout.LayoutParams paramsRdv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsRdv.setMargins(0, DensityUtils.dp2px(getContext(), 5f), 0, 0);
        mAppInfoParentView.addView(mAppRdv, paramsRdv);

        // A second action view goes into the info column and is tracked in noImageActionView. A
        // slide layer is added to mADParentView, and the view with the returned id gets tag 8 and
        // the background's size, raised 56.33dp from the bottom.
        if (mVersion == 1) {
            mVivoActionViewManager = new VivoActionViewManager(getContext(), adItemData, mOnADWidgetClickListener, this);

            View actionView = mVivoActionViewManager.getActionView();
            noImageActionView = actionView;
            if (actionView != null) {
                mAppInfoParentView.addView(actionView);

                int idSeq = SlideManager.addSlideLayerIfNeed(this, -1, adItemData, getContext(), mADParentView, mVivoActionViewManager);
                View view = mADParentView.findViewById(idSeq);
                if (view != null) {
                    view.setTag(8);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(paramsbg);
                    layoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 56.33f);
                    view.setLayoutParams(layoutParams);
                }
            }
        }

        // The image-layout five-element block sits between the action view and the install button.
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            addFiveImage();
        }

        // Install button; setText takes its label from adItemData, and it gets tag 9, unlike the
        // tag 8 used on area views.
        mInstallView = new BtnAdInstallView(getContext());
        mInstallView.setBtnBig();
        InstallViewDecorator.decorate(mInstallView);
        mInstallView.setText(adItemData);

        LinearLayout.LayoutParams paramsInstallBtn = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsInstallBtn.setMargins(0, DensityUtils.dp2px(getContext(), 6), 0, 0);
        paramsInstallBtn.gravity = Gravity.CENTER;
        mInstallView.setLayoutParams(paramsInstallBtn);
        mAppInfoParentView.addView(mInstallView);
        // The developer and size row is added below the install button.
        if (FiveElementCheckUtil.shouldShowElement(adItemData)){
            addFiveNoImage();
        }

        mInstallView.setTag(9);
        mInstallView.setOnAWClickListener(mOnADWidgetClickListener);

        // Image, background, wipe overlays and the icon band get the click listener only when area
        // clicks are allowed for this ad. Otherwise taps reach the listener only through the
        // install button, the action views and the five-element blocks, which are wired
        // regardless.
        if (AdClickComplianceUtil.isAreaClickable(adItemData)) {
            if (mAppParentView != null) {
                mAppParentView.setTag(8);
                mAppParentView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }

            if (mAppbgView != null) {
                mAppbgView.setTag(8);
                mAppbgView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }

            if (mAdImageView != null) {
                mAdImageView.setTag(8);
                mAdImageView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }

            if (mAdWipeImageView != null) {
                mAdWipeImageView.setTag(8);
                mAdWipeImageView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }

            if (mAppBgWipeImageView != null) {
                mAppBgWipeImageView.setTag(8);
                mAppBgWipeImageView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }

            if (mIconParentView != null) {
                if (mIconParentView != null) {
                    mIconParentView.setTag(8);
                    mIconParentView.setOnADWidgetClickListener(mOnADWidgetClickListener);
                }
                if (mIconView != null) {
                    mIconView.setTag(8);
                    mIconView.setOnADWidgetClickListener(mOnADWidgetClickListener);
                }
            }
        }
    }

    /**
     * super.dismiss runs first. Angle, speed and distance default to 0 when no action manager
     * exists. For wipe-type buttons, the distance from the ad image's wipe view takes precedence
     * over the background's wipe view and the manager's value.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        double shankAngel = 0;
        double shakeSpeed = 0;
        double wipeDistance = 0;
        if (mVivoActionViewManager != null) {

            shankAngel = mVivoActionViewManager.getAngel();
            shakeSpeed = mVivoActionViewManager.getSpeed();
            wipeDistance = mVivoActionViewManager.getDistance();
        }

        if (adItemData != null && adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()) {
            if (mAdWipeImageView != null) {
                wipeDistance = mAdWipeImageView.getDistance();
            } else if (mAppBgWipeImageView != null) {
                wipeDistance = mAppBgWipeImageView.getDistance();
            }
        }

        // The three measurements go out with the ad-over report, followed by the app-store
        // hand-off for this ad.
        ReportUtil.reportAdOver(adItemData, mSourceAppend, shankAngel, shakeSpeed, wipeDistance);
        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    /**
     * Does nothing when mSimpleAdInfo is null, leaving every view as createAdView built it.
     * Otherwise it chooses between the app layer and the plain image layer and binds data into the
     * chosen one.
     */
    @Override
    public void initData() {
        if (mSimpleAdInfo == null)
            return;

        refershInterstitialStyle();

        // App, rpk and appointment ads use the app layer on a white rounded background and hide
        // the plain ad image.
        if (mSimpleAdInfo.isAppAd() || mSimpleAdInfo.isRpkAd() || mSimpleAdInfo.isAppointmentAd()) {
            mADParentView.setBackgroundDrawable(getADBg(Color.WHITE));
            mAppParentView.setVisibility(View.VISIBLE);
            mAdImageView.setVisibility(View.GONE);

            // Material type 20 selects the icon-and-text layout: icon band, title and description
            // visible, background image hidden.
            if (mSimpleAdInfo.getMaterialType() == 20) {
                mIconParentView.setVisibility(View.VISIBLE);
                mAppTitleView.setVisibility(View.VISIBLE);
                mAppDescView.setVisibility(View.VISIBLE);
                mAppbgView.setVisibility(View.GONE);

                // A static icon is set straight from the bitmap. A GIF icon is loaded
                // asynchronously, and decoding is posted to the icon view so it runs on that
                // view's thread, with a white overlay colour for the rounded corners.
                if (!mSimpleAdInfo.isGifAppIconUrl()) {
                    mIconView.setImageBitmap(mSimpleAdInfo.getAppIconBitmap());
                } else {
                    VivoImageloader.get().loadImage(mSimpleAdInfo.getAppIconUrl(), new SimpleImageLoadLoadListener() {
                        @Override
                        public void onSuccess(final String imageUrl, final byte[] gifBytes, final File gifFile) {
                            mIconView.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    mIconView.setGifRoundWithOverlayColor(Color.WHITE);
                                    mIconView.decode(gifBytes, gifFile);
                                }
                            });
                        }
                    });
                }
                ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, mAppTitleView, mSimpleAdInfo.getAppTitle());

                mAppDescView.setText(mSimpleAdInfo.getAppDesc());

                // The rating row is shown only with a positive score and a non-empty download
                // count. Otherwise it becomes INVISIBLE, which keeps its space in the column. The
                // top margin is 14dp in portrait and 9dp in landscape.
                if (mNormalAppInfo.getScore() > 0 && !TextUtils.isEmpty(mNormalAppInfo.getDownloadCount())) {
                    mAppRdv.setDownloadStr(mNormalAppInfo.getDownloadCount() + StringDecoder.decrypt(new byte[]{},173));
                    mAppRdv.setRating(mNormalAppInfo.getScore());
                    int orientation = getContext().getResources().getConfiguration().orientation;
                    LinearLayout.LayoutParams paramsRdv = (LinearLayout.LayoutParams) mAppRdv.getLayoutParams();
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        paramsRdv.setMargins(0, DensityUtils.dp2px(getContext(), 14f), 0, 0);
                    } else {
                        paramsRdv.setMargins(0, DensityUtils.dp2px(getContext(), 9f), 0, 0);
                    }
                    mAppRdv.setLayoutParams(paramsRdv);
                    mAppRdv.setVisibility(View.VISIBLE);
                } else {
                    mAppRdv.setVisibility(View.INVISIBLE);
                }

                // With five-element info, the rating and title are hidden, and the larger name row
                // takes over. The name is one line, at most 6 ems, ellipsized, followed by the
                // version. The developer line combines developer with size divided by 1024. The
                // image-layout name and developer views are hidden.
                if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                    if (mTvAppDeveloper != null) {
                        NormalAppInfo app = adItemData.getNormalAppInfo();
                        mAppRdv.setVisibility(View.GONE);
                        mAppTitleView.setVisibility(View.GONE);
                        mTvAppNameNoImage.setMaxLines(1);
                        mTvAppNameNoImage.setMaxEms(6);
                        mTvAppNameNoImage.setEllipsize(TextUtils.TruncateAt.END);
                        ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, mTvAppNameNoImage, app.getName());
                        mTvAppVersionNoImage.setMaxLines(1);
                        mTvAppVersionNoImage.setEllipsize(TextUtils.TruncateAt.END);
                        mTvAppVersionNoImage.setText(StringDecoder.decrypt(new byte[]{},80)+ app.getVersionName());
                        mTvNoImageAppDeveloper.setText(adItemData.getNormalAppInfo().getDeveloper() + StringDecryptorAlt.decrypt(new byte[]{},132) + adItemData.getNormalAppInfo().getSize() / 1024 + StringDecoder.decrypt(new byte[]{},241));
                        setImageFiveVisibility(View.GONE);
                    }

                }
                // In the icon layout the action view inside the info column is removed; the check
                // avoids removing a view that was never added.
                if (mVersion == 1) {
                    if (mAppInfoParentView.indexOfChild(noImageActionView) >= 0) {
                        mAppInfoParentView.removeView(noImageActionView);
                    }
                }
            } else {
                // Image-style app ad: text rows are hidden and the background image, plus its wipe
                // overlay if present, shows the ad bitmap.
                mIconParentView.setVisibility(View.GONE);
                mAppTitleView.setVisibility(View.GONE);
                mAppDescView.setVisibility(View.GONE);
                mAppRdv.setVisibility(View.GONE);
                mAppbgView.setVisibility(View.VISIBLE);
                mAppbgView.setImageBitmap(mSimpleAdInfo.getAdBitmap());
                if (mAppBgWipeImageView != null) {
                    mAppBgWipeImageView.setImageBitmap(mSimpleAdInfo.getAdBitmap());
                }
                // The info column shrinks to wrap its content and anchors to the bottom centre of
                // the app layer, leaving the install button over the image.
                RelativeLayout.LayoutParams paramsAppInfo = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsAppInfo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                paramsAppInfo.addRule(RelativeLayout.CENTER_HORIZONTAL);

                LinearLayout.LayoutParams paramsInstallBtn = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsInstallBtn.setMargins(0, DensityUtils.dip2px(getContext(), 8f), 0, DensityUtils.dip2px(getContext(), 23.33f));
                paramsInstallBtn.gravity = Gravity.CENTER;

                // With five-element info, the image-layout rows are filled: name at most 7 ems,
                // version, size divided by 1024, developer. The no-image rows are hidden, and the
                // install button keeps its original margins. Otherwise the button gets 8dp top and
                // 23.33dp bottom margins.
                if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                    NormalAppInfo app = adItemData.getNormalAppInfo();
                    mTvAppName.setMaxLines(1);
                    mTvAppName.setMaxEms(7);
                    mTvAppName.setEllipsize(TextUtils.TruncateAt.END);
                    ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, mTvAppName, app.getName());
                    mTvAppVersion.setMaxLines(1);
                    mTvAppVersion.setEllipsize(TextUtils.TruncateAt.END);
                    mTvAppVersion.setText(StringDecryptorAlt.decrypt(new byte[]{},176) + app.getVersionName());
                    mTvAppSize.setText(app.getSize() / 1024 + StringDecryptorAlt.decrypt(new byte[]{},90));
                    mTvAppDeveloper.setText(app.getDeveloper());
                    setNoImageFiveVisibility(View.GONE);
                } else {
                    mInstallView.setLayoutParams(paramsInstallBtn);
                }
                mAppInfoParentView.setLayoutParams(paramsAppInfo);
            }
            // Ad style 6 hides the install button for app, rpk and appointment ads, in either
            // layout.
            if (6 == mSimpleAdInfo.getAdStyle()) {
                mInstallView.setVisibility(View.GONE);
            }

        } else {
            // Non-app ads show only the ad image on a rounded background; a wipe-type button adds
            // an overlay here, using the image's own layout params so both cover the same area.
            mADParentView.setBackgroundDrawable(getADBg(Color.parseColor(StringDecoder.decrypt(new byte[]{},219))));
            mAppParentView.setVisibility(View.GONE);
            mAdImageView.setVisibility(View.VISIBLE);
            mAdImageView.setImageBitmap(mSimpleAdInfo.getAdBitmap());
            if (adItemData != null && adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()) {
                mAdWipeImageView = createWipeImageView();
                mADParentView.addView(mAdWipeImageView, mAdImageView.getLayoutParams());
            }

            if (mAdWipeImageView != null) {
                mAdWipeImageView.setImageBitmap(mSimpleAdInfo.getAdBitmap());
            }

            // A new manager is created for this layout. Its action view is added only when it
            // carries RelativeLayout params, which are anchored to the bottom. The slide layer
            // found by the returned id is sized like the ad image and tagged 8.
            if (mVersion == 1) {
                mVivoActionViewManager = new VivoActionViewManager(getContext(), adItemData, mOnADWidgetClickListener, this);

                View actionView = mVivoActionViewManager.getActionView();
                if (actionView != null && actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionView.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    mADParentView.addView(actionView);
                    int idSeq = SlideManager.addSlideLayerIfNeed(this, -1, adItemData, getContext(), mADParentView, mVivoActionViewManager);
                    View view = mADParentView.findViewById(idSeq);
                    if (view != null) {
                        view.setTag(8);
                        view.setLayoutParams(new RelativeLayout.LayoutParams(mAdImageView.getLayoutParams()));
                    }
                }

            }
        }
    }

    /**
     * Callers check isWipeType first, so adItemData and its active button are non-null here. The
     * distance threshold comes from the button's trigger threshold, falling back to 10 when none
     * is set.
     */
    private WipeImageView createWipeImageView() {
        WipeImageView wipeImageView = new WipeImageView(getContext());
        TriggerThreshold triggerThreshold = adItemData.getActiveButton().getTriggerThreshold();
        if (triggerThreshold != null) {

            wipeImageView.setDistanceThreshold(triggerThreshold.getDistance());
        } else {
            wipeImageView.setDistanceThreshold(10f); //默认设置
        }
        return wipeImageView;
    }

    /**
     * Builds a vertical block with a row of name, version and size above the developer line. Name
     * and version get 3dp right margins to separate the three fields. Each text has a 1dp shadow
     * offset 1dp down. The whole block is tagged 8 and clickable, whatever the area-click setting.
     */
    private void addFiveImage() {
        AdFiveElementLinearLayoutView fiveElementLayoutView = new AdFiveElementLinearLayoutView(getContext());
        LinearLayout.LayoutParams paramsFive = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fiveElementLayoutView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout appInfoLayoutView = new LinearLayout(getContext());
        appInfoLayoutView.setOrientation(LinearLayout.HORIZONTAL);

        mTvAppName = new TextView(getContext());
        mTvAppName.setGravity(Gravity.CENTER);
        mTvAppName.setTextColor(Color.parseColor(StringDecryptorAlt.decrypt(new byte[]{},193)));
        mTvAppName.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(StringDecryptorAlt.decrypt(new byte[]{},158)));
        mTvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppName.setSingleLine();
        mTvAppName.setEllipsize(TextUtils.TruncateAt.END);
        appInfoLayoutView.addView(mTvAppName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((LinearLayout.LayoutParams) mTvAppName.getLayoutParams()).rightMargin = DensityUtils.dip2px(getContext(), 3);

        mTvAppVersion = new TextView(getContext());
        mTvAppVersion.setTextColor(Color.parseColor(StringDecryptorAlt.decrypt(new byte[]{},61)));
        mTvAppVersion.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(StringDecoder.decrypt(new byte[]{},55)));
        mTvAppVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppVersion.setSingleLine();
        mTvAppVersion.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        appInfoLayoutView.addView(mTvAppVersion, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((LinearLayout.LayoutParams) mTvAppVersion.getLayoutParams()).rightMargin = DensityUtils.dip2px(getContext(), 3);

        mTvAppSize = new TextView(getContext());
        mTvAppSize.setTextColor(Color.parseColor(StringDecryptorAlt.decrypt(new byte[]{},187)));
        mTvAppSize.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(StringDecryptorAlt.decrypt(new byte[]{},224)));
        mTvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppSize.setSingleLine();
        mTvAppSize.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        appInfoLayoutView.addView(mTvAppSize);

        mTvAppDeveloper = new TextView(getContext());
        mTvAppDeveloper.setGravity(Gravity.CENTER);
        mTvAppDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        mTvAppDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppDeveloper.setTextColor(Color.parseColor(StringDecoder.decrypt(new byte[]{},74)));
        mTvAppDeveloper.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(StringDecryptorAlt.decrypt(new byte[]{},6)));

        fiveElementLayoutView.addView(appInfoLayoutView);
        fiveElementLayoutView.addView(mTvAppDeveloper);

        fiveElementLayoutView.setTag(8);
        fiveElementLayoutView.setOnADWidgetClickListener(mOnADWidgetClickListener);
        mAppInfoParentView.addView(fiveElementLayoutView, paramsFive);
    }

    /**
     * Builds a centred horizontal row of name and version at 20dp, matching the title's scale. It
     * has 10dp above and below, and the whole row is tagged 8 and clickable.
     */
    private void addFiveNoImageName() {
        // 图片为空而且显示五要素
        AdFiveElementLinearLayoutView mFiveElementLayout = new AdFiveElementLinearLayoutView(getContext());
        mFiveElementLayout.setOrientation(LinearLayout.HORIZONTAL);
        mFiveElementLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mTvAppNameNoImage = new TextView(getContext());
        mTvAppNameNoImage.setTextColor(Color.parseColor(StringDecoder.decrypt(new byte[]{},18)));
        mTvAppNameNoImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        mTvAppNameNoImage.setSingleLine();
        mTvAppNameNoImage.setEllipsize(TextUtils.TruncateAt.END);
        mTvAppNameNoImage.setPadding(0, 0, DensityUtils.dp2px(getContext(), 3), 0);
        mTvAppNameNoImage.setGravity(Gravity.CENTER);
        mFiveElementLayout.addView(mTvAppNameNoImage);

        mTvAppVersionNoImage = new TextView(getContext());
        mTvAppVersionNoImage.setTextColor(Color.parseColor(StringDecoder.decrypt(new byte[]{},198)));
        mTvAppVersionNoImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        mTvAppVersionNoImage.setSingleLine();
        mTvAppVersionNoImage.setEllipsize(TextUtils.TruncateAt.END);
        mTvAppVersionNoImage.setGravity(Gravity.CENTER);
        mFiveElementLayout.addView(mTvAppVersionNoImage);
        mFiveElementLayout.setTag(8);
        mFiveElementLayout.setOnADWidgetClickListener(mOnADWidgetClickListener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = layoutParams.topMargin = DensityUtils.dip2px(getContext(), 10);
        mAppInfoParentView.addView(mFiveElementLayout, layoutParams);
    }

    /**
     * The gravity and 13dp/10dp margins computed here are applied to the row container when it is
     * added to the column, not to the developer text view.
     */
    private void addFiveNoImage() {
        AdFiveElementLinearLayoutView mFiveElementLayout = new AdFiveElementLinearLayoutView(getContext());
        mFiveElementLayout.setOrientation(LinearLayout.HORIZONTAL);

        mTvNoImageAppDeveloper = new TextView(getContext());
        mTvNoImageAppDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        mTvNoImageAppDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvNoImageAppDeveloper.setTextColor(Color.parseColor(StringDecryptorAlt.decrypt(new byte[]{},104)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dp2px(getContext(), 13);
        layoutParams.bottomMargin = DensityUtils.dp2px(getContext(), 10);
        mFiveElementLayout.addView(mTvNoImageAppDeveloper);

        mTvAppSizeNoImage = new TextView(getContext());
        mTvAppSizeNoImage.setEllipsize(TextUtils.TruncateAt.END);
        mTvAppSizeNoImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppSizeNoImage.setTextColor(Color.parseColor(StringDecoder.decrypt(new byte[]{},128)));


        mFiveElementLayout.addView(mTvAppSizeNoImage);

        mFiveElementLayout.setTag(8);
        mFiveElementLayout.setOnADWidgetClickListener(mOnADWidgetClickListener);
        mAppInfoParentView.addView(mFiveElementLayout, layoutParams);
    }


    /**
     * Builds a filled rounded rectangle with a 3.33dp radius. The eight outer radii are x/y pairs
     * for the four corners, so every corner is rounded equally.
     */
    private Drawable getADBg(int bgColor) {
        int radius = DensityUtils.dp2px(getContext(), 3.33f);
        float[] outerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable bgdDrawable = new ShapeDrawable(roundRectShape);
        bgdDrawable.getPaint().setColor(bgColor);
        bgdDrawable.getPaint().setStyle(Paint.Style.FILL);
        return bgdDrawable;
    }

    /**
     * Only acts when a click listener exists. It sets every coordinate on the analysis to -999,
     * marks it as a button click in area 3 with a SHAKE trigger, and passes a null view to the
     * listener. A null analysis is still forwarded.
     */
    @Override
    public void onShake(Analysis analysis) {
        if (mOnADWidgetClickListener != null) {
            if (analysis != null) {
                analysis.setRawX(-999).setRawY(-999)
                        .setX(-999).setY(-999)
                        .setBtnClick(true)
                        .setBtnClickArea(3)
                        .setTriggerAction(Constants.TriggerAction.SHAKE);
            }

            mOnADWidgetClickListener.onClick(null, analysis);
        }
    }

    /**
     * Same as onShake, except angle and speed are zeroed, area 2 and the SLIDE trigger are used,
     * and the slid view is passed to the listener.
     */
    @Override
    public void onSlide(View view, Analysis analysis) {
        if (mOnADWidgetClickListener != null) {
            if (analysis != null) {
                analysis.setRawX(-999).setRawY(-999)
                        .setX(-999).setY(-999)
                        .setAngle(0d)
                        .setSpeed(0d)
                        .setBtnClick(true)
                        .setBtnClickArea(2)
                        .setTriggerAction(Constants.TriggerAction.SLIDE);
            }

            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }
}
