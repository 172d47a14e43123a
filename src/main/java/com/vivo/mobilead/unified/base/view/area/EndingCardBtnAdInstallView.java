/*
 * An ending-card install button built on AdInstallView. On click, it first calls addDownload with
 * the current ad data. It then reports the click through mListener with a detailed Analysis
 * record. Both mListener and mAdItemData come from AdInstallView. The three text fields get values
 * that depend on the constructor used.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.AdInstallView;

import strings.runtime.core.text.codec.StringDecoder;
import strings.runtime.core.text.codec.ByteStringDecoder;

public class EndingCardBtnAdInstallView extends AdInstallView implements S4View {

   private String primaryText;
   private String secondaryText;
   private String tertiaryText;

    public EndingCardBtnAdInstallView(Context context) {
        super(context);
        primaryText = StringDecoder.decode(new byte[]{-77}, 130);
        secondaryText = ByteStringDecoder.decode(new byte[]{}, 146);
        tertiaryText = StringDecoder.decode(new byte[]{-83}, 158);
    }

    public EndingCardBtnAdInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        primaryText = ByteStringDecoder.decode(new byte[]{}, 96);
        secondaryText = ByteStringDecoder.decode(new byte[]{}, 141);
        tertiaryText = StringDecoder.decode(new byte[]{114}, 65);
    }

    public EndingCardBtnAdInstallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        primaryText = StringDecoder.decode(new byte[]{-87}, 152);
        secondaryText = ByteStringDecoder.decode(new byte[]{}, 213);
        tertiaryText = ByteStringDecoder.decode(new byte[]{}, 162);
    }

    @Override
    public void onClick(View view) {
        // Both the download and the report happen only when a listener is set. Without one, a
        // click neither records a download nor reports anything.
        if (mListener != null) {
            // addDownload runs before the record is built, so it still takes effect if building
            // the record throws.
            addDownload(mAdItemData);
            Analysis analysis = new Analysis();
            try {
                // Angle and speed are fixed at -1.0 and the button click area at 1 on every click.
                // Area and store parameter come from NativeManager. Because Throwable is caught,
                // even an Error in this chain is swallowed and the listener gets the blank record.
                analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                        .setAngle(-1.0)
                        .setSpeed(-1.0)
                        .setBtnClickArea(1)
                        .setArea(NativeManager.from().getArea(view))
                        .setStoreParam(NativeManager.from().handlerJump(view));
            } catch (Throwable e) {
            }
            // Runs whether or not the chain succeeded.
            mListener.onClick(view, analysis);
        }
    }
}
