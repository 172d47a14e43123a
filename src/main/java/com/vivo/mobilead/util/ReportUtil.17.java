package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.AdParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import stringguard.core.runtime.codec.impl.ByteStringDecoder;
import stringguard.core.runtime.codec.impl.StringDecoder;

public class ReportUtil {

    public static void reportAdClosed(List<ADItemData> list, String pst, int mode, int eventVersion, int sendType) {
        if (list == null || list.size() == 0) return;

        final JSONArray array = new JSONArray();
        for (ADItemData materialsReturn : list) {
            if (materialsReturn == null) continue;
            final JSONObject jsonObject = new JSONObject();
            String token = materialsReturn.getToken();
            if (!TextUtils.isEmpty(token)) {
                JsonUtil.put(jsonObject, StringDecoder.decode(new byte[]{}, 201), token);
            }
            String ideaId = materialsReturn.getAdId();
            if (!TextUtils.isEmpty(ideaId)) {
                JsonUtil.put(jsonObject, StringDecoder.decode(new byte[]{}, 255), ideaId);
            }
            String dspId = materialsReturn.getDspId() + "";
            if (!TextUtils.isEmpty(dspId)) {
                JsonUtil.put(jsonObject, ByteStringDecoder.decode(new byte[]{}, 34), dspId);
            }
            AdMaterial adMaterial = materialsReturn.getAdMaterial();
            String adMaterialUUID = adMaterial != null ? adMaterial.getUuid() : "";
            if (!TextUtils.isEmpty(adMaterialUUID)) {
                JsonUtil.put(jsonObject, ByteStringDecoder.decode(new byte[]{}, 46), adMaterialUUID);
            }
            if (jsonObject.length() > 0) {
                array.put(jsonObject);
            }
        }
        final Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 243), ByteStringDecoder.decode(new byte[]{}, 116));
        params.put(ByteStringDecoder.decode(new byte[]{}, 203), pst);
        params.put(ByteStringDecoder.decode(new byte[]{}, 47), String.valueOf(eventVersion));
        params.put(ByteStringDecoder.decode(new byte[]{}, 134), String.valueOf(sendType));
        params.put(ByteStringDecoder.decode(new byte[]{}, 81), String.valueOf(mode));
        params.put(ByteStringDecoder.decode(new byte[]{}, 245), array.toString());
        reportEvent("", "", "", null, params);
    }

    /**
     * 广告点击上报
     */
    public static void reportAdClick(final ADItemData data, Analysis analysis, String posId) {
        if (data == null) return;
        final Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 19), ByteStringDecoder.decode(new byte[]{}, 147));
        String sourceAppend = "";
        if (analysis != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 9), analysis.interfaceVersion + "");
            params.put(ByteStringDecoder.decode(new byte[]{}, 34), analysis.adType);
            params.put(ByteStringDecoder.decode(new byte[]{}, 30), String.valueOf(analysis.rawX));
            params.put(ByteStringDecoder.decode(new byte[]{}, 211), String.valueOf(analysis.rawY));
            params.put(ByteStringDecoder.decode(new byte[]{}, 28), String.valueOf(analysis.x));
            params.put(ByteStringDecoder.decode(new byte[]{}, 215), String.valueOf(analysis.y));
            params.put(StringDecoder.decode(new byte[]{}, 22), String.valueOf(analysis.isBtnClick ? 2 : 1));
            params.put(ByteStringDecoder.decode(new byte[]{}, 161), String.valueOf(analysis.clickResponse));
            params.put(StringDecoder.decode(new byte[]{}, 240), String.valueOf(analysis.area));
            sourceAppend = analysis.sourceAppend;
        }
        if (data.getNormalAppInfo() != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 136), data.getNormalAppInfo().getEncryptParam());
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 187), data.getAdId());
        if (data.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 31), data.getVideo().getVideoId());
        } else {
            if (data.getAdMaterial() != null) {
                params.put(StringDecoder.decode(new byte[]{}, 48), data.getAdMaterial().getUuid());
            }
        }
        params.put(StringDecoder.decode(new byte[]{}, 240), data.getToken());
        params.put(ByteStringDecoder.decode(new byte[]{}, 8), posId);
        //渲染类型
        int renderType = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        params.put(ByteStringDecoder.decode(new byte[]{}, 55), String.valueOf(renderType));
        params.put(StringDecoder.decode(new byte[]{}, 59), String.valueOf(data.getDspId()));

        if (data.getNormalAppInfo() != null) {
            String appPkg = data.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(appPkg)) {
                int status = AdDownloadManager.from().getDownloadStatus(appPkg);
                params.put(StringDecoder.decode(new byte[]{}, 18), String.valueOf(status));
            }
        }

        //距请求的时长
        long duration = System.currentTimeMillis() - splitReqTime(data.getRequestID());
        params.put(StringDecoder.decode(new byte[]{}, 75), String.valueOf(duration));

        //广告电商上报
        ADECommerceMarkUtils.putReportECommercel(data, params);

        reportEvent(data.getRequestID(), data.getPositionId(), sourceAppend, null, params);
    }

    /**
     * 广告曝光上报
     */
    public static void reportAdShow(final ADItemData materialsReturn, AdParams params, int actionType, int actionValue,
            String showInfo, long duration, String morelinkMd5, int type) {
        if (params == null) return;
        reportAdShow(materialsReturn, actionType, actionValue, params.getSourceAppend(), showInfo,
                params.getSplashOrientation(), duration, morelinkMd5, type);
    }

    /**
     * 广告曝光上报
     *
     * @param splashOrientation 开发者配置的开屏横竖屏
     */
    public static void reportAdShow(final ADItemData data, int actionType, int actionValue, String sourceAppend,
            String showInfo, int splashOrientation, long duration, String morelinkMd5, int type) {
        if (data == null) return;
        data.setAdExposureTime(System.currentTimeMillis());
        final Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 83));
        params.put(ByteStringDecoder.decode(new byte[]{}, 140), String.valueOf(showInfo));
        params.put(StringDecoder.decode(new byte[]{}, 244), data.getAdId());
        params.put(ByteStringDecoder.decode(new byte[]{}, 124), data.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 78), String.valueOf(duration));
        params.put(ByteStringDecoder.decode(new byte[]{}, 248), "" + type);
        params.put(StringDecoder.decode(new byte[]{}, 44), morelinkMd5);
        params.put(ByteStringDecoder.decode(new byte[]{}, 253), "" + splashOrientation);
        params.put(ByteStringDecoder.decode(new byte[]{}, 212), String.valueOf(data.getADMarkInfo().getRenderType()));

        if (data.getVideo() != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 201), String.valueOf(1));
            params.put(StringDecoder.decode(new byte[]{}, 182), data.getVideo().getVideoId());
        } else {
            if (data.getAdMaterial() != null) {
                params.put(StringDecoder.decode(new byte[]{}, 93), data.getAdMaterial().getUuid());
            }
        }
        if (data.getAdType() == 2) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 31), String.valueOf(actionType));
            if (actionType == 2) {
                params.put(StringDecoder.decode(new byte[]{}, 184), String.valueOf(actionValue));
            }
            params.put(StringDecoder.decode(new byte[]{}, 83),
                    data.isNewActiveButton() ? String.valueOf(2) : String.valueOf(1));
        }
        if (data.isNewActiveButton()) {
            ActiveButton activeButton = data.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                String randomShowArea = Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP);
                params.put(StringDecoder.decode(new byte[]{}, 117), randomShowArea);
            }
        }
        params.put(StringDecoder.decode(new byte[]{}, 5), String.valueOf(data.getDspId()));
        int compatibleType = getCompatibleType(data);
        params.put(ByteStringDecoder.decode(new byte[]{}, 22), String.valueOf(compatibleType));
        //距请求及距广告就绪的时长
        long now = System.currentTimeMillis();
        params.put(ByteStringDecoder.decode(new byte[]{}, 253), String.valueOf(now - splitReqTime(data.getRequestID())));
        params.put(ByteStringDecoder.decode(new byte[]{}, 25), String.valueOf(now - data.getAdReadyTime()));
        //广告电商上报
        ADECommerceMarkUtils.putReportECommercel(data, params);
        ReportData dataData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 219), params),
                StringDecoder.decode(new byte[]{}, 199));
        dataData.setPosID(data.getPositionId());
        dataData.setReqID(data.getRequestID());
        dataData.setSourceAppend(sourceAppend);
        reportEvent(dataData);
    }

}
