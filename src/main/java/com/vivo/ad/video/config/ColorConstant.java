/*
 * Hands colour parsing to ColorUtil.parseColor and returns its integer result unchanged.
 */
package com.vivo.ad.video.config;

import com.vivo.mobilead.util.ColorUtil;

/**
 * 视频广告控件的颜色
 */
public class ColorConstant {

    /**
     * 解析 "#AARRGGBB"/"#RRGGBB" 颜色，格式不对时不抛异常
     */
    public static int getColor(String color) {
        return ColorUtil.parseColor(color);
    }
}
