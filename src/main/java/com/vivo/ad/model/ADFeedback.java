/*
 * Parses one negative-feedback option from a JSON object and recurses into its "children" array,
 * so one constructor call builds the whole option tree. The getters then return the stored values,
 * and getChildren returns the object's own mutable list.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>负反馈选项，可带下一级选项</p>
 */
public class ADFeedback implements Serializable {
    private String name;
    private String desc;
    /**
     * Starts empty, so getChildren is never null even when the JSON has no children.
     */
    private List<ADFeedback> children = new ArrayList<ADFeedback>();

    public ADFeedback(JSONObject jsonObject) {
        this.name = JsonParserUtil.getString("name", jsonObject);
        this.desc = JsonParserUtil.getString("desc", jsonObject);
        JSONArray array = JsonParserUtil.getJSONArray("children", jsonObject);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject child = array.optJSONObject(i);
                if (child != null) {
                    children.add(new ADFeedback(child));
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public List<ADFeedback> getChildren() {
        return children;
    }
}
