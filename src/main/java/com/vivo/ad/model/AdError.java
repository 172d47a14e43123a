/*
 * Carries the details of a failed ad request or load: the error code and message, plus the token,
 * request id and show priority that tie the failure to its request. The four-argument constructor
 * delegates to the five-argument one with a null requestId. Setters let callers fill or correct
 * these fields after construction.
 */
package com.vivo.ad.model;

/**
 * <p>广告请求/加载失败的信息</p>
 */
public class AdError {
    private int errorCode;
    private String errorMsg;
    private String requestId;
    private String token;
    /**
     * Holds the caller's array reference as passed, so the getter returns that same array.
     */
    private int[] showPriority;
    private String adId;
    private String materialsIDs;

    public AdError(int errorCode, String errorMsg, String token, int[] showPriority) {
        this(errorCode, errorMsg, null, token, showPriority);
    }

    public AdError(int errorCode, String errorMsg, String requestId, String token, int[] showPriority) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.token = token;
        this.showPriority = showPriority;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int[] getShowPriority() {
        return showPriority;
    }

    public void setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
    }

    public String getADID() {
        return adId;
    }

    public String getMaterialsIDs() {
        return materialsIDs;
    }
}
