/*
 * Builds an intent that opens a deep link inside one of several configured apps, gated by bit
 * flags. All methods share the volatile linkConfig, which isFlagSet and isFlagExact load on first
 * use through ensureConfigLoaded. buildDeepLink reads the package list and URL template only after
 * isFlagSet has confirmed that the config exists and the flag matches.
 */
package app.net.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import app.common.strings.StringDecoder;
import app.common.strings.StringDecoderAlt;
import app.net.core.AppHolder;

public class DeepLinkHelper {
    public static final String linkScheme = StringDecoder.decode(new byte[]{}, 196);
    public static volatile LinkConfig linkConfig;

    public static boolean isOpenAppEnabled() {
        return isFlagExact(8L);
    }

    /**
     * Tries the configured packages in order, formatting the template with the deep link. It
     * returns the first intent that an activity in that package can handle, after recording a
     * tracking event. The result is null if the link is empty, the flag is unset or nothing
     * resolves.
     */
    public static Intent buildDeepLink(Context context, String deepLink, long flag) {
        // 若deepLink为空或未设置flag，则不走OpenApp逻辑
        if (TextUtils.isEmpty(deepLink) || !isFlagSet(flag)) {
            return null;
        }

        String[] packageNames = linkConfig.packageNames;
        String urlTemplate = linkConfig.urlTemplate;
        if (packageNames != null) {
            for (String packageName : packageNames) {
                if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(urlTemplate)) {
                    String dstUrl = String.format(urlTemplate, deepLink);
                    Intent viewIntent =
                            new Intent(StringDecoderAlt.decode(new byte[]{}, 136), Uri.parse(dstUrl));
                    viewIntent.setPackage(packageName);
                    // NEW_TASK is required because the context passed in may not be an Activity.
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    viewIntent = resolveIntent(context, viewIntent);
                    if (viewIntent != null) {
                        EventTracker.track(StringDecoderAlt.decode(new byte[]{}, 73), StringDecoderAlt.decode(new byte[]{}, 120), packageName, dstUrl);
                        return viewIntent;
                    }
                }
            }
        }
        return null;
    }

    public static Intent resolveIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits matches to activities accepting the DEFAULT category, which
        // startActivity needs for implicit intents.
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            return intent;
        }
        return null;
    }

    public static void ensureConfigLoaded() {
        // The null check is repeated under the class lock so that concurrent callers do not load
        // the config twice.
        synchronized (DeepLinkHelper.class) {
            if (linkConfig == null) {
                AppHolder.getInstance().getSettings().getString(StringDecoder.decode(new byte[]{}, 40));

                throw null;
            }
        }
    }

    /**
     * 是否设置了指定的flag (即 flags中包含flag)
     */
    public static boolean isFlagSet(long flag) {
        // This is a bitwise test. With flagMask 5, flag 4 gives 4 & 5 = 4 and passes, while flag 2
        // gives 0 and fails; non-positive flags never pass.
        if (flag <= 0) {
            return false;
        }
        if (linkConfig == null) {
            ensureConfigLoaded();
        }
        return linkConfig != null && (flag & linkConfig.flagMask) > 0;
    }

    /**
     * 仅判断flags是否与flag完全相等
     */
    public static boolean isFlagExact(long flag) {
        // Unlike isFlagSet, a mask of 12 does not match flag 8 here, so isOpenAppEnabled needs the
        // mask to equal 8 exactly.
        if (flag <= 0) {
            return false;
        }
        if (linkConfig == null) {
            ensureConfigLoaded();
        }
        return linkConfig != null && linkConfig.flagMask == flag;
    }

    public static long getFlagMask() {
        return 15L;
    }

    public static class LinkConfig {
        public String urlTemplate;
        public String[] packageNames;
        public long flagMask;
    }
}
