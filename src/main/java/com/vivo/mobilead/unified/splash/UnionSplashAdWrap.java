/*
 * Runs a splash ad request across several ad sources for one position. loadAd builds one
 * third-party wrap for each configured source, keys it by media source in adWraps, and starts them
 * all with the shared FilterTask as their extend callback. The FilterTask runs on a worker thread
 * with a timeout and answers through filterCallback. That callback either adopts one wrap as
 * adWrap and connects it to the app's listener, or reports a failure. Bidding notifications, price
 * queries and destroy then go to adWrap, so they do nothing or return defaults until a wrap has
 * been chosen.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.FilterTask;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.WorkerThread;

import java.util.HashMap;

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

public class UnionSplashAdWrap extends BaseSplashAdWrap {
    /**
     * Holds one wrap per media source, keyed by the source constant, so a source can appear at
     * most once and the number of keys is the number of requests.
     */
    private SparseArray<ThirdSplashAdWrap> adWraps;
    /**
     * The wrap chosen in onAdReady. It stays null until then, and every delegating method below
     * checks it for null.
     */
    private ThirdSplashAdWrap adWrap;
    private FilterTask filterTask;
    private HashMap<Integer, PositionUnit> positionUnits;
    /**
     * Receives the FilterTask's outcome. It writes adWrap and token, which the outer methods read
     * later.
     */
    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer index) {
            // The index is the media source key used in loadAd, so it picks the wrap for that
            // source.
            adWrap = adWraps.get(index);
            if (adWrap != null) {
                adWrap.setToken(token);
                // Removes the FilterTask that loadAd set as extend callback and attaches the app's
                // listener, so later events from this wrap go to the listener.
                adWrap.setExtendCallback(null);
                adWrap.setSplashAdListener(splashAdListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                showToast();
            }
            // Passes the chosen index with all wraps. The failure path passes null instead,
            // because no wrap was chosen.
            Utils.destroyNewUnusedWraps(index, adWraps);
        }

        @Override
        public void onFailed(int errorCode, String msg) {
            if (splashAdListener != null) {
                splashAdListener.onAdFailed(new VivoAdError(errorCode, msg));
            }
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData reportData) {
            // Keeps the earlier token when the report carries an empty one, so the token set on
            // the chosen wrap is not blanked.
            if(!TextUtils.isEmpty(reportData.token)){
                token = reportData.token;
            }
            ReportUtil.reportMoreResponse(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 227),reportData.result,String.valueOf(reportData.winSdk),
                    reportData.acWinSdk,reportData.adId,reportData.token,reportData.posId,reportData.reqId,
                    reportData.linkErrCode,false);
        }
    };

    public UnionSplashAdWrap(Activity activity, AdParams adParams, UnifiedVivoSplashAdListener listener) {
        super(activity, adParams);
        this.splashAdListener = listener;
        adWraps = new SparseArray<>();
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        // The FilterTask is created here with the base class reqId. loadAd only adds the callback
        // and request count.
        filterTask = new FilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    @Override
    public void loadAd() {
        StringBuilder sourceBuilder = new StringBuilder();
        // positionUnits can be null or empty when no configuration exists for this position. In
        // that case the request fails before any wrap is built.
        if (null == positionUnits || positionUnits.isEmpty()) {
            onFailed(ClientAdErrorCode.CONFIG_ERROR, u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 123));
            return;
        }
        // The vivo source needs only a configured unit. It also passes the WeChat app id, which
        // the other sources do not.
        PositionUnit vivoPosition = positionUnits.get(ParserField.MediaSource.VIVO);
        if (vivoPosition != null) {
            AdParams vivoAdParams = new AdParams.Builder(vivoPosition.posId).
                    setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice())
                    .setWxAppid(adParams.getWxAppId())
                    .build();
            VivoThirdSplashAdWrap adWrap = new VivoThirdSplashAdWrap(activity, vivoAdParams);
            adWraps.put(ParserField.MediaSource.VIVO, adWrap);
            sourceBuilder.append(ParserField.MediaSource.VIVO + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 91));
        }
        PositionUnit ttPosition = positionUnits.get(ParserField.MediaSource.TT);
        // The third-party sources are added only when the package check passes, a unit is
        // configured and the splash orientation equals 1. With any other orientation, only vivo
        // can be requested.
        if (PackageCheckUtil.ttSplashCheck() && ttPosition != null && adParams.getSplashOrientation() == 1) {
            AdParams ttAdParams = new AdParams.Builder(ttPosition.posId)
                    .setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice())
                    .build();
            TTThirdSplashAdWrap splashAdWrap = new TTThirdSplashAdWrap(activity, ttAdParams);
            adWraps.put(ParserField.MediaSource.TT, splashAdWrap);
            sourceBuilder.append(ParserField.MediaSource.TT + u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 136));
        }
        PositionUnit gdtPosition = positionUnits.get(ParserField.MediaSource.GDT);
        if (PackageCheckUtil.gdtSplashCheck() && gdtPosition != null && adParams.getSplashOrientation() == 1) {
            AdParams gdtAdParams = new AdParams.Builder(gdtPosition.posId).
                    setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice())
                    .build();
            GDTThirdSplashAdWrap splashAdWrap = new GDTThirdSplashAdWrap(activity, gdtAdParams);
            adWraps.put(ParserField.MediaSource.GDT, splashAdWrap);
            sourceBuilder.append(ParserField.MediaSource.GDT + u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 164));
        }
        PositionUnit ksPosition = positionUnits.get(ParserField.MediaSource.KS);
        if (PackageCheckUtil.ksSplashCheck() && ksPosition != null && adParams.getSplashOrientation() == 1) {
            AdParams ksAdParams = new AdParams.Builder(ksPosition.posId).
                    setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice())
                    .build();
            KsThirdSplashAdWrap splashAdWrap = new KsThirdSplashAdWrap(activity, ksAdParams);
            adWraps.put(ParserField.MediaSource.KS, splashAdWrap);
            sourceBuilder.append(ParserField.MediaSource.KS + u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 64));
        }
        // requestSize is the number of sources that passed their checks. It tells the FilterTask
        // how many results to expect.
        int requestSize = adWraps.size();
        if (requestSize > 0) {
            filterTask.setCallback(filterCallback);
            filterTask.setRequestCount(requestSize);
            // valueAt walks the SparseArray in ascending key order. Each wrap gets the same reqId
            // and position id before it loads.
            for (int index = 0; index < requestSize; index++) {
                ThirdSplashAdWrap adWrap = adWraps.valueAt(index);
                if (null != adWrap) {
                    adWrap.setExtendCallback(filterTask);
                    adWrap.setReqId(this.reqId);
                    adWrap.setPuuid(adParams.getPositionId());
                    adWrap.loadAd();
                }
            }
            // The filter starts after every load has been issued, with the timeout that
            // PositionHelper gives for the argument 2.
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(2));
            // The substring removes the final character appended after the last source. This is
            // safe only because requestSize > 0 means at least one source was appended.
            ReportUtil.reportMoreRequest(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 188), sourceBuilder.substring(0, sourceBuilder.length() - 1),
                    reqId, adParams.getPositionId());
        } else {
            // The position had configuration, but no source passed its checks, so nothing was
            // requested.
            onFailed(ClientAdErrorCode.CONFIG_ERROR, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 54));
        }
    }

    private void showToast() {
        // The final branch covers KsThirdSplashAdWrap and any other type, including a null adWrap.
        if (adWrap instanceof VivoThirdSplashAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdSplashAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdSplashAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        } else {
            TestToast.show(testMap.get(ParserField.MediaSource.KS));
        }
    }

    /**
     * Reports the failure to the listener and releases all loaded wraps.
     */
    public void onFailed(int errorCode, String msg) {
        if (splashAdListener != null) {
            splashAdListener.onAdFailed(new VivoAdError(errorCode, msg));
        }
        // Null is passed as the index because no wrap was chosen, matching the failure path in
        // filterCallback.
        Utils.destroyNewUnusedWraps(null, adWraps);
    }

    @Override
    public void sendWinNotification(int price) {
        // Before a wrap is chosen, bid results are dropped.
        if (adWrap != null) {
            adWrap.sendWinNotification(price);
        }
    }

    @Override
    public void sendLossNotification(int price, int reason) {
        if (adWrap != null) {
            adWrap.sendLossNotification(price, reason);
        }
    }

    @Override
    public void destroy() {
        // Only the chosen wrap is destroyed here. The other wraps were already passed to
        // Utils.destroyNewUnusedWraps when the filter finished.
        super.destroy();
        if (adWrap != null) {
            adWrap.destroy();
        }
    }

    @Override
    public int getPrice() {
        // When no wrap has been chosen, this returns -3 rather than a wrap's price.
        return adWrap == null ? -3 : adWrap.getPrice();
    }

    @Override
    public String getPriceLevel() {
        // Without a chosen wrap, the price level is the empty string.
        return adWrap == null ? "" : adWrap.getPriceLevel();
    }
}
