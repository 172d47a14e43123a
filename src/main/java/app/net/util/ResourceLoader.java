/*
 * Loads the app's own resources by name and decodes Base64 image strings. getDrawableByName and
 * decodeBase64Bitmap return null rather than throw on bad or missing input; getResourceId has no
 * such guards.
 */
package app.net.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import app.common.strings.StringDecoder;

/**
 * 资源加载辅助类
 */
public class ResourceLoader {
    public static Drawable getDrawableByName(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            Resources res = context.getResources();
            if (res != null) {
                try {
                    // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
                    // Resources.NotFoundException, which the catch turns into a log line and null.
                    int drawableId = res.getIdentifier(name, StringDecoder.decode(new byte[]{}, 64), context.getPackageName());
                    return res.getDrawable(drawableId);
                } catch (Exception ignored) {
                    SdkLogger.log(StringDecoder.decode(new byte[]{}, 214));
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public static Bitmap decodeBase64Bitmap(String bitmapStr) {
        Bitmap result = null;
        if (!TextUtils.isEmpty(bitmapStr)) {
            try {
                // Malformed Base64 throws IllegalArgumentException, and bytes that are not an
                // image make BitmapFactory return null; both leave the result null.
                byte binaryBitmap[] = Base64.decode(bitmapStr, Base64.DEFAULT);
                if (binaryBitmap != null && binaryBitmap.length > 0) {
                    result = BitmapFactory.decodeByteArray(binaryBitmap, 0, binaryBitmap.length);
                }
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

    public static int getResourceId(Context context, String name) {
        // Returns 0 when no resource matches the name, and the context must be non-null.
        return context.getResources()
                .getIdentifier(name, StringDecoder.decode(new byte[]{}, 113), context.getPackageName());
    }
}
