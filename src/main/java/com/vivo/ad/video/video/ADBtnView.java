/*
 * A rounded, centred button with white 16dip text that reports each click together with the touch
 * position that produced it. The constructor registers the view as its own touch and click
 * listener. onTouch stores the position of the latest ACTION_UP, and onClick, which Android
 * dispatches after that up event, packs the stored values into an Analysis and forwards it to the
 * listener set through setOnAWClickListener.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.video.config.ColorConstant;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;

import stringprotect.core.runtime.codec.impl.StringDecoder;
import stringprotect.core.runtime.codec.impl.ByteStringDecoder;

public class ADBtnView extends TextView implements View.OnClickListener, View.OnTouchListener, S9View {

    /**
     * Coordinates of the most recent finger lift, truncated to int: mX and mY are relative to this
     * view, mRawX and mRawY to the screen. They stay 0 until the first ACTION_UP.
     */
    private int mX;
    private int mY;
    private int mRawX;
    private int mRawY;
    private String decodedText = ByteStringDecoder.decode(new byte[]{}, 90);
    private String decodedLabel = StringDecoder.decode(new byte[]{}, 247);
    private String decodedMessage = ByteStringDecoder.decode(new byte[]{}, 107);
    private OnADWidgetItemClickListener mListener;

    public ADBtnView(Context context) {
        this(context, null);
    }

    @Override
    public void onClick(View v) {
        // The coordinates come from the last ACTION_UP seen by onTouch. A click with no touch
        // before it, such as one from performClick, carries whatever was stored last, or zeros.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                .setNative(v);

        // If no listener is set, the click is dropped without error.
        if(mListener != null) {
            mListener.onClick(v, analysis);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP){
            mRawX = (int)event.getRawX();
            mRawY = (int)event.getRawY();
            mX=(int)event.getX();
            mY=(int)event.getY();
        }
        // Returning false leaves the event unconsumed, so TextView's own handling still runs and
        // can fire onClick. Returning true would stop clicks from arriving.
        return false;
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setOnAWClickListener(OnADWidgetItemClickListener l) {
        this.mListener = l;
    }

    public ADBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADBtnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // These two registrations are what connect onTouch and onClick. A later external
        // setOnClickListener or setOnTouchListener call replaces them, which stops coordinate
        // capture or click forwarding.
        setOnClickListener(this);
        setOnTouchListener(this);

        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setTextColor(Color.WHITE);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ColorConstant.getColor(StringDecoder.decode(new byte[]{}, 47)));
        // The 18dp corner radius is converted to pixels for the current screen density.
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context, 18));
        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(gradientDrawable);
        } else {
            setBackgroundDrawable(gradientDrawable);
        }

    }

}
