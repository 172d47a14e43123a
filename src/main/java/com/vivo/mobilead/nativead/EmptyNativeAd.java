/*
 * Native ad loader that never requests anything. The error code and message given at construction
 * become an AdError, and loadAd reports that error to the listener through onNoAD.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.util.VADLog;

import runtime.protect.core.strings.codec.ByteStringDecoder;

public class EmptyNativeAd extends BaseNativeAdWrap {

    private static final String TAG = null;

    private AdError mVivoAdError;

    public EmptyNativeAd(Activity activity,
                         NativeAdParams nativeAdParams,
                         NativeAdListener adListener,
                         String errorMsg,
                         int errorCode) {
        super(activity, nativeAdParams, adListener);

        VADLog.d(ByteStringDecoder.decode(new byte[]{}, 5),
                ByteStringDecoder.decode(new byte[]{}, 136) + nativeAdParams.getPositionId());

        mVivoAdError = new AdError(errorCode, errorMsg, null, null);
    }

    @Override
    public void loadAd() {
        // Each call reports the same AdError instance, so repeated loads fail in the same way.
        notifyAdFailure(mVivoAdError);
    }
}
