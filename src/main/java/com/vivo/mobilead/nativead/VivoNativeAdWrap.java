/*
 * Adapts the SDK's own NativeAd to BaseNativeAdWrap: the constructor creates the ad with a
 * listener that forwards load, show, click and failure events to the base class notify methods,
 * and loadAd starts the request.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAd;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.util.VOpenLog;

import java.util.List;

import stringguard.runtime.core.codec.text.StringDecoder;
import stringguard.runtime.core.codec.text.ByteStringDecoder;

public class VivoNativeAdWrap extends BaseNativeAdWrap {

    private static final String TAG = "VivoNativeAdWrap";

    private NativeAd mNativeAd;

    public VivoNativeAdWrap(Activity activity, NativeAdParams adParams, NativeAdListener listener) {
        super(activity, adParams, listener);
        // The ad is created at once with the caller's params, so each wrap drives exactly one
        // NativeAd.
        mNativeAd = new NativeAd(activity, adParams, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> ads) {
                notifyAdSuccess(ads);
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
                notifyAdShow(nativeResponse);
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                notifyAdClick(nativeResponse);
            }

            @Override
            public void onNoAD(AdError adError) {
                // The error is logged only when present, but notifyAdFailure gets it even when
                // null.
                if (adError != null) {
                    VOpenLog.d(TAG, StringDecoder.decode(new byte[]{}, 12) + adError.getErrorCode() + ByteStringDecoder.decode(new byte[]{}, 124) + adError.getErrorMsg());
                }
                notifyAdFailure(adError);
            }
        });
    }

    @Override
    public void loadAd() {
        // Does nothing if no ad was created.
        if (mNativeAd != null) {
            mNativeAd.loadAd();
        }
    }
}
