package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.db.ReportParam;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import guard.guard.guard.decode.decode.StringDecoder;
import guard.guard.guard.decode.decode.ByteStringDecoder;

public class ReportUtil {

    public static long splitReqTime(String requestId) {
        if (!TextUtils.isEmpty(requestId)) {
            String[] parts = requestId.split(ByteStringDecoder.decode(new byte[]{}, 191));
            if (parts != null && parts.length > 0 && !TextUtils.isEmpty(parts[0])) {
                try {
                    return Long.parseLong(parts[0]);
                } catch (NumberFormatException e) {
                    // not a number, falls back to -1
                }
            }
        }
        return -1L;
    }

    public static void reportAdRequest(List<ADItemData> adData, int request, int validRequest, int adType, String requestId,
                                       String posId, String appId, String appToken, int reportSdkType, int cache, int respCode) {
        JSONArray jsonArray = new JSONArray();
        String[] e_commercel = null;
        int materialType = 0;
        for (ADItemData ad : adData) {
            if (ad == null) {
                continue;
            }
            materialType = ad.getRenderStyle();
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(ad.getToken())) {
                JsonUtil.put(jsonObject, StringDecoder.decode(new byte[]{}, 38), ad.getToken());
            }
            if (!TextUtils.isEmpty(ad.getAdId())) {
                JsonUtil.put(jsonObject, ByteStringDecoder.decode(new byte[]{}, 31), ad.getAdId());
            }
            if (!TextUtils.isEmpty("" + ad.getDspId())) {
                JsonUtil.put(jsonObject, StringDecoder.decode(new byte[]{}, 249), "" + ad.getDspId());
            }
            AdMaterial adMaterial = ad.getAdMaterial();
            Video video = ad.getVideo();
            String uuid = "";
            if (adMaterial != null) {
                uuid = adMaterial.getUuid();
            }
            if (video != null) {
                uuid = video.getVideoId();
            }
            if (!TextUtils.isEmpty(uuid)) {
                JsonUtil.put(jsonObject, StringDecoder.decode(new byte[]{}, 176), uuid);
            }
            JsonUtil.put(jsonObject, StringDecoder.decode(new byte[]{}, 202), String.valueOf(respCode));
            if (jsonObject.length() > 0) {
                jsonArray.put(jsonObject);
            }
            e_commercel = getECommercel(ad);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 253));
        params.put(StringDecoder.decode(new byte[]{}, 117), "" + validRequest);
        params.put(ByteStringDecoder.decode(new byte[]{}, 152), appToken);
        params.put(StringDecoder.decode(new byte[]{}, 154), String.valueOf(1));
        params.put(ByteStringDecoder.decode(new byte[]{}, 200), String.valueOf(request));
        params.put(StringDecoder.decode(new byte[]{}, 108), String.valueOf(materialType));
        params.put(StringDecoder.decode(new byte[]{}, 31), String.valueOf(adType));
        params.put(ByteStringDecoder.decode(new byte[]{}, 56), String.valueOf(reportSdkType));
        params.put(ByteStringDecoder.decode(new byte[]{}, 215), String.valueOf(cache));
        params.put(StringDecoder.decode(new byte[]{}, 209), jsonArray.toString());
        params.put(ByteStringDecoder.decode(new byte[]{}, 135), String.valueOf(System.currentTimeMillis() - splitReqTime(requestId)));
        params.put(ByteStringDecoder.decode(new byte[]{}, 150), String.valueOf(getTimeoutByReportType(appToken)));
        if (e_commercel != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 217), e_commercel[0]);
            params.put(ByteStringDecoder.decode(new byte[]{}, 126), e_commercel[1]);
        }
        ReportParam reportParam = new ReportParam();
        reportParam.setSource(StringDecoder.decode(new byte[]{}, 7));
        reportParam.setCode(String.valueOf(-99));
        reportParam.setStatus(String.valueOf(respCode));
        reportParam.setReason("");
        reportEvent(requestId, posId, appId, reportParam.toJsonObject(), params);
    }

    public static void reportAdShowFailed(ADItemData adItem, int errorCode, String appId, String reason, List<Long> durations) {
        if (adItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (durations != null && durations.size() > 0) {
            // total of all durations and their count
            long total = 0L;
            for (Long duration : durations) {
                total += duration;
            }
            params.put(ByteStringDecoder.decode(new byte[]{}, 197), String.valueOf(total));
            params.put(StringDecoder.decode(new byte[]{}, 97), String.valueOf(durations.size()));
        }
        if (adItem.getAdType() == 9 && adItem.getVideo() != null && !TextUtils.isEmpty(adItem.getVideo().getVideoUrl())) {
            String videoUrl = adItem.getVideo().getVideoUrl();
            SourceInfo videoSourceInfo = VideoProxyManager.from().getVideoSourceInfo(videoUrl);
            if (videoSourceInfo != null) {
                int proxied = FPSetting.getInstance().getVideoOptFlag()
                        && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(videoUrl)) ? 1 : 0;
                params.put(ByteStringDecoder.decode(new byte[]{}, 154), String.valueOf(proxied));
                params.put(ByteStringDecoder.decode(new byte[]{}, 77), String.valueOf(videoSourceInfo.time));
                params.put(ByteStringDecoder.decode(new byte[]{}, 187), String.valueOf(videoSourceInfo.length));
                params.put(StringDecoder.decode(new byte[]{}, 36), String.valueOf(videoSourceInfo.mime));
            }
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 233), ByteStringDecoder.decode(new byte[]{}, 95));
        params.put(ByteStringDecoder.decode(new byte[]{}, 27), adItem.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 135), reason);
        params.put(ByteStringDecoder.decode(new byte[]{}, 81), adItem.getAdId());
        if (adItem.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 201), adItem.getVideo().getVideoId());
        } else if (adItem.getAdMaterial() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 250), adItem.getAdMaterial().getUuid());
        }
        int renderType = adItem.getADMarkInfo() == null ? -1 : adItem.getADMarkInfo().getRenderType();
        params.put(ByteStringDecoder.decode(new byte[]{}, 173), String.valueOf(renderType));
        params.put(StringDecoder.decode(new byte[]{}, 21), String.valueOf(adItem.getDspId()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 199), String.valueOf(errorCode));
        reportEvent(adItem.getRequestID(), adItem.getPositionId(), appId, null, params);
    }

    public static void reportAdThirdPartyEvent(ADItemData adItem, Constants.AdEventType adEventType, int scene, int clickArea, int x, int y, int rawX, int rawY, int progress, int duration, String extra, Constants.TriggerAction triggerAction) {
        reportAdThirdPartyEvent(adItem, adEventType, scene, clickArea, x, y, null, rawX, rawY, progress, duration, extra, triggerAction);
    }

    public static void reportMoreRequest(String reportType, String info, String requestId, String positionId, int status, boolean useAlternateKey) {
        HashMap map = new HashMap();
        map.put(ByteStringDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 237));
        map.put(StringDecoder.decode(new byte[]{}, 213), reportType);
        if (StringDecoder.decode(new byte[]{}, 83).equals(reportType)) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 58), String.valueOf(Utils.getRequestOrientation()));
        }
        if (useAlternateKey) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 205), info);
        } else {
            map.put(StringDecoder.decode(new byte[]{}, 131), info);
        }
        map.put(StringDecoder.decode(new byte[]{}, 240), String.valueOf(System.currentTimeMillis() - splitReqTime(requestId)));
        map.put(ByteStringDecoder.decode(new byte[]{}, 110), "" + VivoAdHelper.from().getConfigStatus());
        map.put(ByteStringDecoder.decode(new byte[]{}, 88), String.valueOf(status));
        reportEvent(requestId, positionId, null, null, map);
    }

    public static void reportMoreResponse(String reportType, String info, String errorMsg, int code, String source, String token, String positionId, String requestId, String extra, int optionalValue, int status, boolean isSuccess) {
        HashMap map = new HashMap();
        map.put(ByteStringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 156));
        map.put(ByteStringDecoder.decode(new byte[]{}, 143), reportType);
        if (isSuccess) {
            map.put(StringDecoder.decode(new byte[]{}, 192), String.valueOf(code));
        } else {
            map.put(StringDecoder.decode(new byte[]{}, 255), String.valueOf(code));
            map.put(ByteStringDecoder.decode(new byte[]{}, 146), errorMsg);
        }
        map.put(StringDecoder.decode(new byte[]{}, 109), info);
        map.put(StringDecoder.decode(new byte[]{}, 27), token);
        map.put(ByteStringDecoder.decode(new byte[]{}, 233), source);
        map.put(ByteStringDecoder.decode(new byte[]{}, 74), extra);
        // -999 means no value
        if (-999 != optionalValue) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 212), String.valueOf(optionalValue));
        }
        map.put(ByteStringDecoder.decode(new byte[]{}, 250), String.valueOf(System.currentTimeMillis() - splitReqTime(requestId)));
        map.put(ByteStringDecoder.decode(new byte[]{}, 62), String.valueOf(getTimeoutByReportType(reportType)));
        map.put(StringDecoder.decode(new byte[]{}, 49), String.valueOf(status));
        reportEvent(requestId, positionId, null, null, map);
    }

    /**
     * Reports the render result of a zk ad.
     *
     * @param data Ad data
     */
    public static void reportZkRender(ADItemData data, String renderType, String errcode, String extraInfo, int request_code, int render_style) {
        if (data == null) {
            return;
        }

        try {
            Map<String, String> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[]{}, 87), ByteStringDecoder.decode(new byte[]{}, 85));
            params.put(ByteStringDecoder.decode(new byte[]{}, 101), renderType);
            params.put(StringDecoder.decode(new byte[]{}, 33), extraInfo);
            params.put(ByteStringDecoder.decode(new byte[]{}, 57), errcode);
            params.put(StringDecoder.decode(new byte[]{}, 20), String.valueOf(request_code));
            if (request_code == 0) {
                params.put(ByteStringDecoder.decode(new byte[]{}, 141), String.valueOf(render_style));
            }

            params.put(StringDecoder.decode(new byte[]{}, 156), String.valueOf(data.getMaterialType()));

            ReportData reportData = new ReportData(ReportData.buildUrl(ByteStringDecoder.decode(new byte[]{}, 169), params),
                    ByteStringDecoder.decode(new byte[]{}, 108));
            reportData.setPosID(data.getPositionId());
            reportData.setReqID(data.getRequestID());

            reportEvent(reportData);
        } catch (Exception e) {
            // Do nothing
        }
    }

}
