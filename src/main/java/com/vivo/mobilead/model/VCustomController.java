package com.vivo.mobilead.model;

/**
 * The media's privacy answers: which device data the SDK may read. Override what the media wants to forbid;
 * every default allows, and gives no data of its own.
 */
public class VCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    /** The location to use when {@link #isCanUseLocation()} is false; null for none. */
    public VLocation getLocation() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseApplist() {
        return true;
    }

    /** The IMEI to use when {@link #isCanUsePhoneState()} is false; null for none. */
    public String getImei() {
        return null;
    }

    public boolean isCanUseImsi() {
        return true;
    }

    public boolean isCanPersonalRecommend() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }
}
