package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's JSON helper library (com.vivo.ic.jsonparser.JsonParserUtil): reads one field of a
 * JSONObject on org.json, giving the default (or null / 0) when the object or the key is missing.
 */
public class JsonParserUtil {

    public static String getString(String key, JSONObject json) {
        if (json == null || key == null || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int defValue) {
        return json == null || key == null ? defValue : json.optInt(key, defValue);
    }

    public static long getLong(String key, JSONObject json) {
        return getLong(key, json, 0L);
    }

    public static long getLong(String key, JSONObject json, long defValue) {
        return json == null || key == null ? defValue : json.optLong(key, defValue);
    }

    public static float getFloat(String key, JSONObject json) {
        return getFloat(key, json, 0f);
    }

    public static float getFloat(String key, JSONObject json, float defValue) {
        return json == null || key == null ? defValue : (float) json.optDouble(key, defValue);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null || key == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null || key == null ? null : json.optJSONArray(key);
    }

    public static List<String> getStringArray(String key, JSONObject json) {
        List<String> list = new ArrayList<String>();
        JSONArray array = getJSONArray(key, json);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String s = array.optString(i, null);
                if (s != null) {
                    list.add(s);
                }
            }
        }
        return list;
    }
}
