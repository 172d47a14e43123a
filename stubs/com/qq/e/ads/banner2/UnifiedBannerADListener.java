// Stand-in for the Tencent GDT ad SDK class com.qq.e.ads.banner2.UnifiedBannerADListener (the SDK can't be had):
// only the members this project calls.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
