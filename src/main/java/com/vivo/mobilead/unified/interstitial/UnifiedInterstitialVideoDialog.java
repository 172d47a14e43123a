package com.vivo.mobilead.unified.interstitial;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.vivo.ad.interstitial.BaseInterstitialDialog;
import com.vivo.ad.interstitial.SimpleAdInfo;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdRoundCornerView;
import com.vivo.mobilead.unified.base.view.area.BtnAdInstallView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;

/**
 * 视频插屏弹窗：弹窗内播放视频素材
 */
public class UnifiedInterstitialVideoDialog extends BaseInterstitialDialog {

    private static final long PROGRESS_INTERVAL = 1000;

    private VideoView mVideoView;
    private BtnAdInstallView mInstallView;
    private Handler mHandler;
    private String mReportAdType;
    private boolean isCompleted;

    public UnifiedInterstitialVideoDialog(Context context, ADItemData adItemData, NormalAppInfo appInfo, SimpleAdInfo adInfo,
                                          String sourceAppend, OnADWidgetItemClickListener onADWidgetClickListener,
                                          IMediaCallbackImpl mediaCallback, int version) {
        super(context, adItemData, appInfo, adInfo, sourceAppend, onADWidgetClickListener, mediaCallback, version);
        int width = DensityUtils.dp2px(getContext(), 300);
        setContentView(superRootView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void createAdView() {
        AdRoundCornerView adParent = new AdRoundCornerView(getContext());
        adParent.setBackgroundColor(Color.BLACK);
        adParent.setTag(8);
        adParent.setOnADWidgetClickListener(mOnADWidgetClickListener);
        mADParentView = adParent;
        mRootView.addView(mADParentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getContext(), 168.75f)));

        mVideoView = new VideoView(getContext());
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mADParentView.addView(mVideoView, videoParams);

        mInstallView = new BtnAdInstallView(getContext());
        mInstallView.setBtnBig();
        mInstallView.setTag(9);
        mInstallView.setOnAWClickListener(mOnADWidgetClickListener);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.gravity = Gravity.CENTER;
        btnParams.topMargin = DensityUtils.dp2px(getContext(), 8);
        mRootView.addView(mInstallView, btnParams);
    }

    @Override
    public void initData() {
        refershInterstitialStyle();
        if (adItemData != null) {
            mInstallView.setText(adItemData);
        }
    }

    /**
     * 开始播放视频素材
     */
    public void play(String sourceAppend, String reportAdType) {
        if (adItemData == null || adItemData.getVideo() == null) {
            return;
        }
        mReportAdType = reportAdType;
        mHandler = new Handler(Looper.getMainLooper());
        final String url = adItemData.getVideo().getVideoUrl();
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mMediaCallback != null) {
                    mMediaCallback.onVideoPrepared();
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isCompleted = true;
                mHandler.removeCallbacks(progressRunnable);
                ReportUtil.reportVideoPlay(adItemData, mVideoView.getDuration(), -1, 1, mSourceAppend, mReportAdType);
                if (mMediaCallback != null) {
                    mMediaCallback.onVideoCompletion();
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mHandler.removeCallbacks(progressRunnable);
                if (mMediaCallback != null) {
                    mMediaCallback.onVideoError(what, extra, url);
                }
                return true;
            }
        });
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
        ReportUtil.reportVideoStartPlay(adItemData, sourceAppend, reportAdType, ParserField.MediaSource.VIVO + "");
        if (mMediaCallback != null) {
            mMediaCallback.onVideoStart();
        }
        mHandler.postDelayed(progressRunnable, PROGRESS_INTERVAL);
    }

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaCallback != null && mVideoView.isPlaying()) {
                mMediaCallback.onProgress(mVideoView.getCurrentPosition(), mVideoView.getDuration());
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    @Override
    public void notifyFeedBackDialogShow(boolean show) {
        if (isCompleted) {
            return;
        }
        if (show) {
            mVideoView.pause();
            if (mMediaCallback != null) {
                mMediaCallback.onVideoPause();
            }
        } else {
            mVideoView.start();
            if (mMediaCallback != null) {
                mMediaCallback.onVideoResume();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mHandler != null) {
            mHandler.removeCallbacks(progressRunnable);
        }
        mVideoView.stopPlayback();
    }
}
