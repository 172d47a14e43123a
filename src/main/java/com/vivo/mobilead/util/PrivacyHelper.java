package com.vivo.mobilead.util;

import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

/**
 * The privacy gate in front of {@link SensitiveParamsHelper}: each device value is read only when the
 * server's privacy bits (where the server decides) or else the media's {@link VCustomController} allow it;
 * a forbidden value is "".
 * Bits (from 1): 1 mac, 2 ip, 3 app list, 5 location, 10 oaid (as SmSdkHelper reads them); 4 phone state (IMEI),
 * 6 IMSI (carrier, MCC/MNC), 7 external storage, 8 personalised recommendation.
 */
public class PrivacyHelper {
    private static final int BIT_MAC = 1;
    private static final int BIT_IP = 2;
    private static final int BIT_APPLIST = 3;
    private static final int BIT_PHONE_STATE = 4;
    private static final int BIT_LOCATION = 5;
    private static final int BIT_IMSI = 6;
    private static final int BIT_WRITE_EXTERNAL = 7;
    private static final int BIT_PERSONAL_RECOMMEND = 8;
    private static final int BIT_OAID = 10;

    private static final PrivacyHelper INSTANCE = new PrivacyHelper();

    public static PrivacyHelper from() {
        return INSTANCE;
    }

    private VCustomController cp() {
        return SmSdkHelper.from().getCustomController();
    }

    private boolean canUse(int bit, boolean cpAnswer) {
        return SmSdkHelper.from().isCanUse(bit, cpAnswer);
    }

    private boolean canUseMac() {
        return canUse(BIT_MAC, cp().isCanUseWifiState());
    }

    private boolean canUseIp() {
        return canUse(BIT_IP, cp().isCanUseWifiState());
    }

    private boolean canUsePhoneState() {
        return canUse(BIT_PHONE_STATE, cp().isCanUsePhoneState());
    }

    private boolean canUseLocation() {
        return canUse(BIT_LOCATION, cp().isCanUseLocation());
    }

    private boolean canUseImsi() {
        return canUse(BIT_IMSI, cp().isCanUseImsi());
    }

    private boolean canUseOaid() {
        return canUse(BIT_OAID, true);
    }

    public boolean isVivoCanUseApplist() {
        return canUse(BIT_APPLIST, cp().isCanUseApplist());
    }

    public boolean isVivoServerCanUseWriteExternal() {
        return canUse(BIT_WRITE_EXTERNAL, cp().isCanUseWriteExternal());
    }

    /** 1 when personalised ads are allowed, else 0. */
    public int getPersonalRecommend() {
        return canUse(BIT_PERSONAL_RECOMMEND, cp().isCanPersonalRecommend()) ? 1 : 0;
    }

    /** The privacy items in force, one bit each (same numbering as above), sent with reports. */
    public int getDefaultConfig() {
        int config = 0;
        config |= canUseMac() ? 1 << (BIT_MAC - 1) : 0;
        config |= canUseIp() ? 1 << (BIT_IP - 1) : 0;
        config |= isVivoCanUseApplist() ? 1 << (BIT_APPLIST - 1) : 0;
        config |= canUsePhoneState() ? 1 << (BIT_PHONE_STATE - 1) : 0;
        config |= canUseLocation() ? 1 << (BIT_LOCATION - 1) : 0;
        config |= canUseImsi() ? 1 << (BIT_IMSI - 1) : 0;
        config |= isVivoServerCanUseWriteExternal() ? 1 << (BIT_WRITE_EXTERNAL - 1) : 0;
        config |= getPersonalRecommend() == 1 ? 1 << (BIT_PERSONAL_RECOMMEND - 1) : 0;
        config |= canUseOaid() ? 1 << (BIT_OAID - 1) : 0;
        return config;
    }

    public String getVivoMac() {
        return canUseMac() ? SensitiveParamsHelper.from().getMac() : "";
    }

    public String getVivoIp() {
        return canUseIp() ? SensitiveParamsHelper.from().getIp() : "";
    }

    /** The IMEI, or the media's own IMEI when it forbids reading the phone state. */
    public String getVivoImei() {
        if (canUsePhoneState()) {
            return SensitiveParamsHelper.from().getImei();
        }
        String imei = cp().getImei();
        return imei == null ? "" : imei;
    }

    public String getVivoCarrier() {
        return canUseImsi() ? SensitiveParamsHelper.from().getCarrier() : "";
    }

    public String getVivoMncmcc() {
        return canUseImsi() ? SensitiveParamsHelper.from().getMncmcc() : "";
    }

    /** "longitude,latitude", or the media's own location when it forbids reading it. */
    public String getVivoLocation() {
        if (canUseLocation()) {
            return SensitiveParamsHelper.from().getLocationInfo();
        }
        VLocation location = cp().getLocation();
        return location == null ? "" : location.getLongitude() + "," + location.getLatitude();
    }

    public String getVivoOaid() {
        return canUseOaid() ? SensitiveParamsHelper.from().getOaid() : "";
    }

    public String getVivoVaid() {
        return canUseOaid() ? SensitiveParamsHelper.from().getVaid() : "";
    }

    public int getVivoOaidStatus() {
        return canUseOaid() ? SensitiveParamsHelper.from().getOaidStatus() : -1;
    }

    public String getVivoAndroidId() {
        return SensitiveParamsHelper.from().getAndroidId();
    }

    public String getVivoUa() {
        return SensitiveParamsHelper.from().getUa();
    }

    public int getVivoConnectType() {
        return SensitiveParamsHelper.from().getConnectType();
    }
}
