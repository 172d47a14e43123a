/*
 * Under Robolectric, initialises VivoAdHelper and confirms that its third-party switches all read
 * as on. It then asserts that every tt, gdt and ks check in PackageCheckUtil returns false.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.manager.VivoAdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThirdSdkCheckTest {

    /** The third-party switches are on, but no third-party SDK is in the app: every source is off. */
    @Test
    public void aSourceIsOffWhenItsSdkIsAbsent() {
        // Init runs first, so the switches and checks below are read from the state it sets up.
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "media1");
        VivoAdHelper.ThirdSdk thirdSdk = VivoAdHelper.from().getThirdSdk();
        // The single assertTrue fails if any one switch is off, but does not say which.
        assertTrue(thirdSdk.isThird() && thirdSdk.isTt() && thirdSdk.isGdt() && thirdSdk.isKs());

        // Each OR chain fails if any single check returns true: seven tt, seven gdt and six ks,
        // with no ks banner check.
        assertFalse(PackageCheckUtil.ttInitCheck() || PackageCheckUtil.ttSplashCheck() || PackageCheckUtil.ttBannerCheck()
                || PackageCheckUtil.ttInterstitialCheck() || PackageCheckUtil.ttRewardCheck() || PackageCheckUtil.ttNativeCheck()
                || PackageCheckUtil.ttNativeExpressCheck());
        assertFalse(PackageCheckUtil.gdtInitCheck() || PackageCheckUtil.gdtSplashCheck() || PackageCheckUtil.gdtBannerCheck()
                || PackageCheckUtil.gdtInterstitialCheck() || PackageCheckUtil.gdtRewardCheck() || PackageCheckUtil.gdtNativeCheck()
                || PackageCheckUtil.gdtNativeExpressCheck());
        assertFalse(PackageCheckUtil.ksInitCheck() || PackageCheckUtil.ksSplashCheck() || PackageCheckUtil.ksInterstitialVideoCheck()
                || PackageCheckUtil.ksRewardCheck() || PackageCheckUtil.ksNativeCheck() || PackageCheckUtil.ksNativeExpressCheck());
    }
}
