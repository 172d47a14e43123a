package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.Video;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import protect.protect.protect.strings.strings.StringDecoder;
import protect.protect.protect.strings.strings.StringDecryptorAlt;

public class ReportUtil {

    public static void reportAppHome(ADItemData data, String type, String url, String errorMsg, String appendSource) {
        if(data == null){
            return;
        }
        Deeplink deeplink = data.getNormalDeeplink();
        int deeplinkState = 0;
        if(deeplink != null && 1 == deeplink.getStatus()){//唤端成功
            deeplinkState = 1;
        }
        AdMaterial adMaterial = data.getAdMaterial();
        Video video = data.getVideo();
        String constraint = ""; //视频倾向用videoId，物料倾向用uuid
        if(adMaterial != null){
            constraint = adMaterial.getUuid();
        }
        if(video != null){
            //视频模式优先上报视频id
            constraint = video.getVideoId();
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptorAlt.decode(new byte[]{}, 251), StringDecryptorAlt.decode(new byte[]{}, 15));
        params.put(StringDecryptorAlt.decode(new byte[]{}, 188), data.getAdReportType());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 250), url);
        params.put(StringDecryptorAlt.decode(new byte[]{}, 120), data.getToken());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 88), data.getAdId());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 201), constraint);
        params.put(StringDecryptorAlt.decode(new byte[]{}, 159), data.getAdStyle()+"");
        params.put((StringDecoder.decode(new byte[]{}, 91)), deeplinkState+"");
        params.put((StringDecoder.decode(new byte[]{}, 76)), errorMsg);
        params.put(StringDecryptorAlt.decode(new byte[]{}, 197), appendSource);
        reportEvent(data.getRequestID(),data.getPositionId(), type, null, params);
    }

    public static void reportApplist(){
        if (SystemUtils.isVivoPhone()){
            return;
        }
        if(!PkgUtil.isTimeout() || !PkgUtil.isCanUseAppList()){
            return;
        }
        PkgUtil.saveAppListTime(System.currentTimeMillis());
        WorkerThread.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                if(VivoAdHelper.from().getContext() == null){
                    return;
                }

                Map<String, String> map = new HashMap<>();
                map.put(StringDecryptorAlt.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 68));
                map.put(StringDecryptorAlt.decode(new byte[]{}, 168), PkgUtil.getPkgs(VivoAdHelper.from().getContext()));
                reportEvent(null, null, null, null, map);
            }
        });
    }


    public static void reportBidResult(ADItemData data, int bidResult, int noticeFailPrice, int bidRank, String appendSource) {
        if(data == null){
            return;
        }
       if(TextUtils.isEmpty(data.getNoticeUrl())){
           return;
       }
        Map<String, String> params = new HashMap<>();
        params.put((StringDecoder.decode(new byte[]{}, 54)), (StringDecoder.decode(new byte[]{}, 237)));
        params.put((StringDecoder.decode(new byte[]{}, 73)), data.getAdReportType());
        params.put((StringDecryptorAlt.decode(new byte[]{}, 189)), data.getToken());
        params.put((StringDecryptorAlt.decode(new byte[]{}, 204)), data.getAdId());
        params.put((StringDecryptorAlt.decode(new byte[]{}, 115)), String.valueOf(data.getDspId()));
        if(!TextUtils.isEmpty(data.getDealId())) {
            params.put((StringDecoder.decode(new byte[]{}, 238)), String.valueOf(data.getDealId()));
        }
        int render = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        params.put((StringDecoder.decode(new byte[]{}, 245)), String.valueOf(render));
        if (data.getVideo() != null) {
            params.put((StringDecoder.decode(new byte[]{}, 153)), data.getVideo().getVideoId());
        } else if (data.getAdMaterial() != null) {
            params.put((StringDecoder.decode(new byte[]{}, 30)), data.getAdMaterial().getUuid());
        }
        if (bidResult == 1) {
            params.put(StringDecryptorAlt.decode(new byte[]{}, 93), StringDecryptorAlt.decode(new byte[]{}, 147));
            if(data.getBidMode() == 2){
                params.put(StringDecoder.decode(new byte[]{}, 63), String.valueOf(noticeFailPrice));
            }else {
                params.put(StringDecryptorAlt.decode(new byte[]{}, 242), String.valueOf(data.getPrice()));
            }
            if(data.getBidMode() == 2 && (noticeFailPrice <= 0 || noticeFailPrice > data.getPrice())){
                params.put(StringDecryptorAlt.decode(new byte[]{}, 185), String.valueOf(10001));
            }
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 52));
            params.put(StringDecryptorAlt.decode(new byte[]{}, 175), String.valueOf((bidRank < 1 || bidRank > 3) ? 10001 : bidRank));
            params.put(StringDecryptorAlt.decode(new byte[]{}, 26), String.valueOf(noticeFailPrice));
        }
        params.put((StringDecryptorAlt.decode(new byte[]{}, 28)), String.valueOf(data.getPrice()));
        //附加选填参数
        reportEvent(data.getRequestID(), data.getPositionId(), appendSource, null, params);
    }

    public static void reportBidResultForServer(ADItemData data, int bidResult, int noticeFailPrice, int bidRank, String appendSource){
        if(data == null){
            return;
        }
        if(TextUtils.isEmpty(data.getNoticeUrl())){
            return;
        }
        //增加竞价结果的上报
        String newUrl = data.getNoticeUrl();
        if(bidResult == 1){
            if(data.getBidMode() == 2 && (noticeFailPrice <= 0 || noticeFailPrice > data.getPrice())){

                if(newUrl.contains(StringDecoder.decode(new byte[]{}, 17))){
                    newUrl = newUrl.replace(StringDecryptorAlt.decode(new byte[]{}, 193), HttpUtils.paramsEncode(String.valueOf(10001)));
                }
            }
        }else {
            if(newUrl.contains(StringDecoder.decode(new byte[]{}, 86))){
                int rank = bidRank < 1 || bidRank > 3 ? 10001 : bidRank;
                newUrl = newUrl.replace(StringDecryptorAlt.decode(new byte[]{}, 227), HttpUtils.paramsEncode(String.valueOf(rank)));
            }
        }
        if(newUrl.contains(StringDecoder.decode(new byte[]{}, 63))){
            newUrl = newUrl.replace(StringDecoder.decode(new byte[]{}, 14), HttpUtils.paramsEncode(String.valueOf(noticeFailPrice)));
        }
        ReportData reportData = new ReportData(newUrl, StringDecoder.decode(new byte[]{}, 153));
        reportData.setLevel(1);
        reportData.setIsThirdReport(1);//是三方上报
        reportData.setSourceAppend(appendSource);
        reportData.setReportType(Constants.AdEventType.SHOW);
        reportEvent(reportData);
    }


    //下载完成
    public static void reportCompleteDownload(ADItemData data, int errorCode, int downloadPage, String appendSource) {
        if (data == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptorAlt.decode(new byte[]{}, 23), StringDecryptorAlt.decode(new byte[]{}, 251));
        params.put(StringDecryptorAlt.decode(new byte[]{}, 179), data.getAdReportType());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 180), data.getToken());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 12), data.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 179), String.valueOf(data.getDspId()));
        AdMaterial adMaterial = data.getAdMaterial();
        Video video = data.getVideo();
        String uuid = "";
        if (video != null) {
            //视频模式优先上报视频uuid
            uuid = video.getVideoId();
        } else {
            //倾向上报素材uuid
            if(adMaterial != null){
                uuid = adMaterial.getUuid();
            }
        }
        params.put((StringDecoder.decode(new byte[]{}, 133)), uuid);
        AppAdInfo appAdInfo = data.getNormalAppInfo();
        if (appAdInfo != null) {
            if(!TextUtils.isEmpty(appAdInfo.getAppPackage())) {
                params.put(StringDecryptorAlt.decode(new byte[]{}, 181), appAdInfo.getAppPackage());
            }
            params.put(StringDecryptorAlt.decode(new byte[]{}, 25), String.valueOf(appAdInfo.getId()));
        }
        params.put(StringDecryptorAlt.decode(new byte[]{}, 128), String.valueOf(errorCode));
        if (errorCode == 0) {//下载成功，记录进度
            params.put(StringDecryptorAlt.decode(new byte[]{}, 8), String.valueOf(downloadPage));
        }
        //附加选填参数
        params.put((StringDecoder.decode(new byte[]{}, 109)), appendSource);
        reportEvent(data.getRequestID(), data.getPositionId(), null, null, params);
    }

    //安装完成
    public static void reportCompleteInstall(ADItemData data, int errorCode){
        if(data == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 142), StringDecryptorAlt.decode(new byte[]{}, 20));
        params.put(StringDecoder.decode(new byte[]{}, 6), data.getAdReportType());
        params.put(StringDecoder.decode(new byte[]{}, 185), data.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 225), data.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 100), String.valueOf(data.getDspId()));
        AdMaterial adMaterial = data.getAdMaterial();
        Video video = data.getVideo();
        String uuid = "";
        if(video != null){
            //视频模式优先上报视频uuid
            uuid = video.getVideoId();
        } else {
            //倾向上报素材uuid
            if(adMaterial != null){
                uuid = adMaterial.getUuid();
            }
        }
        params.put(StringDecryptorAlt.decode(new byte[]{}, 167), uuid);
        AppAdInfo appAdInfo = data.getNormalAppInfo();
        if (appAdInfo != null) {
            if(!TextUtils.isEmpty(appAdInfo.getAppPackage())) {
                params.put(StringDecryptorAlt.decode(new byte[]{}, 140), appAdInfo.getAppPackage());
            }
            params.put(StringDecoder.decode(new byte[]{}, 159), String.valueOf(appAdInfo.getId()));
        }
        params.put(StringDecryptorAlt.decode(new byte[]{}, 34), String.valueOf(errorCode));
        reportEvent(data.getRequestID(),data.getPositionId(), null, null, params);
    }

    public static void reportContainerError(ADItemData data, int errCode, String appendSource){
       if(data == null)return;
        Map<String, String> params = new HashMap<>();
        params.put((StringDecoder.decode(new byte[]{}, 189)), (StringDecoder.decode(new byte[]{}, 104)));
        params.put((StringDecoder.decode(new byte[]{}, 177)), String.valueOf(errCode));
        params.put((StringDecoder.decode(new byte[]{}, 206)), data.getToken());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 181), data.getAdReportType());
        int render = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        params.put((StringDecoder.decode(new byte[]{}, 254)), String.valueOf(render));
        if (data.getVideo() != null) {
            params.put(StringDecryptorAlt.decode(new byte[]{}, 192), data.getVideo().getVideoId());
        } else if (data.getAdMaterial() != null) {
            params.put((StringDecoder.decode(new byte[]{}, 43)), data.getAdMaterial().getUuid());
        }
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 69), params), StringDecryptorAlt.decode(new byte[]{}, 208));
        reportData.setReqID(data.getRequestID());
        reportData.setPosID(data.getPositionId());
        reportData.setSourceAppend(appendSource);
        reportEvent(reportData);
    }

}
