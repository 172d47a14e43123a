/*
 * Builds tracking reports for ad events: material expiry, close, request, request success and
 * request failure. Every report goes through reportEvent. Each public method fills a map of string
 * parameters from its arguments and from the ADItemData or AdError. The success and failure paths
 * also attach a ReportParam as a JSON detail. reportEvent turns the map into a URL inside a
 * ReportData, stores it with DBManager, then hands it to ReportManager to send. Only
 * reportAdRequest works on a worker thread; the others run on the caller's thread.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.db.ReportParam;
import com.vivo.mobilead.manager.ReportManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import guard.runtime.core.text.decode.StringDecoder;
import guard.runtime.core.text.decode.ByteStringDecoder;

/**
 * @Description: 负责上报
 */

public class ReportHelper {
    private static final String TAG = null;

    /**
     * Returns without reporting when the item is null. The video id is sent when a Video exists;
     * otherwise the material uuid is sent; otherwise neither. The request and position ids passed
     * to reportEvent come from the item, while posID only goes into the map.
     */
    public static void materialExpired(ADItemData adItemData, String posID, String sourceAppend) {
        if(adItemData==null){
            return;
        }
        Map<String, String> urlMap = new HashMap<>();
        urlMap.put(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 16));
        urlMap.put(ByteStringDecoder.decode(new byte[]{}, 236),posID);
        urlMap.put(StringDecoder.decode(new byte[]{}, 141),adItemData.getAdId());
        urlMap.put(ByteStringDecoder.decode(new byte[]{}, 224),adItemData.getToken());
        if(adItemData.getVideo()!=null){
            urlMap.put(StringDecoder.decode(new byte[]{}, 213),adItemData.getVideo().getVideoId());
        }else if(adItemData.getAdMaterial()!=null){
            urlMap.put(StringDecoder.decode(new byte[]{}, 2),adItemData.getAdMaterial().getUuid());
        }
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sourceAppend, null, urlMap);
    }

    /**
     * Returns early on a null item. For video ads, finishMode 1 adds completeTime plus a flag
     * under one key, and any other finishMode adds the flag under a different key. finishMode and
     * the video id are always sent for video ads. Non-video ads with material send the material
     * uuid instead.
     */
    public static void reportAdClosed(ADItemData adItemData, String posID, String sourceAppend,
            int finishMode, int completeTime, int buttonClickCount) {
        if(adItemData==null){
            return;
        }
        Map<String, String> urlMap = new HashMap<>();
        urlMap.put(ByteStringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 103));
        urlMap.put(ByteStringDecoder.decode(new byte[]{}, 101),sourceAppend);
        urlMap.put(StringDecoder.decode(new byte[]{}, 227),adItemData.getAdId());
        urlMap.put(ByteStringDecoder.decode(new byte[]{}, 133),adItemData.getToken());
        urlMap.put(StringDecoder.decode(new byte[]{}, 148),String.valueOf(adItemData.getADMarkInfo().getRenderType()));
        if(adItemData.getVideo()!=null){
            if(finishMode==1){
                urlMap.put(StringDecoder.decode(new byte[]{}, 76),String.valueOf(completeTime));
                urlMap.put(StringDecoder.decode(new byte[]{}, 28),StringDecoder.decode(new byte[]{}, 109));
            }else{
                urlMap.put(ByteStringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 109));
            }
            urlMap.put(StringDecoder.decode(new byte[]{}, 71),String.valueOf(finishMode));
            urlMap.put(StringDecoder.decode(new byte[]{}, 187),adItemData.getVideo().getVideoId());
        }else if(adItemData.getAdMaterial()!=null){
            urlMap.put(StringDecoder.decode(new byte[]{}, 178), adItemData.getAdMaterial().getUuid());
        }
        urlMap.put(StringDecoder.decode(new byte[]{}, 2), String.valueOf(adItemData.getDspId()));
        // The button click count is sent as given, so 0 is reported as "0".
        urlMap.put(ByteStringDecoder.decode(new byte[]{}, 163), String.valueOf(buttonClickCount));
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sourceAppend, null, urlMap);
    }

    /**
     * Runs on WorkerThread, so the caller does not wait for the PrivacyHelper lookup, the database
     * insert or the send. The Runnable captures the arguments, so later changes by the caller
     * cannot affect them.
     */
    public static void reportAdRequest(String adReportType, String requestID, String positionId, String sourceAppend,
            int orientation, int reqType, int interfaceVersion, int adSdk, int materialType) {
        WorkerThread.runExecute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> urlMap = new HashMap<>();
                urlMap.put(StringDecoder.decode(new byte[]{}, 118), ByteStringDecoder.decode(new byte[]{}, 231));
                urlMap.put(StringDecoder.decode(new byte[]{}, 186), "" + interfaceVersion);
                urlMap.put(StringDecoder.decode(new byte[]{}, 73), adReportType);
                urlMap.put(StringDecoder.decode(new byte[]{}, 152), String.valueOf(reqType));
                urlMap.put(StringDecoder.decode(new byte[]{}, 253), String.valueOf(adSdk));
                urlMap.put(StringDecoder.decode(new byte[]{}, 102), String.valueOf(PrivacyHelper.from().getDefaultConfig()));
                urlMap.put(StringDecoder.decode(new byte[]{}, 81), String.valueOf(materialType));
                // -1 means no orientation was given, and no orientation value is added to the map.
                if (orientation != -1) {
                    urlMap.put(StringDecoder.decode(new byte[]{}, 186), orientation + ByteStringDecoder.decode(new byte[]{}, 163));
                }
                ReportHelper.reportEvent(requestID, positionId, sourceAppend, null, urlMap);
            }
        });
    }

    /**
     * Returns early on a null item. The rest collects ids into locals, which keep their empty
     * defaults if a getter returns nothing. The ReportParam detail marks this as status 1 with
     * code -99 and an empty reason.
     */
    public static void reportAdRequestSuccess(ADItemData adItemData, String posID, String sourceAppend,
            int videoSuccess, int reqSubOrder, int reqWithId, int position, int pushMode) {
        if(adItemData==null){
            return;
        }
        Map<String, String> urlMap = new HashMap<>();
        String adId="";
        String materialId="";
        int dspId=0;
        String requestID="";
        String token="";
        if(adItemData!=null){
            adId = adItemData.getAdId();
            AdMaterial adMaterial = adItemData.getAdMaterial();
            Video video=adItemData.getVideo();
            //先赋值素材id
            if(adMaterial!=null){
                materialId= adMaterial.getUuid();
            }else{
                materialId=adId;
            }
            // Precedence is video id, then material uuid, then ad id. For example, an item with
            // material uuid m1 and video v1 sends v1. An item with neither sends its ad id.
            if(video!=null){
                materialId=video.getVideoId();
            }
            dspId=adItemData.getDspId();
            requestID=adItemData.getRequestID();
            token=adItemData.getToken();
        }
        VADLog.d(ByteStringDecoder.decode(new byte[]{}, 45), ByteStringDecoder.decode(new byte[]{}, 115)+adId);
        urlMap.put(StringDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 140));
        urlMap.put(ByteStringDecoder.decode(new byte[]{}, 189),""+ reqWithId);
        urlMap.put(ByteStringDecoder.decode(new byte[]{}, 190),posID);
        urlMap.put(ByteStringDecoder.decode(new byte[]{}, 178),String.valueOf(1));
        urlMap.put(ByteStringDecoder.decode(new byte[]{}, 85),adId);
        urlMap.put(ByteStringDecoder.decode(new byte[]{}, 23),materialId);
        urlMap.put(ByteStringDecoder.decode(new byte[]{}, 235),token);
        urlMap.put(StringDecoder.decode(new byte[]{}, 102),String.valueOf(reqSubOrder));
        urlMap.put(ByteStringDecoder.decode(new byte[]{}, 126),String.valueOf(position));
        urlMap.put(StringDecoder.decode(new byte[]{}, 34),String.valueOf(pushMode));
        // videoSuccess is sent only when posID equals one of the two decoded values compared here;
        // for any other position it is left out.
        if (ByteStringDecoder.decode(new byte[]{}, 196).equals(posID)||ByteStringDecoder.decode(new byte[]{}, 231).equals(posID)){
            urlMap.put(ByteStringDecoder.decode(new byte[]{}, 86),String.valueOf(videoSuccess));
        }
        if(adItemData!=null){
            urlMap.put(StringDecoder.decode(new byte[]{}, 241),String.valueOf(dspId));
        }
        // The map goes to ADECommerceMarkUtils.putReportECommercel before it becomes a URL, so any
        // entries that method adds are included in the report.
        ADECommerceMarkUtils.putReportECommercel(adItemData, urlMap);
        ReportParam reportParam=new ReportParam();
        reportParam.setSource(ByteStringDecoder.decode(new byte[]{}, 208));
        reportParam.setCode(String.valueOf(-99));
        reportParam.setStatus(String.valueOf(1));
        reportParam.setReason("");
        reportEvent(requestID,adItemData.getPositionId(), sourceAppend, reportParam.toJsonObject(), urlMap);
    }

    /**
     * 只做上报
     */
    public static void reportAdRequestFailed(AdError adError, String posID, String sourceAppend, String loadType,
            int showAdType, int dspId, int requestWithId, int cpValue, int cpNum) {
        // Only reports; nothing is returned or retried. Every value comes from the arguments or
        // from adError, with numbers turned into strings. The ReportParam reuses code -99 and
        // carries the error message as its reason.
        Map<String, String> urlMap = new HashMap<>();
        urlMap.put(ByteStringDecoder.decode(new byte[]{}, 85), ByteStringDecoder.decode(new byte[]{}, 220));
        urlMap.put(ByteStringDecoder.decode(new byte[]{}, 150),loadType);
        urlMap.put(ByteStringDecoder.decode(new byte[]{}, 228),"" + requestWithId);
        urlMap.put(ByteStringDecoder.decode(new byte[]{}, 103),String.valueOf(2));
        urlMap.put(StringDecoder.decode(new byte[]{}, 157),adError.getADID());
        urlMap.put(ByteStringDecoder.decode(new byte[]{}, 231),adError.getMaterialsIDs());
        urlMap.put(StringDecoder.decode(new byte[]{}, 2), String.valueOf(dspId));
        urlMap.put(StringDecoder.decode(new byte[]{}, 158), "" + adError.getErrorCode());
        urlMap.put(StringDecoder.decode(new byte[]{}, 226), String.valueOf(cpValue));
        urlMap.put(StringDecoder.decode(new byte[]{}, 174),String.valueOf(cpNum));
        // showAdType is sent only for the one loadType compared here.
        if (ByteStringDecoder.decode(new byte[]{}, 51).equals(loadType)){
            urlMap.put(ByteStringDecoder.decode(new byte[]{}, 181),String.valueOf(showAdType));
        }
        ReportParam reportParam=new ReportParam();
        reportParam.setSource(StringDecoder.decode(new byte[]{}, 193));
        reportParam.setCode(String.valueOf(-99));
        reportParam.setStatus(StringDecoder.decode(new byte[]{}, 5));
        reportParam.setReason(adError.getErrorMsg());
        // Unlike the item-based methods, the request id comes from adError and the position id is
        // the posID argument.
        reportEvent(adError.getRequestId(), posID, sourceAppend, reportParam.toJsonObject(), urlMap);
    }

    /**
     * 真正上报的方法
     */
    private static void reportEvent(String reqID, String posID, String sourceAppend,
            JSONObject details, Map<String, String> params) {
        // Every event shares one decoded base URL. ReportData.buildUrl adds the parameter map to
        // it, and the ReportData is created with a second decoded value.
        String url=StringDecoder.decode(new byte[]{}, 141);
        ReportData data = new ReportData(ReportData.buildUrl(url, params), ByteStringDecoder.decode(new byte[]{}, 10));
        data.setReqID(reqID);
        data.setSourceAppend(sourceAppend);
        data.setPosID(posID);
        // A null details object leaves the result details unset. The request, expiry and close
        // reports always pass null here.
        if (details != null) {
            data.setResultDetails(details.toString());
        }
        // The report is inserted into the database before it is handed to ReportManager, and both
        // steps run on the calling thread.
        DBManager.getInstance().insertReportData(data);
        ReportManager.getInstance().sendRequest(data);
    }

}
