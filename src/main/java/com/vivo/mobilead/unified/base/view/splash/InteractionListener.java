package com.vivo.mobilead.unified.base.view.splash;

import android.view.View;

import com.vivo.mobilead.model.Analysis;

/**
 * Shake and slide gestures on an ad's action button or slide layer.
 */
public interface InteractionListener {
    void onShake(Analysis analysis);

    void onSlide(View view, Analysis analysis);
}
