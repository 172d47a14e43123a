/*
 * Prepares a loaded reward-video ad item and launches its playback screen. materialLoad fetches
 * material, may submit a style request and wait for dynamic info, then on the UI thread reports
 * and calls notifySuccess; the zk download callbacks lead to the same success or failure
 * notifications. showAd returns early while RequestLimit reports a video playing or the bid price
 * is out of range. Otherwise it sets the playing flag, registers the listeners and dynamic info in
 * RewardVideoCallbackManager under reqId, and starts RewardVideoActivity with that same reqId
 * among the extras.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.ZkActiveRequest;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StyleRequestTask;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.unified.base.util.ErrorHelper;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.RewardVideoCallbackManager;

import strdecode.runtime.core.codec.impl.StringDecoder;
import strdecode.runtime.core.codec.impl.ByteStringDecoder;

public class BaseRewardVideoAdWrap extends BaseAdWrap {
    private static final String TAG = null;
    /**
     * Assigned only in materialLoad for items that are not old-style reward videos, so for
     * old-style items it stays null and showAd registers null.
     */
    private DynamicInfo mDynamicInfo;
    /**
     * Set true only by zkDownLoadSuccess and never reset in this class.
     */
    public boolean mZkDownLoadSuccess;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardVideoAdListener;

    public BaseRewardVideoAdWrap(Context context, AdParams params) {
        super(context, params);
        this.materialType = 2;
    }

    @Override
    public void zkDownLoadSuccess(ZkActiveRequest.ZkDataLoadResponse zkDataLoadResponse) {
        this.mZkDownLoadSuccess = true;
        notifySuccess();
    }

    @Override
    public void zkDownLoadFailed(DataLoadError dataLoadError) {
        // Calls notifyFailed directly rather than onFailed, so the base-class failure handling is
        // skipped and the listener runs on the calling thread.
        notifyFailed(new AdError(dataLoadError.getErrorCode(), dataLoadError.getErrorMsg(), null, null));
    }

    @Override
    public String getReportAdType() {
        return StringDecoder.decode(new byte[]{}, 34);
    }

    @Override
    public int getAdType() {
        return 9;
    }

    /**
     * Does nothing when no item is loaded or a video is already playing. For bid mode 2 the
     * bidding price must lie in (0, item price]: with a price of 100, a bid of 80 passes, but 0 or
     * 150 fails with BIDDING_PRICE_INVALID.
     */
    public void showAd(Activity activity) {
        if (this.adItemData != null && !RequestLimit.from().isPlaying()) {
            if (this.adItemData.getBidMode() == 2) {
                int biddingPrice = this.biddingPrice;
                if (biddingPrice <= 0 || biddingPrice > this.adItemData.getPrice()) {
                    ErrorHelper.rewardVideoError(this.rewardVideoAdListener,
                            new VivoAdError(ClientAdErrorCode.BIDDING_PRICE_INVALID, StringDecoder.decode(new byte[]{}, 117)));
                    return;
                }
            }
            // The playing flag is set before the activity starts, so a second showAd call returns
            // early until the flag is cleared.
            RequestLimit.from().setPlaying(true);
            String reqId = this.reqId;
            // Callbacks are registered under reqId, and the same reqId is put into the intent
            // below, so the two share one key.
            RewardVideoCallbackManager.from().putRewardVideoCallBack(reqId, this.rewardVideoAdListener);
            RewardVideoCallbackManager.from().putMediaListener(reqId, this.mediaListener);
            RewardVideoCallbackManager.from().putDynamicInfo(reqId, this.mDynamicInfo);
            Intent intent = new Intent(activity, RewardVideoActivity.class);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 160), this.adItemData);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 144), this.adParams.getSourceAppend());
            intent.putExtra(StringDecoder.decode(new byte[]{}, 28), getReportAdType());
            intent.putExtra(StringDecoder.decode(new byte[]{}, 1), this.adParams.getBackUrlInfo());
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 141), Utils.getProcessName(activity));
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 156), reqId);
            activity.startActivity(intent);
        }
    }

    @Override
    public float styleScaleRatio() {
        return 1.0f;
    }

    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public DynamicInfo getDynamicInfo() {
        return this.mDynamicInfo;
    }

    @Override
    public boolean materialLoad(long enableTime) {
        this.enableTime = enableTime;
        downloadActiveView();
        ViewUtils.fetchMaterial(this.adItemData);
        // Null interact info counts as not zk-url.
        if (!(this.adItemData.getInteractInfo() == null ? false : this.adItemData.getInteractInfo().isZkUrl)) {
            boolean isOldOfRewardVideo = AdItemDataUtil.isOldOfRewardVideo(this.adItemData);
            // A style request is submitted only for items that are not old-style, carry style data
            // and run on an API level above LOLLIPOP_MR1 (22).
            if (!isOldOfRewardVideo && this.adItemData.getStyleData() != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                this.styleFuture = WorkerThread.submitOnExecutor(StyleRequestTask.build().setAdItemData(this.adItemData).setOrientation(DensityUtils.getOrientation(this.context)));
            }
            if (!isOldOfRewardVideo) {
                // Runs on the calling thread before the UI post below, so readiness is signalled
                // only after this returns.
                this.mDynamicInfo = waitDynamicInfo(true, this.styleFuture, enableTime, this.materialLoadStart);
            }
            // Posted to the UI thread so the reporting and listener callbacks run there.
            MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    BaseRewardVideoAdWrap.this.thirdReport();
                    BaseRewardVideoAdWrap.this.notifySuccess();
                }
            });
            return true;
        }
        return true;
    }

    public void notifySuccess() {
        // The ready time is stamped before the listeners are called.
        setAdReadyTime(System.currentTimeMillis());
        UnifiedVivoRewardVideoAdListener rewardVideoAdListener = this.rewardVideoAdListener;
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdReady();
        }
        MediaListener mediaListener = this.mediaListener;
        if (mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    @Override
    public void onFailed(@NonNull final AdError error) {
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                BaseRewardVideoAdWrap.super.onFailed(error);
                BaseRewardVideoAdWrap.this.notifyFailed(error);
            }
        });
    }

    public void notifyFailed(@NonNull AdError error) {
        UnifiedVivoRewardVideoAdListener rewardVideoAdListener = this.rewardVideoAdListener;
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    @Override
    public int getOrientation() {
        ADItemData adItemData = this.adItemData;
        if (adItemData == null || (adItemData.getMaterialType() != 44 && this.adItemData.getMaterialType() != 45)) {
            return super.getOrientation();
        }
        if (this.adItemData.getInteractInfo() == null || this.adItemData.getInteractInfo().getScreenOrientation().intValue() != 2) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getScreenWidth() {
        return DeviceInfo.getScreenWidth(this.context);
    }

    @Override
    public void callbackBidPriceError() {
        UnifiedVivoRewardVideoAdListener rewardVideoAdListener = this.rewardVideoAdListener;
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdFailed(new VivoAdError(ClientAdErrorCode.BIDDING_PRICE_INVALID, StringDecoder.decode(new byte[]{}, 241)));
        }
    }
}
