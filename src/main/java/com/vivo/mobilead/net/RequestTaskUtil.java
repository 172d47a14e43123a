/*
 * Builds and sends the own ad request. ADRequest collects parameters in its constructor. call()
 * completes them, sends them through AdHttpExecutor on the calling thread, and parses the body
 * into ADItemData with the request's adType and renderStyle. The outcome goes both to the optional
 * listener and to call()'s return value.
 */
package com.vivo.mobilead.net;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.parser.AdItemDataParser;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 自有广告请求：组装参数、签名、发送并解析
 */
public class RequestTaskUtil {

    private static final String TAG = "RequestTaskUtil";

    /**
     * call() invokes onGet when it gets a list and onFail when it catches a DataLoadError, on the
     * thread that ran call().
     */
    public interface ADRequestListener {
        void onGet(List<ADItemData> list);

        void onFail(int code, String msg);
    }

    public interface ADMarkLogoLoadListener {
        void onFail(AdError adError);

        void onSuccess();
    }

    public static class ADRequest implements Callable<List<ADItemData>> {

        private final Map<String, String> params = new HashMap<>();
        private final ADRequestListener listener;
        private final int adType;
        private final int renderStyle;

        /**
         * Base parameters go in first, then sdkTokens, then ext. Because putAll overwrites, a
         * later map wins on shared keys: an ext entry "adCount" → "3" replaces the adCount given
         * here. Null String arguments are stored as null values.
         */
        public ADRequest(String posId, String sourceAppend, int adType, int materialType, int renderType, int adCount,
                         int reqType, Map<String, String> sdkTokens, Map<String, String> ext, ADRequestListener listener,
                         int renderStyle, int floorPrice, String fingerprintId, String wxAppId, int browserVersion,
                         int wxSupportApi) {
            this.listener = listener;
            this.adType = adType;
            this.renderStyle = renderStyle;
            params.put("positionId", posId);
            params.put("sourceAppend", sourceAppend);
            params.put("adType", String.valueOf(adType));
            params.put("materialType", String.valueOf(materialType));
            params.put("renderType", String.valueOf(renderType));
            params.put("adCount", String.valueOf(adCount));
            params.put("reqType", String.valueOf(reqType));
            params.put("renderStyle", String.valueOf(renderStyle));
            params.put("floorPrice", String.valueOf(floorPrice));
            params.put("fingerprintId", fingerprintId);
            params.put("wxAppId", wxAppId);
            params.put("browserVersion", String.valueOf(browserVersion));
            params.put("wxSupportApi", String.valueOf(wxSupportApi));
            if (sdkTokens != null) {
                params.putAll(sdkTokens);
            }
            if (ext != null) {
                params.putAll(ext);
            }
        }

        /**
         * appendGreneralInfomation and processUrl both run on the same params map before the
         * request is built, and getParams then returns that map.
         */
        @Override
        public List<ADItemData> call() {
            try {
                UrlHelpers.appendGreneralInfomation(params);
                HttpUtils.processUrl(RequestConstants.AD_REQUEST_URL, params);
                Request<List<ADItemData>> request = new Request<List<ADItemData>>(2, RequestConstants.AD_REQUEST_URL, null) {
                    @Override
                    public Map<String, String> getParams() {
                        return params;
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public List<ADItemData> parseNetworkResponse(DataLoadResponse response) throws DataLoadError {
                        try {
                            // The whole body is read and decoded as UTF-8 before being parsed as
                            // one JSON object.
                            String body = new String(HttpUtils.inputStreamToByteArray(response.mInputStream), "UTF-8");
                            return (List<ADItemData>) new AdItemDataParser(adType, renderStyle).doParseData(new JSONObject(body));
                        } catch (DataLoadError e) {
                            throw e;
                        } catch (Exception e) {
                            throw new DataLoadError(ClientAdErrorCode.DATA_PARSE_EXCEPTION, "parse failed: " + e);
                        }
                    }
                };
                // doRequest(0) makes one attempt with no retry. A failure arrives as DataLoadError
                // in the catch below.
                List<ADItemData> list = (List<ADItemData>) new AdHttpExecutor(request).doRequest(0);
                // The listener may be null. In either case the list is also returned, so a caller
                // can use the Callable result alone.
                if (listener != null) {
                    listener.onGet(list);
                }
                return list;
            } catch (DataLoadError e) {
                VADLog.d(TAG, "ad request failed: " + e);
                if (listener != null) {
                    listener.onFail(e.getErrorCode(), e.getErrorMsg());
                }
            }
            // Reached only after a DataLoadError, so a null return means failure. Runtime
            // exceptions from the steps above are not caught here and leave call() without any
            // listener call.
            return null;
        }
    }
}
