package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.unified.nativead.ThirdNativeExpressAdWrap;
import com.vivo.mobilead.util.ResponseBean;

/**
 * The GDT channel of a union native express load. Its SDK's template ads are not part of this build: every load
 * answers "no ad" to the union.
 */
public class GDTThirdNativeExpressAdWrap extends ThirdNativeExpressAdWrap {

    public GDTThirdNativeExpressAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void loadAd() {
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setSuccess(false)
                .setCode(ClientAdErrorCode.NO_AD).setError("no ad"));
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long timeout) {
        mIsBidding = true;
        loadAd();
    }

    @Override
    public void updateView() {
    }
}
