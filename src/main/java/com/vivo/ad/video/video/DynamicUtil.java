package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Backgrounds drawn in code: rounded solid colours, pressed states, gradients, rounded bitmaps.
 */
public class DynamicUtil {

    /** Which corners of an image are rounded. */
    public enum HalfType {
        ALL, NONE
    }

    /** A solid rounded rectangle; radius in dp. */
    public static Drawable getDynamicDrawable(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorUtil.parseColor(color));
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        return drawable;
    }

    /** A solid rounded rectangle; radius in px. */
    public static Drawable createDrawableByColor(Context context, float radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorUtil.parseColor(color));
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static Drawable createStateListDrawable(Context context, float radius, String normalColor, String pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, createDrawableByColor(context, radius, pressedColor));
        drawable.addState(new int[]{}, createDrawableByColor(context, radius, normalColor));
        return drawable;
    }

    /** A gradient from the top right to the bottom left, rounded by {@code corner} dp. */
    public static Drawable getGradientTRBLDrawable(Context context, float corner, int[] colors, int width, int height) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
        drawable.setCornerRadius(DensityUtils.dip2px(context, corner));
        drawable.setSize(width, height);
        return drawable;
    }

    /** The bitmap with the corners of {@code type} rounded by {@code radius} px. */
    public static Bitmap getRoundCornerImage(Bitmap bitmap, int radius, HalfType type) {
        if (bitmap == null || type == HalfType.NONE) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return out;
    }
}
