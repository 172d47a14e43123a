package com.vivo.mobilead.util;

import android.graphics.Color;

public class ColorUtil {

    /** Color.parseColor without the exception: a bad or empty colour gives black. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }
}
