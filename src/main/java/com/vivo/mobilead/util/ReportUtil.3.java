package com.vivo.mobilead.util;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.db.ReportParam;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.parser.ParserField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stringcipher.runtime.support.codec.impl.StringDecoder;
import stringcipher.runtime.support.codec.impl.ByteStringDecoder;

public class ReportUtil {

    /**
     * 上报请求广告成功
     *
     * @param adItemDataList 广告数据
     * @param reportType     上报类型
     */
    public static void reportAdRequestSuccess(List<ADItemData> adItemDataList, String reportType, String errorCode, int errorStatus,
            int errorReason, int loadIndex, int loadCount, int loadTime, boolean isCache) {

        if (adItemDataList == null || adItemDataList.isEmpty()) {
            return;
        }

        ADItemData adItemData = adItemDataList.get(0);
        if (adItemData == null) {
            return;
        }

        String adId = "", uuid = "", reqId = "", token = "";
        int dspId = 0;
        if (adItemData != null) {
            adId = adItemData.getAdId();
            AdMaterial adMaterial = adItemData.getAdMaterial();
            Video video = adItemData.getVideo();
            uuid = adMaterial != null ? adMaterial.getUuid() : adId;
            if (video != null) {
                uuid = video.getVideoId();
            }
            dspId = adItemData.getDspId();
            reqId = adItemData.getRequestID();
            token = adItemData.getToken();
        }
        VADLog.d(ByteStringDecoder.decode(new byte[]{}, 221), ByteStringDecoder.decode(new byte[]{}, 13) + adId);

        Map serviceParams = new HashMap();
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 243));
        serviceParams.put(StringDecoder.decode(new byte[]{}, 168), "" + loadIndex);
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 131), reportType);
        serviceParams.put(StringDecoder.decode(new byte[]{}, 21), String.valueOf(1));
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 241), adId);
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 94), uuid);
        serviceParams.put(StringDecoder.decode(new byte[]{}, 229), token);
        serviceParams.put(StringDecoder.decode(new byte[]{}, 118), String.valueOf(errorReason));
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 45), String.valueOf(adItemData.getRenderStyle()));
        if (isCache) {
            serviceParams.put(StringDecoder.decode(new byte[]{}, 82), String.valueOf(loadCount));
        } else {
            serviceParams.put(StringDecoder.decode(new byte[]{}, 190), String.valueOf(loadCount));
        }
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 110), String.valueOf(loadTime));

        if (adItemData.getAdType() == 4) {
            serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 64), String.valueOf(adItemData.getVideo() != null ? 2 : 1));
        }
        // 广告最终渲染样式，未下发时为 -1
        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        serviceParams.put(StringDecoder.decode(new byte[]{}, 165), String.valueOf(renderType));
        if (ByteStringDecoder.decode(new byte[]{}, 134).equals(reportType) || StringDecoder.decode(new byte[]{}, 236).equals(reportType)) {
            serviceParams.put(StringDecoder.decode(new byte[]{}, 20), String.valueOf(errorStatus));
            int compatible = getCompatibleType(adItemData);
            serviceParams.put(StringDecoder.decode(new byte[]{}, 219), String.valueOf(compatible));
        }

        if (adItemData != null) {
            serviceParams.put(StringDecoder.decode(new byte[]{}, 173), String.valueOf(dspId));
        }

        if (9 == adItemData.getAdType()) {
            serviceParams.put(StringDecoder.decode(new byte[]{}, 24), String.valueOf(adItemData.getMaterialType()));
        }
        ActiveButton btn = adItemData.getActiveButton();
        if (btn != null && btn.isUsable()) {
            serviceParams.put(StringDecoder.decode(new byte[]{}, 198), Base64.encodeToString(btn.getUrl().getBytes(), Base64.NO_WRAP));
        }

        int style = 1;
        if (adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
            int anim = adItemData.getAdConfig().getButtonStyle().getBtnAnim();
            style = (anim == 1 || anim == 2) ? anim + 1 : 1;
        }
        serviceParams.put(StringDecoder.decode(new byte[]{}, 118), String.valueOf(style));

        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 31), String.valueOf(System.currentTimeMillis() - splitReqTime(reqId)));
        serviceParams.put(StringDecoder.decode(new byte[]{}, 119), String.valueOf(getTimeoutByReportType(reportType)));

        //上报电商标
        ADECommerceMarkUtils.putReportECommercel(adItemData, serviceParams);

        ReportParam reportParam = new ReportParam();
        int code;
        reportParam.setSource(ByteStringDecoder.decode(new byte[]{}, 149));
        code = -99;
        reportParam.setCode(String.valueOf(code));//响应码
        reportParam.setStatus(String.valueOf(1));
        reportParam.setReason("");

        reportEvent(reqId, adItemData.getPositionId(), errorCode, reportParam.toJsonObject(), serviceParams);

    }

    /**
     * 上报广告展示
     */
    public static void reportAdShow(ADItemData adItemData,
            int showType, int position, int change, int muted, String reason, String sourceAppend, int hasInternet) {

        if (adItemData == null) {
            return;
        }

        adItemData.setAdExposureTime(System.currentTimeMillis());

        Map serviceParams = new HashMap<>();

        serviceParams.put(StringDecoder.decode(new byte[]{}, 95), ByteStringDecoder.decode(new byte[]{}, 176));
        serviceParams.put(StringDecoder.decode(new byte[]{}, 54), reason);
        serviceParams.put(StringDecoder.decode(new byte[]{}, 167), adItemData.getAdId());
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 190), adItemData.getToken());
        if (adItemData.getVideo() != null) {
            serviceParams.put(StringDecoder.decode(new byte[]{}, 86), adItemData.getVideo().getVideoId());
            serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 147), String.valueOf(1));
        } else if (adItemData.getAdMaterial() != null) {
            serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 39), adItemData.getAdMaterial().getUuid());
        }
        serviceParams.put(StringDecoder.decode(new byte[]{}, 61), String.valueOf(adItemData.getDspId()));
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 114), String.valueOf(showType));
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 77), String.valueOf(position));
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 148), String.valueOf(change));
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 143), String.valueOf(muted));
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 96), "" + hasInternet);
        serviceParams.put(StringDecoder.decode(new byte[]{}, 91), "" + ParserField.MediaSource.VIVO);

        if (adItemData.isNewActiveButton()) {
            ActiveButton btn = adItemData.getActiveButton();
            if (btn != null && btn.isUsable()) {
                serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 254), Base64.encodeToString(btn.getUrl().getBytes(), Base64.NO_WRAP));
            }
        }

        int style = 1;
        if (adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
            int anim = adItemData.getAdConfig().getButtonStyle().getBtnAnim();
            style = (anim == 1 || anim == 2) ? anim + 1 : 1;
        }
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 157), String.valueOf(style));
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 108), String.valueOf(adItemData.getRenderStyle()));
        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 130), String.valueOf(renderType));

        StyleData styleData = adItemData.getStyleData();
        if (styleData != null && styleData.isLoadSuccess() && styleData.isDirectionMatch()) {
            serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 53), styleData.getStyleId());
            serviceParams.put(StringDecoder.decode(new byte[]{}, 71), styleData.getTemplateId());
            serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 197), "" + styleData.getStyleDirection());
        }

        long now = System.currentTimeMillis();
        serviceParams.put(StringDecoder.decode(new byte[]{}, 212), String.valueOf(now - splitReqTime(adItemData.getRequestID())));
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 61), String.valueOf(now - adItemData.getAdReadyTime()));
        //上报电商标
        ADECommerceMarkUtils.putReportECommercel(adItemData, serviceParams);

        ReportData reportData = new ReportData(ReportData.buildUrl(ByteStringDecoder.decode(new byte[]{}, 203), serviceParams), ByteStringDecoder.decode(new byte[]{}, 11));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportData.setBiddingPrice(adItemData.getBiddingPrice());
        reportEvent(reportData);

    }

    public static void reportAdShowFailed(ADItemData adItemData, int adType, String reason, String errorMsg) {
        reportAdShowFailed(adItemData, adType, reason, errorMsg, null);
    }

    public static void reportAdSkip(ADItemData adItemData, long status, int code, String errCode, String reason) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> serviceParams = new HashMap();
        serviceParams.put(StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 142));
        serviceParams.put(StringDecoder.decode(new byte[]{}, 155), String.valueOf(errCode));
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 225), adItemData.getAdId());
        if (adItemData.getAdMaterial() != null) {
            serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 9), adItemData.getAdMaterial().getUuid());
        }

        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 245), String.valueOf(adItemData.getLoadTimestamp()));
        serviceParams.put(StringDecoder.decode(new byte[]{}, 9), String.valueOf(status));
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 240), String.valueOf(adItemData.getDspId()));
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 254), adItemData.getToken());
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 186), String.valueOf(code));

        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 39), String.valueOf(System.currentTimeMillis() - adItemData.getAdExposureTime()));
        serviceParams.put(ByteStringDecoder.decode(new byte[]{}, 11), String.valueOf(System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())));

        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 146), serviceParams), ByteStringDecoder.decode(new byte[]{}, 234));
        reportData.setReqID(adItemData.getRequestID());
        reportData.setSourceAppend(reason);
        reportEvent(reportData);
    }

    public static void reportAdThirdPartyEvent(ADItemData itemData, Constants.AdEventType eventType, String eventValue) {
        ThirdReportUtil.reportAdThirdPartyEvent(itemData, eventType, -999, -999, -999, -999, -999, -999, -999, -999, eventValue, null);
    }
}
