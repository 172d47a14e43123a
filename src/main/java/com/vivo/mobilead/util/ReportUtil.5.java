package com.vivo.mobilead.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.StyleData;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.sp.CrashSpManager;

import java.util.HashMap;
import java.util.Map;

import textguard.core.runtime.codec.decode.StringDecoder;
import textguard.core.runtime.codec.decode.ByteStringDecoder;

public class ReportUtil {
    /**
     * 下载弹窗
     */
    public static void reportDownloadPopupClick(ADItemData itemData, int type, int popupIndex) {
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 122), ByteStringDecoder.decode(new byte[]{}, 241));
        params.put(StringDecoder.decode(new byte[]{}, 113), itemData.getAdReportType());
        params.put(ByteStringDecoder.decode(new byte[]{}, 184), itemData.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 109), itemData.getAdId());
        params.put(ByteStringDecoder.decode(new byte[]{}, 56), String.valueOf(itemData.getDspId()));
        if (null != itemData.getVideo()) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 250), itemData.getVideo().getVideoId());
        } else if (null != itemData.getAdMaterial()) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 73), itemData.getAdMaterial().getUuid());
        }
        AppAdInfo adInfo = itemData.getNormalAppInfo();
        if (null != adInfo) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 35), String.valueOf(adInfo.getId()));
            params.put(StringDecoder.decode(new byte[]{}, 91), adInfo.getAppPackage());
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 167), String.valueOf(type));
        params.put(StringDecoder.decode(new byte[]{}, 37), String.valueOf(popupIndex));
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 141), params), StringDecoder.decode(new byte[]{}, 180));
        reportData.setPosID(itemData.getPositionId());
        reportData.setReqID(itemData.getRequestID());
        reportEvent(reportData);
    }

    /**
     * 下载弹窗
     */
    public static void reportDownloadPopupExposure(ADItemData itemData, int type) {
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 197));
        params.put(ByteStringDecoder.decode(new byte[]{}, 67), itemData.getToken());
        params.put(ByteStringDecoder.decode(new byte[]{}, 84), itemData.getAdReportType());
        params.put(StringDecoder.decode(new byte[]{}, 26), itemData.getAdId());
        params.put(ByteStringDecoder.decode(new byte[]{}, 193), String.valueOf(itemData.getDspId()));
        if (null != itemData.getVideo()) {
            params.put(StringDecoder.decode(new byte[]{}, 122), itemData.getVideo().getVideoId());
        } else if (null != itemData.getAdMaterial()) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 5), itemData.getAdMaterial().getUuid());
        }
        AppAdInfo adInfo = itemData.getNormalAppInfo();
        if (null != adInfo) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 101), String.valueOf(adInfo.getId()));
            params.put(ByteStringDecoder.decode(new byte[]{}, 129), adInfo.getAppPackage());
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 133), String.valueOf(type));
        ReportData reportData = new ReportData(ReportData.buildUrl(ByteStringDecoder.decode(new byte[]{}, 217), params), ByteStringDecoder.decode(new byte[]{}, 247));
        reportData.setPosID(itemData.getPositionId());
        reportData.setReqID(itemData.getRequestID());
        reportEvent(reportData);
    }

    public static void reportDownloadUrl(ADItemData itemData, int type, String url) {
        if (null == itemData) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 85), ByteStringDecoder.decode(new byte[]{}, 35));
        map.put(ByteStringDecoder.decode(new byte[]{}, 121), itemData.getAdReportType());
        map.put(ByteStringDecoder.decode(new byte[]{}, 180), itemData.getToken());
        map.put(StringDecoder.decode(new byte[]{}, 225), itemData.getAdId());
        map.put(StringDecoder.decode(new byte[]{}, 20), String.valueOf(itemData.getDspId()));
        if (null != itemData.getVideo()) {
            map.put(StringDecoder.decode(new byte[]{}, 68), itemData.getVideo().getVideoId());
        } else if (null != itemData.getAdMaterial()) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 100), itemData.getAdMaterial().getUuid());
        }
        map.put(ByteStringDecoder.decode(new byte[]{}, 130), url);
        map.put(StringDecoder.decode(new byte[]{}, 133), String.valueOf(type));
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), null, null, map);
    }

    public static void reportDynamicVideoAdClick(ADItemData itemData, Analysis analysis
            , String styleDir, String from, String adWorth, int finalDirection, String packageName) {
        if (null == itemData) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(ByteStringDecoder.decode(new byte[]{}, 167), ByteStringDecoder.decode(new byte[]{}, 32));
        map.put(ByteStringDecoder.decode(new byte[]{}, 72), itemData.getAdId());
        if (null != itemData.getVideo()) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 73), itemData.getVideo().getVideoId());
        }
        map.put(StringDecoder.decode(new byte[]{}, 13), itemData.getToken());
        map.put(ByteStringDecoder.decode(new byte[]{}, 82), String.valueOf(itemData.getDspId()));
        if (analysis != null) {
            map.put(StringDecoder.decode(new byte[]{}, 225), analysis.adType);
            map.put(StringDecoder.decode(new byte[]{}, 103), "" + analysis.interfaceVersion);
            map.put(ByteStringDecoder.decode(new byte[]{}, 104), String.valueOf(analysis.rawX));
            map.put(ByteStringDecoder.decode(new byte[]{}, 227), String.valueOf(analysis.rawY));
            map.put(ByteStringDecoder.decode(new byte[]{}, 157), String.valueOf(analysis.x));
            map.put(ByteStringDecoder.decode(new byte[]{}, 216), String.valueOf(analysis.y));
            map.put(ByteStringDecoder.decode(new byte[]{}, 129), String.valueOf(analysis.area));
            map.put(ByteStringDecoder.decode(new byte[]{}, 129), String.valueOf(analysis.clickResponse));
        }
        if (null != itemData.getNormalAppInfo()) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 38), itemData.getNormalAppInfo().getEncryptParam());
        }
        StyleData styleData = itemData.getStyleData();
        if (null != styleData) {
            if (styleData.isLoadSuccess() && styleData.isDirectionMatch()) {
                if (!TextUtils.isEmpty(styleDir)) {
                    map.put(ByteStringDecoder.decode(new byte[]{}, 97), styleDir);
                }
                if (finalDirection != -1) {
                    map.put(StringDecoder.decode(new byte[]{}, 186), "" + finalDirection);
                }
                map.put(ByteStringDecoder.decode(new byte[]{}, 63), styleData.getStyleId());
                map.put(ByteStringDecoder.decode(new byte[]{}, 241), styleData.getTemplateId());
                map.put(ByteStringDecoder.decode(new byte[]{}, 16), "" + styleData.getStyleDirection());
            }

            if (itemData.getAdType() == 9) {
                if (styleData.isDirectionMatch()) {
                    map.put(ByteStringDecoder.decode(new byte[]{}, 210), ByteStringDecoder.decode(new byte[]{}, 4));
                } else {
                    map.put(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 174));
                }
            }
        }
        map.put(ByteStringDecoder.decode(new byte[]{}, 70), from);
        if (null != itemData.getNormalAppInfo()) {
            String pkg = itemData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(pkg)) {
                map.put(ByteStringDecoder.decode(new byte[]{}, 30), String.valueOf(AdDownloadManager.from().getDownloadStatus(pkg)));
            }
        }
        int renderType = -1;
        if (null != itemData.getADMarkInfo()) {
            renderType = itemData.getADMarkInfo().getRenderType();
        }
        map.put(ByteStringDecoder.decode(new byte[]{}, 84), String.valueOf(renderType));

        if (itemData.getAdType() == 9) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 58), String.valueOf(itemData.getMaterialType()));
        }

        if (!TextUtils.isEmpty(adWorth)) {
            map.put(StringDecoder.decode(new byte[]{}, 97), adWorth);
        }
        if (!TextUtils.isEmpty(packageName)) {
            map.put(StringDecoder.decode(new byte[]{}, 255), Base64.encodeToString(packageName.getBytes(), Base64.NO_WRAP));
        }
        map.put(StringDecoder.decode(new byte[]{}, 227), String.valueOf(System.currentTimeMillis() - splitReqTime(itemData.getRequestID())));
        ADECommerceMarkUtils.putReportECommercel(itemData, map);
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), "", null, map);
    }

    public static void reportErrorEvent(Throwable e) {
        String error = Log.getStackTraceString(e);
        CrashSpManager.getInstance().putSp(ByteStringDecoder.decode(new byte[]{}, 13), Log.getStackTraceString(e));
        if (!TextUtils.isEmpty(error) && error.contains(StringDecoder.decode(new byte[]{}, 109))) {
            Map<String, String> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[]{}, 115), ByteStringDecoder.decode(new byte[]{}, 221));
            params.put(StringDecoder.decode(new byte[]{}, 53), Log.getStackTraceString(e));
            params.put(ByteStringDecoder.decode(new byte[]{}, 174), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(StringDecoder.decode(new byte[]{}, 174), Uri.encode(String.valueOf(Build.MANUFACTURER)));
            params.put(ByteStringDecoder.decode(new byte[]{}, 150), Uri.encode(PrivacyHelper.from().getVivoAndroidId()));
            ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 118), params), ByteStringDecoder.decode(new byte[]{}, 11));
            ReportManager.getInstance().sendRequest(reportData);
        }
    }

    private static void reportEvent(ReportData reportData) {
        if (null != reportData) {
            DBManager.getInstance().insertReportData(reportData);
            ReportManager.getInstance().sendRequest(reportData);
        }
    }

}
