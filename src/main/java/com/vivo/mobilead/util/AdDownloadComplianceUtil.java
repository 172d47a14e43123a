package com.vivo.mobilead.util;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;

/**
 * Whether a click on the ending card, or on its button, may start the app download at once: a bit of the ad config's
 * auto-download control (1-based, like AdClickComplianceUtil's clickable control; 3 ending card, 4 its button).
 */
public class AdDownloadComplianceUtil {

    public static boolean isEndingCardAutoDownload(ADItemData adItemData) {
        return isAutoDownload(adItemData, 3);
    }

    public static boolean isEndingCardBtnAutoDownload(ADItemData adItemData) {
        return isAutoDownload(adItemData, 4);
    }

    private static boolean isAutoDownload(ADItemData adItemData, int idx) {
        AdConfig adConfig = adItemData == null ? null : adItemData.getAdConfig();
        return adConfig != null && ((adConfig.getAutoDownloadCtl() >> (idx - 1)) & 1) != 0;
    }
}
