// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsAdSDK (the SDK can't be had):
// only the members this project calls.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static String getSDKVersion() {
        return "";
    }
}
