/*
 * Reads a button's animation value and color string from a JSON object in the constructor and
 * exposes them read-only.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import decryption.runtime.core.strings.codec.StringDecryptorAlt;

public class ButtonStyle implements Serializable {

    private int btnAnim;

    private String btnColor;

    public ButtonStyle(JSONObject jsonObject) {
        // -1 is the fallback when the animation key is absent.
        btnAnim = JsonParserUtil.getInt(StringDecryptorAlt.decode(new byte[]{}, 213), jsonObject, -1);
        btnColor = JsonParserUtil.getString(StringDecryptorAlt.decode(new byte[]{}, 254), jsonObject);
    }

    public int getBtnAnim() {
        return btnAnim;
    }

    public String getBtnColor() {
        return btnColor;
    }
}
