/*
 * Gives an ad item a fresh random callback ID when its config asks for app store status tracking.
 */
package com.vivo.mobilead.util.appstore;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.RetentionPopWinStyleConfig;

import java.util.List;
import java.util.UUID;

import obfuscation.strings.runtime.codec.impl.TextDecoder;

public class AppStoreUtil {

    public static String getRandomGenerationId() {
        // A random UUID string with every occurrence of the decoded string removed.
        return UUID.randomUUID().toString().replace(TextDecoder.decode(new byte[]{}, 241), "");
    }

    public static void setAppStoreCallBackId(ADItemData itemData) {
        if (itemData != null && itemData.getAdConfig() != null) {
            AdConfig adConfig = itemData.getAdConfig();
            int inAdPage = adConfig.getInAdPage();
            int notInAdPage = adConfig.getNotInAdPage();

            // A nonzero value in either page setting always replaces any existing ID.
            if (inAdPage != 0 || notInAdPage != 0) {
                itemData.setAppStoreStatusCallbackId(getRandomGenerationId());
            }

            // An ID already present is kept here. Otherwise, a first click reward style with
            // triggering behavior above 10 gets one: 11 qualifies, while 10 or an empty list
            // leaves no ID.
            if (TextUtils.isEmpty(itemData.getAppStoreStatusCallbackId())) {
                List<RetentionPopWinStyleConfig> clickRewardStyleList = itemData.getAdConfig().getClickRewardStyleList();

                if (clickRewardStyleList != null && clickRewardStyleList.size() > 0) {
                    RetentionPopWinStyleConfig retentionPopWinStyleConfig = clickRewardStyleList.get(0);

                    if (retentionPopWinStyleConfig != null && retentionPopWinStyleConfig.getTriggeringBehavior() > 10) {
                        itemData.setAppStoreStatusCallbackId(getRandomGenerationId());
                    }
                }
            }
        }
    }
}
