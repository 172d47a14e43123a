/*
 * Holds a status code and a callback ID that tie an app store broadcast to its observers. It can
 * be built directly or read from an Intent's extras.
 */
package com.vivo.mobilead.util.appstore;

import android.content.Intent;

import obfuscation.strings.runtime.codec.impl.StringDecoder;

public class AppStoreNotifyData {
    public int status;
    public String statusCallbackID;

    public AppStoreNotifyData(int status, String statusCallbackID) {
        this.status = status;
        this.statusCallbackID = statusCallbackID;
    }

    public int getStatus() {
        return this.status;
    }

    public String getStatusCallbackID() {
        return this.statusCallbackID;
    }

    public AppStoreNotifyData(Intent intent) {
        if(intent != null) {
            // A missing status extra gives 0; a null intent leaves status 0 and the ID null.
            this.status = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 9), 0);
            this.statusCallbackID = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 169));
        }

    }
}
