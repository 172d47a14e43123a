/*
 * Runs a full-screen interstitial video ad inside a host Activity by wrapping an
 * InterstitialPlayer view and turning its events into listener calls, reports and page navigation.
 * startVideo sets up the player once. After that, control comes back in through mediaCallback
 * (start, progress, completion, error, close and clicks), through the light-components listener
 * and dialog listeners, and through the host's onPause, onResume, onBackPressed and onRelease.
 * Shared flags such as isCompleted, isError, mJumpH5 and isOld record how far the ad has got, so
 * that closing and returning from a landing page choose the right exit path. Construction is
 * followed by startVideo, and onRelease is the end of the lifecycle.
 */
package com.vivo.mobilead.unified.interstitial.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ADMarkInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.Video;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AdDownloadComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThirdReportUtil;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.thread.SafeRunnable;

import stringguard.core.runtime.codec.impl.TextDecoder;
import stringguard.core.runtime.codec.impl.StringDecoder;

public class InterstitalVideoAdView {

    private static final String TAG = "InterstitalVideoAdView";

    private Activity activity;
    private ADItemData adItemData;
    private InterstitialPlayer interstitialPlayer;
    private UnifiedVivoInterstitialAdListener interstitialListener;
    private MediaListener mediaListener;

    private String sourceAppend;
    private String adReportType;
    private BackUrlInfo backUrlInfo;
    /**
     * Passed unchanged into every click analysis and every web view opened from this ad.
     */
    private int renderType;

    // 当前广告的按钮状态
    private int currentIconStatus = -1;   // 1-下载
                                          // 2-打开
                                          // 3-详细
                                          // 4-预约
    private int iconStatus = 1;
    /**
     * Result of the latest JumpUtil.dealClick call; reportClickEvent copies it into the click
     * report.
     */
    private int clickResponse;
    /**
     * Set by reportClickEvent and cleared by onRelease; while true, reportVideoMonitor does not
     * send its inferred click.
     */
    private boolean isClicked = false;
    /**
     * Set when playback finishes or on the first close of an unskippable video; it decides whether
     * a close or a return from a landing page finishes the activity, and which URL
     * openUrlInWebView sends.
     */
    private boolean isCompleted = false;
    private boolean isReported = false; // 防止重复上报开始播放
    /**
     * Set on any video error; a close after an error finishes the activity without showing an end
     * card.
     */
    private boolean isError = false;
    /**
     * Set only when a render-HTML page is opened after playback; jumpWeb then declines, and
     * onResume checks whether to finish.
     */
    private boolean isOld = false;
    /**
     * Guard so that startVideo configures the player and reports exposure at most once until
     * onRelease.
     */
    private boolean isPlayed = false;

    /**
     * Set only for one specific error message; it lets onResume finish the ad after the user
     * returns from the page that error opened.
     */
    private boolean isCloseVideo = false;
    /**
     * While true, onResume leaves the player paused so that a dialog stays over a stopped video.
     */
    private boolean isFeedbackShowing = false;
    // 是否已跳转H5落地页
    private boolean mJumpH5 = false;
    /**
     * Wall-clock milliseconds at the latest onVideoStart; reportVideoMonitor sends it as the start
     * time.
     */
    private long mVideoStartTime;
    /**
     * Latest playback position in milliseconds from onProgress; reportVideoMonitor turns it into
     * seconds.
     */
    private long mCurrentPosition;
    /**
     * Makes the monitor click report in reportVideoMonitor fire at most once per view.
     */
    private boolean isReportVideoMonitor;

    /**
     * Handed to JumpUtil.dealClick so that H5 landing pages are opened here and mJumpH5 is set for
     * onResume.
     */
    private JumpUtil.JumpListener mJumpListener = new JumpUtil.JumpListener() {
        @Override
        public void globalJumpWeb(ADItemData itemData) {
            mJumpH5 = true;
            openUrlInWebView(false, 1);
        }

        @Override
        public boolean jumpWeb(ADItemData itemData, boolean isAutoReport) {
            boolean ret = false;
            if (isOld) {
                return false;
            }
            NormalAppInfo normalAppInfo = itemData.getNormalAppInfo();
            if (normalAppInfo != null && itemData.isH5Style()
                    && !CommonHelper.isAppInstalled(activity, normalAppInfo.getAppPackage())
                    && normalAppInfo.getJumpH5() == 1) {
                ret = true;
                mJumpH5 = true;
                openUrlInWebView(false, 1);
            }
            return ret;
        }
    };

    /**
     * True by default; the constructor replaces it with bit 3 of the activity control value. When
     * true, any close exits immediately instead of first showing the end card.
     */
    private boolean isQuiteVideo = true;
    /**
     * True while the light interactive widget is on screen; it lets automatic clicks through even
     * without a listener, and makes back press close the widget.
     */
    private boolean mIsShowLightComponents;
    /**
     * Set by onLoadFinish; timeTick shows the widget only if this is true, and otherwise reports
     * an error and destroys it.
     */
    private boolean isLightComponentsLoad;

    private InterstitialPlayer.InterstitialMediaCallback mediaCallback
            = new InterstitialPlayer.InterstitialMediaCallback() {

        @Override
        public void onAdClose() {
            if (isCompleted || isQuiteVideo) {
                if (interstitialListener != null) {
                    interstitialListener.onAdClose();
                }
                ReportUtil.reportVideoRemove(adItemData, sourceAppend);
                if (activity != null) {
                    activity.finish();
                }
            } else {
                if (isError) {
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    isCompleted = true;
                    if (adItemData.isH5Style()) {
                        mJumpH5 = true;
                        openUrlInWebView(true, 2);
                    } else {
                        showEnd();
                        ReportUtil.reportVideoPlay(adItemData, interstitialPlayer.getCurrentPosition(), -1, 0,
                                sourceAppend, adReportType);
                        ReportUtil.reportAdClosed(
                                adItemData,
                                sourceAppend,
                                adReportType, 1, interstitialPlayer.getCurrentPosition(), 7, "",
                                interstitialPlayer.getMaterialStyle(), null);
                    }
                }
            }

            // Runs on every close path, tagged with the close position.
            reportVideoMonitor(StringDecoder.decode(new byte[]{}, 216));
        }

        @Override
        public void onAdClick(View v, Analysis analysis, boolean isButton, boolean isAuto) {
            PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);

            // An automatic click counts only if compliance allows video clicks and a listener
            // exists, or if the light widget is showing; otherwise it is dropped without any jump
            // or report.
            if (isAuto) {
                boolean videoClickable = AdClickComplianceUtil.isVideoClickable(adItemData);
                boolean realAutoValidClick = interstitialListener != null && videoClickable;
                if (realAutoValidClick || mIsShowLightComponents) {

                    // Automatic clicks are never button clicks and are fixed to scene 1 and click
                    // area 3.
                    analysis.setAutoDownload(false).setBtnClick(false)
                            .setSourceAppend(sourceAppend).setAdType(adReportType)
                            .setBackUrlInfo(backUrlInfo)
                            .setInterfaceVersion(1)
                            .setRenderType(renderType).setScene(1).setBtnClickArea(3);

                    clickResponse = JumpUtil.dealClick(activity, adItemData, analysis, mJumpListener);
                    if (interstitialListener != null) {
                        interstitialListener.onAdClick();
                    }
                    reportClickEvent(analysis, false);
                }
            } else {
                // Manual clicks count as button clicks only when btnClickArea is 2; the jump and
                // report need an activity, but the listener is notified either way.
                if (activity != null) {
                    analysis.setAutoDownload(false)
                            .setBtnClick(analysis.btnClickArea == 2)
                            .setSourceAppend(sourceAppend)
                            .setAdType(adReportType)
                            .setBackUrlInfo(backUrlInfo)
                            .setInterfaceVersion(1)
                            .setRenderType(renderType);
                    clickResponse = JumpUtil.dealClick(activity, adItemData, analysis, mJumpListener);
                    reportClickEvent(analysis, isButton);
                }

                if (interstitialListener != null) {
                    interstitialListener.onAdClick();
                }
            }

        }

        @Override
        public void onVideoStart() {
            ReportUtil.reportVideoStartPlay(adItemData, sourceAppend, adReportType, ParserField.MediaSource.VIVO + "");
            if (!isReported) { // 只记录一次
                isReported = true;
                ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.STARTPLAY, sourceAppend);
            }
            if (interstitialListener != null) {
                interstitialListener.onAdShow();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            // Recorded at each start; reportVideoMonitor sends it later as the start time.
            mVideoStartTime = System.currentTimeMillis();
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoError(int model, int errorCode, String msg) {
            // Only one specific error message marks the video as closed and moves on to the middle
            // or end page; every error is still reported as a show failure.
            if (StringDecoder.decode(new byte[]{}, 113).equals(msg)) {
                isCloseVideo = true;
                gotoMiddlePageOrEndPage();
            }
            ReportUtil.reportAdShowFailed(adItemData, 1, sourceAppend, adReportType);
            isError = true;
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(
                        com.vivo.mobilead.unified.base.config.Error.vivoVideoCodeConvert(model), msg));
            }

            // Monitor report tagged with the error position.
            reportVideoMonitor(StringDecoder.decode(new byte[]{}, 219));
        }

        @Override
        public void onProgress(long currentPosition, long duration) {
            // Only the position is kept, because reportVideoMonitor needs nothing else.
            mCurrentPosition = currentPosition;
        }

        @Override
        public void timeTick(int time) {
            if (interstitialPlayer != null) {
                StyleData styleData = adItemData.getStyleData();
                if (styleData != null && time >= styleData.getWidgetAppearTime()
                        && interstitialPlayer.getLightInteractiveComponents() != null
                        && !mIsShowLightComponents) {
                    if (isLightComponentsLoad) {
                        mIsShowLightComponents = true;
                        interstitialPlayer.showLightComponentsWebView();
                        interstitialPlayer.interceptAction(true);
                    } else {
                        ReportUtil.reportLightComponentsError(adItemData, sourceAppend, 2);
                        interstitialPlayer.destroyLightComponentsWebView();
                    }
                }
            }
        }

        @Override
        public void onVideoCompletion() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            ReportUtil.reportVideoPlay(adItemData, interstitialPlayer.getDuration(), -1, 1,
                    sourceAppend, adReportType);
            if (!isCompleted) { // 只调一次
                isCompleted = true;
                // 上报视频播放完成事件
                ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.PLAYEND, sourceAppend);
            }
            // Moves on to the render-HTML page, the H5 page or the end card.
            gotoMiddlePageOrEndPage();

            reportVideoMonitor(StringDecoder.decode(new byte[]{}, 1));
        }

        @Override
        public void onRenderedFirstFrame() {

        }


        @Override
        public void onVideoPrepared() {

        }

        @Override
        public void netWorkReceiver(int netType) {

        }
    };

    /**
     * Lets app store notifications trigger the jump for this ad within the host activity.
     */
    private final AppStoreNotifyCallback appStoreNotifyCallback = new AppStoreNotifyCallback() {
        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData data) {
            PartAppStoreNofityHandler.handlerJump(data, adItemData, activity);
        }
    };

    /**
     * Pauses the player while the feedback dialog is up; the flag stops onResume from restarting
     * it underneath.
     */
    private DialogInterface.OnShowListener feedbackShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            if (interstitialPlayer != null) {
                interstitialPlayer.onPause();
            }
            isFeedbackShowing = true;
        }
    };

    private DialogInterface.OnDismissListener feedbackDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (interstitialPlayer != null) {
                interstitialPlayer.onResume();
            }
            isFeedbackShowing = false;
        }
    };

    /**
     * Same pause and flag handling for the privacy permission dialog opened from the bottom
     * banner.
     */
    private PrivacyPermissionDialog.OnDialogListener dialogListener = new PrivacyPermissionDialog.OnDialogListener() {
        @Override
        public void dismiss() {
            isFeedbackShowing = false;
            if (interstitialPlayer != null) {
                interstitialPlayer.onResume();
            }
        }

        @Override
        public void onShow() {
            isFeedbackShowing = true;
            if (interstitialPlayer != null) {
                interstitialPlayer.onPause();
            }
        }
    };
    private final LightComponentsListener mLightComponentsListener = new LightComponentsListener() {
        @Override
        public void commonClick(final int area, final Analysis analysis) {
            WorkerThread.runOnUiThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    int clickArea = area == 1 ? 3 : 2;
                    if (mediaCallback != null) {
                        analysis.setRawX(-999)
                                .setRawY(-999)
                                .setX(-999)
                                .setY(-999)
                                .setAngle(0)
                                .setSpeed(0)
                                .setBtnClickArea(clickArea)
                                .setScene(1);
                        mediaCallback.onAdClick(interstitialPlayer, analysis, area == 1, false);
                    }
                }
            });

        }

        @Override
        public void onClose() {
            if (interstitialPlayer != null) {
                mIsShowLightComponents = false;
                WorkerThread.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (interstitialPlayer != null) {
                            interstitialPlayer.destroyLightComponentsWebView();
                        }
                    }
                });
            }
        }

        @Override
        public void onLoadFinish() {
            isLightComponentsLoad = true;
        }

        @Override
        public void onProgressChanged(int progress) {

        }
    };

    /**
     * The player is created first, so that it exists for the callbacks. isQuiteVideo comes from
     * bit 3 of the activity control value, initIconStatus fixes the show-report status, and the
     * current isClicked value (false here) is written to FPSetting under a constant key.
     */
    public InterstitalVideoAdView(@NonNull Activity activity, @NonNull ADItemData itemData,
                                  String sourceAppend, String adReportType, BackUrlInfo backUrlInfo,
                                  int renderType, UnifiedVivoInterstitialAdListener interstitialListener,
                                  MediaListener mediaListener) {
        this.interstitialPlayer = new InterstitialPlayer(activity, sourceAppend);
        this.interstitialListener = interstitialListener;
        this.mediaListener = mediaListener;
        this.activity = activity;
        this.adItemData = itemData;
        this.sourceAppend = sourceAppend;
        this.adReportType = adReportType;
        this.backUrlInfo = backUrlInfo;
        this.renderType = renderType;
        if (itemData != null && itemData.getAdConfig() != null) {
            isQuiteVideo = CommonHelper.getBit(adItemData.getAdConfig().getActivityControl(), 3) == 1;
        }

        initIconStatus();

        FPSetting.getInstance().putBoolean(StringDecoder.decode(new byte[]{}, 116),
                isClicked);
    }

    /**
     * Returns the player itself for the host to place in its layout.
     */
    public View getVideoView() {
        return interstitialPlayer;
    }

    /**
     * Always consumes back press: it closes the light widget if shown, otherwise shows a toast, so
     * back never finishes the ad.
     */
    public boolean onBackPressed() {
        if (mIsShowLightComponents) {
            mIsShowLightComponents = false;
            interstitialPlayer.destroyLightComponentsWebView();
            return true;
        } else {
            if(interstitialPlayer != null){
                interstitialPlayer.showBackPressedToast();
            }
        }
        return true;
    }

    /**
     * Pauses playback; resuming goes through onResume, which respects open dialogs.
     */
    public void onPause() {
        if (interstitialPlayer != null) {
            interstitialPlayer.onPause();
        }
    }

    /**
     * Destroys the player, resets the progress flags and hands this ad's app store handling back
     * to the global handler.
     */
    public void onRelease() {
        if (interstitialPlayer != null) {
            interstitialPlayer.onDestroy();
        }
        isClicked = false;
        isCompleted = false;
        isPlayed = false;
        isOld = false;

        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    /**
     * Resumes unless a dialog is open. After a landing page (isOld or mJumpH5), mJumpH5 is
     * cleared, and the ad finishes only if playback completed or was closed by the error path;
     * otherwise the video stays.
     */
    public void onResume() {
        if (interstitialPlayer != null && !isFeedbackShowing) {
            interstitialPlayer.onResume();
        }
        // 从落地页返回后，播放已结束则关闭广告
        if (isOld || mJumpH5) {
            mJumpH5 = false;
            if (isCompleted || isCloseVideo) {
                if (interstitialListener != null) {
                    interstitialListener.onAdClose();
                }
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }


    /**
     * 开始视频
     */
    public void startVideo() {
        // Without video data there is nothing to play, and isPlayed stays false.
        if (adItemData == null || adItemData.getVideo() == null) {
            return;
        }

        if (isPlayed) {
            return;
        }

        // Material type 42 is set before the player receives the data.
        adItemData.setMaterialType(42);
        interstitialPlayer.setLightComponentsListener(mLightComponentsListener);
        interstitialPlayer.setData(adItemData);
        interstitialPlayer.setCallback(mediaCallback);
        // Play type defaults to 1 when there is no config. Type 2 off Wi-Fi shows previews instead
        // of starting; for example, type 2 on mobile data calls showPreViews, and type 2 on Wi-Fi
        // calls start.
        int type = 1;
        if (adItemData.getAdConfig() != null) {
            type = adItemData.getAdConfig().getMonetVideoPlayType();
        }

        if (PrivacyHelper.from().getVivoConnectType() != NetUtils.NET_WIFI && type == 2) {
            interstitialPlayer.showPreViews();
        } else {
            interstitialPlayer.start();
        }


        // Banner, feedback tag and exposure report run whether playback started or only previews
        // are shown.
        showBottom();
        // 添加VIVO反馈
        showFeedbackTag();
        // 上报
        videoExposure();
        isPlayed = true;
    }

    /**
     * The button text comes from getADBtnStyle, which also sets currentIconStatus for click
     * reports.
     */
    private void showBottom() {
        String buttonText = getADBtnStyle();
        interstitialPlayer.showBottomBanner(buttonText, dialogListener, sourceAppend);
    }

    /**
     * Chooses the button text and sets currentIconStatus. Web, rpk or mini-program ads give 3.
     * Appointment ads give 2 if the appointment package is installed, else 4. An installed app
     * gives 3 if its deeplink status is 1, else 2. A missing app gives 1, with the config install
     * text used when non-empty. Without app info the result is 3.
     */
    private String getADBtnStyle() {
        String bottomBtnStyle;
        // h5 rpk
        if (adItemData.isWebAd() || adItemData.isRpkAd() || adItemData.isWeChatProgram()) {
            bottomBtnStyle = TextDecoder.decode(new byte[]{}, 69);
            currentIconStatus = 3;
        } else {
            NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
            if (normalAppInfo != null) {
                if (adItemData.isAppointmentAd()) {
                    if (CommonHelper.isAppInstalled(activity, normalAppInfo.getAppointmentPackage())) {
                        bottomBtnStyle = StringDecoder.decode(new byte[]{}, 98);
                        currentIconStatus = 2;
                    } else {
                        bottomBtnStyle = TextDecoder.decode(new byte[]{}, 251);
                        currentIconStatus = 4;
                    }
                } else {
                    if (CommonHelper.isAppInstalled(activity, normalAppInfo.getAppPackage())) {
                        Deeplink normalDeeplink = adItemData.getNormalDeeplink();
                        if (null != normalDeeplink && 1 == normalDeeplink.getStatus()) {
                            bottomBtnStyle = StringDecoder.decode(new byte[]{}, 232);
                            currentIconStatus = 3;
                        } else {
                            bottomBtnStyle = StringDecoder.decode(new byte[]{}, 138);
                            currentIconStatus = 2;
                        }
                    } else {
                        bottomBtnStyle = StringDecoder.decode(new byte[]{}, 255);
                        AdConfig adConfig = adItemData.getAdConfig();
                        if (AdItemDataUtil.isVivo(adConfig) && adConfig != null) {
                            String text = adConfig.getInstallText();
                            if (!TextUtils.isEmpty(text)) {
                                bottomBtnStyle = text;
                            }
                        }
                        currentIconStatus = 1;
                    }
                }
            } else {
                bottomBtnStyle = StringDecoder.decode(new byte[]{}, 44);
                currentIconStatus = 3;
            }
        }
        return bottomBtnStyle;
    }

    /**
     * Listeners are attached before the tag is shown, so that opening the dialog pauses the video.
     */
    private void showFeedbackTag() {
        interstitialPlayer.setFeedBackShowListener(feedbackShowListener);
        interstitialPlayer.setFeedBackDismissListener(feedbackDismissListener);
        interstitialPlayer.showFeedbackTagNew();
    }

    /**
     * Without render HTML, nothing happens if an H5 page was already opened; otherwise H5 ads open
     * their page with complete=true and type 2, and other ads get the end card. With render HTML,
     * that page opens, isOld makes onResume finish the ad on return, and the mark info is flagged
     * to report the close.
     */
    private void gotoMiddlePageOrEndPage() {
        if (activity != null && adItemData != null) {
            if (TextUtils.isEmpty(adItemData.getRenderHtml())) {
                if (!mJumpH5) {
                    if (adItemData.isH5Style()) {
                        mJumpH5 = true;
                        openUrlInWebView(true, 2);
                    } else {
                        showEnd();
                    }
                }
            } else {
                isOld = true;
                CommonHelper.openUrlInWebView(activity, adItemData,
                        false, true, backUrlInfo, sourceAppend, -1,
                        1, renderType, false,
                        "", -1, false, 2);
                ADMarkInfo adMarkInfo = adItemData.getADMarkInfo();
                if (adMarkInfo != null) {
                    adMarkInfo.setReportClose(true);
                }
            }
        }
    }

    /**
     * Sends the show report with iconStatus, the third-party exposure event and an app store
     * broadcast, in that order.
     */
    private void videoExposure() {
        ReportUtil.reportAdShow(adItemData, iconStatus, sourceAppend, adReportType, ParserField.MediaSource.VIVO + "",
                1, interstitialPlayer.getMaterialStyle());

        // 上报第三方曝光事件
        ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW, sourceAppend);
        AppStoreBroadcast.send();
    }

    /**
     * Marks the ad clicked and sends the third-party click with touch coordinates and shake sensor
     * data. It then sends the video click report with clickResponse and the currentIconStatus
     * chosen by getADBtnStyle.
     */
    private void reportClickEvent(Analysis analysis, boolean isAutoDownStart) {
        ShakeData shakeData = new ShakeData(adItemData.getActiveButton());
        shakeData.setSensorAngle(analysis.angle);
        shakeData.setSensorSpeed(analysis.speed);
        isClicked = true;
        ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, analysis.rawX,
                analysis.rawY, analysis.x, analysis.y, -999,
                -999, -999, -999, shakeData, sourceAppend, analysis.triggerAction);

        analysis.setClickResponse(clickResponse)
                .setSourceAppend(sourceAppend)
                .setAdType(adReportType)
                .setInterfaceVersion(1);

        ReportUtil.reportVideoAdClick(adItemData, currentIconStatus, analysis, ParserField.MediaSource.VIVO + "",
                isAutoDownStart, "", interstitialPlayer.getMaterialStyle());
    }

    /**
     * Bottom info is shown after an error or completion, and the completion URL is used only when
     * completed without an error. The current position goes with the page, and it is 0 when there
     * is no player.
     */
    private void openUrlInWebView(boolean complete, int jumtType) {
        String requestUrl = StringDecoder.decode(new byte[]{}, 64);
        boolean showBottomInfo = false;
        if (isError || isCompleted) {
            showBottomInfo = true;
        }
        if (isCompleted && !isError) {
            requestUrl = TextDecoder.decode(new byte[]{}, 68);
        }
        int currentPos = 0;
        if (interstitialPlayer != null) {
            currentPos = interstitialPlayer.getCurrentPosition();
        }
        CommonHelper.openUrlInWebView(activity, adItemData, false, false, backUrlInfo,
                sourceAppend, -1, 1, renderType,
                showBottomInfo, requestUrl, currentPos, complete, jumtType);
    }

    /**
     * Icon bitmaps are skipped for URLs with one suffix, and a missing preview falls back to an
     * asset image. Score and download count are sent only for styles 2 and 12; otherwise they are
     * -1 and empty.
     */
    private void showEnd() {
        Video video = adItemData.getVideo();
        int adShowStyle = adItemData.getAdStyle();

        String videoTitle = video.getTitle();
        String videoDesc = video.getDesc();
        String imgUrl = video.getPreviewImgUrl();
        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        AppAdInfo rpkAppInfo = adItemData.getRpkAppInfo();
        String iconUrl = AdItemDataUtil.getIconUrl(adItemData);
        boolean isEndingCardClickable = AdClickComplianceUtil.isEndingCardClickable(adItemData);
        boolean isEndingCardAutoDownload = AdDownloadComplianceUtil.isEndingCardAutoDownload(adItemData);
        boolean isEndingCardBtnAutoDownload = AdDownloadComplianceUtil.isEndingCardBtnAutoDownload(adItemData);
        // 图标地址带此后缀时不预取图标位图
        boolean isIconUrlSuffixMatched = false;
        if (!TextUtils.isEmpty(iconUrl)) {
            isIconUrlSuffixMatched = iconUrl.endsWith(StringDecoder.decode(new byte[]{}, 27));
        }

        Bitmap iconBitmap = null;
        if (!isIconUrlSuffixMatched) {
            iconBitmap = MaterialHelper.from().getBitmap(iconUrl);
        }

        Bitmap preBitmap = MaterialHelper.from().getBitmap(imgUrl);
        if (preBitmap == null) {
            preBitmap = AssetsTool.getBitmap(activity, StringDecoder.decode(new byte[]{}, 128));
        }
        String downloadCount = "";
        float score = -1;
        if (normalAppInfo != null && (adShowStyle == 2 || adShowStyle == 12)) {
            score = normalAppInfo.getScore();
            downloadCount = normalAppInfo.getDownloadCount();
        }
        interstitialPlayer.showEndView(preBitmap, iconBitmap, videoTitle, videoDesc,
                score, downloadCount, adItemData, adItemData.getAdLogo(),
                adItemData.getAdText(), adItemData.getTag(), isEndingCardClickable, isEndingCardAutoDownload, isEndingCardBtnAutoDownload, iconUrl);
    }

    /**
     * The icon URL comes from the app info for styles 2 and 12, appointment or H5 ads, from rpk
     * info for style 8, and from the source avatar otherwise. A missing title, description or icon
     * drops iconStatus to 0.
     */
    private void initIconStatus() {
        if (adItemData == null || adItemData.getVideo() == null) {
            return;
        }
        int materialStyle = adItemData.getAdStyle();
        Video video = adItemData.getVideo();
        String videoTitle = video.getTitle();
        String videoDesc = video.getDesc();
        String iconUrl = "";
        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        AppAdInfo rpkAppInfo = adItemData.getRpkAppInfo();
        if (materialStyle == 2 || adItemData.isAppointmentAd() || adItemData.isH5Style()
                || materialStyle == 12) {
            if (normalAppInfo != null) {
                iconUrl = normalAppInfo.getIconUrl();
            }
        } else if (materialStyle == 8) {
            if (rpkAppInfo != null) {
                iconUrl = rpkAppInfo.getIconUrl();
            }
        } else {
            iconUrl = adItemData.getSourceAvatar();
        }

        if (TextUtils.isEmpty(videoTitle) || TextUtils.isEmpty(videoDesc)
                || TextUtils.isEmpty(iconUrl)) {
            iconStatus = 0;
        }
    }

    /**
     * Whole seconds are truncated from mCurrentPosition and incremented before the comparison.
     * Example: 4500 ms gives 4, then 5, so attribution 4 counts and attribution 5 does not;
     * attribution 0 never counts. The click is sent at most once, only without a real click, with
     * the incremented seconds, start time, current time and position tag.
     */
    private void reportVideoMonitor(String position) {
        int time = (int) (mCurrentPosition / 1000L);
        boolean isVideoClick;
        Video video = adItemData.getVideo();
        if (video != null) {
            int videoAttribution = adItemData.getVideo().getVideoAttribution();
            if (++time > videoAttribution && videoAttribution != 0) {
                isVideoClick = true;
            } else {
                isVideoClick = false;
            }
        } else {
            isVideoClick = false;
        }

        if (!isClicked && isVideoClick && (!isReportVideoMonitor)) {
            isReportVideoMonitor = true;
            ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK,
                    sourceAppend, 2,
                    String.valueOf(time), String.valueOf(mVideoStartTime), String.valueOf(System.currentTimeMillis()), position, null);
        }

    }
}
