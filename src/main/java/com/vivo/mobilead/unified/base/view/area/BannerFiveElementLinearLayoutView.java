/*
 * Reports a click on this five-element banner layout. It builds an Analysis from the parent's
 * stored touch coordinates and the clicked view, then hands both to the parent's widget click
 * listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import guard.strings.runtime.decode.impl.StringDecryptorAlt;

public class BannerFiveElementLinearLayoutView extends FiveElementLinearLayoutView implements S1View {
    private String firstText= StringDecryptorAlt.decode(new byte[]{}, 197);
    private String secondText= StringDecryptorAlt.decode(new byte[]{}, 85);
    private String thirdText= StringDecryptorAlt.decode(new byte[]{}, 19);

    public BannerFiveElementLinearLayoutView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // There is no try block and no NativeManager lookup here, so any exception from
        // defaultInit or setNative reaches the caller of onClick instead of falling back to a
        // default record.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK).setNative(view);
        if (null != mOnADWidgetClickListener) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }
}
