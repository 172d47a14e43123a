/*
 * Broadcast receiver for install notifications. When an intent's action matches the one
 * InstallToastHelper.addReceiver registers (same decode arguments) and the intent carries data, it
 * passes the URI's scheme-specific part to InstallToastHelper.show as the package key.
 */
package com.vivo.mobilead.installtoast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import textcodec.common.strings.decode.impl.TextDecoder;

public class AppInstallReceiver extends BroadcastReceiver {

    public AppInstallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals(TextDecoder.decode(new byte[]{  }, 21))
                && intent.getData() != null) {
            InstallToastHelper.from().show(intent.getData().getSchemeSpecificPart());
        }
    }
}
