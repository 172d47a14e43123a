/*
 * Reads an interaction URL and a screen orientation from JSON. isZkUrl is a public flag this class
 * never sets, so it stays false unless other code assigns it.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import decryption.runtime.core.strings.codec.StringDecoder;
import decryption.runtime.core.strings.codec.StringDecryptorAlt;

public class InteractInfo implements Serializable {

    private String interactUrl;

    public boolean isZkUrl;

    private Integer screenOrientation;

    public InteractInfo(JSONObject jsonObject) {
        // An absent orientation key falls back to 0.
        screenOrientation = JsonParserUtil.getInt(StringDecryptorAlt.decode(new byte[]{}, 186), jsonObject, 0);
        interactUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 169), jsonObject);
    }

    public String getInteractUrl() {
        return interactUrl;
    }

    public Integer getScreenOrientation() {
        return screenOrientation;
    }
}
