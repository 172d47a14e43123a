/*
 * Classifies ad data and checks link hosts, expiry and install state for ads. Expiry uses the
 * SystemClock.elapsedRealtime base: getExpireTime turns an ad's wall-clock expiry into that base,
 * and isExpired later compares the current elapsed time against the stored value. Type checks
 * compare fixed codes. Video is read from the creative type and download from the product type,
 * and isSpecialAd accepts either.
 */
package app.net.util;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.GDTLogger;

import java.util.concurrent.ConcurrentHashMap;

import app.common.strings.StringDecoder;
import app.common.strings.StringDecoderAlt;
import app.net.ad.AdData;
import app.net.ad.AdRequest;
import app.net.apk.status.PackageChecker;
import app.net.callback.RequestCallback;
import app.net.config.AppConfig;
import app.net.dispatch.AdDispatcher;

public class AdValidator {
    static {
        new ConcurrentHashMap<>();
    }

    public static boolean isVideoType(int adType) {
        return adType == 3;
    }

    public static int dispatchRequest(String url, AdRequest request, RequestCallback listener) {
        AdDispatcher.dispatch(listener, url, request);
        throw null;
    }

    /**
     * Hosts are matched with exact String.equals. The link is checked first against the host of a
     * fixed built-in URL, then against the wx and deep-link URLs from AppConfig; each of those two
     * is skipped when its setting is empty.
     */
    public static boolean isWhitelistedHost(String link) {
        String wxHost = AppConfig.getWxUrl();
        String deepLinkHost = AppConfig.getDeepLinkUrl();
        String incomingHost = Uri.parse(link).getHost();
        String defaultHost = Uri.parse(StringDecoderAlt.decode(new byte[]{}, 68)).getHost();
        return incomingHost.equals(defaultHost)
                || !TextUtils.isEmpty(wxHost) && incomingHost.equals(Uri.parse(wxHost).getHost())
                || !TextUtils.isEmpty(deepLinkHost) && incomingHost.equals(Uri.parse(deepLinkHost).getHost());
    }

    public static boolean isSpecialAd(AdData ad) {
        return ad != null && (isDownloadAd(ad) || isVideoAd(ad));
    }

    public static int getDefaultPriority() {
        return 1;
    }

    public static boolean isDownloadType(int adType) {
        return adType == 46;
    }

    /**
     * Returns true only when expireTime is positive and already passed on the elapsed clock, so 0
     * or a negative value never expires. Example: now 10,000,000 and expireTime 6,338,000 give
     * 3,662,000 ms, which is logged as 1 h, 1 min, 2 s.
     */
    public static boolean isExpired(long expireTime) {
        long now = SystemClock.elapsedRealtime();
        if (now > expireTime && expireTime > 0) {

            long time = (now - expireTime);
            GDTLogger.e(String.format(StringDecoder.decode(new byte[]{}, 28), now, expireTime,
                    time / (60 * 60 * 1000),
                    time / (60 * 1000) % 60,
                    time / 1000 % 60));
            return true;
        }
        return false;
    }

    /**
     * Converts the remaining wall-clock time into an elapsedRealtime deadline: an expiry 30,000 ms
     * ahead with elapsed time 500,000 gives 530,000. A null ad, an unset expiry or one already
     * past yields the current elapsed time, which isExpired counts as expired once the clock moves
     * on.
     */
    public static long getExpireTime(AdData ad) {
        if (ad == null) {
            return SystemClock.elapsedRealtime();
        }
        long localExpireTime = ad.getExpireTimestamp();
        if (ad.isExpireTimeSet() && localExpireTime > System.currentTimeMillis()) {
            localExpireTime =
                    (localExpireTime - System.currentTimeMillis()) + SystemClock.elapsedRealtime();
        } else {
            localExpireTime = SystemClock.elapsedRealtime();
        }
        return localExpireTime;
    }

    public static boolean isDownloadAd(AdData ad) {
        return ad != null && isDownloadType(ad.getProductType());
    }

    public static long processAdRequest(AdData request) {
        getExpireTime(request);
        dispatchRequest(request.getUrl(), request.getRequest(), request.getCallback());
        throw null;
    }

    public static boolean isAppInstalled(Context ctx, AdData ad) {
        // Counts as installed only for an app ad whose package the PackageChecker reports with
        // status 1.
        return ad.isAppAd() && PackageChecker.getInstance().getInstallStatus(ctx, ad.getAppInfo().getPackageName()) == 1;
    }

    public static boolean isVideoAd(AdData ad) {
        return ad != null && isVideoType(ad.getCreativeType());
    }
}
