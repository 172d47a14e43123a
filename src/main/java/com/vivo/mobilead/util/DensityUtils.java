/*
 * Converts between dp and px using the context's display density, with density 1 when the context
 * is null, and reads the orientation and the screen height.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp / px conversions and screen facts.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // Adds 0.5 before truncating, which rounds: 10 dp at density 2.75 gives 27.5 + 0.5, so 28
        // px.
        return (int) (dp * density(context) + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / density(context) + 0.5f);
    }

    /** Factor from the server's dp sizes to this screen's pixels. */
    public static float getModules(Context context) {
        return density(context);
    }

    public static int getOrientation(Context context) {
        // Unlike the conversions, this method and getScreenHeight need a non-null context.
        return context.getResources().getConfiguration().orientation;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static float density(Context context) {
        if (context == null) {
            return 1f;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }
}
