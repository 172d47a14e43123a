package com.vivo.mobilead.util;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.StyleData;
import com.vivo.mobilead.db.ReportData;

import java.util.HashMap;
import java.util.Map;

import shield.runtime.core.text.codec.StringDecoder;
import shield.runtime.core.text.codec.TextDecoder;
import shield.sdk.third.info.AppInfoProvider;

/**
 * 数据上报工具类
 */
public class ReportUtil {

    public static void reportStyleLoad(String sdkPkgName, ADItemData adItemData, int loadStatus, int loadTime, String errorMsg) {
        if (adItemData != null) {
            Map<String, String> values = new HashMap();
            values.put(TextDecoder.decode(new byte[]{}, 136), TextDecoder.decode(new byte[]{}, 90));
            values.put(StringDecoder.decode(new byte[]{}, 236), sdkPkgName);
            values.put(StringDecoder.decode(new byte[]{}, 218), adItemData.getToken());
            values.put(StringDecoder.decode(new byte[]{}, 18), adItemData.getAdId());
            values.put(TextDecoder.decode(new byte[]{}, 156), String.valueOf(loadStatus));
            if (loadStatus == 0) {
                values.put(TextDecoder.decode(new byte[]{}, 38), errorMsg);
                values.put(StringDecoder.decode(new byte[]{}, 235), String.valueOf(loadTime));
            }
            StyleData styleData = adItemData.getStyleData();
            if (styleData != null) {
                values.put(StringDecoder.decode(new byte[]{}, 76), styleData.getStyleId());
                values.put(TextDecoder.decode(new byte[]{}, 7), styleData.getTemplateId());
                values.put(StringDecoder.decode(new byte[]{}, 11), styleData.getStyleDirection() + "");
            }

            String url = ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 61), values);

            ReportData reportData = new ReportData(url, StringDecoder.decode(new byte[]{}, 161));
            reportData.setPosID(adItemData.getPositionId());
            reportData.setReqID(adItemData.getRequestID());
            reportEvent(reportData);
        }
    }

    public static void reportTTAdClick(String positionId, int amount) {
        reportThirdSdkAdClick(positionId, amount, 1);
    }

    public static void reportTTAdExposure(String positionId, int amount) {
        reportThirdSdkAdExposure(positionId, amount, 1);
    }

    public static void reportTTAdRequest(String positionId, int amount) {
        reportThirdSdkAdRequest(positionId, amount, 1);
    }

    public static void reportTTAdResponse(String positionId, int amount) {
        reportThirdSdkAdResponse(positionId, amount, 1);
    }

    public static void reportThirdAdClick(String token, String requestId, String partnerAppId,
                                          String adTypeReport, String adTypeValue, int actionType,
                                          boolean actedSuccessfully, boolean enableReporting) {
        Map<String, String> values = new HashMap();
        values.put(TextDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 55));
        values.put(StringDecoder.decode(new byte[]{}, 245), token);
        values.put(StringDecoder.decode(new byte[]{}, 45), partnerAppId);
        values.put(StringDecoder.decode(new byte[]{}, 70), "" + actionType);
        if (enableReporting) {
            values.put(TextDecoder.decode(new byte[]{}, 231), requestId);
        } else {
            values.put(TextDecoder.decode(new byte[]{}, 76), requestId);
        }
        values.put(StringDecoder.decode(new byte[]{}, 115), actedSuccessfully ? TextDecoder.decode(new byte[]{}, 234) : StringDecoder.decode(new byte[]{}, 213));
        values.put(StringDecoder.decode(new byte[]{}, 188), String.valueOf(System.currentTimeMillis() - splitReqTime(adTypeReport)));

        reportEvent(adTypeReport, adTypeValue, null, null, values);
    }

    public static void reportThirdAdRequest(final String posId, final String reqId, final String reportAdType,
                                            final int reqType, final int uiVersion, final int renderType,
                                            final int adSdk, final int materialType, final int orientation, final boolean isBidding) {
        WorkerThread.runExecute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> values = new HashMap();
                values.put(TextDecoder.decode(new byte[]{}, 255), TextDecoder.decode(new byte[]{}, 66));
                values.put(StringDecoder.decode(new byte[]{}, 49), reportAdType);
                values.put(StringDecoder.decode(new byte[]{}, 65), String.valueOf(reqType));
                values.put(TextDecoder.decode(new byte[]{}, 209), String.valueOf(renderType));
                values.put(StringDecoder.decode(new byte[]{}, 92), String.valueOf(uiVersion));
                if (isBidding) {
                    values.put(TextDecoder.decode(new byte[]{}, 239), String.valueOf(adSdk));
                } else {
                    values.put(TextDecoder.decode(new byte[]{}, 77), String.valueOf(adSdk));
                }
                values.put(StringDecoder.decode(new byte[]{}, 64),
                        String.valueOf(PrivacyHelper.from().getDefaultConfig()));
                values.put(StringDecoder.decode(new byte[]{}, 182), String.valueOf(materialType));
                if (orientation != -1) {
                    values.put(TextDecoder.decode(new byte[]{}, 245), String.valueOf(orientation));
                }
                values.put(StringDecoder.decode(new byte[]{}, 54), String.valueOf(System.currentTimeMillis() - ReportUtil.splitReqTime(reqId)));
                ReportData reportData = new ReportData(ReportData.buildUrl(TextDecoder.decode(new byte[]{}, 46), values), StringDecoder.decode(new byte[]{}, 212));
                reportData.setPosID(posId);
                reportData.setReqID(reqId);
                ReportUtil.reportEvent(reportData);
            }
        });
    }

    public static void reportThirdAdResponse(String token, String requestId, String positionId, String partnerAppId,
                                             int apiTimeout, int advertPrice, int adType, int errorCode,
                                             String errorMessage, int adCount, boolean enableReporting) {
        Map<String, String> values = new HashMap();
        values.put(StringDecoder.decode(new byte[]{}, 184), TextDecoder.decode(new byte[]{}, 56));
        values.put(StringDecoder.decode(new byte[]{}, 241), positionId);
        values.put(TextDecoder.decode(new byte[]{}, 60), partnerAppId);
        values.put(TextDecoder.decode(new byte[]{}, 93), String.valueOf(apiTimeout));
        values.put(TextDecoder.decode(new byte[]{}, 147), String.valueOf(advertPrice));
        values.put(TextDecoder.decode(new byte[]{}, 224), String.valueOf(adType));
        values.put(StringDecoder.decode(new byte[]{}, 105), String.valueOf(errorCode));
        values.put(TextDecoder.decode(new byte[]{}, 185), errorMessage);
        if (enableReporting) {
            values.put(TextDecoder.decode(new byte[]{}, 217), String.valueOf(adCount));
        } else {
            values.put(TextDecoder.decode(new byte[]{}, 197), String.valueOf(adCount));
        }

        values.put(TextDecoder.decode(new byte[]{}, 8), String.valueOf(System.currentTimeMillis() - splitReqTime(requestId)));
        values.put(StringDecoder.decode(new byte[]{}, 46), String.valueOf(getTimeoutByReportType(positionId)));

        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 211), values), StringDecoder.decode(new byte[]{}, 177));
        reportData.setPosID(token);
        reportData.setReqID(requestId);
        reportEvent(reportData);
    }

    public static void reportThirdAdShow(String token, String requestId, String partnerAppId,
                                         String adTypeReport, String adTypeValue, long advertPrice,
                                         int postion, boolean enableReporting) {
        Map<String, String> values = new HashMap();
        values.put(TextDecoder.decode(new byte[]{}, 237), TextDecoder.decode(new byte[]{}, 111));
        values.put(TextDecoder.decode(new byte[]{}, 5), token);
        values.put(TextDecoder.decode(new byte[]{}, 244), partnerAppId);
        values.put(TextDecoder.decode(new byte[]{}, 22), String.valueOf(advertPrice));
        values.put(TextDecoder.decode(new byte[]{}, 222), "" + postion);
        if (enableReporting) {
            values.put(StringDecoder.decode(new byte[]{}, 189), requestId);
        } else {
            values.put(TextDecoder.decode(new byte[]{}, 80), requestId);
        }
        values.put(TextDecoder.decode(new byte[]{}, 192), String.valueOf(advertPrice));
        values.put(TextDecoder.decode(new byte[]{}, 145), String.valueOf(System.currentTimeMillis() - splitReqTime(adTypeReport)));

        reportEvent(adTypeReport, adTypeValue, null, null, values);
    }

    public static void reportThirdSdkAdClick(String token, int adType, int advertPrice) {
        try {
            Map<String, String> values = new HashMap();
            values.put(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 79));
            values.put(TextDecoder.decode(new byte[]{}, 95), token);
            values.put(StringDecoder.decode(new byte[]{}, 34), AppInfoProvider.getInstance().getSdkInfo(advertPrice).getAppId());
            values.put(StringDecoder.decode(new byte[]{}, 102), AppInfoProvider.getInstance().getSdkInfo(advertPrice).getPackageName());
            values.put(TextDecoder.decode(new byte[]{}, 34), AppInfoProvider.getInstance().getSdkInfo(advertPrice).getVersionName());
            values.put(StringDecoder.decode(new byte[]{}, 228), AppInfoProvider.getInstance().getSdkInfo(advertPrice).getVersionCode());
            values.put(StringDecoder.decode(new byte[]{}, 127), String.valueOf(advertPrice));
            values.put(StringDecoder.decode(new byte[]{}, 103), String.valueOf(adType));
            reportEvent(new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 206), values), StringDecoder.decode(new byte[]{}, 51)));
        } catch (Exception e) {
        }
    }

    public static void reportThirdSdkAdExposure(String token, int adType, int advertPrice) {
        try {
            Map<String, String> values = new HashMap();
            values.put(TextDecoder.decode(new byte[]{}, 121), TextDecoder.decode(new byte[]{}, 12));
            values.put(TextDecoder.decode(new byte[]{}, 38), token);
            values.put(TextDecoder.decode(new byte[]{}, 0), AppInfoProvider.getInstance().getSdkInfo(advertPrice).getAppId());
            values.put(TextDecoder.decode(new byte[]{}, 142), String.valueOf(adType));
            values.put(TextDecoder.decode(new byte[]{}, 125), AppInfoProvider.getInstance().getSdkInfo(advertPrice).getPackageName());
            values.put(TextDecoder.decode(new byte[]{}, 41), AppInfoProvider.getInstance().getSdkInfo(advertPrice).getVersionName());
            values.put(TextDecoder.decode(new byte[]{}, 202), AppInfoProvider.getInstance().getSdkInfo(advertPrice).getVersionCode());
            values.put(TextDecoder.decode(new byte[]{}, 37), String.valueOf(advertPrice));
            reportEvent(new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 123), values), StringDecoder.decode(new byte[]{}, 51)));
        } catch (Exception e) {
        }
    }

}
