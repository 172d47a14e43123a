package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;

/**
 * The Pangle (TT) channel of a union native load. Its SDK's self-render ads are not part of this build: every load
 * answers "no ad" to the union.
 */
public class TTNativeAdWrap extends ThirdNativeAdWrap {

    public TTNativeAdWrap(Activity activity, NativeAdParams nativeAdParams, NativeAdListener adListener) {
        super(activity, nativeAdParams, adListener);
    }

    @Override
    public void loadAd() {
        onNoAd(ParserField.MediaSource.TT, ClientAdErrorCode.NO_AD, "no ad");
    }

    @Override
    public void handleBidResponse(ADItemData adItemData) {
        loadAd();
    }
}
