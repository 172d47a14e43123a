/*
 * Turns a click on this deploy-hot banner view into an Analysis record and passes it, with the
 * clicked view, to the widget click listener held by the parent class. The record combines the
 * touch coordinates kept by the parent, the CLICK trigger action, and the jump parameter and area
 * that NativeManager looks up for the view. Each of the three constructors forwards to the
 * matching DeployHotView constructor before setting the three text fields.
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
import com.vivo.mobilead.nnative.viewcallback.S2View;

import guard.strings.runtime.decode.impl.StringDecoder;
import guard.strings.runtime.decode.impl.StringDecryptorAlt;

public class BannerBtnDeployHotView extends DeployHotView implements S2View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public BannerBtnDeployHotView(Context context) {
        super(context);
        firstText = StringDecoder.decode(new byte[]{-77}, 130);
        secondText = StringDecoder.decode(new byte[]{37}, 17);
        thirdText = StringDecoder.decode(new byte[]{-28}, 209);
    }

    @Override
    public void onClick(View view) {
        // Created first so that the listener still receives a non-null default Analysis if any
        // step of the chained build below throws.
        Analysis analysis = new Analysis();
        try {
            // Both lookups use the instance returned by NativeManager.from(). An Exception from
            // either lookup, or from defaultInit, leaves analysis as the default object.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(view))
                    .setArea(NativeManager.from().getArea(view));
        } catch (Exception e) {
            // to do nothing
        }
        // With no registered listener, the click is dropped after the analysis has been built.
        if (null != mOnADWidgetClickListener) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }

    public BannerBtnDeployHotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        firstText = StringDecryptorAlt.decode(new byte[]{}, 110);
        secondText = StringDecoder.decode(new byte[]{-76}, 128);
        thirdText = StringDecoder.decode(new byte[]{8}, 61);
    }

    public BannerBtnDeployHotView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        firstText = StringDecryptorAlt.decode(new byte[]{}, 228);
        secondText = StringDecryptorAlt.decode(new byte[]{}, 153);
        thirdText = StringDecoder.decode(new byte[]{78}, 123);
    }
}
