// Stand-in for the Tencent GDT ad SDK class com.qq.e.comm.managers.GDTAdSdk (the SDK can't be had):
// only the members this project calls. It has no bidding token to give.
package com.qq.e.comm.managers;

import java.util.Map;

public class GDTAdSdk {
    private static final GDTAdSdk MANAGER = new GDTAdSdk();

    public static GDTAdSdk getGDTAdManger() {
        return MANAGER;
    }

    public String getBuyerId(Map<String, Object> params) {
        return null;
    }

    public String getSDKInfo(String posId) {
        return null;
    }
}
