/*
 * Checked exception carrying an int code and a message. The message is also passed to Exception.
 * For example, code 3 with msg "timeout" prints as DataLoadError{code=3, msg=timeout}.
 */
package com.vivo.mobilead.net;

/**
 * 网络请求或解析失败
 */
public class DataLoadError extends Exception {

    private final int mErrorCode;
    private final String mErrorMsg;

    public DataLoadError(int errorCode, String errorMsg) {
        super(errorMsg);
        this.mErrorCode = errorCode;
        this.mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    @Override
    public String toString() {
        return "DataLoadError{code=" + mErrorCode + ", msg=" + mErrorMsg + "}";
    }
}
