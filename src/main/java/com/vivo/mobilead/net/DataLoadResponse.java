/*
 * Holds one response's body stream and headers. RequestTaskUtil's parseNetworkResponse reads the
 * stream to its end.
 */
package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

/**
 * 网络响应：数据流和响应头
 */
public class DataLoadResponse {
    public InputStream mInputStream;
    public Map<String, String> mHeaders;

    public DataLoadResponse(InputStream inputStream, Map<String, String> headers) {
        this.mInputStream = inputStream;
        this.mHeaders = headers;
    }
}
