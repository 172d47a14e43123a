package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.ThirdBaseAdWrap;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;

/**
 * One channel of a union native express load. It reports its result to the union's filter (the extend callback);
 * when picked, notifyAdReady builds its view and hands it to the app.
 */
public abstract class ThirdNativeExpressAdWrap extends ThirdBaseAdWrap {

    public UnifiedVivoNativeExpressAdListener mAdListener;
    public VivoNativeExpressView mNativeExpressView;
    public boolean mIsBidding;
    public long mAdReadyTime;

    public ThirdNativeExpressAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    /** Loads the ad that the bidding server has chosen for this channel. */
    public abstract void handleBidResponse(ADItemData adItemData, long timeout);

    /** Builds mNativeExpressView from the loaded ad. */
    public abstract void updateView();

    public void setAdListener(UnifiedVivoNativeExpressAdListener listener) {
        this.mAdListener = listener;
    }

    public void setAdReadyTime(long adReadyTime) {
        this.mAdReadyTime = adReadyTime;
    }

    public void notifyAdReady() {
        updateView();
        if (mAdListener == null) {
            return;
        }
        if (mNativeExpressView != null) {
            mAdListener.onAdReady(mNativeExpressView);
        } else {
            mAdListener.onAdFailed(new VivoAdError(ClientAdErrorCode.NO_AD, "no ad view"));
        }
    }
}
