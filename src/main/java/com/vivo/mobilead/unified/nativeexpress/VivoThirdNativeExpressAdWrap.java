/*
 * Runs the own channel of a union native express load. Either loadAd asks the own server, or
 * handleBidResponse takes the ad the bidding server already chose. Both paths end in onAdLoaded,
 * which only stores the ad and reports success to the union. The view is built later, when the
 * union picks this channel and notifyAdReady calls updateView. The built view reports its first
 * attach as the show, its body clicks as clicks and its close button as close, all through
 * mAdListener.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.view.AdLogoView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.RequestTask;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.callback.RequestCallback;
import com.vivo.mobilead.unified.base.view.area.AdClickRelativeLayout;
import com.vivo.mobilead.unified.base.view.area.AdRoundImageView;
import com.vivo.mobilead.unified.nativead.ThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;

/**
 * The own (vivo) channel of a union native express load: the own server request, or the ad the bidding server
 * returned, drawn by the SDK as image, title, ad mark and close button.
 */
public class VivoThirdNativeExpressAdWrap extends ThirdNativeExpressAdWrap {

    /**
     * Set only by onAdLoaded. updateView, the click handler, the show handler and loadImage all
     * read it, and updateView builds nothing while it is null.
     */
    private ADItemData mAdItemData;

    public VivoThirdNativeExpressAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void loadAd() {
        // Ad type 5 matches getAdType of the non-union wrap. Passing mReport.reqId lets later
        // reports for this load be matched to the request.
        RequestTask.build()
                .setPosId(mAdParams.getPositionId())
                .setSourceAppend(mAdParams.getSourceAppend())
                .setAdType(5)
                .setFloorPrice(mAdParams.getFloorPrice())
                .setWxAppid(mAdParams.getWxAppId())
                .setRequestId(mReport.reqId)
                .setRequestCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(List<ADItemData> adItemDatas, long timeout) {
                        // Only the first ad of the list is used; any others are dropped.
                        onAdLoaded(adItemDatas.get(0));
                    }

                    @Override
                    public void onFailed(AdError error) {
                        // The server's code, message, token and show priority are all passed on,
                        // so the union can still rank this failed channel against the others.
                        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(false)
                                .setCode(error.getErrorCode()).setError(error.getErrorMsg())
                                .setToken(error.getToken()).setShowPriority(error.getShowPriority()));
                    }
                })
                .run();
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long timeout) {
        // No request is made on this path; the flag only marks that later reports come from a
        // bidding load.
        mIsBidding = true;
        onAdLoaded(adItemData);
    }

    private void onAdLoaded(ADItemData adItemData) {
        mAdItemData = adItemData;
        // Success carries id, token, show priority and request id for the union's choice. Building
        // the view waits until this channel is picked.
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(true)
                .setId(adItemData.getAdId()).setToken(adItemData.getToken())
                .setShowPriority(adItemData.getShowPriority()).setReqId(adItemData.getRequestID()));
    }

    @Override
    public void updateView() {
        // Without an ad, mNativeExpressView stays null and notifyAdReady answers "no ad view".
        // Once built, later calls return at once, so the app always gets the same view.
        if (mAdItemData == null || mNativeExpressView != null) {
            return;
        }
        final VivoNativeExpressView view = new VivoNativeExpressView(mContext);
        AdClickRelativeLayout body = new AdClickRelativeLayout(mContext);
        int pad = DensityUtils.dp2px(mContext, 8);
        body.setPadding(pad, pad, pad, pad);
        body.setBackgroundColor(Color.WHITE);
        LinearLayout column = new LinearLayout(mContext);
        column.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(mContext);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        title.setTextColor(Color.BLACK);
        if (mAdItemData.getAdMaterial() != null) {
            title.setText(mAdItemData.getAdMaterial().getTitle());
        }
        column.addView(title);

        final AdRoundImageView image = new AdRoundImageView(mContext, DensityUtils.dp2px(mContext, 4));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A positive size from AdParams is taken as dp. For example, a width of 300 becomes
        // dp2px(300), which is 900 px at density 3. Zero or a negative value falls back to
        // MATCH_PARENT for the width and WRAP_CONTENT for the height.
        int width = mAdParams.getNativeExpressWidth() > 0 ? DensityUtils.dp2px(mContext, mAdParams.getNativeExpressWidth())
                : LinearLayout.LayoutParams.MATCH_PARENT;
        int height = mAdParams.getNativeExpressHegiht() > 0 ? DensityUtils.dp2px(mContext, mAdParams.getNativeExpressHegiht())
                : LinearLayout.LayoutParams.WRAP_CONTENT;
        column.addView(image, new LinearLayout.LayoutParams(width, height));
        // The image may be filled right away from the material cache, or later, when the download
        // finishes.
        loadImage(image);
        body.addView(column);

        AdLogoView logo = new AdLogoView(mContext);
        logo.setLogoData(mAdItemData, mAdParams.getSourceAppend(), null, null);
        // -2 is WRAP_CONTENT, so the logo keeps its own size in the bottom-left corner.
        RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(-2, -2);
        logoLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        logoLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        body.addView(logo, logoLp);

        TextView close = new TextView(mContext);
        close.setText("\u00d7");
        close.setTextColor(Color.GRAY);
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(-2, -2);
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        body.addView(close, closeLp);
        // The close button only tells the app through onAdClose. Removing the view is left to the
        // app.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdListener != null) {
                    mAdListener.onAdClose(view);
                }
            }
        });

        body.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                // The jump result is stored in analysis before the click report, so the report
                // carries how the click was handled.
                analysis.setClickResponse(JumpUtil.dealClick(mContext, mAdItemData, analysis));
                ReportUtil.reportAdClick(mAdItemData, analysis);
                if (mAdListener != null) {
                    mAdListener.onAdClick(view);
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The listener removes itself on the first attach. The show is then reported once,
                // even if the app detaches and attaches the view again.
                v.removeOnAttachStateChangeListener(this);
                // The exposure time is set before the show report is sent, so that report can
                // include it.
                mAdItemData.setAdExposureTime(System.currentTimeMillis());
                ReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.SHOW, null);
                AppStoreBroadcast.send();
                if (mAdListener != null) {
                    mAdListener.onAdShow(view);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.addView(body);
        mNativeExpressView = view;
    }

    /**
     * Only the first image URL is used. A missing material, an empty list or an empty first URL
     * leaves the image blank.
     */
    private void loadImage(final ImageView image) {
        List<String> urls = mAdItemData.getAdMaterial() == null ? null : mAdItemData.getAdMaterial().getImageUrls();
        if (urls == null || urls.isEmpty() || TextUtils.isEmpty(urls.get(0))) {
            return;
        }
        // A bitmap already held by MaterialHelper is set right away, with no download.
        Bitmap bitmap = MaterialHelper.from().getBitmap(urls.get(0));
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
            return;
        }
        VivoImageloader.get().loadImage(urls.get(0), new SimpleImageLoadLoadListener() {
            @Override
            public void onSuccess(String imageUrl, final Bitmap loaded) {
                // The bitmap is set on the UI thread because Android views may only be changed
                // there. A failed download leaves the image empty.
                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        image.setImageBitmap(loaded);
                    }
                });
            }

            @Override
            public void onFail(VivoAdError error) {
            }
        });
    }
}
