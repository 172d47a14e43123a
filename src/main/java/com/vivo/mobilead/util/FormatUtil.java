/*
 * Turns a duration in seconds into text with up to three fields, hours, minutes and seconds,
 * joined by separators that are decoded at run time. The hours field appears only for durations of
 * one hour or more. Minutes and seconds are always present, with a fixed decoded text used when a
 * field is zero. A decoded prefix is added before any single-digit field.
 */
package com.vivo.mobilead.util;

import strings.strings.strings.codec.codec.StringDecoder;
import strings.strings.strings.codec.codec.StringUnscrambler;

/**
 * @desc : 格式化工具类
 */
public final class FormatUtil {

    private FormatUtil() {

    }

    /**
     * 格式化视频时长
     * @param videoDuration 时长，单位秒
     * @return 格式化后的时长，出错或时长不大于0时为空串
     */
    public static String getFormatVideoDuration(long videoDuration) {
        if (videoDuration <= 0) {
            return "";
        }
        try {
            StringBuilder durationBuilder = new StringBuilder();
            // The cast applies before the division. For example, 3725 seconds gives 1 hour, a
            // remainder of 125, then 2 minutes and 5 seconds.
            int totalHour = (int) videoDuration / 3600;
            if (totalHour >= 1) {
                if (totalHour < 10) {
                    durationBuilder.append(StringUnscrambler.decode(new byte[]{}, 168));
                }
                durationBuilder.append(totalHour).append(StringDecoder.decode(new byte[]{}, 1));
            }
            // Subtracting the whole hours leaves the seconds within the current hour, from 0 to
            // 3599, which the minute step then splits.
            long remainder = videoDuration - totalHour * 3600;
            int totalMin = (int) remainder / 60;
            if (totalMin >= 1) {
                if (totalMin < 10) {
                    durationBuilder.append(StringUnscrambler.decode(new byte[]{}, 197));
                }
                durationBuilder.append(totalMin).append(StringDecoder.decode(new byte[]{}, 67));
            } else {
                durationBuilder.append(StringDecoder.decode(new byte[]{}, 97));
            }
            long lastSeconds = remainder - totalMin * 60;
            int totalSec = (int) lastSeconds;
            if (totalSec >= 1) {
                if (totalSec < 10) {
                    durationBuilder.append(StringUnscrambler.decode(new byte[]{}, 36));
                }
                durationBuilder.append(totalSec);
            } else {
                durationBuilder.append(StringDecoder.decode(new byte[]{}, 247));
            }
            return durationBuilder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
