/*
 * Carries a mini-program target read from a JSON object. The constructor fills the public originId
 * and path fields through JsonParserUtil under decoded keys, and callers then read or change those
 * fields directly.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import protect.strings.runtime.codec.support.StringDecoder;
import protect.strings.runtime.codec.support.StringDecryptor;

/**
 * <p>广告触发小程序信息</p>
 */
public class AdMiniProgram implements Serializable {
    public String originId;  // 小程序原始id
    public String path;  // 小程序跳转路径

    public AdMiniProgram(JSONObject jsonObject) {
        this.originId = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 70), jsonObject);
        this.path = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 96), jsonObject);
    }
}
