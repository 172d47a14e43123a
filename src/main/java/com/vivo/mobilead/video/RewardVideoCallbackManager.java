/*
 * Holds, per request id, the reward-video or interstitial listener, the media listener and the
 * dynamic info, so that the playing page can fetch them later. Each kind lives in its own
 * concurrent map. The put methods store a value under the id, the get methods read it back, and
 * remove clears the id from all four maps when the page ends. Null ids and null values are ignored
 * on put, and a null id always reads as null.
 */
package com.vivo.mobilead.video;

import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 按请求id保存激励视频/插屏视频的回调，供播放页取用
 */
public class RewardVideoCallbackManager {

    /**
     * volatile makes the double-checked creation in from() publish a fully built instance to every
     * thread.
     */
    private static volatile RewardVideoCallbackManager sInstance;

    private final ConcurrentHashMap<String, UnifiedVivoRewardVideoAdListener> rewardCallbacks = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, UnifiedVivoInterstitialAdListener> interstitialCallbacks = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, MediaListener> mediaListeners = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, DynamicInfo> dynamicInfos = new ConcurrentHashMap<>();

    /**
     * Checks first without the lock, then again under the class lock, so concurrent first calls
     * still create a single instance.
     */
    public static RewardVideoCallbackManager from() {
        if (sInstance == null) {
            synchronized (RewardVideoCallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new RewardVideoCallbackManager();
                }
            }
        }
        return sInstance;
    }

    public void putRewardVideoCallBack(String reqId, UnifiedVivoRewardVideoAdListener listener) {
        if (reqId != null && listener != null) {
            // A later put for the same id replaces the earlier listener. The same holds for the
            // other three maps.
            rewardCallbacks.put(reqId, listener);
        }
    }

    public UnifiedVivoRewardVideoAdListener getRewardVideoCallBack(String reqId) {
        return reqId == null ? null : rewardCallbacks.get(reqId);
    }

    public void putInterstitialCallBack(String reqId, UnifiedVivoInterstitialAdListener listener) {
        if (reqId != null && listener != null) {
            interstitialCallbacks.put(reqId, listener);
        }
    }

    public UnifiedVivoInterstitialAdListener getInterstitialCallBack(String reqId) {
        return reqId == null ? null : interstitialCallbacks.get(reqId);
    }

    public void putMediaListener(String reqId, MediaListener listener) {
        if (reqId != null && listener != null) {
            mediaListeners.put(reqId, listener);
        }
    }

    public MediaListener getMediaListener(String reqId) {
        return reqId == null ? null : mediaListeners.get(reqId);
    }

    public void putDynamicInfo(String reqId, DynamicInfo dynamicInfo) {
        if (reqId != null && dynamicInfo != null) {
            dynamicInfos.put(reqId, dynamicInfo);
        }
    }

    public DynamicInfo getDynamicInfo(String reqId) {
        return reqId == null ? null : dynamicInfos.get(reqId);
    }

    /**
     * 播放页销毁时移除该请求的全部回调
     */
    public void remove(String reqId) {
        // A null id is skipped because ConcurrentHashMap rejects null keys.
        if (reqId == null) {
            return;
        }
        rewardCallbacks.remove(reqId);
        interstitialCallbacks.remove(reqId);
        mediaListeners.remove(reqId);
        dynamicInfos.remove(reqId);
    }
}
