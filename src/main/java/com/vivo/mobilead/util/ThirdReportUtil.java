/*
 * Reports one event of an ad to its third-party monitoring links. It keeps only the ad's monitor
 * URLs whose type matches the event and fills their macros with the time, trigger action, touch
 * position, view size and video values. Each filled link is then stored as a report record and
 * sent. The shorter overloads only supply default values and all end in the last one.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMonitorUrl;
import com.vivo.ad.model.ShakeData;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 第三方监测上报：按事件取广告的监测链接，替换宏后入库并发送
 */
public class ThirdReportUtil {

    private static final String TAG = "third_report";

    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType eventType, String sourceAppend) {
        // -999 marks every touch and size value as unknown; a null trigger action later becomes
        // action 0.
        reportAdThirdPartyEvent(adItemData, eventType, -999, -999, -999, -999, -999, -999, -999, -999, sourceAppend, null);
    }

    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType eventType, int rawX, int rawY, int x, int y,
                                               int width, int height, int left, int top, String sourceAppend,
                                               Constants.TriggerAction triggerAction) {
        reportAdThirdPartyEvent(adItemData, eventType, rawX, rawY, x, y, width, height, left, top, null, sourceAppend, triggerAction);
    }

    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType eventType, int rawX, int rawY, int x, int y,
                                               int width, int height, int left, int top, ShakeData shakeData, String sourceAppend,
                                               Constants.TriggerAction triggerAction) {
        // Mode 1 with four empty extras is used here; the overload below takes the mode and extras
        // from its caller.
        reportAdThirdPartyEvent(adItemData, eventType, rawX, rawY, x, y, shakeData, width, height, left, top, sourceAppend,
                1, "", "", "", "", triggerAction);
    }

    /**
     * 视频监测（mode 2）：附带播放时长等四个值
     */
    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType eventType, String sourceAppend, int mode,
                                               String extra1, String extra2, String extra3, String extra4,
                                               Constants.TriggerAction triggerAction) {
        // The full overload takes shakeData before width, height, left and top, the reverse of the
        // public overload above, so arguments must follow that order.
        reportAdThirdPartyEvent(adItemData, eventType, -999, -999, -999, -999, null, -999, -999, -999, -999, sourceAppend,
                mode, extra1, extra2, extra3, extra4, triggerAction);
    }

    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType eventType, int rawX, int rawY, int x, int y,
                                               ShakeData shakeData, int width, int height, int left, int top, String sourceAppend,
                                               int mode, String extra1, String extra2, String extra3, String extra4,
                                               Constants.TriggerAction triggerAction) {
        // With no event type or no monitor list there is nothing to match, so no record is
        // written.
        if (adItemData == null || eventType == null || adItemData.getAdMonitorUrls() == null) {
            return;
        }
        // Sorting happens on a copy, so the ad's own list keeps its order; the sort order comes
        // from AdMonitorUrl's natural ordering.
        List<AdMonitorUrl> monitorUrls = new ArrayList<>(adItemData.getAdMonitorUrls());
        Collections.sort(monitorUrls);
        // One timestamp is taken for the whole event, so every link reported here carries the same
        // time.
        long time = System.currentTimeMillis();
        int action = triggerAction == null ? 0 : triggerAction.getType();
        for (AdMonitorUrl monitorUrl : monitorUrls) {
            if (monitorUrl.getType() != eventType.getType() || TextUtils.isEmpty(monitorUrl.getUrl())) {
                continue;
            }
            // Links with another event type or an empty URL were skipped above, so each URL here
            // gets its macros filled exactly once.
            String url = HttpUtils.defineReplace(monitorUrl.getUrl(), time, action, rawX, rawY, x, y, width, height, left, top,
                    shakeData, mode, extra1, extra2, extra3, extra4, null);
            ReportData reportData = new ReportData(url, TAG);
            reportData.setLevel(1);
            reportData.setIsThirdReport(1);
            reportData.setReportType(eventType);
            reportData.setReqID(adItemData.getRequestID());
            reportData.setPosID(adItemData.getPositionId());
            reportData.setSourceAppend(sourceAppend);
            // The record is inserted through DBManager before sendRequest runs, at level 1 and
            // flagged as third-party, together with the request and position ids.
            DBManager.getInstance().insertReportData(reportData);
            ReportManager.getInstance().sendRequest(reportData);
        }
    }
}
