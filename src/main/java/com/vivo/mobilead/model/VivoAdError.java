/*
 * Pairs a message with a code for an internal failure. It has no setters, and ImageRequestInfo
 * carries one when an image load fails.
 */
package com.vivo.mobilead.model;

/**
 * SDK 内部（素材、图片加载等）的失败信息
 */
public class VivoAdError {
    private String errorMsg;
    private int errorCode;

    public VivoAdError(String errorMsg, int errorCode) {
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
