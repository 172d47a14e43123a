/*
 * A ClickRelativeLayout for the ending card that reports a click as an Analysis record built from
 * the inherited touch coordinates and from the clicked view through setNative.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickRelativeLayout;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S3View;

import strings.runtime.core.text.codec.StringDecoder;
import strings.runtime.core.text.codec.ByteStringDecoder;

public class EndingCardClickRelativeLayout extends ClickRelativeLayout implements S3View {

   private String primaryText = StringDecoder.decode(new byte[]{-110}, 161);
   private String secondaryText = ByteStringDecoder.decode(new byte[]{}, 245);
   private String tertiaryText = ByteStringDecoder.decode(new byte[]{}, 5);

    public EndingCardClickRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Built on every click, even when no listener is set. There is no try block, so a failure
        // in defaultInit or setNative propagates to the caller.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                .setNative(view);
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }
}
