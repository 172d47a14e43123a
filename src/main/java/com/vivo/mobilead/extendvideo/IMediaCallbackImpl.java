/*
 * Adapter for IMediaCallback in which every method does nothing, so a listener can extend it and
 * override only the events it cares about.
 */
package com.vivo.mobilead.extendvideo;

/**
 * IMediaCallback 的空实现，按需覆写
 */
public class IMediaCallbackImpl implements IMediaCallback {

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoCompletion() {
    }

    @Override
    public void onVideoError(int what, int extra, String msg) {
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    /**
     * Progress updates are dropped unless a subclass overrides this method.
     */
    @Override
    public void onProgress(long currentPosition, long duration) {
    }

    @Override
    public void netWorkReceiver(int netType) {
    }
}
