/*
 * Wraps a reward video ad so that an exception while showing it becomes an onAdFailed callback on
 * the caller's listener. It also clears the shared RequestLimit playing flag when showing fails.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;

import text.decode.runtime.cipher.impl.ByteStringDecoder;

public class RewardVideoAdWrap extends BaseRewardVideoAdWrap {

    public RewardVideoAdWrap(Context context, AdParams adParams,
            UnifiedVivoRewardVideoAdListener adListener) {
        super(context, adParams);
        // Stored in the field inherited from the base wrapper, which is set after super(...)
        // returns.
        rewardVideoAdListener = adListener;
    }

    @Override
    public void showAd(Activity activity) {
        try {
            super.showAd(activity);
        } catch (Exception e) {
            // Reset first, so a show that threw does not leave the shared state marked as playing.
            RequestLimit.from().setPlaying(false);
            // With no listener the failure is dropped, and nothing is reported.
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdFailed(new VivoAdError(ClientAdErrorCode.VIVO_VIDEO_ERROR,
                        ByteStringDecoder.decode(new byte[]{}, 153)));
            }
        }
    }
}
