/*
 * Parses a clickable button's size, hot-area, font, color and label settings from JSON into the
 * nested DeployBtnInfo, then turns the raw numbers into pixel sizes on request. The constructor
 * fills every field, and setDefault or the setters may then replace unset values. The size getters
 * convert positive dp values with DensityUtils.dip2px and return zero or negative values
 * unconverted. isMiss and isHotAreaComplete let callers check whether the parsed data is usable
 * before they build a view from it. The outer class holds no members of its own besides the nested
 * type.
 */
package com.vivo.ad.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.DensityUtils;

import java.io.Serializable;

import org.json.JSONObject;

import decryption.runtime.core.strings.codec.StringDecoder;
import decryption.runtime.core.strings.codec.StringDecryptorAlt;

public class DeployClickBtnInfo implements Serializable {

    /**
     * A mutable holder for one button's settings, with sizes kept as floats in the units the JSON
     * gives. Zero is what the constructor stores for an absent numeric key, and it is what the
     * default logic treats as unset.
     */
    public static class DeployBtnInfo implements Serializable {

        private float width;
        private float height;
        private float fontSize;
        private String fontColor;
        private float hotAreaHeight;
        private float hotAreaWidth;
        private String bgColor;

        private String installedText;

        private String uninstalledText;

        private String text;

        /**
         * Each numeric key falls back to 0. fontSize is read with getInt, unlike the float sizes,
         * and is then widened to float. The string fields keep whatever JsonParserUtil returns for
         * a missing key.
         */
        public DeployBtnInfo(JSONObject jsonObject) {
            bgColor = JsonParserUtil.getString(StringDecryptorAlt.decode(new byte[]{}, 108), jsonObject);
            fontColor = JsonParserUtil.getString(StringDecryptorAlt.decode(new byte[]{}, 89), jsonObject);
            fontSize = JsonParserUtil.getInt(StringDecryptorAlt.decode(new byte[]{}, 1), jsonObject, 0);
            height = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 37), jsonObject, 0);
            width = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 67), jsonObject, 0);
            hotAreaHeight = JsonParserUtil.getFloat(StringDecryptorAlt.decode(new byte[]{}, 170), jsonObject, 0);
            hotAreaWidth = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 235), jsonObject, 0);
            installedText = JsonParserUtil.getString(StringDecryptorAlt.decode(new byte[]{}, 184), jsonObject);
            uninstalledText = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 251), jsonObject);
            text = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 124), jsonObject);
        }

        public String getBgColor() {
            return bgColor;
        }

        /**
         * @return int[0]=max(defaultWidth, width), int[1]=max(height, defaultHeight), int[2]=hotAreaWidth, int[3]=hotAreaHeight
         */
        public int[] getCloseRect(int defaultWidth, int defaultHeight) {
            // No dp conversion happens here, and each float is truncated toward zero. Example:
            // defaultWidth 20 and width 12.5 give 20; height 30.7 and defaultHeight 24 give 30;
            // the hot-area values are only truncated.
            return new int[]{
                    (int) Math.max(defaultWidth, width), (int) Math.max(height, defaultHeight),
                    (int) hotAreaWidth, (int) hotAreaHeight
            };
        }

        public String getFontColor() {
            return fontColor;
        }

        public float getFontSize() {
            return fontSize;
        }

        /**
         * A positive parsed height is converted from dp, and a negative one is returned as is.
         * Only when height is 0 is defaultHeight used, and it is converted only if positive.
         * Example: height 0 with defaultHeight 40 gives dip2px(context, 40), while height 0 with
         * defaultHeight -2 gives -2.
         */
        public int getHeight(Context context, float defaultHeight) {
            int realHeight;
            if (height == 0) {
                if (defaultHeight > 0) {
                    realHeight = DensityUtils.dip2px(context, defaultHeight);
                } else {
                    realHeight = (int) defaultHeight;
                }
            } else if (height < 0) {
                realHeight = (int) height;
            } else {
                realHeight = DensityUtils.dip2px(context, height);
            }
            return realHeight;
        }

        /**
         * Same conversion as the overload above but without a fallback, so an unset height returns
         * 0.
         */
        public int getHeight(Context context) {
            int realHeight;
            if (height > 0) {
                realHeight = DensityUtils.dip2px(context, height);
            } else {
                realHeight = (int) height;
            }
            return realHeight;
        }

        public float getHotAreaHeight() {
            return hotAreaHeight;
        }

        /**
         * Computes an int pixel value for a positive width but returns it as a float. A zero or
         * negative width is returned truncated.
         */
        public float getHotAreaWidth(Context context) {
            int realWidth;
            if (hotAreaWidth > 0) {
                realWidth = DensityUtils.dip2px(context, hotAreaWidth);
            } else {
                realWidth = (int) hotAreaWidth;
            }
            return realWidth;
        }

        public String getInstalledText() {
            return installedText;
        }

        public String getText() {
            return text;
        }

        public String getUninstalledText() {
            return uninstalledText;
        }

        /**
         * Mirrors getHeight(Context, float) for the width, so defaultWidth applies only when the
         * parsed width is exactly 0.
         */
        public int getWidth(Context context, float defaultWidth) {
            int realWidth;
            if (width == 0) {
                if (defaultWidth > 0) {
                    realWidth = DensityUtils.dip2px(context, defaultWidth);
                } else {
                    realWidth = (int) defaultWidth;
                }
            } else if (width < 0) {
                realWidth = (int) width;
            } else {
                realWidth = DensityUtils.dip2px(context, width);
            }
            return realWidth;
        }

        /**
         * Without a fallback, an unset width yields 0.
         */
        public int getWidth(Context context) {
            int realWidth;
            if (width > 0) {
                realWidth = DensityUtils.dip2px(context, width);
            } else {
                realWidth = (int) width;
            }
            return realWidth;
        }

        /**
         * Both hot-area sizes must be non-zero, so negative values still count as complete.
         */
        public boolean isHotAreaComplete() {
            return hotAreaHeight != 0 && hotAreaWidth != 0;
        }

        /**
         * True if width, height, font size, font color or background color is unset. The three
         * text fields are not checked.
         */
        public boolean isMiss() {
            return width == 0 || height == 0 || fontSize == 0 ||
                    TextUtils.isEmpty(fontColor) || TextUtils.isEmpty(bgColor);
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        /**
         * Fills only width, height, font size and font color, and leaves values that are already
         * set unchanged. bgColor is not defaulted, so isMiss can still return true afterwards.
         */
        public void setDefault(int defaultWidth, int defaultHeight, float defaultSize,
                               String defaultColor) {
            setWidth(width == 0 ? defaultWidth : width);
            setHeight(height == 0 ? defaultHeight : height);
            setFontSize(fontSize == 0 ? defaultSize : fontSize);
            setFontColor(TextUtils.isEmpty(fontColor) ? defaultColor : fontColor);
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public void setFontSize(float fontSize) {
            this.fontSize = fontSize;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void setInstalledText(String installedText) {
            this.installedText = installedText;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUninstalledText(String uninstalledText) {
            this.uninstalledText = uninstalledText;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        @NonNull
        @Override
        public String toString() {
            // Joins each field after a label string produced by the decode calls; the first and
            // last labels come from the same call.
            return StringDecryptorAlt.decode(new byte[]{}, 169) + width +
                    StringDecoder.decode(new byte[]{}, 126) + height +
                    StringDecoder.decode(new byte[]{}, 247) + hotAreaWidth +
                    StringDecoder.decode(new byte[]{}, 66) + hotAreaHeight +
                    StringDecryptorAlt.decode(new byte[]{}, 34) + fontColor +
                    StringDecryptorAlt.decode(new byte[]{}, 207) + fontSize +
                    StringDecryptorAlt.decode(new byte[]{}, 244) + bgColor +
                    StringDecoder.decode(new byte[]{}, 130) + installedText +
                    StringDecoder.decode(new byte[]{}, 139) + uninstalledText +
                    StringDecryptorAlt.decode(new byte[]{}, 169) + text;
        }
    }
}
