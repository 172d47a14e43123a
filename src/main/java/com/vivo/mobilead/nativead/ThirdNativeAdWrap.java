package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;

/**
 * One channel of a union native load. It reports its result to the union's worker (the extend callback) and keeps
 * its ads; when the worker picks it, notifyAdSuccess hands those ads to the app.
 */
public abstract class ThirdNativeAdWrap extends BaseNativeAdWrap {

    protected List<NativeResponse> mResponses;

    public ThirdNativeAdWrap(Activity activity, NativeAdParams nativeAdParams, NativeAdListener adListener) {
        super(activity, nativeAdParams, adListener);
    }

    /** Loads the ad that the bidding server has chosen for this channel. */
    public abstract void handleBidResponse(ADItemData adItemData);

    /** Told on a later turn of the main loop, as a request answers: the union is still handing out its wraps. */
    public void notifyExtend(final ResponseBean responseBean) {
        MainHandlerManager.getInstance().getMainThreadHandler().post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (iExtendCallback != null) {
                    iExtendCallback.onAdLoad(responseBean);
                }
            }
        });
    }

    /** The union passes null: the winner hands on the ads it keeps. */
    @Override
    public void notifyAdSuccess(List<NativeResponse> list) {
        super.notifyAdSuccess(list != null ? list : mResponses);
    }

    /** A load that brought ads: kept for the app, told to the worker. */
    protected void onLoaded(List<NativeResponse> list, int mediaSource, String adId, String token, int[] showPriority) {
        mResponses = list;
        if (iExtendCallback == null) {
            notifyAdSuccess(list);
            return;
        }
        notifyExtend(new ResponseBean().setMediaSource(mediaSource).setSuccess(true).setId(adId).setToken(token)
                .setShowPriority(showPriority).setReqId(reqId));
    }

    /** A load that brought no ad. */
    protected void onNoAd(int mediaSource, int code, String msg) {
        if (iExtendCallback == null) {
            notifyAdFailure(new AdError(code, msg, null, null));
            return;
        }
        notifyExtend(new ResponseBean().setMediaSource(mediaSource).setSuccess(false).setCode(code).setError(msg));
    }
}
