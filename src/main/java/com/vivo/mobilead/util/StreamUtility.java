/*
 * Closes any number of Closeables, skipping nulls and swallowing every exception so that one
 * failed close doesn't stop the rest.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;

public class StreamUtility {

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
