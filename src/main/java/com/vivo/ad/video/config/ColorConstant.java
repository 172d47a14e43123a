package com.vivo.ad.video.config;

import android.graphics.Color;

/**
 * 视频广告控件的颜色
 */
public class ColorConstant {

    /** 取不到配置颜色时用的按钮蓝 */
    public static final int DEFAULT_COLOR = 0xFF456FFF;

    /**
     * 解析 "#AARRGGBB"/"#RRGGBB" 颜色，格式不对时返回默认色
     */
    public static int getColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return DEFAULT_COLOR;
        }
    }
}
