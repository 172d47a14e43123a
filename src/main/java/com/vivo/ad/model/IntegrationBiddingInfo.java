/*
 * Holds a bidding source type and a load parameter string, read once from a JSON object. The class
 * has no setters, so the values stay as parsed.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import decryption.runtime.core.strings.codec.StringDecoder;
import decryption.runtime.core.strings.codec.StringDecryptorAlt;

public class IntegrationBiddingInfo implements Serializable {

    private int sourceType;

    private String loadParam;

    public IntegrationBiddingInfo(JSONObject jsonObject) {
        // No explicit fallback is passed here, so an absent key yields JsonParserUtil's own
        // default.
        sourceType = JsonParserUtil.getInt(StringDecryptorAlt.decode(new byte[]{}, 82), jsonObject);
        loadParam = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 22), jsonObject);
    }

    public String getLoadParam() {
        return loadParam;
    }

    public int getSourceType() {
        return sourceType;
    }
}
