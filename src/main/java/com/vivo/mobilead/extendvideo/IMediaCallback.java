/*
 * Callbacks through which a video player reports start, pause, resume, completion, errors,
 * preparation, first frame, progress and network type.
 */
package com.vivo.mobilead.extendvideo;

/**
 * 视频播放器的播放状态回调
 */
public interface IMediaCallback {

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onVideoError(int what, int extra, String msg);

    void onVideoPrepared();

    void onRenderedFirstFrame();

    void onProgress(long currentPosition, long duration);

    void netWorkReceiver(int netType);
}
