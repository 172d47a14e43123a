package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.db.ReportParam;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.parser.ParserField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import protect.strings.runtime.decode.impl.StringDecoder;
import protect.strings.runtime.decode.impl.ByteStringDecoder;

public class ReportUtil {

    /**
     * 上报广告点击
     */
    public static void reportAdClick(ADItemData ad, Analysis analysis, final ShakeData shakeData,
                                     boolean showElement, final boolean isMimoRecommend,
                                     String mimoRecommendStyleTag, int mimoRecommendStyle) {
        if (ad == null || analysis == null) {
            return;
        }

        final Map<String, String> map = new HashMap<String, String>();

        map.put(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 176));
        map.put(StringDecoder.decode(new byte[]{}, 223), ad.getAdId());
        if (ad.getVideo() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 18), ad.getVideo().getVideoId());
        } else if (ad.getAdMaterial() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 122), ad.getAdMaterial().getUuid());
        }

        map.put(StringDecoder.decode(new byte[]{}, 4), analysis.adType);

        map.put(StringDecoder.decode(new byte[]{}, 64), analysis.interfaceVersion + "");
        map.put(StringDecoder.decode(new byte[]{}, 116), analysis.rawX + "");
        map.put(ByteStringDecoder.decode(new byte[]{}, 236), analysis.rawY + "");
        map.put(ByteStringDecoder.decode(new byte[]{}, 199), analysis.x + "");
        map.put(StringDecoder.decode(new byte[]{}, 96), analysis.y + "");

        map.put(ByteStringDecoder.decode(new byte[]{}, 66), analysis.isBtnClick ? String.valueOf(2) : String.valueOf(1)); // 按钮点击为2，其他为1

        map.put(ByteStringDecoder.decode(new byte[]{}, 73), String.valueOf(analysis.area));

        map.put(StringDecoder.decode(new byte[]{}, 249), String.valueOf(analysis.clickResponse));

        if (ad.getNormalAppInfo() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 138), ad.getNormalAppInfo().getEncryptParam());
        }

        map.put(ByteStringDecoder.decode(new byte[]{}, 96), ad.getToken());

        /**
         * 广告渲染类型
         */
        int rendTy = ad.getADMarkInfo() == null ? -1 : ad.getADMarkInfo().getRenderType();
        map.put(StringDecoder.decode(new byte[]{}, 144), String.valueOf(rendTy));
        map.put(StringDecoder.decode(new byte[]{}, 34), String.valueOf(ad.getDspId()));

        if (ad.getAdType() == 5) {
            map.put(StringDecoder.decode(new byte[]{}, 239), isMimoRecommend ? String.valueOf(2) : String.valueOf(1));
        }

        /*
         * 下载状态
         */
        if (ad.getNormalAppInfo() != null) {
            String appPackage = ad.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(appPackage)) {
                int status = AdDownloadManager.from().getDownloadStatus(appPackage);
                map.put(StringDecoder.decode(new byte[]{}, 149), String.valueOf(status));
            }
        }

        StyleData styleData = ad.getStyleData();
        if (styleData != null && styleData.isLoadSuccess() && styleData.isDirectionMatch()) {
            if (!TextUtils.isEmpty(mimoRecommendStyleTag)) {
                map.put(StringDecoder.decode(new byte[]{}, 119), mimoRecommendStyleTag);
            }
            if (mimoRecommendStyle != -1) {
                map.put(StringDecoder.decode(new byte[]{}, 224), mimoRecommendStyle + "");
            }

            map.put(ByteStringDecoder.decode(new byte[]{}, 183), styleData.getStyleId());
            map.put(ByteStringDecoder.decode(new byte[]{}, 35), styleData.getTemplateId());
            map.put(ByteStringDecoder.decode(new byte[]{}, 21), "" + styleData.getStyleDirection());
        } else {
            map.put(ByteStringDecoder.decode(new byte[]{}, 45), analysis.isBtnClick ? String.valueOf(2) : String.valueOf(1));
        }

        map.put(StringDecoder.decode(new byte[]{}, 74), ParserField.MediaSource.VIVO + "");

        if(analysis.interfaceVersion == 0 && ad.getAdType() == 2) {
            int compatibleType = getCompatibleType(ad);
            map.put(ByteStringDecoder.decode(new byte[]{}, 247), String.valueOf(compatibleType));
        }

        //判断是否新激活协议
        if (ad.isNewActiveButton()) {
            ActiveButton ab = ad.getActiveButton();
            if (ab != null && ab.isUsable()) {
                map.put(StringDecoder.decode(new byte[]{}, 249), Base64.encodeToString(ab.getUrl().getBytes(), Base64.NO_WRAP));
            }
        }

        if(FiveElementCheckUtil.shouldShowElement(ad)) {
            map.put(StringDecoder.decode(new byte[]{}, 107), showElement ? String.valueOf(1) : String.valueOf(0));
        }

        if (ad.getAdType() == 2) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 97), ad.isNewActiveButton() ? String.valueOf(2) : String.valueOf(1));
            if (ad.isNewActiveButton()) {
                ActiveButton ab = ad.getActiveButton();
                if (ab != null && ab.isUsable()) {
                    map.put(ByteStringDecoder.decode(new byte[]{}, 94), Base64.encodeToString(ab.getUrl().getBytes(), Base64.NO_WRAP));
                }
            }
        }

        // 按钮动效为1或2时上报动效值加1，否则上报1
        int beStyle = 1;
        if (ad.getAdConfig() != null && ad.getAdConfig().getButtonStyle() != null
                && (ad.getAdConfig().getButtonStyle().getBtnAnim() == 1
                    || ad.getAdConfig().getButtonStyle().getBtnAnim() == 2)) {
            beStyle = ad.getAdConfig().getButtonStyle().getBtnAnim() + 1;
        }
        map.put(StringDecoder.decode(new byte[]{}, 53), String.valueOf(beStyle));

        // 距请求发起的耗时
        map.put(ByteStringDecoder.decode(new byte[]{}, 150), String.valueOf((System.currentTimeMillis() - ReportUtil.splitReqTime(ad.getRequestID()))));

        ADECommerceMarkUtils.putReportECommercel(ad, map);
        reportEvent(ad.getRequestID(), ad.getPositionId(), analysis.sourceAppend, null, map);
    }

    /**
     * 上报广告请求成功
     */
    public static void reportAdRequestSuccess(List<ADItemData> adItemDataList, int adCacheType, int adCacheSource, int reason,
                                              String reqId, String posId, String sourceApp, String reportType, int reqType, int netType, boolean isH5Download) {
        JSONArray jsonArray = new JSONArray();
        Map<String, String> map = new HashMap<String, String>();
        int materialType = 0;
        String[] ecommercel = null;

        for (ADItemData adSingle : adItemDataList) {
            if (adSingle == null) {
                continue;
            }
            materialType = adSingle.getRenderStyle();
            JSONObject jsonObject = new JSONObject();
            if(!TextUtils.isEmpty(adSingle.getAdId())){
                JsonUtil.put(jsonObject, StringDecoder.decode(new byte[]{}, 60), adSingle.getAdId());
            }
            if(!TextUtils.isEmpty("" + adSingle.getDspId())){
                JsonUtil.put(jsonObject, ByteStringDecoder.decode(new byte[]{}, 92), ""+adSingle.getDspId());
            }
            AdMaterial adMaterial = adSingle.getAdMaterial();
            Video adVideo = adSingle.getVideo();
            String materialId = "";
            if (adMaterial != null) {
                materialId = adMaterial.getUuid();
            }
            if (adVideo != null) { // 优先使用视频id
                materialId = adVideo.getVideoId();
            }
            if (!TextUtils.isEmpty(materialId)){
                JsonUtil.put(jsonObject, ByteStringDecoder.decode(new byte[]{}, 168), materialId);
            }
            if (!TextUtils.isEmpty(adSingle.getToken())){
                JsonUtil.put(jsonObject, ByteStringDecoder.decode(new byte[]{}, 194), adSingle.getToken());
            }
            JsonUtil.put(jsonObject, ByteStringDecoder.decode(new byte[]{}, 61), String.valueOf(NativeStreamInfoUtil.getMaterialModeByVivo(adSingle)));
            ActiveButton ab = adSingle.getActiveButton();
            if (ab != null && ab.isUsable()) {
                JsonUtil.put(jsonObject, ByteStringDecoder.decode(new byte[]{}, 0), Base64.encodeToString(ab.getUrl().getBytes(), Base64.NO_WRAP));
            }
            if (jsonObject != null && jsonObject.length() > 0) {
                jsonArray.put(jsonObject);
            }
            ecommercel = getECommercel(adSingle);
        }

        map.put(ByteStringDecoder.decode(new byte[]{}, 245), ByteStringDecoder.decode(new byte[]{}, 224));
        map.put(StringDecoder.decode(new byte[]{}, 169), "" + adCacheSource);
        map.put(StringDecoder.decode(new byte[]{}, 207), reportType);
        map.put(StringDecoder.decode(new byte[]{}, 3), String.valueOf(1));
        map.put(ByteStringDecoder.decode(new byte[]{}, 186), String.valueOf(adCacheType));
        map.put(ByteStringDecoder.decode(new byte[]{}, 76), String.valueOf(materialType));
        if (isH5Download) {
            map.put(StringDecoder.decode(new byte[]{}, 210), String.valueOf(reason));
        } else {
            map.put(StringDecoder.decode(new byte[]{}, 77), String.valueOf(reason));
        }
        map.put(ByteStringDecoder.decode(new byte[]{}, 194), String.valueOf(reqType));
        map.put(StringDecoder.decode(new byte[]{}, 121), String.valueOf(netType));
        map.put(ByteStringDecoder.decode(new byte[]{}, 196), jsonArray.toString());
        map.put(StringDecoder.decode(new byte[]{}, 155), String.valueOf(System.currentTimeMillis() - ReportUtil.splitReqTime(reqId)));
        map.put(StringDecoder.decode(new byte[]{}, 151), String.valueOf(ReportUtil.getTimeoutByReportType(reportType)));

        if (ecommercel != null) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 91), ecommercel[0]);
            map.put(ByteStringDecoder.decode(new byte[]{}, 133), ecommercel[1]);
        }

        ReportParam reportParam = new ReportParam();
        reportParam.setSource(StringDecoder.decode(new byte[]{}, 101));
        reportParam.setCode(String.valueOf(-99));
        reportParam.setStatus(String.valueOf(1));
        reportParam.setReason("");
        reportEvent(reqId, posId, sourceApp, reportParam.toJsonObject(), map);
    }

    /**
     * 上报广告曝光
     */
    public static void reportAdShow(ADItemData ad, int x, int y, int width, int height,
                                    String sourceAppend, String exposeResult, String popupInfo, int templateType) {
        if (ad == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();

        map.put(StringDecoder.decode(new byte[]{}, 141), ByteStringDecoder.decode(new byte[]{}, 53));
        map.put(ByteStringDecoder.decode(new byte[]{}, 126), exposeResult);
        map.put(ByteStringDecoder.decode(new byte[]{}, 145), ad.getAdId());
        map.put(StringDecoder.decode(new byte[]{}, 8), ad.getToken());
        map.put(StringDecoder.decode(new byte[]{}, 122), "" + templateType);
        if (ad.getVideo() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 178), ad.getVideo() != null ? ad.getVideo().getVideoId() : "");
            map.put(StringDecoder.decode(new byte[]{}, 210), String.valueOf(1));
        } else if (ad.getAdMaterial() != null) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 196), ad.getAdMaterial() != null ? ad.getAdMaterial().getUuid() : "");
        }
        map.put(ByteStringDecoder.decode(new byte[]{}, 126), String.valueOf(ad.getDspId()));
        map.put(StringDecoder.decode(new byte[]{}, 237), String.valueOf(x));
        map.put(StringDecoder.decode(new byte[]{}, 109), String.valueOf(y));
        map.put(StringDecoder.decode(new byte[]{}, 168), String.valueOf(width));
        map.put(StringDecoder.decode(new byte[]{}, 68), String.valueOf(height));

        /**
         * 广告渲染类型
         */
        int rendTy = ad.getADMarkInfo() == null ? -1 : ad.getADMarkInfo().getRenderType();
        map.put(StringDecoder.decode(new byte[]{}, 193), String.valueOf(rendTy));
        map.put(StringDecoder.decode(new byte[]{}, 155), popupInfo);

        ADECommerceMarkUtils.putReportECommercel(ad, map);
        reportEvent(ad.getRequestID(), ad.getPositionId(), sourceAppend, null, map);
    }
}
