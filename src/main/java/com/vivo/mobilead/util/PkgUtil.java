/*
 * Checks whether a package is installed, builds a string of installed non-system package names,
 * and tracks when that list was last gathered. The install answer is cached in a static field. The
 * gather time is kept in memory and saved through FPSetting; a zero in memory falls back to the
 * saved value, which isTimeout compares against one hour.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.mobilead.manager.FPSetting;

import java.util.List;

import shield.shield.shield.decoder.decoder.StringDecoder;

public class PkgUtil {

    /**
     * Minus one means not yet looked up; otherwise 0 means not installed and 1 means installed.
     */
    private static int installStatus = -1;

    private static final int DEFAULT_GET_TIME = 60 * 60 * 1000;

    /**
     * Zero means nothing was saved in this process, so getGetApplistTime reads the saved setting
     * instead.
     */
    private static long getApplistTime;

    private static long getGetApplistTime() {
        if (getApplistTime != 0) {
            return getApplistTime;
        }
        return FPSetting.getInstance().getAppListTime();
    }

    // The result of the first lookup is cached for all later calls.
    public static int getInstallStatus(final Context context,
                                       final String pkgName) {
        if (installStatus != -1) {
            return installStatus;
        }
        // An empty name or a null context is also cached as 0.
        if (TextUtils.isEmpty(pkgName) || context == null) {
            installStatus = 0;
            return 0;
        }
        PackageInfo packageInfo = null;
        // A failed lookup, such as an unknown package name, leaves packageInfo null, so the status
        // becomes 0.
        try {
            if ((context.getPackageManager() != null)) {
                packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            }
        } catch (Exception e) {
        }
        if (packageInfo == null) {
            installStatus = 0;
        } else {
            installStatus = 1;
        }
        return installStatus;
    }

    // Joins the names of up to 300 non-system packages into one string.
    public static String getPkgs(final Context context) {
        if (context == null || context.getPackageManager() == null)
            return "";
        StringBuilder sb = new StringBuilder();
        try {
            final List<PackageInfo> packages = context.getPackageManager()
                    .getInstalledPackages(PackageManager.GET_ACTIVITIES
                            | PackageManager.GET_SERVICES);
            if (packages != null && packages.size() > 0) {
                int len = 0;
                // len counts only appended names, so skipped system or unnamed packages do not use
                // up the 300.
                for (int i = 0; i < packages.size() && len < 300; i++) {
                    PackageInfo packageInfo = packages.get(i);
                    if (packageInfo == null
                            || (packageInfo.applicationInfo.flags & packageInfo.applicationInfo.FLAG_SYSTEM) > 0)
                        continue;
                    if (TextUtils.isEmpty(packageInfo.packageName))
                        continue;
                    len++;
                    // A prefix goes in once before the first name, and a separator follows every
                    // name.
                    if (sb.length() == 0)
                        sb.append(StringDecoder.decode(new byte[]{93}, 38));
                    sb.append(packageInfo.packageName);
                    sb.append(StringDecoder.decode(new byte[]{77}, 97));
                }
            }
        } catch (Exception e) {
        }
        // The separator after the last name is swapped for a closing string.
        if (sb.length() > 1)
            sb.replace(sb.length() - 1, sb.length(), StringDecoder.decode(new byte[]{-4}, 129));
        return sb.toString();
    }

    public static boolean isCanUseAppList() {
        return PrivacyHelper.from().isVivoCanUseApplist();
    }

    public static boolean isTimeout() {
        long currentTime = System.currentTimeMillis();
        // For example, with a saved time T this returns true from T plus 3,600,001 ms onward.
        return currentTime - getGetApplistTime() > DEFAULT_GET_TIME;
    }

    public static void saveAppListTime(long time) {
        getApplistTime = time;
        FPSetting.getInstance().saveApplistTime(getApplistTime);
    }
}
