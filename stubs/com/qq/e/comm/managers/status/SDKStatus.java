// Stand-in for the Tencent GDT ad SDK class com.qq.e.comm.managers.status.SDKStatus (the SDK can't be had):
// only the members this project calls.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getSDKVersion() {
        return "";
    }
}
