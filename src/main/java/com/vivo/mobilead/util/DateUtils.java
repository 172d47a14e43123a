/*
 * Formats a millisecond timestamp with a fixed pattern in the default locale and time zone,
 * creating a new SimpleDateFormat per call so none is shared between threads.
 */
package com.vivo.mobilead.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import decoder.strings.runtime.text.impl.ByteStringDecoder;

public class DateUtils {
    private static final String format = null;

    public static String format(long timestamp) {

        SimpleDateFormat format = new SimpleDateFormat(ByteStringDecoder.decode(new byte[]{}, 57));

        return format.format(new Date(timestamp));
    }
}
