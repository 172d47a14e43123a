/*
 * A GifView whose clicks become a CLICK Analysis record. The record carries the last touch
 * coordinates, the store jump parameter and the area that NativeManager returns for the view, and
 * is then passed to the widget listener.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import stringcodec.runtime.internal.cipher.impl.StringDecoder;
import stringcodec.runtime.internal.cipher.impl.StringDecryptorAlt;

public class AdGifView extends GifView implements S8View {

    private String firstText = StringDecryptorAlt.decode(new byte[]{}, 54);
    private String secondText = StringDecoder.decode(new byte[]{-128}, 179);
    private String fourthText = StringDecoder.decode(new byte[]{50}, 7);

    /**
     * The radius is passed unchanged to GifView.
     */
    public AdGifView(Context context, int radius) {
        super(context, radius);
    }

    @Override
    public void onClick(View v) {
        Analysis analysis = new Analysis();
        try {
            // If NativeManager or the Analysis chain throws, the exception is dropped and the
            // listener receives the plain Analysis created above.
            analysis = Analysis.defaultInit(this.mRawX, this.mRawY, this.mX, this.mY, false, Constants.TriggerAction.CLICK).setStoreParam(NativeManager.from().handlerJump(v)).setArea(NativeManager.from().getArea(v));
        } catch (Exception e) {
        }
        if (this.mOnADWidgetClickListener != null) {
            this.mOnADWidgetClickListener.onClick(v, analysis);
        }
    }
}
