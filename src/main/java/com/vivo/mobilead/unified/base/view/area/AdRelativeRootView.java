/*
 * Turns clicks on a RelativeRootView into a CLICK Analysis and delivers it to the widget listener
 * if one is set. The record is built from the superclass's stored raw and local touch coordinates,
 * plus the clicked view via setNative.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.RelativeRootView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import stringcodec.runtime.internal.cipher.impl.StringDecoder;
import stringcodec.runtime.internal.cipher.impl.StringDecryptorAlt;

public class AdRelativeRootView extends RelativeRootView implements S8View {

    private String firstText = StringDecryptorAlt.decode(new byte[]{}, 177);
    private String secondText = StringDecryptorAlt.decode(new byte[]{}, 83);
    private String fourthText = StringDecoder.decode(new byte[]{51}, 6);

    public AdRelativeRootView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // No try block surrounds this chain, so a failure in it escapes onClick and the listener
        // is not called.
        Analysis analysis = Analysis.defaultInit(this.mRawX, this.mRawY, this.mX, this.mY, false, Constants.TriggerAction.CLICK).setNative(v);
        if (this.mOnADWidgetClickListener != null) {
            this.mOnADWidgetClickListener.onClick(v, analysis);
        }
    }
}
