package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A splash image whose size differs from the screen: shown whole on black (fit) or cropped to fill (center crop).
 */
public class SplashImageView extends ADImageView {

    public SplashImageView(Context context) {
        super(context);
    }

    public void render(Bitmap bitmap, boolean centerCrop) {
        if (centerCrop) {
            setScaleType(ScaleType.CENTER_CROP);
        } else {
            setScaleType(ScaleType.FIT_CENTER);
            setBackgroundColor(Color.BLACK);
        }
        setImageBitmap(bitmap);
    }
}
