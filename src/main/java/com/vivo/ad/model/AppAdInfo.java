/*
 * Holds the app that an ad points to, parsed from JSON: a long id, name, package, icon URL, int
 * version code and description. The constructor picks getLong, getInt or getString for each field
 * to match its type. The class exposes getters and a toString that joins every field into one
 * line.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import protect.strings.runtime.codec.support.StringDecoder;
import protect.strings.runtime.codec.support.StringDecryptor;

/**
 * <p>广告触发应用信息</p>
 */
public class AppAdInfo implements Serializable{

    //应用id
    private long id;
    //应用名称
    private String name;
    //包名
    private String appPackage;
    //应用图标
    private String iconUrl;
    //版本号
    private int versionCode;
    //描述
    private String description;

    /**
     * id is read as a long, so ids beyond the int range survive parsing, while versionCode is read
     * as an int.
     */
    public AppAdInfo(JSONObject jsonObject){
        this.id = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 29),jsonObject);
        this.name = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 234),jsonObject);
        this.appPackage = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 28),jsonObject);
        this.iconUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 27),jsonObject);
        this.versionCode = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 248),jsonObject);
        this.description = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 91),jsonObject);
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String toString() {
        // The numeric fields id and versionCode are appended unquoted, while name, package and
        // icon URL are wrapped in single quotes.
        return StringDecoder.decode(new byte[]{}, 221) + id +
                StringDecryptor.decode(new byte[]{}, 52) + name + '\'' +
                StringDecoder.decode(new byte[]{}, 67) + appPackage + '\'' +
                StringDecryptor.decode(new byte[]{}, 104) + iconUrl + '\'' +
                StringDecryptor.decode(new byte[]{}, 61) + versionCode +
                StringDecoder.decode(new byte[]{}, 69) + description + '}';
    }
}
