/*
 * Loads one ad image URL as a Callable and tells registered listeners the outcome on the UI
 * thread. When the material cache does not report the URL as downloaded, call() first fetches it
 * with an AdHttpExecutor. It then reads the result back from MaterialHelper as a Bitmap, a File or
 * raw bytes. call() itself never notifies anyone, so callers must pass its result to one of the
 * notify methods. The callable keeps the Builder rather than copying it, so later Builder setters
 * change the URL that call() and the callbacks use.
 */
package com.vivo.mobilead.util.download.image;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.ImageRequestInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.ImageRequest;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.download.image.model.ImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import obfuscation.strings.runtime.codec.decoder.MessageStringDecoder;
import obfuscation.strings.runtime.codec.decoder.ConstantStringDecoder;

public class ImageRequestCallable implements Callable<ImageRequestInfo> {

    private static final String TAG = null;
    public List<ImageLoadLoadListener> listeners;
    public Builder builder;

    /**
     * The Builder's listener is added only when non-null. A Vector is used so listeners can be
     * added from other threads while the list is in use.
     */
    public ImageRequestCallable(Builder builder) {
        this.builder = builder;
        listeners = new Vector<>();
        if (builder.imageloadListener != null) {
            listeners.add(builder.imageloadListener);
        }
    }

    public void addListener(ImageLoadLoadListener listener) {

        listeners.add(listener);

    }

    private void runOnUiThread(SafeRunnable runnable) {
        MainHandlerManager.getInstance().runOnUIThread(runnable);
    }

    /**
     * Each callback is posted to the UI thread and runs later. The list is cleared right away, so
     * a second notify call reaches only listeners added after this one. The posted runnables keep
     * their own listener references, so clearing does not stop them.
     */
    public void notifyAllListener(Bitmap bitmap) {
        try {
            for (ImageLoadLoadListener listener : listeners) {
                if (listener != null) {
                    runOnUiThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onSuccess(builder.imageUrl, bitmap);
                        }
                    });

                }
            }
            listeners.clear();
        } catch (Exception e) {
            VADLog.e(ConstantStringDecoder.decode(new byte[]{}, 213), e.getMessage());
        }

    }

    /**
     * Works like the Bitmap overload, but delivers GIF content. Either the bytes or the file is
     * expected to be set, matching what call() fills in for the running API level.
     */
    public void notifyAllListener(byte[] gifData, File fille) {
        try {
            for (ImageLoadLoadListener listener : listeners) {
                if (listener != null) {
                    runOnUiThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onSuccess(builder.imageUrl, gifData, fille);
                        }
                    });

                }
            }
            listeners.clear();
        } catch (Exception e) {
            VADLog.e(MessageStringDecoder.decode(new byte[]{}, 142), e.getMessage());
        }
    }

    /**
     * Unlike the success overloads, this method has no try/catch, so an exception from the loop
     * reaches the caller.
     */
    public void notifyErrorListener(VivoAdError error) {
        for (ImageLoadLoadListener listener : listeners) {
            if (listener != null) {
                runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onFail(error);
                    }
                });

            }
        }
        listeners.clear();
    }

    /**
     * Passed to doRequest as its single int argument; the value is 1.
     */
    private static final int MARK_LOGO_MAX_RETRY_TIMES = 1;

    @Override
    public ImageRequestInfo call() {

        final String imageUrl = builder.imageUrl;
        // An empty or null URL is never treated as a GIF. Otherwise the URL must end with a fixed
        // suffix.
        boolean isGif = !TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(ConstantStringDecoder.decode(new byte[]{}, 10));
        boolean download = MaterialHelper.from().isMaterialDownload(imageUrl);
        ImageRequestInfo requestInfo = new ImageRequestInfo();
        // The network fetch is skipped when the material is already cached. In both cases the
        // result is read from the cache below.
        if (!download) {

            ImageRequest request = new ImageRequest(imageUrl, null);
            AdHttpExecutor executor = new AdHttpExecutor(request);

            try {
                Object data = executor.doRequest(MARK_LOGO_MAX_RETRY_TIMES);
                // A response that is not ImageData, or an ImageData whose mResult is true, falls
                // through to the cache read.
                if (data instanceof ImageRequest.ImageData) {
                    if (!((ImageRequest.ImageData) data).mResult) {
                        // 此时表示图片下载失败
                        requestInfo.adError = new VivoAdError(MessageStringDecoder.decode(new byte[]{}, 121), ClientAdErrorCode.MATERIAL_DOWNLOAD_ERROR);
                        return requestInfo;
                    }
                }
            } catch (DataLoadError e) {
                VADLog.e(ConstantStringDecoder.decode(new byte[]{}, 240), MessageStringDecoder.decode(new byte[]{}, 49) + e.getMessage());
                requestInfo.adError = new VivoAdError(MessageStringDecoder.decode(new byte[]{}, 160), ClientAdErrorCode.MATERIAL_DOWNLOAD_ERROR);
                return requestInfo;
            }

        }
        if (!isGif) {
            requestInfo.bitmap = MaterialHelper.from().getBitmap(imageUrl);
        } else {
            // On API 28 (P) and above only gifFile is set; below that only gifData is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                requestInfo.gifFile = MaterialHelper.from().getFile(imageUrl);
            } else {
                requestInfo.gifData = MaterialHelper.from().getBytes(imageUrl);
            }
        }
        return requestInfo;
    }

    public static class Builder {
        private ImageLoadLoadListener imageloadListener;
        @NonNull
        private String imageUrl;

        public ImageRequestCallable build() {
            return new ImageRequestCallable(this);
        }

        public Builder setImageloadListener(ImageLoadLoadListener imageloadListener) {
            this.imageloadListener = imageloadListener;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * The URL is required here, so every Builder starts with one. setImageUrl can replace it
         * before or after build().
         */
        public Builder(String url) {
            setImageUrl(url);
        }
    }
}
