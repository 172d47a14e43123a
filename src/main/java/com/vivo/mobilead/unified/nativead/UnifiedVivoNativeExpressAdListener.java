/*
 * Callbacks the app gets for one native express ad; every callback except onAdFailed passes the
 * same view that was handed to onAdReady.
 */
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The app's callbacks of a native express (template) ad.
 */
public interface UnifiedVivoNativeExpressAdListener {

    void onAdReady(VivoNativeExpressView nativeExpressView);

    void onAdFailed(VivoAdError vivoAdError);

    void onAdShow(VivoNativeExpressView nativeExpressView);

    void onAdClick(VivoNativeExpressView nativeExpressView);

    void onAdClose(VivoNativeExpressView nativeExpressView);
}
