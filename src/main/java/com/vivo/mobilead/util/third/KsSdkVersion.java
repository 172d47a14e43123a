/*
 * Returns true only when KsAdSDK.getSDKVersion exactly equals a decoded expected version string.
 */
package com.vivo.mobilead.util.third;

import com.kwad.sdk.api.KsAdSDK;

import lib.lib.lib.text.text.StringDecoder;

public class KsSdkVersion {
    public static boolean isKsVersion(){
        return StringDecoder.decode(new byte[]{},89).equals(KsAdSDK.getSDKVersion());
    }
}
