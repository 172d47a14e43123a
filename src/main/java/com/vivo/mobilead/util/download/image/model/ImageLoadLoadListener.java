/*
 * Receives the outcome of one image load: a bitmap, gif content, or an error.
 */
package com.vivo.mobilead.util.download.image.model;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * 图片加载结果回调（主线程）
 */
public interface ImageLoadLoadListener {
    void onSuccess(String url, Bitmap bitmap);

    /**
     * gif：P 及以上给文件，以下给数据
     */
    void onSuccess(String url, byte[] gifData, File gifFile);

    /**
     * Called when the load produces no usable image.
     */
    void onFail(VivoAdError error);
}
