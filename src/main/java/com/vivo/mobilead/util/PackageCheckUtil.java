/*
 * Reports, for each third-party SDK and ad format, whether that format can be used. Each public
 * check runs a private guard, loads one or two format-specific classes by name, and then asks
 * VivoAdHelper.from().getThirdSdk() whether that SDK is selected and whether third-party mode is
 * on. The guard itself probes one class and consults KsSdkVersion, TTSdkVersion or GdtSdkVersion.
 * Class names are produced by PrimaryStringDecoder or SecondaryStringDecoder on every call, and
 * the class keeps no fields, so each call repeats the whole chain.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.third.GdtSdkVersion;
import com.vivo.mobilead.util.third.KsSdkVersion;
import com.vivo.mobilead.util.third.TTSdkVersion;

import stringcrypt.core.impl.text.decoder.PrimaryStringDecoder;
import stringcrypt.core.impl.text.decoder.SecondaryStringDecoder;

/**
 * Checks whether third-party ad SDK classes are present and whether the matching SDK is enabled.
 */
public class PackageCheckUtil {

    /**
     * Only class presence is tested here: there is no version helper and no getThirdSdk() flag, so
     * a class that loads is enough to return true. Any Exception from decoding or lookup becomes
     * false.
     */
    public static boolean isWxSdkVersion() {
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 22));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Guard shared by every ks check: the probe class must load and KsSdkVersion.isKsVersion()
     * must return true. Because Exception is caught, a runtime failure inside the decoder or the
     * version helper also gives false instead of propagating.
     */
    private static boolean isKsVersion() {
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 130));
            return KsSdkVersion.isKsVersion();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same pattern as isKsVersion, but for the tt checks, with the version decision left to
     * TTSdkVersion.isTTVersion().
     */
    private static boolean isTTVersion() {
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 151));
            return TTSdkVersion.isTTVersion();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Guard for the gdt checks. If the probe class is missing, the exception skips
     * GdtSdkVersion.isGdtVersion(), so that helper runs only after the class has loaded.
     */
    private static boolean isGdtVersion() {
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 139));
            return GdtSdkVersion.isGdtVersion();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Needs two classes, both decoded by SecondaryStringDecoder, on top of the guard and the two
     * flags.
     */
    public static boolean ksInitCheck() {
        // The guard runs first, so no format class is looked up when the SDK is absent or its
        // version is rejected.
        if (!isKsVersion()) {
            return false;
        }
        try {
            // Class.forName with one argument also initializes the class it finds. If this lookup
            // succeeds but the next one throws, the catch returns false and the getThirdSdk()
            // flags are never read.
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 63));
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 220));
            // The && short-circuits: isThird() is asked only when isKs() is true.
            // VivoAdHelper.from() is called again for each operand.
            return VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * One class lookup, then the same guard and flags as ksInitCheck.
     */
    public static boolean ksSplashCheck() {
        if (!isKsVersion()) {
            return false;
        }
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 98));
            return VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Its single lookup decodes with the same decoder and arguments as the probe in isKsVersion.
     */
    public static boolean ksInterstitialCheck() {
        if (!isKsVersion()) {
            return false;
        }
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 130));
            return VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Follows the single-lookup pattern; a false result does not tell which of the guard, lookup
     * or flags failed.
     */
    public static boolean ksInterstitialVideoCheck() {
        if (!isKsVersion()) {
            return false;
        }
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 94));
            return VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }


    /**
     * Same guard, lookup and flag sequence as the other ks checks, with its own class name.
     */
    public static boolean ksRewardCheck() {
        if (!isKsVersion()) {
            return false;
        }
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 112));
            return VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }


    /**
     * Returns true only when the guard, this lookup, isKs() and isThird() all succeed.
     */
    public static boolean ksNativeCheck() {
        if (!isKsVersion()) {
            return false;
        }
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 241));
            return VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }


    /**
     * Last ks check; it follows the same single-lookup sequence.
     */
    public static boolean ksNativeExpressCheck() {
        if (!isKsVersion()) {
            return false;
        }
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 26));
            return VivoAdHelper.from().getThirdSdk().isKs() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Needs two classes, one from each decoder, and swaps isKs() for isTt(). Example: if the guard
     * passes and the first class loads but the second is missing, the result is false.
     */
    public static boolean ttInitCheck() {
        if (!isTTVersion()) {
            return false;
        }
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 26));
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 83));
            return VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The tt checks mirror the ks ones, but gate on isTTVersion() and isTt().
     */
    public static boolean ttSplashCheck() {
        if (!isTTVersion()) {
            return false;
        }
        try {
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 3));
            return VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Two lookups must both succeed, so this check is stricter than ttOldInterstitialCheck, which
     * needs one class.
     */
    public static boolean ttInterstitialCheck() {
        if (!isTTVersion()) {
            return false;
        }
        try {
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 71));
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 4));
            return VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * A single PrimaryStringDecoder lookup, independent of the two classes that
     * ttInterstitialCheck requires, so either check can pass without the other.
     */
    public static boolean ttOldInterstitialCheck() {
        if (!isTTVersion()) {
            return false;
        }
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 37));
            return VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }


    /**
     * Same tt guard and flags, with one format class.
     */
    public static boolean ttRewardCheck() {
        if (!isTTVersion()) {
            return false;
        }
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 98));
            return VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }


    /**
     * Single-lookup tt check; a missing class or a false flag gives false.
     */
    public static boolean ttNativeCheck() {
        if (!isTTVersion()) {
            return false;
        }
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 190));
            return VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }


    /**
     * Single-lookup tt check with its own class name.
     */
    public static boolean ttBannerCheck() {
        if (!isTTVersion()) {
            return false;
        }
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 8));
            return VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Final tt check, with the same sequence as the other single-lookup tt checks.
     */
    public static boolean ttNativeExpressCheck() {
        if (!isTTVersion()) {
            return false;
        }
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 129));
            return VivoAdHelper.from().getThirdSdk().isTt() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }


    /**
     * The gdt checks gate on isGdtVersion() and isGdt(), combined with isThird().
     */
    public static boolean gdtSplashCheck() {
        if (!isGdtVersion()) {
            return false;
        }
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 51));
            return VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Single lookup, then the gdt flags.
     */
    public static boolean gdtInterstitialCheck() {
        if (!isGdtVersion()) {
            return false;
        }
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 105));
            return VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Its class name comes from SecondaryStringDecoder, unlike the splash and interstitial gdt
     * checks.
     */
    public static boolean gdtRewardCheck() {
        if (!isGdtVersion()) {
            return false;
        }
        try {
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 78));
            return VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Both SecondaryStringDecoder lookups must succeed before the flags are read.
     */
    public static boolean gdtNativeCheck() {
        if (!isGdtVersion()) {
            return false;
        }
        try {
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 206));
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 213));
            return VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Single SecondaryStringDecoder lookup, then the gdt flags.
     */
    public static boolean gdtBannerCheck() {
        if (!isGdtVersion()) {
            return false;
        }
        try {
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 84));
            return VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Mixes decoders: one class from PrimaryStringDecoder and one from SecondaryStringDecoder, and
     * both are required.
     */
    public static boolean gdtNativeExpressCheck() {
        if (!isGdtVersion()) {
            return false;
        }
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 168));
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 208));
            return VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Init check for gdt, with a single lookup. Unlike ksInitCheck and ttInitCheck, it needs only
     * one class beyond the guard.
     */
    public static boolean gdtInitCheck() {
        if (!isGdtVersion()) {
            return false;
        }
        try {
            Class.forName(PrimaryStringDecoder.decode(new byte[]{}, 25));
            return VivoAdHelper.from().getThirdSdk().isGdt() && VivoAdHelper.from().getThirdSdk().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
