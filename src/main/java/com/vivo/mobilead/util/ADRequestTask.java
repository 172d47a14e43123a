/*
 * Runs one ad request for a placement and turns the server's reply into a filtered list of ads,
 * which it hands back on the UI thread. Callers set up an instance through build() and the chained
 * setters, then run it. safelyRun reports the request, records progress steps under
 * splashLinkTaskKey and moves the network work to a worker thread. That worker submits the
 * request, waits up to mRequestTimeOut for the result, checks each returned item and reports every
 * rejected one through reportLink. The result is posted to the main thread as onAdSuccess when any
 * item passed, otherwise as onAdError, with isReport and mAdError shared between the worker, the
 * failure listener and that UI runnable.
 */
package com.vivo.mobilead.util;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalDeeplink;
import com.vivo.ad.model.RpkDeeplink;
import com.vivo.mobilead.installtoast.InstallToastHelper;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.splash.splashlink.SplashLinkManager;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

public class ADRequestTask extends SafeRunnable {
    private static final String TAG = null;

    /**
     * Number of ads asked for; passed unchanged into the ADRequest.
     */
    private int adCount;
    private int mAdType;
    private RequestCallback mCallback;
    private String pkgName;
    private String mPositionId;
    private String mReportAdType;
    private String mRequestId;
    private long mRequestTimeOut;
    private String mSourceAppend;
    private Map<String, String> sdkTokens;
    /**
     * renderType, materialType and reqType default to 1 when the matching setter is never called.
     */
    private int renderType = 1;
    private int materialType = 1;
    private int reqType = 1;
    /**
     * Key under which each processing step is recorded in SplashLinkManager, so the steps of one
     * request can be traced together.
     */
    private String splashLinkTaskKey;
    /**
     * Written by the failure listener on the worker side and read on the UI thread, so it is
     * volatile; once true, no further onAdError is delivered from the finally block or from a
     * second onFail.
     */
    private volatile boolean isReport = false;
    /**
     * -1 is the default when no floor price is set; sent both in the request report and in the
     * ADRequest.
     */
    private int floorPrice = -1;
    private String fingerprintId;
    private String wxAppId;
    private int browserVersion;
    private boolean wxAppSupportAPI;
    
    /**
     * Receives the final outcome; both methods are called on the UI thread through
     * MainHandlerManager.
     */
    public interface RequestCallback {
        void onAdSuccess(List<ADItemData> list);

        void onAdError(AdError adError);
    }

    public static ADRequestTask build() {
        return new ADRequestTask();
    }

    /**
     * Ad type an item must carry to pass validation: requests of type 10 accept items of type 2,
     * type 2 stays 2, and any other type must match exactly (for example 9 accepts only 9).
     */
    private int getRealAdType() {
        if (mAdType == 10 || mAdType == 2) {
            return 2;
        }
        return mAdType;
    }

    /**
     * 初始化请求markinfo
     */
    private void initMarkInfo(List<ADItemData> items) {
        // A null or empty list is skipped, so callers may pass the raw future result directly.
        if (items == null || items.size() == 0) {
            return;
        }
        for (ADItemData itemData : items) {
            // Stamps this task's request id on every item's mark info before validation, so
            // rejected items also carry it.
            itemData.getADMarkInfo().setRequestID(mRequestId);
        }
    }

    /**
     * 判断返回结果中是否包含已成功接入的三方聚合sdk类型
     */
    private boolean isContainsSourceType(int sourceType) {
        // A null or empty token map always gives false, so integration-bidding items are rejected
        // when no third-party tokens were supplied.
        if (sdkTokens != null && !sdkTokens.isEmpty()) {
            for (String key : sdkTokens.keySet()) {
                // Each of the three branches pairs one media source with one expected token key; a
                // source type other than TT, GDT or KS never matches, whatever keys are present.
                if (sourceType == ParserField.MediaSource.TT.intValue()
                        && u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 175).equals(key)) {
                    return true;
                }
                if (sourceType == ParserField.MediaSource.GDT.intValue()
                        && u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 169).equals(key)) {
                    return true;
                }
                if (sourceType == ParserField.MediaSource.KS.intValue()
                        && u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 20).equals(key)) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * reportLinkLoadResponse
     */
    private void reportLink(ADItemData itemData, String subCode) {
        // A null item is allowed and gives an empty ad style and material id, which is how
        // request-level failures are reported.
        String adStyleStr = itemData == null ? "" : String.valueOf(itemData.getAdStyle());
        String deeplinkStatus = String.valueOf(0);
        if (itemData != null) {
            Deeplink deeplink = itemData.getNormalDeeplink();
            // The deeplink status is sent as "1" only when a normal deeplink exists with status 1;
            // a missing deeplink or any other status is sent as "0".
            if (deeplink != null && 1 == deeplink.getStatus()) {
                deeplinkStatus = String.valueOf(1);
            }
        }
        String materialId = itemData == null ? "" : itemData.getAdId();
        // renderType and mAdType are turned into strings here, and the ninth argument is always
        // "0".
        LinkReportUtil.reportLinkLoadResponse(mPositionId, pkgName, adStyleStr, deeplinkStatus, mRequestId, materialId, subCode, String.valueOf(renderType), String.valueOf(0), String.valueOf(mAdType));
    }

    /**
     * Error to deliver when no item passes; set to NO_AD once the future returns, refined by item
     * sub-codes, or replaced by REQUEST_TIMEOUT in the catch block, then read by the UI runnable
     * in finally.
     */
    private AdError mAdError;

    /**
     * Only called for the first valid item, so that ad's config alone decides the install reminder
     * for the whole batch.
     */
    private void setShowToast(ADItemData itemData) {
        AdConfig config = itemData.getAdConfig();
        if (config != null) {
            // A value of 0 turns the reminder off and removes its receiver; any other value turns
            // it on, registers the receiver and sets the interval to the config value times 1000,
            // for example 5 becomes 5000.
            if (config.getShowActiveReminder() == 0) {
                InstallToastHelper.from().setShow(false);
                InstallToastHelper.from().removeReceiver();
            } else {
                InstallToastHelper.from().setShow(true);
                InstallToastHelper.from().addReceiver();
                InstallToastHelper.from().setIntervalTime(config.getActiveReminderInterval() * 1000);
            }
        }
    }

    @Override
    public void safelyRun() {
        int orientation;

        SplashLinkManager.getInstance().putLink(splashLinkTaskKey, u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 33));
        // A zero or negative timeout becomes Long.MAX_VALUE, so future.get below waits with no
        // practical limit; for example 0 turns into 9223372036854775807 ms.
        if (mRequestTimeOut <= 0) {
            mRequestTimeOut = Long.MAX_VALUE;
        }
        // Ad type 2 reads its orientation from FPSetting with 1 as the fallback; every other type
        // asks Utils for the current request orientation.
        if (mAdType == 2) {
            orientation = FPSetting.getInstance().getInt(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 170), 1);
        } else {
            orientation = Utils.getRequestOrientation();
        }
        SplashLinkManager.getInstance().putLink(splashLinkTaskKey, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 107));
        // The request is reported before any network work starts, with VIVO as the media source
        // and a flag that is true whenever sdkTokens is non-null, even if the map is empty.
        ReportUtil.reportAdRequest(mReportAdType, mRequestId, mPositionId, mSourceAppend, orientation, materialType, reqType, 0, renderType, -1, floorPrice, ParserField.MediaSource.VIVO.intValue(), sdkTokens != null);
        VADLog.d(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 22), u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 104) + mRequestTimeOut);

        // Everything below runs off the calling thread; safelyRun returns as soon as this is
        // scheduled.
        WorkerThread.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Extra request parameters: install and update times are added only when positive,
                // so a 0 or negative value leaves that key out.
                Map<String, String> ext = new HashMap<>();
                long installTime = DeviceInfo.PackageUtil.getFirstInstallTime();
                //首次安装时间
                if (installTime > 0) {
                    ext.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 23), installTime + "");
                }
                //上次更新时间
                long updateTime = DeviceInfo.PackageUtil.getLastUpdateTime();
                if (updateTime > 0) {
                    ext.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 164), updateTime + "");
                }
                // The request runs on the executor, and this worker blocks on the returned future
                // below; failures reported by the request arrive through onFail while the future
                // still completes.
                Future<List<ADItemData>> future = WorkerThread.submitOnExecutor(new RequestTaskUtil.ADRequest(mPositionId, mSourceAppend,
                        mAdType, materialType, renderType, adCount, 1, sdkTokens, ext,
                        new RequestTaskUtil.ADRequestListener() {
                            @Override
                            public void onGet(final List<ADItemData> items) {
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                VOpenLog.d(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 217),
                                        u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 227) + errCode
                                        + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 104) + errMsg);
                                // onFail records its own link step and error, and the finally
                                // block below still runs afterwards; isReport keeps that block
                                // from posting a second onAdError.
                                SplashLinkManager.getInstance().putLink(splashLinkTaskKey, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 196));
                                if (!isReport) {
                                    isReport = true;
                                    // The failure error carries only code, message and request id,
                                    // without token or show priority.
                                    final AdError error = new AdError(errCode, errMsg, null, null);
                                    error.setRequestId(mRequestId);
                                    if (mCallback != null) {
                                        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                                            @Override
                                            public void safelyRun() {
                                                mCallback.onAdError(error);
                                            }
                                        });
                                    }
                                }
                                // Reported on every failure, even when the error callback was
                                // already sent.
                                reportLink(null, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 191));
                            }
                        }, -1, floorPrice, fingerprintId, wxAppId, browserVersion, wxAppSupportAPI ? 1 : 0));
                // Collected on the worker thread and read later by the UI runnable; the list is
                // not changed after the try block ends.
                final List<ADItemData> validItemDatas = new ArrayList<>();
                // token and showPriority keep the values of the last item looked at, valid or not,
                // and are attached to the error when nothing passes.
                String token = null;
                int[] showPriority = null;
                try {
                    List<ADItemData> items;
                    // Throws TimeoutException when no result arrives within mRequestTimeOut ms;
                    // that and any other exception go to the catch block and are reported as
                    // REQUEST_TIMEOUT.
                    items = future.get(mRequestTimeOut, TimeUnit.MILLISECONDS);
                    initMarkInfo(items);
                    // Default outcome set before the checks: if every item is rejected, or the
                    // list is empty, this NO_AD error is what the UI runnable delivers.
                    mAdError = new AdError(ClientAdErrorCode.NO_AD, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{-95, 19, -78, 84, -56, 65,
                            -92, 29, -94, 71, -42, 92, -77, 15, -125, 102, -35, 103, -113, 33, -113, 103, -40, 95, -69, 3,
                            -125, 103, -37, 65, -92, 32, -97, 118, -15, 124, -108, 59, -82}, 71), mRequestId, null, null);
                    SplashLinkManager.getInstance().putLink(splashLinkTaskKey, u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 28));
                    if (items != null && !items.isEmpty()) {
                        for (ADItemData itemData : items) {
                            token = itemData.getToken();
                            showPriority = itemData.getShowPriority();
                            // A sub-code other than 1 rejects the item and rewrites mAdError's
                            // code and message from that sub-code; with several such items, the
                            // last one decides the error.
                            if (itemData.getSubCode() != 1) {
                                VADLog.e(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 21),
                                        u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 20) + itemData.getSubCode());
                                mAdError.setErrorCode(com.vivo.mobilead.unified.base.config.Error.vivoServerCodeConvert(itemData.getSubCode()));
                                mAdError.setErrorMsg(com.vivo.mobilead.unified.base.config.Error.vivoServerMsgConvert(itemData.getSubCode()));
                                reportLink(itemData, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 39));
                                continue;
                            }
                            //整合竞价广告数据校验
                            if (itemData.isIntegrationBiddingAd()) {
                                if (itemData.getIntegrationBiddingInfo() == null
                                        || TextUtils.isEmpty(itemData.getIntegrationBiddingInfo().getLoadParam())) {
                                    VADLog.e(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 244),
                                            u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 236));
                                    reportLink(itemData, u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 123));
                                    continue;
                                }
                                if (!isContainsSourceType(itemData.getIntegrationBiddingInfo().getSourceType())) {
                                    VADLog.e(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{12, 109, 11, 110, 60, 73, 39, 73, 40, 74, 38, 67}, 95),
                                            u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 82));
                                    reportLink(itemData, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 204));
                                    continue;
                                }
                            } else {
                                // Non-bidding items must match the requested type after the
                                // 10-to-2 mapping in getRealAdType.
                                if (itemData.getAdType() != getRealAdType()) {
                                    VADLog.e(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{-119, -24, -114, -21, -71, -52, -94, -52, -83, -49, -93, -58}, 218),
                                            u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 78));
                                    reportLink(itemData, u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 54));
                                    continue;
                                }
                                // Styles 2 and 12 need app info; style 1 below needs a link url;
                                // style 8 needs at least one of a normal deeplink, an rpk deeplink
                                // or app info.
                                if ((itemData.getAdStyle() == 2 || itemData.getAdStyle() == 12)
                                        && itemData.getNormalAppInfo() == null) {
                                    VADLog.e(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 162),
                                            u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 4));
                                    reportLink(itemData, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 89));
                                    continue;
                                }
                                // Appointment ads are rejected unless both app info and a normal
                                // deeplink are present.
                                if (itemData.isAppointmentAd()
                                        && (itemData.getNormalAppInfo() == null || itemData.getNormalDeeplink() == null)) {
                                    VADLog.e(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 14),
                                            u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 222));
                                    reportLink(itemData, u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 217));
                                    continue;
                                }
                                if (itemData.getAdStyle() == 1 && TextUtils.isEmpty(itemData.getLinkUrl())) {
                                    VADLog.e(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{102, 7, 97, 4, 86, 35, 77, 35, 66, 32, 76, 41}, 53),
                                            u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 169));
                                    reportLink(itemData, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 78));
                                    continue;
                                }
                                if (itemData.getAdStyle() == 8) {
                                    NormalDeeplink normalDeeplink = itemData.getNormalDeeplink();
                                    RpkDeeplink rpkDeeplink = itemData.getRpkDeeplink();
                                    if (normalDeeplink == null && rpkDeeplink == null
                                            && itemData.getNormalAppInfo() == null) {
                                        VADLog.e(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 173),
                                                u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 152));
                                        reportLink(itemData, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 44));
                                        continue;
                                    }
                                }
                                // For request type 9 the checks depend on the item's material
                                // type: 44 needs an interact url, 7 needs a video url, 45 needs
                                // both; other material types pass this block unchecked.
                                if (9 == mAdType) {
                                    if (44 == itemData.getMaterialType() && (itemData
                                            .getInteractInfo() == null || TextUtils.isEmpty(itemData.getInteractInfo()
                                            .getInteractUrl()))) {
                                        VADLog.e(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 34),
                                                u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 63));
                                        reportLink(itemData, u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 97));
                                        continue;
                                    } else if (7 == itemData.getMaterialType()) {
                                        if (itemData.getVideo() == null || TextUtils.isEmpty(itemData.getVideo()
                                                .getVideoUrl())) {
                                            VADLog.e(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 149),
                                                    u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 31));
                                            reportLink(itemData, u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 167));
                                            continue;
                                        }
                                    } else if (45 == itemData.getMaterialType()
                                            && (itemData.getVideo() == null
                                            || TextUtils.isEmpty(itemData.getVideo().getVideoUrl())
                                            || itemData.getInteractInfo() == null
                                            || TextUtils.isEmpty(itemData.getInteractInfo().getInteractUrl()))) {
                                        VADLog.e(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 68),
                                                u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 132));
                                        reportLink(itemData, u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 156));
                                        continue;
                                    }
                                } else {
                                    // For other request types an item needs either an ad material
                                    // or a video with a url; one with material but no video is
                                    // still rejected when the requested materialType is 2.
                                    if (itemData.getAdMaterial() == null && (itemData.getVideo() == null
                                            || TextUtils.isEmpty(itemData.getVideo().getVideoUrl()))) {
                                        VADLog.e(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{44, 77, 43, 78, 28, 105, 7, 105, 8, 106, 6, 99}, 127),
                                                u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 70));
                                        reportLink(itemData, u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 128));
                                        continue;
                                    } else if (itemData.getVideo() == null && materialType == 2) {
                                        reportLink(itemData, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 166));
                                        continue;
                                    }
                                }
                            }
                            // Only items that got through every check above reach this line, in
                            // their original order.
                            validItemDatas.add(itemData);
                        }
                        // With no valid item the error takes the last seen token and show
                        // priority, so the caller gets them even on failure.
                        if (validItemDatas.size() == 0) {
                            mAdError.setToken(token);
                            mAdError.setShowPriority(showPriority);
                        } else {
                            ADItemData adItemData = validItemDatas.get(0);
                            if (adItemData != null) {
                                setShowToast(adItemData);
                            }
                            // only ads carrying an interaction url can be marked
                            if (adItemData != null && adItemData.getInteractInfo() != null
                                    && adItemData.getInteractInfo().getInteractUrl() != null) {
                                // The flag is set from one query parameter of the interact url:
                                // true only when it equals the expected value, false when it is
                                // absent or different.
                                String url = Uri.parse(adItemData.getInteractInfo().getInteractUrl()).getQueryParameter(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 77));
                                adItemData.getInteractInfo().isZkUrl = TextUtils.equals(url, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 148));
                            }
                        }
                    } else {
                        // A null or empty result is reported here with no item; mAdError stays the
                        // NO_AD error built above.
                        reportLink(null, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 252));
                    }
                } catch (Exception e) {
                    VADLog.e(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 89), u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 171), e);
                    // Any exception, including one thrown during validation, becomes
                    // REQUEST_TIMEOUT, carrying whatever token and show priority were read before
                    // it.
                    mAdError = new AdError(ClientAdErrorCode.REQUEST_TIMEOUT, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 234), mRequestId, token, showPriority);
                    SplashLinkManager.getInstance().putLink(splashLinkTaskKey, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 0));
                    reportLink(null, u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 44));
                } finally {
                    // The finally block always posts the outcome, so the callback runs once the
                    // future completes or throws, even after onFail has already reported.
                    final List<ADItemData> finalValidItemDatas = validItemDatas;
                    if (mCallback != null) {
                        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                // Success wins over error: if items were validated before an
                                // exception, they are still delivered through onAdSuccess.
                                if (finalValidItemDatas.size() > 0) {
                                    mCallback.onAdSuccess(finalValidItemDatas);
                                } else if (mAdError != null && !isReport) {
                                    isReport = true;
                                    mCallback.onAdError(mAdError);
                                }
                            }
                        });
                    }
                }

            }
        });

    }

    public ADRequestTask setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public ADRequestTask setAdType(int adType) {
        this.mAdType = adType;
        return this;
    }

    public ADRequestTask setCallback(RequestCallback callback) {
        this.mCallback = callback;
        return this;
    }

    public ADRequestTask setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    public ADRequestTask setPositionId(String positionId) {
        this.mPositionId = positionId;
        return this;
    }

    public ADRequestTask setReportAdType(String type) {
        this.mReportAdType = type;
        return this;
    }

    public ADRequestTask setReqId(String requestId) {
        this.mRequestId = requestId;
        return this;
    }

    /**
     * Values of 0 or less mean no practical time limit (see safelyRun).
     */
    public ADRequestTask setRequestTimeOut(long requestTimeOut) {
        this.mRequestTimeOut = requestTimeOut;
        return this;
    }

    /**
     * Keys of this map decide which integration-bidding sources are accepted, and whether it is
     * null changes the flag sent in the request report.
     */
    public ADRequestTask setSdkTokens(Map<String, String> sdkTokens) {
        this.sdkTokens = sdkTokens;
        return this;
    }

    public ADRequestTask setSourceAppend(String sourceAppend) {
        this.mSourceAppend = sourceAppend;
        return this;
    }

    public ADRequestTask setSplashLinkTaskKey(String splashLinkTaskKey) {
        this.splashLinkTaskKey = splashLinkTaskKey;
        return this;
    }

    public ADRequestTask setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }

    public ADRequestTask setMaterialType(int materialType) {
        this.materialType = materialType;
        return this;

    }

    public ADRequestTask setReqType(int reqType) {
        this.reqType = reqType;
        return this;
    }

    public ADRequestTask setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    public ADRequestTask setFingerprintId(String fingerprintId) {
         this.fingerprintId = fingerprintId;
         return this;
    }

    public ADRequestTask setWxAppid(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public ADRequestTask setBrowserVersion(int browserVersion) {
        this.browserVersion = browserVersion;
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it must be the last call in a chain or a
     * separate statement.
     */
    public void setWxAppSupportAPI(boolean wxAppSupportAPI) {
        this.wxAppSupportAPI = wxAppSupportAPI;
    }

}
