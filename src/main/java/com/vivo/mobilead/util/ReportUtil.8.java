package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.db.ReportData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import strings.strings.strings.codec.codec.StringDecoder;
import strings.strings.strings.codec.codec.StringCipher;

public class ReportUtil {

    public static void reportRewardBannerOrRetainPopupShow(int clickType, int count, ADItemData itemData, String reportType, String pkg, String token, int linkCount) {
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (clickType == 0) {
            params.put(StringDecoder.decode(new byte[]{}, 203), StringCipher.decode(new byte[]{}, 202));
        } else if (clickType == 1) {
            params.put(StringDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 18));
            params.put(StringDecoder.decode(new byte[]{}, 255), String.valueOf(count));
        }
        params.put(StringDecoder.decode(new byte[]{}, 153), pkg);
        params.put(StringCipher.decode(new byte[]{}, 234), itemData.getToken());
        params.put(StringCipher.decode(new byte[]{}, 238), itemData.getAdId());
        params.put(StringCipher.decode(new byte[]{}, 119), "" + linkCount);
        if (itemData.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 84), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(StringCipher.decode(new byte[]{}, 159), itemData.getAdMaterial().getUuid());
        }
        params.put(StringCipher.decode(new byte[]{}, 115), token);
        params.put(StringCipher.decode(new byte[]{}, 249), String.valueOf(itemData.getDspId()));
        if (itemData != null && itemData.getAdConfig() != null && itemData.getAdConfig().getClickRewardStyleList() != null) {
            List<RetentionPopWinStyleConfig> list = itemData.getAdConfig().getClickRewardStyleList();
            if (list != null && list.size() > 0) {
                RetentionPopWinStyleConfig clickRewardStyleConfig = list.get(0);
                if (clickRewardStyleConfig != null) {
                    int clickTriggerSecond = clickRewardStyleConfig.getTriggeringBehavior();
                    if (clickTriggerSecond > 0 && itemData != null && itemData.getAdConfig() != null && itemData.getAdConfig().getClickRewardStyleType() == 1) {
                        if (clickType == 0) {
                            params.put(StringDecoder.decode(new byte[]{}, 37), String.valueOf(clickTriggerSecond));
                        } else if (clickType == 1) {
                            params.put(StringCipher.decode(new byte[]{}, 10), String.valueOf(10));
                        }
                    }
                }
            }
        }
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), reportType, null, params);
    }

    public static void reportRpkAdDeepLink(ADItemData itemData, int eventType, String eventTag, int playTime, int num, String openPkgName) {
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringCipher.decode(new byte[]{}, 38), StringCipher.decode(new byte[]{}, 232));
        params.put(StringDecoder.decode(new byte[]{}, 79), openPkgName);
        params.put(StringCipher.decode(new byte[]{}, 154), itemData.getAdId());
        params.put(StringCipher.decode(new byte[]{}, 39), itemData.getToken());
        int adType = itemData.getADMarkInfo() == null ? -1 : itemData.getADMarkInfo().getRenderType();
        params.put(StringDecoder.decode(new byte[]{}, 28), String.valueOf(adType));
        if (itemData.getVideo() != null) {
            params.put(StringCipher.decode(new byte[]{}, 90), itemData.getVideo().getVideoId());
            params.put(StringDecoder.decode(new byte[]{}, 191), String.valueOf(playTime));
            params.put(StringCipher.decode(new byte[]{}, 96), String.valueOf(num));
        } else if (itemData.getAdMaterial() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 169), itemData.getAdMaterial().getUuid());
        }
        params.put(StringCipher.decode(new byte[]{}, 52), String.valueOf(eventType));
        params.put(StringCipher.decode(new byte[]{}, 223), String.valueOf(itemData.getDspId()));
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), eventTag, null, params);
    }

    public static void reportSplashAdLink(String type, String linkText, int isVideoAd, ADItemData itemData) {
        Map<String, String> params = new HashMap<>();
        params.put(StringCipher.decode(new byte[]{}, 244), StringCipher.decode(new byte[]{}, 100));
        params.put(StringDecoder.decode(new byte[]{}, 14), type);
        params.put(StringCipher.decode(new byte[]{}, 157), String.valueOf(isVideoAd));
        params.put(StringCipher.decode(new byte[]{}, 11), linkText);
        if (itemData != null) {
            params.put(StringDecoder.decode(new byte[]{}, 95), itemData.getToken());
            params.put(StringDecoder.decode(new byte[]{}, 114), itemData.getAdId());
            params.put(StringDecoder.decode(new byte[]{}, 26), String.valueOf(itemData.getDspId()));
            if (itemData.getVideo() != null) {
                params.put(StringCipher.decode(new byte[]{}, 140), itemData.getVideo().getVideoId());
            } else {
                AdMaterial adMaterial = itemData.getAdMaterial();
                if (adMaterial != null) {
                    params.put(StringDecoder.decode(new byte[]{}, 8), adMaterial.getUuid());
                }
            }
        }
        ReportData reportData = new ReportData(ReportData.buildUrl(StringCipher.decode(new byte[]{}, 132), params), StringDecoder.decode(new byte[]{}, 253));
        if (itemData != null) {
            reportData.setPosID(itemData.getPositionId());
            reportData.setReqID(itemData.getRequestID());
        }
        reportEvent(reportData);
    }

    public static void reportSplashOrientationError(String orientation) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 113));
        params.put(StringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 166));
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 135), params), StringCipher.decode(new byte[]{}, 105));
        reportData.setSourceAppend(orientation);
        reportEvent(reportData);
    }

    public static void reportStartDownload(final ADItemData itemData, int isPreload, int curStatus, String token) {
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 65));
        params.put(StringCipher.decode(new byte[]{}, 37), itemData.getAdReportType());
        params.put(StringCipher.decode(new byte[]{}, 17), itemData.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 77), itemData.getAdId());
        params.put(StringCipher.decode(new byte[]{}, 76), String.valueOf(itemData.getDspId()));
        AdMaterial adMaterial = itemData.getAdMaterial();
        Video video = itemData.getVideo();
        String materialId = "";
        if (video != null) {
            materialId = video.getVideoId();
        } else if (adMaterial != null) {
            materialId = adMaterial.getUuid();
        }
        params.put(StringDecoder.decode(new byte[]{}, 234), materialId);
        AppAdInfo appAdInfo = itemData.getNormalAppInfo();
        if (appAdInfo != null) {
            if (!TextUtils.isEmpty(appAdInfo.getAppPackage())) {
                params.put(StringDecoder.decode(new byte[]{}, 7), appAdInfo.getAppPackage());
            }
            params.put(StringDecoder.decode(new byte[]{}, 84), String.valueOf(appAdInfo.getId()));
        }
        params.put(StringDecoder.decode(new byte[]{}, 172), String.valueOf(isPreload));
        params.put(StringCipher.decode(new byte[]{}, 197), String.valueOf(curStatus));
        params.put(StringDecoder.decode(new byte[]{}, 9), token);
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), null, null, params);
    }

    public static void reportStartInstall(final ADItemData itemData) {
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringCipher.decode(new byte[]{}, 224), StringCipher.decode(new byte[]{}, 53));
        params.put(StringDecoder.decode(new byte[]{}, 179), itemData.getAdReportType());
        params.put(StringCipher.decode(new byte[]{}, 29), itemData.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 196), itemData.getAdId());
        params.put(StringCipher.decode(new byte[]{}, 177), String.valueOf(itemData.getDspId()));
        AdMaterial adMaterial = itemData.getAdMaterial();
        Video video = itemData.getVideo();
        String materialId = "";
        if (video != null) {
            materialId = video.getVideoId();
        } else if (adMaterial != null) {
            materialId = adMaterial.getUuid();
        }
        params.put(StringDecoder.decode(new byte[]{}, 18), materialId);
        AppAdInfo appAdInfo = itemData.getNormalAppInfo();
        if (appAdInfo != null) {
            if (!TextUtils.isEmpty(appAdInfo.getAppPackage())) {
                params.put(StringDecoder.decode(new byte[]{}, 202), appAdInfo.getAppPackage());
            }
            params.put(StringCipher.decode(new byte[]{}, 255), String.valueOf(appAdInfo.getId()));
        }
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), null, null, params);
    }

    public static void reportStyleDownload(String type, ADItemData itemData, int isDownload, int isAutomatic, String source) {
        if (itemData != null) {
            Map<String, String> params = new HashMap<>();
            params.put(StringCipher.decode(new byte[]{}, 204), StringCipher.decode(new byte[]{}, 220));
            params.put(StringCipher.decode(new byte[]{}, 93), type);
            params.put(StringDecoder.decode(new byte[]{}, 113), itemData.getToken());
            params.put(StringDecoder.decode(new byte[]{}, 67), itemData.getAdId());
            params.put(StringDecoder.decode(new byte[]{}, 154), String.valueOf(isDownload));
            if (isDownload == 0) {
                params.put(StringCipher.decode(new byte[]{}, 161), source);
                params.put(StringDecoder.decode(new byte[]{}, 50), String.valueOf(isAutomatic));
            }
            StyleData styleData = itemData.getStyleData();
            if (styleData != null) {
                params.put(StringDecoder.decode(new byte[]{}, 218), styleData.getStyleId());
                params.put(StringDecoder.decode(new byte[]{}, 138), styleData.getTemplateId());
                params.put(StringDecoder.decode(new byte[]{}, 196), "" + styleData.getStyleDirection());
            }
            ReportData reportData = new ReportData(ReportData.buildUrl(StringCipher.decode(new byte[]{}, 34), params), StringCipher.decode(new byte[]{}, 203));
            reportData.setPosID(itemData.getPositionId());
            reportData.setReqID(itemData.getRequestID());
            reportEvent(reportData);
        }
    }
}
