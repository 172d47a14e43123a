/*
 * Reports a click on this ad text view. It fills a new Analysis field by field with the parent's
 * touch coordinates, a button-click flag of true, the CLICK trigger and the clicked view. It then
 * passes the record to the parent's mOnAdWidgetClickListener when that is set.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.AdTextView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import guard.strings.runtime.decode.impl.StringDecoder;
import guard.strings.runtime.decode.impl.StringDecryptorAlt;

public class BtnAdTextView extends AdTextView implements S9View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public BtnAdTextView(Context context) {
        super(context);
        firstText = StringDecoder.decode(new byte[]{-95}, 147);
        secondText = StringDecoder.decode(new byte[]{-73}, 131);
        thirdText = StringDecoder.decode(new byte[]{16}, 37);
    }

    @Override
    public void onClick(View view) {
        // Each field is set through its own setter rather than through Analysis.defaultInit. There
        // is no NativeManager lookup or try block, so any exception here reaches the caller.
        Analysis analysis = new Analysis()
                .setRawX(mRawX)
                .setRawY(mRawY)
                .setX(mX)
                .setY(mY)
                .setBtnClick(true)
                .setTriggerAction(Constants.TriggerAction.CLICK)
                .setNative(view);
        // The record is built before this null check, so it is created even when no listener is
        // registered.
        if (null != mOnAdWidgetClickListener) {
            mOnAdWidgetClickListener.onClick(view, analysis);
        }
    }

    public BtnAdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstText = StringDecryptorAlt.decode(new byte[]{}, 225);
        secondText = StringDecryptorAlt.decode(new byte[]{}, 64);
        thirdText = StringDecryptorAlt.decode(new byte[]{}, 72);
    }

    public BtnAdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = StringDecryptorAlt.decode(new byte[]{}, 171);
        secondText = StringDecryptorAlt.decode(new byte[]{}, 119);
        thirdText = StringDecryptorAlt.decode(new byte[]{}, 19);
    }
}
