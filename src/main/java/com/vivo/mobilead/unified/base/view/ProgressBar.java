/*
 * Draws a filled horizontal bar whose length is a fraction of the view's width. setProgress and
 * onSizeChanged both recompute the pixel length, so progress set before layout still appears once
 * the size is known. The stroke is as thick as the view is tall and drawn at mid-height, so the
 * bar fills the full height.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.unified.base.annotation.Nullable;

import textcodec.strings.runtime.codec.core.StringDecoder;

public class ProgressBar extends View {

    private int progressLength;
    /**
     * Fraction of the width; it is not clamped, and zero or negative values draw nothing.
     */
    private float progress;
    private Paint paint = new Paint();
    private int width;
    private int height;

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{},10)));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Also covers the time before layout, when width is still 0 and the length is 0 for any
        // progress.
        if (progressLength <= 0) {
            return;
        }
        // Example: width 400 px and progress 0.25 give a line from x 0 to 100 at y height/2.
        canvas.drawLine(0, height/2, progressLength, height/2, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // Stroke width equals the full height so the centered line covers the view from top to
        // bottom.
        paint.setStrokeWidth(height);
        progressLength = (int) (width * progress);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // The cast truncates: width 333 and progress 0.5 give 166 px.
        this.progressLength = (int) (width * progress);
        invalidate();
    }

}
