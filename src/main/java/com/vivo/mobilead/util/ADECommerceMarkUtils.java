/*
 * Builds e-commerce styling for ad views from the ECommerce entries in an ADItemData's AdConfig
 * map, keyed by target type. Each entry is routed by its own target type to one of three paths: an
 * image badge placed before a TextView's text, a generated background bitmap for a container view,
 * or a bitmap handed to an AdInstallView. Each path loads the entry's URL image through
 * VivoImageloader, and falls back to a bundled asset chosen by ECommerce type 1 or 2 when the URL
 * is empty or the load fails. Backgrounds are a gradient of the entry's colors with a corner image
 * drawn near the top-right edge, optionally cropped to rounded halves, and intermediate bitmaps
 * are recycled along the way. The entry list can also be flattened into two request-map values for
 * reporting.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.ECommerce;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.view.AdInstallView;
import com.vivo.mobilead.unified.base.view.CornerMarkImageSpan;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.ImageLoadLoadListener;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

import java.util.HashMap;
import java.util.Map;

import strings.decoding.runtime.codec.text.StringDecoder;
import strings.decoding.runtime.codec.text.ByteStringDecoder;

/****
 * 电商样式工具类
 */
public class ADECommerceMarkUtils {
    /****
     * 检测颜色数据
     * @param eCommerce 电商对象
     */
    private static void checkECommerceColors(ECommerce eCommerce) {
        // Replaces a null or zero-length color array with a fresh empty array, so the gradient
        // builder receives a non-null array; a non-empty array is left as it is.
        int[] colors = eCommerce.getColors();

        if (colors == null || colors.length == 0) {
            eCommerce.setColors(new int[]{});
        }
    }

    /****
     * 回收Bitmap
     * @param srcBitmap 需要保留、不被回收的Bitmap
     * @param finalBitmap 与srcBitmap不同时被回收的Bitmap
     */
    public static void equalsRecycleBitmap(Bitmap srcBitmap, Bitmap finalBitmap) {
        //保留srcBitmap，只回收与之不同的finalBitmap
        if (srcBitmap != finalBitmap && finalBitmap != null && !finalBitmap.isRecycled()) {
            // When both arguments are the same object nothing is recycled, which keeps the only
            // copy alive when imageScale returned its input unchanged.
            finalBitmap.recycle();
        }
    }

    /****
     * 获取带电商角标的字符串+图片组合
     * @param context 上下文
     * @param markText 广告标识文字
     * @param markBitmap 电商图标
     * @param imageWidth 电商图标的宽
     * @param imageHeight 电商图标的高
     * @param spanPadLeft 字符串间的间隔 Left
     * @param spanPadRight 字符串间的间隔Right
     * @return 电商角标图片+字符串组合
     */
    private static SpannableStringBuilder getADCornerMarkSpannable(Context context,
                                                                         String markText,
                                                                         Bitmap markBitmap,
                                                                         float imageWidth,
                                                                         float imageHeight,
                                                                         float spanPadLeft,
                                                                         float spanPadRight) {
        // Any missing input yields null, and setText ignores null, so the TextView keeps whatever
        // plain text it already shows.
        if (context == null || TextUtils.isEmpty(markText) ||
                markBitmap == null || markBitmap.isRecycled() || imageWidth <= 0 || imageHeight <= 0) {
            return null;
        }

        // The image span below covers index 0 to 1 of this combined string, so the first
        // character, taken from the decoded prefix, is drawn as the image and markText follows it.
        SpannableStringBuilder cornerMarkSpannableStringBuilder = new SpannableStringBuilder(StringDecoder.decode(new byte[]{},182) + markText);
        // Width and height arrive in dp and are converted with DensityUtils.dp2px before scaling.
        Bitmap finalBitmap = imageScale(markBitmap, DensityUtils.dp2px(context, imageWidth), DensityUtils.dp2px(context, imageHeight));
        // The incoming markBitmap is recycled whenever a scaled copy was made, so the caller must
        // not reuse the bitmap it passed in.
        equalsRecycleBitmap(finalBitmap, markBitmap);
        // The left and right pads are converted to pixels as well and give the spacing on each
        // side of the image inside the span.
        cornerMarkSpannableStringBuilder.setSpan(new CornerMarkImageSpan(context,
                finalBitmap, DensityUtils.dp2px(context, spanPadLeft), DensityUtils.dp2px(context, spanPadRight)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return cornerMarkSpannableStringBuilder;
    }

    /****
     * 获取电商边角图像的右边距和上边距像素尺寸
     * @param context 上下文
     * @param eCommerce 电商对象
     * @param eCommercialLtRbSizeType 电商样式类型
     * @return 电商边角图像的右边距和上边距像素尺寸
     */
    private static int[] getADECommercialLT(Context context,
                                            ECommerce eCommerce,
                                            int eCommercialLtRbSizeType) {
        int[] ltPaths;
        
        ltPaths = new int[2];

        // Index 0 is the inset from the right edge and index 1 the offset from the top, as
        // mergeECommerceBackgroup uses them when drawing. Size types 0 and 1 share values, and any
        // other ECommerce type or size type leaves both at 0, so the image then sits flush in the
        // top-right corner.
        if (eCommerce.getType() == 2) {
            if (2 == eCommercialLtRbSizeType) {
                // Example: if dip2px gives 90 px for 30 dp and the view is 1000 px wide with a 285
                // px image, the image is drawn at left 1000 - 285 - 90 = 625.
                ltPaths[0] = DensityUtils.dip2px(context, 30F);
                ltPaths[1] = DensityUtils.dip2px(context, 23F);
            } else if (1 == eCommercialLtRbSizeType || eCommercialLtRbSizeType == 0) {
                ltPaths[0] = DensityUtils.dip2px(context, 20.79F);
                ltPaths[1] = DensityUtils.dip2px(context, 11.04F);
            }
        } else if (eCommerce.getType() == 1) {
            if (2 == eCommercialLtRbSizeType) {
                ltPaths[0] = DensityUtils.dip2px(context, 25F);
                ltPaths[1] = DensityUtils.dip2px(context, 24F);
            } else if (1 == eCommercialLtRbSizeType || eCommercialLtRbSizeType == 0) {
                ltPaths[0] = DensityUtils.dip2px(context, 20.77F);
                ltPaths[1] = DensityUtils.dip2px(context, 11F);
            }
        }

        return ltPaths;
    }

    /****
     * 获取电商边角图像的本地路径
     * @param eCommerce 电商对象
     * @param eCommercialLtRbSizeType 电商样式类型
     * @return 电商边角图像的本地路径
     */
    private static String getADECommercialPath(ECommerce eCommerce,
                                               int eCommercialLtRbSizeType) {
        String localPath;

        // The empty path remains for any type and size combination not listed below.
        localPath = "";

        // Uses the same type and size-type grid as getADECommercialLT and getADECommercialWH, so
        // the asset, its inset and its scaled size stay matched.
        if (eCommerce.getType() == 2) {
            if (2 == eCommercialLtRbSizeType) {
                localPath = StringDecoder.decode(new byte[]{},141);
            } else if (1 == eCommercialLtRbSizeType || eCommercialLtRbSizeType == 0) {
                localPath = ByteStringDecoder.decode(new byte[]{},17);
            }
        } else if (eCommerce.getType() == 1) {
            if (2 == eCommercialLtRbSizeType) {
                localPath = ByteStringDecoder.decode(new byte[]{},181);
            } else if (1 == eCommercialLtRbSizeType || eCommercialLtRbSizeType == 0) {
                localPath = ByteStringDecoder.decode(new byte[]{},120);
            }
        }

        return localPath;
    }

    /****
     * 获取电商样式的宽高
     * @param eCommerce 电商对象
     * @param eCommercialLtRbSizeType 电商样式类型
     * @return 电商样式的宽高
     */
    private static int[] getADECommercialWH(ECommerce eCommerce, int eCommercialLtRbSizeType) {
        int[] wh;
        
        wh = new int[2];

        // These sizes are raw pixels with no density conversion; setADBackgroupCornerMarkView
        // scales the downloaded corner image to them. The two ECommerce types differ only at the
        // small size (206 against 207 wide), and unlisted combinations return 0 by 0.
        if (eCommerce.getType() == 2) {
            if (2 == eCommercialLtRbSizeType) {
                wh[0] = 285;
                wh[1] = 127;
            } else if (1 == eCommercialLtRbSizeType || eCommercialLtRbSizeType == 0) {
                wh[0] = 206;
                wh[1] = 90;
            }
        } else if (eCommerce.getType() == 1) {
            if (2 == eCommercialLtRbSizeType) {
                wh[0] = 285;
                wh[1] = 127;
            } else if (1 == eCommercialLtRbSizeType || eCommercialLtRbSizeType == 0) {
                wh[0] = 207;
                wh[1] = 90;
            }
        }

        return wh;
    }

    /****
     * 获取电商对象
     * @param adItemData 广告数据对象
     * @param targetType  目标类型 = {
     *                    1 作为文字
     *                    2 作为ViewGroup
     *                    3 作为按钮
     *                    }
     * @return 电商对象
     */
    private static ECommerce getECommerce(ADItemData adItemData, int targetType) {
        HashMap<Integer, ECommerce> eCommerceHashMap;

        // The map is keyed by target type: 1 for text, 2 for the container view, 3 for the button.
        eCommerceHashMap = getECommerceList(adItemData);

        if (eCommerceHashMap == null || eCommerceHashMap.size() == 0) {
            return null;
        }

        // Returns null when no entry is stored under the requested key.
        return eCommerceHashMap.get(targetType);
    }

    /****
     * 获取电商样式列表
     * @param adItemData 广告数据对象
     * @return 电商样式列表
     */
    private static HashMap<Integer, ECommerce> getECommerceList(ADItemData adItemData) {
        // Each step is null-checked, so a missing ADItemData or AdConfig gives null rather than an
        // exception.
        if (adItemData != null) {
            AdConfig adConfig = adItemData.getAdConfig();

            if (adConfig != null) {
                return adConfig.getECommerceList();
            }
        }
        return null;
    }

    /***
     * 获取广告目标类型列表
     * @param adItemData adItemData
     * @return adItemData的广告目标类型列表
     */
    private static String[] getECommercel(ADItemData adItemData) {
        // The first builder collects every entry's target type joined by a decoded separator; the
        // second holds a single ECommerce type.
        StringBuilder targetTypeListString = new StringBuilder();
        StringBuilder targetEType = new StringBuilder();
        if (adItemData != null && adItemData.getAdConfig() != null
                && adItemData.getAdConfig().getECommerceList() != null) {
            // HashMap iteration order is unspecified, so the order of the joined target types is
            // not tied to the key order.
            for (ECommerce eCommerce : adItemData.getAdConfig().getECommerceList().values()) {
                if (eCommerce == null) {
                    continue;
                }
                targetTypeListString.append(eCommerce.getTargetType()).append(StringDecoder.decode(new byte[]{},192));
                // Only the first non-null entry seen contributes its type; later entries' types
                // are ignored.
                if (targetEType.length() == 0) {
                    targetEType.append(eCommerce.getType());
                }
            }
            if (targetTypeListString.length() != 0) {
                // Drops the last character, trimming the tail of the separator appended after the
                // final entry.
                targetTypeListString.deleteCharAt(targetTypeListString.length() - 1);
            }
        }

        // Returns null when the map is missing or holds only null entries; otherwise index 0 is
        // the joined target types and index 1 the single type.
        if (targetTypeListString.length() != 0) {
            return new String[]{targetTypeListString.toString(), targetEType.toString()};
        }

        return null;
    }

    /****
     * 图片缩放
     * @param markBitmap markBitmap
     * @param reqW requestW
     * @param reqH requestH
     * @return 缩放后的Bitmap
     */
    public static Bitmap imageScale(Bitmap markBitmap, float reqW, float reqH) {
        Bitmap bitmap;
        int bw;
        int bh;

        bitmap = markBitmap;
        bw = bitmap.getWidth();
        bh = bitmap.getHeight();

        // Integer sizes are compared with float targets; on an exact match the same instance is
        // returned, and callers rely on that identity to avoid recycling it.
        if (bw == reqW && bh == reqH) {
            return bitmap;
        }

        // Example: a 100x50 bitmap requested at 206x90 gives scale factors 2.06 and 1.8,
        // stretching each axis independently without keeping the aspect ratio.
        float scaleWidth = reqW / bw;
        float scaleHeight = reqH / bh;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // Passing true enables filtering while resampling; the result is a new bitmap and the
        // source is left for the caller to recycle.
        return Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
    }

    /****
     * 判断目标类型列表是否为空
     * @param adItemData adItemData
     * @return true/false
     */
    private static boolean isADECommerceEmpty(ADItemData adItemData) {
        // True only when the list exists and is empty; a null anywhere yields false, so callers
        // still need their own null checks.
        if (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getECommerceList() != null
                && adItemData.getAdConfig().getECommerceList().size() == 0) {
            return true;
        }

        return false;
    }

    /****
     * 加载图片
     * @param imageUrl 图片Url
     * @param imageLoadListener 图片加载回调
     */
    private static void loadImage(String imageUrl, ImageLoadLoadListener imageLoadListener) {
        // The result arrives later through the listener, so callers apply their styling inside the
        // callbacks.
        VivoImageloader.get().loadImage(imageUrl, imageLoadListener);
    }

    /****
     * 合并电商背景
     * @param context 上下文
     * @param markView markView
     * @param corner corner
     * @param eCommerce eCommerce
     * @param eCommercialLtRbSizeType eCommercialLtRbSizeType
     * @return 合并电商背景图
     */
    private static Bitmap mergeECommerceBackgroup(Context context,
                                                  View markView,
                                                  float corner,
                                                  ECommerce eCommerce,
                                                  int eCommercialLtRbSizeType) {
        // Passing null as the corner image makes the full overload load it from bundled assets.
        return mergeECommerceBackgroup(context, markView, corner, eCommerce, null, eCommercialLtRbSizeType);
    }

    /****
     * 存储广告目标列表信息
     * @param adItemData ad数据
     * @param requestMap requestMap
     */
    public static void putReportECommercel(ADItemData adItemData, Map<String, String> requestMap) {
        // Nothing is written when getECommercel finds no entries, so the map keeps any earlier
        // values under these keys.
        String[] targetTypeAndTargetEType = getECommercel(adItemData);

        if (targetTypeAndTargetEType != null) {
            requestMap.put(ByteStringDecoder.decode(new byte[]{},14), targetTypeAndTargetEType[0]);
            requestMap.put(StringDecoder.decode(new byte[]{},201), targetTypeAndTargetEType[1]);
        }
    }

    private static void recycleBitmap(Drawable drawable, Canvas canvas, Bitmap physicalBitmap, Bitmap netBitmap) {
        if(drawable != null){
            // Clearing the callback detaches the gradient drawable before the bitmaps are
            // released.
            drawable.setCallback(null);
        }

        recycleBitmap(physicalBitmap);
        recycleBitmap(netBitmap);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Null and already-recycled bitmaps are skipped, so calling this twice on the same bitmap
        // is harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /****
     * 合并电商背景
     * @param context 上下文
     * @param markView markView
     * @param corner corner
     * @param eCommerce 电商对象
     * @param netBitmap 电商角标图像，为空时从本地资源获取
     * @param eCommercialLtRbSizeType 电商样式类型
     * @return 合并电商背景图
     */
    private static Bitmap mergeECommerceBackgroup(Context context,
                                                  View markView,
                                                  float corner,
                                                  ECommerce eCommerce,
                                                  Bitmap netBitmap,
                                                  int eCommercialLtRbSizeType) {
        // The view's current width and height are read directly, so it must already be laid out;
        // Bitmap.createBitmap rejects zero dimensions.
        if (context == null || eCommerce == null || markView == null) {
            return null;
        }

        Drawable gradientDrawable = null;
        Canvas canvas = null;
        Bitmap physicalBitmap = null;

        try {
            int width = markView.getWidth();
            int height = markView.getHeight();

            // The gradient is sized to the view and uses the entry's colors together with the
            // corner radius supplied by the caller.
            gradientDrawable = DynamicUtil.getGradientTRBLDrawable(context, corner, eCommerce.getColors(), width, height);
            // ARGB_8888 keeps transparency, so the corners outside a rounded gradient remain
            // see-through.
            physicalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(physicalBitmap);
            gradientDrawable.setBounds(0, 0, width, height);
            gradientDrawable.draw(canvas);

            // With no downloaded image, the bundled asset for this type and size type is used
            // instead.
            if (netBitmap == null) {
                netBitmap = AssetsTool.getBitmap(context, getADECommercialPath(eCommerce, eCommercialLtRbSizeType));
            }

            if (netBitmap != null && !netBitmap.isRecycled()) {
                int[] ltPaths = getADECommercialLT(context, eCommerce, eCommercialLtRbSizeType);
                // Draws the corner image against the right edge minus the right inset and at the
                // top offset; see getADECommercialLT for the numbers.
                canvas.drawBitmap(netBitmap, width - netBitmap.getWidth() - ltPaths[0], ltPaths[1], null);
            }

            // The finally block still runs after this return and recycles the corner image, but
            // not the returned background.
            return physicalBitmap;
        } catch (OutOfMemoryError e) {
            //内存不足时连同已创建的背景图一起回收
            recycleBitmap(gradientDrawable, canvas, physicalBitmap, netBitmap);
            System.gc();
        } finally {
            // Runs on both paths; the corner image is no longer needed once it has been drawn into
            // the background.
            recycleBitmap(gradientDrawable, canvas, null, netBitmap);
        }

        return null;
    }

    /****
     * 设置电商按钮（针对直接从ADItemData里获取的电商对象）
     * @param context 上下文
     * @param adItemData 广告数据对象
     * @param eCommerceButton 电商按钮
     */
    public static void setECommerceButton(Context context, ADItemData adItemData, AdInstallView eCommerceButton) {
        // Key 3 selects the button entry.
        setECommerceButton(context, getECommerce(adItemData, 3), eCommerceButton);
    }

    /****
     * 设置电商按钮
     * @param context 上下文
     * @param eCommerce 电商对象
     * @param eCommerceButton 电商按钮
     */
    public static void setECommerceButton(Context context, ECommerce eCommerce, AdInstallView eCommerceButton) {
        // Without an entry or a target view there is nothing to style, and the button is left
        // unchanged.
        if (eCommerce == null || eCommerceButton == null) {
            return;
        }

        // An empty URL goes straight to the bundled asset; otherwise the asset is used only if the
        // download fails.
        if (TextUtils.isEmpty(eCommerce.getUrl())) {
            setECommerceButtonDefault(context, eCommerce, eCommerceButton);
        } else {
            loadImage(eCommerce.getUrl(), new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String uri, Bitmap bitmap) {
                    // The downloaded bitmap is handed over as is, and invalidate forces a redraw
                    // with the new image.
                    eCommerceButton.setECommercialType(eCommerce.getType(), bitmap);
                    eCommerceButton.invalidate();
                }

                @Override
                public void onFail(VivoAdError vivoAdError) {
                    // A failed download falls back to the same bundled asset as an empty URL.
                    setECommerceButtonDefault(context, eCommerce, eCommerceButton);
                }
            });
        }
    }

    /***
     * 设置电商按钮本地
     * @param context 上下文
     * @param eCommerce 电商对象
     * @param eCommerceButton 电商按钮
     */
    private static void setECommerceButtonDefault(Context context, ECommerce eCommerce, AdInstallView eCommerceButton) {
        // Only ECommerce types 1 and 2 have a bundled asset; any other type leaves the button
        // untouched.
        if (eCommerce != null && eCommerceButton != null && (eCommerce.getType() == 1 || eCommerce.getType() == 2)) {
            // The asset path is picked by type, one path for type 1 and another for type 2.
            Bitmap defaultBitmap = AssetsTool.getBitmap(context, eCommerce.getType() == 1 ? StringDecoder.decode(new byte[]{},137) : StringDecoder.decode(new byte[]{},60));
            eCommerceButton.setECommercialType(eCommerce.getType(), defaultBitmap);
            eCommerceButton.invalidate();
        }
    }

    /****
     * 设置电商样式
     * @param context 上下文
     * @param adItemData 广告对象数据
     * @param channelName 广告来源名称文本控件
     * @param channelString 广告来源文字
     * @param eCommerceButton 电商AdInstallView
     * @param eCommerceViewGroup 电商标识容器
     */
    public static void setECommerceMark(Context context,
                                        ADItemData adItemData,
                                        TextView channelName,
                                        String channelString,
                                        AdInstallView eCommerceButton,
                                        View eCommerceViewGroup) {
        // Defaults to fully rounded corners and size type 1 for the container background.
        setECommerceMark(context, adItemData, channelName, channelString, eCommerceButton,
                eCommerceViewGroup, DynamicUtil.HalfType.ALL, 1);
    }

    /****
     * 设置电商样式
     * @param context 上下文
     * @param adItemData 广告对象数据
     * @param channelName 广告来源名称文本控件
     * @param channelString 广告来源文字
     * @param eCommerceButton 电商AdInstallView
     * @param eCommerceViewGroup 电商标识容器
     */
    public static void setECommerceMark(Context context,
                                        ADItemData adItemData,
                                        TextView channelName,
                                        String channelString,
                                        AdInstallView eCommerceButton,
                                        View eCommerceViewGroup,
                                        DynamicUtil.HalfType halfType,
                                        int eCommercialSizeType) {
        // An existing but empty list exits early; a null list is caught by the next check.
        if (context == null || isADECommerceEmpty(adItemData)) {
            return;
        }

        HashMap<Integer, ECommerce> adECommerceList = getECommerceList(adItemData);

        if (adECommerceList == null || adECommerceList.size() == 0) {
            return;
        }

        // Entries are applied in key order 1, 2, 3, and each is dispatched on its own target type.
        // Only the entry stored under key 2 receives the caller's half type and size type; the
        // other two receive null and 0.
        setECommerceTargetType(context, adECommerceList.get(1),
                channelName, channelString, eCommerceButton, eCommerceViewGroup, null, 0);
        setECommerceTargetType(context, adECommerceList.get(2),
                channelName, channelString, eCommerceButton, eCommerceViewGroup, halfType, eCommercialSizeType);
        setECommerceTargetType(context, adECommerceList.get(3),
                channelName, channelString, eCommerceButton, eCommerceViewGroup, null, 0);
    }

    /****
     * 根据电商目标类型设置电商样式
     * @param context 上下文
     * @param eCommerce 电商对象
     * @param channelName 广告来源名称文本控件
     * @param channelString 广告来源文字
     * @param eCommerceButton 电商AdInstallView
     * @param eCommerceViewGroup 电商标识容器
     */
    private static void setECommerceTargetType(Context context,
                                               ECommerce eCommerce,
                                               TextView channelName,
                                               String channelString,
                                               AdInstallView eCommerceButton,
                                               View eCommerceViewGroup,
                                               DynamicUtil.HalfType halfType,
                                               int eCommercialSizeType) {
        if (eCommerce == null) {
            return;
        }

        // Any target type other than 1, 2 or 3 is ignored.
        if (eCommerce.getTargetType() == 1) {
            setECommerceTextView(context, eCommerce, channelName, channelString);
        } else if (eCommerce.getTargetType() == 2) {
            setECommerceViewGroup(context,
                    eCommerce,
                    eCommerceViewGroup,
                    halfType,
                    eCommercialSizeType);
        } else if (eCommerce.getTargetType() == 3) {
            setECommerceButton(context, eCommerce, eCommerceButton);
        }
    }

    /****
     * 设置文本类型的电商样式（针对直接从ADItemData里获取的电商对象）
     * @param context 上下文
     * @param adItemData 广告数据对象
     * @param channelName 广告来源名称文本控件
     * @param channelString 广告来源文字
     */
    public static void setECommerceTextView(Context context, ADItemData adItemData,
                                            TextView channelName, String channelString) {
        // Key 1 selects the text entry.
        setECommerceTextView(context, getECommerce(adItemData, 1), channelName, channelString);
    }

    /****
     * 设置文本类型的电商样式
     * @param context 上下文
     * @param eCommerce 电商对象
     * @param channelName 广告来源名称文本控件
     * @param channelString 广告来源文字
     */
    public static void setECommerceTextView(Context context, ECommerce eCommerce,
                                            TextView channelName, String channelString) {

        // The plain source text is set first, so it shows while the image loads and stays if
        // styling fails; an empty text skips everything, badge included.
        if (channelName == null || TextUtils.isEmpty(channelString)) {
            return;
        } else {
            setText(channelName, channelString);
        }

        // With no entry only the plain text is shown.
        if (eCommerce == null) {
            return;
        }

        if (TextUtils.isEmpty(eCommerce.getUrl())) {
            setECommerceTextViewDefault(context, eCommerce, channelName, channelString);
        } else {
            loadImage(eCommerce.getUrl(), new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String uri, Bitmap bitmap) {
                    // The badge is 31 dp wide for type 2 and 27.34 dp otherwise, 15 dp tall, with
                    // 0 dp on its left and 4 dp between it and the text.
                    setText(channelName, getADCornerMarkSpannable(context,
                            channelString,
                            bitmap,
                            eCommerce.getType() == 2 ? 31F : 27.34F,
                            15F,
                            0F,
                            4F));
                }

                @Override
                public void onFail(VivoAdError vivoAdError) {
                    // A failed download falls back to the bundled badge, which uses the same
                    // sizes.
                    setECommerceTextViewDefault(context, eCommerce, channelName, channelString);
                }
            });
        }
    }

    /****
     * 设置非空文本
     * @param channelName 广告来源名称文本控件
     * @param channelString 广告来源文字
     */
    private static void setText(TextView channelName, CharSequence channelString) {
        // Accepts any CharSequence so a Spannable with an image span can be set; null or empty
        // values leave the current text in place.
        if (channelName != null && !TextUtils.isEmpty(channelString)) {
            channelName.setText(channelString);
        }
    }

    /****
     * 文本类型的电商样式【从本地取值】
     * @param context 上下文
     * @param eCommerce 电商对象
     * @param channelName 广告来源名称
     * @param channelString 广告来源
     */
    private static void setECommerceTextViewDefault(Context context, ECommerce eCommerce,
                                                    TextView channelName, String channelString) {
        // Types other than 1 and 2 have no bundled badge, so the plain text set earlier stays.
        if (eCommerce != null && (eCommerce.getType() == 1 || eCommerce.getType() == 2)) {
            // If the asset yields null, getADCornerMarkSpannable returns null and setText leaves
            // the plain text.
            Bitmap defaultBitmap = AssetsTool.getBitmap(context,
                    eCommerce.getType() == 1 ? StringDecoder.decode(new byte[]{},88): StringDecoder.decode(new byte[]{},3));
            setText(channelName, getADCornerMarkSpannable(context,
                    channelString,
                    defaultBitmap,
                    eCommerce.getType() == 2 ? 31F : 27.34F,
                    15F,
                    0F,
                    4F));
        }
    }

    /****
     * 设置电商模板样式（针对直接从ADItemData里获取的电商对象）
     * @param context 上下文
     * @param adItemData 广告数据对象
     * @param eCommerceViewGroup 电商模板样式
     */
    public static void setECommerceViewGroup(Context context, ADItemData adItemData, View eCommerceViewGroup) {
        // Key 2 selects the container entry; fully rounded corners and size type 1 are applied by
        // the four-argument overload.
        setECommerceViewGroup(context, getECommerce(adItemData, 2), eCommerceViewGroup);
    }

    /****
     * 设置电商模板样式（针对直接从ADItemData里获取的电商对象）
     * @param context 上下文
     * @param adItemData 广告数据对象
     * @param eCommerceViewGroup 电商模板样式
     * @param eCommercialBothsSizeType 电商左右样式类型
     * @param eCommercialLtRbSizeType 电商样式类型
     */
    public static void setECommerceViewGroup(Context context,
                                             ADItemData adItemData,
                                             View eCommerceViewGroup,
                                             DynamicUtil.HalfType eCommercialBothsSizeType,
                                             int eCommercialLtRbSizeType) {
        // Same lookup as above, with the caller's half type and size type passed through.
        setECommerceViewGroup(context, getECommerce(adItemData, 2), eCommerceViewGroup,
                eCommercialBothsSizeType, eCommercialLtRbSizeType);
    }

    /****
     * 设置电商模板样式（四角圆角）
     * @param context 上下文
     * @param eCommerce 电商对象
     * @param eCommerceViewGroup 电商模板样式
     */
    public static void setECommerceViewGroup(Context context, ECommerce eCommerce, View eCommerceViewGroup) {
        // Delegates with fully rounded corners and size type 1.
        setECommerceViewGroup(context, eCommerce, eCommerceViewGroup, DynamicUtil.HalfType.ALL, 1);
    }

    /****
     * 设置电商模板样式的背景
     * @param context 上下文
     * @param eCommerce 电商对象
     * @param eCommerceViewGroup 电商模板样式
     * @param eCommercialBothsSizeType 电商左右
     * @param eCommercialLtRbSizeType 电商左下右下 样式类型[电商样式类型]
     */
    public static void setECommerceViewGroup(Context context,
                                             ECommerce eCommerce,
                                             View eCommerceViewGroup,
                                             DynamicUtil.HalfType eCommercialBothsSizeType,
                                             int eCommercialLtRbSizeType) {
        // Any missing argument leaves the view's background unchanged.
        if (eCommerce == null || context == null || eCommerceViewGroup == null) {
            return;
        }

        // An empty URL uses the bundled corner asset; a URL is downloaded first and falls back to
        // that asset on failure.
        if (TextUtils.isEmpty(eCommerce.getUrl())) {
            setECommerceViewGroupBackgroupDefault(context, eCommerce, eCommerceViewGroup, eCommercialBothsSizeType, eCommercialLtRbSizeType);
        } else {
            loadImage(eCommerce.getUrl(), new SimpleImageLoadLoadListener() {
                @Override
                public void onFail(VivoAdError vivoAdError) {
                    setECommerceViewGroupBackgroupDefault(context, eCommerce, eCommerceViewGroup, eCommercialBothsSizeType, eCommercialLtRbSizeType);
                }

                @Override
                public void onSuccess(String uri, Bitmap bitmap) {
                    // The downloaded image becomes the corner image, with a 16 dp corner value
                    // used when all four corners are rounded.
                    setADBackgroupCornerMarkView(context,
                            eCommerce,
                            eCommerceViewGroup,
                            bitmap,
                            16F,
                            eCommercialBothsSizeType,
                            eCommercialLtRbSizeType);
                }
            });
        }
    }

    /****
     * 电商默认样式背景[右下角电商标识和电商渐变背景色规则]
     * @param context 上下文
     * @param eCommerce 电商对象
     * @param eCommerceViewGroup 电商模板样式
     * @param eCommercialBothsSizeType 电商左右样式类型[电商样式类型]
     * @param eCommercialLtRbSizeType 电商左下右下 样式类型[电商样式类型]
     */
    private static void setECommerceViewGroupBackgroupDefault(Context context,
                                                              ECommerce eCommerce,
                                                              View eCommerceViewGroup,
                                                              DynamicUtil.HalfType eCommercialBothsSizeType,
                                                              int eCommercialLtRbSizeType) {

        // checkECommerceColors below would fail on a null entry, so the guard must come first.
        if (context == null || eCommerce == null || eCommerceViewGroup == null) {
            return;
        }

        checkECommerceColors(eCommerce);

        // Corners are rounded during merging only for HalfType.ALL; every other half type merges
        // with square corners.
        Bitmap defaultECommerce = mergeECommerceBackgroup(context,
                eCommerceViewGroup,
                eCommercialBothsSizeType == DynamicUtil.HalfType.ALL ? 16F : 0F,
                eCommerce,
                eCommercialLtRbSizeType);
        // A null result, from missing input or lack of memory, leaves the existing background in
        // place.
        if(defaultECommerce == null){
            return;
        }
        // HalfType.ALL was already rounded and NONE needs no rounding, so both are set directly.
        if (eCommercialBothsSizeType == DynamicUtil.HalfType.ALL || eCommercialBothsSizeType == DynamicUtil.HalfType.NONE) {//四角圆角已在合成时处理，无需再裁剪
            eCommerceViewGroup.setBackground(new BitmapDrawable(defaultECommerce));
        } else {
            // Other half types are cropped to rounded corners on the chosen side at 16 dp, then
            // the uncropped bitmap is recycled because the cropped copy replaces it.
            Bitmap halfBackgroupBitmap = DynamicUtil.getRoundCornerImage(defaultECommerce, DensityUtils.dip2px(context, 16F), eCommercialBothsSizeType);
            recycleBitmap(defaultECommerce);
            eCommerceViewGroup.setBackground(new BitmapDrawable(halfBackgroupBitmap));
        }
    }

    /****
     * 电商模板样式背景[右下角电商标识和电商渐变背景色规则及边角图像]
     * @param context 上下文
     * @param eCommerce 电商对象
     * @param eCommerceViewGroup 电商模板样式
     * @param netBitmap 电商样式边角图像
     * @param markViewCorner 电商模板样式圆角
     * @param eCommercialBothsSizeType 电商左右样式类型[电商样式类型]
     * @param eCommercialLtRbSizeType 电商左下右下 样式类型[电商样式类型]
     */
    private static void setADBackgroupCornerMarkView(Context context,
                                                     ECommerce eCommerce,
                                                     View eCommerceViewGroup,
                                                     Bitmap netBitmap,
                                                     float markViewCorner,
                                                     DynamicUtil.HalfType eCommercialBothsSizeType,
                                                     int eCommercialLtRbSizeType) {
        // A negative corner radius or an unusable downloaded bitmap aborts without applying any
        // background.
        if(context == null || eCommerceViewGroup == null || netBitmap == null || netBitmap.isRecycled()
                || markViewCorner < 0){
            return;
        }

        // The target size comes from the same type and size-type grid as the asset paths and
        // insets.
        int[] wh = getADECommercialWH(eCommerce, eCommercialLtRbSizeType);
        Bitmap srcCornerMarkBitmap = imageScale(netBitmap, wh[0], wh[1]);
        // The downloaded bitmap is recycled once a scaled copy exists; mergeECommerceBackgroup
        // then recycles the scaled copy after drawing it.
        equalsRecycleBitmap(srcCornerMarkBitmap, netBitmap);

        // Ensures a non-null color array before building the gradient.
        checkECommerceColors(eCommerce);

        // Unlike the asset path, the caller's corner value is used when all corners are rounded,
        // and 0 otherwise.
        Bitmap bg = mergeECommerceBackgroup(context,
                eCommerceViewGroup,
                eCommercialBothsSizeType == DynamicUtil.HalfType.ALL ? markViewCorner : 0F,
                eCommerce, srcCornerMarkBitmap, eCommercialLtRbSizeType);

        if(bg == null){
            return;
        }

        // HalfType.ALL was already rounded while merging and NONE needs no rounding, so both are
        // set without cropping.
        if (eCommercialBothsSizeType == DynamicUtil.HalfType.ALL || eCommercialBothsSizeType == DynamicUtil.HalfType.NONE) {//四角圆角已在合成时处理，无需再裁剪
            eCommerceViewGroup.setBackground(new BitmapDrawable(bg));
        } else {
            // The crop radius is fixed at 16 dp no matter what markViewCorner was; the uncropped
            // bitmap is recycled once the cropped copy exists.
            Bitmap halfBackgroupBitmap = DynamicUtil.getRoundCornerImage(bg, DensityUtils.dip2px(context, 16F), eCommercialBothsSizeType);
            recycleBitmap(bg);
            eCommerceViewGroup.setBackground(new BitmapDrawable(halfBackgroupBitmap));
        }
    }
}
