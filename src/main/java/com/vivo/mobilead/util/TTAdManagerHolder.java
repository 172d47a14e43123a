package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the Pangle (TT) SDK: its start state, its ad manager and the bidding token sent with the own request.
 */
public class TTAdManagerHolder {
    public static final String TOKEN_KEY = "ttSdkToken";

    public static boolean isInit() {
        return TTAdSdk.isInitSuccess();
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * @param adType Pangle ad type: 1 banner, 3 splash, 5 feed, 7 reward video, 8 full screen video;
     *               all but the splash are loaded as express (template) ads
     */
    public static Map<String, String> getSdkToken(AdSlot adSlot, int adType) {
        Map<String, String> tokens = new HashMap<>();
        String token = get().getBiddingToken(adSlot, adType != 3, adType);
        if (!TextUtils.isEmpty(token)) {
            tokens.put(TOKEN_KEY, token);
        }
        return tokens;
    }

    public static Map<String, String> getSdkToken(String posId, int adType) {
        return getSdkToken(new AdSlot.Builder().setCodeId(posId).build(), adType);
    }
}
