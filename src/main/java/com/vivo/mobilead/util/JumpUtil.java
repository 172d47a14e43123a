package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Analysis;

/**
 * What a click on an ad does: its deep link or quick app first, then its app (open it when installed, else
 * the view's page or a download the SDK runs itself), else its landing page. Returns what was done, for the click report.
 */
public class JumpUtil {
    public static final int RESPONSE_NONE = 0;
    public static final int RESPONSE_DEEPLINK = 1;
    public static final int RESPONSE_OPEN_APP = 2;
    public static final int RESPONSE_DOWNLOAD = 3;
    public static final int RESPONSE_WEB = 4;
    public static final int RESPONSE_RPK = 5;

    /** The view's own handling of landing pages. */
    public interface JumpListener {
        /** The view may open an app ad's page itself; true when it did. */
        boolean jumpWeb(ADItemData adItemData, boolean isAutoReport);

        /** The view opens a web ad's page itself. */
        void globalJumpWeb(ADItemData adItemData);
    }

    public static int dealClick(Context context, ADItemData adItemData, Analysis analysis) {
        return dealClick(context, adItemData, analysis, null);
    }

    public static int dealClick(Context context, ADItemData adItemData, Analysis analysis, JumpListener listener) {
        if (context == null || adItemData == null || analysis == null) {
            return RESPONSE_NONE;
        }
        if (adItemData.isDeeplink()) {
            Deeplink deeplink = adItemData.getNormalDeeplink();
            boolean opened = CommonHelper.openUri(context, deeplink.getUrl());
            ReportUtil.reportAdDeepLink(adItemData, opened ? 0 : 1, opened ? 0 : 1, opened ? "" : "deeplink not opened",
                    analysis.sourceAppend, analysis.scene, analysis.dfrom, analysis.adType);
            if (opened) {
                return RESPONSE_DEEPLINK;
            }
        }
        if (adItemData.isRpkAd()) {
            Deeplink rpk = adItemData.getRpkDeeplink();
            if (rpk != null && rpk.getStatus() == 1 && CommonHelper.openUri(context, rpk.getUrl())) {
                return RESPONSE_RPK;
            }
        }
        NormalAppInfo appInfo = adItemData.getNormalAppInfo();
        if (appInfo != null) {
            if (CommonHelper.isAppInstalled(context, appInfo.getAppPackage())) {
                CommonHelper.activeOpenApp(appInfo.getAppPackage());
                return RESPONSE_OPEN_APP;
            }
            if (listener != null && listener.jumpWeb(adItemData, true)) {
                return RESPONSE_WEB;
            }
            AdConfig config = adItemData.getAdConfig();
            if (!TextUtils.isEmpty(appInfo.getDownloadUrl())
                    && ((config != null && config.isTransDld()) || !SystemUtils.isVivoPhone())) {
                AdDownloadManager.from().click(adItemData, analysis.btnClickArea, 1);
                return RESPONSE_DOWNLOAD;
            }
        }
        if (listener != null) {
            listener.globalJumpWeb(adItemData);
            return RESPONSE_WEB;
        }
        return CommonHelper.openUrlInWebView(context, adItemData, analysis.autoDownload, false, analysis.backUrlInfo,
                analysis.sourceAppend, analysis.scene, analysis.dfrom, analysis.renderType, false, "", -1, false)
                ? RESPONSE_WEB : RESPONSE_NONE;
    }
}
