package com.vivo.mobilead.unified.exitFloat;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The developer's callbacks of the exit float (exit recommendation) ad.
 */
public interface UnifiedVivoExitAdListener {

    void onAdReady();

    void onAdShow();

    void onAdClose();

    void onAdFailed(VivoAdError vivoAdError);

    /** @param position the tapped cell, from 1 */
    void onAdClick(int position);
}
