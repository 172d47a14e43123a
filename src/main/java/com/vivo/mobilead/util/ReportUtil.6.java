package com.vivo.mobilead.util;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.StyleData;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.util.HashMap;
import java.util.Map;

import obfuscation.strings.runtime.decode.impl.StringDecoder;
import obfuscation.strings.runtime.decode.impl.StringDecryptorAlt;

public class ReportUtil {
    public static void reportFeedback(ADItemData itemData, String reportCate, String pageSrc) {
        if (itemData == null) {
            return;
        }

        if (TextUtils.isEmpty(reportCate)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 2));
        params.put(StringDecoder.decode(new byte[]{}, 174), itemData.getAdReportType());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 115), itemData.getToken());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 225), itemData.getAdId());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 57), String.valueOf(itemData.getDspId()));
        params.put(StringDecryptorAlt.decode(new byte[]{}, 149), reportCate);
        int renderType = itemData.getADMarkInfo() == null ? -1 : itemData.getADMarkInfo().getRenderType();
        params.put(StringDecoder.decode(new byte[]{}, 16), String.valueOf(renderType));
        if (itemData.getVideo() != null) {
            params.put(StringDecryptorAlt.decode(new byte[]{}, 90), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(StringDecryptorAlt.decode(new byte[]{}, 122), itemData.getAdMaterial().getUuid());
        }

        reportEvent(itemData.getRequestID(), itemData.getPositionId(), pageSrc, null, params);
    }

    public static void reportHasLibrary() {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 97), StringDecryptorAlt.decode(new byte[]{}, 108));
        params.put(StringDecryptorAlt.decode(new byte[]{}, 91), String.valueOf(DeviceInfo.PackageUtil.getVerName()));
        Context context = VivoAdHelper.from().getContext();
        if (context != null) {
            params.put(StringDecoder.decode(new byte[]{}, 201), context.getPackageName());
        }
        reportEvent(null, null, null, null, params);
    }

    public static void reportJSEvent(ADItemData resp, String key, String value) {
        if (resp == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 39), StringDecryptorAlt.decode(new byte[]{}, 134));
        params.put(StringDecoder.decode(new byte[]{}, 88), resp.getAdId());
        params.put(key, value);

        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecryptorAlt.decode(new byte[]{}, 252), params), StringDecoder.decode(new byte[]{}, 31));
        reportData.setPosID(resp.getPositionId());
        reportData.setReqID(resp.getRequestID());
        reportEvent(reportData);
    }

    public static void reportLandingPage(ADItemData resp, String act,
                                         String javaScriptHappenTime, String landing_url) {
        if (resp == null) {
            return;
        }

        try {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 112));
            params.put(StringDecryptorAlt.decode(new byte[]{}, 7), act);
            params.put(StringDecoder.decode(new byte[]{}, 93), resp.getAdReportType());
            params.put(StringDecryptorAlt.decode(new byte[]{}, 222), resp.getAdId());
            params.put(StringDecryptorAlt.decode(new byte[]{}, 149), resp.getToken());
            params.put(StringDecryptorAlt.decode(new byte[]{}, 217), String.valueOf(resp.getADMarkInfo().getRenderType()));
            if (resp.getVideo() != null) {
                params.put(StringDecryptorAlt.decode(new byte[]{}, 52), resp.getVideo().getVideoId());
            } else {
                params.put(StringDecryptorAlt.decode(new byte[]{}, 92), resp.getAdMaterial().getUuid());
            }
            params.put(StringDecoder.decode(new byte[]{}, 176), String.valueOf(resp.getDspId()));

            ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 175), params), StringDecoder.decode(new byte[]{}, 201));
            reportData.setReqID(resp.getRequestID());
            reportData.setSourceAppend(javaScriptHappenTime);
            reportData.setPageSrc(landing_url);
            reportEvent(reportData);
        } catch (Exception e) {
            // reporting is best-effort; failures are ignored
        }
    }

    public static void reportLightComponentsError(ADItemData resp, String posId, int componentsType) {
        if (resp == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 27), StringDecryptorAlt.decode(new byte[]{}, 39));
        params.put(StringDecoder.decode(new byte[]{}, 242), resp.getAdReportType());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 42), resp.getToken());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 195), resp.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 183), String.valueOf(componentsType));
        StyleData styleData = resp.getStyleData();
        if (styleData != null) {
            String h5WidgetUrl = styleData.getH5WidgetUrl();
            params.put(StringDecoder.decode(new byte[]{}, 151), h5WidgetUrl);
        }
        params.put(StringDecoder.decode(new byte[]{}, 20), String.valueOf(resp.getDspId()));
        int renderType = resp.getADMarkInfo() == null ? -1 : resp.getADMarkInfo().getRenderType();
        params.put(StringDecoder.decode(new byte[]{}, 57), String.valueOf(renderType));
        if (resp.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 27), resp.getVideo().getVideoId());
        } else if (resp.getAdMaterial() != null) {
            params.put(StringDecryptorAlt.decode(new byte[]{}, 101), resp.getAdMaterial().getUuid());
        }
        reportEvent(resp.getRequestID(), resp.getPositionId(), posId, null, params);
    }

    public static void reportMaterialInfo(String pid, String reqToken, String uuid, String posId, String idx,
                                          String action, boolean isH5) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 233), StringDecryptorAlt.decode(new byte[]{}, 147));
        params.put(StringDecoder.decode(new byte[]{}, 251), pid);
        params.put(StringDecoder.decode(new byte[]{}, 192), reqToken);
        params.put(StringDecoder.decode(new byte[]{}, 129), action);
        if (isH5) {
            params.put(StringDecoder.decode(new byte[]{}, 144), uuid);
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 122), uuid);
        }

        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecryptorAlt.decode(new byte[]{}, 139), params), StringDecoder.decode(new byte[]{}, 172));
        reportData.setPosID(posId);
        reportData.setReqID(idx);
        reportEvent(reportData);
    }

    public static void reportMaterialRequest(String reqTime, ADItemData response, String uuid,
                                             long start, int selectType) {
        if (response == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptorAlt.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 182));
        params.put(StringDecoder.decode(new byte[]{}, 141), reqTime);
        params.put(StringDecoder.decode(new byte[]{}, 58), response.getToken());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 244), response.getAdId());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 65), String.valueOf(selectType));

        long selectReqCost = System.currentTimeMillis();
        // material size and load time are only reported for freshly loaded material
        if (!response.isFromCache()) {
            params.put(StringDecryptorAlt.decode(new byte[]{}, 8), String.valueOf(response.getMaterialSize()));
            params.put(StringDecoder.decode(new byte[]{}, 53), String.valueOf((selectReqCost - start)));
        }
        params.put(StringDecryptorAlt.decode(new byte[]{}, 56), String.valueOf((selectReqCost - splitReqTime(uuid))));
        params.put(StringDecoder.decode(new byte[]{}, 129), response.isFromCache() ? StringDecryptorAlt.decode(new byte[]{}, 202) : StringDecoder.decode(new byte[]{}, 184));

        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecryptorAlt.decode(new byte[]{}, 124), params), StringDecoder.decode(new byte[]{}, 135));
        reportData.setPosID(response.getPositionId());
        reportData.setReqID(response.getRequestID());
        reportEvent(reportData);
    }

    public static void reportMoreRequest(String reqId, String posId, String token, String adReportType) {
        reportMoreRequest(reqId, posId, token, adReportType, 1, false);
    }

    public static void reportMoreResponse(String reqId, String posId, String token, int adReportType, String matIndex, String matUrl, String md5, String openLanding, String deepLink, boolean isH5) {
        reportMoreResponse(reqId, posId, token, adReportType, matIndex, matUrl, md5, openLanding, deepLink, -999, 1, isH5);
    }

    public static void reportNoWritePermission(int errorCode) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptorAlt.decode(new byte[]{}, 78), StringDecryptorAlt.decode(new byte[]{}, 88));
        params.put(StringDecryptorAlt.decode(new byte[]{}, 251), errorCode + "");
        params.put(StringDecoder.decode(new byte[]{}, 185), DeviceInfo.getPkgName());

        reportEvent(null, null, null, null, params);
    }

    public static void reportOpenAppStore(ADItemData resp, int idx, int et, String from,
                                          String to) {
        if (resp == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptorAlt.decode(new byte[]{}, 195), StringDecryptorAlt.decode(new byte[]{}, 104));
        params.put(StringDecryptorAlt.decode(new byte[]{}, 39), resp.getAdReportType());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 163), resp.getAdId());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 108), resp.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 215), String.valueOf(idx));
        params.put(StringDecryptorAlt.decode(new byte[]{}, 11), String.valueOf(resp.getADMarkInfo().getRenderType()));
        if (resp.getVideo() != null) {
            params.put(StringDecryptorAlt.decode(new byte[]{}, 101), resp.getVideo().getVideoId());
        } else if (resp.getAdMaterial() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 36), resp.getAdMaterial().getUuid());
        }
        params.put(StringDecryptorAlt.decode(new byte[]{}, 243), String.valueOf(et));
        params.put(StringDecryptorAlt.decode(new byte[]{}, 171), from);

        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecryptorAlt.decode(new byte[]{}, 93), params), StringDecoder.decode(new byte[]{}, 219));
        reportData.setReqID(resp.getRequestID());
        reportData.setSourceAppend(to);
        reportData.setPosID(resp.getPositionId());

        // stored first so the report survives if sending fails
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }
}
