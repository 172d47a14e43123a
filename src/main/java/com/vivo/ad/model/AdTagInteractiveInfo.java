/*
 * Holds the link between an ad and a tag, parsed from JSON into id, name, description and icon
 * strings. The fields are assigned only in the constructor, so the getters return the values it
 * read.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import protect.strings.runtime.codec.support.StringDecoder;
import protect.strings.runtime.codec.support.StringDecryptor;

/**
 * 广告和标签的关联数据
 */

public class AdTagInteractiveInfo implements Serializable {

    /**
     * The constructor sits above the field declarations; Java allows this because instance fields
     * are in scope throughout the class body.
     */
    public AdTagInteractiveInfo(JSONObject jsonObject){
        this.id = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 10), jsonObject);
        this.name = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 149), jsonObject);
        this.desc = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 58), jsonObject);
        this.icon = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 172), jsonObject);
    }

    private String id;       // id
    private String name;     // 名称
    private String desc;     // 描述
    private String icon;     // 图标

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
