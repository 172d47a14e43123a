package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;

import java.util.HashMap;

/**
 * A native express (template) ad load of the app: the listener, and the own server request of the bidding mode.
 */
public abstract class BaseNativeExpressAdWrap extends BaseAdWrap {

    public UnifiedVivoNativeExpressAdListener nativeExpressListener;

    public BaseNativeExpressAdWrap(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(context, adParams);
        this.nativeExpressListener = listener;
    }

    @Override
    public abstract void loadAd();

    /** Asks the own server, with the other SDKs' bidding tokens; the ads come to onSuccess. */
    public void loadAd(HashMap<String, String> sdkTokens) {
        loadAd(1, 1, -1, true, sdkTokens);
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public String getReportAdType() {
        return String.valueOf(getAdType());
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);
        if (nativeExpressListener != null) {
            nativeExpressListener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }
}
