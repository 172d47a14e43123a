/*
 * Sends a one-shot report request to a URL and returns whether the server answered with a status
 * from 200 to 399. Network availability is checked first. A connection is then opened, with TLS
 * setup for HTTPS, and configured with fixed timeouts and a header carrying PrivacyHelper's UA
 * value. The connection is disconnected in the finally block. Each caught failure is logged and
 * leaves the result false instead of propagating.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.StreamUtility;
import com.vivo.mobilead.util.VADLog;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import stringcrypt.runtime.core.decode.helper.StringDecoder;
import stringcrypt.runtime.core.decode.helper.StringDecryptorAlt;

public class ReporterUrlConnection extends RequestConstants {
    private static final String TAG = null;

    /**
     * openConnection() does not connect yet, so HTTPS connections get HttpUtils.defaultSSL12
     * applied before any configuration or I/O happens.
     */
    private HttpURLConnection createUrlConnection(URL url) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        if (httpURLConnection instanceof HttpsURLConnection) {
            HttpUtils.defaultSSL12((HttpsURLConnection) httpURLConnection);
        }
        return httpURLConnection;
    }

    public boolean doRequestReport(String url) {
        boolean result = false;
        // Returns false at once when a context exists and NetUtils reports no connection. With a
        // null context the check is skipped and the request is still attempted.
        if (VivoAdHelper.from().getContext() != null && NetUtils.isConnectNull(VivoAdHelper.from().getContext())) {
            return result;
        }
        URL urlObject = null;
        HttpURLConnection httpURLConnection = null;
        try {
            urlObject = new URL(url);
            httpURLConnection = createUrlConnection(urlObject);

            // Both timeouts are 10000 ms, so an unresponsive server can block the calling thread
            // for roughly 20 seconds in total.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setDoOutput(false);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod(StringDecryptorAlt.decode(new byte[]{}, 159));
            httpURLConnection.setRequestProperty(StringDecryptorAlt.decode(new byte[]{}, 210), PrivacyHelper.from().getVivoUa());

            // getResponseCode() performs the actual connect and send. The response body is never
            // read.
            int responseCode = httpURLConnection.getResponseCode();
            VADLog.d(StringDecryptorAlt.decode(new byte[]{}, 134), StringDecryptorAlt.decode(new byte[]{}, 214) + responseCode);
            // Redirects count as success. For example, 302 returns true while 404 returns false.
            if (responseCode >= 200 && responseCode <= 399) {
                result = true;
            }
        } catch (EOFException e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 124), e);
        } catch (IOException e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 131), e);
        } catch (Exception e) {
            VADLog.e(StringDecryptorAlt.decode(new byte[]{}, 115), StringDecryptorAlt.decode(new byte[]{}, 130), e);
        } finally {
            try {
                StreamUtility.closeQuietly(new Closeable[]{null});
                StreamUtility.closeQuietly(new Closeable[]{null});
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (final Exception e) {
                VADLog.e(StringDecryptorAlt.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 76) + e);
            }
        }
        return result;
    }
}
