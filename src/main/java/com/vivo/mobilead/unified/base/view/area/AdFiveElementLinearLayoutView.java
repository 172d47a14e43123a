/*
 * Reports clicks on a five-element linear layout. It builds a CLICK Analysis from the touch
 * coordinates held by the superclass, attaches the clicked view through setNative, and hands the
 * record to the widget listener.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import stringcodec.runtime.internal.cipher.impl.StringDecoder;
import stringcodec.runtime.internal.cipher.impl.StringDecryptorAlt;

public class AdFiveElementLinearLayoutView extends FiveElementLinearLayoutView implements S8View {

    private String firstText = StringDecoder.decode(new byte[]{-26}, 215);
    private String secondText = StringDecoder.decode(new byte[]{-71}, 138);
    private String fourthText = StringDecryptorAlt.decode(new byte[]{}, 96);

    public AdFiveElementLinearLayoutView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Unlike several sibling views, this build is not wrapped in a try, so an exception here
        // leaves onClick and the listener is not called.
        Analysis analysis = Analysis.defaultInit(this.mRawX, this.mRawY, this.mX, this.mY, false, Constants.TriggerAction.CLICK).setNative(v);
        if (this.mOnADWidgetClickListener != null) {
            this.mOnADWidgetClickListener.onClick(v, analysis);
        }
    }
}
