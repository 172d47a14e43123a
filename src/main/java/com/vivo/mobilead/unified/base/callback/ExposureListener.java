package com.vivo.mobilead.unified.base.callback;

/**
 * Told once when an ad view has really come on screen.
 */
public interface ExposureListener {
    void onExposure();
}
