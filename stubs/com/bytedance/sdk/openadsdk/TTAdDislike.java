// Stand-in for the ByteDance (Pangle) ad SDK class com.bytedance.sdk.openadsdk.TTAdDislike (the SDK can't be had):
// only the members this project calls.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
