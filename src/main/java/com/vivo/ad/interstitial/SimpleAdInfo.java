/*
 * Plain holder of the values an interstitial dialog shows. It carries flags for the kind of ad
 * (app, rpk, appointment, deeplink, rpk deeplink), the style and material type, the ad mark's
 * logo, text and tag, whether feedback is offered, and the app's icon, ad image, title and
 * description. Fields that are never set keep Java's defaults: false for flags, 0 for numbers,
 * null for strings and bitmaps.
 */
package com.vivo.ad.interstitial;

import android.graphics.Bitmap;

/**
 * 插屏弹窗展示所需的广告信息
 */
public class SimpleAdInfo {

    private boolean isAppAd;
    private boolean isRpkAd;
    private boolean isAppointmentAd;
    /**
     * Stored as given, with no range check.
     */
    private int adStyle;
    private String adTag;
    /**
     * The logo is kept as a string and the ad mark text in adText.
     */
    private String adLogo;
    private String adText;
    private boolean isDeeplink;
    private boolean isRpkDeeplink;
    /**
     * Stored as given, with no range check.
     */
    private int materialType;
    private boolean hasFeedback;
    /**
     * The app icon can be held both as a decoded bitmap and as a URL; each has its own setter, and
     * neither replaces the other.
     */
    private Bitmap appIconBitmap;
    private String appIconUrl;
    /**
     * A flag set alongside appIconUrl; nothing in this class ties the two together.
     */
    private boolean isGifAppIconUrl;
    /**
     * The ad's own image, held apart from the app icon.
     */
    private Bitmap adBitmap;
    /**
     * The title and description are plain strings and may stay null if never set.
     */
    private String appTitle;
    private String appDesc;

    public boolean isAppAd() {
        return isAppAd;
    }

    public void setAppAd(boolean appAd) {
        isAppAd = appAd;
    }

    public boolean isRpkAd() {
        return isRpkAd;
    }

    public void setRpkAd(boolean rpkAd) {
        isRpkAd = rpkAd;
    }

    public boolean isAppointmentAd() {
        return isAppointmentAd;
    }

    public void setAppointmentAd(boolean appointmentAd) {
        isAppointmentAd = appointmentAd;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }


    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public String getAdText() {
        return adText;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public boolean isDeeplink() {
        return isDeeplink;
    }

    public void setDeeplink(boolean deeplink) {
        isDeeplink = deeplink;
    }


    public void setRpkDeeplink(boolean rpkDeeplink) {
        isRpkDeeplink = rpkDeeplink;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }


    public void setHasFeedback(boolean hasFeedback) {
        this.hasFeedback = hasFeedback;
    }

    public Bitmap getAppIconBitmap() {
        return appIconBitmap;
    }

    public void setAppIconBitmap(Bitmap appIconBitmap) {
        this.appIconBitmap = appIconBitmap;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public boolean isGifAppIconUrl() {
        return isGifAppIconUrl;
    }

    public void setGifAppIconUrl(boolean gifAppIconUrl) {
        isGifAppIconUrl = gifAppIconUrl;
    }

    public Bitmap getAdBitmap() {
        return adBitmap;
    }

    public void setAdBitmap(Bitmap adBitmap) {
        this.adBitmap = adBitmap;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }
}
