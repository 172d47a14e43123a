package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the Kuaishou SDK: its start state and the bidding token sent with the own request.
 */
public class KSAdManagerHolder {
    public static final String TOKEN_KEY = "ksSdkToken";

    /** Kuaishou gives a load manager once its SDK is started. */
    public static boolean isInit() {
        return KsAdSDK.getLoadManager() != null;
    }

    public static Map<String, String> getSdkToken(String posId) {
        Map<String, String> tokens = new HashMap<>();
        if (!isInit()) {
            return tokens;
        }
        try {
            KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
            String token = KsAdSDK.getLoadManager().getBidRequestTokenV2(scene);
            if (!TextUtils.isEmpty(token)) {
                tokens.put(TOKEN_KEY, token);
            }
        } catch (NumberFormatException e) {
            // a Kuaishou position id is a number: no token for another one
        }
        return tokens;
    }
}
