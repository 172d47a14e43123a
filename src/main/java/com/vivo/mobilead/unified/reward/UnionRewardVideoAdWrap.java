/*
 * Requests reward video ads from several sources at once for one position and hands the single
 * winner to the app. loadAd builds a wrapper for each source configured for the position, gating
 * TT, GDT and KS on a package check. It stores them in adWraps by media source, routes each
 * wrapper's results to the shared FilterTask, starts every load, then schedules the FilterTask
 * with a timeout. The FilterTask reports through filterCallback. onAdReady moves the chosen
 * wrapper into adWrap, passes it the listeners and token, and destroys the others. onFailed
 * reports the failure and destroys them all. Pricing, win and loss notices, showAd and destroy
 * then act on adWrap alone.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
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

import stringcodec.stringcodec.stringcodec.decode.decode.StringDecoder;
import stringcodec.stringcodec.stringcodec.decode.decode.TextDecoder;

public class UnionRewardVideoAdWrap extends BaseRewardVideoAdWrap {

    private HashMap<Integer, PositionUnit> positionUnits;

    private FilterTask filterTask;

    /**
     * Keyed by media source id so the FilterTask's chosen source can be looked up directly.
     */
    private SparseArray<ThirdRewardVideoAdWrap> adWraps;

    /**
     * Null until onAdReady picks a winner; every delegating method checks it first.
     */
    private ThirdRewardVideoAdWrap adWrap;

    public UnionRewardVideoAdWrap(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        super(context,adParams);
        this.rewardVideoAdListener = rewardVideoAdListener;

        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());

        adWraps = new SparseArray<>();
        filterTask = new FilterTask(positionUnits, reqId, adParams.getPositionId());

    }

    @Override
    public void loadAd() {
        // Collects the id of each source built, each followed by a separator; the final character
        // is cut off before the request is reported.
        StringBuilder reportSource = new StringBuilder();

        if (positionUnits.get(ParserField.MediaSource.VIVO) != null) {
            // Only the VIVO sub-request carries the floor price and app id; the other sources get
            // just their own position id.
            AdParams p = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.VIVO).posId)
                    .setFloorPrice(adParams.getFloorPrice())
                    .setWxAppid(adParams.getWxAppId())
                    .build();
            VivoThirdRewardVideoAdWrap vivoRewardVideoAdWrap = new VivoThirdRewardVideoAdWrap(context, p);
            adWraps.put(ParserField.MediaSource.VIVO, vivoRewardVideoAdWrap);
            reportSource.append(ParserField.MediaSource.VIVO).append(StringDecoder.decode(new byte[]{-4}, 208));
        }

        // A source is used only when its package check passes and the position has a unit for it.
        if (PackageCheckUtil.ttRewardCheck() && positionUnits.get(ParserField.MediaSource.TT) != null) {

            AdParams p = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.TT).posId)
                    .build();

            TTThirdRewardVideoAdWrap ttRewardVideoAd = new TTThirdRewardVideoAdWrap(context,p);
            adWraps.put(ParserField.MediaSource.TT,ttRewardVideoAd );
            reportSource.append(ParserField.MediaSource.TT).append(TextDecoder.decode(new byte[]{}, 123));
        }
        if (PackageCheckUtil.gdtRewardCheck() && positionUnits.get(ParserField.MediaSource.GDT) != null) {

            AdParams p = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.GDT).posId)
                    .build();

            GDTThirdRewardVideoAdWrap gdtRewardVideoAd = new GDTThirdRewardVideoAdWrap(context,p);
            adWraps.put(ParserField.MediaSource.GDT,gdtRewardVideoAd );
            reportSource.append(ParserField.MediaSource.GDT).append(TextDecoder.decode(new byte[]{}, 111));

        }

        if (PackageCheckUtil.ksRewardCheck() && positionUnits.get(ParserField.MediaSource.KS) != null) {
            AdParams p = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.KS).posId)
                    .build();

            KsThirdRewardVideoAdWrap ksRewardVideoAdWrap = new KsThirdRewardVideoAdWrap(context,p);
            adWraps.put(ParserField.MediaSource.KS,ksRewardVideoAdWrap );
            reportSource.append(ParserField.MediaSource.KS).append(StringDecoder.decode(new byte[]{125}, 81));

        }

        // Counts the wrappers actually built, which can be fewer than the configured units.
        int size = adWraps.size();

        if (size > 0) {
            filterTask.setCallback(filterCallback);
            // Tells the filter how many results to wait for before it decides.
            filterTask.setRequestCount(size);

            for (int i = 0; i < size; i++) {
                ThirdRewardVideoAdWrap adWrap = adWraps.valueAt(i);
                if (adWrap != null) {
                    // The extend callback, puuid and reqId are set before loadAd because the load
                    // path reports and notifies with them.
                    adWrap.setExtendCallback(filterTask);
                    adWrap.setPuuid(adParams.getPositionId());
                    adWrap.setReqId(reqId);

                    if (adWrap instanceof VivoThirdRewardVideoAdWrap) {
                        // The VIVO wrapper needs explicit load arguments; the others use the
                        // no-argument load.
                        adWrap.loadAd(2, 1, -1,false);
                    } else {
                        adWrap.loadAd();
                    }
                }
            }
            // The filter is scheduled only after every load has started, with the timeout from
            // PositionHelper.getTimeout.
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(9));

            // Since size is above zero, at least one source was appended, so dropping the last
            // character never makes the range negative.
            ReportUtil.reportMoreRequest(TextDecoder.decode(new byte[]{}, 136), reportSource.substring(0, reportSource.length() - 1), reqId, adParams.getPositionId());

        } else {
            if (rewardVideoAdListener != null) {
                // No usable source means a CONFIG_ERROR failure and no FilterTask run.
                rewardVideoAdListener.onAdFailed(new VivoAdError(ClientAdErrorCode.CONFIG_ERROR, TextDecoder.decode(new byte[]{}, 151)));
            }
        }
    }



    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer selectMediaSource) {
            // Looked up by the source the filter chose; a null result skips all notifications but
            // still clears unused wrappers.
            adWrap = adWraps.get(selectMediaSource);
            if (adWrap != null) {
                adWrap.setToken(token);
                // Detaching the filter stops later extend notifications from the winner reaching
                // it.
                adWrap.setExtendCallback(null);
                adWrap.setRewardVideoAdListener(rewardVideoAdListener);
                adWrap.setMediaListener(mediaListener);
                // The TT wrapper subtracts this time from the moment of first show for its show
                // report.
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                // For KS the cache event is sent straight to the media listener instead of through
                // notifyCahce.
                if (adWrap instanceof KsThirdRewardVideoAdWrap){
                    if (null != mediaListener){
                        mediaListener.onVideoCached();
                    }
                }else{
                    adWrap.notifyCahce();
                }
                RequestLimit.from().setLastRequestTime(System.currentTimeMillis());
                showToast();
            }
            //对比selectMediaSource做处理
            Utils.destroyNewUnusedWraps(selectMediaSource, adWraps);
        }

        @Override
        public void onFailed(int code, String msg) {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdFailed(new VivoAdError(code, msg));
            }
            // A null selection means no wrapper is kept, so all of them are destroyed.
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData rd) {
            // A report without a token keeps the current token, which onAdReady later copies to
            // the winner.
            if (!TextUtils.isEmpty(rd.token)) {
                token = rd.token;
            }
            ReportUtil.reportMoreResponse(StringDecoder.decode(new byte[]{23}, 46), rd.result, "" + rd.winSdk,
                    rd.acWinSdk, rd.adId, rd.token, rd.posId, rd.reqId, rd.linkErrCode,false);
        }
    };

    private void showToast() {
        // KS has no test toast branch.
        if (adWrap instanceof VivoThirdRewardVideoAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdRewardVideoAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdRewardVideoAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        }
    }

    @Override
    public void destroy() {
        // Only the winner needs destroying here, since the losers were destroyed when the filter
        // finished.
        super.destroy();
        if (adWrap != null) {
            adWrap.destroy();
        }
    }

    ///////////////////////////////////扩展点//////////////////////////////////
    @Override
    public int getPrice() {
        // Returns -3 instead of delegating while no source is selected.
        if (adWrap == null) {
            return -3;
        }
        return adWrap.getPrice();
    }

    @Override
    public String getPriceLevel() {
        if (adWrap == null) {
            return "";
        }
        return adWrap.getPriceLevel();
    }

    @Override
    public void sendWinNotification(int price) {
        if (adWrap != null) {
            adWrap.sendWinNotification(price);
        }
    }

    @Override
    public void sendLossNotification(int winPrice, int lossReason) {
        if (adWrap != null) {
            adWrap.sendLossNotification(winPrice, lossReason);
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (adWrap != null) {
            try {
                adWrap.showAd(activity);
            } catch (Exception e) {
                // The TT wrapper sets the playing flag before calling the SDK, so it is reset here
                // to allow later shows after a failed one.
                RequestLimit.from().setPlaying(false);
                if (rewardVideoAdListener != null)
                    rewardVideoAdListener.onAdFailed(new VivoAdError(ClientAdErrorCode.UNION_VIDEO_ERROR, TextDecoder.decode(new byte[]{}, 155)));
            }
        }
    }

}
