/*
 * Runs a bidding request for a native express ad across the vivo source and, where the SDK package
 * check passes and a position unit is configured, the TT, GDT and KS sources. loadAd collects
 * per-SDK tokens and the list of taking-part sources on a background thread, sends the request
 * through the inherited loadAd(map), and schedules the shared BiddingFilterTask on a worker
 * thread. When the bid response arrives, onSuccess builds one third-party wrap per returned item,
 * stores it in adWraps by source type, and hands the item to that wrap with the filter task as its
 * extend callback. The filter task then answers through filterCallback, which either notifies the
 * chosen wrap as ready or reports failure and passes the wraps on for destruction.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BiddingFilterTask;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.unified.nativeexpress.GDTThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.KsThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.TTThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.VivoThirdNativeExpressAdWrap;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.GDTAdManagerHolder;
import com.vivo.mobilead.util.KSAdManagerHolder;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TTAdManagerHolder;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.HashMap;
import java.util.List;

import strings.strings.strings.decode.decode.StringDecoder;
import strings.strings.strings.decode.decode.ByteStringDecoder;

public class UnionNativeExpressBiddingAdWrap extends BaseNativeExpressAdWrap {

    /**
     * Position units for this position id, keyed by media source and loaded once in the
     * constructor; a missing entry means that source takes no part in the request or the response
     * handling.
     */
    private HashMap<Integer, PositionUnit> positionUnits;

    /**
     * 竞价过滤任务
     */
    private BiddingFilterTask filterTask;
    /**
     * 第三方广告包装类，按来源类型缓存
     */
    private SparseArray<ThirdNativeExpressAdWrap> adWraps;

    public UnionNativeExpressBiddingAdWrap(Context context, AdParams adParams,
                                           UnifiedVivoNativeExpressAdListener listener) {
        // super runs first so that reqId and adParams are set before the filter task is built from
        // them, keeping the task and this wrap on the same request id.
        super(context, adParams, listener);
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        filterTask = new BiddingFilterTask(positionUnits, reqId, adParams.getPositionId());
        adWraps = new SparseArray<>();
    }

    /**
     * 获取第三方广告包装类
     */
    private ThirdNativeExpressAdWrap getBiddingThirdAd(int sourceType) {

        // Returns a new wrap for a source type, or null when the type is unknown, its unit is
        // missing, its package check fails, or, for KS, the screen is not in portrait. These
        // conditions match the ones loadAd uses to pick sources, so a wrap is only built for a
        // source that was part of the request.
        if (sourceType == ParserField.MediaSource.VIVO.intValue()) {

            PositionUnit vivoPosUnit = positionUnits.get(ParserField.MediaSource.VIVO);
            if (vivoPosUnit != null) {
                // Only the vivo wrap is given the floor price and WeChat app id; the TT, GDT and
                // KS wraps get the video policy and express width and height only.
                AdParams nativeAdParams = new AdParams.Builder(vivoPosUnit.posId)
                        .setVideoPolicy(adParams.getVideoPolicy())
                        .setFloorPrice(adParams.getFloorPrice())
                        .setNativeExpressWidth(adParams.getNativeExpressWidth())
                        .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                        .setWxAppid(adParams.getWxAppId())
                        .build();
                return new VivoThirdNativeExpressAdWrap(context, nativeAdParams);
            }
        } else if (sourceType == ParserField.MediaSource.TT.intValue()) {
            PositionUnit ttPosUnit = positionUnits.get(ParserField.MediaSource.TT);
            if (!PackageCheckUtil.ttNativeExpressCheck() || ttPosUnit == null) {
                return null;
            }
            AdParams ttAdParams = new AdParams.Builder(ttPosUnit.posId)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setNativeExpressWidth(adParams.getNativeExpressWidth())
                    .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                    .build();
            return new TTThirdNativeExpressAdWrap(context, ttAdParams);

        } else if (sourceType == ParserField.MediaSource.GDT.intValue()) {
            PositionUnit gdtPosUnit = positionUnits.get(ParserField.MediaSource.GDT);
            if (!PackageCheckUtil.gdtNativeExpressCheck() || gdtPosUnit == null) {
                return null;
            }
            AdParams gdtAdParams = new AdParams.Builder(gdtPosUnit.posId)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setNativeExpressWidth(adParams.getNativeExpressWidth())
                    .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                    .build();
            return new GDTThirdNativeExpressAdWrap(context, gdtAdParams);
        } else if (sourceType == ParserField.MediaSource.KS.intValue()) {
            PositionUnit ksPosUnit = positionUnits.get(ParserField.MediaSource.KS);
            // KS is limited to portrait orientation, the same condition as in loadAd.
            if (!PackageCheckUtil.ksNativeExpressCheck() || ksPosUnit == null || DensityUtils.getOrientation(context) != Configuration.ORIENTATION_PORTRAIT) {
                return null;
            }
            AdParams ksAdParams = new AdParams.Builder(ksPosUnit.posId)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setNativeExpressWidth(adParams.getNativeExpressWidth())
                    .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                    .build();
            return new KsThirdNativeExpressAdWrap(context, ksAdParams);
        }

        // Reached for an unrecognised source type or a vivo response with no vivo unit.
        return null;
    }

    /**
     * 根据不同的第三方展示不同的提示
     */
    private void showToast(ThirdNativeExpressAdWrap adWrap) {
        // Picks the test message from testMap by the wrap's class; a wrap of any other class shows
        // nothing.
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

    private final FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer index) {
            // The index is used as a key into adWraps, which onSuccess fills by source type; if
            // nothing is stored under it, no ready notice is sent.
            ThirdNativeExpressAdWrap thirdNativeExpressAdWrap = adWraps.get(index);
            if (thirdNativeExpressAdWrap != null) {
                thirdNativeExpressAdWrap.setToken(token);
                // The filter task is detached and the app listener attached before notifyAdReady,
                // so the ready notice goes to the app rather than back into the task.
                thirdNativeExpressAdWrap.setExtendCallback(null);
                thirdNativeExpressAdWrap.setAdListener(nativeExpressListener);
                thirdNativeExpressAdWrap.setAdReadyTime(System.currentTimeMillis());
                thirdNativeExpressAdWrap.notifyAdReady();
                showToast(thirdNativeExpressAdWrap);
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            if (nativeExpressListener != null) {
                nativeExpressListener.onAdFailed(new VivoAdError(code, msg));
            }
            // After the failure reaches the listener, the wraps collected in adWraps are passed to
            // Utils.destroyUnusedWraps.
            Utils.destroyUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData data) {
            // An empty token never overwrites one kept earlier; the kept token is the one
            // onAdReady later gives to the chosen wrap.
            if (!TextUtils.isEmpty(data.token)) {
                token = data.token;
            }
            ReportUtil.reportMoreResponse(ByteStringDecoder.decode(new byte[]{}, 237), data.result, String.valueOf(data.winSdk),
                    data.acWinSdk, data.adId, data.token, data.posId, data.reqId, data.linkErrCode, true);
        }
    };

    @Override
    public void loadAd() {
        // All of the loading, including the SDK token lookups, runs through
        // ThreadUtils.commonExecute instead of on the caller's thread.
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                PositionUnit vivoPosUnit = positionUnits.get(ParserField.MediaSource.VIVO);
                // Without a vivo unit and position id the request is never sent and the filter
                // task is never scheduled; the listener gets CONFIG_ERROR at once.
                if (vivoPosUnit == null || TextUtils.isEmpty(vivoPosUnit.posId)) {
                    if (nativeExpressListener != null) {
                        nativeExpressListener.onAdFailed(new VivoAdError(ClientAdErrorCode.CONFIG_ERROR, StringDecoder.decode(new byte[]{}, 134)));
                    }
                    return;
                }
                HashMap<String, String> sdkTokenMap = new HashMap<>();
                StringBuilder sources = new StringBuilder();
                // vivo is always listed first, and each qualifying source is appended after a
                // separator; with TT and KS qualifying the string holds three entries in the order
                // vivo, TT, KS.
                sources.append(ParserField.MediaSource.VIVO);
                PositionUnit ttPosUnit = positionUnits.get(ParserField.MediaSource.TT);
                if (PackageCheckUtil.ttNativeExpressCheck() && ttPosUnit != null) {
                    sources.append(ByteStringDecoder.decode(new byte[]{}, 123)).append(ParserField.MediaSource.TT);
                    sdkTokenMap.putAll(TTAdManagerHolder.getSdkToken(ttPosUnit.posId, 5));
                }
                PositionUnit gdtPosUnit = positionUnits.get(ParserField.MediaSource.GDT);
                if (PackageCheckUtil.gdtNativeExpressCheck() && gdtPosUnit != null) {
                    sources.append(StringDecoder.decode(new byte[]{}, 221)).append(ParserField.MediaSource.GDT);
                    sdkTokenMap.putAll(GDTAdManagerHolder.getSdkToken(gdtPosUnit.posId));
                }
                PositionUnit ksPosUnit = positionUnits.get(ParserField.MediaSource.KS);
                if (PackageCheckUtil.ksNativeExpressCheck() && ksPosUnit != null && DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
                    sources.append(StringDecoder.decode(new byte[]{}, 9)).append(ParserField.MediaSource.KS);
                    sdkTokenMap.putAll(KSAdManagerHolder.getSdkToken(ksPosUnit.posId));
                }
                // The request is sent with every token collected above before the filter task is
                // scheduled.
                loadAd(sdkTokenMap);

                //获取超时时间
                final long pkTimeOut = PositionHelper.getTimeout(5).longValue();
                // The filter task is handed to the worker thread together with the timeout read
                // from PositionHelper.
                WorkerThread.runOnWorkerThread(filterTask, pkTimeOut);

                // The request report lists the same sources that contributed tokens.
                ReportUtil.reportMoreRequest(StringDecoder.decode(new byte[]{}, 126), sources.toString(),
                        reqId, adParams.getPositionId(), 1, true);

            }
        });
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        // Only delegates, so failure handling is the base class's.
        super.onFailed(error);
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> dataList, long timeout) {
        // An empty list or a null first item ends the response as NO_AD before the filter task
        // gets its callback.
        if (dataList.size() == 0 || dataList.get(0) == null) {
            onFailed(new AdError(ClientAdErrorCode.NO_AD, StringDecoder.decode(new byte[]{}, 52), reqId,
                    null, null));
            return;
        }
        reportResponseSuccess(dataList);
        //开始过滤任务
        filterTask.setCallback(filterCallback);
        // The count covers every item, including those that get no wrap; onNoWrap marks each of
        // those. For example, three items where one source fails its check give a count of 3, one
        // onNoWrap and two wraps.
        filterTask.setRequestCount(dataList.size());
        for (int i = 0; i < dataList.size(); i++) {
            ADItemData itemData = dataList.get(i);
            int sourceType = AdItemDataUtil.getBiddingResponseSourceType(itemData);
            ThirdNativeExpressAdWrap ad = getBiddingThirdAd(sourceType);
            if (ad == null) {
                filterTask.onNoWrap();
                continue;
            }
            // The task learns which response position each source type came from; adWraps holds
            // one wrap per source type, so a later item of the same type replaces the earlier
            // entry.
            filterTask.setBiddingSourceIndex(sourceType, i);
            adWraps.put(sourceType, ad);
            // The wrap reports its bid result to the filter task until onAdReady swaps in the app
            // listener.
            ad.setExtendCallback(filterTask);
            ad.setPosId(adParams.getPositionId());
            ad.setReqId(reqId);
            ad.handleBidResponse(itemData, timeout);
        }
        // If no item produced a wrap, the response fails as NO_AD here, in addition to the
        // onNoWrap calls already made for each item.
        if (adWraps.size() == 0) {
            onFailed(new AdError(ClientAdErrorCode.NO_AD,
                    ByteStringDecoder.decode(new byte[]{}, 115), reqId, null, null));
        }
    }


    @Override
    public boolean isBidding() {
        // Always true: this wrap always takes the bidding path.
        return true;
    }
}
