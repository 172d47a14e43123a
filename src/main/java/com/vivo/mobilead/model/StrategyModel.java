/*
 * Parses the strategy JSON once, in the constructor, into four public maps that callers read
 * afterwards. Positions become a two-level map from position id to source type to PositionUnit.
 * Timeouts and toasts are flat maps keyed by the integer form of their JSON keys. Splash button
 * styles are keyed by template and then by button name. Missing sections leave their map empty,
 * never null.
 */
package com.vivo.mobilead.model;

import com.vivo.ad.model.PositionUnit;
import com.vivo.ad.model.SplashBtnConfig;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务端下发的策略：各广告位在各来源上的配置、各类广告的超时、提示文案、开屏按钮样式
 */
public class StrategyModel {
    //广告位 id -> (来源 -> 配置)
    public HashMap<String, HashMap<Integer, PositionUnit>> positionUnits = new HashMap<>();
    //广告类型 -> 超时（毫秒）
    public HashMap<Integer, Long> timeouts = new HashMap<>();
    //来源 -> 文案
    public HashMap<Integer, String> toasts = new HashMap<>();
    //模板 -> (按钮类别 -> 样式)
    public HashMap<Integer, HashMap<String, SplashBtnConfig>> splashBtnMap = new HashMap<>();

    /**
     * A null strategy returns at once with all four maps empty. Entries that are not JSON objects
     * are skipped, not treated as errors.
     */
    public StrategyModel(JSONObject strategy) {
        if (strategy == null) {
            return;
        }
        JSONArray positions = JsonParserUtil.getJSONArray("positions", strategy);
        if (positions != null) {
            for (int i = 0; i < positions.length(); i++) {
                JSONObject position = positions.optJSONObject(i);
                if (position == null) {
                    continue;
                }
                HashMap<Integer, PositionUnit> units = new HashMap<>();
                JSONArray array = JsonParserUtil.getJSONArray("units", position);
                if (array != null) {
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject unit = array.optJSONObject(j);
                        if (unit != null) {
                            PositionUnit positionUnit = new PositionUnit(unit);
                            // Units are keyed by sourceType, so two units with the same sourceType
                            // in one position keep only the later one.
                            units.put(positionUnit.sourceType, positionUnit);
                        }
                    }
                }
                // A repeated positionId replaces the earlier position's whole unit map. A position
                // with no units array still gets an empty map.
                positionUnits.put(JsonParserUtil.getString("positionId", position), units);
            }
        }
        JSONObject object = JsonParserUtil.getObject("timeouts", strategy);
        if (object != null) {
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // A key that is not an integer makes Integer.valueOf throw NumberFormatException,
                // which ends the constructor. optLong gives 0 for a value that is not numeric.
                // Example: {"3": 5000} stores 3 → 5000L.
                timeouts.put(Integer.valueOf(key), object.optLong(key));
            }
        }
        object = JsonParserUtil.getObject("toasts", strategy);
        if (object != null) {
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns a non-string value into its string form, so {"2": 7} stores 2 →
                // "7".
                toasts.put(Integer.valueOf(key), object.optString(key));
            }
        }
        object = JsonParserUtil.getObject("splashBtns", strategy);
        if (object != null) {
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONObject template = object.optJSONObject(key);
                if (template == null) {
                    continue;
                }
                HashMap<String, SplashBtnConfig> configs = new HashMap<>();
                for (Iterator<String> names = template.keys(); names.hasNext(); ) {
                    String name = names.next();
                    JSONObject config = template.optJSONObject(name);
                    if (config != null) {
                        configs.put(name, new SplashBtnConfig(config));
                    }
                }
                // A template whose entries are all non-objects is still stored, with an empty
                // config map.
                splashBtnMap.put(Integer.valueOf(key), configs);
            }
        }
    }
}
