/*
 * Base for network requests. It holds the method, URL, connect timeout, listener and cipher flags,
 * and hands itself to HttpExecutor to run. Subclasses supply request parameters and turn a
 * DataLoadResponse into T. Results and errors reach the listener through deliveryResponse and
 * deliveryError, which do nothing once cancel() has cleared the listener.
 */
package com.vivo.mobilead.net;

import android.os.Handler;

import java.util.Map;

import stringcrypt.runtime.core.decode.helper.StringDecryptorAlt;

public abstract class Request<T> extends RequestConstants {
    private static final String DEFAULT_PARAMS_ENCODING = null;
    private boolean mIsCancel = false;
    private int mConnectTimeout = 10000;

    /**
     * These flags are volatile so that a value written on one thread is seen by other threads
     * without locking.
     */
    private volatile boolean needCiper = false;
    private volatile boolean ciperSuccess = false;
    private final int mMethod;
    public DataLoadListener mListener;
    private final String mUrl;

    public Request(int method, String url, DataLoadListener listener) {
        this.mMethod = method;
        this.mUrl = url;
        this.mListener = listener;
    }

    public void cancel() {
        this.mIsCancel = true;
        this.mListener = null;
    }

    public void deliveryError(DataLoadError error) {
        // The listener is copied into a local first. A concurrent cancel() that nulls the field
        // then cannot cause a NullPointerException between the null check and the call.
        DataLoadListener listener = this.mListener;
        if (listener != null) {
            listener.onDataLoadFailed(error);
        }
    }

    public void deliveryResponse(T response) {
        // Same local copy as in deliveryError, for the same reason.
        DataLoadListener listener = this.mListener;
        if (listener != null) {
            listener.onDataLoadSucceeded(response);
        }
    }

    public int getConnectTimeout() {
        return this.mConnectTimeout;
    }

    public int getMethod() {
        return this.mMethod;
    }

    public abstract Map<String, String> getParams();

    public String getParamsEncoding() {
        return StringDecryptorAlt.decode(new byte[]{}, 247);
    }

    public String getUrl() {
        return this.mUrl;
    }

    public boolean isCiperSuccess() {
        return this.ciperSuccess;
    }

    public boolean isNeedCiper() {
        return this.needCiper;
    }

    public void performRequest(Handler handler) {
        performRequest(handler, false);
    }

    public abstract T parseNetworkResponse(DataLoadResponse dataLoadResponse) throws DataLoadError;

    /**
     * preReport is passed unchanged to HttpExecutor.performRequest. The single-argument overload
     * passes false.
     */
    public void performRequest(Handler handler, boolean preReport) {
        if (this.mIsCancel) {
            deliveryError(new DataLoadError(40215, StringDecryptorAlt.decode(new byte[]{}, 244)));
        }
        new HttpExecutor(this, handler).performRequest(preReport);
    }

    public void setCiperSuccess(boolean success) {
        this.ciperSuccess = success;
    }

    /**
     * The timeout is in milliseconds and defaults to 10000.
     */
    public void setConnectTimeout(int timeout) {
        this.mConnectTimeout = timeout;
    }

    public void setNeedCiper(boolean needCiper) {
        this.needCiper = needCiper;
    }
}
