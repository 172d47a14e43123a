/*
 * Base of one channel in a union reward video load. Load results go to the union's extend callback
 * through notifyExtend, and notifyAdReady tells the app once the union has made its choice. A
 * video-cached signal is stored, so it can be passed to the app after this channel wins, even if
 * the signal came earlier.
 */
package com.vivo.mobilead.unified.reward;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.ResponseBean;

/**
 * 融合激励视频 各广告源的基类
 */
public abstract class ThirdRewardVideoAdWrap extends BaseRewardVideoAdWrap {

    public boolean isBidding;
    public IExtendCallback extendCallback;
    // 广告源已缓存好视频
    private boolean isCached;

    public ThirdRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    /**
     * 通知调用方广告已准备好
     */
    public void notifyAdReady() {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdReady();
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
        // The flag stays set, so a later notifyCahce call after this channel wins still passes the
        // cached event to the app.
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
    public abstract void handleBidResponse(ADItemData adItemData, long timeout);
}
