package com.vivo.mobilead.net;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.StreamUtility;
import com.vivo.mobilead.util.VADLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * 同步执行请求：与 HttpExecutor 相同的连接流程，结果直接返回，失败抛出 DataLoadError
 */
public class AdHttpExecutor extends RequestConstants {

    private static final String TAG = "AdHttpExecutor";
    private final Request mRequest;

    public AdHttpExecutor(Request request) {
        mRequest = request;
    }

    public Object doRequest() throws DataLoadError {
        return doRequest(0);
    }

    /**
     * @param retryTimes 失败后的重试次数
     */
    public Object doRequest(int retryTimes) throws DataLoadError {
        DataLoadError error = null;
        for (int i = 0; i <= retryTimes; i++) {
            try {
                return doRequestOnce();
            } catch (DataLoadError e) {
                error = e;
            }
        }
        throw error;
    }

    private Object doRequestOnce() throws DataLoadError {
        if (VivoAdHelper.from().getContext() != null && NetUtils.isConnectNull(VivoAdHelper.from().getContext())) {
            throw new DataLoadError(40216, "network unavailable");
        }
        if (mRequest.isNeedCiper() && !mRequest.isCiperSuccess()) {
            throw new DataLoadError(402127, "cipher failed");
        }
        int method = mRequest.getMethod();
        String requestBody = null;
        if (method == 2) {
            Uri.Builder builder = new Uri.Builder();
            Map<String, String> params = mRequest.getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        try {
                            builder.appendQueryParameter(URLEncoder.encode(entry.getKey(), mRequest.getParamsEncoding()),
                                    URLEncoder.encode(entry.getValue(), mRequest.getParamsEncoding()));
                        } catch (Exception e) {
                            throw new DataLoadError(40215, "params encode failed: " + e);
                        }
                    }
                }
            }
            requestBody = builder.build().getEncodedQuery();
            if (requestBody == null) {
                requestBody = "";
            }
        }
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            connection = (HttpURLConnection) new URL(mRequest.getUrl()).openConnection();
            if (connection instanceof HttpsURLConnection) {
                HttpUtils.defaultSSL12((HttpsURLConnection) connection);
            }
            connection.setConnectTimeout(mRequest.getConnectTimeout());
            connection.setReadTimeout(mRequest.getConnectTimeout());
            if (method == 2) {
                byte[] body = requestBody.getBytes(mRequest.getParamsEncoding());
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                connection.setRequestMethod("POST");
                outputStream = connection.getOutputStream();
                outputStream.write(body);
                outputStream.flush();
            }
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new DataLoadError(40216, "http status " + responseCode);
            }
            inputStream = connection.getInputStream();
            Object result = mRequest.parseNetworkResponse(
                    new DataLoadResponse(inputStream, HttpUtils.convertHeaders(connection.getHeaderFields())));
            if (result == null) {
                throw new DataLoadError(40216, "empty response");
            }
            return result;
        } catch (DataLoadError e) {
            throw e;
        } catch (Exception e) {
            VADLog.e(TAG, "request failed: " + mRequest.getUrl(), e);
            throw new DataLoadError(40216, "request failed: " + e);
        } finally {
            StreamUtility.closeQuietly(outputStream);
            StreamUtility.closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
