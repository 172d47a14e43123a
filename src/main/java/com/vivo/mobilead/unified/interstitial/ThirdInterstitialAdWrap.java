package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.ResponseBean;

/**
 * 融合插屏广告 各广告源的基类
 */
public abstract class ThirdInterstitialAdWrap extends BaseInterstitialAdWrap {

    public boolean isBidding;
    public IExtendCallback extendCallback;
    // 广告源已缓存好视频
    private boolean isCached;

    public ThirdInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    /**
     * 通知调用方广告已准备好
     */
    public void notifyAdReady() {
        if (interstitialListener != null) {
            interstitialListener.onAdReady();
        }
    }

    public void notifyExtend(ResponseBean bean) {
        if (extendCallback != null) {
            extendCallback.onAdLoad(bean);
        }
    }

    @Override
    public void setExtendCallback(IExtendCallback callback) {
        this.extendCallback = callback;
    }

    /**
     * 广告源回调视频已缓存
     */
    public void dealCache() {
        isCached = true;
        notifyCahce();
    }

    /**
     * 本广告源胜出后，把已缓存的状态转给开发者
     */
    public void notifyCahce() {
        if (isCached && mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    /**
     * 处理聚合竞价返回的本广告源数据
     */
    public abstract void handleBidResponse(int materialType, ADItemData adItemData, long timeout);
}
