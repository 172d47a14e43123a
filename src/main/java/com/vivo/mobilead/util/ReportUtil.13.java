package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.StyleData;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

import shield.shield.shield.codec.codec.StringDecoder;
import shield.shield.shield.codec.codec.ByteStringDecoder;

public class ReportUtil {

    public static void reportThirdAdRequest(String posId, String reqId, String reportAdType, int reqType, int uiVersion,
                                            int renderType, int adSdk, int materialType, boolean isBidding) {
        WorkerThread.runExecute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 86));
                params.put(StringDecoder.decode(new byte[]{}, 78), reportAdType);
                params.put(ByteStringDecoder.decode(new byte[]{}, 94), String.valueOf(reqType));
                params.put(StringDecoder.decode(new byte[]{}, 206), String.valueOf(renderType));
                params.put(ByteStringDecoder.decode(new byte[]{}, 183), String.valueOf(uiVersion));
                if (isBidding) {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 203), String.valueOf(adSdk));
                } else {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 24), String.valueOf(adSdk));
                }
                params.put(StringDecoder.decode(new byte[]{}, 23), String.valueOf(PrivacyHelper.from().getDefaultConfig()));
                params.put(ByteStringDecoder.decode(new byte[]{}, 31), String.valueOf(materialType));
                params.put(ByteStringDecoder.decode(new byte[]{}, 53), String.valueOf((System.currentTimeMillis() - ReportUtil.splitReqTime(reqId))));
                ReportData reportData = new ReportData(ReportData.buildUrl(ByteStringDecoder.decode(new byte[]{}, 225), params), ByteStringDecoder.decode(new byte[]{}, 66));
                reportData.setPosID(posId);
                reportData.setReqID(reqId);
                ReportUtil.reportEvent(reportData);
            }
        });
    }

    public static void reportThirdVideoStart(String token, String videoIdentify, String thirdVideoId, String sourceAppend, String thirdAppId, int type, boolean isProxy) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 46), ByteStringDecoder.decode(new byte[]{}, 126));
        params.put(StringDecoder.decode(new byte[]{}, 85), token);
        params.put(ByteStringDecoder.decode(new byte[]{}, 2), thirdVideoId);
        if (isProxy) {
            params.put(StringDecoder.decode(new byte[]{}, 231), videoIdentify);
        } else {
            params.put(ByteStringDecoder.decode(new byte[]{}, 251), videoIdentify);
        }
        if (type != -1) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 3), String.valueOf(type));
        }
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 126), params), StringDecoder.decode(new byte[]{}, 71));
        reportData.setReqID(sourceAppend);
        reportData.setPosID(thirdAppId);
        reportEvent(reportData);
    }

    public static void reportVideoAdClick(final ADItemData item, int isNewAdapter, Analysis analysis, String from, boolean isShow, String groupName, int playProgress) {
        reportVideoAdClick(item, isNewAdapter, analysis, from, isShow, groupName, playProgress, null);
    }

    public static void reportVideoStartPlay(ADItemData ad, String symbol, String reqId, String posId, String activity) {
        if (ad == null) return;
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(activity)) {
            SourceInfo info = VideoProxyManager.from().getVideoSourceInfo(activity);
            if (info != null) {
                int isProxy = FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(activity)) ? 1 : 0;
                params.put(StringDecoder.decode(new byte[]{}, 255), String.valueOf(isProxy));
                params.put(ByteStringDecoder.decode(new byte[]{}, 88), String.valueOf(info.time));
                params.put(StringDecoder.decode(new byte[]{}, 112), String.valueOf(info.length));
            }
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 101));
        params.put(StringDecoder.decode(new byte[]{}, 206), reqId);
        params.put(StringDecoder.decode(new byte[]{}, 206), ad.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 132), ad.getToken());
        params.put(ByteStringDecoder.decode(new byte[]{}, 100), ad.getVideo() != null ? ad.getVideo().getVideoId() : "");
        params.put(StringDecoder.decode(new byte[]{}, 194), String.valueOf(ad.getDspId()));
        params.put(StringDecoder.decode(new byte[]{}, 193), posId);
        int renderType = ad.getADMarkInfo() == null ? -1 : ad.getADMarkInfo().getRenderType();
        params.put(ByteStringDecoder.decode(new byte[]{}, 54), String.valueOf(renderType));
        ReportData report = new ReportData(ReportData.buildUrl(ByteStringDecoder.decode(new byte[]{}, 44), params), StringDecoder.decode(new byte[]{}, 14));
        report.setPosID(ad.getPositionId());
        report.setReqID(ad.getRequestID());
        report.setSourceAppend(symbol);
        reportEvent(report);
    }

    public static void reportAdThirdPartyEvent(final ADItemData dataItem, Constants.AdEventType eventType, int widthMeasureSpec, int heightMeasureSpec, int width, int height, ShakeData shakeData, int downX, int downY, int upX, int upY, String result, Constants.TriggerAction action) {
        reportAdThirdPartyEvent(dataItem, eventType, widthMeasureSpec, heightMeasureSpec, width, height, shakeData, downX, downY, upX, upY, result, 0, "", "", "", "", action);
    }

    private static void reportEvent(String reqId, String positionId, String token, JSONObject infoJson, Map<String, String> map) {
        ReportData rData = new ReportData(ReportData.buildUrl(ByteStringDecoder.decode(new byte[]{}, 184), map), ByteStringDecoder.decode(new byte[]{}, 229));
        rData.setReqID(reqId);
        rData.setSourceAppend(token);
        rData.setPosID(positionId);
        if (infoJson != null) {
            rData.setResultDetails(infoJson.toString());
        }
        DBManager.getInstance().insertReportData(rData);
        ReportManager.getInstance().sendRequest(rData);
    }

    public static void reportVideoAdClick(final ADItemData dataItem, int downX, Analysis analysis, String params, boolean isVideo, String token, int event, Map<String, String> params2) {
        reportVideoAdClick(dataItem, downX, analysis, params, isVideo, token, event, params2, Integer.MAX_VALUE);
    }

    public static void reportAdThirdPartyEvent(final ADItemData dataItem, Constants.AdEventType eventType, int spec, int specHeight, int viewWidth, int viewHeight, ShakeData shakeData, int e, int shake, int density, int fontSize, String rotationValue, int y, String vertical, String time, String hasSnapshot, String  list, Constants.TriggerAction action) {
        ThirdReportUtil.reportAdThirdPartyEvent(dataItem, eventType, spec, specHeight, viewWidth, viewHeight, shakeData, e, shake, density, fontSize, rotationValue, y, vertical, time, hasSnapshot, list, action);
    }

    public static void reportVideoAdClick(ADItemData ad, int scene, Analysis analysis, String infoJson, boolean type, String clickTrackListInfo, int clickMode, Map<String, String> map, int adClickType) {
        if(ad == null) return;

            Map<String, String> params = new HashMap<>();
        if (map != null) {
            params.putAll(map);
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 9));
        params.put(StringDecoder.decode(new byte[]{}, 102), ad.getAdId());
        if (adClickType >= 0 && adClickType !=Integer.MAX_VALUE) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 194), ByteStringDecoder.decode(new byte[]{}, 197));
        }
        int renderType = -1;

        if (clickMode != -1) {
            params.put(StringDecoder.decode(new byte[]{}, 69), String.valueOf(clickMode));
        }

        if (ad.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 162), ad.getVideo().getVideoId());
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 74), ad.getToken());
        params.put(ByteStringDecoder.decode(new byte[]{}, 139), String.valueOf(ad.getDspId()));
        int mask = 1;

        if (analysis != null) {
            params.put(StringDecoder.decode(new byte[]{}, 171), analysis.adType);
            params.put(StringDecoder.decode(new byte[]{}, 238), analysis.interfaceVersion + "");
            params.put(ByteStringDecoder.decode(new byte[]{}, 100), String.valueOf(analysis.rawX));
            params.put(StringDecoder.decode(new byte[]{}, 49), String.valueOf(analysis.rawY));
            params.put(ByteStringDecoder.decode(new byte[]{}, 182), String.valueOf(analysis.x));
            params.put(ByteStringDecoder.decode(new byte[]{}, 155), String.valueOf(analysis.y));
            params.put(ByteStringDecoder.decode(new byte[]{}, 7), String.valueOf(analysis.scene));
            params.put(StringDecoder.decode(new byte[]{}, 19), String.valueOf(analysis.btnClickArea));
            params.put(ByteStringDecoder.decode(new byte[]{}, 181), String.valueOf(analysis.area));
            params.put(StringDecoder.decode(new byte[]{}, 22), String.valueOf(analysis.clickResponse));
            int s = analysis.scene;
            if (s == 1 || s == 4) {
                params.put(ByteStringDecoder.decode(new byte[]{}, 79), String.valueOf(scene));
            }
        }
        if (ad.getNormalAppInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 226), ad.getNormalAppInfo().getEncryptParam());
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 35), infoJson);
        if (ad.getAdType() == 9) {
            StyleData style = ad.getStyleData();
            if (style != null && style.isLoadSuccess()) {
                if (style.isDirectionMatch()) {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 178), ByteStringDecoder.decode(new byte[]{}, 36));
                } else {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 106), ByteStringDecoder.decode(new byte[]{}, 154));
                }
            }
        }
        if (ad.getNormalAppInfo() != null) {
            String pkg = ad.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(pkg)) {
                params.put(ByteStringDecoder.decode(new byte[]{}, 126), String.valueOf(AdDownloadManager.from().getDownloadStatus(pkg)));
            }
        }
        if (ad.getADMarkInfo() != null) {
            renderType = ad.getADMarkInfo().getRenderType();
        }
        params.put(StringDecoder.decode(new byte[]{}, 92), String.valueOf(renderType));
        if (FiveElementCheckUtil.shouldShowElement(ad)) {
            params.put(StringDecoder.decode(new byte[]{}, 126), type ? String.valueOf(1) : String.valueOf(0));
        }
        if (ad.getAdType() == 9) {
            params.put(StringDecoder.decode(new byte[]{}, 130), String.valueOf(ad.getMaterialType()));
        }
        if (!TextUtils.isEmpty(clickTrackListInfo)) {
            params.put(StringDecoder.decode(new byte[]{}, 139), clickTrackListInfo);
        }
        if (ad.isNewActiveButton()) {
            ActiveButton button = ad.getActiveButton();
            if (button != null && button.isUsable()) {
                String href = button.getUrl();
                params.put(StringDecoder.decode(new byte[]{}, 123), Base64.encodeToString(href.getBytes(), 2));
            }
        }

        if (ad.getAdConfig() != null) {
            if (ad.getAdConfig().getButtonStyle() != null) {
                int btnAnim = ad.getAdConfig().getButtonStyle().getBtnAnim();
                if (btnAnim == 1 || btnAnim == 2) {
                    mask = 1 + btnAnim;
                }
            }
        }
        params.put(StringDecoder.decode(new byte[]{}, 209), String.valueOf(mask));
        params.put(ByteStringDecoder.decode(new byte[]{}, 140), String.valueOf(System.currentTimeMillis() - splitReqTime(ad.getRequestID())));

        ADECommerceMarkUtils.putReportECommercel(ad, params);
        reportEvent(ad.getRequestID(), ad.getPositionId(), "", null, params);
    }

}
