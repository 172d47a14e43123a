/*
 * Runs one ad-SDK network request on the calling thread and hands its outcome to a UI Handler.
 * doRequest checks connectivity and the request's cipher state, form-encodes the parameters when
 * the method code is 2, opens the connection through createUrlConnection, writes the body, and
 * asks the Request to parse a 200 response. Each path that finishes normally makes one call to
 * deliverError or deliverResponse. Both post the callback to the Handler, so the Request's
 * delivery methods run on the Handler's thread.
 */
package com.vivo.mobilead.net;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.StreamUtility;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import guard.runtime.strings.decode.impl.StringDecoder;
import guard.runtime.strings.decode.impl.StringDecryptorAlt;

public class HttpExecutor extends RequestConstants {

    private static final String TAG = null;
    /**
     * Supplies the URL, method code, parameters, encoding, cipher flags, the response parser and
     * the delivery callbacks; doRequest dereferences it without a null check.
     */
    private Request mRequest;
    /**
     * Thread target for delivery callbacks; if null, results and errors are dropped.
     */
    private Handler mUIHandler;

    /**
     * Only stores the references; nothing runs until performRequest or doRequest is called.
     */
    public HttpExecutor(Request request, Handler uiHandler) {
        mRequest = request;
        mUIHandler = uiHandler;
    }

    /**
     * Passes the flag straight through to doRequest.
     */
    public void performRequest(boolean isSync) {
        doRequest(isSync);
    }

    /**
     * Blocks the caller for the connect, upload and read, each bounded by the 10000 ms timeouts
     * below.
     */
    public void doRequest(boolean isSync) {
        // 检查网络状态
        if (VivoAdHelper.from().getContext() != null && NetUtils.isConnectNull(VivoAdHelper.from().getContext())) {
            // Reached only when a context exists and reports no connection; with a null context
            // the check is skipped and the request goes ahead.
            deliverError(new DataLoadError(ClientAdErrorCode.NET_ERROR, StringDecryptorAlt.decode(new byte[]{}, 100)));
            return;
        }
        String url = mRequest.getUrl();
        // 加解密错误
        if (mRequest.isNeedCiper() && !mRequest.isCiperSuccess()) {
            // A request that needs a cipher but failed it is rejected before any connection is
            // opened.
            deliverError(new DataLoadError(ClientAdErrorCode.CIPER_ERROR, StringDecoder.decode(new byte[]{}, 46)));
            return;
        }
        // Code 2 sends the parameters as a body, code 1 only sets a request method, and any other
        // value keeps the connection's default method.
        int method = mRequest.getMethod();
        Uri.Builder builder = new Uri.Builder();
        if (method == 2) {//POST
            Map<String, String> params = mRequest.getParams();
            // A null map is treated as empty.
            if (params == null) {
                params = new HashMap<>();
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with an empty or null key or value are dropped silently, e.g. {a:"1",
                // b:""} sends only a=1.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    VADLog.d(StringDecoder.decode(new byte[]{}, 0), StringDecryptorAlt.decode(new byte[]{}, 109) + key + StringDecoder.decode(new byte[]{}, 234) + value.length() + StringDecoder.decode(new byte[]{}, 16) + value);
                    try {
                        // appendQueryParameter encodes again, so a space becomes + here and %2B in
                        // the final body.
                        key = URLEncoder.encode(key, StringDecoder.decode(new byte[]{}, 108));
                        value = URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 130));
                        VADLog.d(StringDecryptorAlt.decode(new byte[]{}, 212), StringDecryptorAlt.decode(new byte[]{}, 161) + value.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An encoding failure aborts the whole request with code 40215 before any
                        // connection is made.
                        deliverError(new DataLoadError(40215, StringDecryptorAlt.decode(new byte[]{}, 211)));
                        return;
                    }
                    builder.appendQueryParameter(key, value);
                }
            }
        }
        // Joins the kept pairs as key=value&key=value.
        String requestBody = builder.build().getEncodedQuery();
        Map<String, String> responseHeaders = new HashMap<>();
        VADLog.d(StringDecryptorAlt.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 220) + url);
        HttpURLConnection urlConnection = null;
        InputStream responseStream = null;
        OutputStream outputStream = null;
        BufferedOutputStream bos = null;
        Object responseResult = null;
        // 记录请求结束的方式，用于关闭资源失败时的日志
        boolean completed = false;
        // Records the caught exception so the cleanup logging can tell how the try block ended.
        Exception failure = null;
        try {
            //1、创建请求连接
            urlConnection = createUrlConnection(url);
            //2、设置连接参数
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            //3、根据method，设置请求方式（get/post）
            if (method == 2) {
                urlConnection.setDoOutput(true);
                // Fixed-length mode streams the body without buffering it and expects exactly this
                // many bytes to be written.
                urlConnection.setFixedLengthStreamingMode(requestBody.getBytes().length);
                urlConnection.setRequestMethod(StringDecryptorAlt.decode(new byte[]{}, 193));
                outputStream = urlConnection.getOutputStream();
                bos = new BufferedOutputStream(outputStream);
                bos.write(requestBody.getBytes(mRequest.getParamsEncoding()));
                bos.flush();
                // Closed and nulled right after the write so the finally block does not close them
                // a second time.
                bos.close();
                outputStream.close();
                bos = null;
                outputStream = null;
            } else if (method == 1) {
                urlConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 173));
            }
            //4、连接并获取response
            responseHeaders = HttpUtils.convertHeaders(urlConnection.getHeaderFields());
            int responseCode = urlConnection.getResponseCode();
            // Any status other than 200 leaves responseResult null, which ends in error 40216
            // below.
            if (responseCode != HttpURLConnection.HTTP_OK) {
            } else {
                responseStream = urlConnection.getInputStream();
                try {
                    // Parsing reads the stream while the connection is still open; it is only
                    // released in finally.
                    responseResult = mRequest.parseNetworkResponse(new DataLoadResponse(responseStream, responseHeaders));
                } catch (DataLoadError e) {
                    VADLog.e(StringDecryptorAlt.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 96) + e);
                    // A parse failure is logged and then reported the same way as a non-200
                    // status.
                    responseResult = null;
                }
            }
            boolean isCDN = false;
            VADLog.d(StringDecryptorAlt.decode(new byte[]{}, 104), StringDecryptorAlt.decode(new byte[]{}, 183) + isCDN);
            completed = true;
        } catch (EOFException e) {
            // Exceptions are only logged here; the null result turns them into error 40216 after
            // cleanup.
            failure = e;
            e.printStackTrace();
        } catch (IOException e) {
            failure = e;
            e.printStackTrace();
        } catch (Exception e) {
            failure = e;
            e.printStackTrace();
        } finally {
            // 关闭资源
            try {
                // Cleanup runs on every outcome; a failure while closing is only logged, with the
                // message chosen by how the request ended.
                StreamUtility.closeQuietly(bos);
                StreamUtility.closeQuietly(outputStream);
                StreamUtility.closeQuietly(responseStream);
                if (urlConnection != null) urlConnection.disconnect();
            } catch (Exception ex) {
                if (completed) {
                    VADLog.e(StringDecryptorAlt.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 154) + ex);
                } else if (failure instanceof EOFException) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 126) + ex);
                } else if (failure instanceof IOException) {
                    VADLog.e(StringDecryptorAlt.decode(new byte[]{}, 65), StringDecryptorAlt.decode(new byte[]{}, 80) + ex);
                } else if (failure != null) {
                    VADLog.e(StringDecryptorAlt.decode(new byte[]{}, 91), StringDecryptorAlt.decode(new byte[]{}, 173) + ex);
                } else {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 214), StringDecryptorAlt.decode(new byte[]{}, 114) + ex);
                }
            }
        }
        //处理结果
        if (responseResult == null) {
            // A null result covers non-200 status, parse failure and any exception alike, so
            // callers see one error code for all three.
            deliverError(new DataLoadError(40216, StringDecryptorAlt.decode(new byte[]{}, 101)));
        } else {
            deliverResponse(responseResult);
        }
    }

    /**
     * openConnection does not connect; the connection opens later, when headers or streams are
     * first requested.
     */
    private HttpURLConnection createUrlConnection(String url) throws IOException {
        URL urlObject = new URL(url);
        HttpURLConnection urlConnection = (HttpURLConnection) urlObject.openConnection();
        if (urlConnection instanceof HttpsURLConnection) {
            // Only HTTPS connections are passed to HttpUtils.defaultSSL12; plain HTTP ones are
            // returned as opened.
            HttpUtils.defaultSSL12((HttpsURLConnection) urlConnection);
        }
        return urlConnection;
    }

    private void deliverError(final DataLoadError error) {
        // If the Request or Handler is null, the error is silently dropped.
        if (mRequest != null && mUIHandler != null) {
            mUIHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Runs on the Handler's thread through SafeRunnable's safelyRun.
                    mRequest.deliveryError(error);
                }
            });
        }
    }

    private void deliverResponse(final Object response) {
        // Same guard as deliverError: no Handler means no callback.
        if (mRequest != null && mUIHandler != null) {
            mUIHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    mRequest.deliveryResponse(response);
                }
            });
        }
    }

}
