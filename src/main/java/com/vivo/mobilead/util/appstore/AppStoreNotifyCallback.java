package com.vivo.mobilead.util.appstore;

/**
 * Receives the app store's status broadcasts for one status callback id.
 */
public interface AppStoreNotifyCallback {
    void onAppStoreNotifyData(AppStoreNotifyData data);
}
