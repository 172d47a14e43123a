/*
 * Carries an ad error, a numeric code and a message, to the media. Both are fixed at construction.
 */
package com.vivo.mobilead.unified.base;

/**
 * 交给媒体的错误信息
 */
public class VivoAdError {
    private int code;
    private String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // For example, code 1 with message "timeout" prints as VivoAdError{code=1, msg='timeout'}.
        return "VivoAdError{code=" + code + ", msg='" + msg + "'}";
    }
}
