/*
 * Parses the per-ad configuration object from server JSON in one constructor pass and exposes it
 * through getters only. Scalar settings are copied directly, a few with explicit default
 * arguments. The e-commerce entries, trigger actions and click-reward styles become collections.
 * Each of those three collections is created only when the parser returns a non-null array or
 * object for its key, so its getter returns null, not an empty collection, otherwise.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>服务端随广告下发的配置</p>
 */
public class AdConfig implements Serializable {
    private int spRenderType;
    private int interstitialStyle;
    private int activityControl;
    private int clickableCtl;
    private int autoDownloadCtl;
    private int monetVideoPlayType;
    private String installText;
    /**
     * Stored as a boolean that is true only when the JSON int is 1.
     */
    private boolean transDld;
    private int showActiveReminder;
    private int activeReminderInterval;
    private int inAdPage;
    private int notInAdPage;
    private int clickRewardStyleType;
    private int showContentIncentiveAdType;
    private int playEndInteraction;
    private int playPercentCloseBtn;
    private int videoLoadCloseBtn;
    private int incentiveVideoGetRewardSec;
    private long h5CloseBtnDelayShowTime;
    private boolean triggerClickAfterSlide;
    private int iconRequestInterval;
    private long adCacheEffectiveTime;
    private String boxTitle;
    private ButtonStyle buttonStyle;
    //电商样式，按 targetType 存放
    private HashMap<Integer, ECommerce> eCommerceList;
    /**
     * Raw values keyed by trigger name, kept as whatever JSONObject.opt returns; nested JSON stays
     * as org.json objects and is not turned into model types.
     */
    private HashMap<String, Object> trigActionMap;
    /**
     * One entry for each JSON object in clickRewardStyles, in array order.
     */
    private List<RetentionPopWinStyleConfig> clickRewardStyleList;

    public AdConfig(JSONObject jsonObject) {
        this.spRenderType = JsonParserUtil.getInt("spRenderType", jsonObject);
        this.interstitialStyle = JsonParserUtil.getInt("interstitialStyle", jsonObject);
        this.activityControl = JsonParserUtil.getInt("activityControl", jsonObject);
        this.clickableCtl = JsonParserUtil.getInt("clickableCtl", jsonObject);
        this.autoDownloadCtl = JsonParserUtil.getInt("autoDownloadCtl", jsonObject);
        this.monetVideoPlayType = JsonParserUtil.getInt("monetVideoPlayType", jsonObject);
        this.installText = JsonParserUtil.getString("installText", jsonObject);
        this.transDld = JsonParserUtil.getInt("transDld", jsonObject) == 1;
        this.showActiveReminder = JsonParserUtil.getInt("showActiveReminder", jsonObject);
        this.activeReminderInterval = JsonParserUtil.getInt("activeReminderInterval", jsonObject);
        this.inAdPage = JsonParserUtil.getInt("inAdPage", jsonObject);
        this.notInAdPage = JsonParserUtil.getInt("notInAdPage", jsonObject);
        this.clickRewardStyleType = JsonParserUtil.getInt("clickRewardStyleType", jsonObject);
        this.showContentIncentiveAdType = JsonParserUtil.getInt("showContentIncentiveAdType", jsonObject);
        this.playEndInteraction = JsonParserUtil.getInt("playEndInteraction", jsonObject);
        // The defaults passed here are 80, then 5 for videoLoadCloseBtn and 30 for
        // incentiveVideoGetRewardSec; most other int settings pass no default.
        this.playPercentCloseBtn = JsonParserUtil.getInt("playPercentCloseBtn", jsonObject, 80);
        this.videoLoadCloseBtn = JsonParserUtil.getInt("videoLoadCloseBtn", jsonObject, 5);
        this.incentiveVideoGetRewardSec = JsonParserUtil.getInt("incentiveVideoGetRewardSec", jsonObject, 30);
        // Read with getLong, like adCacheEffectiveTime, unlike the int settings around it.
        this.h5CloseBtnDelayShowTime = JsonParserUtil.getLong("h5CloseBtnDelayShowTime", jsonObject);
        // The call passes 1 as the default, and any value other than 1 turns the flag off; for
        // example, 0 gives false.
        this.triggerClickAfterSlide = JsonParserUtil.getInt("triggerClickAfterSlide", jsonObject, 1) == 1;
        this.iconRequestInterval = JsonParserUtil.getInt("iconRequestInterval", jsonObject);
        this.adCacheEffectiveTime = JsonParserUtil.getLong("adCacheEffectiveTime", jsonObject);
        this.boxTitle = JsonParserUtil.getString("boxTitle", jsonObject);
        JSONObject object = JsonParserUtil.getObject("buttonStyle", jsonObject);
        this.buttonStyle = object == null ? null : new ButtonStyle(object);
        JSONArray array = JsonParserUtil.getJSONArray("eCommerce", jsonObject);
        if (array != null) {
            // Keyed by targetType, so a later entry with the same targetType replaces an earlier
            // one. For example, targets 1, 2, 1 leave two map entries, and the third entry's
            // object is kept for 1.
            this.eCommerceList = new HashMap<Integer, ECommerce>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    ECommerce eCommerce = new ECommerce(item);
                    this.eCommerceList.put(eCommerce.getTargetType(), eCommerce);
                }
            }
        }
        object = JsonParserUtil.getObject("trigActions", jsonObject);
        if (object != null) {
            this.trigActionMap = new HashMap<String, Object>();
            // Copies each top-level key of trigActions with its value as opt returns it.
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                this.trigActionMap.put(key, object.opt(key));
            }
        }
        array = JsonParserUtil.getJSONArray("clickRewardStyles", jsonObject);
        if (array != null) {
            // Created before the loop, so an array with no object entries still gives an empty,
            // non-null list.
            this.clickRewardStyleList = new ArrayList<RetentionPopWinStyleConfig>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    this.clickRewardStyleList.add(new RetentionPopWinStyleConfig(item));
                }
            }
        }
    }

    public int getSpRenderType() {
        return spRenderType;
    }

    public int getInterstitialStyle() {
        return interstitialStyle;
    }

    public int getActivityControl() {
        return activityControl;
    }

    public int getClickableCtl() {
        return clickableCtl;
    }

    public int getAutoDownloadCtl() {
        return autoDownloadCtl;
    }

    public int getMonetVideoPlayType() {
        return monetVideoPlayType;
    }

    public String getInstallText() {
        return installText;
    }

    public boolean isTransDld() {
        return transDld;
    }

    public int getShowActiveReminder() {
        return showActiveReminder;
    }

    //秒
    public int getActiveReminderInterval() {
        return activeReminderInterval;
    }

    public int getInAdPage() {
        return inAdPage;
    }

    public int getNotInAdPage() {
        return notInAdPage;
    }

    public int getClickRewardStyleType() {
        return clickRewardStyleType;
    }

    public int getShowContentIncentiveAdType() {
        return showContentIncentiveAdType;
    }

    public int getPlayEndInteraction() {
        return playEndInteraction;
    }

    public int getPlayPercentCloseBtn() {
        return playPercentCloseBtn;
    }

    public int getVideoLoadCloseBtn() {
        return videoLoadCloseBtn;
    }

    public int getIncentiveVideoGetRewardSec() {
        return incentiveVideoGetRewardSec;
    }

    public long getH5CloseBtnDelayShowTime() {
        return h5CloseBtnDelayShowTime;
    }

    public boolean isTriggerClickAfterSlide() {
        return triggerClickAfterSlide;
    }

    public int getIconRequestInterval() {
        return iconRequestInterval;
    }

    public long getAdCacheEffectiveTime() {
        return adCacheEffectiveTime;
    }

    public String getBoxTitle() {
        return boxTitle;
    }

    public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    public HashMap<Integer, ECommerce> getECommerceList() {
        // Returns the internal map itself, null when the JSON had no eCommerce array; changes made
        // through it alter this config.
        return eCommerceList;
    }

    public HashMap<String, Object> getTrigActionMap() {
        return trigActionMap;
    }

    public List<RetentionPopWinStyleConfig> getClickRewardStyleList() {
        return clickRewardStyleList;
    }
}
