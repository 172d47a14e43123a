/*
 * A RoundCornerView that keeps its own touch position and widget listener instead of inheriting
 * them. onTouchEvent records the coordinates of each finger lift. onClick then wraps those
 * coordinates, together with NativeManager's area and jump data, in a CLICK Analysis for the
 * listener. The fields are written before super.onTouchEvent, where View dispatches a click on a
 * lift, so onClick reads the coordinates of that same lift.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.interstitial.view.RoundCornerView;

import stringcodec.runtime.internal.cipher.impl.StringDecoder;
import stringcodec.runtime.internal.cipher.impl.StringDecryptorAlt;

public class AdRoundCornerView extends RoundCornerView implements View.OnClickListener, S8View {

    /**
     * Local coordinates of the last ACTION_UP; they stay 0 until a lift is seen.
     */
    private int mX = 0;
    private int mY = 0;
    /**
     * Screen coordinates of the last ACTION_UP, in whole pixels.
     */
    private int mRawX = 0;
    private int mRawY = 0;
    /**
     * Receives each built Analysis; while null, clicks are built and discarded.
     */
    private OnADWidgetItemClickListener mOnADWidgetClickListener;

    private String firstText;
    private String secondText;
    private String fourthText;

    public AdRoundCornerView(Context context) {
        super(context);
        firstText = StringDecoder.decode(new byte[]{48}, 1);
        secondText = StringDecoder.decode(new byte[]{97}, 82);
        fourthText = StringDecryptorAlt.decode(new byte[]{}, 136);
        // Only this constructor registers the view as its own click listener; the two
        // attribute-taking constructors do not do so here.
        setOnClickListener(this);
    }

    public AdRoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstText = StringDecoder.decode(new byte[]{-93}, 146);
        secondText = StringDecoder.decode(new byte[]{-32}, 211);
        fourthText = StringDecryptorAlt.decode(new byte[]{}, 70);
    }

    public AdRoundCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = StringDecoder.decode(new byte[]{-104}, 169);
        secondText = StringDecryptorAlt.decode(new byte[]{}, 61);
        fourthText = StringDecryptorAlt.decode(new byte[]{}, 128);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Analysis analysis = new Analysis();
        try {
            // Area is set before the store parameter here, the reverse of the other views; a throw
            // anywhere leaves the plain Analysis.
            analysis = Analysis.defaultInit(this.mRawX, this.mRawY, this.mX, this.mY, false, Constants.TriggerAction.CLICK).setArea(NativeManager.from().getArea(v)).setStoreParam(NativeManager.from().handlerJump(v));
        } catch (Exception e) {
        }
        if (this.mOnADWidgetClickListener != null) {
            this.mOnADWidgetClickListener.onClick(v, analysis);
        }
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        // Remember where the finger was lifted, for click reporting
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The casts truncate fractional positions, for example a raw x of 245.8 becomes 245.
            this.mRawX = (int) event.getRawX();
            this.mRawY = (int) event.getRawY();
            this.mX = (int) event.getX();
            this.mY = (int) event.getY();
        }
        // Calling super after recording keeps the default touch handling, including the click
        // dispatch that reads these fields.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        this.mOnADWidgetClickListener = listener;
    }
}
