package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.Video;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

public class ReportUtil {

    public static void reportVideoPlay(final ADItemData itemData, final int clickType, final int playType, final int reportType, final String videoTransParam, final String reportvalue, final List<Long> materialEffectTime) {
        if (itemData == null) return;
        final Map<String, String> m = new HashMap<>();
        if (materialEffectTime != null && materialEffectTime.size() > 0) {
            long totalTime = 0;
            for (Long time : materialEffectTime) {
                totalTime += time;
            }
            m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 110), String.valueOf(totalTime));
            m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 117), String.valueOf(materialEffectTime.size()));
        }
        if (itemData.getAdType() == 9 && itemData.getVideo() != null && !TextUtils.isEmpty(itemData.getVideo().getVideoUrl())) {
            String url = itemData.getVideo().getVideoUrl();
            SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(url);
            if (sourceInfo != null) {
                int isRedirect = (FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(url))) ? 1 : 0;
                m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 77), String.valueOf(isRedirect));
                m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 106), String.valueOf(sourceInfo.time));
                m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 182), String.valueOf(sourceInfo.length));
                m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 205), String.valueOf(sourceInfo.mime));
            }
        }
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 9), u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 12));
        m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 248), reportvalue);
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 173), itemData.getAdId());
        m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 181), itemData.getToken());
        m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 183), itemData.getVideo().getVideoId());
        m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 139), String.valueOf(itemData.getDspId()));
        m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 219), String.valueOf(clickType));
        if (playType > 0) {
            m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 255), String.valueOf(playType));
        }
        int renderType = itemData.getADMarkInfo() == null ? -1 : itemData.getADMarkInfo().getRenderType();
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 56), String.valueOf(renderType));
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 108), String.valueOf(reportType));
        ReportData reportData = new ReportData(ReportData.buildUrl(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 31), m), u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 248));
        reportData.setPosID(itemData.getPositionId());
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(videoTransParam);
        reportEvent(reportData);
    }

    public static void reportWebViewDownload(ADItemData itemData, String placemendId, int error) {
        if (itemData == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 179), u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 241));
        map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 23), itemData.getAdReportType());
        map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 239), String.valueOf(error));
        map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 92), itemData.getToken());
        map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 124), itemData.getAdId());
        StyleData styleData = itemData.getStyleData();
        if (itemData.getAdStyle() == 5 || itemData.getAdStyle() == 12) {
            map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 233), itemData.getLinkUrl());
        } else {
            if (styleData != null) {
                String h5WgtUrl = styleData.getH5WidgetUrl();
                map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 50), h5WgtUrl);
            }
        }
        map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 235), String.valueOf(itemData.getDspId()));
        int renderType = itemData.getADMarkInfo() == null ? -1 : itemData.getADMarkInfo().getRenderType();
        map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 133), String.valueOf(renderType));
        if (itemData.getVideo() != null) {
            map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 125), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 126), itemData.getAdMaterial().getUuid());
        }
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), placemendId, null, map);
    }

    public static void reportZkDownLoad(ADItemData itemData, String errmsg, final String downloadEndUrl,
                                        final long downloadStartTime, final long downloadEndTime, String appendDate, int reportValue){
        if (itemData == null) return;
        try {
            Map<String, String> m = new HashMap<>();
            m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 16), u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 138));
            m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 55), errmsg);
            m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 162), String.valueOf(reportValue));
            if (1 == reportValue) {
                m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 113), downloadStartTime + "");
                m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 105), downloadEndTime + "");
            }
            m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 77), String.valueOf(itemData.getMaterialType()));
            m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 204), appendDate);
            m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 133), downloadEndUrl);

            ReportData reportData = new ReportData(ReportData.buildUrl(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 5), m), u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 49));
            reportData.setPosID(itemData.getPositionId());
            reportData.setReqID(itemData.getRequestID());
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    public static void reportVideoPreload(ADItemData itemData, String errmsg, final String downloadEndUrl, final String posId,
                                          final String reqId, final long downloadEndTime, final long downloadStartTime, final long materialLength) {
        Map<String, String> m = new HashMap<>();
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 106), u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 222));
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 235), String.valueOf(itemData.getDspId()));
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 11), downloadEndUrl);
        m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 122), errmsg);
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 62), itemData.getAdId());
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 215), String.valueOf(downloadEndTime));
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 199), String.valueOf(downloadStartTime));
        m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 167), String.valueOf(materialLength));
        if (itemData.getVideo() != null) {
            m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 169), itemData.getVideo().getVideoId());
        }
        reportEvent(reqId, posId, null, null, m);
    }

    /**
     * @param itemData      当前广告信息
     * @param placementId   广告位id
     * @param errmsg        错误提示
     * @param errcode       错误码
     */
    public static void reportWebJump(ADItemData itemData, String placementId, String errmsg, String errcode) {
        if (itemData == null) return;
        Map<String, String> map = new HashMap<>();
        map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 234), u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 67));
        map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 75), itemData.getAdReportType());
        map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 160), itemData.getToken());
        map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 22), itemData.getAdId());
        map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 51), String.valueOf(itemData.getDspId()));

        AdMaterial adMaterial = itemData.getAdMaterial();
        Video video = itemData.getVideo();
        String materialId = video != null ? video.getVideoId() : adMaterial != null ? adMaterial.getUuid() : "";

        map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 222), materialId);
        map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 102), String.valueOf(ParserField.MediaSource.VIVO));
        map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 121), placementId);
        map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 169), errmsg);
        map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 13), errcode);

        reportEvent(itemData.getRequestID(), itemData.getPositionId(), null, null, map);
    }

    /**
     * @param itemData      当前广告信息
     * @param placementId   广告位id
     */
    public static void reportVideoRemove(ADItemData itemData, String placementId) {
        if (itemData == null) return;
        Map<String, String> map = new HashMap<>();
        map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 25), u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 68));

        if (itemData != null && itemData.getAdConfig() != null && itemData.getAdConfig().getClickRewardStyleType() == 1) {
            List<RetentionPopWinStyleConfig> clickReward = itemData.getAdConfig().getClickRewardStyleList();
            if (clickReward != null && clickReward.size() > 0) {
                map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 191), String.valueOf(clickReward.get(0).getTriggeringBehavior()));
            }
        }

        reportEvent(itemData.getRequestID(), itemData.getPositionId(), placementId, null, map);
    }

    /**
     * @param itemData      当前广告信息
     * @param placementId   广告位id
     * @param errmsg        错误信息
     * @param errcode       错误码
     */
    public static void reportVideoStartPlay(ADItemData itemData, String placementId, String errmsg, String errcode) {
        reportVideoStartPlay(itemData, placementId, errmsg, errcode, null);
    }

    public static void reportWxReq(final ADItemData itemData, final int status, final int erroCode, final String failReason, final String sourceAppend, final int scene, final int dfrom, final String adType){
        WorkerThread.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                if (itemData == null) return;
                Map<String, String> m = new HashMap<>();
                m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 56), u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 236));

                m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 219), adType);
                m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 32), itemData.getAdId());
                m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 218), itemData.getToken());
                int renderType = itemData.getADMarkInfo() == null ? -1 : itemData.getADMarkInfo().getRenderType();
                m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 41), String.valueOf(renderType));
                if (itemData.getVideo() != null) {
                    m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 144), itemData.getVideo().getVideoId());
                    m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 229), String.valueOf(scene));
                    m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 207), String.valueOf(dfrom));
                } else {
                    if (itemData.getAdMaterial() != null) {
                        m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 164), itemData.getAdMaterial().getUuid());
                    }
                }
                if (!SystemUtils.isVivoPhone() && itemData.getNormalAppInfo() != null && !TextUtils.isEmpty(itemData.getNormalAppInfo().getAppPackage())) {
                    m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 209), String.valueOf(PkgUtil.getInstallStatus(VivoAdHelper.from().getContext(), itemData.getNormalAppInfo().getAppPackage())));
                }
                m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 150), String.valueOf(status));
                m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 76), String.valueOf(itemData.getDspId()));
                Deeplink dpl = itemData.getNormalDeeplink();
                if (1 == status) {
                    String url = dpl != null ? dpl.getUrl() : "";
                    m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 45), url);
                    m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 224), failReason);
                    m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 182), String.valueOf(erroCode));
                }
                reportEvent(itemData.getRequestID(), itemData.getPositionId(), sourceAppend, null, m);
            }
        });
    }

}
