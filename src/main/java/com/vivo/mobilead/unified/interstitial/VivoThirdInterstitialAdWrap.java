package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.ResponseBean;

/**
 * VIVO 插屏广告源
 */
public class VivoThirdInterstitialAdWrap extends ThirdInterstitialAdWrap {

    public VivoThirdInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void handleBidResponse(int materialType, @NonNull ADItemData adItemData, long timeout) {
        this.loadType = materialType;
        doVivoAdLoad(adItemData, timeout);
    }

    @Override
    public void notifyFailed(@NonNull AdError error) {
        if (extendCallback == null) {
            super.notifyFailed(error);
            return;
        }
        notifyExtend(new ResponseBean()
                .setMediaSource(ParserField.MediaSource.VIVO)
                .setSuccess(false)
                .setId(error.getADID())
                .setToken(error.getToken())
                .setShowPriority(error.getShowPriority())
                .setCode(error.getErrorCode())
                .setError(error.getErrorMsg()));
    }

    @Override
    public void notifySuccess() {
        notifyExtend(new ResponseBean()
                .setMediaSource(ParserField.MediaSource.VIVO)
                .setSuccess(true)
                .setId(adItemData.getAdId())
                .setToken(adItemData.getToken())
                .setShowPriority(adItemData.getShowPriority())
                .setReqId(adItemData.getRequestID()));
    }
}
