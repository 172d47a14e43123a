// Stand-in for the Tencent GDT ad SDK class com.qq.e.ads.rewardvideo.RewardVideoAD (the SDK can't be had):
// only the members this project calls. Its load answers "no ad" through onError.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, posId, listener, volumeOn);
    }

    public void loadAD() {
        listener.onError(new AdError(5004, "no ad (GDT SDK stand-in)"));
    }

    public boolean hasShown() {
        return false;
    }

    public long getExpireTimestamp() {
        return 0;
    }

    public void showAD(Activity activity) {
    }
}
