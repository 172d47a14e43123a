/*
 * Plain holder for device values, with one getter and setter per field. Each field is volatile, so
 * a value written on one thread is visible to readers on other threads. Fields are written one at
 * a time, not as a group, so a reader may see some values set and others still empty. Nothing here
 * validates or fetches data; callers fill it in.
 */
package com.vivo.mobilead.model;

/**
 * Device values read once and kept by SensitiveParamsHelper.
 */
public class SensitiveParams {
    /**
     * Every String field is null until its setter runs.
     */
    private volatile String androidId;
    private volatile String carrier;
    private volatile String imei;
    private volatile String ip;
    private volatile String location;
    private volatile String mac;
    private volatile String mncmcc;
    private volatile String oaid;
    /**
     * Starts at -1 rather than 0, so a status never set stays apart from any status assigned
     * through setOaidStatus.
     */
    private volatile int oaidStatus = -1;
    private volatile String ua;
    private volatile String vaid;

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMncmcc() {
        return mncmcc;
    }

    public void setMncmcc(String mncmcc) {
        this.mncmcc = mncmcc;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public int getOaidStatus() {
        return oaidStatus;
    }

    public void setOaidStatus(int oaidStatus) {
        this.oaidStatus = oaidStatus;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }
}
