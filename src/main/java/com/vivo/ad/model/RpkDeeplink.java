/*
 * Adds nothing to Deeplink: the constructor passes the JSON object straight to the parent.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * <p>唤起快应用的链接</p>
 */
public class RpkDeeplink extends Deeplink {

    public RpkDeeplink(JSONObject jsonObject) {
        super(jsonObject);
    }
}
