/*
 * Gives a rounded-corner view its own click reporting. It registers itself as its own click
 * listener and records the last touch-up coordinates in onTouchEvent. On click it turns those
 * coordinates into an Analysis and sends it to the listener supplied through
 * setOnADWidgetClickListener. Unlike the sibling views, it keeps the listener and the coordinates
 * in its own fields.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.interstitial.view.RoundCornerView;

import guard.strings.runtime.decode.impl.StringDecryptorAlt;
import guard.strings.runtime.decode.impl.StringDecoder;

public class BannerRoundCornerView extends RoundCornerView implements View.OnClickListener, S1View {
    private OnADWidgetItemClickListener mOnADWidgetClickListener;
    /**
     * All four coordinates start at 0, so a click reported before any ACTION_UP, such as one fired
     * through performClick, carries zeros.
     */
    private int mX = 0;
    private int mY = 0;
    private int mRawX = 0;
    private int mRawY = 0;
    private String firstText= StringDecryptorAlt.decode(new byte[]{}, 41);
    private String secondText= StringDecryptorAlt.decode(new byte[]{}, 32);
    private String thirdText= StringDecoder.decode(new byte[]{-72}, 140);

    public BannerRoundCornerView(Context context) {
        super(context);
        // Without this registration the framework would never call onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Analysis analysis = new Analysis();
        try {
            // The area is set before the jump parameter here; the sibling views call these two in
            // the opposite order.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setArea(NativeManager.from().getArea(view))
                    .setStoreParam(NativeManager.from().handlerJump(view));
        } catch (Exception e) {
            // to do nothing
        }
        if (null != mOnADWidgetClickListener) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is captured, and the fields are written before super runs, so onClick
        // sees the coordinates of the same touch. Casting to int truncates; for example, a raw x
        // of 120.7 is stored as 120.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int)event.getRawX();
            mRawY = (int)event.getRawY();
            mX = (int)event.getX();
            mY = (int)event.getY();
        }
        // Passes the event on to the parent's touch handling, which for a standard clickable View
        // is what triggers the click callback.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(OnADWidgetItemClickListener mOnADWidgetClickListener) {
        this.mOnADWidgetClickListener = mOnADWidgetClickListener;
    }
}
