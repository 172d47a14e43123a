/*
 * Lets the splash view report its events to its wrap. These include button, element, wipe, shake
 * and slide interactions, skip, countdown end, display and failure. Failures use the model
 * package's VivoAdError.
 */
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.VivoAdError;

/**
 * What the own splash view ({@code SplashAdView}) reports to its wrap.
 */
public interface SplashClickListener {
    void btnClick(ADItemData adItemData, Analysis analysis);

    /**
     * isFiveElement tells the receiver whether the click came from an element area.
     */
    void fiveClick(ADItemData adItemData, Analysis analysis, boolean isFiveElement);

    void onWipeClick(ADItemData adItemData, Analysis analysis);

    void onShake(Analysis analysis);

    void onSlide(View view, Analysis analysis);

    void skipAd();

    void timeOver();

    void onAdShow();

    void onAdFailed(VivoAdError error);
}
