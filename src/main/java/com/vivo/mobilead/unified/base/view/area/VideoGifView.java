/*
 * A video GifView that turns each click into an Analysis record from the inherited touch
 * coordinates and the clicked view, then hands it to the widget listener.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S7View;

import strings.runtime.core.text.codec.StringDecoder;
import strings.runtime.core.text.codec.ByteStringDecoder;

public class VideoGifView extends GifView implements S7View {

   private String primaryText = ByteStringDecoder.decode(new byte[]{}, 76);
   private String secondaryText = StringDecoder.decode(new byte[]{-31}, 213);
   private String tertiaryText = StringDecoder.decode(new byte[]{-115}, 184);

    /**
     * The radius is passed unchanged to GifView.
     */
    public VideoGifView(Context context, int radius) {
        super(context, radius);
    }

    @Override
    public void onClick(View v) {
        // Built before the listener check and without a try block, so any failure here propagates
        // even when no listener is set.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK).setNative(v);
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }
}
