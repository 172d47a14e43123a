package com.vivo.mobilead.id.vivo;

import android.content.Context;

/**
 * The maker's device ids (OAID, VAID and the OAID status) on the maker's own phones.
 */
public class IdentifierManager {

    /** Whether the maker's id provider answers on this device. */
    public static boolean isSupported(Context context) {
        return context != null && IdentifierIdClient.getInstance(context).getOAID() != null;
    }

    public static String getOAID(Context context) {
        return context == null ? null : IdentifierIdClient.getInstance(context).getOAID();
    }

    public static String getVAID(Context context) {
        return context == null ? null : IdentifierIdClient.getInstance(context).getVAID();
    }

    public static String getOAIDStatus(Context context) {
        return context == null ? null : IdentifierIdClient.getInstance(context).getOAIDStatus();
    }
}
