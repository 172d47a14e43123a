package com.vivo.mobilead.util;

public class NumberUtils {

    /** The int in the text, or 0 when there is none. */
    public static int intValue(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
