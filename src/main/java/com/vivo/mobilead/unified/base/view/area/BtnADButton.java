/*
 * Reports a click on this ad button when the parent holds a widget click listener. It builds an
 * Analysis from the parent's touch coordinates, the CLICK trigger, a speed and angle of -1.0, and
 * the jump parameter and area NativeManager finds for the view, then passes it to that listener.
 * Each constructor forwards to the matching ADButton constructor before setting the text fields.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.ADButton;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import guard.strings.runtime.decode.impl.StringDecoder;
import guard.strings.runtime.decode.impl.StringDecryptorAlt;

public class BtnADButton extends ADButton implements S9View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public BtnADButton(Context context) {
        super(context);
        firstText = StringDecoder.decode(new byte[]{-92}, 150);
        secondText = StringDecoder.decode(new byte[]{10}, 62);
        thirdText = StringDecoder.decode(new byte[]{-5}, 206);
    }

    @Override
    public void onClick(View view) {
        // The listener check comes first, so with no listener neither the Analysis nor the
        // NativeManager lookups are made.
        if (null != mOnADWidgetClickListener) {
            Analysis analysis = new Analysis();
            try {
                // Speed and angle are fixed at -1.0 for every click. Throwable is caught, so any
                // failure in the chain still sends the default Analysis.
                analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                        .setSpeed(-1.0)
                        .setAngle(-1.0)
                        .setStoreParam(NativeManager.from().handlerJump(view))
                        .setArea(NativeManager.from().getArea(view));
            } catch (Throwable e) {
                // to do nothing
            }
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }

    public BtnADButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstText = StringDecoder.decode(new byte[]{127}, 77);
        secondText = StringDecryptorAlt.decode(new byte[]{}, 170);
        thirdText = StringDecoder.decode(new byte[]{-33}, 234);
    }

    public BtnADButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = StringDecoder.decode(new byte[]{6}, 52);
        secondText = StringDecoder.decode(new byte[]{86}, 98);
        thirdText = StringDecryptorAlt.decode(new byte[]{}, 127);
    }
}
