package com.vivo.ic;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the maker's system helper library (com.vivo.ic.SystemUtils): product name, maker check and
 * IMEI through the public Android APIs.
 */
public class SystemUtils {

    public static String getProductName() {
        return Build.MODEL;
    }

    public static boolean isVivoPhone() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer != null && manufacturer.toLowerCase().contains("vivo");
    }

    /** The IMEI, "" when it can't be read (no permission, or Android 10 and later). */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable t) {
            return "";
        }
    }
}
