/*
 * Loads native ads for the app. loadAd starts a fetch for this ad type. fetchADSuccess and
 * fetchADFailure receive the outcome. On success, each returned item is wrapped in a
 * NativeResponse that shares this context and listener, and the whole list goes to onADLoaded. On
 * failure, the error is reported and passed to onNoAD.
 */
package com.vivo.ad.nativead;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.nativead.NativeAdParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own native (self-render) ad: one server request, each returned ad handed to the app as a NativeResponse.
 */
public class NativeAd extends BaseNativeAd {

    public NativeAd(Context context, NativeAdParams adParams, NativeAdListener listener) {
        super(context, adParams, listener);
    }

    @Override
    public void loadAd() {
        fetchAd(getAdType(), null);
    }

    @Override
    public void fetchADSuccess(List<ADItemData> list) {
        // Reporting and handling run before the wrapping and before the listener check, so they
        // happen even when no listener is set.
        reportRequestSuccess(list, false);
        handleVivoResponse(list);
        List<NativeResponse> responses = new ArrayList<>();
        for (ADItemData item : list) {
            responses.add(new NativeResponse(mContext, item, mAdListener));
        }
        // With a null listener the callback is skipped, and every response built above holds that
        // same null listener.
        if (mAdListener != null) {
            mAdListener.onADLoaded(responses);
        }
    }

    @Override
    public void fetchADFailure(AdError adError) {
        reportAdRequestFailed(adError, 1, 1, false);
        if (mAdListener != null) {
            mAdListener.onNoAD(adError);
        }
    }
}
