/*
 * Turns a click on this hot-area view into an Analysis record and passes it, with the clicked
 * view, to the widget click listener. The touch coordinates mRawX, mRawY, mX and mY are fields
 * inherited from DeployHotView. They are read only when onClick runs. NativeManager supplies the
 * store parameter and the area for the clicked view.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vivo.ad.view.DeployHotView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import strings.runtime.core.text.codec.StringDecoder;

public class BtnDeployHotView extends DeployHotView implements S9View {

   private String primaryText = StringDecoder.decode(new byte[]{-97}, 173);
   private String secondaryText = StringDecoder.decode(new byte[]{122}, 78);
   private String tertiaryText = StringDecoder.decode(new byte[]{22}, 35);

    public BtnDeployHotView(Context context) {
        this(context, null);
    }

    public BtnDeployHotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BtnDeployHotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        // Starting from a blank Analysis means the listener still gets a non-null record if
        // building the full one throws.
        Analysis analysis = new Analysis();
        try {
            // The assignment happens only after the whole chain succeeds. If handlerJump or
            // getArea throws an Exception, it is dropped and the blank record is kept. This view
            // passes true here, where the GifView-based views pass false.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(view))
                    .setArea(NativeManager.from().getArea(view));
        } catch (Exception e) {
        }

        // With no listener set, the click is ignored, although the record has already been built.
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }
}
