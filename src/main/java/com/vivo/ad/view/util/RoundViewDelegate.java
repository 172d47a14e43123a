/*
 * Sets up a rounded clip for a view's drawing. roundRectSet stores the bounds, and canvasSetLayer
 * saves a layer and clips to a rounded path of those bounds with the given radii. The caller then
 * draws and restores the canvas to drop the clip.
 */
package com.vivo.ad.view.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Clips a view's drawing to a rounded rectangle: the caller restores the canvas after drawing.
 */
public class RoundViewDelegate {

    private final View mView;
    private final RectF mRect = new RectF();
    private final Path mPath = new Path();

    public RoundViewDelegate(View view, Context context) {
        this.mView = view;
    }

    public void roundRectSet(int width, int height) {
        mRect.set(0, 0, width, height);
    }

    public void canvasSetLayer(Canvas canvas, float[] radii) {
        // Falls back to the view's current size when the bounds were never set or are empty.
        if (mRect.isEmpty()) {
            roundRectSet(mView.getWidth(), mView.getHeight());
        }
        // This saved layer is what the caller's single canvas.restore pops.
        canvas.saveLayer(mRect, null);
        mPath.reset();
        mPath.addRoundRect(mRect, radii, Path.Direction.CW);
        canvas.clipPath(mPath);
    }
}
