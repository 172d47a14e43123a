/*
 * Keeps one process-wide flag that marks a reward video as playing, so a second show is refused
 * until the first one ends.
 */
package com.vivo.mobilead.unified.reward;

/**
 * 激励视频全局状态：同一时间只播放一个激励视频
 */
public class RequestLimit {

    private static final RequestLimit INSTANCE = new RequestLimit();

    private volatile boolean isPlaying;

    public static RequestLimit from() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
    }

    public void setLastRequestTime(long lastRequestTime) {
    }
}
