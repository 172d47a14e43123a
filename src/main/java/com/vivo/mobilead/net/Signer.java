/*
 * Builds a request signature: non-null parameters are sorted by key and joined as key=value&, the
 * secret key is appended, and the MD5 of that text is returned.
 */
package com.vivo.mobilead.net;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按键排序拼接后加密钥取 MD5
 */
public class Signer {

    public static String makeSign(String key, String url, Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
                if (entry.getValue() != null) {
                    sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
                }
            }
        }
        // For params {b=2, a=1} and key k, the hashed text is "a=1&b=2&k".
        sb.append(key);
        return MD5Utils.MD5(sb.toString());
    }
}
