/*
 * Returns true only when the ad SDK version from SDKStatus.getSDKVersion exactly equals a decoded
 * expected string.
 */
package com.vivo.mobilead.util.third;

import com.qq.e.comm.managers.status.SDKStatus;

import lib.lib.lib.text.text.TextDecoder;

public class GdtSdkVersion {
    public static boolean isGdtVersion(){
        return TextDecoder.decode(new byte[]{},23).equals(SDKStatus.getSDKVersion());
}}
