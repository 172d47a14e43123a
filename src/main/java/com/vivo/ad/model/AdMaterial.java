/*
 * Holds one ad material record read from a JSON object. The constructor pulls an ID, title,
 * summary, dimension string and two string lists (image and file URLs) through JsonParserUtil,
 * each under a key decoded at runtime by StringDecoder or StringDecryptor. After construction the
 * fields are plain mutable state behind getters and setters. The class is Serializable, so the
 * record can be stored or passed as a whole.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import protect.strings.runtime.codec.support.StringDecoder;
import protect.strings.runtime.codec.support.StringDecryptor;

/**
 * <p>广告素材信息</p>
 */
public class AdMaterial implements Serializable {
    //素材ID
    private String uuid;
    //标题
    private String title;
    //摘要信息
    private String summary;
    //图片规格
    private String dimensions;
    //图片url地址列表
    private List<String> imageUrls = new ArrayList<String>();
    //文件url地址列表
    private List<String> fileUrls = new ArrayList<String>();

    /**
     * Each field is read separately, so a key missing from the JSON affects only its own field.
     * The list fields take whatever getStringArray returns in place of their initial empty lists.
     */
    public AdMaterial(JSONObject jsonObject) {
        this.uuid = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 17), jsonObject);
        this.title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 130), jsonObject);
        this.summary = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 201), jsonObject);
        this.dimensions = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 141), jsonObject);
        this.imageUrls = JsonParserUtil.getStringArray(StringDecryptor.decode(new byte[]{}, 169), jsonObject);
        this.fileUrls = JsonParserUtil.getStringArray(StringDecryptor.decode(new byte[]{}, 221), jsonObject);
    }

    public String getDimensions() {
        return dimensions;
    }

    public List<String> getFileUrls() {
        return fileUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getFileUrls.
     */
    public void setFileUrls(List<String> fileUrls) {
        this.fileUrls = fileUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Builds a one-line text form from decoded prefixes, quoting uuid, title, summary and
        // dimensions; the two URL lists are left out.
        return StringDecryptor.decode(new byte[]{}, 14) + uuid + '\'' +
                StringDecryptor.decode(new byte[]{}, 27) + title + '\'' +
                StringDecryptor.decode(new byte[]{}, 212) + summary + '\'' +
                StringDecryptor.decode(new byte[]{}, 100) + dimensions + '\'' +
                '}';
    }
}
