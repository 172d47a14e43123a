/*
 * Holds one video material read from a JSON object: id, URLs, title and description, a duration
 * and the pixel size. It has only getters, so the values read at construction are the ones every
 * caller sees.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <p>视频素材</p>
 */
public class Video implements Serializable {
    private String videoId;
    private String videoUrl;
    private String previewImgUrl;
    private String title;
    private String desc;
    //时长（秒）
    private int videoAttribution;
    private int width;
    private int height;

    public Video(JSONObject jsonObject) {
        this.videoId = JsonParserUtil.getString("videoId", jsonObject);
        this.videoUrl = JsonParserUtil.getString("videoUrl", jsonObject);
        this.previewImgUrl = JsonParserUtil.getString("previewImgUrl", jsonObject);
        this.title = JsonParserUtil.getString("title", jsonObject);
        this.desc = JsonParserUtil.getString("desc", jsonObject);
        // The JSON key is duration, but it is stored in the field named videoAttribution, so
        // getVideoAttribution returns this duration.
        this.videoAttribution = JsonParserUtil.getInt("duration", jsonObject);
        // Width and height are copied as given; this class does no validation or scaling.
        this.width = JsonParserUtil.getInt("width", jsonObject);
        this.height = JsonParserUtil.getInt("height", jsonObject);
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPreviewImgUrl() {
        return previewImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getVideoAttribution() {
        return videoAttribution;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
