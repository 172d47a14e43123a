/*
 * Holds one image load's outcome in public fields, any of which may be null.
 */
package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 一次图片加载的结果：位图、GIF（文件或数据）或失败信息
 */
public class ImageRequestInfo {
    public Bitmap bitmap;
    public File gifFile;
    public byte[] gifData;
    public VivoAdError adError;
}
