/*
 * Vivo-source child of a bidding banner: it loads the ad from a bid response and reports the
 * result to its extend callback as a ResponseBean tagged VIVO. If it wins, it passes its view to
 * the app listener.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.ResponseBean;

import secure.secure.secure.codec.codec.StringDecryptorAlt;

public class VivoThirdBannerAdWrap extends ThirdBannerAdWrap {

    public VivoThirdBannerAdWrap(Activity context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void handleBidResponse(@NonNull ADItemData adItemData, long timeout) {
        doVivoAdLoad(adItemData, timeout);
    }

    @Override
    public void notifyAdReady() {
        // Does nothing without a listener; otherwise the view goes inside a new RelativeLayout,
        // and a missing view is reported as NO_AD.
        if (bannerAdListener != null) {
            if (bannerAdView != null) {
                RelativeLayout container = new RelativeLayout(context);
                container.addView(bannerAdView);
                bannerAdListener.onAdReady(container);
            } else {
                bannerAdListener.onAdFailed(new VivoAdError(ClientAdErrorCode.NO_AD, StringDecryptorAlt.decode(new byte[]{}, 55)));
            }
        }
    }

    @Override
    public void notifyFailed(@NonNull AdError error) {
        // The id, token, priority, code and message all come from the AdError, since no loaded
        // item can be relied on here.
        ResponseBean responseBean = new ResponseBean()
                .setMediaSource(ParserField.MediaSource.VIVO)
                .setSuccess(false)
                .setId(error.getADID())
                .setToken(error.getToken())
                .setShowPriority(error.getShowPriority())
                .setCode(error.getErrorCode())
                .setError(error.getErrorMsg());
        notifyExtend(responseBean);
    }

    @Override
    public void notifySuccess() {
        // Fields come from the loaded adItemData, and unlike the failure report this one also
        // carries its request id.
        ResponseBean responseBean = new ResponseBean()
                .setMediaSource(ParserField.MediaSource.VIVO)
                .setSuccess(true)
                .setId(adItemData.getAdId())
                .setToken(adItemData.getToken())
                .setShowPriority(adItemData.getShowPriority())
                .setReqId(adItemData.getRequestID());
        notifyExtend(responseBean);
    }
}
