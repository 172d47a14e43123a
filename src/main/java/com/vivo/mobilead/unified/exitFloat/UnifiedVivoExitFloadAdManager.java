package com.vivo.mobilead.unified.exitFloat;

import com.vivo.mobilead.manager.VivoAdHelper;

/**
 * Preloads the next exit float ad once one has been closed, so that its icons are in the material cache; stops when
 * the server says this media has no exit float ad.
 */
public class UnifiedVivoExitFloadAdManager {

    private static volatile UnifiedVivoExitFloadAdManager sInstance;

    private volatile boolean mHasAd = true;

    private UnifiedVivoExitFloadAdManager() {
    }

    public static UnifiedVivoExitFloadAdManager from() {
        if (sInstance == null) {
            synchronized (UnifiedVivoExitFloadAdManager.class) {
                if (sInstance == null) {
                    sInstance = new UnifiedVivoExitFloadAdManager();
                }
            }
        }
        return sInstance;
    }

    public void setHasAd(boolean hasAd) {
        mHasAd = hasAd;
    }

    public void loadAd() {
        if (mHasAd) {
            new UnifiedVivoExitFloatAd(VivoAdHelper.from().getContext()).loadAd();
        }
    }
}
