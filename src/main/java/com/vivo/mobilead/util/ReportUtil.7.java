package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import guard.guard.guard.strings.strings.StringDecryptor;
import guard.guard.guard.strings.strings.StringDecoder;

public class ReportUtil {

    /**
     * 暂停下载上报
     */
    public static void reportPauseDownload(ADItemData itemData, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 135));
        params.put(StringDecoder.decode(new byte[]{}, 216), itemData.getAdReportType());
        params.put(StringDecryptor.decode(new byte[]{}, 74), itemData.getToken());
        params.put(StringDecryptor.decode(new byte[]{}, 75), itemData.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 202), "" + itemData.getDspId());

        if (itemData.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 231), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 241), itemData.getAdMaterial().getUuid());
        }
        AppAdInfo appAdInfo = itemData.getNormalAppInfo();
        if (appAdInfo != null) {
            params.put(StringDecryptor.decode(new byte[]{}, 254), "" + appAdInfo.getId());
            params.put(StringDecoder.decode(new byte[]{}, 82), appAdInfo.getAppPackage());
        }
        params.put(StringDecryptor.decode(new byte[]{}, 234), msg);
        String url = ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 25), params);
        ReportData data = new ReportData(url, StringDecoder.decode(new byte[]{}, 103));
        data.setPosID(itemData.getPositionId());
        data.setReqID(itemData.getRequestID());

        reportEvent(data);
    }

    public static void reportPlayerBehavior(final String url, final String traceId, final String type, final String action, final int index
            , final String playMsg, final String posId, final String reqId, List<Long> playStartTimes) {


        Map<String, String> params = new HashMap<>();

        if(playStartTimes != null && playStartTimes.size() > 0) {
            long pastSeconds = 0;
            for (long itemTime : playStartTimes) {
                pastSeconds += itemTime;
            }
            params.put(StringDecryptor.decode(new byte[]{}, 172), String.valueOf(pastSeconds));
            params.put(StringDecryptor.decode(new byte[]{}, 197), String.valueOf(playStartTimes.size()));
        }

        if(!TextUtils.isEmpty(url)) {

            SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(url);
            if (sourceInfo != null) {
                //是否启用预缓存
                boolean isUsedPre = FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(url));
                params.put(StringDecryptor.decode(new byte[]{}, 216), String.valueOf(isUsedPre ? 1 : 0));
                params.put(StringDecryptor.decode(new byte[]{}, 71), String.valueOf(sourceInfo.time));
                params.put(StringDecoder.decode(new byte[]{}, 33), String.valueOf(sourceInfo.length));
                params.put(StringDecryptor.decode(new byte[]{}, 102), String.valueOf(sourceInfo.mime));
            }
        }

        params.put(StringDecryptor.decode(new byte[]{}, 88), StringDecryptor.decode(new byte[]{}, 252));
        params.put(StringDecryptor.decode(new byte[]{}, 229), url);
        params.put(StringDecryptor.decode(new byte[]{}, 248), traceId);
        params.put(StringDecoder.decode(new byte[]{}, 188), type);
        params.put(StringDecryptor.decode(new byte[]{}, 87), action);
        params.put(StringDecoder.decode(new byte[]{}, 209), index + "");
        params.put(StringDecryptor.decode(new byte[]{}, 118), playMsg);

        reportEvent(reqId, posId, null, null, params);
    }

    /**
     * 点赞上报
     */
    public static void reportPraise(final ADItemData itemData, final String feedbackId, final String source) {
        if (itemData == null || TextUtils.isEmpty(feedbackId)) {
            return;
        }
        ThreadUtils.reportExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecryptor.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 155));
                params.put(StringDecoder.decode(new byte[]{}, 81), itemData.getAdReportType());
                params.put(StringDecryptor.decode(new byte[]{}, 101), itemData.getToken());
                params.put(StringDecoder.decode(new byte[]{}, 118), itemData.getAdId());
                params.put(StringDecryptor.decode(new byte[]{}, 118), itemData.getDspId() + "");
                params.put(StringDecoder.decode(new byte[]{}, 114), feedbackId);

                int addMark = itemData.getADMarkInfo() == null ? -1 : itemData.getADMarkInfo().getRenderType();
                params.put(StringDecryptor.decode(new byte[]{}, 21), String.valueOf(addMark));

                if (itemData.getVideo() != null) {
                    params.put(StringDecoder.decode(new byte[]{}, 190), itemData.getVideo() != null ? itemData.getVideo().getVideoId() : "");
                } else {
                    params.put(StringDecoder.decode(new byte[]{}, 192), itemData.getAdMaterial() != null ? itemData.getAdMaterial().getUuid() : "");
                }
                reportEvent(itemData.getRequestID(), itemData.getPositionId(), source, null, params);
            }
        });
    }

    public static void reportPrivacyPolicyDialogClick(ADItemData itemData, String source) {
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decode(new byte[]{}, 37), StringDecryptor.decode(new byte[]{}, 178));
        params.put(StringDecoder.decode(new byte[]{}, 37), itemData.getAdReportType());
        params.put(StringDecryptor.decode(new byte[]{}, 231), itemData.getToken());
        params.put(StringDecryptor.decode(new byte[]{}, 206), itemData.getAdId());
        params.put(StringDecryptor.decode(new byte[]{}, 157), itemData.getDspId() + "");
        if (itemData.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 86), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(StringDecryptor.decode(new byte[]{}, 233), itemData.getAdMaterial().getUuid());
        }
        params.put(StringDecryptor.decode(new byte[]{}, 125), itemData.getADMarkInfo().getRenderType() + "");
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 105), params), StringDecryptor.decode(new byte[]{}, 135));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(source);
        reportData.setPosID(itemData.getPositionId());
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

    public static void reportPrivacyPolicyDialogClose(ADItemData itemData, String source) {
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 130));
        params.put(StringDecoder.decode(new byte[]{}, 66), itemData.getAdReportType());
        params.put(StringDecryptor.decode(new byte[]{}, 138), itemData.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 112), itemData.getAdId());
        params.put(StringDecryptor.decode(new byte[]{}, 42), itemData.getDspId() + "");
        if (itemData.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 253), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 160), itemData.getAdMaterial().getUuid());
        }
        params.put(StringDecryptor.decode(new byte[]{}, 45), itemData.getADMarkInfo().getRenderType() + "");
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecryptor.decode(new byte[]{}, 123), params), StringDecoder.decode(new byte[]{}, 229));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(source);
        reportData.setPosID(itemData.getPositionId());
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

    public static void reportPrivacyPolicyDialogShow(ADItemData itemData, String source) {
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 13), StringDecryptor.decode(new byte[]{}, 20));
        params.put(StringDecryptor.decode(new byte[]{}, 192), itemData.getAdReportType());
        params.put(StringDecoder.decode(new byte[]{}, 35), itemData.getToken());
        params.put(StringDecryptor.decode(new byte[]{}, 148), itemData.getAdId());
        params.put(StringDecryptor.decode(new byte[]{}, 155), itemData.getDspId() + "");
        if (itemData.getVideo() != null) {
            params.put(StringDecryptor.decode(new byte[]{}, 170), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(StringDecryptor.decode(new byte[]{}, 113), itemData.getAdMaterial().getUuid());
        }
        params.put(StringDecoder.decode(new byte[]{}, 197), itemData.getADMarkInfo().getRenderType() + "");
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 58), params), StringDecoder.decode(new byte[]{}, 162));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(source);
        reportData.setPosID(itemData.getPositionId());
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * 恢复下载上报
     */
    public static void reportResumeDownload(ADItemData itemData, int percent, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 47));
        params.put(StringDecoder.decode(new byte[]{}, 208), itemData.getAdReportType());
        params.put(StringDecryptor.decode(new byte[]{}, 239), itemData.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 229), itemData.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 215), "" + itemData.getDspId());

        if (itemData.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 137), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 143), itemData.getAdMaterial().getUuid());
        }

        AppAdInfo appAdInfo = itemData.getNormalAppInfo();
        if (appAdInfo != null) {
            params.put(StringDecoder.decode(new byte[]{}, 223), "" + appAdInfo.getId());
            params.put(StringDecryptor.decode(new byte[]{}, 17), appAdInfo.getAppPackage());
        }

        params.put(StringDecryptor.decode(new byte[]{}, 122), percent + "");
        params.put(StringDecryptor.decode(new byte[]{}, 124), msg);

        String url = ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 26), params);
        ReportData data = new ReportData(url, StringDecryptor.decode(new byte[]{}, 132));
        data.setPosID(itemData.getPositionId());
        data.setReqID(itemData.getRequestID());

        reportEvent(data);
    }

}
