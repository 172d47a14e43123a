package com.vivo.mobilead.unified.base.view.splash;

import android.util.Pair;

import com.vivo.ad.model.ActiveButton;

/**
 * Collects the points of a slide gesture and tells whether it went far enough.
 */
public interface ISlideManager {
    void clearCoordinateArray();

    void addCoordinateArray(Pair<Float, Float> point);

    /** The farthest point from the start of the gesture, in dp. */
    double getCurrentMaxSlideDistance(ActiveButton activeButton);

    boolean isSlideDistanceReached(double distance);
}
