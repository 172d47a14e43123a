/*
 * Plain holder for package and platform version codes and names, filled one field at a time
 * through setters. Each field keeps its Java default, 0 or null, until its setter runs.
 */
package com.vivo.ad.model;

/**
 * <p>快应用平台（hybrid）的版本信息</p>
 */
public class HybridPlatformInfo {
    private int pkgVersionCode;
    private String pkgVersionName;
    private int platformVersionCode;
    private String platformVersionName;

    public void setPkgVersionCode(int pkgVersionCode) {
        this.pkgVersionCode = pkgVersionCode;
    }

    public void setPkgVersionName(String pkgVersionName) {
        this.pkgVersionName = pkgVersionName;
    }

    public void setPlatformVersionCode(int platformVersionCode) {
        this.platformVersionCode = platformVersionCode;
    }

    public void setPlatformVersionName(String platformVersionName) {
        this.platformVersionName = platformVersionName;
    }
}
