package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The developer's callbacks of the float icon ad.
 */
public interface UnifiedVivoFloatIconAdListener {

    void onAdFailed(VivoAdError error);

    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
