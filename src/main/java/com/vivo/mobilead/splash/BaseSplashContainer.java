package com.vivo.mobilead.splash;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A frame around a splash ad: the area the ad goes into and a bottom area for the app's own bar.
 */
public abstract class BaseSplashContainer extends LinearLayout {

    public BaseSplashContainer(Context context) {
        super(context);
    }

    public abstract RelativeLayout getContainerView();

    public abstract FrameLayout getBottomContainer();
}
