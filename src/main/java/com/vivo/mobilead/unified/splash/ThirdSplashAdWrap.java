/*
 * Base for splash ads from third-party SDKs. It holds the Activity, a full-screen FrameLayout that
 * subclasses fill with the SDK's view, the bidding flag and the extend callback. Load results go
 * to extendCallback through notifyExtend. notifyAdReady then hands the container to
 * splashAdListener and stamps showTime, which subclasses use to compute show delay.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.widget.FrameLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.ResponseBean;

import protect.runtime.strings.decode.util.StringDecryptorAlt;

/**
 * 融合开屏广告  第三方
 */
public abstract class ThirdSplashAdWrap extends BaseSplashAdWrap {

    public Activity activity;

    public FrameLayout splashView;
    public boolean isBidding;

    public IExtendCallback extendCallback;

    public ThirdSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        // Kept for subclasses that need an Activity, as the TT version does for createAdNative.
        this.activity = activity;
        // The container fills its parent in both directions.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        splashView = new FrameLayout(activity);
        splashView.setLayoutParams(layoutParams);
    }

    // 通知开屏广告已准备好
    public void notifyAdReady() {
        // With no listener set, nothing is delivered and showTime stays unchanged.
        if (splashAdListener != null) {
            if(null != splashView) {
                splashAdListener.onAdReady(splashView);
                //记录展示开始时间
                showTime = System.currentTimeMillis();
            }else {
                // splashView is public, so it may have been set to null; that case is reported as
                // NO_AD.
                splashAdListener.onAdFailed(new VivoAdError(ClientAdErrorCode.NO_AD, StringDecryptorAlt.decrypt(new byte[]{},208)));
            }
        }
    }

    public void notifyExtend(ResponseBean bean) {
        // Without a callback, load results are dropped.
        if (null != extendCallback) {
            extendCallback.onAdLoad(bean);
        }
    }

    @Override
    public void setExtendCallback(IExtendCallback callback) {
        this.extendCallback = callback;
    }

    public abstract void handleBidResponse(ADItemData adItemData, final long timeout);

    public void setSplashAdListener(UnifiedVivoSplashAdListener listener) {
        this.splashAdListener = listener;
    }

}
