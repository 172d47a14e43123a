/*
 * Abstract base for native ads. It keeps the listener passed at construction for subclasses to
 * notify, reports ad type 5 and a decoded report-type string, and leaves loading to subclasses.
 */
package com.vivo.ad.nativead;

import android.content.Context;

import com.vivo.ad.BaseAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.nativead.NativeAdParams;

import java.util.List;

import guard.guard.guard.text.text.StringDecoder;

public abstract class BaseNativeAd extends BaseAd {
    public NativeAdListener mAdListener;

    public BaseNativeAd(Context context, NativeAdParams adParams, NativeAdListener listener) {
        super(context, adParams);
        this.mAdListener = listener;
    }

    @Override // com.vivo.ad.BaseAd
    public int getAdType() {
        return 5;
    }

    @Override // com.vivo.ad.BaseAd
    public String getReportAdType() {
        return StringDecoder.decode(new byte[]{-103}, 173);
    }

    public abstract void loadAd();

    /**
     * Does nothing by default. A subclass can override it to handle the parsed ad items.
     */
    public void handleVivoResponse(List<ADItemData> list) {
    }
}
