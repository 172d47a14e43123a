/*
 * Turns the wrapper's loaded ad into a banner view and reports its life to the app. When the
 * material arrives, onMaterialSuccess builds the view before notifySuccess runs. The view is a
 * full-size image if the first image bitmap is available, otherwise an optional icon beside a
 * title and summary, with an ad tag and a close button on top. A pre-draw watcher reports exposure
 * once, when the view is first shown. Clicks from the root, image and icon share one listener that
 * handles the jump and reports it. Closing reports, tells the listener and destroys the view, and
 * request and material failures reach the listener as VivoAdError.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.view.ADTagView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.BannerGifView;
import com.vivo.mobilead.unified.base.view.area.BannerLinearLayout;
import com.vivo.mobilead.unified.base.view.area.BannerRelativeRootView;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;

import java.util.List;

/**
 * Banner 广告的公共部分：自有广告的物料到达后构建 banner 视图（图片，或图标+标题+描述），
 * 并把它的展示、点击、关闭交给开发者
 */
public abstract class BaseBannerAdWrap extends BaseAdWrap {

    /** banner 宽高比 640:100 */
    private static final float BANNER_RATIO = 6.4f;

    /**
     * Used to build every view and to handle click jumps.
     */
    public Activity activity;
    /**
     * May be null. Every notification checks it before calling.
     */
    public UnifiedVivoBannerAdListener bannerAdListener;
    /**
     * Set once the material loads. destroy detaches it from its parent.
     */
    public View bannerAdView;

    /**
     * Set on the first exposure and never reset, so exposure is reported once per wrapper, even if
     * the view is detached and attached again.
     */
    private boolean mShowReported;

    public BaseBannerAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.activity = activity;
    }

    public void setBannerAdListener(UnifiedVivoBannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    @Override
    public int getAdType() {
        // Ad type 3 is sent with the request, and getReportAdType gives the same code as text for
        // reports.
        return 3;
    }

    @Override
    public String getReportAdType() {
        return "3";
    }

    @Override
    public void onMaterialSuccess(@NonNull ADItemData item) {
        super.onMaterialSuccess(item);
        // super runs first, so adItemData is already the loaded item. The view is built before
        // notifySuccess, so a subclass can hand bannerAdView to the app there.
        bannerAdView = createBannerView(item);
        notifySuccess();
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);
        // Reached for both request and material failures, because the base class calls onFailed
        // after a material failure.
        notifyFailed(error);
    }

    public void notifyFailed(@NonNull AdError error) {
        if (bannerAdListener != null) {
            bannerAdListener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removes the view from whatever ViewGroup holds it. A view that is not attached to a
        // parent is left alone.
        if (bannerAdView != null && bannerAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
        }
    }

    /**
     * One listener is shared by the root, the image and the icon. It reads adItemData at click
     * time, not the item the view was built from.
     */
    private final OnADWidgetItemClickListener clickListener = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View view, Analysis analysis) {
            onAdClick(adItemData, analysis);
        }
    };

    private View createBannerView(ADItemData item) {
        // Uses the shorter screen side, so the banner has the same size in both orientations. The
        // height is round(width / 6.4): for example, 1080 gives 168.75, which rounds to 169 px.
        int width = Math.min(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight());
        BannerRelativeRootView root = new BannerRelativeRootView(activity);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(width / BANNER_RATIO)));
        root.setBackgroundColor(Color.WHITE);
        root.setOnADWidgetClickListener(clickListener);

        AdMaterial material = item.getAdMaterial();
        List<String> images = material == null ? null : material.getImageUrls();
        // Only the first image URL is tried. A missing material, an empty list or a bitmap that
        // MaterialHelper cannot supply falls back to the icon-and-text layout.
        Bitmap image = images == null || images.isEmpty() ? null : MaterialHelper.from().getBitmap(images.get(0));
        if (image != null) {
            BannerGifView imageView = new BannerGifView(activity, DensityUtils.dp2px(activity, 3.33f));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(image);
            imageView.setOnADWidgetClickListener(clickListener);
            root.addView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        } else {
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = DensityUtils.dp2px(activity, 10);
            row.setPadding(padding, 0, padding, 0);
            Bitmap icon = MaterialHelper.from().getBitmap(AdItemDataUtil.getIconUrl(item));
            // The icon is skipped when its bitmap is unavailable, and the texts then start right
            // after the row's padding.
            if (icon != null) {
                BannerGifView iconView = new BannerGifView(activity, DensityUtils.dp2px(activity, 8));
                iconView.setImageBitmap(icon);
                iconView.setOnADWidgetClickListener(clickListener);
                int size = DensityUtils.dp2px(activity, 40);
                row.addView(iconView, new LinearLayout.LayoutParams(size, size));
            }
            BannerLinearLayout texts = new BannerLinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, 0, 0);
            // A null material shows an empty title and summary instead of failing.
            texts.addView(createText(material == null ? "" : material.getTitle(), 16, Color.BLACK));
            texts.addView(createText(material == null ? "" : material.getSummary(), 12, Color.GRAY));
            row.addView(texts);
            root.addView(row, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        // The tag and the close button are added after the content, so RelativeLayout draws them
        // above it.
        ADTagView tagView = new ADTagView(activity);
        tagView.setNewTagData(MaterialHelper.from().getBitmap(item.getAdLogo()), item.getAdText(), item.getTag(), false);
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        root.addView(tagView, tagParams);

        TextView closeView = createText("\u00d7", 16, Color.GRAY);
        closeView.setGravity(Gravity.CENTER);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClose();
            }
        });
        int closeSize = DensityUtils.dp2px(activity, 24);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(closeView, closeParams);

        // Watching starts before the view is returned, but nothing fires until the view is
        // attached and about to draw.
        watchExposure(root);
        return root;
    }

    /**
     * The text is one line, ellipsized at the end, and sized in sp so it follows the user's font
     * scale.
     */
    private TextView createText(String text, int sizeSp, int color) {
        TextView textView = new TextView(activity);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        textView.setText(text);
        return textView;
    }

    private void watchExposure(final View view) {
        final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // isShown is false while the view or an ancestor is hidden, or while the view is
                // not attached. A hidden banner therefore waits for a later frame.
                if (!mShowReported && view.isShown()) {
                    mShowReported = true;
                    // The listener removes itself inside the callback after the first report.
                    // Returning true lets every frame draw.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    onAdExposure(view);
                }
                return true;
            }
        };
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Added on each attach and removed on each detach, so the listener lives only on
                // the observer of the window that currently holds the view.
                v.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
        });
    }

    private void onAdExposure(View view) {
        int[] location = new int[2];
        // The screen position and size go to both the third-party show event and the own show
        // report, before the app's onAdShow.
        view.getLocationOnScreen(location);
        ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW, -999, -999, -999, -999,
                view.getWidth(), view.getHeight(), location[0], location[1], adParams.getSourceAppend(), null);
        ReportUtil.reportAdShow(adItemData, view.getWidth(), view.getHeight(), location[0], location[1], getReportAdType(),
                adParams.getSourceAppend(), 1);
        if (bannerAdListener != null) {
            bannerAdListener.onAdShow();
        }
    }

    private void onAdClick(ADItemData itemData, Analysis analysis) {
        // A click that arrives before an ad item exists, or without analysis data, is dropped.
        if (itemData == null || analysis == null) {
            return;
        }
        analysis.setAutoDownload(false)
                .setSourceAppend(adParams.getSourceAppend())
                .setAdType(getReportAdType())
                .setBackUrlInfo(adParams.getBackUrlInfo())
                .setInterfaceVersion(1)
                .setRenderType(renderType);
        // The jump runs before reporting, so the click report carries its response code.
        int responseCode = JumpUtil.dealClick(activity, itemData, analysis);
        ShakeData shakeData = new ShakeData(itemData.getActiveButton());
        analysis.setClickResponse(responseCode);
        ReportUtil.reportAdClick(itemData, analysis, shakeData, false);
        // The third-party click is sent once per item, because the mark info flag is set after the
        // first send.
        if (itemData.getADMarkInfo() != null && !itemData.getADMarkInfo().isReportClick()) {
            ReportUtil.reportAdThirdPartyEvent(itemData, Constants.AdEventType.CLICK, analysis.rawX, analysis.rawY,
                    analysis.x, analysis.y, shakeData, -999, -999, -999, -999, adParams.getSourceAppend(), analysis.triggerAction);
            itemData.getADMarkInfo().setReportClick(true);
        }
        if (bannerAdListener != null) {
            bannerAdListener.onAdClick();
        }
    }

    private void onAdClose() {
        // The report and the listener come first. destroy then removes the banner from its parent
        // and cancels the style future.
        ReportUtil.reportAdClosed(adItemData, -1, -1, 1, getReportAdType(), adParams.getSourceAppend());
        if (bannerAdListener != null) {
            bannerAdListener.onAdClose();
        }
        destroy();
    }
}
