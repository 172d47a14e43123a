/*
 * Decides whether a click on an ad element should be blocked, using a per-ad bit mask of clickable
 * areas. A numeric area flag (1, 3, 7 or 8) comes from an Analysis or from a View's Integer tag
 * and selects a checker. Each checker reads the clickable-control mask from the ad's AdConfig and
 * tests the bit for that flag. When the ad or its config is absent, a per-checker default decides
 * instead.
 */
package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.model.Analysis;

import textcodec.runtime.core.decoder.impl.StringDecoder;


public class AdClickComplianceUtil {

    private static final String TAG = null;

    /**
     * Defaults to clickable when no item or config is available.
     */
    private static boolean commonClick(ADItemData itemData, int adTypeFlag) {
        return commonClick(itemData, adTypeFlag, true);
    }

    // idx is 1-based: returns bit (idx - 1) of from
    private static int getBit(int from, int idx) {
        VADLog.d(StringDecoder.decode(new byte[]{}, 95), Integer.toBinaryString(from) + StringDecoder.decode(new byte[]{}, 219) + idx);
        // Example: from = 129 (binary 10000001) with idx 8 gives (129 >> 7) & 1 = 1, while idx 7
        // gives (129 >> 6) & 1 = 0.
        return (from >> (idx - 1)) & 1;
    }

    /**
     * Returns true when the click must be intercepted, meaning the area's bit is off. A null
     * analysis or an unrecognised area flag returns false, so the click goes through.
     */
    public static boolean isAreaClickView(Analysis analysis, ADItemData adItemData) {
        int adTypeFlag;
        boolean enableClick = true;

        if (analysis != null) {
            adTypeFlag = analysis.area;
            if (adTypeFlag == 8) {
                enableClick = isAreaClickable(adItemData);
            } else if (adTypeFlag == 7) {
                enableClick = isVideoClickable(adItemData);
            } else if (adTypeFlag == 1) {
                enableClick = isBannerClickable(adItemData);
            } else if (adTypeFlag == 3) {
                enableClick = isEndingCardClickable(adItemData);
            } else {
                return false;
            }

            return !enableClick;
        } else {
            return false;
        }
    }

    public static boolean isAreaClickable(ADItemData itemData) {
        // For ad type 2, a missing config means not clickable; every other case defaults to
        // clickable.
        if (itemData != null && itemData.getAdType() == 2) {
            return commonClick(itemData, 8, false);
        } else {
            return commonClick(itemData, 8);
        }
    }

    public static boolean isBannerClickable(ADItemData itemData) {
        return commonClick(itemData, 1);
    }

    /**
     * adTypeFlag is the 1-based bit position, so flags 1 to 32 map to bits 0 to 31 of
     * clickableCtl.
     */
    public static boolean isEnableClick(int clickableCtl, int adTypeFlag) {
        return getBit(clickableCtl, adTypeFlag) != 0;
    }

    public static boolean isEndingCardClickable(ADItemData itemData) {
        return commonClick(itemData, 3);
    }

    /**
     * Makes the same decision as isAreaClickView, but the area flag comes from the view's tag. A
     * null view or a tag that is not an Integer returns false.
     */
    public static boolean isInterceptClickView(View view, ADItemData itemData) {
        int adTypeFlag;
        boolean enableClick = true;
        Object tag;

        if (view != null) {
            tag = view.getTag();
            if (tag instanceof Integer) {
                adTypeFlag = ((Integer) tag).intValue();
                if (adTypeFlag == 8) {
                    enableClick = isAreaClickable(itemData);
                } else if (adTypeFlag == 7) {
                    enableClick = isVideoClickable(itemData);
                } else if (adTypeFlag == 1) {
                    enableClick = isBannerClickable(itemData);
                } else if (adTypeFlag == 3) {
                    enableClick = isEndingCardClickable(itemData);
                } else {
                    return false;
                }

                return !enableClick;
            }
        }

        return false;
    }

    public static boolean isVideoClickable(ADItemData adItemData) {
        if (adItemData != null) {

            boolean isNewVideo = adItemData.getAdType() == 4 && adItemData.getVideo() != null;
            boolean isInteractMaterial = adItemData.getAdType() == 9;

            // Type 4 ads that carry a Video, and type 9 ads, count as not clickable when the
            // config is missing; other ads default to clickable.
            if (isNewVideo || isInteractMaterial) {
                return commonClick(adItemData, 7, false);
            }
        }

        return commonClick(adItemData, 7);
    }

    /**
     * Only the presence of an AdConfig matters: when one exists, the mask bit decides and defClick
     * is ignored.
     */
    private static boolean commonClick(ADItemData adItemData, int num, boolean defClick) {
        if (adItemData != null) {
            AdConfig adConfig = adItemData.getAdConfig();
            if (adConfig != null) {
                return isEnableClick(adConfig.getClickableCtl(), num);
            }
        }
        return defClick;
    }
}
