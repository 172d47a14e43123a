/*
 * Runs an interstitial ad from load to close. The loadAd variants record a load type and delegate
 * to the base wrapper, and materialLoad and onMaterialSuccess decide when the listener hears
 * onAdReady. showAd then picks a video or an image dialog depending on whether the item carries a
 * Video object. showAd(BaseInterstitialDialog) wires the dialog's show, dismiss and feedback
 * events to exposure reporting, close handling and feedback state, and widget clicks go through
 * onAdClick before the dialog is dismissed. Playback position, start time, the click flag and
 * closeType are shared fields that reportVideoMonitor and onAdClose read later, while showVideoAd
 * hands the item to a separate activity with its listeners stored under the request id.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.interstitial.BaseInterstitialDialog;
import com.vivo.ad.interstitial.InterstitialDialog;
import com.vivo.ad.interstitial.SimpleAdInfo;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.Video;
import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.unified.base.util.ErrorHelper;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.SubString;
import com.vivo.mobilead.util.ThirdReportUtil;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.video.RewardVideoCallbackManager;

import java.util.List;
import java.util.Map;

import strings.strings.strings.codec.codec.StringDecoder;
import strings.strings.strings.codec.codec.ByteStringDecoder;

public abstract class BaseInterstitialAdWrap extends BaseAdWrap {

    private static final String TAG = "BaseInterstitialAdWrap";

    /**
     * Built by initInfo; showImageAdDialog writes bitmaps, titles and icon data into it, so it
     * must already exist when that method runs.
     */
    private SimpleAdInfo simpleAdInfo;

    /**
     * The dialog currently or last shown; it is kept after dismissal so the showing checks and
     * destroy can still reach it.
     */
    private BaseInterstitialDialog interstitialDialog;

    /**
     * Set once a third-party click is reported; after that, reportVideoMonitor no longer sends its
     * playback-based click event.
     */
    private boolean isClicked;

    /**
     * Guards reportVideoMonitor so its event goes out at most once, even though error, completion
     * and close can all call it.
     */
    private boolean isReportVideoMonitor;

    /**
     * Last playback position in milliseconds from onProgress, truncated to int; reportVideoMonitor
     * converts it to whole seconds.
     */
    private int mCurrentPosition;

    /**
     * Wall-clock time of the last onVideoStart; stays 0 if playback never started, and is sent as
     * a string in the monitor event.
     */
    private long mVideoStartTime;

    /**
     * Stays -1 until loadAdReal runs; onMaterialSuccess acts only when it is 1.
     */
    public int loadType = -1;

    /**
     * Sent as the close reason in onAdClose; the click listener changes it to 14 before
     * dismissing, otherwise the default 6 is reported.
     */
    private int closeType = 6;

    private static final int MAX_TITLE_LENGTH = 8;

    /**
     * Character limit passed to getFitString for the title in showImageAdDialog.
     */
    private static final int MAX_TITLE_LENGTH_N = 5;

    private static final int MAX_DESC_LENGTH = 15;

    /**
     * Character limit passed to getFitString for the description in showImageAdDialog.
     */
    private static final int MAX_DESC_LENGTH_N = 8;

    /**
     * 插屏广告回调
     */
    public UnifiedVivoInterstitialAdListener interstitialListener;
    public Activity activity;

    /**
     * The activity is kept separately because dialogs are built on it, clicks jump from it, and
     * showAd(dialog) skips show() when it is finishing.
     */
    public BaseInterstitialAdWrap(Activity context, AdParams adParams) {
        super(context, adParams);
        this.activity = context;
    }

    public void setInterstitialAdListener(UnifiedVivoInterstitialAdListener interstitialAdListener) {
        this.interstitialListener = interstitialAdListener;
    }

    /**
     * 视频缓冲监听回调
     */
    public MediaListener mediaListener;

    /**
     * Playback callbacks passed to both dialog types; they feed the position and start-time fields
     * and trigger the monitor report on error or completion.
     */
    private IMediaCallbackImpl iMediaCallback = new IMediaCallbackImpl() {

        @Override
        public void onProgress(long currentPosition, long duration) {
            super.onProgress(currentPosition, duration);
            // Only the latest position is kept, so the report after close reflects where playback
            // stopped.
            mCurrentPosition = (int) currentPosition;
        }

        @Override
        public void onVideoStart() {
            // 记录视频开始时间
            mVideoStartTime = System.currentTimeMillis();
        }

        @Override
        public void onVideoError(int what, int extra, String videoUrl) {
            reportVideoMonitor(ByteStringDecoder.decode(new byte[]{},215));
        }

        @Override
        public void onVideoCompletion() {
            reportVideoMonitor(StringDecoder.decode(new byte[]{},92));
        }

    };

    /**
     * Shared by every dialog this class builds; it filters out compliance-blocked clicks, reports
     * the click, and then closes the dialog.
     */
    private OnADWidgetItemClickListener onADWidgetClickListener = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View v, Analysis analysis) {
            if (analysis == null) {
                // A click without touch analysis is ignored entirely, with no report and no
                // dismissal.
                return;
            }
            VADLog.d(TAG, StringDecoder.decode(new byte[]{},58) + analysis.x + StringDecoder.decode(new byte[]{},230) + analysis.y + StringDecoder.decode(new byte[]{},174) + analysis.rawX + StringDecoder.decode(new byte[]{},18) + analysis.rawY);

            // If either compliance check matches, the touch is dropped before any report, so the
            // dialog stays open.
            if (AdClickComplianceUtil.isAreaClickView(analysis, adItemData) || AdClickComplianceUtil.isInterceptClickView(v, adItemData)) {
                return;
            }

            boolean needShow5Element = false;
            // The five-element flag is only ever true for clicks on a FiveElementLinearLayoutView,
            // and only when FiveElementCheckUtil approves the item.
            if(v instanceof FiveElementLinearLayoutView) {
                needShow5Element = FiveElementCheckUtil.shouldShowElement(adItemData);
            }
            onAdClick(adItemData, v, analysis, needShow5Element);

            // 点击后关闭插屏对话框
            if (interstitialDialog != null && interstitialDialog.isShowing()) {
                // closeType must be set before dismiss(), because dismissal runs the listener that
                // calls onAdClose, and that method reports closeType.
                closeType = 14;
                interstitialDialog.dismiss();
            }
        }
    };

    @Override
    public void loadAd() {
        // A plain load uses type 1, the only type for which onMaterialSuccess notifies readiness.
        loadAd(1);
    }

    @Override
    public void loadAd(int loadType) {
        loadAdReal(loadType, null);
    }

    public void loadAdReal(int loadType,Map<String,String> mapExtras) {
        this.loadType = loadType;
        // Type 2 passes 42 to the base loader and any other type passes 41; the extras map may be
        // null, as loadAd(int) passes.
        super.loadAd(loadType, loadType == 2 ? 42 : 41, -1, true, mapExtras);
    }

    @Override
    public int getAdType() {
        return 4;
    }

    @Override
    public boolean materialLoad(long adLoadStartTime) {
        // Video items finish here without the base material path. An empty video URL fails the
        // load, otherwise readiness is announced at once and the material is fetched afterwards.
        if (isVideoMaterial(adItemData)) {
            if (TextUtils.isEmpty(adItemData.getVideo().getVideoUrl())) {
                onFailed(new AdError(ClientAdErrorCode.NO_MATERIAL, ByteStringDecoder.decode(new byte[]{},63),
                        adItemData.getRequestID(),
                        adItemData.getToken(),
                        adItemData.getShowPriority()));
                return false;
            }
            notifySuccess();
            thirdReport();
            downloadActiveView();
            ViewUtils.fetchMaterial(adItemData);
            return true;
        } else {
            // Non-video items fetch their material first, then let the base class finish, which
            // can lead to onMaterialSuccess.
            ViewUtils.fetchMaterial(adItemData);
            return super.materialLoad(adLoadStartTime);
        }
    }

    @Override
    public String getReportAdType() {
        return StringDecoder.decode(new byte[]{},134);
    }

    public void notifySuccess() {
        // The ready time is stamped before listeners run, so it is already set if a listener calls
        // showAd straight away.
        setAdReadyTime(System.currentTimeMillis());
        if (interstitialListener != null) {
            interstitialListener.onAdReady();
        }
        if (null != mediaListener) {
            mediaListener.onVideoCached();
        }
    }

    @Override
    public void onMaterialSuccess(@NonNull ADItemData item) {
        // With loadType 2 this override does nothing, so for video loads readiness comes only from
        // materialLoad. With loadType 1 the base handling runs first, then simpleAdInfo is built,
        // then listeners are told.
        if (loadType == 1) {
            super.onMaterialSuccess(item);
            initInfo();
            notifySuccess();
        }
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        // Base failure handling runs before the listener is told, so the listener sees the
        // wrapper's updated state.
        super.onFailed(error);
        notifyFailed(error);
    }

    public void notifyFailed(@NonNull AdError error) {
        // Converts the internal AdError into the public VivoAdError, keeping only the code and
        // message.
        if (interstitialListener != null) {
            interstitialListener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    /**
     * 展示广告
     * 竞价模式下，竞价价格无效或高于广告价格时不展示
     */
    public void showAd() {

        // Each guard returns quietly except the bidding one: a missing item or an already showing
        // dialog is only logged.
        if (adItemData == null) {
            VOpenLog.d(TAG, StringDecoder.decode(new byte[]{},232));
            return;
        }
        if (interstitialDialog != null && interstitialDialog.isShowing()) {
            VOpenLog.d(TAG, ByteStringDecoder.decode(new byte[]{},234));
            return;
        }
        // In bidding mode 2 the bid must be positive and no higher than the item price. With a
        // price of 100, bids of 0 or 120 are rejected and 80 passes.
        if (adItemData.getBidMode() == 2 && (biddingPrice <=0 || biddingPrice > adItemData.getPrice())) {
            ErrorHelper.interstitialError(interstitialListener, new VivoAdError(ClientAdErrorCode.BIDDING_PRICE_INVALID, ByteStringDecoder.decode(new byte[]{},207)));
            return;
        }

        if (isVideoMaterial(adItemData)) {
            showVideoAdDialog();
        } else {
            showImageAdDialog();
        }
    }

    /**
     * Plays the video in InterstitialVideoActivity instead of a dialog, using the same bidding
     * guard as showAd but without the showing-dialog check.
     */
    public void showVideoAd(Activity activity) {
        if (adItemData == null) {
            return;
        }
        if (adItemData.getBidMode() == 2 && (this.biddingPrice <= 0 || this.biddingPrice > adItemData.getPrice())) {
            ErrorHelper.interstitialError(interstitialListener, new VivoAdError(ClientAdErrorCode.BIDDING_PRICE_INVALID, StringDecoder.decode(new byte[]{},196)));
            return;
        }

        String reqID = this.reqId;
        // The listeners cannot travel in the Intent, so they are stored in the manager under the
        // request id, and the id is passed as an extra so the activity can find them.
        RewardVideoCallbackManager.from().putInterstitialCallBack(reqID, interstitialListener);
        RewardVideoCallbackManager.from().putMediaListener(reqID, mediaListener);
        Intent i = new Intent(activity, InterstitialVideoActivity.class);
        i.putExtra(ByteStringDecoder.decode(new byte[]{},219), adItemData);
        i.putExtra(StringDecoder.decode(new byte[]{},48), adParams.getSourceAppend());
        i.putExtra(StringDecoder.decode(new byte[]{},68), getReportAdType());
        i.putExtra(StringDecoder.decode(new byte[]{},132), adParams.getBackUrlInfo());
        i.putExtra(ByteStringDecoder.decode(new byte[]{},195), Utils.getProcessName(activity));
        i.putExtra(StringDecoder.decode(new byte[]{},48), reqID);
        activity.startActivity(i);
    }

    public void loadVideoAd() {
        loadAd(2);
    }

    private boolean isVideoMaterial(ADItemData adItemData) {
        // Only the presence of a Video object decides; an item with a Video but an empty URL still
        // counts as video here and fails later.
        return adItemData != null && adItemData.getVideo() != null;
    }

    private String getFitString(final String src, int length) {
        return SubString.getSubString(src, length);
    }

    private void initInfo() {
        simpleAdInfo = new SimpleAdInfo();
        simpleAdInfo.setAppAd(adItemData.isAppAd());
        simpleAdInfo.setRpkAd(adItemData.isRpkAd());
        simpleAdInfo.setAppointmentAd(adItemData.isAppointmentAd());
        simpleAdInfo.setAdStyle(adItemData.getAdStyle());
        simpleAdInfo.setAdTag(adItemData.getTag());
        simpleAdInfo.setAdLogo(adItemData.getAdLogo());
        simpleAdInfo.setAdText(adItemData.getAdText());

        Deeplink normalDeeplink = adItemData.getNormalDeeplink();
        Deeplink rpkDeeplink = adItemData.getRpkDeeplink();
        // Each deeplink flag is true only when that deeplink exists and its status is 1.
        simpleAdInfo.setDeeplink(normalDeeplink != null &&  1 == normalDeeplink.getStatus());
        simpleAdInfo.setRpkDeeplink(rpkDeeplink != null &&  1 == rpkDeeplink.getStatus());
        simpleAdInfo.setMaterialType(adItemData.getMaterialType());
        // A feedback entry exists only when the list is non-null and non-empty.
        simpleAdInfo.setHasFeedback(adItemData.getFeedbacks() != null && adItemData.getFeedbacks().size() > 0);
    }

    private void showAd(BaseInterstitialDialog dialog) {
        // Stored before any listener is set, so the feedback callbacks and later showing checks
        // refer to this dialog.
        this.interstitialDialog = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal ends here, whether from a click, the user or the dialog itself;
                // destroy clears this listener first so its own dismiss skips onAdClose.
                onAdClose();
            }
        });
        dialog.setOnShowListener(new BaseInterstitialDialog.OnShowInterstitialListener() {
            @Override
            public void onShow(DialogInterface arg, int width, int height, int x, int y) {
                // Exposure is reported with the size and position the dialog gives when it
                // appears, not when the ad loaded.
                onAdExposure(adItemData, width, height, x, y);
            }
        });
        dialog.setFeedbackOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (interstitialDialog != null) {
                    // Tells the dialog its feedback panel is open; the matching dismiss listener
                    // below sets it back to false.
                    interstitialDialog.notifyFeedBackDialogShow(true);
                }
            }
        });
        dialog.setFeedbackOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (interstitialDialog != null) {
                    interstitialDialog.notifyFeedBackDialogShow(false);
                }
            }
        });
        AdConfig adConfig = adItemData.getAdConfig();
        if (adConfig != null) {
            dialog.setInterstitialStyle(adConfig.getInterstitialStyle());
        }
        // If the activity is gone or finishing, show() is skipped, but the dialog stays stored in
        // interstitialDialog.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    private void showVideoAdDialog() {
        Video video = adItemData.getVideo();
        if (video == null) {
            VOpenLog.d(TAG, StringDecoder.decode(new byte[]{},5));
            return;
        }

        if (TextUtils.isEmpty(video.getVideoUrl())) {
            notifyFailed(new AdError(ClientAdErrorCode.NO_MATERIAL, StringDecoder.decode(new byte[]{},96), adItemData.getRequestID(), adItemData.getToken(), adItemData.getShowPriority()));
            return;
        }
        // simpleAdInfo is rebuilt here so a video shown after a type 2 load still has it; playback
        // starts only after the dialog has been shown.
        initInfo();
        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        UnifiedInterstitialVideoDialog videoDialog = new UnifiedInterstitialVideoDialog(activity, adItemData, normalAppInfo, simpleAdInfo, adParams.getSourceAppend(), onADWidgetClickListener, iMediaCallback, 1);

        showAd(videoDialog);
        videoDialog.play(adParams.getSourceAppend(), getReportAdType());
    }

    private void showImageAdDialog() {
        if (adItemData == null || adItemData.getAdMaterial() == null) {
            VOpenLog.e(TAG, StringDecoder.decode(new byte[]{},21));
            return;
        }

        if (interstitialDialog != null && interstitialDialog.isShowing()) {
            VOpenLog.e(TAG, StringDecoder.decode(new byte[]{},21));
            return;
        }

        AdMaterial adMaterial = adItemData.getAdMaterial();
        String url = "";
        // Large-image items use their first image URL; no-image items use the icon URL as the main
        // picture.
        if (!adItemData.isNoImage()) {
            List<String> imageUrls = adMaterial.getImageUrls();
            if (imageUrls != null && !imageUrls.isEmpty()) {
                url = imageUrls.get(0);
            }
        } else {
            url = AdItemDataUtil.getIconUrl(adItemData);
        }

        // Whether a URL is a GIF is judged only by its ending. GIFs skip the bitmap lookup and so
        // never fail on a missing bitmap.
        boolean isGif = !TextUtils.isEmpty(url) && url.endsWith(ByteStringDecoder.decode(new byte[]{},240));
        Bitmap bitmap = null;
        if (!isGif) {
            bitmap = MaterialHelper.from().getBitmap(url);
        }

        // 非gif素材获取不到图片时回调失败
        if (bitmap == null && !isGif) {
            notifyFailed(new AdError(ClientAdErrorCode.NO_MATERIAL, ByteStringDecoder.decode(new byte[]{},251), adItemData.getRequestID(), adItemData.getToken(), adItemData.getShowPriority()));
            return;
        }

        String iconUrl = AdItemDataUtil.getIconUrl(adItemData);
        boolean isIconGif = !TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(ByteStringDecoder.decode(new byte[]{},105));

        // The icon is fetched as its own bitmap only for large-image items; for no-image items the
        // main bitmap already is the icon and is stored below.
        if (!isIconGif && !adItemData.isNoImage()) {
            simpleAdInfo.setAppIconBitmap(MaterialHelper.from().getBitmap(iconUrl));
        }
        simpleAdInfo.setAppIconUrl(iconUrl);
        simpleAdInfo.setGifAppIconUrl(isIconGif);

        /**大图类型*/
        if(!adItemData.isNoImage())
        {
            simpleAdInfo.setAdBitmap(bitmap);

        }
        /**icon类型*/
        else
        {
            simpleAdInfo.setAppIconBitmap(bitmap);
        }

        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();

        // Title and description are cut with the shorter limits by getFitString, which delegates
        // to SubString.getSubString.
        simpleAdInfo.setAppTitle(getFitString(adMaterial.getTitle(), MAX_TITLE_LENGTH_N));
        simpleAdInfo.setAppDesc(getFitString(adMaterial.getSummary(), MAX_DESC_LENGTH_N));

        // From API level 30 (Android R) the InterstitialDialog class is used; older systems get
        // UnifiedInterstitialDialog with the same arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            InterstitialDialog dialog = new InterstitialDialog(activity, adItemData, normalAppInfo, simpleAdInfo, adParams.getSourceAppend(), onADWidgetClickListener, iMediaCallback, 1);
            showAd(dialog);
        } else {
            UnifiedInterstitialDialog dialog = new UnifiedInterstitialDialog(activity, adItemData, normalAppInfo, simpleAdInfo, adParams.getSourceAppend(), onADWidgetClickListener, iMediaCallback, 1);
            showAd(dialog);
        }
    }

    private void onAdClose() {
        // Gives the monitor report a last chance on close; it is sent only if its conditions hold
        // and nothing was sent before.
        reportVideoMonitor(ByteStringDecoder.decode(new byte[]{},177));
        // The closed report goes out only for image ads; video closes rely on the monitor path
        // above.
        if (!isVideoMaterial(adItemData)) {
            ReportUtil.reportAdClosed(adItemData, -1, -1, closeType, getReportAdType(), adParams.getSourceAppend());
        }
        if (interstitialListener != null) {
            interstitialListener.onAdClose();
        }
    }

    private void onAdExposure(ADItemData adItemData, int width, int height, int x, int y) {
        // The four -999 values fill the coordinate positions of the third-party show event; the
        // dialog's geometry fills the rest.
        ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW, -999, -999, -999, -999, width, height, x, y, adParams.getSourceAppend(), null);
        ReportUtil.reportAdShow(adItemData, width, height, x, y, getReportAdType(), adParams.getSourceAppend(), 1);
        if (interstitialListener != null) {
            interstitialListener.onAdShow();
        }
        AppStoreBroadcast.send();
    }

    private void onAdClick(@NonNull ADItemData itemData, View v, Analysis analysis, boolean closeElement) {
        // Registers for app-store notifications on each click, so later install or jump events
        // reach appStoreNotifyCallback.
        PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
        analysis.setAutoDownload(false)
                .setBtnClick(analysis.btnClickArea == 1)
                .setSourceAppend(adParams.getSourceAppend())
                .setAdType(getReportAdType())
                .setBackUrlInfo(adParams.getBackUrlInfo())
                .setInterfaceVersion(1)
                .setRenderType(renderType);

        // The jump runs first so its response code can be stored in the analysis before the click
        // is reported.
        int responseCode = JumpUtil.dealClick(activity, itemData, analysis);
        ShakeData shakeData = new ShakeData(adItemData.getActiveButton());
        shakeData.setSensorAngle(analysis.angle);
        shakeData.setSensorSpeed(analysis.speed);
        analysis.setClickResponse(responseCode);
        ReportUtil.reportAdClick(itemData, analysis, shakeData, closeElement);
        // The third-party click is reported once per item: the mark's flag is set right after, and
        // isClicked then blocks the monitor report.
        if (itemData.getADMarkInfo() != null && !itemData.getADMarkInfo().isReportClick()) {
            isClicked = true;
            ReportUtil.reportAdThirdPartyEvent(itemData, Constants.AdEventType.CLICK, analysis.rawX, analysis.rawY,
                    analysis.x, analysis.y, shakeData, -999, -999, -999, -999, adParams.getSourceAppend(), analysis.triggerAction);
            itemData.getADMarkInfo().setReportClick(true);
        }

        if (interstitialListener != null) {
            interstitialListener.onAdClick();
        }
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    private void reportVideoMonitor(String reason) {
        // Whole seconds played, plus one when a video exists. For example, 14500 ms gives 14, then
        // 15; with a duration of 10, 15 > 10 makes the event eligible.
        int playTime = mCurrentPosition / 1000;
        boolean needRelate = false;
        Video video = adItemData.getVideo();
        if (video != null) {
            int duration = adItemData.getVideo().getVideoAttribution();
            playTime += 1;
            // A duration of 0 never qualifies, and items without a Video leave needRelate false.
            if (playTime > duration && duration != 0) {
                needRelate = true;
            }
        }

        // The event is sent at most once, and never after a reported click; the first of error,
        // completion or close that qualifies sends it with its own reason string.
        if (!isClicked && needRelate && !isReportVideoMonitor) {
            isReportVideoMonitor = true;
            ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, adParams.getSourceAppend(),
                    2, String.valueOf(playTime), String.valueOf(mVideoStartTime), String.valueOf(System.currentTimeMillis()), reason, null);
        }

    }

    @Override
    public void destroy() {

        // Listeners are cleared before dismiss() so destroying the wrapper does not run onAdClose
        // or the feedback callbacks.
        if (null != interstitialDialog) {
            interstitialDialog.setFeedbackOnDismissListener(null);
            interstitialDialog.setFeedbackOnShowListener(null);
            interstitialDialog.setOnDismissListener(null);
            interstitialDialog.dismiss();
        }
        // Hands the item's app-store notification handling from the per-click registration over to
        // the global handler.
        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    @Override
    public void callbackBidPriceError() {
        if (interstitialListener != null) {
            // Reports an invalid bid to the listener as a failure, using the same error code as
            // the showAd bidding check.
            interstitialListener.onAdFailed(new VivoAdError(ClientAdErrorCode.BIDDING_PRICE_INVALID, StringDecoder.decode(new byte[]{},254)));
        }
    }

    /**
     * AppStoreNotifyCallback 实例
     * 供 appstore 通知 广告相关的操作
     */
    private final AppStoreNotifyCallback appStoreNotifyCallback = new AppStoreNotifyCallback() {
        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData data) {
            // Reads adItemData and activity when the notification arrives, not when the callback
            // was registered.
            PartAppStoreNofityHandler.handlerJump(data, adItemData, activity);
        }
    };

}
