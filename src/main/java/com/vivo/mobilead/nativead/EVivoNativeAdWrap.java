/*
 * Joins the own NativeAd to the union flow of ThirdNativeAdWrap. Both a fresh load and a
 * bid-server ad end in mChannelListener. Its success and failure callbacks become onLoaded and
 * onNoAd tagged with the VIVO source, and its show and click callbacks are passed on through the
 * base notify methods.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAd;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.parser.ParserField;

import java.util.ArrayList;
import java.util.List;

/**
 * The own (vivo) channel of a union native load: the own NativeAd request, or the ad the bidding server returned.
 */
public class EVivoNativeAdWrap extends ThirdNativeAdWrap {

    private final NativeAdListener mChannelListener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> list) {
            // The first ad's id, token and show priority stand for the whole list in the union
            // report.
            ADItemData first = list.get(0).getAdItemData();
            onLoaded(list, ParserField.MediaSource.VIVO, first.getAdId(), first.getToken(), first.getShowPriority());
        }

        @Override
        public void onNoAD(AdError adError) {
            onNoAd(ParserField.MediaSource.VIVO, adError.getErrorCode(), adError.getErrorMsg());
        }

        @Override
        public void onAdShow(NativeResponse nativeResponse) {
            notifyAdShow(nativeResponse);
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            notifyAdClick(nativeResponse);
        }
    };

    public EVivoNativeAdWrap(Activity activity, NativeAdParams nativeAdParams, NativeAdListener adListener) {
        super(activity, nativeAdParams, adListener);
    }

    @Override
    public void loadAd() {
        // Each call builds a new NativeAd, but all of them share mChannelListener, so every result
        // takes the same path.
        new NativeAd(mActivity, mNativeAdParams, mChannelListener).loadAd();
    }

    @Override
    public void handleBidResponse(ADItemData adItemData) {
        List<NativeResponse> list = new ArrayList<>();
        list.add(new NativeResponse(mActivity, adItemData, mChannelListener));
        // Wraps the single bid ad in a one-element list and feeds it through onADLoaded, so a bid
        // result and a normal load are reported the same way.
        mChannelListener.onADLoaded(list);
    }
}
