/*
 * Parses a url and a status code from JSON. ADItemData.isDeeplink treats a NormalDeeplink as
 * usable only when this status is 1.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <p>唤起链接：status 为 1 时可用</p>
 */
public class Deeplink implements Serializable {
    private String url;
    private int status;

    public Deeplink(JSONObject jsonObject) {
        this.url = JsonParserUtil.getString("url", jsonObject);
        this.status = JsonParserUtil.getInt("status", jsonObject);
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }
}
