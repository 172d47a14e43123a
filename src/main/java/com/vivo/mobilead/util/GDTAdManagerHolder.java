/*
 * Collects the GDT SDK's buyer id and the position's SDK info as tokens for the own ad request.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the bidding tokens of the GDT SDK sent with the own request.
 */
public class GDTAdManagerHolder {
    public static final String BUYER_ID_KEY = "gdtBuyerId";
    public static final String SDK_INFO_KEY = "gdtSdkInfo";

    public static Map<String, String> getSdkToken(String posId) {
        Map<String, String> tokens = new HashMap<>();
        String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(null);
        String sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(posId);
        // Both entries go in only when both are non-empty; otherwise the map comes back empty,
        // never null.
        if (!TextUtils.isEmpty(buyerId) && !TextUtils.isEmpty(sdkInfo)) {
            tokens.put(BUYER_ID_KEY, buyerId);
            tokens.put(SDK_INFO_KEY, sdkInfo);
        }
        return tokens;
    }
}
