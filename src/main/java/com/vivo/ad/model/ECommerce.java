/*
 * Describes a commerce target through a type code, a target type and a URL, plus an optional array
 * of parsed colors. Objects come either from the constructors with explicit values or from JSON.
 * All fields can be replaced later through the setters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ColorUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

import decryption.runtime.core.strings.codec.StringDecoder;

public class ECommerce implements Serializable {

    private int targetType;

    private String url;

    private int type;

    /**
     * 颜色，可为null
     */
    private int[] colors;

    /**
     * Leaves colors null.
     */
    public ECommerce(int type, int targetType, String url) {
        this.type = type;
        this.targetType = targetType;
        this.url = url;
    }

    public ECommerce(int type, int targetType, String url, int[] colors) {
        this.type = type;
        this.targetType = targetType;
        this.url = url;
        this.colors = colors;
    }

    /**
     * colors stays null unless targetType is 2 and the string array is non-empty. Each string is
     * converted with ColorUtil.parseColor in list order, so colors[i] matches the i-th string.
     */
    public ECommerce(JSONObject jsonObject) {
        type = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 134), jsonObject);
        targetType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 187), jsonObject);
        url = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 158), jsonObject);
        if (targetType == 2) {
            List<String> list = JsonParserUtil.getStringArray(StringDecoder.decode(new byte[]{}, 123), jsonObject);
            if (list != null && !list.isEmpty()) {
                colors = new int[list.size()];
                int index = 0;
                for (String colorStr :
                        list) {
                    colors[index] = ColorUtil.parseColor(colorStr);
                    ++index;
                }
            }
        }
    }

    /**
     * Returns the stored array itself, so changes made by the caller also change this object.
     */
    public int[] getColors() {
        return colors;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
