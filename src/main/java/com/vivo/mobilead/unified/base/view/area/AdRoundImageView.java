/*
 * A RoundImageView that reports clicks as a CLICK Analysis and hands it to the widget listener.
 * The record is built from the touch coordinates kept by the superclass, the store jump parameter
 * and the area NativeManager finds for the view. The constructors only forward their arguments to
 * RoundImageView and fill the text fields.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import stringcodec.runtime.internal.cipher.impl.StringDecoder;
import stringcodec.runtime.internal.cipher.impl.StringDecryptorAlt;

public class AdRoundImageView extends RoundImageView implements S8View {

    private String firstText;
    private String secondText;
    private String fourthText;

    /**
     * maskColor goes to RoundImageView as is.
     */
    public AdRoundImageView(Context context, int maskColor) {
        super(context, maskColor);
        firstText = StringDecoder.decode(new byte[]{-94}, 147);
        secondText = StringDecryptorAlt.decode(new byte[]{}, 171);
        fourthText = StringDecryptorAlt.decode(new byte[]{}, 185);
    }

    /**
     * roundRadius is passed through as given; its meaning is defined by RoundImageView.
     */
    public AdRoundImageView(Context context, float[] roundRadius) {
        super(context, roundRadius);
        firstText = StringDecryptorAlt.decode(new byte[]{}, 3);
        secondText = StringDecryptorAlt.decode(new byte[]{}, 231);
        fourthText = StringDecryptorAlt.decode(new byte[]{}, 204);
    }

    public AdRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstText = StringDecryptorAlt.decode(new byte[]{}, 79);
        secondText = StringDecoder.decode(new byte[]{-98}, 173);
        fourthText = StringDecryptorAlt.decode(new byte[]{}, 59);
    }

    @Override
    public void onClick(View v) {
        Analysis analysis = new Analysis();
        try {
            // Exceptions from the build are swallowed, so the listener still gets the plain
            // Analysis made above.
            analysis = Analysis.defaultInit(this.mRawX, this.mRawY, this.mX, this.mY, false, Constants.TriggerAction.CLICK).setStoreParam(NativeManager.from().handlerJump(v)).setArea(NativeManager.from().getArea(v));
        } catch (Exception e) {
        }
        // Without a listener, the computed record is discarded.
        if (this.mOnADWidgetClickListener != null) {
            this.mOnADWidgetClickListener.onClick(v, analysis);
        }
    }
}
