/*
 * Reports a click on this relative root banner view. It builds an Analysis from the parent's
 * stored touch coordinates and the clicked view, then passes both to the parent's widget click
 * listener when one is registered.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.RelativeRootView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import guard.strings.runtime.decode.impl.StringDecryptorAlt;
import guard.strings.runtime.decode.impl.StringDecoder;

public class BannerRelativeRootView extends RelativeRootView implements S1View {
    private String firstText= StringDecryptorAlt.decode(new byte[]{}, 32);
    private String secondText= StringDecoder.decode(new byte[]{-30}, 208);
    private String thirdText= StringDecryptorAlt.decode(new byte[]{}, 155);

    public BannerRelativeRootView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Built without a try block, so an exception here propagates instead of falling back to a
        // default Analysis.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK).setNative(view);
        if (null != mOnADWidgetClickListener) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }

}
