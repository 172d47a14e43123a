package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import adsdk.core.common.text.codec.StringCodec;
import adsdk.core.common.text.codec.StringDecoder;
import adsdk.thirdparty.config.provider.AppInfoProvider;

public class ReportUtil {

    public static void reportThirdSdkAdRequest(String adType, int adCount, int sdkType) {
        try {
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 48));
            extraParams.put(StringDecoder.decode(new byte[]{}, 136), adType);
            extraParams.put(StringDecoder.decode(new byte[]{}, 139), AppInfoProvider.getInstance().getAppInfo(sdkType).getAppId());
            extraParams.put(StringDecoder.decode(new byte[]{}, 5), String.valueOf(adCount));
            extraParams.put(StringDecoder.decode(new byte[]{}, 17), AppInfoProvider.getInstance().getAppInfo(sdkType).getPackageName());
            extraParams.put(StringCodec.decode(new byte[]{}, 211), AppInfoProvider.getInstance().getAppInfo(sdkType).getVersionName());
            extraParams.put(StringDecoder.decode(new byte[]{}, 226), AppInfoProvider.getInstance().getAppInfo(sdkType).getVersionCode());
            extraParams.put(StringCodec.decode(new byte[]{}, 228), String.valueOf(sdkType));

            ReportData reportData = new ReportData(
                    ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 25), extraParams),
                    StringDecoder.decode(new byte[]{}, 218)
            );
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    public static void reportThirdSdkAdResponse(String adType, int adCount, int sdkType) {
        try {
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put(StringDecoder.decode(new byte[]{}, 48), StringCodec.decode(new byte[]{}, 124));
            extraParams.put(StringCodec.decode(new byte[]{}, 10), adType);
            extraParams.put(StringCodec.decode(new byte[]{}, 68), AppInfoProvider.getInstance().getAppInfo(sdkType).getAppId());
            extraParams.put(StringDecoder.decode(new byte[]{}, 73), String.valueOf(adCount));
            extraParams.put(StringCodec.decode(new byte[]{}, 111), AppInfoProvider.getInstance().getAppInfo(sdkType).getPackageName());
            extraParams.put(StringDecoder.decode(new byte[]{}, 172), AppInfoProvider.getInstance().getAppInfo(sdkType).getVersionName());
            extraParams.put(StringCodec.decode(new byte[]{}, 244), AppInfoProvider.getInstance().getAppInfo(sdkType).getVersionCode());
            extraParams.put(StringCodec.decode(new byte[]{}, 154), String.valueOf(sdkType));

            ReportData reportData = new ReportData(
                    ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 215), extraParams),
                    StringCodec.decode(new byte[]{}, 4)
            );
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    public static void reportThirdSdkChanged(String adType, int... sdkType) {
        try {
            if (sdkType == null || sdkType.length == 0) {
                return;
            }
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put(StringDecoder.decode(new byte[]{}, 96), StringCodec.decode(new byte[]{}, 134));
            extraParams.put(StringCodec.decode(new byte[]{}, 32), adType);
            extraParams.put(StringDecoder.decode(new byte[]{}, 47), CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName());
            extraParams.put(StringDecoder.decode(new byte[]{}, 63), CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppVersionName());
            extraParams.put(StringDecoder.decode(new byte[]{}, 46), String.valueOf(CommonParamUtils.getInstance((VivoAdHelper.from().getContext())).getAppVersion()));
            JSONArray list = new JSONArray();
            for (int sdk : sdkType) {
                JSONObject item = new JSONObject();
                item.put(StringCodec.decode(new byte[]{}, 15), String.valueOf(sdk));
                item.put(StringDecoder.decode(new byte[]{}, 141), StringCodec.decode(new byte[]{}, 58));
                list.put(item);
            }
            extraParams.put(StringCodec.decode(new byte[]{}, 174), list.toString());

            ReportData data = new ReportData(
                    ReportData.buildUrl(StringCodec.decode(new byte[]{}, 3), extraParams),
                    StringDecoder.decode(new byte[]{}, 97)
            );
            reportEvent(data);
        } catch (Exception e) {
        }
    }

    public static void reportThirdSdkIn(String thirdAppInfo, String sdkInfo) {
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put(StringDecoder.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 138));
        extraParams.put(StringCodec.decode(new byte[]{}, 218), thirdAppInfo);
        extraParams.put(StringDecoder.decode(new byte[]{}, 142), sdkInfo);

        reportEvent(null, null, null, null, extraParams);
    }

    public static void reportThirdSdkInit(int sdkType, String adType, String thirdAppId, String packageName, String token) {
        try {
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 238));
            extraParams.put(StringDecoder.decode(new byte[]{}, 216), thirdAppId);
            extraParams.put(StringDecoder.decode(new byte[]{}, 39), packageName);
            extraParams.put(StringCodec.decode(new byte[]{}, 184), token);
            extraParams.put(StringCodec.decode(new byte[]{}, 153), String.valueOf(sdkType));
            extraParams.put(StringDecoder.decode(new byte[]{}, 21), adType);

            ReportData reportData = new ReportData(
                    ReportData.buildUrl(StringCodec.decode(new byte[]{}, 72), extraParams),
                    StringCodec.decode(new byte[]{}, 11)
            );
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    public static void reportThirdVideoStart(String thirdId, String thirdVideoId, String token, String suuid, String sourceSDK, boolean isVolume) {
        reportThirdVideoStart(thirdId, thirdVideoId, token, suuid, sourceSDK, -1, isVolume);
    }

    public static void reportVideoAdClick(ADItemData adItem, int clickArea, Analysis analysis, String touch) {
        reportVideoAdClick(adItem, clickArea, analysis, touch, false, "");
    }

    public static void reportVideoBtnClick(ADItemData adItem, String btnText, String token, String reqId) {
        if (adItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringCodec.decode(new byte[]{}, 104), StringCodec.decode(new byte[]{}, 158));
        params.put(StringDecoder.decode(new byte[]{}, 57), btnText);
        params.put(StringCodec.decode(new byte[]{}, 120), token);
        if (adItem.getVideo() != null) {
            params.put(StringCodec.decode(new byte[]{}, 110), adItem.getVideo().getVideoId());
        }
        params.put(StringCodec.decode(new byte[]{}, 103), adItem.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 230), adItem.getAdId());
        params.put(StringCodec.decode(new byte[]{}, 40), adItem.getDspId() + "");
        int renderType = adItem.getADMarkInfo() != null ? adItem.getADMarkInfo().getRenderType() : -1;
        params.put(StringCodec.decode(new byte[]{}, 46), String.valueOf(renderType));
        ReportData reportData = new ReportData(
                ReportData.buildUrl(StringCodec.decode(new byte[]{}, 169), params),
                StringDecoder.decode(new byte[]{}, 19)
        );
        reportData.setPosID(adItem.getPositionId());
        reportData.setReqID(adItem.getRequestID());
        reportData.setSourceAppend(reqId);
        reportEvent(reportData);
    }

    public static void reportVideoFirstFrame(ADItemData adItem, String startLocation, String playType, String endLocation, long playTime, String videoSourcePath) {
        if (adItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(videoSourcePath)) {
            SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(videoSourcePath);
            if (sourceInfo != null) {
                boolean isProxy = FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(videoSourcePath));
                int videoOptFlag = isProxy ? 1 : 0;
                params.put(StringCodec.decode(new byte[]{}, 203), String.valueOf(videoOptFlag));
                params.put(StringDecoder.decode(new byte[]{}, 135), String.valueOf(sourceInfo.time));
                params.put(StringCodec.decode(new byte[]{}, 131), String.valueOf(sourceInfo.length));
            }
        }
        params.put(StringCodec.decode(new byte[]{}, 7), StringCodec.decode(new byte[]{}, 196));
        params.put(StringCodec.decode(new byte[]{}, 159), playType);
        params.put(StringDecoder.decode(new byte[]{}, 239), adItem.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 11), String.valueOf(playTime));
        params.put(StringCodec.decode(new byte[]{}, 60), adItem.getToken());
        params.put(StringCodec.decode(new byte[]{}, 235), adItem.getVideo() != null ? adItem.getVideo().getVideoId() : "");
        params.put(StringDecoder.decode(new byte[]{}, 10), String.valueOf(adItem.getDspId()));
        params.put(StringCodec.decode(new byte[]{}, 128), endLocation);
        int renderType = adItem.getADMarkInfo() != null ? adItem.getADMarkInfo().getRenderType() : -1;
        params.put(StringDecoder.decode(new byte[]{}, 65), String.valueOf(renderType));
        ReportData reportData = new ReportData(
                ReportData.buildUrl(StringCodec.decode(new byte[]{}, 246), params),
                StringCodec.decode(new byte[]{}, 178)
        );
        reportData.setPosID(adItem.getPositionId());
        reportData.setReqID(adItem.getRequestID());
        reportData.setSourceAppend(startLocation);
        reportEvent(reportData);
    }
}
