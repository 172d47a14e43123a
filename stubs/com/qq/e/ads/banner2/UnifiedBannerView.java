// Stand-in for the Tencent GDT ad SDK class com.qq.e.ads.banner2.UnifiedBannerView (the SDK can't be had):
// only the members this project calls. Its load answers "no ad" through onNoAD.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> params, String token) {
        this(activity, posId, listener);
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        listener.onNoAD(new AdError(5004, "no ad (GDT SDK stand-in)"));
    }

    public void destroy() {
    }
}
