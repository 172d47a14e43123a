/*
 * Draws an image clipped to rounded corners and reports clicks with their touch position. onDraw
 * has RoundViewDelegate set the bounds, save a layer and clip to the rounded path, lets ImageView
 * draw, then restores the canvas. Rounding is skipped for GIFs, when no radii exist, or while the
 * view has no size. Touch capture and click reporting follow the same pattern as the other ad
 * views.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.view.util.RoundViewDelegate;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

/**
 * An image with rounded corners that records where it was touched and reports a click with that place.
 * A GIF (setGif(true)) rounds its own drawing.
 */
public class RoundImageView extends ImageView implements View.OnClickListener {

    protected int mRawX;
    protected int mRawY;
    protected int mX;
    protected int mY;
    protected OnADWidgetItemClickListener mOnADWidgetClickListener;

    /**
     * Eight values, an x and y radius for each corner, in the order Path.addRoundRect reads them;
     * the int constructor repeats one radius for all eight.
     */
    private float[] mRadii;
    private boolean mIsGif;
    private final RoundViewDelegate mDelegate;

    public RoundImageView(Context context, int radius) {
        this(context, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    public RoundImageView(Context context, float[] roundRadius) {
        super(context);
        mRadii = roundRadius;
        mDelegate = new RoundViewDelegate(this, context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Leaves mRadii null, so a view built this way always takes the unclipped path in onDraw.
        mDelegate = new RoundViewDelegate(this, context);
    }

    public void setGif(boolean isGif) {
        this.mIsGif = isGif;
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        this.mOnADWidgetClickListener = listener;
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK).setNative(v));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Zero width or height would give an empty clip rect, so the plain ImageView drawing is
        // used until layout has given the view a size.
        if (mIsGif || mRadii == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        mDelegate.roundRectSet(getWidth(), getHeight());
        mDelegate.canvasSetLayer(canvas, mRadii);
        super.onDraw(canvas);
        // Pops the layer saved in canvasSetLayer, which drops the clip once the image has been
        // drawn inside it.
        canvas.restore();
    }
}
