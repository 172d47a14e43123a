/*
 * Extends the base app info with download details. The super constructor parses its shared keys
 * first, then this class reads its own keys from the same JSON object. Values are fixed after
 * construction and read through getters. Permission names arrive as a list, jumpH5 and direction
 * stay ints, and to2Google becomes a boolean.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * <p>下载类广告的应用信息（六要素、下载地址等）</p>
 */
public class NormalAppInfo extends AppAdInfo {
    private String versionName;
    private long size;
    private String developer;
    private String downloadUrl;
    /**
     * Kept as text rather than a number, so the getter returns it exactly as sent.
     */
    private String downloadCount;
    private float score;
    private String encryptParam;
    private String appointmentPackage;
    private String privacyPolicyUrl;
    private List<String> permissionList;
    private int jumpH5;
    private int direction;
    private boolean to2Google;

    public NormalAppInfo(JSONObject jsonObject) {
        // Java requires this call first; the base class reads its own keys from the same object.
        super(jsonObject);
        this.versionName = JsonParserUtil.getString("versionName", jsonObject);
        this.size = JsonParserUtil.getLong("size", jsonObject);
        this.developer = JsonParserUtil.getString("developer", jsonObject);
        this.downloadUrl = JsonParserUtil.getString("downloadUrl", jsonObject);
        this.downloadCount = JsonParserUtil.getString("downloadCount", jsonObject);
        // Read with an explicit 0f default.
        this.score = JsonParserUtil.getFloat("score", jsonObject, 0f);
        this.encryptParam = JsonParserUtil.getString("encryptParam", jsonObject);
        this.appointmentPackage = JsonParserUtil.getString("appointmentPackage", jsonObject);
        this.privacyPolicyUrl = JsonParserUtil.getString("privacyPolicyUrl", jsonObject);
        // Read from the "permissions" key, not "permissionList", into a string list.
        this.permissionList = JsonParserUtil.getStringArray("permissions", jsonObject);
        this.jumpH5 = JsonParserUtil.getInt("jumpH5", jsonObject);
        this.direction = JsonParserUtil.getInt("direction", jsonObject);
        // Only the int 1 sets the flag that is2Google returns.
        this.to2Google = JsonParserUtil.getInt("to2Google", jsonObject) == 1;
    }

    public String getVersionName() {
        return versionName;
    }

    //字节
    public long getSize() {
        return size;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public float getScore() {
        return score;
    }

    public String getEncryptParam() {
        return encryptParam;
    }

    public String getAppointmentPackage() {
        return appointmentPackage;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }

    public int getJumpH5() {
        return jumpH5;
    }

    public int getDirection() {
        return direction;
    }

    public boolean is2Google() {
        return to2Google;
    }
}
