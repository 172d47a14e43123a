/*
 * Parses one source configuration for an ad position from JSON into public fields: the position
 * id, source type, priority and show factor.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <p>广告位在某个广告来源（vivo/穿山甲/广点通/快手）上的配置</p>
 */
public class PositionUnit implements Serializable {
    public String posId;
    public int sourceType;
    //越小越优先
    public int priority;
    //同优先级时的展示权重
    public float showFactor;

    public PositionUnit(JSONObject jsonObject) {
        this.posId = JsonParserUtil.getString("posId", jsonObject);
        this.sourceType = JsonParserUtil.getInt("sourceType", jsonObject);
        this.priority = JsonParserUtil.getInt("priority", jsonObject);
        // Read with an explicit 0f default.
        this.showFactor = JsonParserUtil.getFloat("showFactor", jsonObject, 0f);
    }
}
