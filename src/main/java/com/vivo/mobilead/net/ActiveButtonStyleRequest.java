/*
 * Downloads a resource for an action button from a URL and passes the response stream to
 * MaterialHelper, yielding the Boolean it returns.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.marterial.MaterialHelper;

import java.util.Map;

import obfuscation.strings.runtime.codec.decode.ByteStringDecoder;

public class ActiveButtonStyleRequest extends Request<Boolean> {

    /**
     * Static, so a single lock is shared by every instance of this request.
     */
    private static byte[] LOCK = new byte[0];

    private static final String TAG = ByteStringDecoder.decode(new byte[]{117, 78, 87, 48, 48,
        55, 98, 107, 103, 102, 67, 70, 52, 74, 80, 110, 10}, 241);
    private String mUrl;

    public ActiveButtonStyleRequest(String url, DataLoadListener callback) {
        super(1, url, callback);
        mUrl = url;
    }

    @Override
    public Boolean parseNetworkResponse(DataLoadResponse response) {
        // Only one response stream is stored at a time across all instances.
        synchronized (LOCK) {
            return MaterialHelper.from().putActionButtonFile(mUrl, response.mInputStream);
        }
    }

    @Override
    public Map<String, String> getParams() {
        // The request carries no parameters.
        return null;
    }
}
