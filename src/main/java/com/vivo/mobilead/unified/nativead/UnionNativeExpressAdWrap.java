/*
 * Requests a native express ad from several ad sources at once and gives the caller the one that
 * FilterTask picks. loadAd builds one third-party wrap for each source that is configured and
 * passes its checks, stores it in adWraps by media source, and sets filterTask as its extend
 * callback. It then starts every wrap and schedules filterTask on a worker thread with a timeout.
 * filterTask reports back through filterCallback. onAdReady makes the chosen wrap the current
 * adWrap and connects it to the caller's listener, onFailed passes the error on, and onReport may
 * update the inherited token that onAdReady later gives to the chosen wrap.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.FilterTask;
import com.vivo.mobilead.unified.base.ThirdBaseAdWrap;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.unified.nativeexpress.GDTThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.KsThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.TTThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.VivoThirdNativeExpressAdWrap;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.WorkerThread;

import java.util.HashMap;

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

public class UnionNativeExpressAdWrap extends BaseNativeExpressAdWrap {

    /**
     * The wrap chosen by filterTask. It stays null until onAdReady finds that source in adWraps,
     * and showToast reads it.
     */
    private ThirdNativeExpressAdWrap adWrap;
    /**
     * Candidate wraps keyed by media source constant. loadAd fills it, so its size is the number
     * of sources actually requested.
     */
    private SparseArray<ThirdNativeExpressAdWrap> adWraps;
    /**
     * The configured position unit for each media source of this position id. A missing key means
     * that source is never requested.
     */
    private HashMap<Integer, PositionUnit> positionUnits;
    /**
     * Receives events from every candidate wrap through their extend callback and reports the
     * outcome through filterCallback.
     */
    private FilterTask filterTask;

    public UnionNativeExpressAdWrap(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener nativeExpressAdListener) {
        super(context, adParams, nativeExpressAdListener);
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        adWraps = new SparseArray<>();
        // Built once in the constructor, so every loadAd call on this instance reuses the same
        // FilterTask.
        filterTask = new FilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer source) {
            // source is the media source key that FilterTask chose. If no wrap is stored under it,
            // this path does nothing and the caller's listener gets no ready callback.
            adWrap = adWraps.get(source);
            if (adWrap != null) {
                adWrap.setToken(token);
                // Detaches the winning wrap from filterTask before it is connected to the caller's
                // listener.
                adWrap.setExtendCallback(null);
                adWrap.setAdListener(nativeExpressListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                // notifyAdReady runs only after the token, listener and ready time have been set
                // on the wrap.
                adWrap.notifyAdReady();
                showToast();
            }
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
            if (nativeExpressListener != null) {
                nativeExpressListener.onAdFailed(new VivoAdError(errCode, errMsg));
            }
            // Called with null in place of a kept wrap, because on this error path no wrap won.
            Utils.destroyUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData data) {
            // A report with an empty token keeps the previous token instead of clearing it.
            if (!TextUtils.isEmpty(data.token)) {
                token = data.token;
            }
            ReportUtil.reportMoreResponse(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 20), data.result, String.valueOf(data.winSdk),
                    data.acWinSdk, data.adId, data.token, data.posId, data.reqId, data.linkErrCode, false);
        }
    };

    /**
     * Matches the winning wrap's class to its media source and shows that source's entry from
     * testMap. A wrap of any other class shows nothing.
     */
    private void showToast() {
        if (adWrap instanceof VivoThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        } else if (adWrap instanceof KsThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.KS));
        }
    }

    @Override
    public void loadAd() {
        ThirdBaseAdWrap adWrap;
        StringBuilder strSource = new StringBuilder();
        // VIVO is requested whenever it has a position unit. The other three sources must also
        // pass a PackageCheckUtil check.
        if (positionUnits.get(ParserField.MediaSource.VIVO) != null) {
            // Only the VIVO request carries the floor price and WeChat app id. Every source gets
            // the video policy and the express width and height.
            AdParams thirdAdParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.VIVO).posId)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setFloorPrice(adParams.getFloorPrice())
                    .setNativeExpressWidth(adParams.getNativeExpressWidth())
                    .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                    .setWxAppid(adParams.getWxAppId())
                    .build();
            adWrap = new VivoThirdNativeExpressAdWrap(context, thirdAdParams);
            adWraps.put(ParserField.MediaSource.VIVO, (ThirdNativeExpressAdWrap) adWrap);
            // Each added source appends its id and a separator to strSource. The last separator is
            // removed before the request report.
            strSource.append(ParserField.MediaSource.VIVO).append(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 197));
        }
        if (PackageCheckUtil.ttNativeExpressCheck() && positionUnits.get(ParserField.MediaSource.TT) != null) {

            AdParams thirdAdParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.TT).posId)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setNativeExpressWidth(adParams.getNativeExpressWidth())
                    .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                    .build();

            adWrap = new TTThirdNativeExpressAdWrap(context, thirdAdParams);

            adWraps.put(ParserField.MediaSource.TT, (ThirdNativeExpressAdWrap) adWrap);

            strSource.append(ParserField.MediaSource.TT).append(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 159));
        }
        if (PackageCheckUtil.gdtNativeExpressCheck()
                && positionUnits.get(ParserField.MediaSource.GDT) != null) {

            AdParams thirdAdParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.GDT).posId)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setNativeExpressWidth(adParams.getNativeExpressWidth())
                    .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                    .build();

            adWrap = new GDTThirdNativeExpressAdWrap(context, thirdAdParams);
            adWraps.put(ParserField.MediaSource.GDT, (ThirdNativeExpressAdWrap) adWrap);
            strSource.append(ParserField.MediaSource.GDT).append(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 251));
        }

        // The KS source is added only while the device is in portrait orientation.
        if (PackageCheckUtil.ksNativeExpressCheck()
                && positionUnits.get(ParserField.MediaSource.KS) != null
                && DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {

            AdParams thirdAdParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.KS).posId)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setNativeExpressWidth(adParams.getNativeExpressWidth())
                    .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                    .build();

            adWrap = new KsThirdNativeExpressAdWrap(context, thirdAdParams);
            adWraps.put(ParserField.MediaSource.KS, (ThirdNativeExpressAdWrap) adWrap);
            strSource.append(ParserField.MediaSource.KS).append(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 81));
        }

        // Example: with units for VIVO and GDT but a failing GDT package check, adCount is 1, and
        // FilterTask is told to expect one request.
        int adCount = adWraps.size();

        if (adCount > 0) {
            // The callback and request count are set before any wrap starts loading, so a response
            // that arrives early already sees them.
            filterTask.setCallback(filterCallback);
            filterTask.setRequestCount(adCount);
            for (int i = 0; i < adWraps.size(); i++) {
                ThirdBaseAdWrap baseAdWrap = adWraps.valueAt(i);
                // Every wrap gets the caller's position id and the shared reqId, not the
                // per-source posId it was built with.
                if (baseAdWrap != null) {
                    baseAdWrap.setPosId(adParams.getPositionId());
                    baseAdWrap.setReqId(reqId);
                    baseAdWrap.setExtendCallback(filterTask);
                    baseAdWrap.loadAd();
                }
            }

            // filterTask runs on a worker thread with the delay that PositionHelper returns for
            // this argument.
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(5).longValue());

            // drop the trailing separator
            strSource.delete(strSource.length() - 1, strSource.length());
            // The request report lists the requested sources, separated, under the same reqId and
            // caller position id that each wrap was given.
            ReportUtil.reportMoreRequest(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 147), strSource.toString(), reqId, adParams.getPositionId());

        } else {
            // When no source can be requested, the caller gets a CONFIG_ERROR failure, and
            // FilterTask is neither given a callback nor started.
            if (nativeExpressListener != null) {
                nativeExpressListener.onAdFailed(new VivoAdError(ClientAdErrorCode.CONFIG_ERROR, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 195)));
            }
        }
    }
}
