/*
 * Builds and sends report requests for outbound-link ads at each stage: load request, load
 * response, exposure (single or batched), click, and how the landing target was opened (web view,
 * browser, rpk, app store, app or deeplink). Each reporting path first asks
 * CommonHelper.isNeedRequest, passing the ReqCtl value from the FPSetting singleton and a stage
 * number, and returns quietly when the answer is false. Otherwise it fills a fresh HashMap that
 * always holds one fixed constant key/value pair, passes most caller values through getDefault so
 * blanks become one shared fallback, and wraps the map in a ReportData built by
 * ReportData.buildUrl. It then sets the request and position ids where the method has them and
 * hands the ReportData to the ReportManager singleton. No state is kept between calls, so the
 * methods can be called in any order.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.Deeplink;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import guard.runtime.support.text.decode.StringCipher;
import guard.runtime.support.text.decode.StringCodec;

/**
 * 外链广告上报工具
 */
public class LinkReportUtil {
    /**
     * 默认上报参数
     */
    public static final int DEFAULT_PARAM = -10000;

    /**
     * 加载响应上报
     *
     * @param posId 广告位id
     * @param appPackage 宿主包名
     * @param token token
     * @param adStyle 广告样式
     * @param requestId 请求Id
     * @param source 广告来源
     * @param clickArea 点击区域
     * @param extra 扩展信息
     * @param renderType 渲染类型
     * @param adType 广告类型
     * @param adId 广告id
     */
    public static void reportLinkLoadResponse(String posId, String appPackage, String token, String adStyle,
                                              String requestId, String source, String clickArea, String extra,
                                              String renderType, String adType, String adId) {

        // Stage 2 of the request-control gate. When isNeedRequest returns false, nothing below
        // runs: no map is built, no getDefault call is made and nothing is queued with
        // ReportManager.
        boolean isReport = CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 2);
        if (!isReport) {
            return;
        }

        // A new map is built per call. Every caller value goes through getDefault, so a null or ""
        // argument is reported as the shared fallback string instead of being left out or sent
        // empty.
        Map<String, String> params = new HashMap<>();
        // This pair is fixed and does not depend on any argument. It is present in every report
        // built by this method.
        params.put(StringCipher.decode(new byte[]{},108), StringCipher.decode(new byte[]{},17));
        params.put(StringCipher.decode(new byte[]{},156), getDefault(appPackage));
        params.put(StringCodec.decode(new byte[]{},88), getDefault(token));
        params.put(StringCodec.decode(new byte[]{},1), getDefault(adStyle));
        params.put(StringCodec.decode(new byte[]{},33), getDefault(source));
        params.put(StringCodec.decode(new byte[]{},36), getDefault(clickArea));
        params.put(StringCodec.decode(new byte[]{},220), getDefault(extra));
        params.put(StringCipher.decode(new byte[]{},85), getDefault(renderType));
        params.put(StringCipher.decode(new byte[]{},255), getDefault(adType));
        params.put(StringCipher.decode(new byte[]{},132), getDefault(adId));

        // ReportData.buildUrl combines a constant base with params. The second constructor
        // argument is another constant. The request and position ids are not put in params but set
        // on the ReportData object, and they get the same fallback treatment.
        ReportData data = new ReportData(ReportData.buildUrl(StringCipher.decode(new byte[]{},229), params),StringCodec.decode(new byte[]{},81));
        data.setReqID(getDefault(requestId));
        data.setPosID(getDefault(posId));
        // The request is handed off to the ReportManager singleton. Nothing is read back here, so
        // the caller gets no signal whether the report was sent.
        ReportManager.getInstance().sendRequest(data);

    }

    /**
     * 外链广告展示上报
     *
     * @param token 广告token
     * @param posId 广告位id
     * @param appPackage 宿主包名
     * @param renderType 渲染类型
     * @param adStyle 广告样式
     * @param requestId  请求id
     * @param deeplinkStatus 是否有深度链接
     * @param adId 广告id
     * @param adType 广告类型
     * @param source 广告来源
     * @param clickArea 点击区域
     * @param extra 扩展信息
     */
    public static void reportLinkExposureResponse(String token, String posId, String appPackage, String renderType,
                                                  String adStyle, String requestId, String deeplinkStatus,
                                                  String adId, String adType, String source, String clickArea,
                                                  String extra){

        // Stage 3 is also the gate for reportLinkExposureResponses. One control value therefore
        // switches both single and batched exposure reports on or off together.
        boolean isReport = CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 3);
        if (!isReport) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringCipher.decode(new byte[]{},36), StringCipher.decode(new byte[]{},18));
        params.put(StringCodec.decode(new byte[]{},69), getDefault(token));
        params.put(StringCodec.decode(new byte[]{},196), getDefault(appPackage));
        params.put(StringCipher.decode(new byte[]{},182), getDefault(renderType));
        params.put(StringCipher.decode(new byte[]{},252), getDefault(adStyle));
        // deeplinkStatus is taken as the caller gives it. The batched method instead derives the
        // status for each item from its Deeplink.
        params.put(StringCodec.decode(new byte[]{},185), getDefault(deeplinkStatus));
        params.put(StringCodec.decode(new byte[]{},190), getDefault(adId));
        params.put(StringCodec.decode(new byte[]{},27), getDefault(adType));
        params.put(StringCodec.decode(new byte[]{},187), getDefault(source));
        params.put(StringCodec.decode(new byte[]{},143), getDefault(clickArea));
        params.put(StringCodec.decode(new byte[]{},243), getDefault(extra));

        ReportData data = new ReportData(ReportData.buildUrl(StringCipher.decode(new byte[]{},172), params),StringCipher.decode(new byte[]{},226));
        data.setReqID(getDefault(requestId));
        data.setPosID(getDefault(posId));
        ReportManager.getInstance().sendRequest(data);

    }

    /**
     * 外链广告多个展示上报
     *
     * @param positionId  广告位id
     * @param token token
     * @param requestId 请求Id
     * @param adStyle 广告样式
     * @param adId 广告id
     * @param source 广告来源
     * @param clickArea 点击区域
     * @param extra 扩展信息
     */
    public static void reportLinkExposureResponses(List<ExitFloatItemInfo> itemInfos,String positionId,String token,
                                                   String requestId,String adStyle,String adId,String source,String clickArea,
                                                   String extra){

        // This uses the same stage-3 gate as the single exposure report.
        boolean isReport = CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 3);
        if (!isReport) {
            return;
        }

        // The array is built even when itemInfos is null or empty. In that case
        // jsonArray.toString() yields "[]", which is not empty, so getDefault keeps it and the
        // report still goes out carrying an empty array.
        JSONArray jsonArray = new JSONArray();
        if(itemInfos!=null&&itemInfos.size()>0){
            for (ExitFloatItemInfo itemInfo:itemInfos) {
                // Null entries and entries without ADItemData are skipped without notice, so the
                // array can be shorter than the list. For example, three infos of which one is
                // null give two JSON objects.
                if (itemInfo == null) {
                    continue;
                }
                ADItemData data = itemInfo.getAdItemData();
                if (data == null) {
                    continue;
                }

                JSONObject jsonItem = new JSONObject();
                // Token, request id and ad id are written only when non-empty. A blank value
                // leaves the key out of the item object instead of using the getDefault fallback
                // that the top-level params use.
                if(!TextUtils.isEmpty(data.getToken())){
                    JsonUtil.put(jsonItem, StringCipher.decode(new byte[]{},186), data.getToken());
                }
                if(!TextUtils.isEmpty(data.getRequestID())){
                    JsonUtil.put(jsonItem,StringCipher.decode(new byte[]{},203), data.getRequestID());
                }
                // The ad style is always written, converted to a string by concatenation, with no
                // emptiness check.
                JsonUtil.put(jsonItem,StringCipher.decode(new byte[]{},110), data.getAdStyle()+"");
                if(!TextUtils.isEmpty(data.getAdId())){
                    JsonUtil.put(jsonItem,StringCipher.decode(new byte[]{},245), data.getAdId());
                }
                // The deeplink status is 1 only when a normal deeplink exists and its getStatus()
                // is exactly 1. A missing deeplink or any other status, such as 0 or 2, gives 0.
                Deeplink deeplink = data.getNormalDeeplink();
                int deepStatus = 0;
                if (deeplink != null && 1 == deeplink.getStatus()) {
                    deepStatus = 1;
                }

                // The status is always written as "0" or "1", so every kept item carries this key.
                JsonUtil.put(jsonItem, StringCodec.decode(new byte[]{},231), deepStatus + "");
                if(jsonItem.length()>0){
                    jsonArray.put(jsonItem);
                }

            }
        }

        // Here the top-level request id goes into params, and setReqID is never called on the
        // ReportData. Only the position id is set on the object below.
        Map<String, String> params = new HashMap<>();
        params.put(StringCipher.decode(new byte[]{},145), StringCipher.decode(new byte[]{},116));
        params.put(StringCipher.decode(new byte[]{},150), getDefault(token));
        params.put(StringCodec.decode(new byte[]{},203), getDefault(requestId));
        params.put(StringCipher.decode(new byte[]{},26), getDefault(adStyle));
        params.put(StringCodec.decode(new byte[]{},250), getDefault(adId));
        params.put(StringCodec.decode(new byte[]{},180), getDefault(source));
        params.put(StringCodec.decode(new byte[]{},249), getDefault(clickArea));
        params.put(StringCipher.decode(new byte[]{},130), getDefault(extra));

        // The whole array of per-item objects is serialised into a single parameter value.
        params.put(StringCodec.decode(new byte[]{},152), getDefault(jsonArray.toString()));

        // This URL is built the same way as in the single-item reports; only the constants differ.
        ReportData data = new ReportData(ReportData.buildUrl(StringCodec.decode(new byte[]{},180), params),StringCodec.decode(new byte[]{},158));
        data.setPosID(getDefault(positionId));
        ReportManager.getInstance().sendRequest(data);

    }

    /**
     * Click report, gated on stage 4. The null check on itemData runs after the gate, so a null
     * item with the gate closed returns at the first check. Everything except style and area is
     * read from itemData.
     */
    public static void reportLinkClickResponse(ADItemData itemData, String style, String area) {

        boolean isReport = CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 4);
        if (!isReport) {
            return;
        }
        if(itemData==null) {
            return;
        }

        // strategy is "1" when AdDataUtil.deeplinkEnable says yes and "0" otherwise. It is never
        // empty, so the getDefault call on it never substitutes.
        String strategy = String.valueOf(AdDataUtil.deeplinkEnable(itemData) ? 1 : 0);
        // The package name reported comes from CommonParamUtils, bound to VivoAdHelper's context,
        // not from itemData. It is the same value for every ad in the process.
        String downPackage = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();

        // A missing ADMarkInfo gives "", which getDefault later turns into the fallback. A missing
        // mark and an empty render type are therefore reported the same way.
        String mRenderType = itemData.getADMarkInfo() == null ? "" : String.valueOf(itemData.getADMarkInfo().getRenderType());

        Map<String, String> params = new HashMap<>();
        params.put(StringCipher.decode(new byte[]{},87), StringCipher.decode(new byte[]{},95));
        params.put(StringCodec.decode(new byte[]{},81), getDefault(itemData.getToken()));
        params.put(StringCodec.decode(new byte[]{},72), getDefault(downPackage));
        params.put(StringCodec.decode(new byte[]{},105), getDefault(itemData.getAdStyle() + ""));
        params.put(StringCipher.decode(new byte[]{},219), getDefault(strategy));
        params.put(StringCipher.decode(new byte[]{},133), getDefault(itemData.getAdId()));
        params.put(StringCipher.decode(new byte[]{},138), getDefault(style));
        params.put(StringCodec.decode(new byte[]{},169), getDefault(mRenderType));
        params.put(StringCodec.decode(new byte[]{},104), getDefault(area));
        params.put(StringCipher.decode(new byte[]{},154), getDefault(itemData.getAdType() + ""));
        ReportData data = new ReportData(ReportData.buildUrl(StringCodec.decode(new byte[]{},198), params),StringCipher.decode(new byte[]{},197));
        // Unlike the string-argument reports, the ids here are taken from itemData. A blank
        // request or position id still falls back through getDefault.
        data.setReqID(getDefault(itemData.getRequestID()));
        data.setPosID(getDefault(itemData.getPositionId()));
        ReportManager.getInstance().sendRequest(data);
    }


    /**
     * Web-view landing report. It uses stage 5, which it shares with the browser, rpk, app-store,
     * app and deeplink reports, so one control value gates all six. Its field set is the click
     * report without strategy, with loadStyle in place of style.
     */
    public static void reportLinkWebViewResponse(ADItemData itemData, String loadStyle, String area) {

        boolean isReport = CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 5);
        if (!isReport) {
            return;
        }
        if(itemData==null){
            return;
        }

        String downPackage = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String mRenderType = itemData.getADMarkInfo() == null ? "" : String.valueOf(itemData.getADMarkInfo().getRenderType());

        Map<String, String> params = new HashMap<>();
        // Only the fixed pair, the URL base and the second ReportData constant separate this
        // report from its stage-5 siblings. The keys are built from separate constants per method.
        params.put(StringCodec.decode(new byte[]{},247), StringCodec.decode(new byte[]{},202));
        params.put(StringCipher.decode(new byte[]{},180), getDefault(itemData.getToken()));
        params.put(StringCipher.decode(new byte[]{},108), getDefault(downPackage));
        params.put(StringCipher.decode(new byte[]{},194), getDefault(itemData.getAdStyle() + ""));
        params.put(StringCodec.decode(new byte[]{},30), getDefault(itemData.getAdId()));
        params.put(StringCodec.decode(new byte[]{},145), getDefault(loadStyle));
        params.put(StringCodec.decode(new byte[]{},25), getDefault(mRenderType));
        params.put(StringCipher.decode(new byte[]{},245), getDefault(area));
        params.put(StringCodec.decode(new byte[]{},17), getDefault(itemData.getAdType() + ""));

        ReportData data = new ReportData(ReportData.buildUrl(StringCodec.decode(new byte[]{},53), params),StringCipher.decode(new byte[]{},126));
        data.setReqID(getDefault(itemData.getRequestID()));
        data.setPosID(getDefault(itemData.getPositionId()));
        ReportManager.getInstance().sendRequest(data);
    }

    /**
     * Browser landing report. It has the same nine fields, the same gate and the same id handling
     * as the web-view report; only the constants differ.
     */
    public static void reportLinkBrowserResponse(ADItemData itemData, String loadType, String area) {

        boolean isReport = CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 5);
        if (!isReport) {
            return;
        }
        if(itemData==null){
            return;
        }

        String downPackage = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String mRenderType = itemData.getADMarkInfo() == null ? "" : String.valueOf(itemData.getADMarkInfo().getRenderType());

        Map<String, String> params = new HashMap<>();
        params.put(StringCipher.decode(new byte[]{},191), StringCodec.decode(new byte[]{},212));
        params.put(StringCodec.decode(new byte[]{},94), getDefault(itemData.getToken()));
        params.put(StringCodec.decode(new byte[]{},64), getDefault(downPackage));
        params.put(StringCodec.decode(new byte[]{},119), getDefault(itemData.getAdStyle() + ""));
        params.put(StringCipher.decode(new byte[]{},197), getDefault(itemData.getAdId()));
        params.put(StringCodec.decode(new byte[]{},141), getDefault(loadType));
        params.put(StringCipher.decode(new byte[]{},132), getDefault(mRenderType));
        params.put(StringCipher.decode(new byte[]{},169), getDefault(area));
        params.put(StringCodec.decode(new byte[]{},45), getDefault(itemData.getAdType() + ""));

        ReportData data = new ReportData(ReportData.buildUrl(StringCipher.decode(new byte[]{},141), params),StringCipher.decode(new byte[]{},24));
        data.setReqID(getDefault(itemData.getRequestID()));
        data.setPosID(getDefault(itemData.getPositionId()));
        ReportManager.getInstance().sendRequest(data);
    }

    /**
     * Rpk landing report. Its structure is the same as the browser and web-view reports: no
     * strategy field, and loadType and area come from the caller.
     */
    public static void reportLinkRpkResponse(ADItemData itemData, String loadType, String area) {

        boolean isReport = CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 5);
        if (!isReport) {
            return;
        }
        if(itemData==null){
            return;
        }

        String downPackage = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String mRenderType = itemData.getADMarkInfo() == null ? "" : String.valueOf(itemData.getADMarkInfo().getRenderType());

        Map<String, String> params = new HashMap<>();
        params.put(StringCipher.decode(new byte[]{},129), StringCodec.decode(new byte[]{},154));
        params.put(StringCipher.decode(new byte[]{},148), getDefault(itemData.getToken()));
        params.put(StringCodec.decode(new byte[]{},22), getDefault(downPackage));
        params.put(StringCipher.decode(new byte[]{},28), getDefault(itemData.getAdStyle() + ""));
        params.put(StringCipher.decode(new byte[]{},3), getDefault(itemData.getAdId()));
        params.put(StringCipher.decode(new byte[]{},69), getDefault(loadType));
        params.put(StringCodec.decode(new byte[]{},211), getDefault(mRenderType));
        params.put(StringCodec.decode(new byte[]{},110), getDefault(area));
        params.put(StringCodec.decode(new byte[]{},216), getDefault(itemData.getAdType() + ""));

        ReportData data = new ReportData(ReportData.buildUrl(StringCipher.decode(new byte[]{},246), params),StringCipher.decode(new byte[]{},171));
        data.setReqID(getDefault(itemData.getRequestID()));
        data.setPosID(getDefault(itemData.getPositionId()));
        ReportManager.getInstance().sendRequest(data);
    }

    /**
     * App-store landing report. Like the click report, it adds the strategy value derived from
     * AdDataUtil.deeplinkEnable, so its map has ten entries instead of nine.
     */
    public static void reportLinkAppStoreResponse(ADItemData itemData, String loadType, String area) {

        boolean isReport = CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 5);
        if (!isReport) {
            return;
        }
        if(itemData==null){
            return;
        }

        String strategy = String.valueOf(AdDataUtil.deeplinkEnable(itemData) ? 1 : 0);
        String downPackage = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String mRenderType = itemData.getADMarkInfo() == null ? "" : String.valueOf(itemData.getADMarkInfo().getRenderType());

        Map<String, String> params = new HashMap<>();
        params.put(StringCodec.decode(new byte[]{},23), StringCodec.decode(new byte[]{},177));
        params.put(StringCodec.decode(new byte[]{},149), getDefault(itemData.getToken()));
        params.put(StringCodec.decode(new byte[]{},77), getDefault(downPackage));
        params.put(StringCodec.decode(new byte[]{},244), getDefault(itemData.getAdStyle() + ""));
        params.put(StringCipher.decode(new byte[]{},163), getDefault(strategy));
        params.put(StringCipher.decode(new byte[]{},180), getDefault(itemData.getAdId()));
        params.put(StringCodec.decode(new byte[]{},127), getDefault(loadType));
        params.put(StringCipher.decode(new byte[]{},141), getDefault(mRenderType));
        params.put(StringCodec.decode(new byte[]{},114), getDefault(area));
        params.put(StringCodec.decode(new byte[]{},67), getDefault(itemData.getAdType() + ""));

        ReportData data = new ReportData(ReportData.buildUrl(StringCipher.decode(new byte[]{},154), params),StringCodec.decode(new byte[]{},127));
        data.setReqID(getDefault(itemData.getRequestID()));
        data.setPosID(getDefault(itemData.getPositionId()));
        ReportManager.getInstance().sendRequest(data);
    }

    /**
     * App landing report. It has the same fields as the app-store report, including strategy, and
     * uses the same stage-5 gate.
     */
    public static void reportLinkAppResponse(ADItemData itemData, String loadType, String area) {

        boolean isReport = CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 5);
        if (!isReport) {
            return;
        }
        if(itemData==null){
            return;
        }

        String strategy = String.valueOf(AdDataUtil.deeplinkEnable(itemData) ? 1 : 0);
        String downPackage = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String mRenderType = itemData.getADMarkInfo() == null ? "" : String.valueOf(itemData.getADMarkInfo().getRenderType());

        Map<String, String> params = new HashMap<>();
        params.put(StringCodec.decode(new byte[]{},200), StringCipher.decode(new byte[]{},255));
        params.put(StringCipher.decode(new byte[]{},36), getDefault(itemData.getToken()));
        params.put(StringCodec.decode(new byte[]{},60), getDefault(downPackage));
        params.put(StringCodec.decode(new byte[]{},19), getDefault(itemData.getAdStyle() + ""));
        params.put(StringCipher.decode(new byte[]{},156), getDefault(strategy));
        params.put(StringCipher.decode(new byte[]{},49), getDefault(itemData.getAdId()));
        params.put(StringCipher.decode(new byte[]{},169), getDefault(loadType));
        params.put(StringCodec.decode(new byte[]{},185), getDefault(mRenderType));
        params.put(StringCodec.decode(new byte[]{},101), getDefault(area));
        params.put(StringCodec.decode(new byte[]{},229), getDefault(itemData.getAdType() + ""));

        ReportData data = new ReportData(ReportData.buildUrl(StringCodec.decode(new byte[]{},124), params),StringCipher.decode(new byte[]{},105));
        data.setReqID(getDefault(itemData.getRequestID()));
        data.setPosID(getDefault(itemData.getPositionId()));
        ReportManager.getInstance().sendRequest(data);
    }

    /**
     * Deeplink landing report. It has the same ten-field layout as the app-store and app reports;
     * only the constants differ.
     */
    public static void reportLinkDeeplinkResponse(ADItemData itemData, String loadType, String area) {

        boolean isReport = CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 5);
        if (!isReport) {
            return;
        }
        if(itemData==null){
            return;
        }

        String strategy = String.valueOf(AdDataUtil.deeplinkEnable(itemData) ? 1 : 0);
        String downPackage = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String mRenderType = itemData.getADMarkInfo() == null ? "" : String.valueOf(itemData.getADMarkInfo().getRenderType());

        Map<String, String> params = new HashMap<>();
        params.put(StringCipher.decode(new byte[]{},100), StringCodec.decode(new byte[]{},102));
        params.put(StringCodec.decode(new byte[]{},160), getDefault(itemData.getToken()));
        params.put(StringCodec.decode(new byte[]{},193), getDefault(downPackage));
        params.put(StringCodec.decode(new byte[]{},255), getDefault(itemData.getAdStyle() + ""));
        params.put(StringCodec.decode(new byte[]{},103), getDefault(strategy));
        params.put(StringCodec.decode(new byte[]{},91), getDefault(itemData.getAdId()));
        params.put(StringCodec.decode(new byte[]{},61), getDefault(loadType));
        params.put(StringCipher.decode(new byte[]{},51), getDefault(mRenderType));
        params.put(StringCodec.decode(new byte[]{},169), getDefault(area));
        params.put(StringCodec.decode(new byte[]{},54), getDefault(itemData.getAdType() + ""));

        ReportData data = new ReportData(ReportData.buildUrl(StringCipher.decode(new byte[]{},89), params),StringCodec.decode(new byte[]{},203));
        data.setReqID(getDefault(itemData.getRequestID()));
        data.setPosID(getDefault(itemData.getPositionId()));
        ReportManager.getInstance().sendRequest(data);
    }

    /**
     * Load-request report, gated on stage 1. No request id exists at this stage, so only the
     * position id is set on the ReportData.
     */
    public static void reportLinkLoadRequest(String positionId, String appPackage, String token, String adStyle, String adId, String source, String type) {

        boolean isReport = CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 1);
        if (!isReport) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringCipher.decode(new byte[]{},46), StringCodec.decode(new byte[]{},25));
        params.put(StringCodec.decode(new byte[]{},85), getDefault(appPackage));
        params.put(StringCodec.decode(new byte[]{},37), getDefault(token));
        params.put(StringCodec.decode(new byte[]{},43), getDefault(adStyle));
        params.put(StringCipher.decode(new byte[]{},147), getDefault(adId));
        params.put(StringCipher.decode(new byte[]{},179), getDefault(source));
        // type is passed through String.valueOf instead of getDefault. An empty string is sent as
        // empty, and a null String resolves to String.valueOf(Object) and is sent as the text
        // "null".
        params.put(StringCipher.decode(new byte[]{},34), String.valueOf(type));

        ReportData data = new ReportData(ReportData.buildUrl(StringCodec.decode(new byte[]{},37), params),StringCipher.decode(new byte[]{},202));
        data.setPosID(getDefault(positionId));
        ReportManager.getInstance().sendRequest(data);

    }

    /**
     * This five-argument form builds its own map instead of delegating. It has no source or type
     * entries and sends one extra key with a fixed value.
     */
    public static void reportLinkLoadRequest(String positionId, String appPackage, String token, String adStyle, String adId) {

        boolean isReport = CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(), 1);
        if (!isReport) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringCodec.decode(new byte[]{},232), StringCipher.decode(new byte[]{},253));
        params.put(StringCodec.decode(new byte[]{},163), getDefault(appPackage));
        params.put(StringCodec.decode(new byte[]{},217), getDefault(token));
        // The value is always "1", whatever the arguments are.
        params.put(StringCodec.decode(new byte[]{},118), String.valueOf(1));
        params.put(StringCodec.decode(new byte[]{},27), getDefault(adStyle));
        params.put(StringCodec.decode(new byte[]{},33), getDefault(adId));

        // This map goes through the same buildUrl, ReportData and sendRequest path as the other
        // load request. Only the constants and the entry set differ.
        ReportData data = new ReportData(ReportData.buildUrl(StringCodec.decode(new byte[]{},100), params),StringCodec.decode(new byte[]{},22));
        data.setPosID(getDefault(positionId));
        ReportManager.getInstance().sendRequest(data);
    }

    /**
     * Delegates to the eleven-argument form with adId set to "", so getDefault reports the
     * fallback for the ad id. The arguments are matched by position: clickType fills clickArea,
     * type fills renderType and style fills adType.
     */
    public static void reportLinkLoadResponse(String positionId, String appPackage, String token, String adStyle, String requestId, String source, String clickType, String extra, String type, String style) {
        // This call goes through the same stage-2 gate as a direct call, so the overload adds no
        // checks of its own.
        reportLinkLoadResponse(positionId, appPackage, token, adStyle, requestId, source, clickType, extra, type, style, "");
    }

    /**
     * Delegates with type set to "". Since type skips getDefault in the target method, this
     * overload always sends an empty value for that key.
     */
    public static void reportLinkLoadRequest(String positionId, String appPackage, String token, String adStyle, String adId, String source) {
        reportLinkLoadRequest(positionId, appPackage, token, adStyle, adId, source, "");
    }




    /**
     * This is the single substitution point for blanks. TextUtils.isEmpty is true for null and for
     * length zero, so both return the fallback. Whitespace such as " " is returned unchanged.
     */
    private static String getDefault(String param) {
        if (TextUtils.isEmpty(param)) {
            return StringCodec.decode(new byte[]{},189);
        }
        return param;
    }

}
