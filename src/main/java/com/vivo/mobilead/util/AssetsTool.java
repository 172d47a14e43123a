/*
 * Loads images from the SDK's assets. getBitmap decodes the named asset and returns null on null
 * input or any error, and getDrawable wraps that bitmap for the context's resources.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Images packed in the SDK's assets.
 */
public class AssetsTool {

    public static Bitmap getBitmap(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            VADLog.w("AssetsTool", "" + e.getMessage());
            return null;
        } finally {
            // Closes the stream on every path, including after a decode error.
            StreamUtility.closeQuietly(in);
        }
    }

    public static Drawable getDrawable(Context context, String name) {
        Bitmap bitmap = getBitmap(context, name);
        // A missing asset gives a null drawable rather than an empty one.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
