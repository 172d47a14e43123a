/*
 * Base class for each network's banner wrapper. It holds the Activity, a FrameLayout created at
 * construction that receives the rendered ad, the extend callback that load results go to, the
 * ready timestamp and the bidding flag. Subclasses report load outcomes through notifyExtend. When
 * a wrapper is chosen, notifyAdReady stamps adReadyTime and hands bannerView to the banner
 * listener.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.ResponseBean;

import stringcodec.runtime.core.decode.util.StringDecoder;

public abstract class ThirdBannerAdWrap extends BaseBannerAdWrap {

    public Activity activity;
    public FrameLayout bannerView;
    public IExtendCallback extendCallback;
    /**
     * Set in notifyAdReady. Subclasses subtract it from the show time to report the show delay.
     */
    public long adReadyTime;
    
    public boolean isBidding = false;

    public ThirdBannerAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.activity = activity;
        bannerView = new FrameLayout(activity);
    }

    /**
     * 通知调用方拉取广告准备完毕，开始展示广告
     */
    public void notifyAdReady() {
        // The time is stamped even when no listener is set, so a later show still has a base for
        // its delay.
        adReadyTime = System.currentTimeMillis();
        if (bannerAdListener != null) {
            if (bannerView != null) {
                bannerAdListener.onAdReady(bannerView);
            } else {
                bannerAdListener.onAdFailed(new VivoAdError(ClientAdErrorCode.NO_AD, StringDecoder.decode(new byte[]{}, 40)));
            }
        }
    }

    /**
     * Results are dropped while no callback is set, for example after the union wrapper clears it
     * on the chosen wrapper.
     */
    public void notifyExtend(ResponseBean responseBean) {
        if (extendCallback != null) {
            extendCallback.onAdLoad(responseBean);
        }
    }

    /**
     * 根据不同智能网关返回，处理竞价
     */
    public abstract void handleBidResponse(ADItemData adItemData, long timeout);

    @Override
    public void setExtendCallback(IExtendCallback callback) {
        extendCallback = callback;
    }
}
