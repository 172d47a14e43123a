/*
 * Base for the view a rewarded video page shows. Subclasses build their children in initView, take
 * the ad data, back-link info and render settings in setData, and keep the media and reward
 * listeners. The page forwards back presses, pause, resume and destroy to them.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * 激励视频播放页的广告视图
 */
public abstract class IRewardAdView extends FrameLayout {

    public IRewardAdView(Context context) {
        super(context);
    }

    public abstract void initView();

    public abstract void setData(ADItemData data, BackUrlInfo info, String sourceAppend, int renderType, int sceneId);

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener);

    public abstract void onBackPressed();

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();
}
