/*
 * Static helpers that pull display fields out of an ADItemData for native and native-express ad
 * rendering. Each one handles a null item or missing sub-objects by returning an empty string, -1
 * or false. Titles and subtitles come from the Video when one is attached and otherwise from the
 * ad material. Preview images and material mode prefer the video only when it has a non-empty URL.
 * Button text and icon URL are delegated to AdItemDataUtil.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Video;

import textcodec.runtime.core.decoder.impl.StringDecoder;
import textcodec.runtime.core.decoder.impl.ByteStringDecoder;

public class AdDataUtil {

    public static boolean deeplinkEnable(ADItemData adItemData) {

        // A deeplink counts as enabled when it exists and its status is any non-zero value.
        return adItemData != null && adItemData.getNormalDeeplink() != null && adItemData.getNormalDeeplink().getStatus() != 0;
    }

    public static String getAppPackage(ADItemData adItemData) {
        if (adItemData != null && adItemData.getNormalAppInfo() != null) {

            NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
            // Appointment ads report the appointment package instead of the regular app package;
            // missing app info yields an empty string.
            return adItemData.isAppointmentAd() ? normalAppInfo.getAppointmentPackage() : normalAppInfo.getAppPackage();
        } else {

            return "";
        }
    }

    public static String getButtonText(Context context, ADItemData adItemData) {
        return AdItemDataUtil.getBtnText(context, adItemData);
    }

    public static String getIconUrl(ADItemData adItemData) {
        return AdItemDataUtil.getIconUrl(adItemData);
    }

    public static String getNativeExpressTitle(ADItemData adItemData) {
        String title = "";
        if (adItemData == null) {

            return title;
        } else {

            // A non-null Video wins even if its title is empty, and the material is consulted only
            // when there is no Video.
            if (adItemData.getVideo() != null) {

                title = adItemData.getVideo().getTitle();
            } else if (adItemData.getAdMaterial() != null) {

                title = adItemData.getAdMaterial().getTitle();
            }

            // Example: a 14-character title keeps its first 10 characters followed by the decoded
            // suffix. Titles of 10 characters or fewer are returned unchanged.
            if (!TextUtils.isEmpty(title) && title.length() > 10) {

                title = title.substring(0, 10) + StringDecoder.decode(new byte[]{}, 61);
            }
        }

        return title;
    }

    public static String getNativeMaterial(ADItemData adItemData) {
        if (adItemData != null && adItemData.getAdMaterial() != null && adItemData.getAdMaterial().getFileUrls() != null && !adItemData.getAdMaterial().getFileUrls().isEmpty()) {

            // Only the first file URL is used; any further URLs are ignored.
            return adItemData.getAdMaterial().getFileUrls().get(0);
        } else {

            return "";
        }
    }

    /**
     * Returns 4 for a video with a URL, 1 for more than two material URLs, and 2 or 3 for one or
     * two URLs with dimensions containing the marker. Everything else returns -1.
     */
    public static int getNativeMaterialMode(ADItemData adItemData) {
        if (adItemData == null) {
            return -1;
        } else {
            Video video = adItemData.getVideo();
            if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {

                return 4;
            }

            if (adItemData.getAdMaterial() != null && adItemData.getAdMaterial().getFileUrls() != null && adItemData.getAdMaterial().getFileUrls().size() > 0) {

                if (adItemData.getAdMaterial().getFileUrls().size() > 2) {

                    return 1;
                } else if (!TextUtils.isEmpty(adItemData.getAdMaterial().getDimensions()) && adItemData.getAdMaterial().getDimensions().contains(ByteStringDecoder.decode(new byte[]{}, 90))) {

                    // The first field of the split dimensions string is parsed with
                    // NumberUtils.intValue. For example, a first field of 720 gives 2, 200 gives
                    // 3, and exactly 240 also gives 3.
                    return NumberUtils.intValue(adItemData.getAdMaterial().getDimensions().split(StringDecoder.decode(new byte[]{}, 14))[0]) > 240 ? 2 : 3;
                } else {
                    return -1;
                }
            } else {

                return -1;
            }
        }
    }

    public static String getNativePreviewImg(ADItemData adItemData) {
        if (adItemData == null) {

            return "";
        } else {

            Video video = adItemData.getVideo();
            // A Video with an empty URL is skipped, and the first material file URL is used
            // instead.
            if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {

                return video.getPreviewImgUrl();
            } else {

                if (adItemData.getAdMaterial() != null && adItemData.getAdMaterial().getFileUrls() != null && !adItemData.getAdMaterial().getFileUrls().isEmpty()) {

                    return adItemData.getAdMaterial().getFileUrls().get(0);
                } else {

                    return "";
                }
            }
        }
    }

    public static String getNativeSubTitle(ADItemData adItemData) {
        String subTitle = "";
        if (adItemData == null) {

            return subTitle;
        } else {
            // Like the title, the subtitle takes the video's description whenever a Video is
            // attached and the material's summary only otherwise.
            if (adItemData.getVideo() != null) {

                subTitle = adItemData.getVideo().getDesc();
            } else if (adItemData.getAdMaterial() != null) {

                subTitle = adItemData.getAdMaterial().getSummary();
            }
        }

        return subTitle;
    }

    public static String getNativeTitle(ADItemData adItemData) {
        String title = "";
        if (adItemData == null) {

            return title;
        } else {
            if (adItemData.getVideo() != null) {

                title = adItemData.getVideo().getTitle();
            } else if (adItemData.getAdMaterial() != null) {

                title = adItemData.getAdMaterial().getTitle();
            }
        }

        return title;
    }

    public static boolean isNeedShowVideoControlView(ADItemData adItemData) {
        if (adItemData == null) {
            return false;
        } else {

            int renderStyle = adItemData.getRenderStyle();
            // Render styles 2, 3 and 4 hide the video controls; every other style, including
            // unknown ones, shows them.
            return renderStyle != 2 && renderStyle != 3 && renderStyle != 4;
        }
    }

    public static boolean nativeExpressInvalide(ADItemData adItemData) {
        // Valid native-express render styles are 1 through 7 inclusive; anything else, or a null
        // item, is invalid.
        return adItemData == null || adItemData.getRenderStyle() < 1 || adItemData.getRenderStyle() > 7;
    }
}
