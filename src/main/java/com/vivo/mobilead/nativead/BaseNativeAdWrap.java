/*
 * Base class for native ad loaders. A subclass implements loadAd and reports outcomes through the
 * notify methods, each of which forwards to the NativeAdListener given at construction. The
 * position id from the params goes to BaseAdWrap. The listener may be null, in which case every
 * notification is dropped.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.BaseAdWrap;
import com.vivo.mobilead.util.VADLog;

import java.util.List;

import runtime.protect.core.strings.codec.StringDecoder;
import runtime.protect.core.strings.codec.ByteStringDecoder;

public abstract class BaseNativeAdWrap extends BaseAdWrap {
    private static final String TAG = null;

    public NativeAdListener mAdListener;
    public NativeAdParams mNativeAdParams;

    public BaseNativeAdWrap(Activity activity, NativeAdParams nativeAdParams, NativeAdListener adListener) {
        // nativeAdParams must not be null, because getPositionId is called on it before any field
        // is set.
        super(activity, nativeAdParams.getPositionId(), null);
        this.mAdListener = adListener;
        this.mNativeAdParams = nativeAdParams;
    }

    public abstract void loadAd();

    public void notifyAdClick(NativeResponse nativeResponse) {
        // The field is read once into a local, so the null check and the callback use the same
        // reference.
        NativeAdListener nativeAdListener = this.mAdListener;
        if (nativeAdListener != null) {
            nativeAdListener.onClick(nativeResponse);
        }
    }

    public void notifyAdFailure(AdError adError) {
        // A null error skips the debug log but is still passed on to onNoAD.
        if (adError != null) {
            VADLog.d(StringDecoder.decode(new byte[]{}, 233), ByteStringDecoder.decode(new byte[]{}, 193) + adError);
        }
        NativeAdListener nativeAdListener = this.mAdListener;
        if (nativeAdListener != null) {
            nativeAdListener.onNoAD(adError);
        }
    }

    public void notifyAdShow(NativeResponse nativeResponse) {
        NativeAdListener nativeAdListener = this.mAdListener;
        if (nativeAdListener != null) {
            nativeAdListener.onAdShow(nativeResponse);
        }
    }

    public void notifyAdSuccess(List<NativeResponse> list) {
        NativeAdListener nativeAdListener = this.mAdListener;
        if (nativeAdListener != null) {
            nativeAdListener.onADLoaded(list);
        }
    }

    /**
     * The body is empty, so the ready time is ignored unless a subclass overrides this method.
     */
    public void setAdReadyTime(long adReadyTime) {
    }
}
