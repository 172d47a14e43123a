/*
 * Returns true only when the version reported through TTAdSdk's ad manager exactly equals a
 * decoded expected string.
 */
package com.vivo.mobilead.util.third;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import lib.lib.lib.text.text.TextDecoder;

public class TTSdkVersion {

    public static boolean isTTVersion() {
        return TextDecoder.decode(new byte[]{},74).equals(TTAdSdk.getAdManager().getSDKVersion());
    }
}
