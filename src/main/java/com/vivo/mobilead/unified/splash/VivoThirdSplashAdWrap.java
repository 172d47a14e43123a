/*
 * Handles the vivo item from a bidding response under the ThirdSplashAdWrap contract.
 * handleBidResponse stores the item and loads it. After the base handling, notifySuccess and
 * onFailed report a VIVO-tagged ResponseBean to the extend callback, which is filterTask when
 * UnionSplashBiddingAdWrap created the wrap. notifyAdReady runs for the winner and gives the app
 * the loaded view, or NO_AD when no view exists.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.ResponseBean;

import obfuscation.strings.runtime.decoder.impl.StringDecoder;

public class VivoThirdSplashAdWrap extends ThirdSplashAdWrap {

    public VivoThirdSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void handleBidResponse(@NonNull ADItemData adItemData, long timeout) {
        // The item is kept before loading because notifySuccess later reads its ad id, token, show
        // priority and request id.
        this.adItemData = adItemData;
        doVivoAdLoad(adItemData, timeout);
    }

    @Override
    public void notifyAdReady() {
        if (splashAdListener != null) {
            // Without a loaded view the app gets NO_AD instead of onAdReady.
            if (splashAdView!=null) {
                // The skip view is shown before the listener gets the view. showTime is stamped
                // after that callback returns.
                splashAdView.showSkipView();
                splashAdListener.onAdReady(splashAdView);
                showTime = System.currentTimeMillis();
            } else {
                splashAdListener.onAdFailed(new VivoAdError(ClientAdErrorCode.NO_AD, StringDecoder.decode(new byte[]{}, 208)));
            }
        }

    }

    @Override
    public void notifySuccess() {
        super.notifySuccess();
        // A success carries the request id. The failure bean below carries the error code and
        // message instead.
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(true)
                .setId(adItemData.getAdId()).setToken(adItemData.getToken()).setShowPriority(adItemData.getShowPriority())
                .setReqId(adItemData.getRequestID()));
    }

    @Override
    public void onFailed(@NonNull AdError adError) {
        super.onFailed(adError);
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(false)
                .setId(adError.getADID()).setToken(adError.getToken()).setShowPriority(adError.getShowPriority())
                .setCode(adError.getErrorCode()).setError(adError.getErrorMsg()));

    }
}
