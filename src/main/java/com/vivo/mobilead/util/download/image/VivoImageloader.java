/*
 * Loads images on the executor and hands each result to every listener that asked for the same url
 * while that load was running. loadImage checks the shared in-flight map under its lock: a caller
 * for a url that is already loading joins that load's listeners, and otherwise a new callable is
 * registered and started. When the callable finishes, its url leaves the map before the listeners
 * are told, so a later call for that url starts a fresh download.
 */
package com.vivo.mobilead.util.download.image;

import com.vivo.mobilead.model.ImageRequestInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.download.image.model.ImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;

/**
 * 图片加载：同一 url 同时只下载一次，结果交给所有等待的回调
 */
public class VivoImageloader {

    private static final VivoImageloader INSTANCE = new VivoImageloader();

    /**
     * In-flight loads keyed by url; every get, put and remove happens under a lock on this map, so
     * the check and the put in loadImage are atomic.
     */
    private final HashMap<String, ImageRequestCallable> loading = new HashMap<>();

    public static VivoImageloader get() {
        return INSTANCE;
    }

    public void loadImage(final String url, ImageLoadLoadListener listener) {
        final ImageRequestCallable callable;
        synchronized (loading) {
            ImageRequestCallable running = loading.get(url);
            if (running != null) {
                running.addListener(listener);
                return;
            }
            callable = new ImageRequestCallable.Builder(url).setImageloadListener(listener).build();
            loading.put(url, callable);
        }
        WorkerThread.runOnExecutor(new SafeRunnable() {
            @Override
            public void safelyRun() {
                ImageRequestInfo info = null;
                try {
                    info = callable.call();
                } finally {
                    // The removal sits in finally, so a load that throws never leaves its url
                    // marked as in flight, and later callers don't wait on it forever.
                    synchronized (loading) {
                        loading.remove(url);
                    }
                }
                // The first non-empty field decides the outcome, in this order: error, then
                // bitmap, then gif data or file. A result with none of them is reported as a
                // decode failure.
                if (info.adError != null) {
                    callable.notifyErrorListener(info.adError);
                } else if (info.bitmap != null) {
                    callable.notifyAllListener(info.bitmap);
                } else if (info.gifData != null || info.gifFile != null) {
                    callable.notifyAllListener(info.gifData, info.gifFile);
                } else {
                    callable.notifyErrorListener(new VivoAdError("image decode failed", ClientAdErrorCode.MATERIAL_DOWNLOAD_ERROR));
                }
            }
        });
    }
}
