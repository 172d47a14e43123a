// Stand-in for the ByteDance (Pangle) ad SDK class com.bytedance.sdk.openadsdk.TTAdSdk (the SDK can't be had):
// only the members this project calls. It is never started.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static boolean isInitSuccess() {
        return false;
    }
}
