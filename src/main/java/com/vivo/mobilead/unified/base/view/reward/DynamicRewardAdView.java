/*
 * Shows a rewarded video ad inside a dynamic virtual-view template, plays its video through a
 * MediaArea node, and decides when the reward is granted and when a close control appears. setData
 * binds the ad and reads thresholds from AdConfig. renderView then finds the named template nodes,
 * fills them, registers this view as the template's event processor and starts the video. Progress
 * arrives through mMediaCallback, which watches for stalls, grants the reward once and swaps the
 * countdown for the close control. Template actions reach process(), and a finished, failed or
 * early-closed video is handed to showEnd, which shows RewardEndManager's end card or a web page.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.feedback.FeedBackDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.Video;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.extendvideo.IMediaCallback;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.config.Error.ClientVideoErrorCode;
import com.vivo.mobilead.unified.base.dynamic.DynamicInteractionListener;
import com.vivo.mobilead.unified.base.dynamic.util.DynamicStyleUtil;
import com.vivo.mobilead.unified.base.dynamic.view.MediaArea;
import com.vivo.mobilead.unified.base.dynamic.view.NAnim;
import com.vivo.mobilead.unified.base.dynamic.view.NInstall;
import com.vivo.mobilead.unified.base.dynamic.view.NRating;
import com.vivo.mobilead.unified.base.dynamic.view.NStateImage;
import com.vivo.mobilead.unified.base.view.CloseDialog;
import com.vivo.mobilead.unified.base.view.CloseVideoRetainDialog;
import com.vivo.mobilead.unified.base.view.CustomToast;
import com.vivo.mobilead.unified.base.view.dialog.VDialog;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;
import com.vivo.mobilead.unified.base.view.dialog.listener.DialogAreaClickListener;
import com.vivo.mobilead.unified.base.view.reward.web.RewardEndManager;
import com.vivo.mobilead.unified.base.view.reward.web.RewardWebViewCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AdDownloadComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThirdReportUtil;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import codec.strings.runtime.text.decode.StringDecoder;
import codec.strings.runtime.text.decode.ByteStringDecoder;

public class DynamicRewardAdView extends IRewardAdView implements IEventProcessor, DynamicInteractionListener {

    /**
     * Set from AdItemDataUtil.isSmartH5 in setData; when true, mid-play jumps and the ending use
     * RewardEndManager's embedded page through showSmartH5 instead of opening a separate web view.
     */
    private boolean mSmartH5;
    public static final String TAG = null;
    /**
     * Current mute state; applied to MediaArea when rendering and loading, flipped by the mute
     * action in process and by rewardMuteClick, and it picks state 1 (muted) or state 2 of the
     * mute image.
     */
    public boolean mIsMute = false;

    /**
     * Set once in cancel so the third-party PLAYEND event is sent only on the first completion;
     * openUrlInWebView and closeVideo combine it with mIsError to choose the busExt value.
     */
    public boolean mIsComplete;
    /**
     * True between dialogShow and dialogHide; resume() does nothing while it is set, so an open
     * dialog keeps the video paused even if the host calls resume.
     */
    public boolean mIsDialog;
    /**
     * Set by showEnd; after that showBackPressedToast returns without showing anything.
     */
    private boolean mIsEndingShown = false;

    /**
     * Together with mSmartH5LoadError, decides in showSmartH5 whether the close control is shown
     * at once: only when loading failed and never finished.
     */
    private boolean mSmartH5LoadFinished = false;
    private boolean mSmartH5LoadError = false;
    /**
     * Reward flag shared by handReward, onProgress, onVideoStart and cancel; each tests it before
     * setting it, so a path reached after the reward was granted skips onRewardVerify and only
     * updates the close UI.
     */
    public volatile boolean mIsConfigVerify = false;
    /**
     * Set when playback passes mClosePercent or on a video error; normalCloseClick uses it to
     * choose between going straight to the ending and pausing behind the interrupt dialog.
     */
    private boolean mIsConfigClose = false;
    /**
     * Set on a video error and never cleared here; it blocks resume() and changes the reward and
     * busExt values passed to the web view and close report.
     */
    private boolean mIsError;

    /**
     * Player position saved on a video error so resume() can prepare the video again from that
     * point instead of from the start.
     */
    private long mCurrentPosition;

    /**
     * Last values seen in onProgress; used as fallbacks for position and duration once
     * removeVideoView has set mMediaArea to null.
     */
    public long mCurrentPos;
    public long mDuration;
    private boolean mJumpH5;
    public boolean mIsWebError = false;
    private boolean mIsShowInteractive = false;
    /**
     * Percent of the duration after which the close control opens; default 80, replaced from
     * AdConfig in setData.
     */
    private int mClosePercent = 80;
    /**
     * Stall check period in progress callbacks; the check runs on every mCloseLoad-th onProgress
     * call, and a value of 0 or below turns it off.
     */
    private int mCloseLoad = 5;
    /**
     * Whole seconds of playback needed for the reward; a value of 0 grants the reward as soon as
     * onVideoStart runs.
     */
    private int mRewardSecond = 30;
    /**
     * Counts onProgress calls so the stall check can run every mCloseLoad-th call.
     */
    private int mProgressTime = 0;
    /**
     * Playback position recorded at the previous stall check, compared with the current one to
     * detect a stuck video.
     */
    private long mLastPostition = 0;
    /**
     * Countdown length in seconds, set by calculationCountDown as the smaller of the video length
     * and mRewardSecond.
     */
    private int mCountDown = 0;
    /**
     * Main-looper handler used to show the embedded page's close control after the configured
     * delay.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    private boolean mIsShowPopWindowConfirm = true;
    /**
     * Delay in seconds before the embedded page's close control appears; showSmartH5 multiplies it
     * by 1000 for postDelayed.
     */
    private long mH5CloseBtnDelayShowTime = 0;
    /**
     * Taken from AdParams in renderView; setData passes null params, so it stays 0 on that path.
     */
    public int mVideoPolicy = 0;
    /**
     * Gate checked first in process(): while false, template events are consumed without action.
     * Cleared in setData and in the last 500 ms of the video, set on prepare, on error and 500 ms
     * after the end is near.
     */
    private boolean mEnableClick = false;
    /**
     * Gate for the mute action in process; release() sets it back to true.
     */
    private boolean mEnableMuteClick = true;
    /**
     * Ensures the third-party STARTPLAY event is sent only on the first onVideoStart, while the
     * internal start-play report runs on every start.
     */
    private boolean mIsReport = false;
    /**
     * Records whether showSmartH5 was opened for the ending (true) or for a mid-play jump (false);
     * endClose uses it to choose between returning to the video and closing the ad.
     */
    private boolean mCompletion = false;
    /**
     * When the config turns this off, renderView stops MediaArea from intercepting touches.
     */
    private boolean isTriggerClickAfterSlide = true;


    /**
     * Back presses never close the ad here; they only show a hint toast, and nothing is shown once
     * the ending is up.
     */
    @Override
    public void onBackPressed() {
        showBackPressedToast();
    }

    /**
     * Holds the inflated template view and its VafContext; renderView reads both and destroy()
     * releases it.
     */
    private DynamicInfo mDynamicInfo;
    private Context mContext;
    private CustomToast mCustomToast;
    /**
     * Default CloseDialog from the constructor; setData may replace it depending on AdConfig, and
     * showInterruptDialog shows it.
     */
    private VDialog<ADItemData> mCloseDialog;
    public UnifiedVivoRewardVideoAdListener mRewardVideoAdListener;
    public MediaListener mMediaListener;
    public MediaArea mMediaArea;
    /**
     * Material type 45 marks an interactive ad, stored in mIsInteract.
     */
    private int mMaterialType;

    public ADItemData mAdItemData;
    public NInstall mAdBtn;
    /**
     * URL read from the NAnim node in renderView and attached to dynamic click and show reports.
     */
    private String mButtonUrl;
    public BackUrlInfo mBackUrlInfo;
    public String mSourceAppend;
    public String mAdReportType;
    public int mRenderType;
    /**
     * Result of the last JumpUtil.dealClick in dynamicAdClick; attached to every later click
     * report.
     */
    public int mClickResponse;
    /**
     * Bit 3 of AdConfig's activity control; when set, a close after the reward finishes the
     * activity instead of showing the ending.
     */
    public boolean isQuiteVideo;

    /**
     * Main template layer; hidden when the end card or embedded page is shown and shown again by
     * endClose.
     */
    public ViewBase mHomeLay;
    public NStateImage mMuteStateImage;
    private NativeImage mTagImage;
    private NativeText mTagTextNText;
    private NativeImage mIndicatorNImage;
    private NativeText mRewardCloseNText;
    private NativeText mRewardCountDownNText;
    private NativeLine mRewardCloseDividerNImage;

    public NAnim mNAnim;

    /**
     * True for material type 45; changes how the end manager's web callbacks are handled in
     * setData.
     */
    private boolean mIsInteract;
    private String mVideoUrl;
    /**
     * Last raw touch coordinates, captured in dispatchTouchEvent and used by adEndCardClick, which
     * has no coordinates of its own.
     */
    private int mRawX;
    private int mRawY;
    /**
     * Tracks window focus so a network recovery without focus defers re-preparing the video until
     * onWindowFocusChanged.
     */
    private boolean mHasWindowFocus;
    /**
     * Ensures the first-frame report is sent only once.
     */
    private boolean mIsReportFirstFrame;
    /**
     * Set when playback must be prepared again later: network returned while unfocused, or an
     * error hit with no network. onWindowFocusChanged and resume() consume it.
     */
    private boolean mIsNeedRePlay;
    private boolean mIsClicked;

    public RewardEndManager mRewardEndManager;

    private static final String VIDOE_COMPLETE_TOAST = null;

    /**
     * Single-thread scheduler created by checkExposureTask to poll for the first positive play
     * position; release() shuts it down.
     */
    private ScheduledExecutorService mExecutorService;

    /**
     * Only stores inputs and builds default helpers; no template work happens until setData, which
     * also may replace the close dialog created here.
     */
    public DynamicRewardAdView(Context context, DynamicInfo dynamicInfo, int materialType) {
        super(context);
        this.mContext = context;
        this.mDynamicInfo = dynamicInfo;
        this.mMaterialType = materialType;
        mIsInteract = materialType == 45;
        mCustomToast = new CustomToast(context);
        mCloseDialog = new CloseDialog(context);
        mRewardEndManager = new RewardEndManager(context);
    }

    @Override
    public void initView() {

    }

    /**
     * Must run before playback: it binds the ad, picks the close dialog, reads thresholds, feeds
     * RewardEndManager, renders the template and starts loading the end page.
     */
    @Override
    public void setData(final ADItemData data, BackUrlInfo info, String sourceAppend, int renderType, int sceneId) {
        this.mAdItemData = data;
        this.mBackUrlInfo = info;
        this.mSourceAppend = sourceAppend;
        this.mAdReportType = data.getAdReportType();
        this.mRenderType = renderType;
        mSmartH5 = AdItemDataUtil.isSmartH5(data);
        if (data != null) {
            AdConfig adConfig = data.getAdConfig();
            if (adConfig != null && mContext != null) {
                // The retaining close dialog is used only when the click-reward style type is 1
                // and the content-incentive type is not 1; otherwise a plain CloseDialog is used.
                if (adConfig.getClickRewardStyleType() == 1 && adConfig.getShowContentIncentiveAdType() != 1) {
                    mCloseDialog = new CloseVideoRetainDialog(mContext);
                } else {
                    mCloseDialog = new CloseDialog(mContext);
                }
            }
            if (mCloseDialog != null) {
                mCloseDialog.bindData(data);
            }
        }

        // Clicks stay disabled until onVideoPrepared, so taps during loading are swallowed by
        // process().
        unableClick();

        AdConfig adConfig = data.getAdConfig();
        if (adConfig != null) {
            // Bit 3 of the activity control bitmask switches closing after the reward from showing
            // the ending to closing the activity directly.
            isQuiteVideo = CommonHelper.getBit(adConfig.getActivityControl(), 3)
                    == 1;
            mClosePercent = adConfig.getPlayPercentCloseBtn();
            mCloseLoad = adConfig.getVideoLoadCloseBtn();
            int playEndInteraction = adConfig.getPlayEndInteraction();
            if (playEndInteraction == 2) {
                mIsShowPopWindowConfirm = true;
            } else {
                mIsShowPopWindowConfirm = false;
            }
            mRewardSecond = adConfig.getIncentiveVideoGetRewardSec();
            mH5CloseBtnDelayShowTime = adConfig.getH5CloseBtnDelayShowTime();
            isTriggerClickAfterSlide = adConfig.isTriggerClickAfterSlide();
        }

        // RewardEndManager needs the ad data before renderView, which calls its attach, rating,
        // button and tag rendering methods.
        mRewardEndManager.setData(data, sourceAppend, info, renderType, sceneId);

        renderView(data, null, mContext);

        mRewardEndManager.setSmartH5(mSmartH5);
        mRewardEndManager.setInteract(mIsInteract);
        mRewardEndManager.setRewardWebViewCallback(new RewardWebViewCallback() {

            // Per-callback flag so the landing-page report is sent only on the first finished
            // load, not on every page finish.
            private boolean mReportLandingPage = false;

            @Override
            public void onProgress() {

            }

            @Override
            public void onError() {
                // A load error marks both flags; showSmartH5 then shows the close control at once
                // if the page never finished.
                mIsWebError = true;
                mSmartH5LoadError = true;
            }

            @Override
            public void onFinish(String url) {
                // For interactive ads a finished load only clears the error flag; otherwise it
                // records success and reports the landing page once.
                if (mIsInteract) {
                    mIsWebError = false;
                } else {
                    mSmartH5LoadFinished = true;
                    if (!mReportLandingPage) {
                        ReportUtil.reportLandingPage(mAdItemData, StringDecoder.decode(new byte[]{}, 70), sourceAppend, "");
                        mReportLandingPage = true;
                    }
                }
            }

            @Override
            public void onClick(int type, boolean autoDownload, Constants.TriggerAction triggerAction) {
                if (mIsInteract) {
                    // A click from the page carries no touch position, so every coordinate is
                    // filled with -999; scene 6 and button area 1 label it as a click in the end
                    // page.
                    Analysis analysis = new Analysis().setRawX(-999).setRawY(-999).setX(-999).setY(-999).setAngle(0).setSpeed(0d).setScene(6).setBtnClickArea(1).setTriggerAction(triggerAction);
                    reportClickEvent(analysis, false, "", -1);
                    if (mRewardVideoAdListener != null) {
                        mRewardVideoAdListener.onAdClick();
                    }
                }
            }
        });
        mRewardEndManager.renderWeb();

    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mMediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        this.mRewardVideoAdListener = rewardVideoAdListener;
    }

    //加载视频
    private void loadVideo(ADItemData adItemData) {
        Video video = adItemData.getVideo();
        // Reset first so the first-frame report sends an empty URL when the ad has no video.
        mVideoUrl = "";
        if (video != null) {
            mVideoUrl = video.getVideoUrl();
            MediaArea mediaArea = mMediaArea;
            if (!TextUtils.isEmpty(mVideoUrl) && mediaArea != null) {
                mMediaArea.setVideoWidth(video.getWidth());
                mMediaArea.setVideoHeight(video.getHeight());
                mediaArea.setPuuid(adItemData.getPositionId());
                mediaArea.setReqId(adItemData.getRequestID());
                mMediaArea.setMute(mIsMute);
                mediaArea.setMediaCallback(mMediaCallback);
                mediaArea.prepare();
                mediaArea.start();
            }
        }
    }

    /**
     * Looks up template nodes by name, keeps those it needs in fields, fills texts and images only
     * where the template left them empty, and wires listeners. The view is added and the video
     * loaded only at the end, when a VafContext exists.
     */
    private void renderView(ADItemData adItemData, AdParams adParams, Context context) {

        if (adParams != null) {
            mSourceAppend = adParams.getSourceAppend();
        }

        // Null params give policy 0; setData always passes null here.
        mVideoPolicy = adParams == null ? 0  : adParams.getVideoPolicy();

        View v = mDynamicInfo.getDynamicView();
        // Nothing is rendered, added or played unless the dynamic view is an IContainer.
        if (v instanceof IContainer) {
            IContainer container = (IContainer) v;
            ViewBase virtualView = container.getVirtualView();
            if (virtualView != null) {
                mHomeLay = virtualView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 249));
                if (mHomeLay != null) {
                    mHomeLay.setVisibility(1);
                }

                // The end manager attaches to the same virtual view before the nodes below are
                // filled, since later calls render its own copies of the rating, button and tag.
                mRewardEndManager.attach(this, virtualView);

                ViewBase mediaArea = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 47));
                if (mediaArea instanceof MediaArea) {
                    mMediaArea = (MediaArea) mediaArea;
                    // Turns on the stuck switch and looping and applies the current mute state
                    // before loadVideo prepares playback.
                    mMediaArea.setEnableStuckSwitch(true);
                    Video video = adItemData.getVideo();
                    if (video != null) {
                        mMediaArea.setVideoWidth(video.getWidth());
                        mMediaArea.setVideoHeight(video.getHeight());
                    }
                    mMediaArea.setPuuid(adItemData.getPositionId());
                    mMediaArea.setReqId(adItemData.getRequestID());
                    if (!isTriggerClickAfterSlide) {
                        mMediaArea.setOnTouchListenerIntercept(false);
                    }

                    mMediaArea.setNeedLooper(true);
                    mMediaArea.setMute(mIsMute);
                }

                // Only native material mode 4 counts as a large video; for other modes the mute
                // image is hidden.
                int nativeMaterialMode = AdDataUtil.getNativeMaterialMode(adItemData);
                boolean isLargeVideo = nativeMaterialMode == 4;

                ViewBase stateView = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 117));
                if (stateView instanceof NStateImage) {
                    mMuteStateImage = (NStateImage) stateView;
                    if (isLargeVideo) {
                        String state1Src = mMuteStateImage.getState1Src();
                        String state2Src = mMuteStateImage.getState2Src();
                        // If the template lacks either state image, both fall back to bundled
                        // asset images; the bitmaps are replaced only when both load.
                        if (com.vivo.advv.TextUtils.isEmpty(state1Src) || com.vivo.advv.TextUtils.isEmpty(state2Src)) {
                            state1Src = ByteStringDecoder.decode(new byte[]{}, 178);
                            state2Src = ByteStringDecoder.decode(new byte[]{}, 198);
                        }
                        Bitmap bitmap1 = AssetsTool.getBitmap(context, state1Src);
                        Bitmap bitmap2 = AssetsTool.getBitmap(context, state2Src);
                        if (bitmap1 != null && bitmap2 != null) {
                            mMuteStateImage.setStateBitmaps(new Bitmap[]{bitmap1, bitmap2});
                        }

                        // State 1 stands for muted and state 2 for sound on, matching the toggle
                        // in process().
                        if (mIsMute) {
                            mMuteStateImage.showState1Src();
                        } else {
                            mMuteStateImage.showState2Src();
                        }
                    } else {
                        stateView.setVisibility(2);
                    }
                }

                // Rendering order: tag and dislike, reward close and countdown, app details,
                // rating, then the action button and the interaction animation.
                renderTagAndDislike(virtualView, adItemData, context);

                renderRewardCloseAndCount(virtualView);
                renderFiveElement(virtualView, adItemData);



                renderRatingAndDownloadNum(virtualView, adItemData, context);

                mRewardEndManager.renderRatingAndDownloadNum(context);

                ViewBase clickArea = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 135));
                if (clickArea instanceof NInstall) {
                    mAdBtn = (NInstall) clickArea;
                    mAdBtn.setText(adItemData);
                }

                mRewardEndManager.renderAdBtn();

                // The animation node gets this view as its interaction listener, so its clicks,
                // shakes and slides arrive in onClick, onShake and onSlide.
                ViewBase anim = virtualView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 118));
                if (anim instanceof NAnim) {
                    mNAnim = (NAnim) anim;
                    mButtonUrl = mNAnim.getUrl();
                    mNAnim.setInteractionListener(this);
                    ViewBase clickBtn = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 100));
                    mNAnim.setAnimationRes(mAdItemData, clickBtn);
                }

            }
            DynamicInfo dynamicInfo = mDynamicInfo;
            if (dynamicInfo != null) {
                VafContext vafContext = dynamicInfo.getVafContext();
                if (vafContext != null) {
                    // Registering for event type 0 routes template actions to process(); addView
                    // and loadVideo happen only inside this branch.
                    vafContext.getEventManager().register(0, this);
                    addView(v);
                    loadVideo(adItemData);
                    return;
                }
            }
        }
    }


    /**
     * All three nodes start hidden; updateReward, showClose, showJustClose and showRewardAndClose
     * reveal them later. The close text gets a default only when the template left it empty.
     */
    private void renderRewardCloseAndCount(ViewBase contentView) {
        ViewBase reward_close = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 215));
        if (reward_close instanceof NativeText) {
            reward_close.setVisibility(2);
            mRewardCloseNText = (NativeText) reward_close;
            String text = mRewardCloseNText.getText();
            if (com.vivo.advv.TextUtils.isEmpty(text)) {
                mRewardCloseNText.setText(ByteStringDecoder.decode(new byte[]{}, 108));
            }
        }

        ViewBase reward_close_divider = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 179));
        if (reward_close_divider instanceof NativeLine) {
            reward_close_divider.setVisibility(2);
            mRewardCloseDividerNImage = (NativeLine) reward_close_divider;
        }

        ViewBase reward_count = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 140));
        if (reward_count instanceof NativeText) {
            reward_count.setVisibility(2);
            mRewardCountDownNText = (NativeText) reward_count;
        }
    }

    /**
     * A logo bitmap replaces the tag image; with no bitmap the image is hidden and only the text
     * label remains. An empty label leaves the template's text in place.
     */
    public void renderTag(String tagLabel, Bitmap adLogoBitmap) {
        if (adLogoBitmap != null) {
            if (mTagImage != null) {
                mTagImage.setBitmap(adLogoBitmap);
            }
        } else {
            if (mTagImage != null) {
                mTagImage.setVisibility(2);
            }
        }
        if (mTagTextNText != null && !TextUtils.isEmpty(tagLabel)) {
            mTagTextNText.setText(tagLabel);
        }
    }

    /**
     * When FiveElementCheckUtil says the app details should not be shown, all six nodes found are
     * hidden and nothing is filled. Otherwise each text node is filled only if the template left
     * it empty.
     */
    private void renderFiveElement(ViewBase contentView, ADItemData dynamicAdData) {
        ViewBase name = contentView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 187));
        ViewBase version = contentView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 250));
        ViewBase size = contentView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 40));
        ViewBase hint = contentView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 63));
        ViewBase permission = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 187));
        ViewBase privacy = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 95));
        if(!FiveElementCheckUtil.shouldShowElement(dynamicAdData)) {
            if (name != null) {
                name.setVisibility(2);
            }
            if (version != null) {
                version.setVisibility(2);
            }
            if (size != null) {
                size.setVisibility(2);
            }
            if (hint != null) {
                hint.setVisibility(2);
            }
            if (permission != null) {
                permission.setVisibility(2);
            }
            if (privacy != null) {
                privacy.setVisibility(2);
            }
            return;
        }

        // Later branches read from normalAppInfo directly, so the details rely on the check above
        // implying app info is present.
        NormalAppInfo normalAppInfo = dynamicAdData.getNormalAppInfo();
        if (name instanceof NativeText) {
            NativeText nameText = (NativeText) name;
            String text = nameText.getText();
            if (com.vivo.advv.TextUtils.isEmpty(text)) {
                nameText.setText(normalAppInfo.getName());
            }
        }

        if (version instanceof NativeText) {
            NativeText versionText = (NativeText) version;
            String text = versionText.getText();
            if (com.vivo.advv.TextUtils.isEmpty(text)) {
                versionText.setText( StringDecoder.decode(new byte[]{}, 215) + normalAppInfo.getVersionName());
            }
        }

        if (size instanceof NativeText) {
            NativeText sizeText = (NativeText) size;
            String text = sizeText.getText();
            if (com.vivo.advv.TextUtils.isEmpty(text)) {
                // The reported size is divided by 1024 before the unit suffix is appended.
                sizeText.setText(normalAppInfo.getSize() / 1024 + StringDecoder.decode(new byte[]{}, 252));
            }
        }

        if (hint instanceof NativeText) {
            NativeText hintText = (NativeText) hint;
            String text = hintText.getText();
            if (com.vivo.advv.TextUtils.isEmpty(text)) {
                hintText.setText(StringDecoder.decode(new byte[]{}, 43));
            }
        }

        if (permission instanceof NativeText) {
            NativeText permissionText = (NativeText) permission;
            String text = permissionText.getText();
            if (com.vivo.advv.TextUtils.isEmpty(text)) {
                permissionText.setText(StringDecoder.decode(new byte[]{}, 38));
            }
        }

        if (privacy instanceof NativeText) {
            NativeText privacyText = (NativeText) privacy;
            String text = privacyText.getText();
            if (com.vivo.advv.TextUtils.isEmpty(text)) {
                privacyText.setText(normalAppInfo.getDeveloper());
            }
        }

    }

    /**
     * Clamps the app score to the range 4 to 5 and fills the rating, score text, download count
     * and icon. Without app info all five nodes are hidden, and the score hint node is only ever
     * hidden, never filled.
     */
    private void renderRatingAndDownloadNum(ViewBase contentView, ADItemData dynamicAdData,
                                            Context context) {
        //评分赋值
        NormalAppInfo normalAppInfo = dynamicAdData.getNormalAppInfo();
        ViewBase scoreTextBase = contentView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 83));
        ViewBase score = contentView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 219));
        ViewBase scoreHintBase = contentView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 8));
        ViewBase downCountHintBase = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 222));
        ViewBase downImageBase = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 79));
        if (normalAppInfo != null) {
            // Worked values: a score of 3.2 becomes 4, 5.8 becomes 5, and 4.6 is kept.
            float randomScore = 4;
            if (normalAppInfo != null) {
                randomScore = normalAppInfo.getScore();
                if (randomScore < 4) {
                    randomScore = 4;
                }

                if (randomScore > 5) {
                    randomScore = 5;
                }
            }

            if (scoreTextBase instanceof NRating) {
                ((NRating) scoreTextBase).setRating(randomScore);
            }

            if (score instanceof NativeText) {
                NativeText scoreText = (NativeText) score;
                String text = scoreText.getText();
                if (com.vivo.advv.TextUtils.isEmpty(text)) {
                    // Float to string concatenation, so a clamped score of 4 shows as "4.0".
                    scoreText.setText(randomScore + "");
                }
            }

            if (downCountHintBase instanceof NativeText) {
                NativeText downCountHintText = (NativeText) downCountHintBase;
                String text = downCountHintText.getText();
                if (com.vivo.advv.TextUtils.isEmpty(text)) {
                    String countStr = normalAppInfo.getDownloadCount();
                    // An empty download count leaves the hint text untouched rather than showing
                    // the suffix alone.
                    if (!com.vivo.advv.TextUtils.isEmpty(countStr)) {
                        downCountHintText.setText(countStr + StringDecoder.decode(new byte[]{}, 25));
                    }
                }
            }

            if (downImageBase instanceof NativeImage) {
                NativeImage downImage = (NativeImage) downImageBase;
                String src = downImage.getSrc();
                if (com.vivo.advv.TextUtils.isEmpty(src)) {
                    downImage.setImageDrawable(AssetsTool.getDrawable(context, ByteStringDecoder.decode(new byte[]{}, 73)), true);
                }
            }


        } else {

            if (scoreTextBase!= null) {
                scoreTextBase.setVisibility(2);
            }

            if (score!= null) {
                score.setVisibility(2);
            }

            if (scoreHintBase!= null) {
                scoreHintBase.setVisibility(2);
            }

            if (downCountHintBase!= null) {
                downCountHintBase.setVisibility(2);
            }

            if (downImageBase!= null) {
                downImageBase.setVisibility(2);
            }
        }
    }

    /**
     * Finds the tag text, tag image and dislike nodes under the bottom container, builds the label
     * and passes the same label and logo to RewardEndManager so the end card matches.
     */
    private void renderTagAndDislike(ViewBase contentView, ADItemData dynamicAdData, Context context) {
        ViewBase bottom = contentView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 221));
        if (bottom != null) {
            ViewBase tagText = bottom.findViewBaseByName(StringDecoder.decode(new byte[]{}, 56));
            if (tagText instanceof NativeText) {
                mTagTextNText = (NativeText) tagText;
            }
            ViewBase tagBase = bottom.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 135));
            if (tagBase instanceof NativeImage) {
                mTagImage = (NativeImage) tagBase;
            }
        }

        String adText = dynamicAdData.getAdText();
        String tagLabel = dynamicAdData.getTag();
        if (tagLabel == null) {
            tagLabel = "";
        }

        // 渲染tag
        String logoUrl = dynamicAdData.getAdLogo();
        Bitmap adLogoBitmap = null;
        // The logo comes from MaterialHelper's store by URL; when it returns null the ad text
        // becomes part of the label.
        adLogoBitmap = MaterialHelper.from().getBitmap(logoUrl);
        if (adLogoBitmap == null && !TextUtils.isEmpty(adText)) {
            // Ad text that Utils.checkCnString accepts is cut to 4 characters, other text to 8.
            // For example "AdvertisingX" with a false check becomes "Advertis", placed before the
            // tag.
            boolean isCnString = Utils.checkCnString(adText);

            if (isCnString) {
                if (adText.length() > 4) {
                    adText = adText.substring(0, 4);
                }
            } else {
                if (adText.length() > 8) {
                    adText = adText.substring(0, 8);
                }
            }

            tagLabel = adText + tagLabel;
        }

        renderTag(tagLabel, adLogoBitmap);

        ViewBase dislikeBase = null;
        if (bottom != null) {
            dislikeBase = bottom.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 23));
        }
        if (dislikeBase instanceof NativeImage) {
            mIndicatorNImage = (NativeImage) dislikeBase;
            String src = mIndicatorNImage.getSrc();
            if (com.vivo.advv.TextUtils.isEmpty(src)) {
                mIndicatorNImage.setImageDrawable(AssetsTool.getDrawable(context, ByteStringDecoder.decode(new byte[]{}, 31)), true);
            }
        }

        mRewardEndManager.renderTag(tagLabel, adLogoBitmap);
    }



    /**
     * Grants the reward only if not already granted, and reports true only when a listener
     * received onRewardVerify. The close control is shown whenever this call grants it.
     */
    private boolean handReward() {
        boolean isReward = false;
        if (!mIsConfigVerify) {
            mIsConfigVerify = true;
            if (mRewardVideoAdListener != null) {
                mRewardVideoAdListener.onRewardVerify();
                isReward = true;
            }
            showClose();
        }
        return isReward;
    }

    private void unableClick() {
        mEnableClick = false;
    }

    private void enableClick() {
        mEnableClick = true;
    }

    /**
     * Receives player events; it drives the countdown, the reward, the close control, stall
     * detection and start, first-frame and error reporting.
     */
    public IMediaCallback mMediaCallback = new IMediaCallback() {
        // Re-enables clicks; posted once when playback is within 500 ms of the end.
        public Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                enableClick();
            }
        };

        // Ensures the click re-enable runnable is posted only the first time the end window is
        // reached.
        public boolean mRun = false;

        @Override
        public void netWorkReceiver(int netWorkType) {
            if (mMediaArea != null && netWorkType != 0) {
                if (mHasWindowFocus) {
                    mMediaArea.prepare();
                } else {
                    mIsNeedRePlay = true;
                }
            }
        }

        /**
         * 视频播放进度信息回调
         * @param playedTime 播放进度
         * @param totalTime  视频总长度
         */
        @Override
        public void onProgress(long playedTime, long totalTime) {
            mCurrentPos = playedTime;
            mDuration = totalTime;

            // Example: total 30000 ms and played 29600 ms leaves 400 ms, so clicks are disabled
            // now and re-enabled 500 ms later.
            if (totalTime - playedTime <= 500) {
                unableClick();
                if (!mRun) {
                    mRun = true;
                    postDelayed(mRunnable, 500);
                }
            }

            // 视频卡顿判断处理
            mProgressTime += 1;
            // Every mCloseLoad-th callback, a position that moved under 1000 ms since the last
            // check counts as stuck. With mCloseLoad 5 and positions 12000 then 12400, the video
            // is released, an error reported and the ending shown.
            if (mCloseLoad > 0 && mProgressTime % mCloseLoad == 0) {
                if (Math.abs(mLastPostition- playedTime) < 1000) {
                    release();
                    if (mMediaListener != null) {
                        mMediaListener.onVideoError(new VivoAdError(ClientVideoErrorCode.PLAY_ERROR, ByteStringDecoder.decode(new byte[]{}, 163)));
                    }
                    if (mMediaArea != null) {
                        mMediaArea.recordStuckTime();
                    }
                    showEnd(mAdItemData);
                    return;
                } else {
                    mLastPostition = playedTime;
                }
            }

            // 广告播放时间达到激励验证时间，开放用户激励权限
            if (!mIsConfigVerify && (playedTime / 1000) >= mRewardSecond) {
                mIsConfigVerify = true;
                // 告知用户给予激励
                if (mRewardVideoAdListener != null) {
                    mRewardVideoAdListener.onRewardVerify();
                }
                // 激励开放，关闭按钮同时开放，等同配置时间播放时间
                showClose();
            }

            // 如果激励未开放，展示激励文案
            if (!mIsConfigVerify) {
                // Shows the remaining seconds until the reward, mCountDown minus whole seconds
                // played.
                updateReward(mCountDown, playedTime/ 1000);
            }

            // 当关闭按钮配置开放百分比未开放，同时当前播放视频进度为配置进度时，开放关闭按钮
            if (!mIsConfigClose && ((float) (playedTime + 1000) / totalTime) > (mClosePercent/ 100f)) {
                mIsConfigClose = true;
                // If the reward is already granted only the close control is shown; otherwise the
                // countdown, divider and close control appear together.
                if (mIsConfigVerify) {
                    showClose();
                } else {
                    // 广告同时开放关闭和激励文案
                    showRewardAndClose();
                }
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            if (!mIsReportFirstFrame) {
                mIsReportFirstFrame = true;
                // Start-play duration falls back to 0 when the media area is gone.
                long startPlayDuration = mMediaArea == null ? 0 : mMediaArea.getStartPlayDuration();
                ReportUtil.reportVideoFirstFrame(mAdItemData, mSourceAppend, mAdReportType, ParserField.MediaSource.VIVO + "", startPlayDuration, mVideoUrl);
            }
        }


        /**
         * 视频播放结束回调
         */
        @Override
        public void onVideoCompletion() {
            // Natural completion goes through cancel(), the same path that grants a missing reward
            // and shows the ending.
            cancel();
        }

        /**
         * 视频播放错误回调
         * @param code  错误码
         * @param extra 详细错误码
         * @param msg   错误消息
         */
        @Override
        public void onVideoError(int code, int extra, String msg) {
            // An error opens closing right away: close flag set, clicks enabled and close control
            // shown before the error is passed on.
            mIsConfigClose = true;
            mIsError = true;
            enableClick();
            showClose();
            if (mMediaListener != null) {
                int error = com.vivo.mobilead.unified.base.config.Error.vivoVideoCodeConvert(code);
                mMediaListener.onVideoError(new VivoAdError(error, msg));
            }

            if (mMediaArea != null) {
                // Keeps the failed position so resume() can replay from it.
                mCurrentPosition = mMediaArea.getLastCurrentPosition();
            }

            boolean networkAvailable = NetUtils.isNetworkAvailable(getContext());
            if (!networkAvailable) {
                mIsNeedRePlay = true;
            }

            ReportUtil.reportAdShowFailed(mAdItemData, 1, mSourceAppend, mAdReportType);
        }


        /**
         * 视频播放暂停
         */
        @Override
        public void onVideoPause() {
            if (mMediaListener != null) {
                mMediaListener.onVideoPause();
            }
        }

        /**
         * 视频准备好回调
         */
        @Override
        public void onVideoPrepared() {
            // 计算倒计时
            calculationCountDown();
            // 设置激励文案
            updateReward(mCountDown, 0);
            enableClick();
        }

        /**
         * 视频播放恢复
         */
        @Override
        public void onVideoResume() {
            if (mMediaListener != null) {
                mMediaListener.onVideoPlay();
            }
        }

        /**
         * 视频状态播放状态更新start
         */
        @Override
        public void onVideoStart() {
            if (mMediaArea != null) {
                mMediaArea.hidePreview();
            }
            if (mMediaListener != null) {
                mMediaListener.onVideoStart();
                mMediaListener.onVideoPlay();
            }

            if (mRewardVideoAdListener != null) {
                mRewardVideoAdListener.onAdShow();
            }

            if (!mIsConfigVerify && mRewardSecond == 0) {
                mIsConfigVerify = true;
                // 告知用户给予激励
                if (mRewardVideoAdListener != null) {
                    mRewardVideoAdListener.onRewardVerify();
                }
                // 激励开放，关闭按钮同时开放，等同配置时间播放时间
                showClose();
            }

            ReportUtil.reportVideoStartPlay(mAdItemData, mSourceAppend, mAdReportType, ParserField.MediaSource.VIVO + "");
            if (!mIsReport) {
                mIsReport = true;
                ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.STARTPLAY, mSourceAppend);
            }
            // 展示文案视图
            showToast();

            // 曝光打点检查
            checkExposureTask();
        }
    };

    // 上报展示打点
    private void checkExposureTask() {
        mExecutorService = new ScheduledThreadPoolExecutor(1);
        mExecutorService.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Uses the last progress value when the media area has been removed.
                int time = mMediaArea == null ? (int) mCurrentPos : mMediaArea.getCurrentPosition();
                if (time > 0) {
                    reportShowEvent();
                    mExecutorService.shutdown();
                }
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    //上报
    private void reportShowEvent() {

        ReportUtil.dynamicReportAdShow(mAdItemData, mSourceAppend, mAdReportType, ParserField.MediaSource.VIVO + "", 1, mButtonUrl);
        ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.SHOW, mSourceAppend);

        AppStoreBroadcast.send();
    }

    /**
     * Privacy dialog listener; its show and dismiss pause and resume playback through dialogShow
     * and dialogHide.
     */
    private PrivacyPermissionDialog.OnDialogListener mDialogListener = new PrivacyPermissionDialog.OnDialogListener() {
        @Override
        public void onShow() {
            dialogShow();
        }

        @Override
        public void dismiss() {
            dialogHide();
        }
    };

    /**
     * 对话框展示监听
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            dialogShow();
        }
    };

    /**
     * 对话框隐藏监听
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            dialogHide();
        }
    };


    /**
     * End-of-video path: grants the reward if missing, notifies completion, reports the position
     * and duration and the once-only PLAYEND event, then releases playback and shows the ending.
     */
    public void cancel() {
        if(!mIsConfigVerify) {
            mIsConfigVerify = true;
            // 告知用户给予激励
            if (mRewardVideoAdListener != null) {
                mRewardVideoAdListener.onRewardVerify();
            }
            // 激励开放，关闭按钮同时开放，等同配置时间播放时间
            showClose();
        }
        if (mMediaListener != null) {
            mMediaListener.onVideoCompletion();
        }
        // Position and duration fall back to the last onProgress values once the media area is
        // removed.
        int currentPos = mMediaArea == null ? (int)mCurrentPos : mMediaArea.getCurrentPosition();
        int duration = mMediaArea == null ? (int)mDuration : mMediaArea.getDuration();

        ReportUtil.reportVideoPlay(mAdItemData, currentPos, duration, 1, mSourceAppend, mAdReportType);

        if (!mIsComplete) {
            mIsComplete = true;
            ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.PLAYEND, mSourceAppend);
        }

        release();
        showEnd(mAdItemData);
    }

    /**
     * Lets JumpUtil hand web jumps back to this view. Returning true means the jump was handled
     * here (embedded page or web view); false leaves JumpUtil to continue with its own handling.
     */
    private JumpUtil.JumpListener mJumpListener = new JumpUtil.JumpListener() {
        @Override
        public boolean jumpWeb(ADItemData adItemData, boolean show_dp) {
            if(mSmartH5) {
                // A mid-play jump (showCountDown false, from 1) pauses the video so endClose can
                // return to it.
                showSmartH5(false, 1);
                return true;
            }
            if (adItemData.isH5Style()) {
                mJumpH5 = true;
                openUrlInWebView(false, 1);
                return true;
            }
            NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
            if((mSmartH5 && normalAppInfo != null && normalAppInfo.getJumpH5() == 1)) {
                showSmartH5(false, 1);
                return true;
            }
            if (normalAppInfo != null && normalAppInfo.getJumpH5() == 1 && adItemData.isH5Style() && !CommonHelper.isAppInstalled(mContext, normalAppInfo.getAppPackage())) {
                mJumpH5 = true;
                openUrlInWebView(false, 1);
                return true;
            }
            return false;
        }

        @Override
        public void globalJumpWeb(ADItemData adItemData) {
            if(mSmartH5) {
                showSmartH5(false, 1);
                return;
            }
            openUrlInWebView(false, 1);
        }
    };

    /**
     * Stops the animation and marks the ending shown. Without render HTML it removes the video and
     * shows the smart H5 page, a web view followed by an interactive close, or the end card with a
     * landing report. With render HTML it opens that page and closes the ad.
     */
    private void showEnd(ADItemData adItemData) {

        if (mNAnim != null) {
            mNAnim.release();
        }

        mIsEndingShown = true;
        if (TextUtils.isEmpty(adItemData.getRenderHtml())) {
            removeVideoView();
            if (mSmartH5) {
                showSmartH5(true, 2);
            } else {
                if (adItemData.isH5Style()) {
                    openUrlInWebView(true, 2);
                    closeVideo(true);
                } else {
                    if (mHomeLay != null) {
                        mHomeLay.setVisibility(2);
                    }
                    mRewardEndManager.showEndCard();

                    // Reached only for the native end card; the other branches report or close
                    // through their own paths.
                    ReportUtil.reportLandingPage(adItemData, ByteStringDecoder.decode(new byte[]{}, 61), mSourceAppend,"");
                }

            }
        } else {
            removeVideoView();
            CommonHelper.openUrlInWebView(getContext(), adItemData, false, false, mBackUrlInfo,
                    mSourceAppend, -1, 1, mRenderType, false, "", -1, false);
            closeVideo();
        }

    }

    /**
     * showCountDown true means the ending and false a mid-play jump. Only the jump pauses the
     * video, and the close control is either shown at once or delayed by the configured seconds.
     * Exceptions are logged and swallowed.
     */
    private void showSmartH5(final boolean showCountDown, int from) {
        try {
            mCompletion = showCountDown;
            if (!showCountDown && mMediaArea != null) {
                mMediaArea.pause();
            }
            if (mNAnim != null) {
                mNAnim.pauseAnimation();
            }
            if (mRewardEndManager != null) {

                // With a delay of 3 the close control is hidden first and shown 3000 ms later,
                // unless the page already failed without finishing, when it is shown immediately.
                if (mH5CloseBtnDelayShowTime> 0 ) {
                    // 延迟展示关闭逻辑
                    if (!mSmartH5LoadFinished && mSmartH5LoadError) {
                        // 页面加载错误立即展示关闭按钮
                        mRewardEndManager.showClose();
                    } else {
                        mRewardEndManager.hideClose();
                    }
                    hideHome();
                    mRewardEndManager.showWeb();
                    mRewardEndManager.setFrom(from);
                    // 延迟配置时间之后展示关闭按钮
                    mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRewardEndManager.showClose();
                        }
                    }, mH5CloseBtnDelayShowTime * 1000) ;
                } else {
                    hideHome();
                    mRewardEndManager.showWeb();
                    mRewardEndManager.setFrom(from);
                    // 默认立即展示关闭按钮
                    mRewardEndManager.showClose();
                }
            }
        } catch (Exception e) {
            VADLog.w(ByteStringDecoder.decode(new byte[]{}, 176), ByteStringDecoder.decode(new byte[]{}, 35) +e.getMessage());
        }
    }


    /**
     * Reward state: countdown and divider hidden, close text shown; each node is changed only if
     * its visibility differs.
     */
    public void showClose() {
        if (mRewardCountDownNText != null && mRewardCountDownNText.getVisibility() != 2) {
            mRewardCountDownNText.setVisibility(2);
        }
        if (mRewardCloseDividerNImage != null && mRewardCloseDividerNImage.getVisibility() != 2) {
            mRewardCloseDividerNImage.setVisibility(2);
        }
        if (mRewardCloseNText != null && mRewardCloseNText.getVisibility() != 1) {
            mRewardCloseNText.setVisibility(1);
        }
    }

    /**
     * Shows the close text, and the divider only when the countdown is visible too, so the divider
     * never stands alone.
     */
    public void showJustClose() {
        if (mRewardCloseNText != null) {
            mRewardCloseNText.setVisibility(1);
        }
        if (mRewardCountDownNText != null && mRewardCountDownNText.getVisibility() == 1) {
            if (mRewardCloseDividerNImage != null && mRewardCloseDividerNImage.getVisibility() != 1) {
                mRewardCloseDividerNImage.setVisibility(1);
            }
        }
    }

    /**
     * Close opened before the reward: countdown, divider and close text are all shown.
     */
    public void showRewardAndClose() {
        if (mRewardCountDownNText != null && mRewardCountDownNText.getVisibility() != 1) {
            mRewardCountDownNText.setVisibility(1);
        }
        if (mRewardCloseDividerNImage != null && mRewardCloseDividerNImage.getVisibility() != 1) {
            mRewardCloseDividerNImage.setVisibility(1);
        }
        if (mRewardCloseNText != null && mRewardCloseNText.getVisibility() != 1) {
            mRewardCloseNText.setVisibility(1);
        }
    }

    /**
     * 更新倒计时文案
     * @param showCountDown 倒计时总秒数
     * @param playTime      已播放秒数
     */
    public void updateReward(long showCountDown, long playTime) {
        if (showCountDown < 0 || playTime < 0) {
            return;
        }
        if (mRewardCountDownNText != null) {
            if (mRewardCountDownNText.getVisibility() != 1) {
                mRewardCountDownNText.setVisibility(1);
            }
            mRewardCountDownNText.setText(ByteStringDecoder.decode(new byte[]{}, 120) + (showCountDown - playTime) + StringDecoder.decode(new byte[]{}, 237));
        }
    }

    /**
     * shouldReward is true only for a mid-play open after an error or completion. busExt takes its
     * second value only when the video completed without an error, and the current position is
     * passed as the duration.
     */
    private void openUrlInWebView(boolean showCountDown, int from) {
        boolean shouldReward = !showCountDown && (mIsError || mIsComplete);
        String busExt = ByteStringDecoder.decode(new byte[]{}, 245);
        if (mIsComplete && !mIsError){
            busExt = StringDecoder.decode(new byte[]{}, 136);
        }
        int duration = mMediaArea == null ? (int) mCurrentPos : mMediaArea.getCurrentPosition();

        CommonHelper.openUrlInWebView(mContext, mAdItemData, false, false, mBackUrlInfo,
                mSourceAppend, -1, 1, mRenderType, shouldReward, busExt, duration, showCountDown, from);
    }


    /**
     * Plain close, reported as the non-interactive type.
     */
    private void closeVideo() {
        closeVideo(false);
    }

    /**
     * Sends onAdClose, reports the close (code 7 for a normal close, 16 with a
     * completion-dependent busExt for an interactive one), releases playback and finishes the host
     * activity when there is one.
     */
    public void closeVideo(boolean isInteract) {
        // 广告关闭回调
        if (mRewardVideoAdListener != null) {
            mRewardVideoAdListener.onAdClose();
        }

        int currentPosition = mMediaArea == null ? 0 : mMediaArea.getCurrentPosition();
        if (!isInteract) {
            ReportUtil.reportAdClosed(mAdItemData, mSourceAppend, mAdReportType, 1, currentPosition, 7);
        } else {
            String busExt = StringDecoder.decode(new byte[]{}, 188);
            if (mIsComplete && !mIsError) {
                busExt = ByteStringDecoder.decode(new byte[]{}, 253);
            }
            ReportUtil.reportAdClosed(mAdItemData, mSourceAppend, mAdReportType, -1, currentPosition, 16, busExt, -1, null);
        }

        release();

        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();

        }

    }

    public void dialogNewCloseClick() {
        closeVideo(false);
    }

    private PrivacyPermissionDialog mDialog;

    /**
     * Builds a new dialog on each call; tab 1 and tab 0 come from two different actions in
     * process(). Its listener pauses the video while it is shown.
     */
    private void showPrivacyDialog(int tab) {
        if (mAdItemData == null) {
            return;
        }

        mDialog = new PrivacyPermissionDialog(getContext(), mAdItemData, mSourceAppend);

        if (mDialog != null && mDialogListener != null) {
            mDialog.setDialogListener(mDialogListener);
        }

        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show(tab);
        }
    }

    /**
     * Pairs with dialogHide: the flag stops resume() from restarting playback until the dialog is
     * dismissed.
     */
    public void dialogShow() {
        mIsDialog = true;
        pause();
    }

    public void dialogHide() {
        mIsDialog = false;
        resume();
    }

    public void hideHome() {
        if (mHomeLay != null) {
            mHomeLay.setVisibility(2);
        }
    }

    //显示中间View
    public void showHome() {
        if (mHomeLay != null) {
            mHomeLay.setVisibility(1);
        }
    }

    //移除视频组件
    public void removeVideoView() {
        if (mMediaArea != null) {
            mMediaArea.release();
            mMediaArea.setVisibility(2);
            mMediaArea = null;
        }
    }

    /**
     * Toggles mute on the player only; unlike the mute action in process(), it does not switch the
     * state image.
     */
    public void rewardMuteClick() {
        mIsMute = !mIsMute;
        if (mMediaArea != null) {
            mMediaArea.setMute(mIsMute);
        }
    }

    public void closeClick() {
        normalCloseClick();
    }

    /**
     * With isQuiteVideo, a close after the reward finishes the activity, and one before it pauses
     * behind the interrupt dialog. Otherwise a granted reward, or a close before the percent
     * threshold with no error, goes straight to the ending; any other case shows the dialog.
     */
    private void normalCloseClick() {
        if (isQuiteVideo) {
            if (mIsConfigVerify) {
                closeVideo(false);
            } else {
                if (mMediaArea != null) {
                    mMediaArea.pause();
                }
                showInterruptDialog();
            }
        } else {
            if (mIsConfigVerify) {
                release();
                showEnd(mAdItemData);
                return;
            }

            if (!mIsConfigClose && !mIsError) {
                release();
                showEnd(mAdItemData);
            } else {
                if (mMediaArea != null) {
                    mMediaArea.pause();
                }
                showInterruptDialog();
            }
        }
    }


    /**
     * A smart H5 page opened mid-play (mCompletion false) returns to the video by resuming the
     * animation and player and hiding the page. Every other case closes the ad as interactive and
     * reports the removal. Exceptions are logged and swallowed.
     */
    public void endClose() {
        try {
            if (!mCompletion && mSmartH5) {
                if (mNAnim != null) {
                    mNAnim.resumeAnimation();
                }
                if (mMediaArea != null) {
                    mMediaArea.resume();
                }
                showHome();
                mRewardEndManager.hide();
            } else {
                if (mNAnim != null) {
                    mNAnim.release();
                }
                closeVideo(true);
                ReportUtil.reportVideoRemove(mAdItemData, mSourceAppend);
            }
        } catch (Exception e) {
            VADLog.w(ByteStringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 113) + e.getMessage());
        }
    }

    /**
     * Action 503 from the close dialog is a full ad click through mJumpListener and also grants
     * the reward; any other type is an end-card click with dfrom 2. onAdClick fires in both cases.
     */
    public void endingBtnClick(int x, int y, int clickType, ADItemData adItemData, Constants.TriggerAction triggerAction) {
        boolean isAutoDownload = AdDownloadComplianceUtil.isEndingCardBtnAutoDownload(adItemData);
        if (clickType == 503) {
            adClick(new Analysis().setX(x).setY(y).setScene(4).setDfrom(1).setBtnClickArea(1).setTriggerAction(triggerAction)
                    .setAutoDownload(isAutoDownload), false, clickType,mJumpListener);
            handReward();
        } else {
            adEndCardClick(new Analysis().setX(x).setY(y).setScene(4).setDfrom(2).setBtnClickArea(2).setTriggerAction(triggerAction)
                    .setAutoDownload(isAutoDownload));

        }
        if (mRewardVideoAdListener != null) {
            mRewardVideoAdListener.onAdClick();
        }
    }

    // 结束卡片点击
    public void endingClick(int x, int y, int clickType, ADItemData adItemData, Constants.TriggerAction triggerAction) {
        boolean isAutoDownload = AdDownloadComplianceUtil.isEndingCardAutoDownload(adItemData);
        if (clickType == 505) {

            adClick(new Analysis().setAutoDownload(isAutoDownload).setScene(4).setDfrom(1).setBtnClickArea(1).setX(x)
                    .setY(y).setTriggerAction(triggerAction), false, clickType, mJumpListener);

            handReward();
        } else {
            adEndCardClick(new Analysis().setAutoDownload(isAutoDownload).setScene(4).setDfrom(1).setBtnClickArea(1).setX(x)
                    .setY(y).setTriggerAction(triggerAction) );
        }
        if (mRewardVideoAdListener != null) {
            mRewardVideoAdListener.onAdClick();
        }
    }

    /**
     * Does nothing unless the context is an Activity that is not finishing. The clickType becomes
     * dfrom in reportClickEvent, which adds the 503 and 505 extras there.
     */
    private void adClick(Analysis analysis, boolean isCloseClick, int clickType , JumpUtil.JumpListener jumpListener) {
        Context context = getContext();
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                // Only dfrom 2 marks a button click.
                boolean isBtnClick = analysis.dfrom == 2;
                analysis.setSourceAppend(mSourceAppend).setAdType(mAdReportType).setBackUrlInfo(mBackUrlInfo).setInterfaceVersion(1)
                        .setRenderType(mRenderType).setBtnClick(isBtnClick);
                JumpUtil.dealClick(context, mAdItemData, analysis, jumpListener);
                reportClickEvent(analysis, isCloseClick, "", clickType);

            }
        }
    }

    /**
     * Uses the last touch position from dispatchTouchEvent with zero speed and angle, and reports
     * with dfrom -2.
     */
    private void adEndCardClick(Analysis analysis) {
        Context context = getContext();
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                boolean isBtnClick = analysis.dfrom == 2;

                analysis.setSourceAppend(mSourceAppend).setAdType(mAdReportType).setBackUrlInfo(mBackUrlInfo).setInterfaceVersion(1)
                        .setRenderType(mRenderType).setRawX(mRawX).setRawY(mRawY).setSpeed(0d)
                        .setAngle(0d).setBtnClick(isBtnClick);

                JumpUtil.dealClick(context, mAdItemData, analysis);
                reportClickEvent(analysis, false, ByteStringDecoder.decode(new byte[]{}, 130), -2);

            }
        }
    }

    /**
     * onAdClick fires before the activity check, so it is sent even when the click is then skipped
     * because the activity is finishing. The jump result is stored in mClickResponse before the
     * click is reported.
     */
    private void dynamicAdClick(ShakeData shakeData, Analysis analysis, String busExt, String buttonUrl, JumpUtil.JumpListener jumpListener) {
        if (mRewardVideoAdListener != null) {
            mRewardVideoAdListener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                analysis.setScene(-1).setDfrom(-1).setSourceAppend(mSourceAppend).setAdType(mAdReportType)
                        .setBackUrlInfo(mBackUrlInfo).setInterfaceVersion(1).setRenderType(mRenderType).setBtnClick(false);
                mClickResponse = JumpUtil.dealClick(context, mAdItemData, analysis, jumpListener);
                dynamicReportClickEvent(shakeData, analysis, busExt, "", -1, buttonUrl);
            }
        }
    }

    @Override
    public void onClick(ViewBase viewBase, boolean isAutoDownload, String busExt, int rawX, int rawY, int x, int y) {
        Analysis analysis = new Analysis();
        analysis.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setTriggerAction(Constants.TriggerAction.CLICK);
        dynamicAdClick(null, analysis, busExt, mButtonUrl, mJumpListener);
    }

    @Override
    public void onShake(ViewBase viewBase, ShakeData shakeData, boolean isAutoDownload) {
        String clickArea = DynamicStyleUtil.getClickArea(viewBase);
        Analysis analysis = new Analysis();
        analysis.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setTriggerAction(Constants.TriggerAction.SHAKE);
        dynamicAdClick(shakeData, analysis, clickArea, mButtonUrl, mJumpListener);
    }

    @Override
    public void onSlide(ViewBase viewBase, boolean isAutoDownload, String busExt, int slideType, double slideDistance, int rawX, int rawY, int x, int y) {
        Analysis analysis = new Analysis();
        analysis.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setTriggerAction(Constants.TriggerAction.SLIDE);
        dynamicAdClick(null, analysis, busExt, mButtonUrl, mJumpListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        this.mHasWindowFocus = hasWindowFocus;
        if (hasWindowFocus) {
            if (mIsNeedRePlay && mMediaArea != null) {
                mMediaArea.prepare();
                mIsNeedRePlay = false;
            }
        }
    }

    @Override
    public void pause() {

        if (mMediaArea != null) {
            mMediaArea.pause();
        }
        mRewardEndManager.pause();
    }

    /**
     * Does nothing while a dialog is open or after a video error, including the close dialog's 502
     * action. A pending replay re-prepares from mCurrentPosition, then either the video or, once
     * the ending is shown, the end manager resumes.
     */
    @Override
    public void resume() {
        if (!mIsDialog && !mIsError) {
            MediaArea mediaArea = mMediaArea;

            // 网络变化或播放错误后重新拉起播放
            if (mIsNeedRePlay && mediaArea != null) {
                mIsNeedRePlay = false;
                mediaArea.release();
                mediaArea.prepare(mCurrentPosition);
            }

            if (!mRewardEndManager.isEndShown()) {
                if (mediaArea != null) {
                    mediaArea.resume();
                }
            } else {
                mRewardEndManager.resume();
            }
        }
    }

    public void cancelToast() {
        if (mCustomToast != null) {
            mCustomToast.cancel();
        }
    }

    /**
     * May run several times (cancel, closeVideo, destroy, stall); it cancels the toast, releases
     * the player and stops the exposure poller, ignoring any shutdown exception.
     */
    public void release() {
        mEnableMuteClick = true;
        cancelToast();
        if (mMediaArea != null) {
            mMediaArea.release();
        }
        try {
            if (mExecutorService != null) {
                mExecutorService.shutdown();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void destroy() {
        // The animation's maximum angle, speed and slide distance go into the final report, or 0
        // when there is no animation node.
        double angle = 0, speed = 0, distance = 0;
        if (mNAnim != null) {
            angle = mNAnim.getMaxAngle();
            speed = mNAnim.getMaxSpeed();
            distance = mNAnim.getMaxSlideDistance();
        }
        ReportUtil.reportAdOver(mAdItemData, mSourceAppend, angle, speed, distance);

        release();
        mRewardEndManager.destroy();
        if (mDynamicInfo != null) {
            mDynamicInfo.destroy();
        }
    }

    /**
     * Sets a fresh area listener on each call. 501 and 504 close, 502 resumes, 503 clicks the
     * button and grants the reward, and 505 clicks the card; 503 needs both ad data and
     * coordinates.
     */
    public void showInterruptDialog() {
        mCloseDialog.setAreaClickListener(new DialogAreaClickListener() {
            @Override
            public void onAreaClickListener(int actionId, CoordinateInfo coordinateInfo, Constants.TriggerAction triggerAction) {
                ADItemData adItemData = mAdItemData;
                switch (actionId) {
                    case 501:
                        closeVideo(false);
                        break;
                    case 502:
                        resume();
                        break;
                    case 503:
                        if (adItemData != null && coordinateInfo != null) {
                            endingBtnClick(coordinateInfo.getX(), coordinateInfo.getY(), actionId, mAdItemData, triggerAction);
                        }
                        break;
                    case 504:
                        if (adItemData != null) {
                            dialogNewCloseClick();
                        }
                        break;
                    case 505:
                        if (adItemData != null) {
                            endingClick(coordinateInfo.getX(), coordinateInfo.getY(), actionId, adItemData, triggerAction);
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        mCloseDialog.setDismissListener(dismissListener);
        mCloseDialog.setShowListener(showListener);
        mCloseDialog.show();
    }

    /**
     * Duration is cut to whole seconds and capped by mRewardSecond: 45500 ms with 30 gives 30, and
     * 15800 ms gives 15. Without a media area the old value stays.
     */
    private void calculationCountDown() {
        if (mMediaArea != null) {
            long duration = mMediaArea.getDuration();
            // 总时长取整数部分
            duration = duration / 1000;
            mCountDown = (int) Math.min(duration, mRewardSecond);
        }
    }

    public void showToast() {
        if (mCustomToast == null) {
            return;
        }
        mCustomToast.showToast(StringDecoder.decode(new byte[]{}, 190));
    }

    public void showToast(String text) {
        if (mCustomToast != null) {
            mCustomToast.showToast(text);
        }
    }

    /**
     * Coordinates are recorded after normal dispatch, so the dispatch result is unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = super.dispatchTouchEvent(ev);
        mRawX = (int) ev.getRawX();
        mRawY = (int) ev.getRawY();
        return ret;
    }

    /**
     * Picks one of two messages depending on whether a close control is visible, either on the
     * video layer or in the end manager.
     */
    public void showBackPressedToast() {

        if (mIsEndingShown) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        boolean isCloseShown = isCloseShown();

        String message = isCloseShown ? ByteStringDecoder.decode(new byte[]{}, 235) : ByteStringDecoder.decode(new byte[]{}, 231);

        showToast(message);
    }

    /**
     * The close counts as shown when the video layer's close text is in state 1 or the end manager
     * reports its own close visible.
     */
    private boolean isCloseShown() {

        if (mRewardCloseNText != null && mRewardCloseNText.getVisibility() == 1) {
            return true;
        }

        if (mRewardEndManager.isCloseShown()) {
            return true;
        }

        return false;
    }

    /**
     * Returns false only for incomplete event data; every other event is consumed, including those
     * swallowed while clicks are disabled.
     */
    @Override
    public boolean process(EventData eventData){
        if (eventData == null || eventData.mVB == null || eventData.mContainer == null) {
            return false;
        }

        if (!mEnableClick) {
            return true;
        }

        String action = eventData.mVB.getAction();
        int rawX = eventData.rawX;
        int rawY = eventData.rawY;
        int x = eventData.x;
        int y = eventData.y;

        VOpenLog.d(StringDecoder.decode(new byte[]{}, 106), ByteStringDecoder.decode(new byte[]{}, 174) + action + ByteStringDecoder.decode(new byte[]{}, 167) + eventData.mView.getVisibility() + ByteStringDecoder.decode(new byte[]{}, 46) + eventData.mVB.decideFinalVisibility());
        // The main click action jumps through dynamicAdClick with busext read from the node's
        // action-param JSON. Every other non-empty action, including the control actions handled
        // below, is reported as a dynamic click without a jump.
        if (ByteStringDecoder.decode(new byte[]{}, 226).equals(action)) {
            boolean isAutoDownload = eventData.mVB.isAutoDL();
            String busext = "";
            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                String actionParam = eventData.mVB.getActionParam();
                if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                    try {
                        JSONObject jsonObject = new JSONObject(actionParam);
                        busext = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 170), jsonObject);
                    } catch (Exception e) {
                        VADLog.w(StringDecoder.decode(new byte[]{}, 154), "" + e.getMessage());
                        busext = "";
                    }
                }
            }
            //点击上报
            dynamicAdClick(null, new Analysis().setAutoDownload(isAutoDownload).setRawX(rawX).setRawY(rawY).setX(x).setY(y).setTriggerAction(Constants.TriggerAction.CLICK), busext, mButtonUrl, mJumpListener);
        } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
            boolean isAutoDownload = eventData.mVB.isAutoDL();
            String busext = "";
            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                try {
                    JSONObject jsonObject = new JSONObject(eventData.mVB.getActionParam());
                    busext = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 181), jsonObject);
                } catch (Exception e) {
                    VADLog.w(ByteStringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 58) + e.getMessage());
                    busext = "";
                }
            }
            Analysis analysis = new Analysis().setRawX(rawX).setRawY(rawY).setX(x).setY(y)
                    .setClickResponse(mClickResponse).setSourceAppend(mSourceAppend).setAdType(mAdReportType).setInterfaceVersion(1).setTriggerAction(Constants.TriggerAction.CLICK);
            ReportUtil.reportDynamicVideoAdClick(mAdItemData, analysis, busext, ParserField.MediaSource.VIVO + "", "", -1, mButtonUrl);

        }
        // Feedback opens only while the dislike image is visible. Gravity key 2 means bottom, 3
        // top and anything else center, with marginTop read from the same JSON; it returns early
        // so later branches are skipped.
        if (ByteStringDecoder.decode(new byte[]{}, 67).equals(action)) {
            if (mIndicatorNImage != null && mIndicatorNImage.getVisibility() == 1) {
                // 对应 Gravity.CENTER(17)、BOTTOM(80)、TOP(48)
                int gravity = Gravity.CENTER;
                float marginTop = 0;
                if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                    try {
                        JSONObject jsonObject = new JSONObject(eventData.mVB.getActionParam());
                        int gravityKey = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 43), jsonObject);
                        if (gravityKey == 2) {
                            gravity = Gravity.BOTTOM;
                        } else if (gravityKey == 3) {
                            gravity = Gravity.TOP;
                        } else {
                            gravity = Gravity.CENTER;
                        }
                        marginTop = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 244), jsonObject);

                    } catch (Exception e) {
                        VADLog.w(StringDecoder.decode(new byte[]{}, 65), ByteStringDecoder.decode(new byte[]{}, 241) + e.getMessage());
                    }
                }
                new FeedBackDialog.Builder(mContext).setAdItemData(mAdItemData).setSourceAppend(mSourceAppend)
                        .setShowListener(showListener).setDismissListener(dismissListener).showFeedback(gravity, marginTop);
            }
            return true;
        }
        // Play and pause act on the media node found in the event's own container rather than on
        // mMediaArea.
        if (ByteStringDecoder.decode(new byte[]{}, 60).equals(action)) {
            ViewBase contentView = eventData.mContainer.getVirtualView();
            if (contentView != null) {
                ViewBase mediaView = contentView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 160));
                if (mediaView instanceof MediaArea) {
                    // 开始播放
                    ((MediaArea) mediaView).start();
                }
            }
        } else if (StringDecoder.decode(new byte[]{}, 242).equals(action)) {
            ViewBase contentView = eventData.mContainer.getVirtualView();
            if (contentView != null) {
                ViewBase mediaView = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 59));
                if (mediaView instanceof MediaArea) {
                    // 暂停播放
                    ((MediaArea) mediaView).pause();
                }
            }
        }

        // Mute toggles the shared flag, applies it to the container's media node and switches its
        // state image: state 1 muted, state 2 sound on.
        if (StringDecoder.decode(new byte[]{}, 11).equals(action)) {

            if (!mEnableMuteClick) {
                return true;
            }

            // 声音按钮点击事件逻辑
            ViewBase contentView = eventData.mContainer.getVirtualView();
            if (contentView != null) {
                ViewBase mediaView = contentView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 98));
                if (mediaView instanceof MediaArea) {
                    MediaArea mediaArea = (MediaArea) mediaView;
                    mIsMute = !mIsMute;
                    mediaArea.setMute(mIsMute);

                    ViewBase muteBase = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 239));
                    if (muteBase instanceof NStateImage) {
                        NStateImage muteStateImage = (NStateImage) muteBase;
                        if (mIsMute) {
                            muteStateImage.showState1Src();
                        } else {
                            muteStateImage.showState2Src();
                        }
                    }
                }
            }
        } else if (StringDecoder.decode(new byte[]{}, 76).equals(action)) {
            ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData, mSourceAppend);
            //权限按钮点击事件逻辑
            showPrivacyDialog(1);
        } else if (ByteStringDecoder.decode(new byte[]{}, 104).equals(action)) {
            ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData, mSourceAppend);
            // 隐私按钮点击事件逻辑
            showPrivacyDialog(0);
        } else if (ByteStringDecoder.decode(new byte[]{}, 134).equals(action)) {

            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 110));
            closeClick();
        } else if (StringDecoder.decode(new byte[]{}, 57).equals(action)) {

            VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 252), ByteStringDecoder.decode(new byte[]{}, 181));
            endClose();
        }
        return true;
    }

    /**
     * Third-party report first, with -999 for the four values it has no data for, then the
     * internal report with the stored click response.
     */
    public void dynamicReportClickEvent(ShakeData data, Analysis analysis, String source, String adAppend, int dfrom, String params) {
        ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.CLICK, analysis.rawX, analysis.rawY, analysis.x, analysis.y,
                -999, -999, -999, -999, data, mSourceAppend, analysis.triggerAction);
        analysis.setSourceAppend(mSourceAppend).setClickResponse(mClickResponse).setAdType(mAdReportType).setInterfaceVersion(1);
        ReportUtil.reportDynamicVideoAdClick(mAdItemData, analysis, source, ParserField.MediaSource.VIVO + "", adAppend, dfrom, params);
    }

    /**
     * Needs mAdItemData, since the shake data is built from its active button with the click's
     * sensor angle and speed before the third-party report.
     */
    public void reportClickEvent(Analysis analysis, boolean isCloseClick, String adAppend, int dfrom) {
        ShakeData shakeData = new ShakeData(mAdItemData.getActiveButton());
        shakeData.setSensorAngle(analysis.angle);
        shakeData.setSensorSpeed(analysis.speed);
        ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.CLICK, analysis.rawX, analysis.rawY, analysis.x, analysis.y,
                -999, -999, -999, -999, shakeData, mSourceAppend, analysis.triggerAction);
        ADItemData adItemData = mAdItemData;
        Map<String, String> externalValues = new HashMap<>();
        // Extras are added only for dfrom 3, 4, 503 or 505 when the click-reward style type is 1,
        // read from the first style. For 503 or 505 a behavior of 10 or more adds 10 (15 gives
        // "10", 5 adds nothing); for 3 or 4 any positive behavior is added as is.
        if ((dfrom == 3 || dfrom == 4 || dfrom == 505 || dfrom == 503) &&
                adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getClickRewardStyleType() == 1) {
            List<RetentionPopWinStyleConfig> styleConfigList = adItemData.getAdConfig().getClickRewardStyleList();
            if (styleConfigList != null && styleConfigList.size() > 0) {
                RetentionPopWinStyleConfig styleConfig = styleConfigList.get(0);
                if (styleConfig != null) {
                    int triggeringBehavior = styleConfig.getTriggeringBehavior();
                    if (
                            dfrom == 503 || dfrom == 505
                    ) {
                        if (triggeringBehavior >= 10) {
                            externalValues.put(ByteStringDecoder.decode(new byte[]{}, 138), String.valueOf(10));
                        }
                    } else {
                        if (triggeringBehavior > 0) {
                            externalValues.put(ByteStringDecoder.decode(new byte[]{}, 128), String.valueOf(triggeringBehavior));
                        }
                    }
                }
            }
        }


        // Dialog clicks also add a flag: 0 for the card click 505 and 1 for the button click 503.
        if (dfrom == 505) {
            externalValues.put(StringDecoder.decode(new byte[]{}, 65), String.valueOf(0));
        } else if (dfrom == 503) {
            externalValues.put(StringDecoder.decode(new byte[]{}, 47), String.valueOf(1));
        }
        analysis.setClickResponse(mClickResponse).setSourceAppend(mSourceAppend).setAdType(mAdReportType).setInterfaceVersion(1);
        ReportUtil.reportVideoAdClick(mAdItemData, -1, analysis, ParserField.MediaSource.VIVO + "", isCloseClick, adAppend, -999, externalValues);
    }


}
