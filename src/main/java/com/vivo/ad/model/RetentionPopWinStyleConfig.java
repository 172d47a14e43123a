/*
 * Holds one style setting of the stay-to-earn-reward popup, read once from a JSON object in the
 * constructor and exposed only through a getter, with no setter.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <p>点击得奖励（挽留弹窗）样式配置：triggeringBehavior 为需要停留的秒数</p>
 */
public class RetentionPopWinStyleConfig implements Serializable {
    private int triggeringBehavior;

    public RetentionPopWinStyleConfig(JSONObject jsonObject) {
        this.triggeringBehavior = JsonParserUtil.getInt("triggeringBehavior", jsonObject);
    }

    public int getTriggeringBehavior() {
        return triggeringBehavior;
    }
}
