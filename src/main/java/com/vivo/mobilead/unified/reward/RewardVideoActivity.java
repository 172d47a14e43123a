/*
 * Plays a reward video from a dynamic template. On create, it finds the ad data, the back-url info
 * and the request id among the intent extras. It then takes the listeners and the template info
 * registered for that id, and builds a DynamicRewardAdView from them. Lifecycle, back presses and
 * teardown are passed on to that view. On destroy, the request's entries are removed and the
 * global playing flag is cleared.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.unified.base.view.reward.DynamicRewardAdView;
import com.vivo.mobilead.unified.base.view.reward.IRewardAdView;
import com.vivo.mobilead.video.RewardVideoCallbackManager;

/**
 * 激励视频播放页：承载动态模板渲染的 DynamicRewardAdView
 */
public class RewardVideoActivity extends Activity {

    /**
     * Stays null when the activity fails early, so every lifecycle method checks it first.
     */
    private IRewardAdView mRewardAdView;
    private String mReqId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 启动方的 extra 键名是隐藏字符串，这里按值的类型取：广告数据、回跳信息，
        // 字符串里在回调表中登记过的是请求id
        ADItemData adItemData = null;
        BackUrlInfo backUrlInfo = null;
        RewardVideoCallbackManager manager = RewardVideoCallbackManager.from();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each extra is sorted by the type of its value. If several strings are registered,
            // the last one in key order becomes the request id.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof ADItemData) {
                    adItemData = (ADItemData) value;
                } else if (value instanceof BackUrlInfo) {
                    backUrlInfo = (BackUrlInfo) value;
                } else if (value instanceof String && (manager.getRewardVideoCallBack((String) value) != null
                        || manager.getDynamicInfo((String) value) != null)) {
                    mReqId = (String) value;
                }
            }
        }
        // The listener, template info and media listener are all looked up by the same request id.
        UnifiedVivoRewardVideoAdListener listener = manager.getRewardVideoCallBack(mReqId);
        DynamicInfo dynamicInfo = manager.getDynamicInfo(mReqId);
        if (adItemData == null || dynamicInfo == null) {
            // 没有渲染好的模板，无法展示
            if (listener != null) {
                listener.onAdFailed(new VivoAdError(ClientAdErrorCode.VIVO_VIDEO_ERROR, "reward video template is not rendered"));
            }
            // finish still leads to onDestroy, which removes the registered entries and clears the
            // playing flag even on this path.
            finish();
            return;
        }
        DynamicRewardAdView rewardAdView = new DynamicRewardAdView(this, dynamicInfo, adItemData.getMaterialType());
        rewardAdView.setRewardVideoAdListener(listener);
        rewardAdView.setMediaListener(manager.getMediaListener(mReqId));
        rewardAdView.setData(adItemData, backUrlInfo, null, 1, 1);
        mRewardAdView = rewardAdView;
        setContentView(rewardAdView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRewardAdView != null) {
            mRewardAdView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRewardAdView != null) {
            mRewardAdView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        if (mRewardAdView != null) {
            // The back press goes to the ad view, which decides whether the page may close; the
            // activity does not finish itself here.
            mRewardAdView.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRewardAdView != null) {
            mRewardAdView.destroy();
        }
        // Removing the entries frees the callbacks registered for this request. Clearing the flag
        // lets the next reward video be shown.
        RewardVideoCallbackManager.from().remove(mReqId);
        RequestLimit.from().setPlaying(false);
    }
}
