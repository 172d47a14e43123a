/*
 * Both endpoints are built from one base read from a system property at class load, so the
 * property must be set before first use.
 */
package com.vivo.mobilead.net;

/**
 * 服务端地址：都挂在一个基础地址上，由系统属性 vivo.ad.server 设置，默认指向本机
 */
public class RequestConstants {

    public static final String BASE_URL = System.getProperty("vivo.ad.server", "http://localhost:18080");

    /** 广告请求 */
    public static final String AD_REQUEST_URL = BASE_URL + "/adx/api/v1/ad";

    /** 策略（配置）请求 */
    public static final String STRATEGY_URL = BASE_URL + "/adx/api/v1/config";
}
