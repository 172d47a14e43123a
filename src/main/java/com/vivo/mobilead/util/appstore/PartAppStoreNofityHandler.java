package com.vivo.mobilead.util.appstore;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.installtoast.InstallToastHelper;

/**
 * Binds an ad's app-store status callback id to the ad page's callback while the page shows it ("part"), and to a
 * page-less one after the page has gone ("global"), as the ad's config allows (in / not in the ad page).
 */
public class PartAppStoreNofityHandler {

    private static final int STATUS_INSTALLED = 3;

    public static void register(ADItemData adItemData, AppStoreNotifyCallback callback) {
        String id = adItemData == null ? null : adItemData.getAppStoreStatusCallbackId();
        AdConfig config = adItemData == null ? null : adItemData.getAdConfig();
        if (TextUtils.isEmpty(id) || callback == null || config == null || config.getInAdPage() == 0) {
            return;
        }
        AppStoreNotifyUtil util = AppStoreNotifyUtil.getInstance();
        if (!util.isObserve(id, callback)) {
            util.observeAppStoreNotify(id, callback);
        }
        util.bindAppStoreNotify(id);
    }

    public static void part2Global(final ADItemData adItemData) {
        String id = adItemData == null ? null : adItemData.getAppStoreStatusCallbackId();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        AppStoreNotifyUtil.getInstance().unBindAppStoreNotify(id);
        AdConfig config = adItemData.getAdConfig();
        if (config != null && config.getNotInAdPage() != 0) {
            AppStoreNotifyUtil util = AppStoreNotifyUtil.getInstance();
            util.observeAppStoreNotify(id, new AppStoreNotifyCallback() {
                @Override
                public void onAppStoreNotifyData(AppStoreNotifyData data) {
                    handlerJump(data, adItemData, InstallToastHelper.from().getActivity());
                }
            });
            util.bindAppStoreNotify(id);
        }
    }

    /** Once the store reports the app installed, opens it from the given page. */
    public static void handlerJump(AppStoreNotifyData data, ADItemData adItemData, Activity activity) {
        if (data == null || data.getStatus() != STATUS_INSTALLED || adItemData == null
                || adItemData.getNormalAppInfo() == null || activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = activity.getPackageManager()
                .getLaunchIntentForPackage(adItemData.getNormalAppInfo().getAppPackage());
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
