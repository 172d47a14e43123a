/*
 * An install button for banner ads. When it is clicked and a listener is present, it first calls
 * addDownload for the current ad item. It then builds a CLICK Analysis flagged true, marked as
 * button area 1 with speed and angle set to -1, adds NativeManager's area and jump data, and
 * passes the record to the listener.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.AdInstallView;

import stringcodec.runtime.internal.cipher.impl.StringDecoder;

public class BannerBtnAdInstallView extends AdInstallView implements S2View {

    private String firstText = StringDecoder.decode(new byte[]{-55}, 248);
    private String thirdText = StringDecoder.decode(new byte[]{91}, 111);
    private String fourthText = StringDecoder.decode(new byte[]{0}, 53);

    public BannerBtnAdInstallView(Context context) {
        this(context, null);
    }

    public BannerBtnAdInstallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerBtnAdInstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // With no listener, nothing happens at all, not even addDownload.
        if (this.mListener != null) {
            // Runs before the Analysis is built, so it takes effect even if the build below fails.
            addDownload(this.mAdItemData);
            Analysis analysis = new Analysis();
            try {
                // Catches Throwable rather than only Exception, so errors in the chain also fall
                // back to the plain Analysis; speed and angle are fixed at -1.0 for a button tap.
                analysis = Analysis.defaultInit(this.mRawX, this.mRawY, this.mX, this.mY, true, Constants.TriggerAction.CLICK).setBtnClickArea(1).setSpeed(-1.0d).setAngle(-1.0d).setArea(NativeManager.from().getArea(v)).setStoreParam(NativeManager.from().handlerJump(v));
            } catch (Throwable th) {
            }
            this.mListener.onClick(v, analysis);
        }
    }
}
