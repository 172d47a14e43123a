/*
 * A click-reporting layout: on a click it builds an Analysis record from the last touch
 * coordinates kept by ClickRelativeLayout and tags it as a CLICK trigger. It then adds the store
 * jump parameter and area that NativeManager resolves for the clicked view, and passes the record
 * to the registered widget listener.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickRelativeLayout;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import stringcodec.runtime.internal.cipher.impl.StringDecoder;
import stringcodec.runtime.internal.cipher.impl.StringDecryptorAlt;

public class AdClickRelativeLayout extends ClickRelativeLayout implements S8View {

    private String firstText = StringDecoder.decode(new byte[]{-31}, 208);
    private String secondText = StringDecoder.decode(new byte[]{-7}, 202);
    private String fourthText = StringDecryptorAlt.decode(new byte[]{}, 121);

    public AdClickRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Starts as a plain Analysis so the listener still gets a non-null record if the chained
        // build below throws.
        Analysis analysis = new Analysis();
        try {
            // Any exception from NativeManager or the chain is swallowed, leaving the plain
            // Analysis from above.
            analysis = Analysis.defaultInit(this.mRawX, this.mRawY, this.mX, this.mY, false, Constants.TriggerAction.CLICK).setStoreParam(NativeManager.from().handlerJump(v)).setArea(NativeManager.from().getArea(v));
        } catch (Exception e) {
        }
        // With no listener registered, the click is dropped after the record is built.
        if (this.mOnADWidgetClickListener != null) {
            this.mOnADWidgetClickListener.onClick(v, analysis);
        }
    }
}
