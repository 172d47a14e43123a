package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.ShakeData;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItemInfo;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import obfuscation.strings.runtime.decoding.support.StringDecoder;
import obfuscation.strings.runtime.decoding.support.ByteStringDecoder;

public class ReportUtil {

    public static void reportMaterialRequest(String reqId, List<ExitFloatItemInfo> list, int adEnable){
        JSONArray jsonArray = new JSONArray();
        if (list != null && list.size() > 0){
            for (ExitFloatItemInfo info: list) {
                if (info == null){
                    continue;
                }
                ADItemData adItemData = info.getAdItemData();
                if (adItemData == null){
                    continue;
                }
                JSONObject object = new JSONObject();
                if (!TextUtils.isEmpty(adItemData.getAdId())) {
                    JsonUtil.put(object, StringDecoder.decode(new byte[]{}, 54), adItemData.getAdId());
                }
                AdMaterial adMaterial = adItemData.getAdMaterial();
                if (adMaterial != null && !TextUtils.isEmpty(adMaterial.getTitle())){
                    JsonUtil.put(object, ByteStringDecoder.decode(new byte[]{}, 39), adMaterial.getTitle());
                }
                if (!TextUtils.isEmpty(adItemData.getToken())){
                    JsonUtil.put(object, ByteStringDecoder.decode(new byte[]{}, 171), adItemData.getToken());
                }
                JsonUtil.put(object, StringDecoder.decode(new byte[]{}, 171), String.valueOf(adEnable));
                if (object.length() > 0){
                    jsonArray.put(object);
                }
            }
            Map<String, String> map = new HashMap<>();
            map.put(ByteStringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 200));
            map.put(StringDecoder.decode(new byte[]{}, 216), reqId);
            map.put(StringDecoder.decode(new byte[]{}, 213), jsonArray.toString());
            reportEvent(new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 103), map), ByteStringDecoder.decode(new byte[]{}, 65)));
        }
    }

    public static void reportAdClosed(ADItemData adItemData, String reqId, String posId, int clickCount, int startTime, int playTime) {
        reportAdClosed(adItemData, reqId, posId, clickCount, startTime, playTime, "");
    }

    /**
     * 关闭广告 上报
     */
    public static void reportAdClosed(ADItemData adItemData, String reqId, String posId, int clickCount, int startTime, int playTime, String reason, int closeCount, List<Long> showTimeList) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> oParams = new HashMap<>();
        if (showTimeList != null && showTimeList.size() > 0) {
            long showTime = 0L;
            for (Long time : showTimeList) {
                showTime += time;
            }
            oParams.put(ByteStringDecoder.decode(new byte[]{}, 61), String.valueOf(showTime));
            oParams.put(StringDecoder.decode(new byte[]{}, 101), String.valueOf(showTimeList.size()));
        }
        oParams.put(ByteStringDecoder.decode(new byte[]{}, 105), ByteStringDecoder.decode(new byte[]{}, 65));
        if (adItemData.getAdType() == 9 && adItemData.getVideo() != null && !TextUtils.isEmpty(adItemData.getVideo().getVideoUrl())) {
            String url = adItemData.getVideo().getVideoUrl();
            SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(url);
            if (sourceInfo != null) {
                boolean vo = FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(url));
                oParams.put(ByteStringDecoder.decode(new byte[]{}, 135), String.valueOf(vo ? 1 : 0));
                oParams.put(ByteStringDecoder.decode(new byte[]{}, 231), String.valueOf(sourceInfo.time));
                oParams.put(StringDecoder.decode(new byte[]{}, 154), String.valueOf(sourceInfo.length));
                oParams.put(ByteStringDecoder.decode(new byte[]{}, 179), String.valueOf(sourceInfo.mime));
            }
        }
        oParams.put(StringDecoder.decode(new byte[]{}, 210), posId);
        oParams.put(StringDecoder.decode(new byte[]{}, 215), adItemData.getAdId());
        oParams.put(StringDecoder.decode(new byte[]{}, 226), adItemData.getToken());
        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        oParams.put(ByteStringDecoder.decode(new byte[]{}, 191), String.valueOf(renderType));
        oParams.put(StringDecoder.decode(new byte[]{}, 133), String.valueOf(closeCount));
        oParams.put(StringDecoder.decode(new byte[]{}, 103), String.valueOf(adItemData.getMaterialType()));
        oParams.put(StringDecoder.decode(new byte[]{}, 159), String.valueOf(adItemData.getRenderStyle()));
        if (adItemData.getVideo() != null) {
            if (TextUtils.isEmpty(reason)) {
                if (clickCount == 1) {
                    oParams.put(ByteStringDecoder.decode(new byte[]{}, 85), String.valueOf(startTime));
                    oParams.put(ByteStringDecoder.decode(new byte[]{}, 152), ByteStringDecoder.decode(new byte[]{}, 70));
                } else {
                    oParams.put(ByteStringDecoder.decode(new byte[]{}, 58), ByteStringDecoder.decode(new byte[]{}, 7));
                }
            } else {
                if (ByteStringDecoder.decode(new byte[]{}, 123).equals(reason)) {
                    oParams.put(ByteStringDecoder.decode(new byte[]{}, 172), String.valueOf(startTime));
                    oParams.put(ByteStringDecoder.decode(new byte[]{}, 2), ByteStringDecoder.decode(new byte[]{}, 135));
                } else {
                    oParams.put(StringDecoder.decode(new byte[]{}, 42), ByteStringDecoder.decode(new byte[]{}, 58));
                }
            }
            oParams.put(ByteStringDecoder.decode(new byte[]{}, 166), String.valueOf(clickCount));
            oParams.put(StringDecoder.decode(new byte[]{}, 140), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            oParams.put(StringDecoder.decode(new byte[]{}, 211), adItemData.getAdMaterial().getUuid());
        }
        oParams.put(ByteStringDecoder.decode(new byte[]{}, 62), String.valueOf(adItemData.getDspId()));
        oParams.put(StringDecoder.decode(new byte[]{}, 40), String.valueOf(playTime));
        oParams.put(ByteStringDecoder.decode(new byte[]{}, 253), String.valueOf(System.currentTimeMillis() - adItemData.getAdExposureTime()));
        oParams.put(StringDecoder.decode(new byte[]{}, 91), String.valueOf(System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())));
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), reqId, null, oParams);
    }

    /**
     * 视频事件上报
     */
    public static void reportVideoPlay(ADItemData adItemData, int countDown, int playTime, int startTime, String reqId, String eventType) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> oParams = new HashMap<>();
        oParams.put(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 186));
        oParams.put(StringDecoder.decode(new byte[]{}, 150), eventType);
        oParams.put(ByteStringDecoder.decode(new byte[]{}, 140), adItemData.getAdId());
        oParams.put(StringDecoder.decode(new byte[]{}, 133), adItemData.getToken());
        oParams.put(ByteStringDecoder.decode(new byte[]{}, 93), adItemData.getVideo().getVideoId());
        oParams.put(StringDecoder.decode(new byte[]{}, 206), String.valueOf(adItemData.getDspId()));
        oParams.put(StringDecoder.decode(new byte[]{}, 77), String.valueOf(countDown));
        if (playTime > 0) {
            oParams.put(ByteStringDecoder.decode(new byte[]{}, 17), String.valueOf(playTime));
        }
        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        oParams.put(StringDecoder.decode(new byte[]{}, 254), String.valueOf(renderType));
        oParams.put(ByteStringDecoder.decode(new byte[]{}, 7), String.valueOf(startTime));
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 81), oParams), ByteStringDecoder.decode(new byte[]{}, 116));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());
        reportData.setSourceAppend(reqId);
        reportEvent(reportData);
    }

    /**
     * 广告点击上报
     */
    public static void reportAdClick(ADItemData adItemData, Analysis analysis, boolean isVideoClick) {
        reportAdClick(adItemData, analysis, isVideoClick, false);
    }

    /**
     * 广告点击上报
     */
    public static void reportAdClick(ADItemData adItemData, Analysis analysis, boolean isVideoClick, boolean isAutoClick) {
        reportAdClick(adItemData, analysis, null, isVideoClick, isAutoClick, "", -1);
    }

    public static void reportAdClick(ADItemData adItemData, Analysis analysis, ShakeData shakeData, boolean isVideoClick) {
        reportAdClick(adItemData, analysis, null, isVideoClick, false, "", -1);
    }


    /**
     * 广告曝光上报
     */
    public static void reportAdShow(String reqId, String posId, int width, int height, int position,
                                    int orientation, long showTime) {
        Map<String, String> oParams = new HashMap<>();
        oParams.put(StringDecoder.decode(new byte[]{}, 144), ByteStringDecoder.decode(new byte[]{}, 120));
        oParams.put(StringDecoder.decode(new byte[]{}, 19), posId);
        oParams.put(ByteStringDecoder.decode(new byte[]{}, 112), String.valueOf(width));
        oParams.put(ByteStringDecoder.decode(new byte[]{}, 88), String.valueOf(height));
        oParams.put(StringDecoder.decode(new byte[]{}, 211), String.valueOf(position));
        oParams.put(StringDecoder.decode(new byte[]{}, 142), String.valueOf(orientation));
        oParams.put(ByteStringDecoder.decode(new byte[]{}, 159), reqId);
        oParams.put(ByteStringDecoder.decode(new byte[]{}, 7), String.valueOf(showTime));
        reportEvent(new ReportData(ReportData.buildUrl(ByteStringDecoder.decode(new byte[]{}, 51), oParams), StringDecoder.decode(new byte[]{}, 245)));
    }

}
