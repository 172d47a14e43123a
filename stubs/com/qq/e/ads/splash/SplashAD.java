// Stand-in for the Tencent GDT ad SDK class com.qq.e.ads.splash.SplashAD (the SDK can't be had):
// only the members this project calls. Its load answers "no ad" through onNoAD.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this(context, posId, listener, fetchDelay);
    }

    public void fetchAdOnly() {
        listener.onNoAD(new AdError(5004, "no ad (GDT SDK stand-in)"));
    }

    public void showAd(ViewGroup container) {
    }
}
