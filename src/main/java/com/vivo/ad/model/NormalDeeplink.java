/*
 * Deeplink subtype for app launch links, parsed entirely by the base class.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * <p>唤起应用的链接</p>
 */
public class NormalDeeplink extends Deeplink {

    public NormalDeeplink(JSONObject jsonObject) {
        super(jsonObject);
    }
}
