/*
 * Listens for broadcasts and, the first time PrivacyHelper reports a connection type other than
 * NET_NONE, unregisters the reporter's network listener and tells ReportManager to begin retrying
 * reports.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.VADLog;

import text.text.text.codec.codec.StringDecoder;
import text.text.text.codec.codec.ByteStringDecoder;

public class ReporterNetChangerReceiver extends BroadcastReceiver {

    private static final String TAG = null;
    /**
     * Set once a connection has been handled; it belongs to this receiver instance and is never
     * reset, so later broadcasts to it only log and return.
     */
    private boolean mHasDeal = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        VADLog.i(ByteStringDecoder.decode(new byte[]{}, 137), ByteStringDecoder.decode(new byte[]{}, 200));
        if (mHasDeal) {
            VADLog.w(ByteStringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 10));
            return;
        }
        int type = PrivacyHelper.from().getVivoConnectType();
        if (type != NetUtils.NET_NONE) {
            VADLog.i(ByteStringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 179));
            mHasDeal = true;
            ReportManager.getInstance().unRegisterReporterNetworkChangeListener();
            ReportManager.getInstance().beginToRetryReporter();
        }
    }
}
