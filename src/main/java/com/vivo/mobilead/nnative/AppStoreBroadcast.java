/*
 * Sends one broadcast, limited to a single target package, through the context held by
 * VivoAdHelper; the package and action strings are decoded on each call.
 */
package com.vivo.mobilead.nnative;

import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.VivoAdHelper;

import text.text.text.codec.codec.StringDecoder;
import text.text.text.codec.codec.ByteStringDecoder;

public class AppStoreBroadcast {

    public static void send() {
        Context c = VivoAdHelper.from().getContext();
        // Without a context no broadcast can be sent, so the call does nothing.
        if (c == null) return;
        Intent intent = new Intent();// 创建Intent对象
        intent.setPackage(StringDecoder.decode(new byte[]{}, 118));
        intent.setAction(ByteStringDecoder.decode(new byte[]{}, 226));
        c.sendBroadcast(intent);
    }

}
