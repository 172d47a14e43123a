/*
 * A GifView that reports each click as an Analysis record and passes it to the widget click
 * listener. The record is built from the inherited touch coordinates, plus the store parameter and
 * area that NativeManager derives from the clicked view.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import strings.runtime.core.text.codec.StringDecoder;
import strings.runtime.core.text.codec.ByteStringDecoder;

public class BtnGifView extends GifView implements S9View {

   private String primaryText = ByteStringDecoder.decode(new byte[]{}, 113);
   private String secondaryText = StringDecoder.decode(new byte[]{59}, 15);
   private String tertiaryText = ByteStringDecoder.decode(new byte[]{}, 82);

    /**
     * The radius is passed unchanged to GifView.
     */
    public BtnGifView(Context context, int radius) {
        super(context, radius);
    }

    @Override
    public void onClick(View view) {

        // This blank record is what the listener receives if the chain below fails.
        Analysis analysis = new Analysis();
        try {
            // Passes false where BtnDeployHotView passes true. Only Exception is caught, so an
            // Error thrown in the chain still propagates out of onClick.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(view))
                    .setArea(NativeManager.from().getArea(view));
        } catch (Exception e) {
        }
        // Without a listener, the click has no effect beyond building the record.
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }
}
