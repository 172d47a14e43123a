// Stand-in for the ByteDance (Pangle) ad SDK class com.bytedance.sdk.openadsdk.TTNativeAd (the SDK can't be had):
// only the members this project calls.
package com.bytedance.sdk.openadsdk;

public interface TTNativeAd {
    int getImageMode();
}
