/*
 * A dialog ADButton, marked as an S6View, that builds an Analysis from the inherited touch
 * coordinates and from the clicked view through setNative. It then passes the view and the record
 * to the widget listener. It does not consult NativeManager, and it has no try block.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.ADButton;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S6View;

import strings.runtime.core.text.codec.StringDecoder;
import strings.runtime.core.text.codec.ByteStringDecoder;

public class DialogADButton extends ADButton implements S6View {

   private String primaryText;
   private String secondaryText;
   private String tertiaryText;

    /**
     * Each constructor calls its matching ADButton constructor first, then assigns its own values
     * to the three text fields.
     */
    public DialogADButton(Context context) {
        super(context);
        primaryText = StringDecoder.decode(new byte[]{60}, 13);
        secondaryText = ByteStringDecoder.decode(new byte[]{}, 120);
        tertiaryText = StringDecoder.decode(new byte[]{-120}, 189);
    }

    /**
     * Used for XML inflation; attrs goes to ADButton.
     */
    public DialogADButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        primaryText = StringDecoder.decode(new byte[]{61}, 12);
        secondaryText = ByteStringDecoder.decode(new byte[]{}, 24);
        tertiaryText = StringDecoder.decode(new byte[]{35}, 22);
    }

    /**
     * defStyle is passed to ADButton along with attrs.
     */
    public DialogADButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        primaryText = ByteStringDecoder.decode(new byte[]{}, 169);
        secondaryText = StringDecoder.decode(new byte[]{60}, 8);
        tertiaryText = StringDecoder.decode(new byte[]{52}, 1);
    }

    @Override
    public void onClick(View view) {
        // The record is built only when a listener exists, so with none the click does nothing at
        // all. Because no try block surrounds defaultInit or setNative, any exception they throw
        // reaches the caller of onClick.
        if (mOnADWidgetClickListener != null) {
            Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                    .setNative(view);
            mOnADWidgetClickListener.onClick(view,analysis);
        }
    }
}
