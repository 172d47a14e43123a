package com.vivo.mobilead.util;

import org.json.JSONObject;

public class JsonUtil {

    /** Puts a value; a null object or a JSON error is ignored. */
    public static void put(JSONObject object, String key, Object value) {
        if (object == null || key == null) {
            return;
        }
        try {
            object.put(key, value);
        } catch (Exception e) {
            VADLog.w("JsonUtil", "" + e.getMessage());
        }
    }
}
