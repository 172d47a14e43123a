/*
 * Draws a bitmap inline before text, centred vertically on the text, with fixed gaps on each side.
 * getSize reserves the width and keeps the line's metrics equal to the paint's, so the image never
 * makes the line taller. draw then places the image inside that reserved width.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * The e-commerce corner mark in front of a text: the mark image, centred on the text line, with space left and right.
 */
public class CornerMarkImageSpan extends ImageSpan {

    private final int mPadLeft;
    private final int mPadRight;

    public CornerMarkImageSpan(Context context, Bitmap bitmap, int padLeft, int padRight) {
        super(context, bitmap);
        mPadLeft = padLeft;
        mPadRight = padRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        // The metrics object is null when only the width is asked for. When it is present, copying
        // the paint's own values keeps the line height set by the text alone.
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }
        // Reserved width is the left gap plus the drawable's right bound plus the right gap, e.g.
        // 4 + 30 + 6 = 40 px.
        return mPadLeft + drawable.getBounds().right + mPadRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text's centre is the baseline y plus half of descent + ascent, where ascent is
        // negative. Half the image height is subtracted from it: y = 100, ascent -28, descent 8
        // gives a centre at 90, so a 20 px tall image starts at 80.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x + mPadLeft, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
