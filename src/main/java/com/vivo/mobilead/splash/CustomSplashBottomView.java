package com.vivo.mobilead.splash;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The bottom bar under a splash ad that holds the app's logo or a view the app gives.
 */
public class CustomSplashBottomView extends FrameLayout {

    public CustomSplashBottomView(Context context) {
        super(context);
    }
}
