/*
 * Reads the active network through ConnectivityManager and maps it to an int type code. The code
 * is 0 when there is no connection or the state can't be read, 100 for Wi-Fi, 2 to 5 for a mobile
 * generation chosen by subtype, and 1 for anything else. isNetworkAvailable and isConnectNull are
 * yes/no forms of the same connected check.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state. Types: 0 none, 100 Wi-Fi, 2/3/4/5 mobile generation, 1 other.
 */
public class NetUtils {
    public static final int NET_NONE = 0;
    public static final int NET_OTHER = 1;
    public static final int NET_WIFI = 100;

    /**
     * Any exception from the system service is swallowed and turned into null, which every caller
     * here treats as no network.
     */
    private static NetworkInfo activeInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as offline rather than throwing.
        NetworkInfo info = context == null ? null : activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnectNull(Context context) {
        return !isNetworkAvailable(context);
    }

    public static int getNetType(Context context) {
        NetworkInfo info = context == null ? null : activeInfo(context);
        // This runs before the type checks, so a disconnected Wi-Fi network still gives 0, not
        // 100.
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NET_OTHER;
        }
        // Only TYPE_MOBILE reaches here. For example, subtype LTE gives 4 and NR gives 5, while an
        // unlisted subtype such as NETWORK_TYPE_UNKNOWN falls to default and gives 1, not 0.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return NET_OTHER;
        }
    }
}
