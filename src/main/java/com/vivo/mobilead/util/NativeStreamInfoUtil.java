/*
 * Maps native ad objects from four ad sources onto one shared integer material-mode code, using
 * each source's pattern type and, where relevant, the width and height of the media. The codes
 * agree across sources, for example 3 for a small image and 1 for three or group images. Each
 * method returns -1 for a null input or an unrecognized type.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.Video;

import stringcodec.runtime.support.decode.impl.ByteStringDecoder;

public class NativeStreamInfoUtil {

    private NativeStreamInfoUtil() {
    }

    /**
     * 大图模式下，广点通广告，按照高宽比例来返回
     *
     * @param data 广点通广告返回数据
     */
    public static int getMaterialModeByGDT(NativeUnifiedADData data) {
        if (data != null) {
            // Width and height are compared with a strict less-than, so a square picture gets the
            // landscape code, 2 for images or 4 for videos; the video case also judges orientation
            // by picture size.
            switch (data.getAdPatternType()) {
                case 1:
                    //图片
                    return data.getPictureWidth() < data.getPictureHeight() ? 6 : 2;
                case 2:
                    //视频
                    return data.getPictureWidth() < data.getPictureHeight() ? 5 : 4;
                case 3:
                    return 1;
                case 4:
                    return 3;
            }
        }
        return -1;
    }

    public static int getMaterialModeByKs(KsNativeAd ad) {
        if (ad != null) {
            int type = ad.getMaterialType();
            switch (type) {
                case 2:
                    //图片
                    KsImage ksImage = ad.getImageList().get(0);
                    return ksImage.getWidth() < ksImage.getHeight() ? 6 : 2;
                case 1:
                    //视频
                    return ad.getVideoWidth() < ad.getVideoHeight() ? 6 : 2;
                case 3:
                    return 1;
            }
        }
        return -1;
    }

    public static int getMaterialModeByTT(TTNativeAd ad) {
        if (ad != null) {
            switch (ad.getImageMode()) {
                case 2:
                    //小图
                    return 3;
                case 3:
                    //大图
                    return 2;
                case 4:
                    //组图
                    return 1;
                case 15:
                    //全面屏视频
                    return 5;
                case 16:
                    return 6;
            }
        }
        return -1;
    }

    public static int getMaterialModeByVivo(ADItemData data) {
        /**
         * 优先判断视频，需要判断视频宽高
         */
        if (data != null) {
            Video video = data.getVideo();
            int mode = -1;
            // A video is only counted when its URL is non-empty; a 720x1280 video returns 5, while
            // a square or landscape one returns 4.
            if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {
                if (video.getWidth() < video.getHeight()) {
                    //竖版
                    mode = 5;
                } else {
                    //横版
                    mode = 4;
                }
                return mode;
            }
            if (data.getAdMaterial() != null && data.getAdMaterial().getFileUrls() != null && data.getAdMaterial().getFileUrls().size() > 0) {
                int size = data.getAdMaterial().getFileUrls().size();
                // Three or more file URLs mean three images no matter what the dimensions say; one
                // or two fall through to the dimension check.
                if (size > 2) {
                    //三图
                    return 1;
                } else if (!TextUtils.isEmpty(data.getAdMaterial().getDimensions()) && data.getAdMaterial().getDimensions().contains(ByteStringDecoder.decode(new byte[]{}, 25))) {
                    //一图一文或者一图
                    String dimensions = data.getAdMaterial().getDimensions();
                    String[] wh = dimensions.split(ByteStringDecoder.decode(new byte[]{}, 234));
                    // wh[0] is treated as the width and wh[1] as the height. For width 720 and
                    // height 1280 the width is above 240 and smaller than the height, giving 6; a
                    // width of 200 gives 3.
                    if (NumberUtils.intValue(wh[0]) > 240) {
                        //大一图
                        mode = NumberUtils.intValue(wh[0]) < NumberUtils.intValue(wh[1]) ? 6 : 2;
                    } else {
                        //小图
                        mode = 3;
                    }
                }
            }
            // Still -1 when there are no file URLs, or when the dimensions string is empty or
            // lacks the separator.
            return mode;
        }
        return -1;
    }

}
