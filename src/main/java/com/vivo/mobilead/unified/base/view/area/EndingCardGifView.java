/*
 * An ending-card GifView that reports clicks as Analysis records. Each record uses the inherited
 * touch coordinates plus the store parameter and area that NativeManager gives for the clicked
 * view, then goes to the widget listener.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;

import strings.runtime.core.text.codec.StringDecoder;
import strings.runtime.core.text.codec.ByteStringDecoder;

public class EndingCardGifView extends GifView implements S3View {

   private String primaryText = StringDecoder.decode(new byte[]{55}, 4);
   private String secondaryText = ByteStringDecoder.decode(new byte[]{}, 79);
   private String tertiaryText = StringDecoder.decode(new byte[]{-118}, 191);

    /**
     * The radius is passed unchanged to GifView.
     */
    public EndingCardGifView(Context context, int radius) {
        super(context, radius);
    }

    @Override
    public void onClick(View view) {

        // This blank record is kept and sent if the chain below throws.
        Analysis analysis = new Analysis();
        try {
            // Catches Throwable, where BtnGifView catches only Exception, so here an Error is
            // swallowed too.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(view))
                    .setArea(NativeManager.from().getArea(view));
        } catch (Throwable e) {
        }

        // Without a listener, nothing is reported.
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }
}
