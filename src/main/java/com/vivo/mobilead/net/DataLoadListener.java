/*
 * Callback for one request: success delivers the parsed object, failure a DataLoadError.
 */
package com.vivo.mobilead.net;

/**
 * 请求结果回调
 */
public interface DataLoadListener {
    void onDataLoadSucceeded(Object response);

    void onDataLoadFailed(DataLoadError error);
}
