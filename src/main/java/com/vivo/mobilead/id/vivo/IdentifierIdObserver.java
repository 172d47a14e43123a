/*
 * Content observer that forwards its stored type and app id to
 * IdentifierIdClient.sendMessageToDataBase on every change notification, or logs an error when it
 * was built with a null client.
 */
package com.vivo.mobilead.id.vivo;

import android.database.ContentObserver;

import textcodec.common.strings.decode.impl.TextDecoder;

public class IdentifierIdObserver extends ContentObserver {

    private final static String TAG = null;
    private IdentifierIdClient mIdentifierIdClient;
    private int mType;
    private String mAppId;

    public IdentifierIdObserver(IdentifierIdClient client, int type, String appId) {
        // Passing no Handler means onChange is delivered directly, on the thread that dispatches
        // the notification, not posted to a looper.
        super(null);
        mIdentifierIdClient = client;
        mType = type;
        mAppId = appId;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (mIdentifierIdClient != null) {
            // selfChange is ignored, so every notification triggers a send.
            mIdentifierIdClient.sendMessageToDataBase(mType, mAppId);
        } else {
            IdentifierIdLog.e(TextDecoder.decode(new byte[]{  }, 26), TextDecoder.decode(new byte[]{  }, 81));
        }
    }
}
