/*
 * Drives one ad load for a wrapper. loadAd reports the request and starts a RequestTask whose
 * result comes back to this object. onSuccess keeps the first item and queues the material
 * download, and the material result lands in onMaterialSuccess, or in onMaterialFailed followed by
 * onFailed. The wrapper holds the state these steps share: reqId, token, the current ADItemData
 * and the load options. Subclasses supply the ad type and react through onFailed, notifySuccess
 * and the zk hooks, and bidding outcomes are reported through sendWinNotification and
 * sendLossNotification.
 */
package com.vivo.mobilead.unified;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.InteractInfo;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.net.ActiveButtonStyleRequest;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.ZkActiveRequest;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.MaterialRequestTask;
import com.vivo.mobilead.unified.base.RequestTask;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MaterialRequestCallback;
import com.vivo.mobilead.unified.base.callback.RequestCallback;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.MD5Util;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 自有广告的公共生命周期：请求 -> 物料 -> 上报，结果交给子类的 onSuccess/onFailed
 */
public abstract class BaseAdWrap implements RequestCallback, MaterialRequestCallback {

    private static final String TAG = "BaseAdWrap";

    public Context context;
    public AdParams adParams;
    /**
     * Created once in the constructor and reused for the request, response and material reports.
     * setReqId replaces it.
     */
    public String reqId;
    /**
     * Taken from the first response item only when it is non-empty, so a value given earlier
     * through setToken survives an item with no token.
     */
    public String token;
    public String puuid;
    public ADItemData adItemData;
    public int biddingPrice;
    /**
     * Default load options, overwritten by the full loadAd. loadAd() passes the current
     * materialType on, so it reuses the value from any previous call.
     */
    public int materialType = 1;
    public int renderType = 1;
    public int renderStyle = -1;
    public long adReadyTime;
    public long showTime;
    public long enableTime;
    /**
     * Set in onSuccess just before the material task is queued. onMaterialSuccess reports it both
     * as an id string and as the start time.
     */
    public long materialLoadStart;
    /**
     * Guards thirdReport so the loaded event is sent at most once per wrapper.
     */
    public boolean isThirdReport;
    /**
     * Cancelled with interruption by destroy.
     */
    public Future<DynamicInfo> styleFuture;
    public HashMap<Integer, String> testMap;
    public IExtendCallback iExtendCallback;

    private boolean isUiThreadCallback = true;

    public BaseAdWrap(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        this.reqId = MD5Util.createReqId();
        this.testMap = PositionHelper.getToast();
    }

    public abstract int getAdType();

    public abstract String getReportAdType();

    public void loadAd() {
        loadAd(materialType);
    }

    /**
     * Each shorter overload fills in one more default and delegates. For example, loadAd(2)
     * becomes loadAd(2, 1, -1, true, null): a non-bidding load with the UI-thread callback flag
     * set.
     */
    public void loadAd(int materialType) {
        loadAd(materialType, 1);
    }

    public void loadAd(int materialType, int renderType) {
        loadAd(materialType, renderType, -1);
    }

    public void loadAd(int materialType, int renderType, int renderStyle) {
        loadAd(materialType, renderType, renderStyle, true);
    }

    public void loadAd(int materialType, int renderType, int renderStyle, boolean uiThreadCallback) {
        loadAd(materialType, renderType, renderStyle, uiThreadCallback, null);
    }

    /**
     * 发起自有广告请求
     *
     * @param sdkTokens 竞价模式下各家 sdk 的 token
     */
    public void loadAd(int materialType, int renderType, int renderStyle, boolean uiThreadCallback, Map<String, String> sdkTokens) {
        // The options are stored before the request, so the material task, the reports and the
        // callbacks all read the same values later.
        this.materialType = materialType;
        this.renderType = renderType;
        this.renderStyle = renderStyle;
        this.isUiThreadCallback = uiThreadCallback;
        // The last argument marks a bidding request. It is true exactly when sdkTokens is
        // non-null, even if the map is empty.
        ReportUtil.reportAdRequest(getReportAdType(), reqId, adParams.getPositionId(), adParams.getSourceAppend(),
                getOrientation(), materialType, 1, 0, renderType, renderStyle, adParams.getFloorPrice(),
                ParserField.MediaSource.VIVO.intValue(), sdkTokens != null);
        // This wrapper is the request callback, so the response arrives in onSuccess or onFailed.
        // The thread flag and the timeout from getFetchAdTimeout are passed along.
        RequestTask.build()
                .setPosId(adParams.getPositionId())
                .setSourceAppend(adParams.getSourceAppend())
                .setAdType(getAdType())
                .setMaterialType(materialType)
                .setRenderType(renderType)
                .setRenderStyle(renderStyle)
                .setFloorPrice(adParams.getFloorPrice())
                .setWxAppid(adParams.getWxAppId())
                .setSdkTokens(sdkTokens)
                .setRequestId(reqId)
                .setRequestTimeout(getFetchAdTimeout())
                .setUiThreadCallback(uiThreadCallback)
                .setRequestCallback(this)
                .run();
    }

    /**
     * The timeout depends only on the ad type. Subclasses can override it.
     */
    public long getFetchAdTimeout() {
        return PositionHelper.getTimeout(getAdType());
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> adItemDatas, long timeout) {
        // Only the first item is used. The list must be non-empty and its first element non-null,
        // because its interact info is read without a check.
        adItemData = adItemDatas.get(0);
        if (adItemData != null && !TextUtils.isEmpty(adItemData.getToken())) {
            token = adItemData.getToken();
        }
        reportResponseSuccess(adItemDatas);
        // The timestamp is taken before the material task is queued, and onMaterialSuccess reports
        // it as the start time.
        materialLoadStart = System.currentTimeMillis();
        InteractInfo interactInfo = adItemData.getInteractInfo();
        if (interactInfo != null && interactInfo.isZkUrl) {
            // The zk download runs on a worker thread alongside the material load and is not
            // awaited. Its outcome goes only to the zk hooks.
            downloadZk(interactInfo.getInteractUrl());
        }
        materialLoad(timeout);
    }

    /**
     * 竞价模式下由聚合下发的自有广告，直接进入物料流程
     */
    public void doVivoAdLoad(ADItemData adItemData, long timeout) {
        // Wraps one item handed over by the aggregator so it takes the same path as a network
        // response. It gets no request report and no RequestTask.
        List<ADItemData> list = new ArrayList<>();
        list.add(adItemData);
        onSuccess(list, timeout);
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        // The base class only logs. It is also called after a material failure, so a subclass
        // override handles both kinds of failure in one place.
        VADLog.d(TAG, "load failed: " + error.getErrorCode() + " " + error.getErrorMsg());
    }

    public void reportResponseSuccess(List<ADItemData> adItemDatas) {
        ReportUtil.reportAdRequest(adItemDatas, 1, 0, ParserField.MediaSource.VIVO.intValue(), reqId, "", "",
                getReportAdType(), materialType, renderType, 1);
    }

    /**
     * 下载物料，结果回到 onMaterialSuccess / onMaterialFailed
     */
    public boolean materialLoad(long timeout) {
        // The material timeout is kept in enableTime before the task is queued.
        enableTime = timeout;
        WorkerThread.runOnExecutor(MaterialRequestTask.build()
                .setAdItemData(adItemData)
                .setRequestMdTimeout(timeout)
                .setUiThreadCallback(isUiThreadCallback)
                .setRequestCallback(new MaterialRequestCallback() {
                    @Override
                    public void onMaterialSuccess(ADItemData item) {
                        BaseAdWrap.this.onMaterialSuccess(item);
                    }

                    @Override
                    public void onMaterialFailed(AdError error) {
                        // A material failure runs both hooks in this order, so a subclass that
                        // overrides onFailed also sees material errors.
                        BaseAdWrap.this.onMaterialFailed(error);
                        BaseAdWrap.this.onFailed(error);
                    }
                }));
        // Always returns true. The real outcome arrives only through the callbacks.
        return true;
    }

    @Override
    public void onMaterialSuccess(@NonNull ADItemData item) {
        // The item returned by the task replaces the response item before reporting, so every
        // later read sees the material-loaded item.
        adItemData = item;
        ReportUtil.reportMaterialRequest(String.valueOf(materialLoadStart), item, reqId, materialLoadStart, 1);
        thirdReport();
    }

    @Override
    public void onMaterialFailed(@NonNull AdError error) {
        VADLog.d(TAG, "material failed: " + error.getErrorCode() + " " + error.getErrorMsg());
    }

    /**
     * 第三方监测 loaded 上报，只报一次
     */
    public void thirdReport() {
        // Needs a current item. A call made before any response leaves the flag unset, so a later
        // call can still report.
        if (!isThirdReport && adItemData != null) {
            isThirdReport = true;
            ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.LOADED, "");
        }
    }

    /**
     * 预下载新版行动按钮的动效文件
     */
    public void downloadActiveView() {
        // Only new-style active buttons with a non-empty URL are fetched. The download runs on a
        // worker thread, failures are only logged, and nothing is kept or returned here.
        if (adItemData == null || !adItemData.isNewActiveButton() || adItemData.getActiveButton() == null) {
            return;
        }
        final String url = adItemData.getActiveButton().getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WorkerThread.runOnExecutor(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    new AdHttpExecutor(new ActiveButtonStyleRequest(url, null)).doRequest(1);
                } catch (DataLoadError e) {
                    VADLog.d(TAG, "active button download failed: " + e.getErrorMsg());
                }
            }
        });
    }

    private void downloadZk(final String url) {
        WorkerThread.runOnExecutor(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // This is a blocking request on the worker thread. Both outcomes are posted to
                    // the main thread, so the zk hooks run on the UI thread.
                    final ZkActiveRequest.ZkDataLoadResponse response = (ZkActiveRequest.ZkDataLoadResponse)
                            new AdHttpExecutor(new ZkActiveRequest(url, null)).doRequest(1);
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            zkDownLoadSuccess(response);
                        }
                    });
                } catch (final DataLoadError e) {
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            zkDownLoadFailed(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Empty hook for subclasses. It is invoked on the UI thread after a zk download.
     */
    public void zkDownLoadSuccess(ZkActiveRequest.ZkDataLoadResponse response) {
    }

    public void zkDownLoadFailed(DataLoadError error) {
    }

    /**
     * 在物料可用时间内等待动态模板渲染结果
     */
    public DynamicInfo waitDynamicInfo(boolean needWait, Future<DynamicInfo> future, long enableTime, long startTime) {
        if (!needWait || future == null) {
            return null;
        }
        try {
            // Waits only for what is left of the budget. With enableTime 3000 and startTime 1000
            // ms ago, the wait is 2000 ms. If 3500 ms have passed, the result is -500, clamped to
            // 0, so get returns only an already finished result.
            long remain = enableTime - (System.currentTimeMillis() - startTime);
            return future.get(Math.max(remain, 0), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            VADLog.d(TAG, "dynamic style not ready: " + e);
            return null;
        }
    }

    public float styleScaleRatio() {
        return 1.0f;
    }

    public int getOrientation() {
        return DensityUtils.getOrientation(context);
    }

    public int getScreenWidth() {
        return DeviceInfo.getDeviceWidth();
    }

    public boolean isBidding() {
        return false;
    }

    public int getPrice() {
        // -1 means no ad has been received yet.
        if (adItemData == null) {
            return -1;
        }
        return adItemData.getPrice();
    }

    public String getPriceLevel() {
        return "";
    }

    public void sendWinNotification(int price) {
        // Only a win stores the price. Both win reports carry result 1 and reason 0.
        biddingPrice = price;
        // A missing adParams sends a null source append instead of failing.
        String sourceAppend = adParams == null ? null : adParams.getSourceAppend();
        ReportUtil.reportBidResult(adItemData, 1, price, 0, sourceAppend);
        ReportUtil.reportBidResultForServer(adItemData, 1, price, 0, sourceAppend);
    }

    public void sendLossNotification(int price, int reason) {
        String sourceAppend = adParams == null ? null : adParams.getSourceAppend();
        // A loss reports result 0 with the given reason and leaves biddingPrice unchanged.
        ReportUtil.reportBidResult(adItemData, 0, price, reason, sourceAppend);
        ReportUtil.reportBidResultForServer(adItemData, 0, price, reason, sourceAppend);
    }

    public void callbackBidPriceError() {
    }

    public void notifySuccess() {
    }

    public void destroy() {
        // Only the style future is cancelled. The ad item and the other fields stay set.
        if (styleFuture != null) {
            styleFuture.cancel(true);
        }
    }

    public void setExtendCallback(IExtendCallback callback) {
        this.iExtendCallback = callback;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    public void setAdReadyTime(long adReadyTime) {
        this.adReadyTime = adReadyTime;
        // The value is also copied to the current item. If no item exists yet, only the field
        // holds it.
        if (adItemData != null) {
            adItemData.setAdReadyTime(adReadyTime);
        }
    }
}
