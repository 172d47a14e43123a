/*
 * Runs a bidding round for a rewarded video ad across the configured media sources and passes the
 * winning ad to the caller's listener. loadAd first requires a VIVO position unit. It then
 * collects SDK tokens for each other source that passes its package check, issues one request and
 * starts filterTask on a worker thread with a timeout. onSuccess builds one wrap per usable
 * response item and registers filterTask as that wrap's extend callback; filterTask later reports
 * the winner to filterCallback. The winner is kept in adWrap, which then serves price queries, win
 * and loss notices, showAd and destroy.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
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
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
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

import strings.guard.runtime.codec.decode.StringDecoder;
import strings.guard.runtime.codec.decode.ByteStringDecoder;

/**
 * @Description 激励视频竞价广告
 **/
public class UnionRewardVideoBiddingAdWrap extends BaseRewardVideoAdWrap {

    /**
     * Position units keyed by media source, fetched for the caller's position id; loadAd reads
     * them for tokens and getBiddingThirdAd reads them to build per-source params.
     */
    private HashMap<Integer, PositionUnit> positionUnits;

    /**
     * Shared by loadAd, which schedules it with a timeout, and onSuccess, which gives it the
     * callback, request count and per-source indexes.
     */
    private BiddingFilterTask filterTask;
    /**
     * Keyed by media source, not by response position, so a second response item from the same
     * source replaces the earlier wrap.
     */
    private SparseArray<ThirdRewardVideoAdWrap> adWraps;
    /**
     * Winning wrap; stays null until onAdReady finds a stored wrap, and while null every
     * delegating method does nothing or returns a default.
     */
    private ThirdRewardVideoAdWrap adWrap;

    public UnionRewardVideoBiddingAdWrap(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        super(context, adParams);
        rewardVideoAdListener = listener;

        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());

        adWraps = new SparseArray<>();

        // Built here so it already exists when loadAd schedules it and onSuccess configures it.
        filterTask = new BiddingFilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    /**
     * Attached to filterTask in onSuccess; receives the bidding outcome and the per-source report
     * data.
     */
    private FilterCallback filterCallback = new FilterCallback() {

        @Override
        public void onAdReady(Integer index) {
            // 根据竞胜索引取出胜出厂商的广告 Wrap
            adWrap = adWraps.get(index);
            // The value passed in is used as an adWraps key, which is a media source; if nothing
            // is stored under it, no ready or cache callback fires.
            if (adWrap != null) {
                adWrap.setToken(token);
                adWrap.setExtendCallback(null);// 直接把第三方的回调传递出去

                // With the listener set, the winner's failures go straight to it instead of being
                // wrapped in a ResponseBean for the extend callback.
                adWrap.setRewardVideoAdListener(rewardVideoAdListener);
                adWrap.setMediaListener(mediaListener);
                // 设置广告加载完成的时间
                adWrap.setAdReadyTime(System.currentTimeMillis());
                // 通知广告加载完毕
                adWrap.notifyAdReady();
                // vivo、ks 直接回调视频缓存完成，其余渠道触发缓存回调
                if (adWrap instanceof VivoThirdRewardVideoAdWrap
                        || adWrap instanceof KsThirdRewardVideoAdWrap) {
                    // Local copy so the null check and the call use the same reference.
                    MediaListener realMediaListener = mediaListener;
                    if (realMediaListener != null) {
                        realMediaListener.onVideoCached();
                    }
                } else {
                    adWrap.notifyCahce();
                }
                // 记录最后请求时间
                RequestLimit.from().setLastRequestTime(System.currentTimeMillis());

                showToast();
            }
            // Runs even when adWrap is null; every wrap except the one under the winning key is
            // destroyed.
            Utils.destroyNewUnusedWraps(index, adWraps);
        }

        @Override
        public void onFailed(int errorCode, String errorMessage) {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdFailed(new VivoAdError(errorCode, errorMessage));
            }
            // A null key keeps no wrap, so all built wraps are destroyed on failure.
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData data) {
            // Keeps the earlier token when a report has none; onAdReady later hands this token to
            // the winning wrap.
            if (!TextUtils.isEmpty(data.token)) {
                token = data.token;
            }
            ReportUtil.reportMoreResponse(
                    ByteStringDecoder.decode(new byte[]{}, 137), data.result, String.valueOf(data.winSdk), data.acWinSdk, data.adId,
                    data.token, data.posId, data.reqId, data.linkErrCode, true);
        }
    };

    /**
     * Test toast for VIVO, TT and GDT winners only; a KS winner shows none.
     */
    private void showToast() {
        if (adWrap instanceof VivoThirdRewardVideoAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdRewardVideoAdWrap){
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdRewardVideoAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        }
    }

    /**
     * Returns null when the source is unknown, has no position unit, fails its package check, or
     * is KS while the screen is not portrait. VIVO needs no package check, and only its params
     * carry the floor price and Wx app id.
     */
    private ThirdRewardVideoAdWrap getBiddingThirdAd(int mediaSource) {
        if (mediaSource == ParserField.MediaSource.VIVO.intValue()) {
            // VIVO
            PositionUnit vivoUnit = positionUnits.get(ParserField.MediaSource.VIVO);
            if (vivoUnit != null) {
                AdParams newAdParams = new AdParams.Builder(vivoUnit.posId)
                        .setFloorPrice(adParams.getFloorPrice())
                        .setWxAppid(adParams.getWxAppId())
                        .build();
                return new VivoThirdRewardVideoAdWrap(context, newAdParams);
            }
        } else if (mediaSource == ParserField.MediaSource.TT.intValue()) {
            // TT
            PositionUnit ttUnit = positionUnits.get(ParserField.MediaSource.TT);
            if (PackageCheckUtil.ttRewardCheck() && ttUnit != null) {
                AdParams newAdParams = new AdParams.Builder(ttUnit.posId)
                        .build();
                return new TTThirdRewardVideoAdWrap(context, newAdParams);
            }
        } else if (mediaSource == ParserField.MediaSource.GDT.intValue()) {
            // GDT
            PositionUnit gdtUnit = positionUnits.get(ParserField.MediaSource.GDT);
            if (PackageCheckUtil.gdtRewardCheck() && gdtUnit != null) {
                AdParams newAdParams = new AdParams.Builder(gdtUnit.posId)
                        .build();
                return new GDTThirdRewardVideoAdWrap(context, newAdParams);
            }
        } else if (mediaSource == ParserField.MediaSource.KS.intValue()) {
            // KS
            PositionUnit ksUnit = positionUnits.get(ParserField.MediaSource.KS);
            if (PackageCheckUtil.ksRewardCheck() && ksUnit != null &&
                    DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT ) {//快手只在竖屏时参与
                AdParams newAdParams = new AdParams.Builder(ksUnit.posId)
                        .build();
                return new KsThirdRewardVideoAdWrap(context, newAdParams);
            }
        }
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();

        // Only the winning wrap is destroyed here; any other wraps still in the map are simply
        // dropped from it.
        if (adWraps != null) {
            adWraps.clear();
        }

        if (adWrap != null) {
            adWrap.destroy();
        }
    }

    @Override
    public int getPrice() {
        if (null == adWrap) {
            // -3 signals that no winner exists yet.
            return -3;
        }
        return adWrap.getPrice();
    }

    @Override
    public String getPriceLevel() {
        if (null == adWrap)
            return "";
        return adWrap.getPriceLevel();
    }

    @Override
    public void loadAd() {
        // The whole setup runs inside a SafeRunnable through ThreadUtils.commonExecute.
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // VIVO 广告位必须配置
                if (null == positionUnits.get(ParserField.MediaSource.VIVO) || TextUtils.isEmpty(positionUnits.get(ParserField.MediaSource.VIVO).posId)) {
                    // A missing VIVO unit or an empty posId fails with CONFIG_ERROR before any
                    // request is sent or filterTask is scheduled.
                    if (null != rewardVideoAdListener) {
                        rewardVideoAdListener.onAdFailed(new VivoAdError(ClientAdErrorCode.CONFIG_ERROR, StringDecoder.decode(new byte[]{}, 41)));
                    }
                    return;
                }

                HashMap<String, String> tokenInfo = new HashMap<>();

                StringBuilder builderIds = new StringBuilder();
                // Starts with VIVO; each other source that passes its check appends a separator
                // and its id, so with TT and KS available it holds VIVO, separator, TT, separator,
                // KS.
                builderIds.append(ParserField.MediaSource.VIVO);

                PositionUnit ttUnit = positionUnits.get(ParserField.MediaSource.TT);
                // 穿山甲 SDK Token
                if (PackageCheckUtil.ttRewardCheck() && ttUnit != null) {
                    tokenInfo.putAll(TTAdManagerHolder.getSdkToken(ttUnit.posId, 7));
                    builderIds.append(ByteStringDecoder.decode(new byte[]{}, 162));
                    builderIds.append(ParserField.MediaSource.TT);
                }

                // 广点通 SDK token
                PositionUnit gdtUnit = positionUnits.get(ParserField.MediaSource.GDT);
                if (PackageCheckUtil.gdtRewardCheck() && gdtUnit != null) {
                    tokenInfo.putAll(GDTAdManagerHolder.getSdkToken(gdtUnit.posId));
                    builderIds.append(ByteStringDecoder.decode(new byte[]{}, 196));
                    builderIds.append(ParserField.MediaSource.GDT);
                }

                // KS
                PositionUnit ksUnit = positionUnits.get(ParserField.MediaSource.KS);
                // The KS token is gathered regardless of orientation, but getBiddingThirdAd builds
                // no KS wrap in landscape, so such a response ends in onNoWrap.
                if (PackageCheckUtil.ksRewardCheck() && ksUnit != null) {
                    tokenInfo.putAll(KSAdManagerHolder.getSdkToken(ksUnit.posId));
                    builderIds.append(StringDecoder.decode(new byte[]{}, 122));
                    builderIds.append(ParserField.MediaSource.KS);
                }

                // Sends one request carrying every collected token; its result comes back through
                // onSuccess or onFailed.
                loadAd(2, 1, -1, false, tokenInfo);

                // filterTask starts only after the request is issued, and waits up to the timeout
                // from PositionHelper.
                WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(9));

                // 上报请求的渠道 ids
                ReportUtil.reportMoreRequest(ByteStringDecoder.decode(new byte[]{}, 177), builderIds.toString(),
                        reqId, adParams.getPositionId(), 1, true);
            }
        });
    }


    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> adItems, long timeout) {
        // An empty list or a null first item fails with NO_AD before any callback is attached to
        // filterTask.
        if (adItems.size() == 0 || adItems.get(0) == null) {
            onFailed(new AdError(ClientAdErrorCode.NO_AD, ByteStringDecoder.decode(new byte[]{}, 131), reqId, null, null));
            return;
        }

        reportResponseSuccess(adItems);

        // Set before any wrap handles its response; the count covers every item, including those
        // without a wrap, which report through onNoWrap.
        filterTask.setCallback(filterCallback);
        filterTask.setRequestCount(adItems.size());

        for (int index = 0; index < adItems.size(); index++) {
            ADItemData adItemData = adItems.get(index);
            int mediaSource = AdItemDataUtil.getBiddingResponseSourceType(adItemData);
            ThirdRewardVideoAdWrap wrap = getBiddingThirdAd(mediaSource);
            if (wrap != null) {
                // 记录渠道对应的响应索引
                filterTask.setBiddingSourceIndex(mediaSource, index);
                adWraps.put(mediaSource, wrap);

                // 设置竞胜的回调
                wrap.setExtendCallback(filterTask);
                // 赋值 puuid
                wrap.setPuuid(adParams.getPositionId());
                // 赋值 reqId
                wrap.setReqId(reqId);
                // 处理竞价响应
                wrap.handleBidResponse(adItemData, timeout);
            } else {
                filterTask.onNoWrap();
            }
        }

        // If no response produced a wrap, the round fails with NO_AD.
        if (adWraps.size() == 0) {
            onFailed(new AdError(ClientAdErrorCode.NO_AD, StringDecoder.decode(new byte[]{}, 34), reqId, null, null));
        }
    }

    @Override
    public void sendLossNotification(int winnerPrice, int reason) {
        // Win and loss notices reach only the winning wrap and are ignored before a winner exists.
        if (adWrap != null) {
            adWrap.sendLossNotification(winnerPrice, reason);
        }
    }

    @Override
    public void sendWinNotification(int secPrice) {
        if (adWrap != null) {
            adWrap.sendWinNotification(secPrice);
        }
    }

    @Override
    public void showAd(Activity activity) {

        if (adWrap != null) {
            // If showing throws, the RequestLimit playing flag is cleared and UNION_VIDEO_ERROR
            // goes to the listener.
            try {
                adWrap.showAd(activity);
            } catch (Exception e) {
                RequestLimit.from().setPlaying(false);
                if (null != rewardVideoAdListener) {
                    rewardVideoAdListener.onAdFailed(new VivoAdError(ClientAdErrorCode.UNION_VIDEO_ERROR, ByteStringDecoder.decode(new byte[]{}, 8)));
                }
            }
        }
    }

    @Override
    public boolean isBidding() {
        // Always true, marking this wrap as a bidding ad.
        return true;
    }
}
