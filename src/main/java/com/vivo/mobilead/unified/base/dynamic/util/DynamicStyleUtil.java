/*
 * Static helpers for laying out dynamic ad templates, with no shared state. getClickArea reads one
 * string field from a view's JSON action parameter. getExpressScaleRatio compares the configured
 * express width with the portrait screen width in dp, clamping with the minimum width from
 * getMinSize. toAreaSize parses a bracketed four-value string into an AreaSize, converting each
 * value by its unit suffix, with rp2px handling one of those units.
 */
package com.vivo.mobilead.unified.base.dynamic.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AreaSize;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;

import org.json.JSONObject;

import textcodec.core.runtime.decode.util.ByteStringDecoder;
import textcodec.core.runtime.decode.util.StringDecoder;

public final class DynamicStyleUtil {

    public static final String TAG = null;

    private DynamicStyleUtil() {

    }

    /**
     * 获取可点击区域
     */
    public static String getClickArea(ViewBase actionParamView) {
        String clickArea = "";
        if (actionParamView == null) {
            return clickArea;
        }

        String actionParam = actionParamView.getActionParam();
        // Both the Android and the advv emptiness checks must pass before parsing; a null view or
        // an empty parameter yields the empty string.
        if (TextUtils.isEmpty(actionParam) || com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            return clickArea;
        }

        try {
            JSONObject actionObj = new JSONObject(actionParam);
            // Any JSON parse failure goes to the catch and returns the empty string, never a
            // partly read value.
            clickArea = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 161), actionObj);
        } catch (Exception e) {
            // malformed action param: fall back to an empty click area
            return "";
        }

        return clickArea;
    }

    /**
     * 获取动态模板混排视频最终缩放比例
     */
    public static float getExpressScaleRatio(AdParams adParams, Context cx, int style) {
        if (adParams == null || cx == null) {
            return 1;
        }
        // The portrait screen width is converted from pixels to dp so that it can be compared with
        // the express width, which is also in dp.
        int width = DensityUtils.px2dip(cx, DeviceInfo.getPortraitScreenWidth(cx));
        // Guards the division below against a zero screen width.
        if (width == 0) {
            return 1f;
        }
        int[] minSize = getMinSize(style);
        int nativeExpressWidth = 360;
        // -1 in the params means no width was set, so the 360 default stays.
        if (adParams != null && adParams.getNativeExpressWidth() != -1) {
            nativeExpressWidth = adParams.getNativeExpressWidth();
        }
        // Wider than the screen clamps down to the screen, giving ratio 1; narrower than the style
        // minimum is raised to that minimum. Example: screen 400, express width 200, style 1 gives
        // 240/400 = 0.6; the default 360 gives 0.9.
        int compareWidth = nativeExpressWidth;
        if (compareWidth > width) {
            compareWidth = width;
        } else if (compareWidth < minSize[0]) {
            compareWidth = minSize[0];
        }
        return (float) compareWidth / (float) width;
    }

    // Minimum {width, height} for each template style.
    public static int[] getMinSize(int style) {
        // Any style not listed keeps {240, 210}; style 7 is the only one taller than it is wide.
        int[] minSize = {240, 210};
        switch (style) {
            case 1:
                minSize = new int[]{240, 173};
                break;
            case 2:
                minSize = new int[]{240, 125};
                break;
            case 3:
                minSize = new int[]{240, 100};
                break;
            case 4:
                minSize = new int[]{240, 100};
                break;
            case 5:
                minSize = new int[]{240, 210};
                break;
            case 6:
                minSize = new int[]{240, 210};
                break;
            case 7:
                minSize = new int[]{131, 292};
                break;
            default:
                break;
        }
        return minSize;
    }

    public static int rp2px(VafContext context, double rpValue) {
        if (context == null) {
            return (int) rpValue;
        }
        // With no ViewManager the rp value is just truncated to int, e.g. 12.7 becomes 12.
        int sysMultRpToPx = (int) rpValue;
        ViewManager viewManager = context.getViewManager();
        if (viewManager != null) {
            sysMultRpToPx = viewManager.rp2px(rpValue);
        }
        return sysMultRpToPx;
    }

    public static AreaSize toAreaSize(VafContext context, String areaStr) {
        String posStr;
        float[] args;
        if (areaStr == null) {
            return null;
        }
        posStr = areaStr.trim();
        // Outside whitespace is trimmed first; the string must carry the opening and closing
        // markers, and exactly one character is then cut from each end.
        if (posStr.startsWith(ByteStringDecoder.decrypt(new byte[]{}, 218))
                && posStr.endsWith(ByteStringDecoder.decrypt(new byte[]{}, 41))) {
            posStr = posStr.substring(1, posStr.length() - 1);
            String[] split = posStr.split(StringDecoder.decode(new byte[]{}, 246));
            // Exactly four parts are needed; any other count is logged and gives null.
            if (split.length == 4) {
                args = new float[split.length];
                int i = 0;
                while (i < split.length) {
                    try {
                        // The last two characters are dropped before parsing. This suffix keeps
                        // the number as is, the next converts it from rp (losing any fraction),
                        // and a bare number is taken as dp.
                        if (split[i].endsWith(ByteStringDecoder.decrypt(new byte[]{}, 26))) {
                            String valStr = split[i].substring(0, split[i].length() - 2);
                            args[i] = Float.parseFloat(valStr);
                        } else if (split[i].endsWith(ByteStringDecoder.decrypt(new byte[]{}, 175))) {
                            String valStr = split[i].substring(0, split[i].length() - 2);
                            args[i] = rp2px(context, Float.parseFloat(valStr));
                        } else {
                            args[i] = Utils.dp2px(Float.parseFloat(split[i]));
                        }
                    } catch (Exception e) {
                        // A part that fails to parse stops the loop early, so i stays below four
                        // and the method returns null without logging.
                        break;
                    }
                    i++;
                }
                if (i != split.length) {
                    return null;
                }
            } else {
                VVLog.e(StringDecoder.decode(new byte[]{}, 154), ByteStringDecoder.decrypt(new byte[]{}, 177) + split.length);
                return null;
            }
        } else {
            VVLog.e(ByteStringDecoder.decrypt(new byte[]{}, 144), ByteStringDecoder.decrypt(new byte[]{}, 96));
            return null;
        }
        // Parts map in order to x, y, width, height.
        AreaSize areaSize = new AreaSize();
        int argIndex = 0;
        areaSize.setPosX(args[argIndex++]);
        areaSize.setPosY(args[argIndex++]);
        areaSize.setWidth(args[argIndex++]);
        areaSize.setHeight(args[argIndex++]);
        return areaSize;
    }

}
