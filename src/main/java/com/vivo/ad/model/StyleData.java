/*
 * Holds an ad style read from a JSON object. The constructor keeps the raw JSON text and reads a
 * style id, a template id, portrait and landscape URLs and view types, a wait time and widget
 * fields through JsonParserUtil. Each key name comes from a decode call at runtime. After
 * construction, callers set the direction, the direction-match flag and the load flag. getUrl and
 * getViewType then return the portrait or landscape value for the current direction.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import guard.guard.guard.text.text.StringCipher;
import guard.guard.guard.text.text.StringDecoder;

public class StyleData implements Serializable {
    public static final int LANDSCAPE = 2;
    public static final int PORTRAIT = 1;
    private boolean mDirectionMatch;
    private String mDynamicConfigValue;
    private String mLUrl;
    private String mLViewType;
    private boolean mLoadSuccess;
    private String mPUrl;
    private String mPViewType;
    private String mStr;
    private String mStyleId;
    /**
     * Expected to hold PORTRAIT or LANDSCAPE. Any other value makes getUrl and getViewType return
     * an empty string and makes both direction checks return false.
     */
    private int mStyleDirection;
    private String mTemplateId;
    private long mWaitStyleTime;
    private int showStyleType;
    private String h5WidgetUrl;
    private int widgetAppearTime;

    public StyleData(JSONObject object) {
        this.mLoadSuccess = false;
        // Set to an empty string first. The parse below then overwrites it with whatever the
        // lookup returns.
        this.mDynamicConfigValue = "";
        // Starts as portrait, so the portrait URL and view type are served until setStyleDirection
        // is called.
        this.mStyleDirection = PORTRAIT;
        this.mDirectionMatch = true;
        // Keeps the whole JSON text, so getStr can hand back the unparsed style later.
        this.mStr = object.toString();
        this.mStyleId = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 205), object);
        this.mTemplateId = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 255), object);
        this.mPUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 195), object);
        this.mLUrl = JsonParserUtil.getString(StringCipher.decode(new byte[]{}, 6), object);
        // Read with 0L passed as the fallback, so the wait time reads as 0 when the key is
        // missing.
        this.mWaitStyleTime = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 21), object, 0L);
        this.mLViewType = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 143), object);
        this.mPViewType = JsonParserUtil.getString(StringCipher.decode(new byte[]{}, 241), object);
        this.mDynamicConfigValue = JsonParserUtil.getString(StringCipher.decode(new byte[]{}, 233), object);
        this.showStyleType = JsonParserUtil.getInt(StringCipher.decode(new byte[]{}, 174), object, 0);
        this.h5WidgetUrl = JsonParserUtil.getString(StringCipher.decode(new byte[]{}, 140), object);
        // Read with 5 passed as the fallback, unlike the other integer field, which falls back to
        // 0.
        this.widgetAppearTime = JsonParserUtil.getInt(StringCipher.decode(new byte[]{}, 58), object, 5);
    }

    public String getDynamicConfigValue() {
        return this.mDynamicConfigValue;
    }

    public String getH5WidgetUrl() {
        return this.h5WidgetUrl;
    }

    public String getLUrl() {
        return this.mLUrl;
    }

    public String getLViewType() {
        return this.mLViewType;
    }

    public String getPUrl() {
        return this.mPUrl;
    }

    public String getPViewType() {
        return this.mPViewType;
    }

    public int getShowStyleType() {
        int styleType = 1;
        this.showStyleType = 1;
        return styleType;
    }

    public String getStr() {
        return this.mStr;
    }

    public int getStyleDirection() {
        return this.mStyleDirection;
    }

    public String getStyleId() {
        return this.mStyleId;
    }

    public String getTemplateId() {
        return this.mTemplateId;
    }

    public String getUrl() {
        // For example, a direction of 2 returns mLUrl, 1 returns mPUrl, and 3 falls through both
        // checks to an empty string.
        int direction = this.mStyleDirection;
        if (direction == PORTRAIT) {
            return this.mPUrl;
        }
        return direction == LANDSCAPE ? this.mLUrl : "";
    }

    public String getViewType() {
        // Chooses by direction in the same way as getUrl, so the URL and the view type always come
        // from the same orientation.
        int direction = this.mStyleDirection;
        if (direction == PORTRAIT) {
            return this.mPViewType;
        }
        return direction == LANDSCAPE ? this.mLViewType : "";
    }

    public long getWaitStyleTime() {
        return this.mWaitStyleTime;
    }

    public int getWidgetAppearTime() {
        return this.widgetAppearTime;
    }

    public boolean isDirectionMatch() {
        return this.mDirectionMatch;
    }

    public boolean isLandscapeStyleDirection() {
        if (this.mStyleDirection == LANDSCAPE) {
            return true;
        }
        return false;
    }

    public boolean isLoadSuccess() {
        return this.mLoadSuccess;
    }

    public boolean isPortraitStyleDirection() {
        if (this.mStyleDirection == PORTRAIT) {
            return true;
        }
        return false;
    }

    public void setDirectionMatch(boolean directionMatch) {
        this.mDirectionMatch = directionMatch;
    }

    public void setLoadSuccess(boolean loadSuccess) {
        this.mLoadSuccess = loadSuccess;
    }

    /**
     * Takes the value as given without checking it, so anything other than 1 or 2 leaves no URL or
     * view type to return.
     */
    public void setStyleDirection(int styleDirection) {
        this.mStyleDirection = styleDirection;
    }
}
