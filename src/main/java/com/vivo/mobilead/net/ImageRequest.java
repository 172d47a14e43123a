/*
 * Downloads a resource and stores its response stream through MaterialHelper, keyed by the request
 * URL. The result only reports whether the save succeeded. Parsing is serialized on a class-wide
 * lock.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.marterial.MaterialHelper;

import java.util.Map;

import stringcrypt.runtime.core.decode.helper.StringDecoder;

public class ImageRequest extends Request<ImageRequest.ImageData> {
    private static byte[] LOCK = new byte[0];
    private static final String TAG = StringDecoder.decode(new byte[]{}, 72);
    private String mUrl;

    public static class ImageData {
        public Boolean mResult;
    }

    public ImageRequest(String url, final DataLoadListener listener) {
        super(1, url, listener);
        this.mUrl = url;
    }

    @Override
    public ImageData parseNetworkResponse(DataLoadResponse response) {
        // LOCK is static, so only one ImageRequest at a time, across all instances, writes a
        // material file.
        synchronized (LOCK) {
            ImageData result = new ImageData();
            Boolean saved = MaterialHelper.from().putMaterialFile(this.mUrl, response.mInputStream);
            result.mResult = saved;
            return result;
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
