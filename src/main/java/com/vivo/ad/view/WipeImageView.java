/*
 * Implements a scratch-off layer. onTouchEvent extends one Path with the finger's moves and adds
 * up the distance travelled in dp. onDraw erases that path from the image with a round 30dp CLEAR
 * stroke inside an offscreen layer. When the finger lifts, the distance decides the report: a long
 * enough wipe is sent as WIPE, a movement of at most 5dp as CLICK, and anything in between sends
 * nothing.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;

/**
 * A layer the user "wipes" away with a finger: the wiped path is cleared from the image; once the wiped length
 * (in dp) reaches the threshold, lifting the finger reports a WIPE; a plain tap reports a CLICK.
 */
public class WipeImageView extends ImageView {

    /**
     * Movement up to this many dp still counts as a tap; a wipe must go beyond it whatever the
     * threshold is.
     */
    private static final int TAP_SLOP_DP = 5;

    private final Path mPath = new Path();
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnADWidgetItemClickListener mOnADWidgetClickListener;
    /**
     * Minimum wiped length in dp for a WIPE; at its default of 0, any movement beyond the tap slop
     * counts.
     */
    private float mDistanceThreshold;
    private double mDistance;
    /**
     * Position of the previous event, from which the next move's distance is measured; set after
     * every event, including DOWN.
     */
    private float mLastX;
    private float mLastY;

    public WipeImageView(Context context) {
        super(context);
        mClearPaint.setStyle(Paint.Style.STROKE);
        mClearPaint.setStrokeCap(Paint.Cap.ROUND);
        mClearPaint.setStrokeJoin(Paint.Join.ROUND);
        mClearPaint.setStrokeWidth(DensityUtils.dp2px(context, 30));
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        this.mOnADWidgetClickListener = listener;
    }

    public void setDistanceThreshold(float distanceThreshold) {
        this.mDistanceThreshold = distanceThreshold;
    }

    /** The wiped length of the last gesture, in dp. */
    public double getDistance() {
        return mDistance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture restarts the distance, but the path keeps earlier strokes, so areas
                // already cleared stay cleared.
                mDistance = 0;
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Pixels are divided by the display density to get dp: a 90px move at density 3.0
                // adds 30.
                mDistance += Math.hypot(x - mLastX, y - mLastY) / getResources().getDisplayMetrics().density;
                mPath.lineTo(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // With a threshold of 50: a 3dp gesture is a CLICK, 20dp reports nothing, and 60dp
                // is a WIPE.
                boolean wiped = mDistance >= mDistanceThreshold && mDistance > TAP_SLOP_DP;
                if (mOnADWidgetClickListener != null && (wiped || mDistance <= TAP_SLOP_DP)) {
                    mOnADWidgetClickListener.onClick(this, Analysis.defaultInit((int) event.getRawX(), (int) event.getRawY(),
                            (int) x, (int) y, false, wiped ? Constants.TriggerAction.WIPE : Constants.TriggerAction.CLICK)
                            .setNative(this));
                }
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
        // Always consumes the event, so MOVE and UP keep arriving after DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer limits CLEAR to the pixels drawn into it, so the stroke erases the
        // image instead of what lies beneath it on the canvas.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        canvas.drawPath(mPath, mClearPaint);
        canvas.restoreToCount(layer);
    }
}
