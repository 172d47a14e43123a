package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.BackUrlInfo;

public class CommonHelper {

    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /** Version code of an installed package, -1 when it isn't installed. */
    public static int getPackageVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? -1 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** Bit {@code index} (from 1) of {@code data}. */
    public static int getBit(int data, int index) {
        return (data >> (index - 1)) & 1;
    }

    /** Whether the server's request-control value {@code ctl} switches bit {@code index} on. */
    public static boolean isNeedRequest(int ctl, int index) {
        return getBit(ctl, index) == 1;
    }

    /** Opens an installed app at its launch activity. */
    public static void activeOpenApp(String packageName) {
        Context context = VivoAdHelper.from().getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            VADLog.e("CommonHelper", "" + e.getMessage());
        }
    }

    /** Opens a web address with whatever handles it; false when nothing does. */
    public static boolean openUri(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            VADLog.w("CommonHelper", "" + e.getMessage());
            return false;
        }
    }

    /**
     * Opens the ad's landing page ({@code requestUrl} when given, else the ad's link). The SDK has no page of its
     * own, so it goes to the system's browser; the display options are for such a page.
     */
    public static boolean openUrlInWebView(Context context, ADItemData adItemData, boolean isAutoDownload,
                                           boolean isOld, BackUrlInfo backUrlInfo, String sourceAppend, int scene,
                                           int dfrom, int renderType, boolean showBottomInfo, String requestUrl,
                                           long currentPos, boolean complete) {
        String url = !TextUtils.isEmpty(requestUrl) ? requestUrl : (adItemData == null ? null : adItemData.getLinkUrl());
        return openUri(context, url);
    }

    public static boolean openUrlInWebView(Context context, ADItemData adItemData, boolean isAutoDownload,
                                           boolean isOld, BackUrlInfo backUrlInfo, String sourceAppend, int scene,
                                           int dfrom, int renderType, boolean showBottomInfo, String requestUrl,
                                           long currentPos, boolean complete, int jumpType) {
        return openUrlInWebView(context, adItemData, isAutoDownload, isOld, backUrlInfo, sourceAppend, scene, dfrom,
                renderType, showBottomInfo, requestUrl, currentPos, complete);
    }
}
