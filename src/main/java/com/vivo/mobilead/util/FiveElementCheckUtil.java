package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;

/**
 * Whether an app ad carries the app's required elements (name, version, developer, privacy policy,
 * permissions), so that they are shown with the ad.
 */
public class FiveElementCheckUtil {

    public static boolean shouldShowElement(ADItemData adItemData) {
        if (adItemData == null || !adItemData.isAppAd()) {
            return false;
        }
        NormalAppInfo info = adItemData.getNormalAppInfo();
        return info != null
                && !TextUtils.isEmpty(info.getName())
                && !TextUtils.isEmpty(info.getVersionName())
                && !TextUtils.isEmpty(info.getDeveloper())
                && !TextUtils.isEmpty(info.getPrivacyPolicyUrl())
                && info.getPermissionList() != null;
    }
}
