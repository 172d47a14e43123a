/*
 * Builds and runs one ad request: the chained setters fill the request fields, and running the
 * task moves the work to a worker thread. That thread submits a RequestTaskUtil.ADRequest to an
 * executor and waits up to requestTimeout milliseconds for its item list. Returned items get the
 * request id, then pass one by one through a chain of checks; each rejected item is reported
 * through reportLink with its own result code, and the rest are collected. The collected list goes
 * to onSuccess, or, when it is empty, one AdError goes to onFailed; both failure paths check and
 * set the volatile isReport flag, so once it is set the other path skips its call.
 */
package com.vivo.mobilead.unified.base;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.InteractInfo;
import com.vivo.ad.model.RpkDeeplink;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.callback.RequestCallback;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.LinkReportUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import stringprotect.core.runtime.decoder.impl.StringDecoder;
import stringprotect.core.runtime.decoder.impl.ByteStringDecoder;

/**
 * 广告请求任务
 */
public class RequestTask extends SafeRunnable {

    private static final String TAG = null;

    /**
     * Each call gives a fresh task with default field values, so the setters below can be chained
     * on it; all of them must be called before the task is run, because the run reads the fields
     * only then.
     */
    public static RequestTask build() {
        return new RequestTask();
    }

    /**
     * adType 5 changes the request's splash flag and the click type in reports, and adType 9
     * selects the material checks used for the ads that are kept.
     */
    private int adType;
    /** 渲染类型 */
    private int renderType;
    private int renderStyle;
    /** 宿主wxappid */
    private String wxAppId;

    private String pkgName;
    private RequestCallback requestCallback;
    private int materialType;
    /**
     * -1 is the default when no floor price is set; the value is passed unchanged into the
     * ADRequest.
     */
    private int floorPrice = -1;
    private Map<String, String> sdkTokens;

    /**
     * Milliseconds, used both as the wait limit for the request future and as the base of the
     * remaining time handed to onSuccess.
     */
    private long requestTimeout = Integer.MAX_VALUE;// 默认超时时间给一个很大的值，不起作用。
    private boolean isAppSupportAPI;

    /**
     * Copied into every returned item's mark info, every AdError and every link report, so it ties
     * all results of one request together.
     */
    private String requestId;
    private String posId;
    /**
     * True posts the final callback to the main thread through MainHandlerManager; false runs it
     * at once on the worker thread that finished the request.
     */
    private boolean isUiThreadCallback = true;
    private String sourceAppend;

    private String fingerprintId;
    private int browserVersion;

    public RequestTask setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public RequestTask setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public RequestTask setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public RequestTask setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }

    public RequestTask setRenderStyle(int renderStyle) {
        this.renderStyle = renderStyle;
        return this;
    }

    public RequestTask setWxAppid(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public RequestTask setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    /**
     * Written by the listener's onFail path and read by the final delivery, which can run on
     * different threads, hence volatile; once true, no further onFailed call is made by this task.
     */
    private volatile boolean isReport = false;

    public RequestTask setRequestCallback(RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
        return this;
    }

    /**
     * 返回广告的物料类型
     */
    public RequestTask setMaterialType(int materialType) {
        this.materialType = materialType;
        return this;
    }

    public RequestTask setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    public RequestTask setSdkTokens(Map<String, String> sdkTokens) {
        this.sdkTokens = sdkTokens;
        return this;
    }

    /**
     * A value of zero or less makes the future wait end at once with a TimeoutException unless the
     * result is already there, which then yields the REQUEST_TIMEOUT error.
     */
    public RequestTask setRequestTimeout(long requestTimeout) {
        this.requestTimeout = requestTimeout;
        return this;
    }

    public RequestTask isAppSupportAPI(boolean isAppSupportAPI) {
        this.isAppSupportAPI = isAppSupportAPI;
        return this;
    }

    public RequestTask setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public RequestTask setUiThreadCallback(boolean isUiThreadCallback) {
        this.isUiThreadCallback = isUiThreadCallback;
        return this;
    }

    public RequestTask setFingerprintId(String fingerprintId) {
        this.fingerprintId = fingerprintId;
        return this;
    }

    public RequestTask setBrowserVersion(int browserVersion) {
        this.browserVersion = browserVersion;
        return this;
    }

    /**
     * 初始化markInfo里面的requestId
     */
    private void initMarkInfo(List<ADItemData> itemList) {
        // A null or empty list has no items to mark; the caller then reports an empty response on
        // its own.
        if (itemList == null || itemList.size() == 0) {
            return;
        }

        // Runs before any filtering, so items that are later rejected also carry the request id in
        // their mark info.
        for (ADItemData itemData : itemList) {
            itemData.getADMarkInfo().setRequestID(requestId);
        }
    }

    @Override
    public void safelyRun() {
        // Taken on the caller's thread before the hand-off, so the remaining time given to
        // onSuccess also counts the time spent waiting for the worker thread.
        final long startTime = System.currentTimeMillis();
        // The whole request, including the blocking future.get, runs off the calling thread, so
        // run() itself returns at once.
        WorkerThread.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                int isSplash = 0;
                // Only adType 5 sends 1 in the request's splash argument; every other type sends
                // 2.
                if (adType == 5) {
                    isSplash = 1;
                } else {
                    isSplash = 2;
                }
                // Extra request parameters: each package time goes in only when the lookup returns
                // a positive value, so a missing time adds no entry at all.
                HashMap<String, String> hashMap = new HashMap<>();
                long pkInstallTime = DeviceInfo.PackageUtil.getFirstInstallTime();
                if (pkInstallTime > 0) {
                    hashMap.put(ByteStringDecoder.decode(new byte[]{}, 85), pkInstallTime + "");
                }

                long lastUpdateTime = DeviceInfo.PackageUtil.getLastUpdateTime();
                if (lastUpdateTime > 0) {
                    hashMap.put(ByteStringDecoder.decode(new byte[]{}, 152), lastUpdateTime + "");
                }

                // onGet is left empty: the items are read from the future's return value below.
                // onFail builds an AdError from the server code and message and delivers it
                // through the same thread choice as the final callback.
                RequestTaskUtil.ADRequestListener adRequestListener = new RequestTaskUtil.ADRequestListener() {
                    @Override
                    public void onGet(final List<ADItemData> list) {

                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        // The request id is given both to the constructor and through
                        // setRequestId, so the error carries it either way.
                        final AdError adError = new AdError(code, errMsg, requestId, null, null);
                        adError.setRequestId(requestId);
                        if (requestCallback != null) {
                            SafeRunnable safeRunnable = new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    // Check-then-set on the shared flag; if this path sets it
                                    // first, the finally block below skips its own onFailed, and
                                    // if the finally block got there first, this call is skipped.
                                    if (!isReport) {
                                        isReport = true;
                                        requestCallback.onFailed(adError);
                                    }
                                }
                            };
                            if (isUiThreadCallback) {
                                MainHandlerManager.getInstance().runOnUIThread(safeRunnable);
                            } else {
                                safeRunnable.run();
                            }

                        }
                        // Reported even when no callback is set, with a null item, so the report
                        // has empty ad style and ad id.
                        reportLink(null, StringDecoder.decode(new byte[]{}, 143), String.valueOf(renderStyle));
                    }
                };

                // Argument order must match the ADRequest constructor; the constant 1 and isSplash
                // sit between renderType and sdkTokens, and the API support flag is sent as 1 or
                // 0.
                Future<List<ADItemData>> future = WorkerThread.submitOnExecutor(new RequestTaskUtil.ADRequest(posId, sourceAppend, adType, materialType, renderType, 1, isSplash,
                        sdkTokens, hashMap, adRequestListener, renderStyle, floorPrice, fingerprintId, wxAppId, browserVersion, isAppSupportAPI ? 1 : 0));

                final String errorMsg = StringDecoder.decode(new byte[]{}, 195);
                // Starts as NO_AD and is sent only when no item passes the checks; a rejected
                // subCode or an exception below overwrites its code and message.
                final AdError adError = new AdError(ClientAdErrorCode.NO_AD, errorMsg, requestId, null, null);
                final List<ADItemData> validItemDatas = new ArrayList<>();
                // Kept outside the try so the catch block can still attach whatever token and show
                // priority were read before the failure.
                String token = null;
                int[] showPriority = null;
                try {
                    // Blocks this worker thread; a timeout, interruption or failure inside the
                    // request all end in the catch block below.
                    List<ADItemData> list = future.get(requestTimeout, TimeUnit.MILLISECONDS);

                    initMarkInfo(list);

                    // An empty or null result is reported here, but the callback still runs in the
                    // finally block and gets the NO_AD error.
                    if (list == null || list.isEmpty()) {
                        reportLink(null, StringDecoder.decode(new byte[]{}, 240), String.valueOf(renderStyle));
                    } else {
                        Iterator<ADItemData> iterator = list.iterator();
                        // Each check ends with continue after a report, so one bad item never
                        // stops the loop; an item is added to the result list only when it reaches
                        // one of the add calls.
                        while (iterator.hasNext()) {
                            ADItemData validItemData = iterator.next();
                            // Read before any check, so the values finally attached to the error
                            // are those of the last item in the list, accepted or not; with three
                            // items, the third item's token is used.
                            token = validItemData.getToken();
                            showPriority = validItemData.getShowPriority();
                            // Any subCode other than 1 rejects the item and maps that subCode to
                            // the error code and message; with several such items, the last one
                            // decides what onFailed receives.
                            if (validItemData.getSubCode() != 1) {
                                int subCode = validItemData.getSubCode();
                                VADLog.e(ByteStringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 229) + subCode);
                                // 将subcode转换为对应的错误码
                                adError.setErrorCode(com.vivo.mobilead.unified.base.config.Error.vivoServerCodeConvert(validItemData.getSubCode()));
                                adError.setErrorMsg(com.vivo.mobilead.unified.base.config.Error.vivoServerMsgConvert(validItemData.getSubCode()));
                                reportLink(validItemData, StringDecoder.decode(new byte[]{}, 149), String.valueOf(renderStyle));
                                continue;
                            }

                            // Integration bidding items skip all the checks further down: they
                            // need a non-empty load param and a source type that matches a key in
                            // sdkTokens, and are then accepted.
                            if (validItemData.isIntegrationBiddingAd()) {
                                if (validItemData.getIntegrationBiddingInfo() == null || TextUtils.isEmpty(validItemData.getIntegrationBiddingInfo().getLoadParam())) {
                                    VADLog.e(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 122));
                                    reportLink(validItemData, StringDecoder.decode(new byte[]{}, 245), String.valueOf(renderStyle));
                                    continue;
                                }
                                // When sdkTokens is null or empty this always fails, so every
                                // integration bidding item is rejected in that case.
                                if (!isContainsSourceType(validItemData.getIntegrationBiddingInfo().getSourceType())) {
                                    VADLog.e(ByteStringDecoder.decode(new byte[]{}, 184), ByteStringDecoder.decode(new byte[]{}, 215));
                                    reportLink(validItemData, StringDecoder.decode(new byte[]{}, 156), String.valueOf(renderStyle));
                                    continue;
                                }

                                validItemDatas.add(validItemData);
                                continue;
                            }

                            // An item whose own ad type differs from the requested adType is
                            // dropped, whatever its content.
                            if (validItemData.getAdType() != adType) {
                                VADLog.e(ByteStringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 92));
                                reportLink(validItemData, StringDecoder.decode(new byte[]{}, 90), String.valueOf(renderStyle));
                                continue;
                            }

                            // Ad styles 2 and 12 need normal app info; style 1 needs a link URL;
                            // style 8 needs at least one of a normal deeplink, an rpk deeplink or
                            // app info.
                            if ((validItemData.getAdStyle() == 2 || validItemData.getAdStyle() == 12) && validItemData.getNormalAppInfo() == null) {
                                VADLog.e(ByteStringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 76));
                                reportLink(validItemData, ByteStringDecoder.decode(new byte[]{49, 79, 84, 85, 53, 78, 84, 107, 48, 65, 61, 61, 10}, 231), String.valueOf(renderStyle));
                                continue;
                            }

                            // An appointment item needs both app info and a normal deeplink;
                            // missing either rejects it.
                            if (validItemData.isAppointmentAd() && (validItemData.getNormalAppInfo() == null || validItemData.getNormalDeeplink() == null)) {
                                VADLog.e(ByteStringDecoder.decode(new byte[]{}, 198), ByteStringDecoder.decode(new byte[]{}, 81));
                                reportLink(validItemData, StringDecoder.decode(new byte[]{}, 32), String.valueOf(renderStyle));
                                continue;
                            }

                            if (validItemData.getAdStyle() == 1 && TextUtils.isEmpty(validItemData.getLinkUrl())) {
                                VADLog.e(ByteStringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 48));
                                reportLink(validItemData, StringDecoder.decode(new byte[]{}, 72), String.valueOf(renderStyle));
                                continue;
                            }

                            if (validItemData.getAdStyle() == 8) {
                                Deeplink normalDeeplink = validItemData.getNormalDeeplink();
                                RpkDeeplink rpkDeeplink = validItemData.getRpkDeeplink();
                                if (normalDeeplink == null && rpkDeeplink == null && validItemData.getNormalAppInfo() == null) {
                                    VADLog.e(StringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 139));
                                    reportLink(validItemData, StringDecoder.decode(new byte[]{}, 78), String.valueOf(renderStyle));
                                    continue;
                                }
                            }

                            // For every adType except 9: an item must have ad material or a video
                            // with a non-empty URL, and when the requested materialType is 2 it
                            // must have a video object; an item passing both is accepted here.
                            if (9 != adType) {
                                if (null == validItemData.getAdMaterial()) {
                                    if (null == validItemData.getVideo() || TextUtils.isEmpty(validItemData.getVideo().getVideoUrl())) {
                                        VADLog.e(ByteStringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 249));
                                        reportLink(validItemData, ByteStringDecoder.decode(new byte[]{107, 113, 75, 83, 111, 112, 75, 105, 108, 119, 61, 61, 10}, 161), String.valueOf(renderStyle));
                                        continue;
                                    }
                                }
                                Video video = validItemData.getVideo();
                                // Here the requested materialType is checked, not the item's own;
                                // an item with ad material but no video still passes when
                                // materialType is not 2.
                                if (video == null && materialType == 2) {
                                    reportLink(validItemData, StringDecoder.decode(new byte[]{}, 130), String.valueOf(renderStyle));
                                    continue;
                                }
                                validItemDatas.add(validItemData);
                                continue;
                            }

                            // Reached only when adType is 9, where the item's own material type
                            // decides: 44 needs an interact URL.
                            if (44 == validItemData.getMaterialType() && (validItemData.getInteractInfo() == null || TextUtils.isEmpty(validItemData.getInteractInfo().getInteractUrl()))) {
                                VADLog.e(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 63));
                                reportLink(validItemData, StringDecoder.decode(new byte[]{}, 219), String.valueOf(renderStyle));
                                continue;
                            }
                            // Material type 7 needs a video URL, and 45 needs both a video URL and
                            // an interact URL; any other material type is accepted without further
                            // checks.
                            if (7 == validItemData.getMaterialType()) {
                                if (validItemData.getVideo() == null || TextUtils.isEmpty(validItemData.getVideo().getVideoUrl())) {
                                    VADLog.e(ByteStringDecoder.decode(new byte[]{}, 228), ByteStringDecoder.decode(new byte[]{}, 134));
                                    reportLink(validItemData, ByteStringDecoder.decode(new byte[]{100, 85, 86, 49, 82, 88, 86, 70, 99, 65, 61, 61, 10}, 70), String.valueOf(renderStyle));
                                    continue;
                                }
                            } else if (45 == validItemData.getMaterialType() && (validItemData.getVideo() == null || TextUtils.isEmpty(validItemData.getVideo().getVideoUrl())
                                    || validItemData.getInteractInfo() == null || TextUtils.isEmpty(validItemData.getInteractInfo().getInteractUrl()))) {
                                VADLog.e(ByteStringDecoder.decode(new byte[]{}, 136), ByteStringDecoder.decode(new byte[]{}, 44));
                                reportLink(validItemData, ByteStringDecoder.decode(new byte[]{86, 87, 86, 86, 90, 86, 86, 108, 85, 65, 61, 61, 10}, 102), String.valueOf(renderStyle));
                                continue;
                            }
                            validItemDatas.add(validItemData);
                        }

                        // Set only after the loop, so an error sent for an all-rejected list still
                        // carries the last item's token and show priority.
                        adError.setToken(token);
                        adError.setShowPriority(showPriority);
                        // 根据首个有效广告的互动链接参数标记isZkUrl
                        if (validItemDatas.size() > 0) {
                            // Only the first accepted item is marked; later items keep whatever
                            // isZkUrl value they already had.
                            ADItemData firstItemData = validItemDatas.get(0);
                            if (firstItemData != null) {
                                InteractInfo interactInfo = firstItemData.getInteractInfo();
                                if (interactInfo != null) {
                                    // isZkUrl is true only when one query parameter of the
                                    // interact URL equals a fixed value; a missing parameter gives
                                    // null, which does not match and so leaves the flag false.
                                    interactInfo.isZkUrl = TextUtils.equals(Uri.parse(interactInfo.getInteractUrl()).getQueryParameter(StringDecoder.decode(new byte[]{}, 203)),
                                            StringDecoder.decode(new byte[]{}, 146));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 100), e);
                    // Every exception in the try block is reported as REQUEST_TIMEOUT, not only a
                    // real timeout, and the link report uses a null item.
                    adError.setErrorCode(ClientAdErrorCode.REQUEST_TIMEOUT);
                    adError.setErrorMsg(StringDecoder.decode(new byte[]{}, 245));
                    adError.setToken(token);
                    adError.setShowPriority(showPriority);
                    reportLink(null, StringDecoder.decode(new byte[]{}, 183), String.valueOf(renderStyle));
                } finally {
                    // Runs after both the normal path and the catch path; with no callback set,
                    // the results are dropped and only the link reports remain.
                    if (requestCallback != null) {
                        SafeRunnable safeRunnable = new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (validItemDatas.size() > 0) {
                                    // The second argument is the time left from requestTimeout
                                    // since startTime; with a 3000 ms timeout and 1200 ms gone it
                                    // is 1800. onSuccess is not guarded by isReport.
                                    requestCallback.onSuccess(validItemDatas, requestTimeout - (System.currentTimeMillis() - startTime));
                                } else {
                                    if (!isReport) {
                                        isReport = true;
                                        requestCallback.onFailed(adError);
                                    }
                                }
                            }
                        };
                        // Same thread choice as in onFail, so both failure paths deliver on the
                        // same kind of thread for a given task.
                        if (isUiThreadCallback) {
                            MainHandlerManager.getInstance().runOnUIThread(safeRunnable);
                        } else {
                            safeRunnable.run();
                        }
                    }
                }
            }
        });

    }

    /**
     * 判断当前sdkToken中是否包含该sourcetype
     */
    private boolean isContainsSourceType(int sourceType) {
        // No tokens means no source type can match, so this returns false before looking at any
        // key.
        if (sdkTokens == null || sdkTokens.isEmpty()) {
            return false;
        }
        // True only when a key equals the fixed name tied to the item's media source, checked for
        // TT, GDT and KS; any other source type returns false.
        for (String key : sdkTokens.keySet()) {
            if ((sourceType == ParserField.MediaSource.TT.intValue() && ByteStringDecoder.decode(new byte[]{}, 0).equals(key))
                    || (sourceType == ParserField.MediaSource.GDT.intValue() && StringDecoder.decode(new byte[]{}, 160).equals(key))
                    || (sourceType == ParserField.MediaSource.KS.intValue() && ByteStringDecoder.decode(new byte[]{}, 36).equals(key))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 上报广告加载结果链路
     */
    private void reportLink(final ADItemData adItemData, final String errorCode, String renderStyle) {
        // With a null item, which happens for empty, failed or thrown requests, the ad style and
        // ad id are sent as empty strings.
        String adStyle = adItemData == null ? "" : String.valueOf(adItemData.getAdStyle());
        String deeplinkStatus = String.valueOf(0);
        if (adItemData != null) {
            Deeplink deeplink = adItemData.getNormalDeeplink();
            // The deeplink status is reported as "1" only when the normal deeplink exists and its
            // status is 1; otherwise it stays "0".
            if (deeplink != null && 1 == deeplink.getStatus()) {
                deeplinkStatus = String.valueOf(1);
            }
        }

        String adId = adItemData == null ? "" : adItemData.getAdId();

        // The click type is "0" for adType 5 and "1" for every other type.
        String clickTypeTemp = String.valueOf(1);

        if (adType == 5) {
            clickTypeTemp = String.valueOf(0);
        }

        // All numeric fields are turned into strings here, while renderStyle arrives already as a
        // string from the callers.
        LinkReportUtil.reportLinkLoadResponse(posId, pkgName, adStyle, deeplinkStatus, requestId, adId, errorCode, String.valueOf(renderType), clickTypeTemp, String.valueOf(adType), renderStyle);
    }

    /**
     * Returns the value last set through setRenderStyle, or 0 when it was never set.
     */
    public int getRenderStyle() {
        return renderStyle;
    }

}
