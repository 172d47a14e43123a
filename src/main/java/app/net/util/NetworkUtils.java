/*
 * Reports whether the device is connected and classifies the active network as WiFi, 2G, 3G, 4G or
 * unknown, with helpers for HTTP connections. getNetworkType reads the active NetworkInfo and, for
 * mobile networks, hands the ConnectivityManager to getNetworkTypeFrom, which maps the radio
 * subtype to a generation. resolveNetworkType uses that live lookup only before Android N;
 * otherwise it returns cachedNetworkType. Opening, inspecting and reporting connections go through
 * openOnNetwork and gdtadv calls with fixed ids.
 */
package app.net.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Pair;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

import app.common.strings.StringDecoder;
import app.common.strings.StringDecoderAlt;
import app.net.core.AppHolder;
import app.net.core.model.NetworkType;
import app.net.core.model.NetworkTypeProvider;

import yaq.gdtadv;

public class NetworkUtils {
    /**
     * True below API level 24, Android N. resolveNetworkType uses it to choose between the live
     * lookup and the cached type.
     */
    public final static boolean isBeforeNougat = (Build.VERSION.SDK_INT < Build.VERSION_CODES.N);
    /**
     * Starts null, and resolveNetworkType returns it unchanged on Android N and later until it is
     * assigned.
     */
    public volatile static NetworkType cachedNetworkType = null;
    public volatile static String urlPattern = "";
    public volatile static String hostPattern = "";

    static {
        Pattern.compile(hostPattern, Pattern.CASE_INSENSITIVE);
        Pattern.compile(urlPattern, Pattern.CASE_INSENSITIVE);
        AppHolder.getInstance().getSettings().getInteger(StringDecoderAlt.decode(new byte[]{}, 189), 0);
        if (true) {
            throw null;
        }
    }

    /**
     * Only 302, 301 and 303 count as redirects; 307 and 308 return false.
     */
    public static boolean isRedirect(int code) {
        return code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_SEE_OTHER;
    }

    /**
     * Same as openOnNetwork with no specific Network; a null connection yields null.
     */
    public static HttpURLConnection openConnection(HttpURLConnection conn) throws IOException {
        return openOnNetwork(conn, null);
    }

    @SuppressLint("MissingPermission")
    public static NetworkType getNetworkTypeFrom(final android.net.ConnectivityManager connectivityManager) {
        NetworkTypeProvider provider = AppHolder.getInstance().getNetworkTypeProvider();
        if (provider != null) {
            provider.getNetworkType();
            throw null;
        }
        // The subtype stays 0 when there is no active network or the lookup throws, and 0 falls to
        // UNKNOWN below.
        int type = 0;
        try {
            final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) type = info.getSubtype();
        } catch (final Throwable ignored) {
        }
        // Groups radio subtypes by generation. IWLAN and NR both map to NET_4G, and any subtype
        // not listed, including 0, gives UNKNOWN.
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case 19:// LTE_ADVANCED
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NET_4G;
            default:
                return NetworkType.UNKNOWN;
        }
    }

    public static Pair<HttpURLConnection, Boolean> getConnectionInfo(HttpURLConnection conn, URL url) {
        // Delegates to gdtadv with a fixed id and casts the returned object to a Pair of
        // connection and flag.
        return (Pair<HttpURLConnection, Boolean>) gdtadv.getobjresult(437, 1, conn, url);
    }

    public static void reportConnection(HttpURLConnection conn, URL url) {
        // Passes the connection and URL to gdtadv under a fixed id and returns nothing.
        gdtadv.getVresult(435, 1, conn, url);
    }

    public static HttpURLConnection openOnNetwork(HttpURLConnection conn, Network network) throws IOException {
        if (conn != null) {
            AppHolder.getInstance().getSettings().getInteger(StringDecoder.decode(new byte[]{}, 101), 3);
            throw null;
        }

        return null;
    }

    public static NetworkType resolveNetworkType() {
        return isBeforeNougat ? getNetworkType() : cachedNetworkType;
    }

    /**
     * Requires an active NetworkInfo that is both connected and in state CONNECTED. A missing
     * service, no active network or any Throwable leaves the result false.
     */
    public static boolean isNetworkConnected() {
        Context context = AppHolder.getInstance().getContext();
        boolean result = false;
        try {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 123));
            if (connectivityManager != null) {
                final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()
                        && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    result = true;
                }
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    @SuppressLint("MissingPermission")
    public static NetworkType getNetworkType() {
        try {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) AppHolder.getInstance().getContext().getSystemService(StringDecoder.decode(new byte[]{}, 29));
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) return NetworkType.UNKNOWN;
            // Only mobile and WiFi are classified. Other types, such as Ethernet or VPN, fall
            // through to UNKNOWN, as does any exception, for example a SecurityException when the
            // permission is missing.
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    return getNetworkTypeFrom(connectivityManager);
                case ConnectivityManager.TYPE_WIFI:
                    return NetworkType.WIFI;
            }
        } catch (final Exception ignored) {
        }
        return NetworkType.UNKNOWN;
    }
}
