/*
 * Handles a click on this install button when the parent's mListener is set. It first calls
 * addDownload with the parent's ad item data. It then builds an Analysis from the touch
 * coordinates, the CLICK trigger, a speed and angle of -1.0, and the NativeManager jump parameter
 * and area, and passes it to the listener. The constructors forward to AdInstallView before
 * setting the text fields.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.AdInstallView;

import guard.strings.runtime.decode.impl.StringDecoder;
import guard.strings.runtime.decode.impl.StringDecryptorAlt;

public class BtnAdInstallView extends AdInstallView implements S9View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public BtnAdInstallView(Context context) {
        super(context);
        firstText = StringDecoder.decode(new byte[]{-29}, 209);
        secondText = StringDecoder.decode(new byte[]{50}, 6);
        thirdText = StringDecoder.decode(new byte[]{-88}, 157);
    }

    @Override
    public void onClick(View view) {
        // With no listener, a click does nothing, and addDownload is not called either.
        if (null != mListener) {
            // Runs before the Analysis is built, so a failure inside the try block below cannot
            // skip it.
            addDownload(mAdItemData);
            Analysis analysis = new Analysis();
            try {
                // Throwable is caught, so the listener always receives at least the default
                // Analysis created on the line above.
                analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                        .setSpeed(-1.0)
                        .setAngle(-1.0)
                        .setStoreParam(NativeManager.from().handlerJump(view))
                        .setArea(NativeManager.from().getArea(view));
            } catch (Throwable e) {
                // to do nothing
            }

            mListener.onClick(view, analysis);
        }
    }

    public BtnAdInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstText = StringDecoder.decode(new byte[]{-86}, 152);
        secondText = StringDecryptorAlt.decode(new byte[]{}, 60);
        thirdText = StringDecoder.decode(new byte[]{55}, 2);
    }

    public BtnAdInstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = StringDecryptorAlt.decode(new byte[]{}, 87);
        secondText = StringDecryptorAlt.decode(new byte[]{}, 91);
        thirdText = StringDecoder.decode(new byte[]{-63}, 244);
    }
}
