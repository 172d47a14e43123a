/*
 * Holds the look and texts of the splash ad's click button: font colour and size, two spacings,
 * and the installed, uninstalled and confirm texts. An instance is either built empty and filled
 * through setters, or read from a JSON object. Every field stays writable after construction, so a
 * parsed config can still be adjusted field by field.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <p>开屏点击按钮的样式与文案</p>
 */
public class SplashBtnConfig implements Serializable {
    private String fontColor;
    private int fontSize;
    private int copyWritingSpacingUd;
    private int copyWritingSpacingLr;
    private String installedText;
    private String uninstalledText;
    private String sureText;

    /**
     * Leaves every field at its Java default, null for the texts and colour and 0 for the sizes,
     * until the setters fill them.
     */
    public SplashBtnConfig() {
    }

    public SplashBtnConfig(JSONObject jsonObject) {
        // The colour is kept as the raw string from JSON and is not parsed here.
        this.fontColor = JsonParserUtil.getString("fontColor", jsonObject);
        this.fontSize = JsonParserUtil.getInt("fontSize", jsonObject);
        // The JSON keys are spacingUd and spacingLr, shorter than the field names, so renaming the
        // fields must keep these keys.
        this.copyWritingSpacingUd = JsonParserUtil.getInt("spacingUd", jsonObject);
        this.copyWritingSpacingLr = JsonParserUtil.getInt("spacingLr", jsonObject);
        // Both texts are stored; this class does not choose between them.
        this.installedText = JsonParserUtil.getString("installedText", jsonObject);
        this.uninstalledText = JsonParserUtil.getString("uninstalledText", jsonObject);
        this.sureText = JsonParserUtil.getString("sureText", jsonObject);
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getCopyWritingSpacingUd() {
        return copyWritingSpacingUd;
    }

    public void setCopyWritingSpacingUd(int copyWritingSpacingUd) {
        this.copyWritingSpacingUd = copyWritingSpacingUd;
    }

    public int getCopyWritingSpacingLr() {
        return copyWritingSpacingLr;
    }

    public void setCopyWritingSpacingLr(int copyWritingSpacingLr) {
        this.copyWritingSpacingLr = copyWritingSpacingLr;
    }

    public String getInstalledText() {
        return installedText;
    }

    public void setInstalledText(String installedText) {
        this.installedText = installedText;
    }

    public String getUninstalledText() {
        return uninstalledText;
    }

    public void setUninstalledText(String uninstalledText) {
        this.uninstalledText = uninstalledText;
    }

    public String getSureText() {
        return sureText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }
}
