/*
 * Runs one interstitial ad request across several ad sources set up for a position, then hands the
 * winning source's wrapper to the caller. load creates a third-party wrapper for each source that
 * has a position unit and passes its check. It points every wrapper's extend callback at a shared
 * FilterTask, starts each load, and passes the FilterTask to WorkerThread with a timeout. The
 * FilterTask answers through filterCallback: onAdReady stores the winner in adWrap and attaches
 * the caller's listeners, while onFailed forwards the error. Price, notification and show calls
 * are passed on to adWrap, so they do nothing until a winner is set.
 */
package com.vivo.mobilead.unified.interstitial;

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

import strings.runtime.core.codec.decoder.StringDecoder;
import strings.runtime.core.codec.decoder.StringDecryptorAlt;

public class UnionInterstitialAdWrap extends BaseInterstitialAdWrap {

    /**
     * Wrappers keyed by media source constant, filled in load and looked up by the source type the
     * FilterTask reports.
     */
    private SparseArray<ThirdInterstitialAdWrap> adWraps;
    /**
     * The winning wrapper, null until onAdReady picks one; every forwarding method checks it
     * first.
     */
    private ThirdInterstitialAdWrap adWrap;
    /**
     * Position units per media source for the caller's position id; a source is requested only if
     * it has an entry here.
     */
    private HashMap<Integer, PositionUnit> positionUnits;
    private FilterTask filterTask;

    public UnionInterstitialAdWrap(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(activity, params);
        this.interstitialListener = listener;
        positionUnits = PositionHelper.getPositionUnits(params.getPositionId());
        adWraps = new SparseArray<>();
        // The FilterTask gets the same units, request id and position id as this wrapper.
        filterTask = new FilterTask(positionUnits, reqId, params.getPositionId());
    }

    /**
     * adType goes unchanged to each wrapper's loadAd: 1 from loadAd, 2 from loadVideoAd.
     */
    private void load(int adType) {
        // Collects each requested source constant, each followed by an appended string, for the
        // request report.
        StringBuilder sb = new StringBuilder();
        if (positionUnits.get(ParserField.MediaSource.VIVO) != null) {
            // Only the vivo source gets the caller's floor price and wx app id; the other sources
            // are built with just their own position id.
            AdParams adParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.VIVO).posId)
                    .setFloorPrice(this.adParams.getFloorPrice())
                    .setWxAppid(this.adParams.getWxAppId()).build();
            VivoThirdInterstitialAdWrap adWrap = new VivoThirdInterstitialAdWrap(activity, adParams);
            adWraps.put(ParserField.MediaSource.VIVO, adWrap);
            sb.append(ParserField.MediaSource.VIVO).append(StringDecoder.decode(new byte[]{42}, 6));
        }
        // TT, GDT and KS are requested only when their PackageCheckUtil check passes and the
        // position has a unit for them.
        if (PackageCheckUtil.ttInterstitialCheck() && (positionUnits.get(ParserField.MediaSource.TT) != null)) {
            AdParams adParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.TT).posId).build();
            TTThirdInterstitialAdWrap adWrap = new TTThirdInterstitialAdWrap(activity, adParams);
            adWraps.put(ParserField.MediaSource.TT, adWrap);
            sb.append(ParserField.MediaSource.TT).append(StringDecoder.decode(new byte[]{-127}, 173));
        }
        if (PackageCheckUtil.gdtInterstitialCheck() && (positionUnits.get(ParserField.MediaSource.GDT) != null)) {
            AdParams adParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.GDT).posId).build();
            GDTThirdInterstitialAdWrap adWrap = new GDTThirdInterstitialAdWrap(activity, adParams);
            adWraps.put(ParserField.MediaSource.GDT, adWrap);
            sb.append(ParserField.MediaSource.GDT).append(StringDecryptorAlt.decode(new byte[]{}, 48));
        }
        if (PackageCheckUtil.ksInterstitialVideoCheck() && (positionUnits.get(ParserField.MediaSource.KS) != null)) {
            AdParams adParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.KS).posId).build();
            KsThirdInterstitialAdWrap adWrap = new KsThirdInterstitialAdWrap(activity, adParams);
            adWraps.put(ParserField.MediaSource.KS, adWrap);
            sb.append(ParserField.MediaSource.KS).append(StringDecryptorAlt.decode(new byte[]{}, 163));
        }
        // count is the number of wrappers created; for example, with only vivo and TT qualifying
        // it is 2, and the FilterTask is told to expect 2 requests.
        int count = adWraps.size();
        if (count > 0) {
            filterTask.setCallback(filterCallback);
            filterTask.setRequestCount(count);
            for (int i = 0; i < count; i++) {
                // This local adWrap hides the field, which stays unset until a winner is chosen;
                // adParams here is the field with the caller's params, since the per-source locals
                // are out of scope.
                ThirdInterstitialAdWrap adWrap = adWraps.valueAt(i);
                if (adWrap != null) {
                    // Each wrapper reports to the shared FilterTask, not to the caller.
                    adWrap.setExtendCallback(filterTask);
                    adWrap.setPuuid(adParams.getPositionId());
                    adWrap.setReqId(reqId);
                    adWrap.loadAd(adType);
                }
            }
            // The FilterTask is handed to WorkerThread together with the timeout from
            // PositionHelper.getTimeout(4).
            long timeout = PositionHelper.getTimeout(4).longValue();
            WorkerThread.runOnWorkerThread(filterTask, timeout);
            // Drop the trailing separator from the list of requested sources
            ReportUtil.reportMoreRequest(StringDecoder.decode(new byte[]{51}, 2), sb.substring(0, sb.length() - 1), reqId, adParams.getPositionId());
        } else {
            // When no source qualifies, nothing loads and the caller gets a CONFIG_ERROR failure.
            if (interstitialListener != null) {
                interstitialListener.onAdFailed(new VivoAdError(ClientAdErrorCode.CONFIG_ERROR, StringDecryptorAlt.decode(new byte[]{}, 16)));
            }
        }
    }

    /**
     * Shows the testMap entry for the winning wrapper's source; nothing is shown if adWrap is null
     * or of another type.
     */
    private void showToast() {
        if (adWrap instanceof VivoThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        } else if (adWrap instanceof KsThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.KS));
        }
    }

    @Override
    public int getPrice() {
        // -3 is returned while no winner has been chosen.
        if (adWrap == null) {
            return -3;
        }
        return adWrap.getPrice();
    }

    @Override
    public String getPriceLevel() {
        // An empty string is returned while no winner has been chosen.
        if (adWrap == null) {
            return "";
        }
        return adWrap.getPriceLevel();
    }

    @Override
    public void loadAd() {
        load(1);
    }

    @Override
    public void loadVideoAd() {
        load(2);
    }

    @Override
    public void sendLossNotification(int price, int reason) {
        if (adWrap != null) {
            adWrap.sendLossNotification(price, reason);
        }
    }

    @Override
    public void sendWinNotification(int price) {
        if (adWrap != null) {
            adWrap.sendWinNotification(price);
        }
    }

    @Override
    public void showAd() {
        // showAd and showVideoAd do nothing until onAdReady has set adWrap.
        if (adWrap != null) {
            adWrap.showAd();
        }
    }

    @Override
    public void showVideoAd(Activity activity) {
        if (adWrap != null) {
            adWrap.showVideoAd(activity);
        }
    }

    /**
     * Set as the FilterTask's callback in load, only when at least one wrapper was created.
     */
    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer type) {
            // type is the winner's media source key; if adWraps has no wrapper for it, only the
            // cleanup call below runs.
            adWrap = adWraps.get(type);
            if (adWrap != null) {
                adWrap.setToken(token);
                // The winner is detached from the FilterTask before the caller's listeners are
                // attached, and it receives the token last stored by onReport.
                adWrap.setExtendCallback(null);
                adWrap.setInterstitialAdListener(interstitialListener);
                adWrap.setMediaListener(mediaListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                // For vivo and KS wrappers the video-cached event goes straight to the media
                // listener; other sources go through notifyCahce.
                if (adWrap instanceof VivoThirdInterstitialAdWrap || adWrap instanceof KsThirdInterstitialAdWrap) {
                    if (mediaListener != null) {
                        mediaListener.onVideoCached();
                    }
                } else {
                    adWrap.notifyCahce();
                }
                showToast();
            }
            // Receives the winning type even when no wrapper matched it.
            Utils.destroyNewUnusedWraps(type, adWraps);
        }

        @Override
        public void onFailed(int code, String msg) {
            if (interstitialListener != null) {
                interstitialListener.onAdFailed(new VivoAdError(code, msg));
            }
            // Passes null as the type, since no source won.
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData reportData) {
            // An empty report token keeps the earlier token, so the winner gets the latest
            // non-empty one.
            if (!TextUtils.isEmpty(reportData.token)) {
                token = reportData.token;
            }
            ReportUtil.reportMoreResponse(StringDecryptorAlt.decode(new byte[]{}, 154), reportData.result, String.valueOf(reportData.winSdk), reportData.acWinSdk, reportData.adId, reportData.token, reportData.posId, reportData.reqId, reportData.linkErrCode, false);
        }
    };
}
