/*
 * Base of a native ad request. The constructor takes the position id and ad count from
 * NativeAdParams and creates one request id. fetchAd builds a RequestTask from these, the
 * subclass's render type, and the params' floor price and app id. It routes the callback's ad list
 * to fetchADSuccess and its error to fetchADFailure, both empty here so subclasses can override
 * them. The two report methods pass the outcome to ReportUtil together with the same position id,
 * report ad type and render type.
 */
package com.vivo.ad;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.base.RequestTask;
import com.vivo.mobilead.unified.base.callback.RequestCallback;
import com.vivo.mobilead.util.MD5Util;
import com.vivo.mobilead.util.ReportUtil;

import java.util.List;
import java.util.Map;

/**
 * The SDK's own ad request for a native position: asks the ad server, hands the ads to
 * fetchADSuccess / the error to fetchADFailure, and reports the request.
 */
public abstract class BaseAd {

    protected Context mContext;
    protected NativeAdParams mNativeAdParams;
    public String mPosID;
    public int adCount;
    protected String mReqId;

    public BaseAd(Context context, NativeAdParams adParams) {
        this.mContext = context;
        this.mNativeAdParams = adParams;
        this.mPosID = adParams.getPositionId();
        this.adCount = adParams.getAdCount();
        // The request id is created once per instance, so every fetchAd on this object and
        // reportRequestSuccess share it.
        this.mReqId = MD5Util.createReqId();
    }

    public abstract int getAdType();

    public abstract String getReportAdType();

    /**
     * The render type is 1 unless a subclass overrides it. It goes into both the request and the
     * failure report.
     */
    public int getRenderType() {
        return 1;
    }

    /** Requests ads of adType from the server; sdkTokens carries the third-party bidding tokens, if any. */
    public void fetchAd(int adType, Map<String, String> sdkTokens) {
        RequestTask.build()
                .setPosId(mPosID)
                .setAdType(adType)
                .setRenderType(getRenderType())
                .setFloorPrice(mNativeAdParams.getFloorPrice())
                .setWxAppid(mNativeAdParams.getWxAppId())
                .setSdkTokens(sdkTokens)
                .setRequestId(mReqId)
                .setRequestCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(List<ADItemData> adItemDatas, long timeout) {
                        // The timeout given with the ads is not passed on; only the list reaches
                        // fetchADSuccess.
                        fetchADSuccess(adItemDatas);
                    }

                    @Override
                    public void onFailed(AdError error) {
                        fetchADFailure(error);
                    }
                })
                .run();
    }

    public void fetchADSuccess(List<ADItemData> list) {
    }

    public void fetchADFailure(AdError adError) {
    }

    /**
     * realtimeRequest, type and isBidding are passed through unchanged, and adCount fills two of
     * the report's argument slots.
     */
    public void reportAdRequestFailed(AdError adError, int realtimeRequest, int type, boolean isBidding) {
        ReportUtil.reportAdRequestFailed(adError, mPosID, null, getReportAdType(), getRenderType(), adCount,
                realtimeRequest, type, mNativeAdParams.getFloorPrice(), adCount, isBidding);
    }

    public void reportRequestSuccess(List<ADItemData> list, boolean isBidding) {
        // The bidding flag becomes a number for the report: true sends 2, false sends 1.
        ReportUtil.reportAdRequestSuccess(list, 0, 0, 0, mReqId, mPosID, null, getReportAdType(),
                isBidding ? 2 : 1, 0, false);
    }
}
