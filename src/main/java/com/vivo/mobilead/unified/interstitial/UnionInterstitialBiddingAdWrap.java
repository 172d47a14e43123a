/*
 * Runs a header-bidding interstitial request for one position and hands the result to the winning
 * network's wrap. load() checks the position config, gathers SDK tokens from each configured
 * third-party SDK, sends the bid request through loadAdReal and schedules filterTask with a
 * timeout. onSuccess builds one third-party wrap per bid response and passes each bid to it, with
 * filterTask as that wrap's callback. When filterTask settles, filterCallback stores the winner in
 * adWrap, connects the listeners to it and destroys the other wraps. Price, win/loss and show
 * calls are forwarded to adWrap and do nothing until a winner exists.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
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
import com.vivo.mobilead.util.AdItemDataUtil;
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

import obfuscation.strings.runtime.cipher.decode.StringCipher;
import obfuscation.strings.runtime.cipher.decode.StringDecoder;

/**
 * 联合竞价广告包装类
 */
public class UnionInterstitialBiddingAdWrap extends BaseInterstitialAdWrap {
    /**
     * Units of this position keyed by media source, read once in the constructor; load() fails
     * with a config error when this is null or empty.
     */
    private final HashMap<Integer, PositionUnit> mPositionUnits;
    /**
     * Set to 1 by loadAd and 2 by loadVideoAd before load runs; passed to loadAdReal and to every
     * wrap's handleBidResponse.
     */
    private int materialType = 1;
    /**
     * Winner chosen in filterCallback.onAdReady; it stays null until then, so every forwarding
     * method checks it first.
     */
    private ThirdInterstitialAdWrap adWrap;
    /**
     * Collects the per-wrap results, decides the winner and reports through filterCallback; built
     * from the same units, reqId and position id.
     */
    private final BiddingFilterTask filterTask;
    /**
     * Candidate wraps keyed by source type; onSuccess puts a second response of the same source
     * type over the first.
     */
    private final SparseArray<ThirdInterstitialAdWrap> adWraps;

    public UnionInterstitialBiddingAdWrap(Activity activity, AdParams adParams,
                                          UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams);
        this.interstitialListener = listener;
        this.mPositionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        this.filterTask = new BiddingFilterTask(mPositionUnits, reqId, adParams.getPositionId());
        adWraps = new SparseArray<>();
    }


    /**
     * Returns a new wrap for the bid's source type, or null when the type is unknown or the
     * position has no unit for it. TT, GDT and KS also return null when their package check fails.
     * Only the VIVO params copy the caller's floor price and wx app id.
     */
    private ThirdInterstitialAdWrap getBiddingThirdAd(int sourceType) {
        if (sourceType == ParserField.MediaSource.VIVO.intValue()) {
            PositionUnit unit = mPositionUnits.get(ParserField.MediaSource.VIVO);
            if (unit != null) {
                AdParams params = new AdParams.Builder(unit.posId)
                        .setFloorPrice(adParams.getFloorPrice())
                        .setWxAppid(adParams.getWxAppId())
                        .build();
                return new VivoThirdInterstitialAdWrap(activity, params);
            }
        } else if (sourceType == ParserField.MediaSource.TT.intValue()) {
            PositionUnit unit = mPositionUnits.get(ParserField.MediaSource.TT);
            if (PackageCheckUtil.ttInterstitialCheck() && unit != null) {
                AdParams params = new AdParams.Builder(unit.posId).build();
                return new TTThirdInterstitialAdWrap(activity, params);
            }
        } else if (sourceType == ParserField.MediaSource.GDT.intValue()) {
            PositionUnit unit = mPositionUnits.get(ParserField.MediaSource.GDT);
            if (PackageCheckUtil.gdtInterstitialCheck() && unit != null) {
                AdParams params = new AdParams.Builder(unit.posId).build();
                return new GDTThirdInterstitialAdWrap(activity, params);
            }
        } else if (sourceType == ParserField.MediaSource.KS.intValue()) {
            PositionUnit unit = mPositionUnits.get(ParserField.MediaSource.KS);
            if (PackageCheckUtil.ksInterstitialVideoCheck() && unit != null) {
                AdParams params = new AdParams.Builder(unit.posId).build();
                return new KsThirdInterstitialAdWrap(activity, params);
            }
        }
        return null;
    }

    private void load() {
        // The whole load runs as a SafeRunnable handed to ThreadUtils.commonExecute, so load()
        // returns before any request is sent.
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Without any units no bid can be requested, so the listener gets a config error
                // and nothing is sent.
                if (mPositionUnits == null || mPositionUnits.isEmpty()) {
                    if (interstitialListener != null) {
                        interstitialListener.onAdFailed(new VivoAdError(ClientAdErrorCode.CONFIG_ERROR, StringDecoder.decode(new byte[]{}, 174)));
                    }
                    return;
                }
                PositionUnit vivoUnit = mPositionUnits.get(ParserField.MediaSource.VIVO);
                // The VIVO unit is required even when third-party units are configured.
                if (vivoUnit == null) {
                    if (interstitialListener != null) {
                        interstitialListener.onAdFailed(new VivoAdError(ClientAdErrorCode.CONFIG_ERROR, StringDecoder.decode(new byte[]{}, 31)));
                    }
                    return;
                }

                // adsource names every source in the request, starting with VIVO and adding each
                // third party behind a separator string. With TT and KS available it ends up as
                // VIVO, separator, TT, separator, KS.
                HashMap<String, String> sdkTokenMap = new HashMap<>();
                StringBuilder adsource = new StringBuilder();
                adsource.append(ParserField.MediaSource.VIVO);

                PositionUnit ttUnit = mPositionUnits.get(ParserField.MediaSource.TT);
                // A third party joins only when its SDK check passes and it has a unit; its tokens
                // are merged into one map, so a key repeated by a later SDK overwrites the earlier
                // value.
                if (PackageCheckUtil.ttInterstitialCheck() && ttUnit != null) {
                    sdkTokenMap.putAll(TTAdManagerHolder.getSdkToken(ttUnit.posId, 8));
                    adsource.append(StringDecoder.decode(new byte[]{}, 92));
                    adsource.append(ParserField.MediaSource.TT);
                }

                PositionUnit gdtUnit = mPositionUnits.get(ParserField.MediaSource.GDT);
                if (PackageCheckUtil.gdtInterstitialCheck() && gdtUnit != null) {
                    sdkTokenMap.putAll(GDTAdManagerHolder.getSdkToken(gdtUnit.posId));
                    adsource.append(StringDecoder.decode(new byte[]{}, 218));
                    adsource.append(ParserField.MediaSource.GDT);
                }

                PositionUnit ksUnit = mPositionUnits.get(ParserField.MediaSource.KS);
                if (PackageCheckUtil.ksInterstitialVideoCheck() && ksUnit != null) {
                    sdkTokenMap.putAll(KSAdManagerHolder.getSdkToken(ksUnit.posId));
                    adsource.append(StringCipher.decode(new byte[]{}, 237));
                    adsource.append(ParserField.MediaSource.KS);
                }
                // The bid request goes out before filterTask is scheduled, using the timeout from
                // PositionHelper.getTimeout(4); the request report comes last.
                loadAdReal(materialType, sdkTokenMap);
                WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(4));
                ReportUtil.reportMoreRequest(StringCipher.decode(new byte[]{}, 215), adsource.toString(), reqId, adParams.getPositionId(), 1, true);
            }
        });
    }

    /**
     * Shows the test toast entry for the winner's network; shows nothing when no winner is set.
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
    public boolean isBidding() {
        return true;
    }

    @Override
    public void loadAd() {
        // materialType must be set before load() so that the request and the later bid handling
        // use the plain interstitial type.
        materialType = 1;
        load();
    }

    @Override
    public void loadVideoAd() {
        materialType = 2;
        load();
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> list, long timeout) {
        // An empty list or a null first item fails at once without building any wrap.
        if (list.size() == 0 || list.get(0) == null) {
            onFailed(new AdError(ClientAdErrorCode.NO_AD, StringDecoder.decode(new byte[]{}, 224), reqId, null, null));
            return;
        }

        reportResponseSuccess(list);

        // The callback and the expected result count are set before any bid is dispatched, so
        // filterTask knows how many results to wait for.
        filterTask.setCallback(filterCallback);
        filterTask.setRequestCount(list.size());
        for (int i = 0; i < list.size(); i++) {
            //获取聚合类型
            ADItemData data = list.get(i);
            int sourceType = AdItemDataUtil.getBiddingResponseSourceType(data);
            // Bids that get no wrap still count toward the request count and report through
            // onNoWrap.
            ThirdInterstitialAdWrap adWrap = getBiddingThirdAd(sourceType);
            if (adWrap != null) {
                //设置索引
                filterTask.setBiddingSourceIndex(sourceType, i);
                adWraps.put(sourceType, adWrap);

                // Until it wins, the wrap reports its load result to filterTask; onAdReady later
                // detaches it.
                adWrap.setExtendCallback(filterTask);
                adWrap.setPuuid(adParams.getPositionId());
                adWrap.setReqId(reqId);
                adWrap.handleBidResponse(materialType, data, timeout);
            } else {
                filterTask.onNoWrap();
            }
        }
        // If no response produced a wrap, the caller gets a no-ad failure here.
        if (adWraps.size() == 0) {
            onFailed(new AdError(ClientAdErrorCode.NO_AD, StringCipher.decode(new byte[]{}, 53), reqId, null, null));
        }
    }

    @Override
    public String getPriceLevel() {
        // Before a winner exists this returns an empty string.
        if (adWrap == null) {
            return "";
        }
        return adWrap.getPriceLevel();
    }

    @Override
    public int getPrice() {
        if (adWrap == null) {
            // Before a winner exists this returns -3.
            return -3;
        }
        return adWrap.getPrice();
    }

    @Override
    public void sendWinNotification(int price) {
        // Win and loss notices reach only the chosen wrap; without one they are dropped.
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
    public void showAd() {
        // Does nothing when no winner is set.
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
     * Receives filterTask's verdict and either hands the caller to the winning wrap or reports
     * failure.
     */
    private final FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer index) {
            // The winner is looked up in adWraps by the Integer that filterTask passes in.
            adWrap = adWraps.get(index);
            if (adWrap != null) {
                // The token stored by onReport is passed to the winner before it announces
                // readiness.
                adWrap.setToken(token);
                // Clearing the extend callback stops further events from going to filterTask; from
                // here the caller's listeners receive them.
                adWrap.setExtendCallback(null);
                adWrap.setInterstitialAdListener(interstitialListener);
                adWrap.setMediaListener(mediaListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                // For VIVO and KS wraps the caching event is sent straight to mediaListener; the
                // other networks go through notifyCahce.
                if (adWrap instanceof VivoThirdInterstitialAdWrap || adWrap instanceof KsThirdInterstitialAdWrap) {
                    if (mediaListener != null) {
                        mediaListener.onVideoCached();
                    }
                } else {
                    adWrap.notifyCahce();
                }
                showToast();
            }
            // Wraps other than the winner are destroyed, and this runs even when the lookup
            // returned null.
            Utils.destroyNewUnusedWraps(index, adWraps);
        }

        @Override
        public void onFailed(int error, String errorMsg) {
            if (interstitialListener != null) {
                interstitialListener.onAdFailed(new VivoAdError(error, errorMsg));
            }
            // A null index means no wrap won, so every candidate is destroyed.
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData reportData) {
            // An empty token in the report keeps the earlier token instead of overwriting it.
            if (!TextUtils.isEmpty(reportData.token)) {
                token = reportData.token;
            }
            // Each filter result is reported with the winning SDK, ad id, token and link error
            // code.
            ReportUtil.reportMoreResponse(StringCipher.decode(new byte[]{}, 112), reportData.result,
                    String.valueOf(reportData.winSdk), reportData.acWinSdk, reportData.adId, reportData.token,
                    reportData.posId, reportData.reqId, reportData.linkErrCode, true);
        }
    };
}
