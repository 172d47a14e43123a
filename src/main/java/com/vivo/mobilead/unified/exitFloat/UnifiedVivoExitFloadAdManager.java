package com.vivo.mobilead.unified.exitFloat;

import android.content.Context;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Preloads the next exit float ad once one has been closed, so that its icons are in the material cache; stops when
 * the server says this media has no exit float ad.
 */
public class UnifiedVivoExitFloadAdManager {

    private static volatile UnifiedVivoExitFloadAdManager sInstance;

    private volatile boolean mHasAd = true;

    private final UnifiedVivoExitAdListener mPreloadListener = new UnifiedVivoExitAdListener() {
        @Override
        public void onAdReady() {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
        }

        @Override
        public void onAdClick(int position) {
        }
    };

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
        Context context = VivoAdHelper.from().getContext();
        if (!mHasAd || context == null || !VivoAdHelper.from().isInit()) {
            return;
        }
        new VivoExitFloatAdWrap(context, new AdParams.Builder("").build(), mPreloadListener).loadAd();
    }
}
