/*
 * Plays a template's video in a FrameLayout holding a TextureView, with a black preview view on
 * top until hidePreview. The template's src attribute supplies the URL, and prepare() builds a
 * MediaPlayer on the proxy URL. Playback state is kept in mPlayer, mPrepared and mStartOnPrepared.
 * Because of this, start() may be called before preparation finishes and takes effect once it
 * does. While mNeedLooper is set, progress is posted every second on the main thread. Errors
 * release the player and report through IMediaCallback, while the last position stays readable
 * after release.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.extendvideo.IMediaCallback;
import com.vivo.mobilead.video.VideoProxyManager;

/**
 * 动态模板里的视频播放区域：模板给出视频地址（src），经视频代理播放，播放状态经 IMediaCallback 回调
 */
public class MediaArea extends NativeViewBase {

    /**
     * Milliseconds between progress callbacks.
     */
    private static final int PROGRESS_INTERVAL = 1000;

    private final FrameLayout mLayout;
    private final TextureView mTextureView;
    private final View mPreview;
    /**
     * Bound to the main looper, so progress callbacks run on the main thread whichever thread
     * calls start.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mSrcId;
    private String mSrc;
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private IMediaCallback mMediaCallback;
    /**
     * True only between onPrepared and the next release. It guards every player query, since
     * position, duration and start are invalid on an unprepared MediaPlayer.
     */
    private boolean mPrepared;
    /**
     * Set when start() arrives too early. onPrepared then calls start() again.
     */
    private boolean mStartOnPrepared;
    private boolean mMute;
    private boolean mNeedLooper;
    /**
     * While true, the layout consumes all touches.
     */
    private boolean mTouchIntercept = true;
    /**
     * Start offset in milliseconds, applied once preparation finishes.
     */
    private long mSeekPosition;
    private long mPrepareTime;
    /**
     * Milliseconds from prepare to first rendered frame. For example, prepare at 1000 and first
     * frame at 1450 gives 450.
     */
    private long mStartPlayDuration;
    /**
     * Last known position, kept so getCurrentPosition can still answer after release or an error.
     */
    private long mLastCurrentPosition;

    /**
     * Reposts itself every interval whether or not it reports. Only removeCallbacks in completion,
     * pause or release stops it.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPrepared && mMediaCallback != null) {
                mMediaCallback.onProgress(mPlayer.getCurrentPosition(), mPlayer.getDuration());
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public MediaArea(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mLayout = new FrameLayout(context.forViewConstruction());
        mTextureView = new TextureView(context.forViewConstruction());
        mPreview = new View(context.forViewConstruction());
        mPreview.setBackgroundColor(Color.BLACK);
        mLayout.addView(mTextureView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Added after the texture so it is drawn above the video.
        mLayout.addView(mPreview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mTouchIntercept;
            }
        });
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The surface may arrive before or after prepare, and whichever comes second
                // attaches it to the player.
                mSurface = new Surface(surface);
                if (mPlayer != null) {
                    mPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mSurface != null) {
                    mSurface.release();
                }
                mSurface = null;
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // This layout is the native view the template framework places.
        __mNative = mLayout;
        // The attribute id is resolved once, so setAttribute compares integers.
        mSrcId = context.getStringLoader().getStringId("src", false);
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Base attributes are tried first. src is the only extra key, and false reports an
        // unhandled key.
        if (super.setAttribute(key, value)) {
            return true;
        }
        if (key == mSrcId) {
            mSrc = value;
            return true;
        }
        return false;
    }

    public void setEnableStuckSwitch(boolean enable) {
    }

    public void setVideoWidth(int width) {
    }

    public void setVideoHeight(int height) {
    }

    public void setPuuid(String puuid) {
    }

    public void setReqId(String reqId) {
    }

    /**
     * Passing false lets touches through the video area.
     */
    public void setOnTouchListenerIntercept(boolean intercept) {
        this.mTouchIntercept = intercept;
    }

    /**
     * 是否需要定时回调播放进度
     */
    public void setNeedLooper(boolean needLooper) {
        this.mNeedLooper = needLooper;
    }

    public void setMute(boolean mute) {
        this.mMute = mute;
        if (mPlayer != null) {
            // Applies the same volume to both channels, 0 when muted and 1 otherwise.
            float volume = mute ? 0f : 1f;
            mPlayer.setVolume(volume, volume);
        }
    }

    public void setMediaCallback(IMediaCallback callback) {
        this.mMediaCallback = callback;
    }

    public void prepare() {
        prepare(0);
    }

    /**
     * Does nothing when src is empty and keeps any current player. The position is the start
     * offset in milliseconds.
     */
    public void prepare(long position) {
        if (TextUtils.isEmpty(mSrc)) {
            return;
        }
        // Drops any previous player and clears mPrepared, so only one player exists at a time.
        release();
        mSeekPosition = position;
        mPrepareTime = System.currentTimeMillis();
        // Falls back to the original src when the proxy returns an empty URL.
        String proxyUrl = VideoProxyManager.from().getProxyUrl(mSrc);
        final MediaPlayer player = new MediaPlayer();
        // Assigned before configuration so setMute(mMute) below and the surface listener reach the
        // new player.
        mPlayer = player;
        try {
            player.setDataSource(TextUtils.isEmpty(proxyUrl) ? mSrc : proxyUrl);
            if (mSurface != null) {
                player.setSurface(mSurface);
            }
            setMute(mMute);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPrepared = true;
                    if (mSeekPosition > 0) {
                        mp.seekTo((int) mSeekPosition);
                    }
                    if (mMediaCallback != null) {
                        mMediaCallback.onVideoPrepared();
                    }
                    // Honors a start() that arrived while preparing.
                    if (mStartOnPrepared) {
                        start();
                    }
                }
            });
            player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        mStartPlayDuration = System.currentTimeMillis() - mPrepareTime;
                        if (mMediaCallback != null) {
                            mMediaCallback.onRenderedFirstFrame();
                        }
                    }
                    // Returning false leaves info events unhandled.
                    return false;
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Stops progress ticks so none report after completion.
                    mHandler.removeCallbacks(mProgressRunnable);
                    if (mMediaCallback != null) {
                        mMediaCallback.onVideoCompletion();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    onPlayError(what, extra, "media player error");
                    // Returning true marks the error handled, so MediaPlayer does not also call
                    // onCompletion.
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            // Catches setDataSource or prepareAsync failures, reported with what and extra set to
            // -1.
            onPlayError(-1, -1, String.valueOf(e.getMessage()));
        }
    }

    private void onPlayError(int what, int extra, String msg) {
        // Reads the position before release discards the player.
        mLastCurrentPosition = getCurrentPosition();
        release();
        if (mMediaCallback != null) {
            mMediaCallback.onVideoError(what, extra, msg);
        }
    }

    public void start() {
        // Calling start before preparation only records the request.
        if (mPlayer == null || !mPrepared) {
            mStartOnPrepared = true;
            return;
        }
        mStartOnPrepared = false;
        mPlayer.start();
        if (mNeedLooper) {
            // Removing before posting keeps a single chain of ticks when start is called
            // repeatedly.
            mHandler.removeCallbacks(mProgressRunnable);
            mHandler.post(mProgressRunnable);
        }
        if (mMediaCallback != null) {
            mMediaCallback.onVideoStart();
        }
    }

    public void pause() {
        // Cancels a pending early start even when nothing is playing.
        mStartOnPrepared = false;
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            mHandler.removeCallbacks(mProgressRunnable);
            if (mMediaCallback != null) {
                mMediaCallback.onVideoPause();
            }
        }
    }

    public void resume() {
        // Acts only on a prepared, non-playing player and reports onVideoResume instead of
        // onVideoStart.
        if (mPlayer != null && mPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
            if (mNeedLooper) {
                mHandler.post(mProgressRunnable);
            }
            if (mMediaCallback != null) {
                mMediaCallback.onVideoResume();
            }
        }
    }

    public void release() {
        mHandler.removeCallbacks(mProgressRunnable);
        if (mPlayer != null) {
            // An unprepared player keeps the previously saved position.
            mLastCurrentPosition = mPrepared ? mPlayer.getCurrentPosition() : mLastCurrentPosition;
            mPlayer.release();
            mPlayer = null;
        }
        // Reset even when there is no player.
        mPrepared = false;
    }

    public void hidePreview() {
        mPreview.setVisibility(View.GONE);
    }

    public void recordStuckTime() {
    }

    public long getStartPlayDuration() {
        return mStartPlayDuration;
    }

    public long getLastCurrentPosition() {
        return mLastCurrentPosition;
    }

    public int getCurrentPosition() {
        // Falls back to the saved position when no prepared player exists.
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : (int) mLastCurrentPosition;
    }

    public int getDuration() {
        // Returns 0 until a player is prepared.
        return mPlayer != null && mPrepared ? mPlayer.getDuration() : 0;
    }
}
