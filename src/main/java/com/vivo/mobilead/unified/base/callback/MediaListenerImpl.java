/*
 * Wraps another MediaListener and passes each video event on to it, so a player can hold this
 * object even before a real listener is set. The target is set through setMediaListener or the
 * public field and may change or be cleared at any time; while it is null the events are dropped.
 * Each relay catches any Exception thrown by the target and logs only its message, so a failure in
 * listener code does not travel back into the caller. Progress ticks are not passed on.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import protection.protection.protection.strings.strings.StringDecoder;
import protection.protection.protection.strings.strings.ByteStringDecoder;

public class MediaListenerImpl implements MediaListener {

    private static final String TAG = null;
    /**
     * Read on every event, so a listener set here takes effect from the next event on.
     */
    public MediaListener mediaListener;

    @Override
    public void onVideoStart() {
        try {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        } catch (Exception e) {
            // Concatenating with an empty string turns a null message into the text "null", so the
            // log call always gets a string.
            VOpenLog.d(StringDecoder.decrypt(new byte[]{}, 36), "" + e.getMessage());
        }
    }

    @Override
    public void onVideoPlay() {
        try {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        } catch (Exception e) {
            VOpenLog.d(ByteStringDecoder.decrypt(new byte[]{}, 190), "" + e.getMessage());
        }
    }

    @Override
    public void onVideoPause() {
        try {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        } catch (Exception e) {
            VOpenLog.d(ByteStringDecoder.decrypt(new byte[]{}, 84), "" + e.getMessage());
        }
    }

    @Override
    public void onVideoCompletion() {
        try {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        } catch (Exception e) {
            VOpenLog.d(StringDecoder.decrypt(new byte[]{}, 51), "" + e.getMessage());
        }
    }

    /**
     * The error object is passed through as given, including null.
     */
    @Override
    public void onVideoError(VivoAdError error) {
        try {
            if (mediaListener != null) {
                mediaListener.onVideoError(error);
            }
        } catch (Exception e) {
            VOpenLog.d(ByteStringDecoder.decrypt(new byte[]{}, 165), "" + e.getMessage());
        }
    }

    /**
     * Progress ticks stop here and reach no wrapped listener.
     */
    public void onProgress(long current, long duration) {
    }

    @Override
    public void onVideoCached() {
        try {
            if (mediaListener != null) {
                mediaListener.onVideoCached();
            }
        } catch (Exception e) {
            VOpenLog.d(StringDecoder.decrypt(new byte[]{}, 41), "" + e.getMessage());
        }
    }

    /**
     * Passing null clears the target; later events are then ignored without error.
     */
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
}
