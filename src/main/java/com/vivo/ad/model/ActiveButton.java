/*
 * Describes an interactive ad button parsed from JSON: its type code, resource url, layout, and
 * optional areas and trigger threshold. The static predicates classify any type code, so a caller
 * can test a code without an object. The instance versions pass the stored type to them. isUsable
 * is the check a caller can run before rendering.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <p>互动按钮（动画）：类型 1/2/3 滑动，4/5/6/7 摇一摇（7 扭一扭），8 擦除</p>
 */
public class ActiveButton implements Serializable {
    private int type;
    private String url;
    private int layout;
    private AreaSize buttonArea;
    private AreaSize clickArea;
    private AreaSize slideArea;
    private TriggerThreshold triggerThreshold;

    /**
     * The no-arg form leaves type 0, url null and every area null, so isUsable is false until the
     * fields are set.
     */
    public ActiveButton() {
    }

    public ActiveButton(JSONObject jsonObject) {
        this.type = JsonParserUtil.getInt("type", jsonObject);
        this.url = JsonParserUtil.getString("url", jsonObject);
        this.layout = JsonParserUtil.getInt("layout", jsonObject);
        JSONObject object = JsonParserUtil.getObject("buttonArea", jsonObject);
        this.buttonArea = object == null ? null : new AreaSize(object);
        object = JsonParserUtil.getObject("clickArea", jsonObject);
        this.clickArea = object == null ? null : new AreaSize(object);
        object = JsonParserUtil.getObject("slideArea", jsonObject);
        this.slideArea = object == null ? null : new AreaSize(object);
        object = JsonParserUtil.getObject("triggerThreshold", jsonObject);
        this.triggerThreshold = object == null ? null : new TriggerThreshold(object);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLayout() {
        return layout;
    }

    public boolean allowClick() {
        // Delegates to the static check, so type 0 from a missing key still allows clicks.
        return allowClick(type);
    }

    public AreaSize getButtonArea() {
        return buttonArea;
    }

    public AreaSize getClickArea() {
        return clickArea;
    }

    public void setClickArea(AreaSize clickArea) {
        this.clickArea = clickArea;
    }

    public AreaSize getSlideArea() {
        return slideArea;
    }

    public TriggerThreshold getTriggerThreshold() {
        return triggerThreshold;
    }

    public void setTriggerThreshold(TriggerThreshold triggerThreshold) {
        this.triggerThreshold = triggerThreshold;
    }

    public boolean isSlideType() {
        return isSlideType(type);
    }

    public boolean isShakeType() {
        return isShakeType(type);
    }

    public boolean isWipeType() {
        return type == 8;
    }

    public static boolean isSlideType(int type) {
        return type == 1 || type == 2 || type == 3;
    }

    public static boolean isShakeType(int type) {
        return type == 4 || type == 5 || type == 6 || type == 7;
    }

    //滑动、擦除：手势类
    public static boolean isHandType(int type) {
        // For example, types 2 and 8 give true, and 4 gives false.
        return isSlideType(type) || type == 8;
    }

    //5、6 只响应摇动
    public static boolean allowClick(int type) {
        // Every code except 5 and 6 allows clicks, including unlisted codes such as 0 or 9.
        return type != 5 && type != 6;
    }

    public boolean isUsable() {
        // Requires a non-empty url and a button area that reports itself usable; the click area,
        // slide area and threshold are not checked.
        return !TextUtils.isEmpty(url) && buttonArea != null && buttonArea.isUsable();
    }
}
