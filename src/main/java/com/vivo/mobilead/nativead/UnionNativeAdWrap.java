/*
 * Loads a native ad from several ad sources at once and hands the outcome of that race to one
 * winning wrap. loadAd reads the position's units, builds one child wrap per configured source,
 * gives each the shared UnionWorker as its extend callback, and schedules the worker on the main
 * thread after a timeout. The worker then calls back through onReport, onAdReady or onFailed. The
 * shared token field links two callbacks: onReport stores a non-empty token, and onAdReady hands
 * it to the winning wrap before notifying success.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.PositionUnit;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.BaseAdWrap;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.UnionWorker;

import java.util.HashMap;
import java.util.Map;

import strings.codec.runtime.text.decoder.ByteStringCodec;
import strings.codec.runtime.text.decoder.ByteStringDecoder;

public class UnionNativeAdWrap extends BaseNativeAdWrap implements UnionWorker.UnionWorkerCallback {

    private UnionWorker<BaseNativeAdWrap> mWorker;
    /**
     * Child wraps keyed by media source constant; also passed to the worker, and emptied once a
     * winner is chosen.
     */
    private HashMap<Integer, BaseNativeAdWrap> mWraps = new HashMap<>(3);
    private HashMap<Integer, PositionUnit> positionMap;
    /**
     * These are read once from mNativeAdParams when the object is built, which happens after the
     * super constructor has run.
     */
    private int adCount = mNativeAdParams.getAdCount();
    private int floorPrice = mNativeAdParams.getFloorPrice();
    private String wxAppid = mNativeAdParams.getWxAppId();
    private boolean isShowPermission = mNativeAdParams.getmIsUsePrivacyAndPermission();

    public UnionNativeAdWrap(Activity activity, NativeAdParams adParams, NativeAdListener adListener) {
        super(activity, adParams, adListener);
    }

    @Override
    public void loadAd() {
        positionMap = PositionHelper.getPositionUnits(mNativeAdParams.getPositionId());
        // Drops any wraps left from an earlier load, so the worker only sees this request's
        // sources.
        mWraps.clear();
        StringBuilder sb = new StringBuilder();
        // Without position units no worker is created, and the failure is reported at once.
        if (positionMap == null || positionMap.isEmpty()) {
            onFailed(ClientAdErrorCode.CONFIG_ERROR, ByteStringDecoder.decode(new byte[]{}, 210));
            return;
        }
        if (positionMap.get(ParserField.MediaSource.VIVO) != null) {
            // Only the vivo wrap gets the floor price, privacy flag and app id, and it is not
            // gated on a package check; the other sources get only the ad count.
            final EVivoNativeAdWrap eVivoNativeAdWrap = new EVivoNativeAdWrap(mActivity, new NativeAdParams.Builder(positionMap.get(ParserField.MediaSource.VIVO).posId).setAdCount(adCount).setFloorPrice(floorPrice).setUsePrivacyAndPermission(isShowPermission).setWxAppId(wxAppid).build(), mAdListener);
            mWraps.put(ParserField.MediaSource.VIVO, eVivoNativeAdWrap);
            // Each added source appends its constant plus one separator string, so sb lists the
            // requested sources for the report.
            sb.append(ParserField.MediaSource.VIVO).append(ByteStringDecoder.decode(new byte[]{}, 195));
        }
        if (PackageCheckUtil.ttNativeCheck() && positionMap.get(ParserField.MediaSource.TT) != null) {
            final TTNativeAdWrap ttNativeAdWrap = new TTNativeAdWrap(mActivity, new NativeAdParams.Builder(positionMap.get(ParserField.MediaSource.TT).posId).setAdCount(adCount).build(), mAdListener);
            mWraps.put(ParserField.MediaSource.TT, ttNativeAdWrap);
            sb.append(ParserField.MediaSource.TT).append(ByteStringCodec.decode(new byte[]{}, 34));
        }
        if (PackageCheckUtil.gdtNativeCheck() && positionMap.get(ParserField.MediaSource.GDT) != null) {
            final GDTNativeAdWrap gdtNativeAdWrap = new GDTNativeAdWrap(mActivity, new NativeAdParams.Builder(positionMap.get(ParserField.MediaSource.GDT).posId).setAdCount(adCount).build(), mAdListener);
            mWraps.put(ParserField.MediaSource.GDT, gdtNativeAdWrap);
            sb.append(ParserField.MediaSource.GDT).append(ByteStringDecoder.decode(new byte[]{}, 229));
        }
        if (PackageCheckUtil.ksNativeCheck() && positionMap.get(ParserField.MediaSource.KS) != null) {
            final KsNativeAdWrap ksNativeAdWrap = new KsNativeAdWrap(mActivity, new NativeAdParams.Builder(positionMap.get(ParserField.MediaSource.KS).posId).setAdCount(adCount).build(), mAdListener);
            mWraps.put(ParserField.MediaSource.KS, ksNativeAdWrap);
            sb.append(ParserField.MediaSource.KS).append(ByteStringCodec.decode(new byte[]{}, 194));
        }
        // This count is zero when the config only names sources whose package checks fail.
        if (mWraps.size() > 0) {
            mWorker = new UnionWorker<>(positionMap, mWraps, reqId, mNativeAdParams.getPositionId());
            mWorker.setCallback(this);
            // Equal to the number of wraps about to be loaded.
            mWorker.setRequestCount(mWraps.size());
            // The worker is posted before any child load starts, so the timeout covers every
            // request.
            MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(mWorker, PositionHelper.getTimeout(5));
            for (Map.Entry<Integer, BaseNativeAdWrap> entry : mWraps.entrySet()) {
                BaseAdWrap adWrap = entry.getValue();
                if (adWrap == null) {
                    continue;
                }
                adWrap.setExtendCallback(mWorker);
                adWrap.setReqId(reqId);
                adWrap.setPuuid(mNativeAdParams.getPositionId());
                entry.getValue().loadAd();
            }
            // sb is non-empty here because each wrap added a source to it; the substring drops its
            // last character. An ad count of 0 is reported as 1.
            ReportUtil.reportMoreRequest(ByteStringCodec.decode(new byte[]{}, 251), sb.substring(0, sb.length() - 1), reqId, mNativeAdParams.getPositionId(), Math.max(1, adCount), false);
        } else {
            onFailed(ClientAdErrorCode.CONFIG_ERROR, ByteStringCodec.decode(new byte[]{}, 177));
        }
    }

    @Override
    public void onAdReady(Integer mediaSource) {
        TestToast.show(testMap.get(mediaSource));
        // If the wraps were already cleared, for example by an earlier onAdReady, the lookup finds
        // nothing and nothing is notified.
        BaseNativeAdWrap baseAdWrap = mWraps.get(mediaSource);
        if (baseAdWrap != null) {
            baseAdWrap.setToken(token);
            baseAdWrap.notifyAdSuccess(null);
        }
        // Clearing makes this the only success notified for this load.
        mWraps.clear();
    }

    @Override
    public void onFailed(int code, String msg) {
        AdError error = new AdError(code, msg, null, null);
        notifyAdFailure(error);
    }

    @Override
    public void onReport(UnionReportData data) {
        // An empty token keeps the previously stored one, so a later report cannot erase the token
        // the winning wrap receives.
        if (!TextUtils.isEmpty(data.token)) {
            token = data.token;
        }
        ReportUtil.reportMoreResponse(ByteStringCodec.decode(new byte[]{}, 128), data.result, String.valueOf(data.winSdk), data.acWinSdk, data.adId, data.token, data.posId, data.reqId, data.linkErrCode, data.acAdCount, adCount, false);
    }
}
