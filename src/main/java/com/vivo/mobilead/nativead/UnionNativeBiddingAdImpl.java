/*
 * Runs a header-bidding native ad request. loadAd collects SDK tokens from each third-party
 * channel that is both installed and configured, sends one bidding request through the base class
 * and schedules the filter task. Each returned bid item becomes a channel wrap that loads its own
 * ad and reports to the shared BiddingFilterTask, which calls this class back through
 * FilterCallback. onReport keeps the winning token, and onAdReady hands that token to the chosen
 * wrap before it notifies success. Failures at any stage reach the listener as onNoAD on the UI
 * thread.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.BaseAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.PositionUnit;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.BiddingFilterTask;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.GDTAdManagerHolder;
import com.vivo.mobilead.util.KSAdManagerHolder;
import com.vivo.mobilead.util.MD5Util;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TTAdManagerHolder;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.HashMap;
import java.util.List;

import stringguard.runtime.core.codec.text.StringDecoder;
import stringguard.runtime.core.codec.text.ByteStringDecoder;

public class UnionNativeBiddingAdImpl extends BaseAd implements FilterCallback {

    private static final String TAG = "UnionNativeBiddingAdImpl";

    /**
     * 上下文
     */
    private final Activity mActivity;

    /**
     * 广告请求参数
     */
    private final NativeAdParams mAdParams;

    /**
     * 广告回调
     */
    private final NativeAdListener mAdListener;

    /**
     * Starts as a generated ID and is replaced by any non-empty token from onReport; the value
     * held when onAdReady runs is the one given to the winning wrap.
     */
    private String token;
    private final String reqId;
    /**
     * Maps each channel code to its configured position unit for mPosID; loadAd fails with
     * CONFIG_ERROR when it is null or empty.
     */
    private HashMap<Integer, PositionUnit> positionMap;
    private final HashMap<Integer, String> testMap;
    /**
     * Holds the wraps of the current response keyed by channel code, so a second item from the
     * same channel replaces the first; it is cleared at each load and after a ready ad is handed
     * over.
     */
    private HashMap<Integer, BaseNativeAdWrap> mWraps = new HashMap<>(3);
    /**
     * Gets the position map, request ID and position here, and is later set as the extend callback
     * of every wrap.
     */
    private BiddingFilterTask filterTask;

    /**
     * The request ID and the first token are made once per instance, so repeated loadAd calls
     * reuse them and the same filter task.
     */
    public UnionNativeBiddingAdImpl(Activity activity, NativeAdParams adParams, NativeAdListener adListener) {
        super(activity, adParams);

        this.mActivity = activity;
        this.mAdParams = adParams;
        this.mAdListener = adListener;
        reqId = MD5Util.createReqId();
        token = MD5Util.getRandowID15();
        positionMap = PositionHelper.getPositionUnits(mPosID);
        filterTask = new BiddingFilterTask(positionMap, reqId, mPosID);
        testMap = PositionHelper.getToast();
    }

    //根据竞价返回的渠道创建对应的广告包装，渠道不可用时返回null
    private ThirdNativeAdWrap getBiddingThirdAd(int channelCode) {
        // The vivo channel needs no package check; it copies count, floor price, privacy flag and
        // Wx app ID from the caller's params and keeps mPosID.
        if (channelCode == ParserField.MediaSource.VIVO) {
            return new EVivoNativeAdWrap(mActivity, new NativeAdParams.Builder(mPosID)
                    .setAdCount(mAdParams.getAdCount())
                    .setFloorPrice(mAdParams.getFloorPrice())
                    .setUsePrivacyAndPermission(mAdParams.getmIsUsePrivacyAndPermission())
                    .setWxAppId(mAdParams.getWxAppId())
                    .build(), mAdListener);
        } else if (channelCode == ParserField.MediaSource.TT) {
            // Third-party channels are built only when their SDK check passes and a unit for that
            // channel is configured, and they get only the ad count.
            if (PackageCheckUtil.ttNativeCheck()) {
                PositionUnit unit = positionMap.get(ParserField.MediaSource.TT);
                if (unit != null) {
                    return new TTNativeAdWrap(mActivity,
                            new NativeAdParams.Builder(unit.posId)
                                    .setAdCount(adCount)
                                    .build(), mAdListener);
                }
            }
        } else if (channelCode == ParserField.MediaSource.GDT) {
            if (PackageCheckUtil.gdtNativeCheck()) {
                PositionUnit unit = positionMap.get(ParserField.MediaSource.GDT);
                if (unit != null) {
                    return new GDTNativeAdWrap(mActivity, new NativeAdParams.Builder(unit.posId)
                            .setAdCount(adCount)
                            .build(), mAdListener);
                }
            }
        } else if (channelCode == ParserField.MediaSource.KS) {
            if (PackageCheckUtil.ksNativeCheck()) {
                PositionUnit unit = positionMap.get(ParserField.MediaSource.KS);
                if (unit != null) {
                    return new KsNativeAdWrap(mActivity, new NativeAdParams.Builder(unit.posId)
                            .setAdCount(adCount)
                            .build(), mAdListener);
                }
            }
        }
        // Unknown channel codes also end here; the caller then counts them through
        // filterTask.onNoWrap.
        return null;
    }

    /**
     * The failure is reported on the calling thread first; only the listener call is posted to the
     * UI thread.
     */
    @Override
    public void fetchADFailure(final AdError adError) {
        VADLog.d(TAG, ByteStringDecoder.decode(new byte[]{}, 161));
        reportAdRequestFailed(adError, 1, 2, true);
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (mAdListener != null) {
                    mAdListener.onNoAD(adError);
                }
            }
        });
    }

    @Override
    public void fetchADSuccess(List<ADItemData> data) {
        // A null or empty list is treated as a failed fetch, which also reports the request
        // failure.
        if (data == null || data.size() == 0) {
            fetchADFailure(new AdError(ClientAdErrorCode.NO_AD, StringDecoder.decode(new byte[]{}, 198), null, null));
            return;
        }
        reportRequestSuccess(data, true);
        // The callback and the expected count are set before any wrap starts, because every item,
        // wrapped or not, is counted by the task.
        filterTask.setCallback(this);
        filterTask.setRequestCount(data.size());

        for (int index = 0; index < data.size(); index++) {
            ADItemData itemData = data.get(index);
            int responseSourceType = AdItemDataUtil.getBiddingResponseSourceType(itemData);
            ThirdNativeAdWrap wrap = getBiddingThirdAd(responseSourceType);
            if (wrap != null) {
                // Records the item's position in the response under its channel so the task can
                // tie later results back to the bid.
                filterTask.setBiddingSourceIndex(responseSourceType, index);
                mWraps.put(responseSourceType, wrap);
                // The wrap reports its load result to the filter task, not to this class directly.
                wrap.setExtendCallback(filterTask);
                wrap.setPuuid(mAdParams.getPositionId());
                wrap.setReqId(reqId);
                wrap.handleBidResponse(itemData);
            } else {
                filterTask.onNoWrap();
            }
        }
        // When no item produced a wrap the listener gets NO_AD; the filter task has still been
        // told of each missing wrap.
        if (mWraps.size() == 0) {
            onFailed(ClientAdErrorCode.NO_AD, StringDecoder.decode(new byte[]{}, 158));
        }
    }

    @Override
    public String getReportAdType() {
        return StringDecoder.decode(new byte[]{}, 171);
    }

    /**
     * Matches the ad type passed to fetchAd, getSdkToken and getTimeout in loadAd.
     */
    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public int getRenderType() {
        return 2;
    }

    /**
     * Builds the request on a common executor thread; listener calls are posted back to the UI
     * thread by onFailed and fetchADFailure.
     */
    public void loadAd() {
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Drops wraps left from an earlier load so onAdReady cannot pick a stale one.
                mWraps.clear();
                if (positionMap == null || positionMap.isEmpty()) {
                    onFailed(ClientAdErrorCode.CONFIG_ERROR, StringDecoder.decode(new byte[]{}, 80));
                } else {
                    PositionUnit unit = positionMap.get(ParserField.MediaSource.VIVO);
                    // A vivo unit with a non-empty position ID is needed even when third-party
                    // units exist; without it the load fails with CONFIG_ERROR.
                    if (unit != null && !TextUtils.isEmpty(unit.posId)) {
                        HashMap tokens = new HashMap<>();
                        StringBuilder sid = new StringBuilder();
                        // sid names the channels in the bid: it starts with the vivo code and each
                        // added channel appends a separator and its code, so with TT and KS
                        // available it holds the vivo, TT and KS codes in that order.
                        sid.append(ParserField.MediaSource.VIVO);
                        PositionUnit ttUnit = positionMap.get(ParserField.MediaSource.TT);
                        if (PackageCheckUtil.ttNativeCheck()) {
                            if (ttUnit != null) {
                                tokens.putAll(TTAdManagerHolder.getSdkToken(ttUnit.posId, 5));
                                sid.append(StringDecoder.decode(new byte[]{}, 170));
                                sid.append(ParserField.MediaSource.TT);
                            }
                        }
                        PositionUnit gdtUnit = positionMap.get(ParserField.MediaSource.GDT);
                        if (PackageCheckUtil.gdtNativeCheck()) {
                            if (gdtUnit != null) {
                                tokens.putAll(GDTAdManagerHolder.getSdkToken(gdtUnit.posId));
                                sid.append(ByteStringDecoder.decode(new byte[]{}, 11));
                                sid.append(ParserField.MediaSource.GDT);
                            }
                        }
                        PositionUnit ksUnit = positionMap.get(ParserField.MediaSource.KS);
                        if (PackageCheckUtil.ksNativeCheck()) {
                            if (ksUnit != null) {
                                tokens.putAll(KSAdManagerHolder.getSdkToken(ksUnit.posId));
                                sid.append(StringDecoder.decode(new byte[]{}, 92));
                                sid.append(ParserField.MediaSource.KS);
                            }
                        }
                        // One request carries all collected tokens, and the result comes back
                        // through fetchADSuccess or fetchADFailure; the filter task is then handed
                        // to the worker thread with the timeout set for this ad type.
                        fetchAd(5, tokens);
                        WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(5).longValue());
                        // An ad count of zero or less is reported as 1, while a count of 3 stays
                        // 3.
                        ReportUtil.reportMoreRequest(StringDecoder.decode(new byte[]{}, 30), sid.toString(), reqId, mPosID, Math.max(1, adCount), true);
                    } else {
                        onFailed(ClientAdErrorCode.CONFIG_ERROR, StringDecoder.decode(new byte[]{}, 61));
                    }
                }
            }
        });
    }

    @Override
    public void onReport(UnionReportData info) {
        // An empty token keeps the previous one, so onAdReady always has a token to pass on.
        if (!TextUtils.isEmpty(info.token)) {
            token = info.token;
        }
        ReportUtil.reportMoreResponse(ByteStringDecoder.decode(new byte[]{}, 213), info.result, String.valueOf(info.winSdk), info.acWinSdk, info.adId, info.token, info.posId, info.reqId, info.linkErrCode, info.acAdCount, adCount, true);
    }

    /**
     * Called through FilterCallback with the channel code of the chosen wrap; a code with no
     * stored wrap only shows the test toast.
     */
    @Override
    public void onAdReady(Integer sdk) {
        TestToast.show(testMap.get(sdk));
        BaseNativeAdWrap wrap = mWraps.get(sdk);
        if (wrap != null) {
            // The wrap gets the current token and the ready time before it is told to notify
            // success.
            wrap.setToken(token);
            wrap.setAdReadyTime(System.currentTimeMillis());
            wrap.notifyAdSuccess(null);
        }
        // After clearing, a later onAdReady for the same request finds no wrap and notifies
        // nothing.
        mWraps.clear();
    }

    /**
     * Used both for local failures and by the filter task; it posts onNoAD to the UI thread with
     * only the code and message.
     */
    @Override
    public void onFailed(final int errorCode, final String errorMsg) {
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (mAdListener != null) {
                    mAdListener.onNoAD(new AdError(errorCode, errorMsg, null, null));
                }
            }
        });
    }
}
