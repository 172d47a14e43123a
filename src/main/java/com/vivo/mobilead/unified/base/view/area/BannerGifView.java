/*
 * Reports a click on this GIF banner view. An Analysis is built from the parent's touch
 * coordinates, the CLICK trigger, and the jump parameter and area NativeManager finds for the
 * view, then passed to the parent's widget listener.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import guard.strings.runtime.decode.impl.StringDecryptorAlt;
import guard.strings.runtime.decode.impl.StringDecoder;

public class BannerGifView extends GifView implements S1View {
    private String firstText= StringDecryptorAlt.decode(new byte[]{}, 18);
    private String secondText= StringDecryptorAlt.decode(new byte[]{}, 53);
    private String thirdText= StringDecoder.decode(new byte[]{11}, 63);

    /**
     * radius is handed straight to GifView; this class does not read it.
     */
    public BannerGifView(Context context, int radius) {
        super(context, radius);
    }

    @Override
    public void onClick(View view) {
        Analysis analysis = new Analysis();
        try {
            // Catches Throwable rather than only Exception, so even an Error raised during the
            // lookups leaves the default Analysis from the line above to be reported.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(view))
                    .setArea(NativeManager.from().getArea(view));
        } catch (Throwable e) {
            // to do nothing
        }
        if (null != mOnADWidgetClickListener) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }

}
