// Stand-in for the ByteDance (Pangle) ad SDK class com.bytedance.sdk.openadsdk.TTAdManager (the SDK can't be had):
// only the members this project calls. It has no bidding token to give.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public String getSDKVersion() {
        return "";
    }

    public String getBiddingToken(AdSlot adSlot, boolean isExpress, int adType) {
        return null;
    }
}
