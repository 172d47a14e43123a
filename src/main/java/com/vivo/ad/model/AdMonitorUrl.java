/*
 * Describes one ad monitoring link parsed from JSON, with a type, a level and a URL. Its natural
 * order is by level, so sorting a list of these puts lower levels first, in line with level
 * serving as the execution order.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import protect.strings.runtime.codec.support.StringDecoder;
import protect.strings.runtime.codec.support.StringDecryptor;

/**
 * <p>广告监测链接信息</p>
 */
public class AdMonitorUrl implements Comparable<AdMonitorUrl>,Serializable{
    //链接类型
    private int type;
    //链接执行顺序
    private int level;
    //url地址
    private String url;

    /**
     * type and level are read with getInt and url with getString, each under its own decoded key.
     */
    public AdMonitorUrl(JSONObject jsonObject){
        this.type = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 35),jsonObject);
        this.level = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 169),jsonObject);
        this.url = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 17),jsonObject);
    }

    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 80) + type +
                StringDecryptor.decode(new byte[]{}, 95) + level + '\'' +
                StringDecryptor.decode(new byte[]{}, 246) + url + '\'' +
                '}';
    }
    @Override
    public int compareTo(AdMonitorUrl adMonitorUrl) {
        // A lower level on this link gives a negative result, so it sorts ahead; for example,
        // levels 1 and 3 give -2, and equal levels compare as 0.
        return this.getLevel() - adMonitorUrl.getLevel();
    }
}
