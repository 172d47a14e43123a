/*
 * Adds nothing to VideoEndView beyond its own type; construction runs the parent's steps
 * unchanged.
 */
package com.vivo.ad.video.video;

import android.content.Context;

/**
 * 横屏结束卡片里竖排(图标、标题、描述、评分、按钮自上而下居中)的应用信息区
 */
public class VideoEndViewPortrait extends VideoEndView {

    public VideoEndViewPortrait(Context context) {
        super(context);
    }
}
