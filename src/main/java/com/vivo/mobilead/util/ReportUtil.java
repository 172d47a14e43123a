/*
 * Builds and sends the SDK's event reports. Each public method collects values into a string map:
 * the ad's id, token, DSP id, render type, video id or material uuid and timing, or plain values
 * passed by the caller. The map is then turned into a ReportData in one of two ways. Some methods
 * call ReportData.buildUrl with their own base and pass the result to reportEvent(ReportData).
 * Others pass the map, together with request id, position id and source-append, to the
 * five-argument reportEvent, which builds the URL against one shared base. Both paths store the
 * report through DBManager before ReportManager sends it. Elapsed times depend on splitReqTime
 * reading a millisecond value from the front of the request id. Close and skip durations depend on
 * a show report having stamped the exposure time on the item. Several overloads only fill in
 * defaults and forward to a fuller variant.
 */
package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.ECommerce;
import com.vivo.ad.model.StyleData;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.parser.ParserField;

import java.util.HashMap;
import java.util.Map;

import obfuscation.strings.runtime.decode.cipher.StringDecryptor;
import obfuscation.strings.runtime.decode.cipher.StringDeobfuscator;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.Deeplink;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportParam;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import stringcodec.runtime.support.decode.impl.StringDecoder;
import stringcodec.runtime.support.decode.impl.ByteStringDecoder;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.model.Constants;
import java.util.List;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.mobilead.net.HttpUtils;
import protect.protect.protect.strings.strings.StringDecryptorAlt;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import com.vivo.mobilead.sp.CrashSpManager;
import android.content.Context;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.SourceInfo;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import strings.strings.strings.codec.codec.StringCipher;
import shield.runtime.core.text.codec.TextDecoder;
import shield.sdk.third.info.AppInfoProvider;
import org.json.JSONArray;
import org.json.JSONObject;
import adsdk.core.common.text.codec.StringCodec;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;
import com.vivo.ad.model.ShakeData;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItemInfo;
import com.vivo.mobilead.unified.base.AdParams;

/**
 * Holds only static methods and declares no fields, so every value a report needs comes from the
 * arguments, the ADItemData passed in, or singletons such as DBManager, ReportManager,
 * AdDownloadManager and VideoProxyManager. Most builders follow the same shape. They return early
 * on a null item and put a constant first pair into the map. They add the ad's identifiers, with a
 * video id taking the place of the material uuid when a video exists. They report -1 as the render
 * type when ADMarkInfo is missing, then hand the map to one of the two reportEvent paths.
 */
public class ReportUtil {
    /**
     * Builds the params for the show report and sends it
     */
    public static void dynamicReportAdShow(ADItemData adItemData, String traceId, String source, String uuid, int renderType, String screenShotUrl) {
        if (adItemData == null) {
            return;
        }

        // The exposure time is stamped before anything else because reportAdClosed and
        // reportAdSkip compute the shown duration as now minus getAdExposureTime(). If this stamp
        // were moved after a step that can throw, a failed show report would leave the old
        // exposure time in place, and later close durations would be measured from that older
        // value.
        adItemData.setAdExposureTime(System.currentTimeMillis());

        Map<String, String> extraParams = new HashMap<>();

        // The first entry pairs two constant strings and is fixed for this report; each builder in
        // the class starts its map with such a pair of its own.
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 164), StringDecryptor.decrypt(new byte[]{}, 71));
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 48), source);
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 252), adItemData.getAdId());
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 147), adItemData.getToken());
        // renderType is turned into text by concatenation with an empty string. For example, 2
        // becomes "2".
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 140), "" + renderType);

        // A video ad sends its video id plus a constant flag of 1. Only when there is no video
        // does the material uuid go in. An ad with neither a video nor material sends no creative
        // id at all, and nothing fails.
        if (adItemData.getVideo() != null) {
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 243), adItemData.getVideo().getVideoId());
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 234), String.valueOf(1));
        } else {
            if (adItemData.getAdMaterial() != null) {
                extraParams.put(StringDecryptor.decrypt(new byte[]{}, 30), adItemData.getAdMaterial().getUuid());
            }
        }

        // The uuid argument is stored under its own key. It is independent of the material uuid
        // added just above, so both can appear in the same report.
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 79), uuid);

        // A missing ADMarkInfo reports -1 instead of throwing. The same -1 fallback is used by
        // most builders in this class, so a receiver sees -1 whenever the item carried no mark
        // info.
        int showRenderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 17), String.valueOf(showRenderType));

        // getDspId() is numeric and is turned into text with String.valueOf, so a DSP id of 0 is
        // sent as "0", not left out.
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 125), String.valueOf(adItemData.getDspId()));

        // The material type is added only for ad type 9. Every other ad type leaves the key out
        // entirely rather than sending a default.
        if (adItemData.getAdType() == 9) {
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 24), String.valueOf(adItemData.getMaterialType()));
        }

        // The screenshot URL is Base64 encoded with NO_WRAP so that the value has no line breaks
        // inside the query built from the map. getBytes() uses the platform default charset, which
        // is UTF-8 on Android. A null or empty URL is skipped.
        if (!TextUtils.isEmpty(screenShotUrl)) {
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 68), Base64.encodeToString(screenShotUrl.getBytes(), Base64.NO_WRAP));
        }

        // For ad type 9 that has style data, exactly one of two constant key/value pairs is added,
        // chosen by isDirectionMatch(). When the item has no style data, neither pair is sent.
        if (adItemData.getAdType() == 9) {
            StyleData styleData = adItemData.getStyleData();
            if (styleData != null) {
                if (styleData.isDirectionMatch()) {
                    extraParams.put(StringDecryptor.decrypt(new byte[]{}, 63), StringDecryptor.decrypt(new byte[]{}, 25));
                } else {
                    extraParams.put(StringDecryptor.decrypt(new byte[]{}, 236), StringDecryptor.decrypt(new byte[]{}, 23));
                }
            }
        }
        // This is the time in milliseconds since the item's ready time. With a ready time of 1000
        // and a current time of 1500, the value is "500".
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 47), String.valueOf(System.currentTimeMillis() - adItemData.getAdReadyTime()));

        // This is the time in milliseconds since the request was created, taken from the front of
        // the request id by splitReqTime. With a leading value of 1000 and a current time of 1800,
        // the value is "800". When the id has no numeric leading part, splitReqTime returns -1 and
        // the value becomes the current time plus one.
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 236),
                String.valueOf(System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())));
        // The map is handed to ADECommerceMarkUtils.putReportECommercel before sending, so
        // anything it puts into the map becomes part of this report. Moving this call after
        // reportEvent would drop those entries, because the URL is built from the map inside
        // reportEvent.
        ADECommerceMarkUtils.putReportECommercel(adItemData, extraParams);


        // This goes through the shared five-argument reportEvent with no result details. The row
        // is stored before it is sent.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), traceId, null, extraParams);
    }

    /**
     * Maps the ad config's spRenderType to a compatible type: 0 gives 1, 1 gives 2 and 2 gives 3.
     * Any other value, a null item or a null AdConfig gives 1. For example, spRenderType 2 yields
     * 3, and spRenderType 7 yields 1. Used by the request-success report for two report types, by
     * the full click report when the interface version is 0 on ad type 2, and by the AdParams show
     * report.
     */
    public static int getCompatibleType(ADItemData adItemData) {
        if (adItemData == null) {
            return 1;
        }
        int type = 1;
        AdConfig adConfig = adItemData.getAdConfig();
        if (adConfig != null) {
            int spRenderType = adConfig.getSpRenderType();
            // An unmatched spRenderType falls through to the default branch and keeps the initial
            // 1, so the method never returns a value outside 1 to 3.
            switch (spRenderType) {
                case 0:
                    type = 1;
                    break;
                case 1:
                    type = 2;
                    break;
                case 2:
                    type = 3;
                    break;
                default:
                    break;
            }
        }
        return type;
    }

    /**
     * Collects the e-commerce information for one ad into a two-element array. The first element
     * is a string of every non-null ECommerce target type, each followed by a constant separator.
     * The second is the type of the first non-null ECommerce met. Returns null when the item, its
     * config or its map is null, or when nothing was appended. The values come from a HashMap, so
     * the order of the target types follows HashMap iteration and is not guaranteed to match
     * insertion or key order.
     */
    private static String[] getECommercel(ADItemData adItemData) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder type = new StringBuilder();
        String[] temp = null;
        if (adItemData != null) {
            AdConfig adConfig = adItemData.getAdConfig();
            if (adConfig != null) {
                HashMap<Integer, ECommerce> maps = adConfig.getECommerceList();
                if (maps != null) {
                    // Null values in the map are skipped. They neither add a target type nor take
                    // the place of the first type.
                    for (ECommerce eCommerce : maps.values()) {
                        if (eCommerce == null) {
                            continue;
                        }
                        stringBuilder.append(eCommerce.getTargetType()).append(StringDeobfuscator.decrypt(new byte[]{}, 241));
                        // Only the first non-null entry's type is kept. Later entries add their
                        // target type to the list but never change this value.
                        if (type.length() == 0) {
                            type.append(eCommerce.getType());
                        }
                    }

                    // deleteCharAt removes exactly one character, the last one in the builder. The
                    // check protects against calling it on an empty builder, which would throw
                    // StringIndexOutOfBoundsException at index -1.
                    if (stringBuilder.length() != 0) {
                        // drop the trailing separator
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                }
            }
        }

        // An empty builder leaves temp null. The batch request reports test for null before
        // reading either element, so they add no e-commerce entries in that case.
        if (stringBuilder.length() != 0) {
            temp = new String[]{stringBuilder.toString(), type.toString()};
        }
        return temp;
    }

    /**
     * Compares the report type against five constant strings and returns PositionHelper.getTimeout
     * for the matching slot: 4, 3, 2, 5 or 9 in the order tested. A null type or any other type
     * returns -1. The comparison uses String.equals, so it is exact and case-sensitive. Callers
     * pass a report type, an ad source, a position id or an app token here, depending on the
     * method, and send the result as text.
     */
    public static long getTimeoutByReportType(String reportType) {
        long timeout = -1;
        // Returns -1 on null before any equals call. The constants are on the receiving side of
        // reportType.equals, so a null reportType would otherwise throw.
        if (reportType == null) {
            return timeout;
        }
        if (reportType.equals(StringDecryptor.decrypt(new byte[]{}, 31))) {
            timeout = PositionHelper.getTimeout(4);
        } else if (reportType.equals(StringDecryptor.decrypt(new byte[]{}, 139))) {
            timeout = PositionHelper.getTimeout(3);
        } else if (reportType.equals(StringDeobfuscator.decrypt(new byte[]{}, 235))) {
            timeout = PositionHelper.getTimeout(2);
        } else if (reportType.equals(StringDeobfuscator.decrypt(new byte[]{}, 3))) {
            timeout = PositionHelper.getTimeout(5);
        } else if (reportType.equals(StringDeobfuscator.decrypt(new byte[]{}, 81))) {
            timeout = PositionHelper.getTimeout(9);
        }
        return timeout;
    }

    /**
     * Reports that an item's material has expired. It sends the constant pair, the caller's
     * source, the ad id, the token, and the video id or else the material uuid. poi becomes the
     * source-append. A null item sends nothing. No render type or timing is included.
     */
    public static void materialExpired(ADItemData adItemData, String source, String poi) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 23), StringDecryptor.decrypt(new byte[]{}, 247));
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 5), source);
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 129), adItemData.getAdId());
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 65), adItemData.getToken());

        // The video id takes priority. The material uuid is used only when the item has no video,
        // and neither is sent when both are missing.
        if (adItemData.getVideo() != null) {
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 164), adItemData.getVideo().getVideoId());
        } else {
            if (adItemData.getAdMaterial() != null) {
                extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 210), adItemData.getAdMaterial().getUuid());
            }
        }
        // This is sent through the shared reportEvent with poi as the source-append and no result
        // details.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), poi, null, extraParams);
    }

    /**
     * Click report for an ad with optional touch data. Without an Analysis, the coordinates, area,
     * click flags, interface version and ad type are left out, and the source-append stays an
     * empty string. With one, analysis.sourceAppend becomes the report's source-append.
     */
    public static void reportAdClick(ADItemData adItemData, Analysis analysis) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 3), StringDeobfuscator.decrypt(new byte[]{}, 68));
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 45), adItemData.getAdId());
        if (adItemData.getVideo() != null) {
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 35), adItemData.getVideo().getVideoId());
        } else {
            if (adItemData.getAdMaterial() != null) {
                extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 8), adItemData.getAdMaterial().getUuid());
            }
        }
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 209), adItemData.getToken());

        // Render type falls back to -1 when the item has no ADMarkInfo.
        int clickRenderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 201), String.valueOf(clickRenderType));

        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 93), String.valueOf(adItemData.getDspId()));
        String eventId = "";
        // Every touch value comes from the Analysis fields as they are. rawX and rawY are screen
        // coordinates, and x and y are converted with String.valueOf, so a value of 0 is sent as
        // "0".
        if (analysis != null) {
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 98), String.valueOf(analysis.rawX));
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 95), String.valueOf(analysis.rawY));
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 30), String.valueOf(analysis.x));
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 28), String.valueOf(analysis.y));
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 19), String.valueOf(analysis.area));
            // A button click reports 2 and any other click reports 1.
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 13), analysis.isBtnClick ? String.valueOf(2) : String.valueOf(1));
            // interfaceVersion is turned into text by concatenation with an empty string.
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 135), "" + analysis.interfaceVersion);
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 253), String.valueOf(analysis.clickResponse));
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 217), analysis.adType);
            // The Analysis's sourceAppend replaces the empty default and is later passed to
            // reportEvent as the source-append, not put in the map.
            eventId = analysis.sourceAppend;
        }
        // The app info's encrypted parameter is forwarded as it is. An item without app info adds
        // no entry.
        if (adItemData.getNormalAppInfo() != null) {
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 78), adItemData.getNormalAppInfo().getEncryptParam());
        }

        // The media source constant is always sent and does not depend on the item.
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 42), "" + ParserField.MediaSource.VIVO);
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 34), String.valueOf(adItemData.getRenderStyle()));
        // Ad type 2 also reports whether the new active button protocol is on (2) or off (1). The
        // button URL is added, Base64 encoded with NO_WRAP, only when the protocol is on and the
        // button exists and is usable.
        if (adItemData.getAdType() == 2) {
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 10),
                    adItemData.isNewActiveButton() ? String.valueOf(2) : String.valueOf(1));
            if (adItemData.isNewActiveButton()) {
                ActiveButton activeButton = adItemData.getActiveButton();
                if (activeButton != null && activeButton.isUsable()) {
                    extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 254),
                            Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
                }
            }
        }

        // The download status comes from AdDownloadManager for the ad's package. An empty or null
        // package name skips the lookup, so no download status is sent for ads without an app
        // package.
        if (adItemData.getNormalAppInfo() != null) {
            String pkg = adItemData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(pkg)) {
                extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 245), String.valueOf(
                        AdDownloadManager.from().getDownloadStatus(pkg)
                ));
            }
        }

        // The button style defaults to 1. A btnAnim of 1 or 2 is shifted up by one. So btnAnim 2
        // reports 3, while 0, 3 or a missing config or button style all report 1.
        int buttonStyle = 1;

        if (adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
            int btnAnim = adItemData.getAdConfig().getButtonStyle().getBtnAnim();
            if (btnAnim == 1 || btnAnim == 2) {
                buttonStyle = 1 + btnAnim;
            }
        }

        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 22), String.valueOf(buttonStyle));

        // This is the elapsed time since the request, read from the request id. A request id
        // without a numeric leading part makes splitReqTime return -1, so the value becomes the
        // current time plus one.
        long delay = System.currentTimeMillis() - splitReqTime(adItemData.getRequestID());
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 94),
                String.valueOf(delay));

        // The e-commerce entries are added last, just before sending. Any key they share with an
        // earlier entry replaces it.
        ADECommerceMarkUtils.putReportECommercel(adItemData, extraParams);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), eventId, null, extraParams);
    }

    /**
     * Close report for an item. poi is stored under a map key and source becomes the
     * source-append. For video ads, a percent of 1 adds closeTime with one constant marker, and
     * any other percent adds a different marker. Percent and the video id are always added for
     * video ads. Non-video ads add the material uuid instead. closeCode, the DSP id, the shown
     * duration and the elapsed request time are always sent.
     */
    public static void reportAdClosed(ADItemData adItemData, int percent, int closeTime, int closeCode, String poi, String source) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 43), StringDeobfuscator.decrypt(new byte[]{}, 238));
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 84), poi);
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 143), adItemData.getAdId());
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 22), adItemData.getToken());
        // Render type falls back to -1 when the item has no ADMarkInfo.
        int closeRenderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 152), String.valueOf(closeRenderType));
        if (adItemData.getVideo() != null) {
            // percent decides between two constant markers. closeTime is sent only together with
            // the marker for percent 1.
            if (percent == 1) {
                extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 240), String.valueOf(closeTime));
                extraParams.put(StringDecryptor.decrypt(new byte[]{}, 233), StringDecryptor.decrypt(new byte[]{}, 60));
            } else {
                extraParams.put(StringDecryptor.decrypt(new byte[]{}, 219), StringDecryptor.decrypt(new byte[]{}, 24));
            }
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 102), String.valueOf(percent));
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 84), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 117), adItemData.getAdMaterial().getUuid());
        }
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 74), String.valueOf(adItemData.getDspId()));
        // closeCode is sent as text whatever its value. There is no sentinel that leaves it out.
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 195), String.valueOf(closeCode));

        // The shown duration is the current time minus the exposure time that a show report
        // stamped on this item. With an exposure time of 2000 and a current time of 7000, the
        // value is "5000". A close reported before any show on the same item measures from
        // whatever exposure time the item already held.
        long showDuration = System.currentTimeMillis() - adItemData.getAdExposureTime();
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 50), String.valueOf(showDuration));

        // This is the elapsed time since the request, read by splitReqTime from the request id.
        long delay = System.currentTimeMillis() - splitReqTime(adItemData.getRequestID());
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 200),
                String.valueOf(delay));
        new ReportData(ReportData.buildUrl(StringDeobfuscator.decrypt(new byte[]{}, 101), extraParams),
                StringDeobfuscator.decrypt(new byte[]{}, 92));
        // This goes out through the shared reportEvent with source as the source-append.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), source, null, extraParams);
    }


     /**
      * Deep-link result report. All the work, including the null check on item, runs inside a
      * Runnable given to WorkerThread.runOnWorkerThread. Every parameter is final because the
      * anonymous Runnable reads them. adType goes into the map and sourceAppend becomes the
      * source-append.
      */
     public static void reportAdDeepLink(final ADItemData item, final int status, final int erroCode,
                                             final String failReason, final String sourceAppend, final int scene,
                                             final int dfrom, final String adType) {
         WorkerThread.runOnWorkerThread(new Runnable() {

            @Override
            public void run() {
                // The null check sits inside run(), so a null item still queues a Runnable, which
                // then returns without sending.
                if (item == null) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, 119), ByteStringDecoder.decode(new byte[]{}, 103));
                params.put(StringDecoder.decode(new byte[]{}, 35), adType);
                params.put(ByteStringDecoder.decode(new byte[]{}, 120), item.getAdId());
                params.put(ByteStringDecoder.decode(new byte[]{}, 227), item.getToken());
                // Render type falls back to -1 when the item has no ADMarkInfo.
                int renderType = (item.getADMarkInfo() == null) ? -1 : item.getADMarkInfo().getRenderType();
                params.put(StringDecoder.decode(new byte[]{}, 20), String.valueOf(renderType));
                // scene and dfrom are sent only for video ads. Material ads send their uuid and
                // neither of those values.
                if (item.getVideo() != null) {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 125), item.getVideo().getVideoId());
                    params.put(StringDecoder.decode(new byte[]{}, 227), String.valueOf(scene));
                    params.put(ByteStringDecoder.decode(new byte[]{}, 19), String.valueOf(dfrom));
                } else if (item.getAdMaterial() != null) {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 154), item.getAdMaterial().getUuid());
                }
                // The install status is looked up through PkgUtil only when
                // SystemUtils.isVivoPhone() returns false and the ad has app info with a non-empty
                // package name. It uses the context held by VivoAdHelper.
                if (!SystemUtils.isVivoPhone() && item.getNormalAppInfo() != null
                        && !TextUtils.isEmpty(item.getNormalAppInfo().getAppPackage())) {
                    params.put(StringDecoder.decode(new byte[]{}, 41), String
                            .valueOf(PkgUtil.getInstallStatus(VivoAdHelper.from().getContext(),
                                    item.getNormalAppInfo().getAppPackage())));
                }
                // The status code is always sent. The following block adds detail only for status
                // 1.
                params.put(ByteStringDecoder.decode(new byte[]{}, 58), String.valueOf(status));
                params.put(ByteStringDecoder.decode(new byte[]{}, 70), String.valueOf(item.getDspId()));
                Deeplink deeplink = item.getNormalDeeplink();
                // Status 1 adds the deep-link URL, the failure reason and the error code. The URL
                // is empty when the item has no deep link. Any other status sends the status
                // alone.
                if (status == 1) {
                    String url = deeplink != null ? deeplink.getUrl() : "";
                    params.put(StringDecoder.decode(new byte[]{}, 189), url);
                    params.put(ByteStringDecoder.decode(new byte[]{}, 136), failReason);
                    params.put(StringDecoder.decode(new byte[]{}, 150), String.valueOf(erroCode));
                }
                // This goes through the shared reportEvent with sourceAppend as the source-append.
                reportEvent(item.getRequestID(), item.getPositionId(), sourceAppend, null, params);
            }
        });
    }

    /**
     * Builds its own ReportData rather than using the five-argument reportEvent. The URL comes
     * from ReportData.buildUrl with its own base constant. Request id, source-append and position
     * id are set before the report is stored and sent. pr, originPr and downPosition are reported
     * only when the new active button protocol is on. They are turned into text by double
     * concatenation, so 0.5 becomes "0.5" and 1 becomes "1.0".
     */
    public static void reportAdOver(ADItemData item, String sourceAppend, double pr, double originPr, double downPosition) {
        if (item == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 121));
        // getAdReportType() is sent here as a map value, alongside token, ad id and DSP id.
        params.put(ByteStringDecoder.decode(new byte[]{}, 207), item.getAdReportType());
        params.put(ByteStringDecoder.decode(new byte[]{}, 163), item.getToken());
        params.put(ByteStringDecoder.decode(new byte[]{}, 130), item.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 220), String.valueOf(item.getDspId()));
        // The video id is preferred. The material uuid is used when there is no video, and neither
        // is sent when both are missing.
        if (item.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 170), item.getVideo().getVideoId());
        } else if (item.getAdMaterial() != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 239), item.getAdMaterial().getUuid());
        }
        params.put(StringDecoder.decode(new byte[]{}, 146), String.valueOf(item.getADMarkInfo().getRenderType()));
        params.put(StringDecoder.decode(new byte[]{}, 228), "" + ParserField.MediaSource.VIVO);
        // The flag is 2 when the new active button protocol is on and 1 otherwise.
        int isNewActiveButton = item.isNewActiveButton() ? 2 : 1;
        params.put(StringDecoder.decode(new byte[]{}, 176), String.valueOf(isNewActiveButton));
        // Only the new protocol adds the button URL and the three position and price values. With
        // the old protocol, none of the three doubles is sent.
        if (item.isNewActiveButton()) {
            ActiveButton activeButton = item.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                params.put(ByteStringDecoder.decode(new byte[]{}, 116),
                        Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
            }
            params.put(StringDecoder.decode(new byte[]{}, 161), "" + downPosition);
            params.put(StringDecoder.decode(new byte[]{}, 126), "" + pr);
            params.put(StringDecoder.decode(new byte[]{}, 80), "" + originPr);
        }
        // The URL base here is a constant of this method, not the shared base used by the
        // five-argument reportEvent.
        String url = ReportData.buildUrl(ByteStringDecoder.decode(new byte[]{}, 249), params);
        ReportData data = new ReportData(url, StringDecoder.decode(new byte[]{}, 145));
        data.setReqID(item.getRequestID());
        data.setSourceAppend(sourceAppend);
        data.setPosID(item.getPositionId());
        // The row is stored before it is sent, in the same order that reportEvent(ReportData)
        // uses.
        DBManager.getInstance().insertReportData(data);
        ReportManager.getInstance().sendRequest(data);
    }

    /**
     * Request report built inside a Runnable passed to WorkerThread.runExecute. All arguments are
     * final so the Runnable can read them. floorPrice and orientation of -1 mean no value and are
     * left out. adSdk goes under one of two keys depending on isBidding. The privacy default
     * config from PrivacyHelper is included. requestId and positionId become the ReportData's ids.
     */
    public static void reportAdRequest(final String adReportType, final String requestID, final String positionId,
                                       final String sourceAppend, final int orientation, final int materialType,
                                       final int reqType, final int interfaceVersion, final int renderType,
                                       final int renderStyle, final int floorPrice, final int adSdk,
                                       final boolean isBidding) {
        WorkerThread.runExecute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 43));
                params.put(ByteStringDecoder.decode(new byte[]{}, 166), adReportType);
                params.put(ByteStringDecoder.decode(new byte[]{}, 87), "" + interfaceVersion);
                params.put(StringDecoder.decode(new byte[]{}, 252), String.valueOf(reqType));
                params.put(StringDecoder.decode(new byte[]{}, 138), String.valueOf(materialType));
                params.put(StringDecoder.decode(new byte[]{}, 219), String.valueOf(renderType));
                // The privacy default config is read at the moment the Runnable runs, not when
                // reportAdRequest is called.
                params.put(StringDecoder.decode(new byte[]{}, 246), String.valueOf(PrivacyHelper.from().getDefaultConfig()));
                // isBidding changes only the key that adSdk is stored under. The value is the same
                // in both branches.
                if (isBidding) {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 116), String.valueOf(adSdk));
                } else {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 75), String.valueOf(adSdk));
                }
                params.put(ByteStringDecoder.decode(new byte[]{}, 92), String.valueOf(renderStyle));
                // A floor price of -1 is left out. Any other value, including 0, is sent.
                if (floorPrice != -1) {
                    params.put(StringDecoder.decode(new byte[]{}, 251), String.valueOf(floorPrice));
                }
                // An orientation of -1 is left out. Any other value is sent as text.
                if (orientation != -1) {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 95), String.valueOf(orientation));
                }
                // This is the elapsed time since the request, taken from requestId by splitReqTime
                // and computed when the Runnable runs.
                params.put(StringDecoder.decode(new byte[]{}, 168), String.valueOf(System.currentTimeMillis() - splitReqTime(requestID)));
                reportEvent(requestID, positionId, sourceAppend, null, params);
            }
        });
    }

    /**
     * Failure report for a request. The ids, token, material ids, error code, request id and error
     * message come from the AdError. ecpm goes under one of two keys depending on isEcpmRequsted.
     * adTag is added only for two constant ad sources. The timeout is looked up with adSource as
     * the report type. positionId and sourceAppend are passed to reportEvent.
     */
    public static void reportAdRequestFailed(AdError adError, String positionId, String sourceAppend,
                                             String adSource, int adTag, int count, int realtimeRequest,
                                             int type, int ecpm, int adsCount, boolean isEcpmRequsted) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 174));
        params.put(ByteStringDecoder.decode(new byte[]{}, 115), adSource);
        params.put(StringDecoder.decode(new byte[]{}, 34), "" + realtimeRequest);
        // The constant 2 is sent under its own key, whatever the error.
        params.put(ByteStringDecoder.decode(new byte[]{}, 159), String.valueOf(2));
        params.put(StringDecoder.decode(new byte[]{}, 135), adError.getADID());
        params.put(StringDecoder.decode(new byte[]{}, 216), adError.getToken());
        params.put(ByteStringDecoder.decode(new byte[]{}, 136), adError.getMaterialsIDs());
        params.put(ByteStringDecoder.decode(new byte[]{}, 135), String.valueOf(count));
        params.put(ByteStringDecoder.decode(new byte[]{}, 54), "" + adError.getErrorCode());
        params.put(StringDecoder.decode(new byte[]{}, 142), String.valueOf(type));
        // isEcpmRequsted changes only the key that ecpm is stored under. The value is the same.
        if (isEcpmRequsted) {
            params.put(StringDecoder.decode(new byte[]{}, 19), String.valueOf(ecpm));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 181), String.valueOf(ecpm));
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 100), String.valueOf(adsCount));
        // The constants are on the receiving side of equals, so a null adSource simply fails both
        // tests and leaves adTag out.
        if (StringDecoder.decode(new byte[]{}, 15).equals(adSource)
                || ByteStringDecoder.decode(new byte[]{}, 155).equals(adSource)) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 209), String.valueOf(adTag));
        }
        // The elapsed time is read from the AdError's request id, which is also the request id
        // passed to reportEvent.
        params.put(ByteStringDecoder.decode(new byte[]{}, 177), String.valueOf(System.currentTimeMillis() - splitReqTime(adError.getRequestId())));
        // The timeout lookup uses adSource as the report type. An adSource that matches none of
        // the five constants reports -1.
        params.put(ByteStringDecoder.decode(new byte[]{}, 106),
                String.valueOf(getTimeoutByReportType(adSource)));
        // The ReportParam becomes a JSON object, which reportEvent attaches through
        // setResultDetails. Its code is the literal "-99" and its reason is the AdError's message.
        ReportParam err = new ReportParam();
        err.setSource(ByteStringDecoder.decode(new byte[]{}, 150));
        err.setCode("-99");
        err.setStatus(StringDecoder.decode(new byte[]{}, 98));
        err.setReason(adError.getErrorMsg());
        reportEvent(adError.getRequestId(), positionId, sourceAppend, err.toJsonObject(), params);
    }



    /**
     * 上报请求广告成功
     *
     * @param adItemDataList 广告数据
     * @param reportType     上报类型
     */
    public static void reportAdRequestSuccess(List<ADItemData> adItemDataList, String reportType, String errorCode, int errorStatus,
            int errorReason, int loadIndex, int loadCount, int loadTime, boolean isCache) {

        // Only the first ad in the list is reported. A null or empty list, or a null first
        // element, sends nothing.
        if (adItemDataList == null || adItemDataList.isEmpty()) {
            return;
        }

        ADItemData adItemData = adItemDataList.get(0);
        if (adItemData == null) {
            return;
        }

        // The material id falls back in three steps. It starts as the material uuid, or the ad id
        // when there is no material, and a video id replaces either. So an ad with material uuid
        // m1 and video v1 reports v1, an ad with material m1 and no video reports m1, and an ad
        // with neither reports its ad id.
        String adId = "", uuid = "", reqId = "", token = "";
        int dspId = 0;
        if (adItemData != null) {
            adId = adItemData.getAdId();
            AdMaterial adMaterial = adItemData.getAdMaterial();
            Video video = adItemData.getVideo();
            uuid = adMaterial != null ? adMaterial.getUuid() : adId;
            if (video != null) {
                uuid = video.getVideoId();
            }
            dspId = adItemData.getDspId();
            reqId = adItemData.getRequestID();
            token = adItemData.getToken();
        }
        // Logs the ad id through VADLog before the map is built.
        VADLog.d(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 221), stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 13) + adId);

        Map serviceParams = new HashMap();
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 66), stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 243));
        // loadIndex is turned into text by concatenation with an empty string.
        serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 168), "" + loadIndex);
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 131), reportType);
        serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 21), String.valueOf(1));
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 241), adId);
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 94), uuid);
        serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 229), token);
        serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 118), String.valueOf(errorReason));
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 45), String.valueOf(adItemData.getRenderStyle()));
        // isCache changes only the key that loadCount is stored under.
        if (isCache) {
            serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 82), String.valueOf(loadCount));
        } else {
            serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 190), String.valueOf(loadCount));
        }
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 110), String.valueOf(loadTime));

        // Ad type 4 adds 2 when the item has a video and 1 otherwise. Other ad types leave this
        // key out.
        if (adItemData.getAdType() == 4) {
            serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 64), String.valueOf(adItemData.getVideo() != null ? 2 : 1));
        }
        // 广告最终渲染样式，未下发时为 -1
        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 165), String.valueOf(renderType));
        // errorStatus and the compatible type from getCompatibleType are added only for two
        // constant report types. Each comparison has the constant as the receiver, so a null
        // reportType matches neither.
        if (stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 134).equals(reportType) || stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 236).equals(reportType)) {
            serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 20), String.valueOf(errorStatus));
            int compatible = getCompatibleType(adItemData);
            serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 219), String.valueOf(compatible));
        }

        if (adItemData != null) {
            serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 173), String.valueOf(dspId));
        }

        // The material type is added only for ad type 9.
        if (9 == adItemData.getAdType()) {
            serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 24), String.valueOf(adItemData.getMaterialType()));
        }
        // Unlike the show and click builders, this adds the button URL whenever the active button
        // is usable. It does not check isNewActiveButton() first.
        ActiveButton btn = adItemData.getActiveButton();
        if (btn != null && btn.isUsable()) {
            serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 198), Base64.encodeToString(btn.getUrl().getBytes(), Base64.NO_WRAP));
        }

        // The button style defaults to 1, and a btnAnim of 1 or 2 reports btnAnim plus one. For
        // example, btnAnim 1 gives 2 and btnAnim 5 gives 1.
        int style = 1;
        if (adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
            int anim = adItemData.getAdConfig().getButtonStyle().getBtnAnim();
            style = (anim == 1 || anim == 2) ? anim + 1 : 1;
        }
        serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 118), String.valueOf(style));

        // The elapsed time is taken from the first ad's request id. The timeout is looked up with
        // reportType.
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 31), String.valueOf(System.currentTimeMillis() - splitReqTime(reqId)));
        serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 119), String.valueOf(getTimeoutByReportType(reportType)));

        //上报电商标
        ADECommerceMarkUtils.putReportECommercel(adItemData, serviceParams);

        // The result details have a constant source, code -99, status 1 and an empty reason. The
        // errorCode argument is passed to reportEvent as the source-append, not as a map value.
        ReportParam reportParam = new ReportParam();
        reportParam.setSource(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 149));
        reportParam.setCode(String.valueOf(-99));//响应码
        reportParam.setStatus(String.valueOf(1));
        reportParam.setReason("");

        reportEvent(reqId, adItemData.getPositionId(), errorCode, reportParam.toJsonObject(), serviceParams);

    }

    /**
     * 上报广告展示
     */
    public static void reportAdShow(ADItemData adItemData,
            int showType, int position, int change, int muted, String reason, String sourceAppend, int hasInternet) {

        // Show report carrying display context: showType, position, change, muted and hasInternet.
        // reason is a map value. sourceAppend and the bidding price go on the ReportData, which is
        // why this method builds the ReportData itself and sends it through
        // reportEvent(ReportData).
        if (adItemData == null) {
            return;
        }

        // The exposure time is stamped before the map is built, so later close and skip reports
        // measure their durations from this show.
        adItemData.setAdExposureTime(System.currentTimeMillis());

        Map serviceParams = new HashMap<>();

        serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 95), stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 176));
        serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 54), reason);
        serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 167), adItemData.getAdId());
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 190), adItemData.getToken());
        // Video ads send the video id and a constant flag of 1. Material ads send the uuid. Ads
        // with neither send no creative id.
        if (adItemData.getVideo() != null) {
            serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 86), adItemData.getVideo().getVideoId());
            serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 147), String.valueOf(1));
        } else if (adItemData.getAdMaterial() != null) {
            serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 39), adItemData.getAdMaterial().getUuid());
        }
        serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 61), String.valueOf(adItemData.getDspId()));
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 114), String.valueOf(showType));
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 77), String.valueOf(position));
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 148), String.valueOf(change));
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 143), String.valueOf(muted));
        // hasInternet is sent as text by concatenation, whatever the value.
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 96), "" + hasInternet);
        serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 91), "" + ParserField.MediaSource.VIVO);

        // The button URL is added only when the new protocol is on and the button is usable. It is
        // Base64 encoded with NO_WRAP.
        if (adItemData.isNewActiveButton()) {
            ActiveButton btn = adItemData.getActiveButton();
            if (btn != null && btn.isUsable()) {
                serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 254), Base64.encodeToString(btn.getUrl().getBytes(), Base64.NO_WRAP));
            }
        }

        // The button style defaults to 1, and a btnAnim of 1 or 2 becomes btnAnim plus one.
        int style = 1;
        if (adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
            int anim = adItemData.getAdConfig().getButtonStyle().getBtnAnim();
            style = (anim == 1 || anim == 2) ? anim + 1 : 1;
        }
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 157), String.valueOf(style));
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 108), String.valueOf(adItemData.getRenderStyle()));
        // Render type falls back to -1 when the item has no ADMarkInfo.
        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 130), String.valueOf(renderType));

        // The style id, template id and direction are reported only when style data exists, loaded
        // successfully and matched the direction. Any other state leaves all three out.
        StyleData styleData = adItemData.getStyleData();
        if (styleData != null && styleData.isLoadSuccess() && styleData.isDirectionMatch()) {
            serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 53), styleData.getStyleId());
            serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 71), styleData.getTemplateId());
            serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 197), "" + styleData.getStyleDirection());
        }

        // One timestamp serves both deltas, so the request and ready durations are measured
        // against the same instant. With a request time of 1000, a ready time of 1400 and now
        // 2000, they are 1000 and 600.
        long now = System.currentTimeMillis();
        serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 212), String.valueOf(now - splitReqTime(adItemData.getRequestID())));
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 61), String.valueOf(now - adItemData.getAdReadyTime()));
        //上报电商标
        ADECommerceMarkUtils.putReportECommercel(adItemData, serviceParams);

        // The URL is built with this method's own base constant, and the map is complete at this
        // point. Entries added to the map after this line would not reach the URL.
        ReportData reportData = new ReportData(ReportData.buildUrl(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 203), serviceParams), stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 11));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        // The bidding price travels on the ReportData rather than in the map.
        reportData.setBiddingPrice(adItemData.getBiddingPrice());
        reportEvent(reportData);

    }

    /**
     * Forwards to the five-argument form with a null duration list, so no duration total or count
     * is sent. The arguments are passed positionally: adType fills errorCode, reason fills appId,
     * which becomes the source-append, and errorMsg fills reason.
     */
    public static void reportAdShowFailed(ADItemData adItemData, int adType, String reason, String errorMsg) {
        reportAdShowFailed(adItemData, adType, reason, errorMsg, null);
    }

    /**
     * Skip report. The shown duration uses the exposure time set by an earlier show report. reason
     * becomes the source-append. errCode is added through String.valueOf, so a null errCode is
     * sent as the text "null". No position id is set on the ReportData.
     */
    public static void reportAdSkip(ADItemData adItemData, long status, int code, String errCode, String reason) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> serviceParams = new HashMap();
        serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 206), stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 142));
        serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 155), String.valueOf(errCode));
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 225), adItemData.getAdId());
        // Only the material uuid is considered here. A video id is never sent by this report.
        if (adItemData.getAdMaterial() != null) {
            serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 9), adItemData.getAdMaterial().getUuid());
        }

        // getLoadTimestamp() is sent as a raw value, not as a delta.
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 245), String.valueOf(adItemData.getLoadTimestamp()));
        serviceParams.put(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 9), String.valueOf(status));
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 240), String.valueOf(adItemData.getDspId()));
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 254), adItemData.getToken());
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 186), String.valueOf(code));

        // The shown duration is now minus the exposure time. An exposure time of 3000 and a
        // current time of 4500 give "1500".
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 39), String.valueOf(System.currentTimeMillis() - adItemData.getAdExposureTime()));
        serviceParams.put(stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 11), String.valueOf(System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())));

        ReportData reportData = new ReportData(ReportData.buildUrl(stringcipher.runtime.support.codec.impl.StringDecoder.decode(new byte[]{}, 146), serviceParams), stringcipher.runtime.support.codec.impl.ByteStringDecoder.decode(new byte[]{}, 234));
        reportData.setReqID(adItemData.getRequestID());
        reportData.setSourceAppend(reason);
        reportEvent(reportData);
    }

    /**
     * Forwards to ThirdReportUtil with -999 for all eight coordinate and size arguments and a null
     * trigger action. eventValue takes the slot after them.
     */
    public static void reportAdThirdPartyEvent(ADItemData itemData, Constants.AdEventType eventType, String eventValue) {
        ThirdReportUtil.reportAdThirdPartyEvent(itemData, eventType, -999, -999, -999, -999, -999, -999, -999, -999, eventValue, null);
    }


    /**
     * Report for returning to the app home. type becomes the source-append. deeplinkState is 1
     * only when the deep link exists and its status is 1, and 0 otherwise. The url and errorMsg
     * arguments are sent as map values.
     */
    public static void reportAppHome(ADItemData data, String type, String url, String errorMsg, String appendSource) {
        if(data == null){
            return;
        }
        Deeplink deeplink = data.getNormalDeeplink();
        int deeplinkState = 0;
        if(deeplink != null && 1 == deeplink.getStatus()){//唤端成功
            deeplinkState = 1;
        }
        // The material uuid is read first and then replaced by the video id when a video exists.
        // An ad with both sends only the video id.
        AdMaterial adMaterial = data.getAdMaterial();
        Video video = data.getVideo();
        String constraint = ""; //视频倾向用videoId，物料倾向用uuid
        if(adMaterial != null){
            constraint = adMaterial.getUuid();
        }
        if(video != null){
            //视频模式优先上报视频id
            constraint = video.getVideoId();
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptorAlt.decode(new byte[]{}, 251), StringDecryptorAlt.decode(new byte[]{}, 15));
        params.put(StringDecryptorAlt.decode(new byte[]{}, 188), data.getAdReportType());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 250), url);
        params.put(StringDecryptorAlt.decode(new byte[]{}, 120), data.getToken());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 88), data.getAdId());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 201), constraint);
        // getAdStyle() is turned into text by concatenation with an empty string.
        params.put(StringDecryptorAlt.decode(new byte[]{}, 159), data.getAdStyle()+"");
        params.put((protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 91)), deeplinkState+"");
        params.put((protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 76)), errorMsg);
        params.put(StringDecryptorAlt.decode(new byte[]{}, 197), appendSource);
        // This goes through the shared reportEvent with type as the source-append.
        reportEvent(data.getRequestID(),data.getPositionId(), type, null, params);
    }

    /**
     * Reports the installed package list. Nothing happens when SystemUtils.isVivoPhone() is true,
     * or when PkgUtil reports that the interval has not passed or that the app list may not be
     * used. Otherwise the time is saved and the list is gathered and sent inside a Runnable on
     * WorkerThread.runOnWorkerThread.
     */
    public static void reportApplist(){
        if (SystemUtils.isVivoPhone()){
            return;
        }
        // Both PkgUtil checks must pass. Failing either one returns before the time is saved, so a
        // refused call does not move the stored time.
        if(!PkgUtil.isTimeout() || !PkgUtil.isCanUseAppList()){
            return;
        }
        // The time is saved before the Runnable is queued, so it is recorded even when the
        // Runnable later finds no context and sends nothing.
        PkgUtil.saveAppListTime(System.currentTimeMillis());
        WorkerThread.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                // Returns without sending when VivoAdHelper has no context, because
                // PkgUtil.getPkgs needs one to read the packages.
                if(VivoAdHelper.from().getContext() == null){
                    return;
                }

                Map<String, String> map = new HashMap<>();
                map.put(StringDecryptorAlt.decode(new byte[]{}, 124), protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 68));
                map.put(StringDecryptorAlt.decode(new byte[]{}, 168), PkgUtil.getPkgs(VivoAdHelper.from().getContext()));
                // No request, position or source id: reportEvent receives null for all three and
                // no result details.
                reportEvent(null, null, null, null, map);
            }
        });
    }


    /**
     * Bid result report. Nothing is sent for a null item or an item without a notice URL. A
     * bidResult of 1 takes the win branch and any other value the loss branch. appendSource
     * becomes the source-append.
     */
    public static void reportBidResult(ADItemData data, int bidResult, int noticeFailPrice, int bidRank, String appendSource) {
        if(data == null){
            return;
        }
       // An item without a notice URL sends nothing, even though the URL itself is not part of
       // this map. Only reportBidResultForServer uses it.
       if(TextUtils.isEmpty(data.getNoticeUrl())){
           return;
       }
        Map<String, String> params = new HashMap<>();
        params.put((protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 54)), (protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 237)));
        params.put((protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 73)), data.getAdReportType());
        params.put((StringDecryptorAlt.decode(new byte[]{}, 189)), data.getToken());
        params.put((StringDecryptorAlt.decode(new byte[]{}, 204)), data.getAdId());
        params.put((StringDecryptorAlt.decode(new byte[]{}, 115)), String.valueOf(data.getDspId()));
        // The deal id is added only when it is non-empty.
        if(!TextUtils.isEmpty(data.getDealId())) {
            params.put((protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 238)), String.valueOf(data.getDealId()));
        }
        // Render type falls back to -1 when the item has no ADMarkInfo.
        int render = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        params.put((protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 245)), String.valueOf(render));
        if (data.getVideo() != null) {
            params.put((protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 153)), data.getVideo().getVideoId());
        } else if (data.getAdMaterial() != null) {
            params.put((protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 30)), data.getAdMaterial().getUuid());
        }
        // Win branch. It sends a constant pair, then bid mode 2 sends the caller's noticeFailPrice
        // while other bid modes send the item's own price.
        if (bidResult == 1) {
            params.put(StringDecryptorAlt.decode(new byte[]{}, 93), StringDecryptorAlt.decode(new byte[]{}, 147));
            if(data.getBidMode() == 2){
                params.put(protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 63), String.valueOf(noticeFailPrice));
            }else {
                params.put(StringDecryptorAlt.decode(new byte[]{}, 242), String.valueOf(data.getPrice()));
            }
            // In bid mode 2, a notice price that is not positive or that exceeds the item's own
            // price adds the code 10001. With an item price of 100, a notice price of 0 or 150
            // adds it, and 80 does not.
            if(data.getBidMode() == 2 && (noticeFailPrice <= 0 || noticeFailPrice > data.getPrice())){
                params.put(StringDecryptorAlt.decode(new byte[]{}, 185), String.valueOf(10001));
            }
        } else {
            // Loss branch. It sends a different constant pair, the clamped rank and the notice
            // price.
            params.put(protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 150), protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 52));
            // A rank outside 1 to 3 is replaced by 10001. So rank 2 stays 2, while rank 0 or 4
            // becomes 10001.
            params.put(StringDecryptorAlt.decode(new byte[]{}, 175), String.valueOf((bidRank < 1 || bidRank > 3) ? 10001 : bidRank));
            params.put(StringDecryptorAlt.decode(new byte[]{}, 26), String.valueOf(noticeFailPrice));
        }
        // The item's own price is always sent, for both outcomes.
        params.put((StringDecryptorAlt.decode(new byte[]{}, 28)), String.valueOf(data.getPrice()));
        //附加选填参数
        reportEvent(data.getRequestID(), data.getPositionId(), appendSource, null, params);
    }

    /**
     * Sends the item's notice URL itself after substituting values into it, instead of building a
     * map. The same bid-mode 2 price check and the same rank clamp as reportBidResult decide what
     * is written. Nothing is sent for a null item or an empty notice URL.
     */
    public static void reportBidResultForServer(ADItemData data, int bidResult, int noticeFailPrice, int bidRank, String appendSource){
        if(data == null){
            return;
        }
        if(TextUtils.isEmpty(data.getNoticeUrl())){
            return;
        }
        //增加竞价结果的上报
        String newUrl = data.getNoticeUrl();
        // Win branch. Only bid mode 2 with a notice price that is not positive or above the item's
        // price writes the code 10001 into the URL.
        if(bidResult == 1){
            if(data.getBidMode() == 2 && (noticeFailPrice <= 0 || noticeFailPrice > data.getPrice())){

                // The replacement runs only when the URL contains one constant. replace then swaps
                // every occurrence of a second constant for the URL-encoded code 10001.
                if(newUrl.contains(protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 17))){
                    newUrl = newUrl.replace(StringDecryptorAlt.decode(new byte[]{}, 193), HttpUtils.paramsEncode(String.valueOf(10001)));
                }
            }
        }else {
            // Loss branch. The rank is clamped to 10001 outside 1 to 3, exactly as in
            // reportBidResult, and written only when the URL contains the tested constant.
            if(newUrl.contains(protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 86))){
                int rank = bidRank < 1 || bidRank > 3 ? 10001 : bidRank;
                newUrl = newUrl.replace(StringDecryptorAlt.decode(new byte[]{}, 227), HttpUtils.paramsEncode(String.valueOf(rank)));
            }
        }
        // The notice price substitution runs for both outcomes. Its value is passed through
        // HttpUtils.paramsEncode first.
        if(newUrl.contains(protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 63))){
            newUrl = newUrl.replace(protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 14), HttpUtils.paramsEncode(String.valueOf(noticeFailPrice)));
        }
        // Level 1, the third-party flag and report type SHOW are set on this ReportData. No
        // request id or position id is set, and no map is involved.
        ReportData reportData = new ReportData(newUrl, protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 153));
        reportData.setLevel(1);
        reportData.setIsThirdReport(1);//是三方上报
        reportData.setSourceAppend(appendSource);
        reportData.setReportType(Constants.AdEventType.SHOW);
        reportEvent(reportData);
    }


    //下载完成
    public static void reportCompleteDownload(ADItemData data, int errorCode, int downloadPage, String appendSource) {
        // Download completion report. The material id prefers the video id, then the material
        // uuid, then an empty string. The package name is sent only when it is non-empty, and the
        // app id whenever app info exists.
        if (data == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptorAlt.decode(new byte[]{}, 23), StringDecryptorAlt.decode(new byte[]{}, 251));
        params.put(StringDecryptorAlt.decode(new byte[]{}, 179), data.getAdReportType());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 180), data.getToken());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 12), data.getAdId());
        // The DSP id is turned into text with String.valueOf, so 0 is sent as "0".
        params.put(protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 179), String.valueOf(data.getDspId()));
        AdMaterial adMaterial = data.getAdMaterial();
        Video video = data.getVideo();
        String uuid = "";
        if (video != null) {
            //视频模式优先上报视频uuid
            uuid = video.getVideoId();
        } else {
            //倾向上报素材uuid
            if(adMaterial != null){
                uuid = adMaterial.getUuid();
            }
        }
        params.put((protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 133)), uuid);
        // The app id is sent whenever app info exists, even when its package name is empty.
        AppAdInfo appAdInfo = data.getNormalAppInfo();
        if (appAdInfo != null) {
            if(!TextUtils.isEmpty(appAdInfo.getAppPackage())) {
                params.put(StringDecryptorAlt.decode(new byte[]{}, 181), appAdInfo.getAppPackage());
            }
            params.put(StringDecryptorAlt.decode(new byte[]{}, 25), String.valueOf(appAdInfo.getId()));
        }
        // errorCode is always sent. Only a zero code adds downloadPage in the next step.
        params.put(StringDecryptorAlt.decode(new byte[]{}, 128), String.valueOf(errorCode));
        if (errorCode == 0) {//下载成功，记录进度
            params.put(StringDecryptorAlt.decode(new byte[]{}, 8), String.valueOf(downloadPage));
        }
        //附加选填参数
        params.put((protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 109)), appendSource);
        // appendSource is a map value here, so reportEvent gets a null source-append and no result
        // details.
        reportEvent(data.getRequestID(), data.getPositionId(), null, null, params);
    }

    //安装完成
    public static void reportCompleteInstall(ADItemData data, int errorCode){
        // Install completion report. It has the same ids, the same material-id preference and the
        // same app info entries as reportCompleteDownload, plus errorCode. It sends no
        // source-append and no page value.
        if(data == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 142), StringDecryptorAlt.decode(new byte[]{}, 20));
        params.put(protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 6), data.getAdReportType());
        params.put(protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 185), data.getToken());
        params.put(protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 225), data.getAdId());
        params.put(protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 100), String.valueOf(data.getDspId()));
        AdMaterial adMaterial = data.getAdMaterial();
        Video video = data.getVideo();
        String uuid = "";
        if(video != null){
            //视频模式优先上报视频uuid
            uuid = video.getVideoId();
        } else {
            //倾向上报素材uuid
            if(adMaterial != null){
                uuid = adMaterial.getUuid();
            }
        }
        params.put(StringDecryptorAlt.decode(new byte[]{}, 167), uuid);
        // The package name is added only when it is non-empty, and the app id whenever app info
        // exists.
        AppAdInfo appAdInfo = data.getNormalAppInfo();
        if (appAdInfo != null) {
            if(!TextUtils.isEmpty(appAdInfo.getAppPackage())) {
                params.put(StringDecryptorAlt.decode(new byte[]{}, 140), appAdInfo.getAppPackage());
            }
            params.put(protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 159), String.valueOf(appAdInfo.getId()));
        }
        params.put(StringDecryptorAlt.decode(new byte[]{}, 34), String.valueOf(errorCode));
        reportEvent(data.getRequestID(),data.getPositionId(), null, null, params);
    }

    /**
     * Container error report. The ReportData carries the request id, the position id and
     * appendSource. The map holds the error code, token, report type, render type and creative id,
     * but no ad id or DSP id entry.
     */
    public static void reportContainerError(ADItemData data, int errCode, String appendSource){
       if(data == null)return;
        Map<String, String> params = new HashMap<>();
        params.put((protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 189)), (protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 104)));
        params.put((protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 177)), String.valueOf(errCode));
        params.put((protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 206)), data.getToken());
        params.put(StringDecryptorAlt.decode(new byte[]{}, 181), data.getAdReportType());
        // Render type falls back to -1 when the item has no ADMarkInfo.
        int render = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        params.put((protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 254)), String.valueOf(render));
        if (data.getVideo() != null) {
            params.put(StringDecryptorAlt.decode(new byte[]{}, 192), data.getVideo().getVideoId());
        } else if (data.getAdMaterial() != null) {
            params.put((protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 43)), data.getAdMaterial().getUuid());
        }
        // The ReportData is built with this method's own URL base and sent through
        // reportEvent(ReportData), which stores it before sending.
        ReportData reportData = new ReportData(ReportData.buildUrl(protect.protect.protect.strings.strings.StringDecoder.decode(new byte[]{}, 69), params), StringDecryptorAlt.decode(new byte[]{}, 208));
        reportData.setReqID(data.getRequestID());
        reportData.setPosID(data.getPositionId());
        reportData.setSourceAppend(appendSource);
        reportEvent(reportData);
    }


    /**
     * 下载弹窗
     */
    public static void reportDownloadPopupClick(ADItemData itemData, int type, int popupIndex) {
        // Click on a download popup. type and popupIndex identify what was clicked. The app id and
        // the package name are added whenever app info exists, without checking the package name
        // for emptiness.
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 122), textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 241));
        params.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 113), itemData.getAdReportType());
        params.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 184), itemData.getToken());
        params.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 109), itemData.getAdId());
        params.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 56), String.valueOf(itemData.getDspId()));
        // The video id is preferred. The material uuid is used only without a video.
        if (null != itemData.getVideo()) {
            params.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 250), itemData.getVideo().getVideoId());
        } else if (null != itemData.getAdMaterial()) {
            params.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 73), itemData.getAdMaterial().getUuid());
        }
        AppAdInfo adInfo = itemData.getNormalAppInfo();
        if (null != adInfo) {
            params.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 35), String.valueOf(adInfo.getId()));
            params.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 91), adInfo.getAppPackage());
        }
        params.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 167), String.valueOf(type));
        params.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 37), String.valueOf(popupIndex));
        // Position id and request id are set on the ReportData, with no source-append.
        ReportData reportData = new ReportData(ReportData.buildUrl(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 141), params), textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 180));
        reportData.setPosID(itemData.getPositionId());
        reportData.setReqID(itemData.getRequestID());
        reportEvent(reportData);
    }

    /**
     * 下载弹窗
     */
    public static void reportDownloadPopupExposure(ADItemData itemData, int type) {
        // Exposure of a download popup. It has the same ids, creative id and app info entries as
        // the click report, plus type but no popup index.
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 115), textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 197));
        params.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 67), itemData.getToken());
        params.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 84), itemData.getAdReportType());
        params.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 26), itemData.getAdId());
        params.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 193), String.valueOf(itemData.getDspId()));
        if (null != itemData.getVideo()) {
            params.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 122), itemData.getVideo().getVideoId());
        } else if (null != itemData.getAdMaterial()) {
            params.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 5), itemData.getAdMaterial().getUuid());
        }
        AppAdInfo adInfo = itemData.getNormalAppInfo();
        if (null != adInfo) {
            params.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 101), String.valueOf(adInfo.getId()));
            params.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 129), adInfo.getAppPackage());
        }
        params.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 133), String.valueOf(type));
        // This uses its own URL base and is sent through reportEvent(ReportData).
        ReportData reportData = new ReportData(ReportData.buildUrl(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 217), params), textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 247));
        reportData.setPosID(itemData.getPositionId());
        reportData.setReqID(itemData.getRequestID());
        reportEvent(reportData);
    }

    /**
     * Reports a download URL for an item with a type code. The url argument is a map value. It
     * goes through the shared reportEvent with no source-append. A null item sends nothing.
     */
    public static void reportDownloadUrl(ADItemData itemData, int type, String url) {
        if (null == itemData) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 85), textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 35));
        map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 121), itemData.getAdReportType());
        map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 180), itemData.getToken());
        map.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 225), itemData.getAdId());
        map.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 20), String.valueOf(itemData.getDspId()));
        if (null != itemData.getVideo()) {
            map.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 68), itemData.getVideo().getVideoId());
        } else if (null != itemData.getAdMaterial()) {
            map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 100), itemData.getAdMaterial().getUuid());
        }
        map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 130), url);
        map.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 133), String.valueOf(type));
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), null, null, map);
    }

    /**
     * Click report for dynamic video ads. The source-append is always the empty string. The style
     * direction, final direction and style ids are added only when the style data loaded and
     * matched. For ad type 9, a match or mismatch marker is added whenever style data exists. A
     * finalDirection of -1, and an empty styleDir, adWorth or packageName, are left out. from is
     * always sent.
     */
    public static void reportDynamicVideoAdClick(ADItemData itemData, Analysis analysis
            , String styleDir, String from, String adWorth, int finalDirection, String packageName) {
        if (null == itemData) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 167), textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 32));
        map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 72), itemData.getAdId());
        // Only a video id is considered. A material uuid is never sent by this report.
        if (null != itemData.getVideo()) {
            map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 73), itemData.getVideo().getVideoId());
        }
        map.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 13), itemData.getToken());
        map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 82), String.valueOf(itemData.getDspId()));
        // Touch data is added only with an Analysis. Without one, the click has no coordinates,
        // area or response value.
        if (analysis != null) {
            map.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 225), analysis.adType);
            map.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 103), "" + analysis.interfaceVersion);
            map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 104), String.valueOf(analysis.rawX));
            map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 227), String.valueOf(analysis.rawY));
            map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 157), String.valueOf(analysis.x));
            map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 216), String.valueOf(analysis.y));
            map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 129), String.valueOf(analysis.area));
            map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 129), String.valueOf(analysis.clickResponse));
        }
        if (null != itemData.getNormalAppInfo()) {
            map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 38), itemData.getNormalAppInfo().getEncryptParam());
        }
        StyleData styleData = itemData.getStyleData();
        if (null != styleData) {
            // Style details need both a successful load and a direction match. A loaded style with
            // the wrong direction sends none of them.
            if (styleData.isLoadSuccess() && styleData.isDirectionMatch()) {
                if (!TextUtils.isEmpty(styleDir)) {
                    map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 97), styleDir);
                }
                if (finalDirection != -1) {
                    map.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 186), "" + finalDirection);
                }
                map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 63), styleData.getStyleId());
                map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 241), styleData.getTemplateId());
                map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 16), "" + styleData.getStyleDirection());
            }

            // The ad type 9 marker depends only on isDirectionMatch() and is added even when the
            // style did not load.
            if (itemData.getAdType() == 9) {
                if (styleData.isDirectionMatch()) {
                    map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 210), textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 4));
                } else {
                    map.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 199), textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 174));
                }
            }
        }
        map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 70), from);
        // The download status is looked up through AdDownloadManager only for a non-empty package
        // name.
        if (null != itemData.getNormalAppInfo()) {
            String pkg = itemData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(pkg)) {
                map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 30), String.valueOf(AdDownloadManager.from().getDownloadStatus(pkg)));
            }
        }
        // Render type starts at -1 and is replaced only when ADMarkInfo exists.
        int renderType = -1;
        if (null != itemData.getADMarkInfo()) {
            renderType = itemData.getADMarkInfo().getRenderType();
        }
        map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 84), String.valueOf(renderType));

        if (itemData.getAdType() == 9) {
            map.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 58), String.valueOf(itemData.getMaterialType()));
        }

        if (!TextUtils.isEmpty(adWorth)) {
            map.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 97), adWorth);
        }
        if (!TextUtils.isEmpty(packageName)) {
            // The package name is Base64 encoded with NO_WRAP before it is added.
            map.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 255), Base64.encodeToString(packageName.getBytes(), Base64.NO_WRAP));
        }
        // This is the elapsed time since the request, from splitReqTime on the item's request id.
        map.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 227), String.valueOf(System.currentTimeMillis() - splitReqTime(itemData.getRequestID())));
        ADECommerceMarkUtils.putReportECommercel(itemData, map);
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), "", null, map);
    }

    /**
     * Saves the stack trace of the throwable through CrashSpManager, then sends a report only when
     * the trace contains a constant substring. The report carries the trace, the SDK level, the
     * manufacturer and an id from PrivacyHelper. Each of these except the trace is passed through
     * Uri.encode. The report is sent directly with ReportManager and is not stored in the database
     * first.
     */
    public static void reportErrorEvent(Throwable e) {
        String error = Log.getStackTraceString(e);
        // The trace is saved for every throwable, before the substring test. So it is saved even
        // when nothing is sent.
        CrashSpManager.getInstance().putSp(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 13), Log.getStackTraceString(e));
        // An empty trace fails the TextUtils.isEmpty check and is never sent.
        if (!TextUtils.isEmpty(error) && error.contains(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 109))) {
            Map<String, String> params = new HashMap<>();
            params.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 115), textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 221));
            params.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 53), Log.getStackTraceString(e));
            params.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 174), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 174), Uri.encode(String.valueOf(Build.MANUFACTURER)));
            params.put(textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 150), Uri.encode(PrivacyHelper.from().getVivoAndroidId()));
            ReportData reportData = new ReportData(ReportData.buildUrl(textguard.core.runtime.codec.decode.StringDecoder.decode(new byte[]{}, 118), params), textguard.core.runtime.codec.decode.ByteStringDecoder.decode(new byte[]{}, 11));
            // This sends without a DBManager insert, unlike reportEvent(ReportData). If this send
            // fails, no stored row exists for it.
            ReportManager.getInstance().sendRequest(reportData);
        }
    }

    /**
     * The send path for a prepared ReportData. It ignores null. Otherwise it stores the row
     * through DBManager and then asks ReportManager to send it, so a stored row exists before any
     * send attempt. Every builder that prepares its own ReportData ends here, except
     * reportErrorEvent and the few methods that repeat these two calls inline.
     */
    private static void reportEvent(ReportData reportData) {
        if (null != reportData) {
            DBManager.getInstance().insertReportData(reportData);
            ReportManager.getInstance().sendRequest(reportData);
        }
    }


    /**
     * Feedback report. A null item or an empty reportCate sends nothing. pageSrc becomes the
     * source-append. reportCate, the ids, the DSP id, the render type and the creative id are map
     * values.
     */
    public static void reportFeedback(ADItemData itemData, String reportCate, String pageSrc) {
        if (itemData == null) {
            return;
        }

        if (TextUtils.isEmpty(reportCate)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 208), obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 2));
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 174), itemData.getAdReportType());
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 115), itemData.getToken());
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 225), itemData.getAdId());
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 57), String.valueOf(itemData.getDspId()));
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 149), reportCate);
        // Render type falls back to -1 when the item has no ADMarkInfo.
        int renderType = itemData.getADMarkInfo() == null ? -1 : itemData.getADMarkInfo().getRenderType();
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 16), String.valueOf(renderType));
        if (itemData.getVideo() != null) {
            params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 90), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 122), itemData.getAdMaterial().getUuid());
        }

        reportEvent(itemData.getRequestID(), itemData.getPositionId(), pageSrc, null, params);
    }

    /**
     * Reports the SDK version name from DeviceInfo.PackageUtil and, when VivoAdHelper has a
     * context, the host package name. It sends no request, position or source ids.
     */
    public static void reportHasLibrary() {
        Map<String, String> params = new HashMap<>();
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 97), obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 108));
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 91), String.valueOf(DeviceInfo.PackageUtil.getVerName()));
        Context context = VivoAdHelper.from().getContext();
        if (context != null) {
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 201), context.getPackageName());
        }
        // All three ids are null, so the stored report is tied to no request or position.
        reportEvent(null, null, null, null, params);
    }

    /**
     * Report for an event passed in from a script. The caller's key and value are put last, so a
     * key equal to one of the two fixed keys replaces that entry. HashMap accepts a null key and a
     * null value.
     */
    public static void reportJSEvent(ADItemData resp, String key, String value) {
        if (resp == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 39), obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 134));
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 88), resp.getAdId());
        params.put(key, value);

        // Position id and request id are set from the item, with no source-append.
        ReportData reportData = new ReportData(ReportData.buildUrl(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 252), params), obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 31));
        reportData.setPosID(resp.getPositionId());
        reportData.setReqID(resp.getRequestID());
        reportEvent(reportData);
    }

    /**
     * Landing page report. javaScriptHappenTime becomes the source-append and landing_url the page
     * source on the ReportData. act is a map value.
     */
    public static void reportLandingPage(ADItemData resp, String act,
                                         String javaScriptHappenTime, String landing_url) {
        if (resp == null) {
            return;
        }

        // Any exception while building or sending drops the report silently. That includes a
        // NullPointerException from a missing ADMarkInfo, or from missing material on an ad
        // without video.
        try {
            Map<String, String> params = new HashMap<>();
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 226), obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 112));
            params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 7), act);
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 93), resp.getAdReportType());
            params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 222), resp.getAdId());
            params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 149), resp.getToken());
            params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 217), String.valueOf(resp.getADMarkInfo().getRenderType()));
            // The video id is preferred. Otherwise the material uuid is read directly, without a
            // null check on the material.
            if (resp.getVideo() != null) {
                params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 52), resp.getVideo().getVideoId());
            } else {
                params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 92), resp.getAdMaterial().getUuid());
            }
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 176), String.valueOf(resp.getDspId()));

            ReportData reportData = new ReportData(ReportData.buildUrl(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 175), params), obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 201));
            reportData.setReqID(resp.getRequestID());
            reportData.setSourceAppend(javaScriptHappenTime);
            // landing_url travels through setPageSrc rather than in the map.
            reportData.setPageSrc(landing_url);
            reportEvent(reportData);
        } catch (Exception e) {
            // reporting is best-effort; failures are ignored
        }
    }

    /**
     * Error report for a light component. posId becomes the source-append and componentsType a map
     * value. The H5 widget URL is added whenever style data exists, even when that URL is null.
     */
    public static void reportLightComponentsError(ADItemData resp, String posId, int componentsType) {
        if (resp == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 27), obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 39));
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 242), resp.getAdReportType());
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 42), resp.getToken());
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 195), resp.getAdId());
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 183), String.valueOf(componentsType));
        StyleData styleData = resp.getStyleData();
        if (styleData != null) {
            String h5WidgetUrl = styleData.getH5WidgetUrl();
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 151), h5WidgetUrl);
        }
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 20), String.valueOf(resp.getDspId()));
        // Render type falls back to -1 when the item has no ADMarkInfo.
        int renderType = resp.getADMarkInfo() == null ? -1 : resp.getADMarkInfo().getRenderType();
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 57), String.valueOf(renderType));
        if (resp.getVideo() != null) {
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 27), resp.getVideo().getVideoId());
        } else if (resp.getAdMaterial() != null) {
            params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 101), resp.getAdMaterial().getUuid());
        }
        reportEvent(resp.getRequestID(), resp.getPositionId(), posId, null, params);
    }

    /**
     * Material info report built from plain values, without an ADItemData. uuid goes under one of
     * two keys depending on isH5. idx is set as the request id and posId as the position id of the
     * ReportData.
     */
    public static void reportMaterialInfo(String pid, String reqToken, String uuid, String posId, String idx,
                                          String action, boolean isH5) {
        Map<String, String> params = new HashMap<>();
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 233), obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 147));
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 251), pid);
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 192), reqToken);
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 129), action);
        // isH5 changes only the key that uuid is stored under.
        if (isH5) {
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 144), uuid);
        } else {
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 122), uuid);
        }

        ReportData reportData = new ReportData(ReportData.buildUrl(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 139), params), obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 172));
        reportData.setPosID(posId);
        reportData.setReqID(idx);
        reportEvent(reportData);
    }

    /**
     * Material request report. selectType and a cache flag are always sent. The elapsed time since
     * the request is computed by splitReqTime on the uuid argument, not on the item's request id.
     * A null response sends nothing.
     */
    public static void reportMaterialRequest(String reqTime, ADItemData response, String uuid,
                                             long start, int selectType) {
        if (response == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 97), obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 182));
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 141), reqTime);
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 58), response.getToken());
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 244), response.getAdId());
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 65), String.valueOf(selectType));

        // One timestamp is used for both the load time and the elapsed time, so both are measured
        // against the same instant.
        long now = System.currentTimeMillis();
        // material size and load time are only reported for freshly loaded material
        if (!response.isFromCache()) {
            params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 8), String.valueOf(response.getMaterialSize()));
            // now - start is the load time in milliseconds from the caller's start time. A start
            // of 1000 and a current time of 1800 give "800".
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 53), String.valueOf((now - start)));
        }
        // If uuid has no numeric leading part, splitReqTime returns -1 and this value becomes the
        // current time plus one.
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 56), String.valueOf((now - splitReqTime(uuid))));
        // isFromCache() picks one of two constant values for the same key.
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 129), response.isFromCache() ? obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 202) : obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 184));

        ReportData reportData = new ReportData(ReportData.buildUrl(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 124), params), obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 135));
        reportData.setPosID(response.getPositionId());
        reportData.setReqID(response.getRequestID());
        reportEvent(reportData);
    }

    /**
     * Forwards its four strings positionally into the reportType, info, requestId and positionId
     * slots of the six-argument form. It passes status 1 and false, so info goes under the
     * non-alternate key.
     */
    public static void reportMoreRequest(String reqId, String posId, String token, String adReportType) {
        reportMoreRequest(reqId, posId, token, adReportType, 1, false);
    }

    /**
     * Forwards positionally to the twelve-argument form. reqId fills reportType, posId info, token
     * errorMsg, adReportType code, matIndex source, matUrl token, md5 positionId, openLanding
     * requestId and deepLink extra. -999 drops the optional value, status is 1, and isH5 fills
     * isSuccess, which picks between the success and failure keys.
     */
    public static void reportMoreResponse(String reqId, String posId, String token, int adReportType, String matIndex, String matUrl, String md5, String openLanding, String deepLink, boolean isH5) {
        reportMoreResponse(reqId, posId, token, adReportType, matIndex, matUrl, md5, openLanding, deepLink, -999, 1, isH5);
    }

    /**
     * Reports a missing write permission with the error code and the package name from DeviceInfo.
     * It sends no request, position or source ids.
     */
    public static void reportNoWritePermission(int errorCode) {
        Map<String, String> params = new HashMap<>();
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 78), obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 88));
        // errorCode is turned into text by concatenation with an empty string.
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 251), errorCode + "");
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 185), DeviceInfo.getPkgName());

        reportEvent(null, null, null, null, params);
    }

    /**
     * App store open report. to becomes the source-append, and from and et are map values, with
     * idx as the index. The row is stored and sent inline, in the same order as
     * reportEvent(ReportData).
     */
    public static void reportOpenAppStore(ADItemData resp, int idx, int et, String from,
                                          String to) {
        if (resp == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 195), obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 104));
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 39), resp.getAdReportType());
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 163), resp.getAdId());
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 108), resp.getToken());
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 215), String.valueOf(idx));
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 11), String.valueOf(resp.getADMarkInfo().getRenderType()));
        // The video id is preferred, then the material uuid. Neither is sent for an ad without
        // both.
        if (resp.getVideo() != null) {
            params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 101), resp.getVideo().getVideoId());
        } else if (resp.getAdMaterial() != null) {
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 36), resp.getAdMaterial().getUuid());
        }
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 243), String.valueOf(et));
        params.put(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 171), from);

        ReportData reportData = new ReportData(ReportData.buildUrl(obfuscation.strings.runtime.decode.impl.StringDecryptorAlt.decode(new byte[]{}, 93), params), obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 219));
        reportData.setReqID(resp.getRequestID());
        reportData.setSourceAppend(to);
        reportData.setPosID(resp.getPositionId());

        // stored first so the report survives if sending fails
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }


    /**
     * 暂停下载上报
     */
    public static void reportPauseDownload(ADItemData itemData, String msg) {
        // Pause download report. It sends the report type, token, ad id, DSP id, creative id, app
        // id and package name when app info exists, and msg.
        Map<String, String> params = new HashMap<>();
        params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 68), guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 135));
        params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 216), itemData.getAdReportType());
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 74), itemData.getToken());
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 75), itemData.getAdId());
        // The DSP id is turned into text by concatenation with an empty string.
        params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 202), "" + itemData.getDspId());

        if (itemData.getVideo() != null) {
            params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 231), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 241), itemData.getAdMaterial().getUuid());
        }
        // The app id and the package name are added whenever app info exists, with no emptiness
        // check on the package.
        AppAdInfo appAdInfo = itemData.getNormalAppInfo();
        if (appAdInfo != null) {
            params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 254), "" + appAdInfo.getId());
            params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 82), appAdInfo.getAppPackage());
        }
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 234), msg);
        // This uses its own URL base and is sent through reportEvent(ReportData) with position and
        // request ids and no source-append.
        String url = ReportData.buildUrl(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 25), params);
        ReportData data = new ReportData(url, guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 103));
        data.setPosID(itemData.getPositionId());
        data.setReqID(itemData.getRequestID());

        reportEvent(data);
    }

    /**
     * Player behavior report built from plain values. reqId and posId go to reportEvent. url,
     * traceId, type, action, index and playMsg go into the map. The url is sent even when it is
     * empty, because the map entry is not guarded by the emptiness check.
     */
    public static void reportPlayerBehavior(final String url, final String traceId, final String type, final String action, final int index
            , final String playMsg, final String posId, final String reqId, List<Long> playStartTimes) {


        Map<String, String> params = new HashMap<>();

        // The start times are summed and counted. For example, [200, 300] gives "500" and "2". A
        // null or empty list adds neither key.
        if(playStartTimes != null && playStartTimes.size() > 0) {
            long pastSeconds = 0;
            // Each Long is unboxed into itemTime, so a null element in the list throws
            // NullPointerException here.
            for (long itemTime : playStartTimes) {
                pastSeconds += itemTime;
            }
            params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 172), String.valueOf(pastSeconds));
            params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 197), String.valueOf(playStartTimes.size()));
        }

        if(!TextUtils.isEmpty(url)) {

            // Source details are added only for a non-empty url that VideoProxyManager knows. The
            // pre-cache flag is 1 only when FPSetting's video option flag is on and the proxy
            // returns a non-empty proxy URL for it, and 0 otherwise.
            SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(url);
            if (sourceInfo != null) {
                //是否启用预缓存
                boolean isUsedPre = FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(url));
                params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 216), String.valueOf(isUsedPre ? 1 : 0));
                params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 71), String.valueOf(sourceInfo.time));
                params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 33), String.valueOf(sourceInfo.length));
                params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 102), String.valueOf(sourceInfo.mime));
            }
        }

        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 88), guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 252));
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 229), url);
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 248), traceId);
        params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 188), type);
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 87), action);
        // index is turned into text by concatenation with an empty string.
        params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 209), index + "");
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 118), playMsg);

        reportEvent(reqId, posId, null, null, params);
    }

    /**
     * 点赞上报
     */
    public static void reportPraise(final ADItemData itemData, final String feedbackId, final String source) {
        // Praise report. A null item or an empty feedbackId sends nothing. The map is built and
        // sent inside a SafeRunnable given to ThreadUtils.reportExecute, which is why itemData,
        // feedbackId and source are final.
        if (itemData == null || TextUtils.isEmpty(feedbackId)) {
            return;
        }
        ThreadUtils.reportExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> params = new HashMap<>();
                params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 86), guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 155));
                params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 81), itemData.getAdReportType());
                params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 101), itemData.getToken());
                params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 118), itemData.getAdId());
                params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 118), itemData.getDspId() + "");
                params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 114), feedbackId);

                // Render type falls back to -1 when the item has no ADMarkInfo.
                int renderType = itemData.getADMarkInfo() == null ? -1 : itemData.getADMarkInfo().getRenderType();
                params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 21), String.valueOf(renderType));

                // Without a video, the material uuid is sent, or an empty string when there is no
                // material. So one of the two keys is always present.
                if (itemData.getVideo() != null) {
                    params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 190), itemData.getVideo() != null ? itemData.getVideo().getVideoId() : "");
                } else {
                    params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 192), itemData.getAdMaterial() != null ? itemData.getAdMaterial().getUuid() : "");
                }
                // This goes through the shared reportEvent with source as the source-append.
                reportEvent(itemData.getRequestID(), itemData.getPositionId(), source, null, params);
            }
        });
    }

    /**
     * Click on the privacy policy dialog. It stores and sends its ReportData inline, in the same
     * order as reportEvent(ReportData). source becomes the source-append. The render type is read
     * from ADMarkInfo.
     */
    public static void reportPrivacyPolicyDialogClick(ADItemData itemData, String source) {
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 37), guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 178));
        params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 37), itemData.getAdReportType());
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 231), itemData.getToken());
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 206), itemData.getAdId());
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 157), itemData.getDspId() + "");
        // The video id is preferred, then the material uuid.
        if (itemData.getVideo() != null) {
            params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 86), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 233), itemData.getAdMaterial().getUuid());
        }
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 125), itemData.getADMarkInfo().getRenderType() + "");
        ReportData reportData = new ReportData(ReportData.buildUrl(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 105), params), guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 135));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(source);
        reportData.setPosID(itemData.getPositionId());
        // The row is inserted before it is sent, matching the shared send path.
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * Close of the privacy policy dialog. It has the same shape as the click report, with its own
     * constant pair, URL base and keys.
     */
    public static void reportPrivacyPolicyDialogClose(ADItemData itemData, String source) {
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 97), guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 130));
        params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 66), itemData.getAdReportType());
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 138), itemData.getToken());
        params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 112), itemData.getAdId());
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 42), itemData.getDspId() + "");
        if (itemData.getVideo() != null) {
            params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 253), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 160), itemData.getAdMaterial().getUuid());
        }
        // The render type is turned into text by concatenation with an empty string.
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 45), itemData.getADMarkInfo().getRenderType() + "");
        ReportData reportData = new ReportData(ReportData.buildUrl(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 123), params), guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 229));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(source);
        reportData.setPosID(itemData.getPositionId());
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * Show of the privacy policy dialog. It has the same shape as the click and close reports,
     * with its own constants.
     */
    public static void reportPrivacyPolicyDialogShow(ADItemData itemData, String source) {
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 13), guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 20));
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 192), itemData.getAdReportType());
        params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 35), itemData.getToken());
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 148), itemData.getAdId());
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 155), itemData.getDspId() + "");
        if (itemData.getVideo() != null) {
            params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 170), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 113), itemData.getAdMaterial().getUuid());
        }
        params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 197), itemData.getADMarkInfo().getRenderType() + "");
        ReportData reportData = new ReportData(ReportData.buildUrl(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 58), params), guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 162));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(source);
        reportData.setPosID(itemData.getPositionId());
        // The row is stored, then sent.
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * 恢复下载上报
     */
    public static void reportResumeDownload(ADItemData itemData, int percent, String msg) {
        // Resume download report. It has the same fields as the pause report, plus the download
        // percent. percent and msg are always sent.
        Map<String, String> params = new HashMap<>();
        params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 34), guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 47));
        params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 208), itemData.getAdReportType());
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 239), itemData.getToken());
        params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 229), itemData.getAdId());
        params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 215), "" + itemData.getDspId());

        if (itemData.getVideo() != null) {
            params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 137), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 143), itemData.getAdMaterial().getUuid());
        }

        // The app id and the package name are added whenever app info exists.
        AppAdInfo appAdInfo = itemData.getNormalAppInfo();
        if (appAdInfo != null) {
            params.put(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 223), "" + appAdInfo.getId());
            params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 17), appAdInfo.getAppPackage());
        }

        // percent is turned into text by concatenation, so 45 is sent as "45".
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 122), percent + "");
        params.put(guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 124), msg);

        String url = ReportData.buildUrl(guard.guard.guard.strings.strings.StringDecoder.decode(new byte[]{}, 26), params);
        ReportData data = new ReportData(url, guard.guard.guard.strings.strings.StringDecryptor.decode(new byte[]{}, 132));
        data.setPosID(itemData.getPositionId());
        data.setReqID(itemData.getRequestID());

        reportEvent(data);
    }



    /**
     * Show of a reward banner or retention popup. clickType 0 and 1 each add their own constant
     * pair, type 1 also adds count, and any other value adds neither. pkg, token, linkCount and
     * the item's token, ad id and DSP id are always sent. reportType becomes the source-append.
     */
    public static void reportRewardBannerOrRetainPopupShow(int clickType, int count, ADItemData itemData, String reportType, String pkg, String token, int linkCount) {
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (clickType == 0) {
            params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 203), StringCipher.decode(new byte[]{}, 202));
        } else if (clickType == 1) {
            params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 174), strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 18));
            params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 255), String.valueOf(count));
        }
        params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 153), pkg);
        params.put(StringCipher.decode(new byte[]{}, 234), itemData.getToken());
        params.put(StringCipher.decode(new byte[]{}, 238), itemData.getAdId());
        // linkCount is turned into text by concatenation with an empty string.
        params.put(StringCipher.decode(new byte[]{}, 119), "" + linkCount);
        if (itemData.getVideo() != null) {
            params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 84), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(StringCipher.decode(new byte[]{}, 159), itemData.getAdMaterial().getUuid());
        }
        params.put(StringCipher.decode(new byte[]{}, 115), token);
        params.put(StringCipher.decode(new byte[]{}, 249), String.valueOf(itemData.getDspId()));
        // The trigger value is read from the first click reward style config only. It is used only
        // when its triggering behavior is positive and the config's click reward style type is 1.
        // Then clickType 0 reports that triggering behavior value, while clickType 1 reports the
        // fixed value 10.
        if (itemData != null && itemData.getAdConfig() != null && itemData.getAdConfig().getClickRewardStyleList() != null) {
            List<RetentionPopWinStyleConfig> list = itemData.getAdConfig().getClickRewardStyleList();
            if (list != null && list.size() > 0) {
                RetentionPopWinStyleConfig clickRewardStyleConfig = list.get(0);
                if (clickRewardStyleConfig != null) {
                    int clickTriggerSecond = clickRewardStyleConfig.getTriggeringBehavior();
                    // A zero or negative triggering behavior, or a style type other than 1, adds
                    // no trigger entry for either click type.
                    if (clickTriggerSecond > 0 && itemData != null && itemData.getAdConfig() != null && itemData.getAdConfig().getClickRewardStyleType() == 1) {
                        if (clickType == 0) {
                            params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 37), String.valueOf(clickTriggerSecond));
                        } else if (clickType == 1) {
                            params.put(StringCipher.decode(new byte[]{}, 10), String.valueOf(10));
                        }
                    }
                }
            }
        }
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), reportType, null, params);
    }

    /**
     * Deep-link report with an opened package name. playTime and num are sent only for video ads.
     * eventTag becomes the source-append and eventType a map value.
     */
    public static void reportRpkAdDeepLink(ADItemData itemData, int eventType, String eventTag, int playTime, int num, String openPkgName) {
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringCipher.decode(new byte[]{}, 38), StringCipher.decode(new byte[]{}, 232));
        params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 79), openPkgName);
        params.put(StringCipher.decode(new byte[]{}, 154), itemData.getAdId());
        params.put(StringCipher.decode(new byte[]{}, 39), itemData.getToken());
        // Render type falls back to -1 when the item has no ADMarkInfo.
        int renderType = itemData.getADMarkInfo() == null ? -1 : itemData.getADMarkInfo().getRenderType();
        params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 28), String.valueOf(renderType));
        if (itemData.getVideo() != null) {
            params.put(StringCipher.decode(new byte[]{}, 90), itemData.getVideo().getVideoId());
            params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 191), String.valueOf(playTime));
            params.put(StringCipher.decode(new byte[]{}, 96), String.valueOf(num));
        } else if (itemData.getAdMaterial() != null) {
            params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 169), itemData.getAdMaterial().getUuid());
        }
        params.put(StringCipher.decode(new byte[]{}, 52), String.valueOf(eventType));
        params.put(StringCipher.decode(new byte[]{}, 223), String.valueOf(itemData.getDspId()));
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), eventTag, null, params);
    }

    /**
     * Splash link report that accepts a null item. Then only type, isVideoAd and linkText are
     * sent, and the ReportData has no position or request id.
     */
    public static void reportSplashAdLink(String type, String linkText, int isVideoAd, ADItemData itemData) {
        Map<String, String> params = new HashMap<>();
        params.put(StringCipher.decode(new byte[]{}, 244), StringCipher.decode(new byte[]{}, 100));
        params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 14), type);
        params.put(StringCipher.decode(new byte[]{}, 157), String.valueOf(isVideoAd));
        params.put(StringCipher.decode(new byte[]{}, 11), linkText);
        if (itemData != null) {
            params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 95), itemData.getToken());
            params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 114), itemData.getAdId());
            params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 26), String.valueOf(itemData.getDspId()));
            // With an item, the video id is preferred, then the material uuid.
            if (itemData.getVideo() != null) {
                params.put(StringCipher.decode(new byte[]{}, 140), itemData.getVideo().getVideoId());
            } else {
                AdMaterial adMaterial = itemData.getAdMaterial();
                if (adMaterial != null) {
                    params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 8), adMaterial.getUuid());
                }
            }
        }
        ReportData reportData = new ReportData(ReportData.buildUrl(StringCipher.decode(new byte[]{}, 132), params), strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 253));
        if (itemData != null) {
            reportData.setPosID(itemData.getPositionId());
            reportData.setReqID(itemData.getRequestID());
        }
        reportEvent(reportData);
    }

    /**
     * Splash orientation error. It sends two constant pairs, and the actual orientation travels as
     * the source-append rather than in the map.
     */
    public static void reportSplashOrientationError(String orientation) {
        Map<String, String> params = new HashMap<>();
        params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 107), strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 113));
        params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 75), strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 166));
        ReportData reportData = new ReportData(ReportData.buildUrl(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 135), params), StringCipher.decode(new byte[]{}, 105));
        reportData.setSourceAppend(orientation);
        reportEvent(reportData);
    }

    /**
     * Start download report. isPreload, curStatus and the caller's token go in beside the item's
     * own token, under separate keys. The material id is the video id, else the material uuid,
     * else an empty string.
     */
    public static void reportStartDownload(final ADItemData itemData, int isPreload, int curStatus, String token) {
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 182), strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 65));
        params.put(StringCipher.decode(new byte[]{}, 37), itemData.getAdReportType());
        params.put(StringCipher.decode(new byte[]{}, 17), itemData.getToken());
        params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 77), itemData.getAdId());
        params.put(StringCipher.decode(new byte[]{}, 76), String.valueOf(itemData.getDspId()));
        AdMaterial adMaterial = itemData.getAdMaterial();
        Video video = itemData.getVideo();
        String materialId = "";
        if (video != null) {
            materialId = video.getVideoId();
        } else if (adMaterial != null) {
            materialId = adMaterial.getUuid();
        }
        params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 234), materialId);
        // The package name is sent only when it is non-empty, and the app id whenever app info
        // exists.
        AppAdInfo appAdInfo = itemData.getNormalAppInfo();
        if (appAdInfo != null) {
            if (!TextUtils.isEmpty(appAdInfo.getAppPackage())) {
                params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 7), appAdInfo.getAppPackage());
            }
            params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 84), String.valueOf(appAdInfo.getId()));
        }
        params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 172), String.valueOf(isPreload));
        params.put(StringCipher.decode(new byte[]{}, 197), String.valueOf(curStatus));
        params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 9), token);
        // This goes through the shared reportEvent with no source-append.
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), null, null, params);
    }

    /**
     * Start install report. It sends the report type, the ids, the DSP id, the material id with
     * video preferred and the app info entries, with no extra arguments.
     */
    public static void reportStartInstall(final ADItemData itemData) {
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringCipher.decode(new byte[]{}, 224), StringCipher.decode(new byte[]{}, 53));
        params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 179), itemData.getAdReportType());
        params.put(StringCipher.decode(new byte[]{}, 29), itemData.getToken());
        params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 196), itemData.getAdId());
        params.put(StringCipher.decode(new byte[]{}, 177), String.valueOf(itemData.getDspId()));
        AdMaterial adMaterial = itemData.getAdMaterial();
        Video video = itemData.getVideo();
        String materialId = "";
        if (video != null) {
            materialId = video.getVideoId();
        } else if (adMaterial != null) {
            materialId = adMaterial.getUuid();
        }
        params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 18), materialId);
        AppAdInfo appAdInfo = itemData.getNormalAppInfo();
        if (appAdInfo != null) {
            if (!TextUtils.isEmpty(appAdInfo.getAppPackage())) {
                params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 202), appAdInfo.getAppPackage());
            }
            params.put(StringCipher.decode(new byte[]{}, 255), String.valueOf(appAdInfo.getId()));
        }
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), null, null, params);
    }

    /**
     * Style download report. source and isAutomatic are added only when isDownload is 0. The style
     * id, template id and direction are added when style data exists. A null item sends nothing.
     */
    public static void reportStyleDownload(String type, ADItemData itemData, int isDownload, int isAutomatic, String source) {
        if (itemData != null) {
            Map<String, String> params = new HashMap<>();
            params.put(StringCipher.decode(new byte[]{}, 204), StringCipher.decode(new byte[]{}, 220));
            params.put(StringCipher.decode(new byte[]{}, 93), type);
            params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 113), itemData.getToken());
            params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 67), itemData.getAdId());
            params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 154), String.valueOf(isDownload));
            // Only a zero isDownload adds source and isAutomatic. Any other value reports the flag
            // alone.
            if (isDownload == 0) {
                params.put(StringCipher.decode(new byte[]{}, 161), source);
                params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 50), String.valueOf(isAutomatic));
            }
            StyleData styleData = itemData.getStyleData();
            if (styleData != null) {
                params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 218), styleData.getStyleId());
                params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 138), styleData.getTemplateId());
                params.put(strings.strings.strings.codec.codec.StringDecoder.decode(new byte[]{}, 196), "" + styleData.getStyleDirection());
            }
            ReportData reportData = new ReportData(ReportData.buildUrl(StringCipher.decode(new byte[]{}, 34), params), StringCipher.decode(new byte[]{}, 203));
            reportData.setPosID(itemData.getPositionId());
            reportData.setReqID(itemData.getRequestID());
            reportEvent(reportData);
        }
    }

/**
 * 数据上报工具类
 */

    public static void reportStyleLoad(String sdkPkgName, ADItemData adItemData, int loadStatus, int loadTime, String errorMsg) {
        // Style load report. errorMsg and loadTime are added only when loadStatus is 0. The style
        // ids and direction are added when style data exists. sdkPkgName is always a map value. A
        // null item sends nothing.
        if (adItemData != null) {
            Map<String, String> values = new HashMap();
            values.put(TextDecoder.decode(new byte[]{}, 136), TextDecoder.decode(new byte[]{}, 90));
            values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 236), sdkPkgName);
            values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 218), adItemData.getToken());
            values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 18), adItemData.getAdId());
            values.put(TextDecoder.decode(new byte[]{}, 156), String.valueOf(loadStatus));
            // Only a zero loadStatus carries the error message and load time. Other statuses
            // report the status alone.
            if (loadStatus == 0) {
                values.put(TextDecoder.decode(new byte[]{}, 38), errorMsg);
                values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 235), String.valueOf(loadTime));
            }
            StyleData styleData = adItemData.getStyleData();
            if (styleData != null) {
                values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 76), styleData.getStyleId());
                values.put(TextDecoder.decode(new byte[]{}, 7), styleData.getTemplateId());
                values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 11), styleData.getStyleDirection() + "");
            }

            String url = ReportData.buildUrl(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 61), values);

            ReportData reportData = new ReportData(url, shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 161));
            reportData.setPosID(adItemData.getPositionId());
            reportData.setReqID(adItemData.getRequestID());
            reportEvent(reportData);
        }
    }

    /**
     * Forwards with SDK type 1. positionId fills the token slot and amount the adType slot of
     * reportThirdSdkAdClick.
     */
    public static void reportTTAdClick(String positionId, int amount) {
        reportThirdSdkAdClick(positionId, amount, 1);
    }

    /**
     * Forwards with SDK type 1. positionId fills the token slot and amount the adType slot of
     * reportThirdSdkAdExposure.
     */
    public static void reportTTAdExposure(String positionId, int amount) {
        reportThirdSdkAdExposure(positionId, amount, 1);
    }

    /**
     * Forwards with SDK type 1. positionId fills the adType slot and amount the adCount slot of
     * reportThirdSdkAdRequest.
     */
    public static void reportTTAdRequest(String positionId, int amount) {
        reportThirdSdkAdRequest(positionId, amount, 1);
    }

    /**
     * Forwards with SDK type 1. positionId fills the adType slot and amount the adCount slot of
     * reportThirdSdkAdResponse.
     */
    public static void reportTTAdResponse(String positionId, int amount) {
        reportThirdSdkAdResponse(positionId, amount, 1);
    }

    /**
     * Click on a third-party ad. adTypeReport is used both as the request id passed to reportEvent
     * and as the input of splitReqTime for the elapsed time. adTypeValue becomes the position id.
     * requestId goes under one of two keys depending on enableReporting, and actedSuccessfully
     * picks one of two constant values.
     */
    public static void reportThirdAdClick(String token, String requestId, String partnerAppId,
                                          String adTypeReport, String adTypeValue, int actionType,
                                          boolean actedSuccessfully, boolean enableReporting) {
        Map<String, String> values = new HashMap();
        values.put(TextDecoder.decode(new byte[]{}, 239), shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 55));
        values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 245), token);
        values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 45), partnerAppId);
        // actionType is turned into text by concatenation with an empty string.
        values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 70), "" + actionType);
        if (enableReporting) {
            values.put(TextDecoder.decode(new byte[]{}, 231), requestId);
        } else {
            values.put(TextDecoder.decode(new byte[]{}, 76), requestId);
        }
        values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 115), actedSuccessfully ? TextDecoder.decode(new byte[]{}, 234) : shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 213));
        // The elapsed time is computed from adTypeReport, not from requestId.
        values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 188), String.valueOf(System.currentTimeMillis() - splitReqTime(adTypeReport)));

        reportEvent(adTypeReport, adTypeValue, null, null, values);
    }

    /**
     * Third-party request report built inside a Runnable on WorkerThread.runExecute. An
     * orientation of -1 is left out. adSdk goes under one of two keys depending on isBidding. The
     * privacy default config is read when the Runnable runs. posId and reqId become the
     * ReportData's ids.
     */
    public static void reportThirdAdRequest(final String posId, final String reqId, final String reportAdType,
                                            final int reqType, final int uiVersion, final int renderType,
                                            final int adSdk, final int materialType, final int orientation, final boolean isBidding) {
        WorkerThread.runExecute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> values = new HashMap();
                values.put(TextDecoder.decode(new byte[]{}, 255), TextDecoder.decode(new byte[]{}, 66));
                values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 49), reportAdType);
                values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 65), String.valueOf(reqType));
                values.put(TextDecoder.decode(new byte[]{}, 209), String.valueOf(renderType));
                values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 92), String.valueOf(uiVersion));
                if (isBidding) {
                    values.put(TextDecoder.decode(new byte[]{}, 239), String.valueOf(adSdk));
                } else {
                    values.put(TextDecoder.decode(new byte[]{}, 77), String.valueOf(adSdk));
                }
                values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 64),
                        String.valueOf(PrivacyHelper.from().getDefaultConfig()));
                values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 182), String.valueOf(materialType));
                if (orientation != -1) {
                    values.put(TextDecoder.decode(new byte[]{}, 245), String.valueOf(orientation));
                }
                // This is the elapsed time since the request, taken from reqId when the Runnable
                // runs.
                values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 54), String.valueOf(System.currentTimeMillis() - ReportUtil.splitReqTime(reqId)));
                ReportData reportData = new ReportData(ReportData.buildUrl(TextDecoder.decode(new byte[]{}, 46), values), shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 212));
                reportData.setPosID(posId);
                reportData.setReqID(reqId);
                ReportUtil.reportEvent(reportData);
            }
        });
    }

    /**
     * Third-party response report. The token is set as the ReportData's position id. positionId is
     * a map value and is also the value the timeout lookup compares against. adCount goes under
     * one of two keys depending on enableReporting.
     */
    public static void reportThirdAdResponse(String token, String requestId, String positionId, String partnerAppId,
                                             int apiTimeout, int advertPrice, int adType, int errorCode,
                                             String errorMessage, int adCount, boolean enableReporting) {
        Map<String, String> values = new HashMap();
        values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 184), TextDecoder.decode(new byte[]{}, 56));
        values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 241), positionId);
        values.put(TextDecoder.decode(new byte[]{}, 60), partnerAppId);
        values.put(TextDecoder.decode(new byte[]{}, 93), String.valueOf(apiTimeout));
        values.put(TextDecoder.decode(new byte[]{}, 147), String.valueOf(advertPrice));
        values.put(TextDecoder.decode(new byte[]{}, 224), String.valueOf(adType));
        values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 105), String.valueOf(errorCode));
        values.put(TextDecoder.decode(new byte[]{}, 185), errorMessage);
        if (enableReporting) {
            values.put(TextDecoder.decode(new byte[]{}, 217), String.valueOf(adCount));
        } else {
            values.put(TextDecoder.decode(new byte[]{}, 197), String.valueOf(adCount));
        }

        // This is the elapsed time since the request, read from requestId.
        values.put(TextDecoder.decode(new byte[]{}, 8), String.valueOf(System.currentTimeMillis() - splitReqTime(requestId)));
        // getTimeoutByReportType receives positionId, so it returns -1 unless that value equals
        // one of its five constants.
        values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 46), String.valueOf(getTimeoutByReportType(positionId)));

        ReportData reportData = new ReportData(ReportData.buildUrl(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 211), values), shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 177));
        // The position id of the stored report is the token argument. requestId is the request id.
        reportData.setPosID(token);
        reportData.setReqID(requestId);
        reportEvent(reportData);
    }

    /**
     * Third-party show report. advertPrice is sent under two keys. As in reportThirdAdClick,
     * adTypeReport serves as the request id and the elapsed-time input, and adTypeValue serves as
     * the position id.
     */
    public static void reportThirdAdShow(String token, String requestId, String partnerAppId,
                                         String adTypeReport, String adTypeValue, long advertPrice,
                                         int postion, boolean enableReporting) {
        Map<String, String> values = new HashMap();
        values.put(TextDecoder.decode(new byte[]{}, 237), TextDecoder.decode(new byte[]{}, 111));
        values.put(TextDecoder.decode(new byte[]{}, 5), token);
        values.put(TextDecoder.decode(new byte[]{}, 244), partnerAppId);
        values.put(TextDecoder.decode(new byte[]{}, 22), String.valueOf(advertPrice));
        // postion is turned into text by concatenation with an empty string.
        values.put(TextDecoder.decode(new byte[]{}, 222), "" + postion);
        if (enableReporting) {
            values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 189), requestId);
        } else {
            values.put(TextDecoder.decode(new byte[]{}, 80), requestId);
        }
        values.put(TextDecoder.decode(new byte[]{}, 192), String.valueOf(advertPrice));
        values.put(TextDecoder.decode(new byte[]{}, 145), String.valueOf(System.currentTimeMillis() - splitReqTime(adTypeReport)));

        reportEvent(adTypeReport, adTypeValue, null, null, values);
    }

    /**
     * Reports a click for a third-party SDK, using the SDK info that AppInfoProvider returns for
     * sdkType. Any exception drops the report silently. That includes a NullPointerException when
     * no info exists for the type.
     */
    public static void reportThirdSdkAdClick(String token, int adType, int sdkType) {
        try {
            Map<String, String> values = new HashMap();
            values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 39), shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 79));
            values.put(TextDecoder.decode(new byte[]{}, 95), token);
            // getSdkInfo is called once for each field. Each call reads the provider again, so the
            // four values come from separate lookups.
            values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 34), AppInfoProvider.getInstance().getSdkInfo(sdkType).getAppId());
            values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 102), AppInfoProvider.getInstance().getSdkInfo(sdkType).getPackageName());
            values.put(TextDecoder.decode(new byte[]{}, 34), AppInfoProvider.getInstance().getSdkInfo(sdkType).getVersionName());
            values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 228), AppInfoProvider.getInstance().getSdkInfo(sdkType).getVersionCode());
            values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 127), String.valueOf(sdkType));
            values.put(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 103), String.valueOf(adType));
            reportEvent(new ReportData(ReportData.buildUrl(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 206), values), shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 51)));
        } catch (Exception e) {
        }
    }

    /**
     * Exposure for a third-party SDK. It has the same fields as the click report, with its own
     * constants, and exceptions are caught and ignored in the same way.
     */
    public static void reportThirdSdkAdExposure(String token, int adType, int sdkType) {
        try {
            Map<String, String> values = new HashMap();
            values.put(TextDecoder.decode(new byte[]{}, 121), TextDecoder.decode(new byte[]{}, 12));
            values.put(TextDecoder.decode(new byte[]{}, 38), token);
            values.put(TextDecoder.decode(new byte[]{}, 0), AppInfoProvider.getInstance().getSdkInfo(sdkType).getAppId());
            values.put(TextDecoder.decode(new byte[]{}, 142), String.valueOf(adType));
            values.put(TextDecoder.decode(new byte[]{}, 125), AppInfoProvider.getInstance().getSdkInfo(sdkType).getPackageName());
            values.put(TextDecoder.decode(new byte[]{}, 41), AppInfoProvider.getInstance().getSdkInfo(sdkType).getVersionName());
            values.put(TextDecoder.decode(new byte[]{}, 202), AppInfoProvider.getInstance().getSdkInfo(sdkType).getVersionCode());
            values.put(TextDecoder.decode(new byte[]{}, 37), String.valueOf(sdkType));
            reportEvent(new ReportData(ReportData.buildUrl(shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 123), values), shield.runtime.core.text.codec.StringDecoder.decode(new byte[]{}, 51)));
        } catch (Exception e) {
        }
    }



    /**
     * Request count report for a third-party SDK. The app info comes from the adsdk
     * AppInfoProvider's getAppInfo for sdkType. adType and adCount are map values. Any exception
     * drops the report.
     */
    public static void reportThirdSdkAdRequest(String adType, int adCount, int sdkType) {
        try {
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 234), adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 48));
            extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 136), adType);
            extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 139), adsdk.thirdparty.config.provider.AppInfoProvider.getInstance().getAppInfo(sdkType).getAppId());
            extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 5), String.valueOf(adCount));
            extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 17), adsdk.thirdparty.config.provider.AppInfoProvider.getInstance().getAppInfo(sdkType).getPackageName());
            extraParams.put(StringCodec.decode(new byte[]{}, 211), adsdk.thirdparty.config.provider.AppInfoProvider.getInstance().getAppInfo(sdkType).getVersionName());
            extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 226), adsdk.thirdparty.config.provider.AppInfoProvider.getInstance().getAppInfo(sdkType).getVersionCode());
            extraParams.put(StringCodec.decode(new byte[]{}, 228), String.valueOf(sdkType));

            ReportData reportData = new ReportData(
                    ReportData.buildUrl(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 25), extraParams),
                    adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 218)
            );
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    /**
     * Response count report for a third-party SDK. It has the same fields as the request report,
     * with its own constants. Exceptions are caught and ignored.
     */
    public static void reportThirdSdkAdResponse(String adType, int adCount, int sdkType) {
        try {
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 48), StringCodec.decode(new byte[]{}, 124));
            extraParams.put(StringCodec.decode(new byte[]{}, 10), adType);
            extraParams.put(StringCodec.decode(new byte[]{}, 68), adsdk.thirdparty.config.provider.AppInfoProvider.getInstance().getAppInfo(sdkType).getAppId());
            extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 73), String.valueOf(adCount));
            extraParams.put(StringCodec.decode(new byte[]{}, 111), adsdk.thirdparty.config.provider.AppInfoProvider.getInstance().getAppInfo(sdkType).getPackageName());
            extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 172), adsdk.thirdparty.config.provider.AppInfoProvider.getInstance().getAppInfo(sdkType).getVersionName());
            extraParams.put(StringCodec.decode(new byte[]{}, 244), adsdk.thirdparty.config.provider.AppInfoProvider.getInstance().getAppInfo(sdkType).getVersionCode());
            extraParams.put(StringCodec.decode(new byte[]{}, 154), String.valueOf(sdkType));

            ReportData reportData = new ReportData(
                    ReportData.buildUrl(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 215), extraParams),
                    StringCodec.decode(new byte[]{}, 4)
            );
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    /**
     * Reports a change of third-party SDKs. A null or empty sdkType array sends nothing. Each type
     * becomes a JSON object holding the type and a constant, and the text of the whole array is
     * one map value. The host app's package, version name and version code come from
     * CommonParamUtils. A JSONException from JSONObject.put is swallowed with any other exception.
     */
    public static void reportThirdSdkChanged(String adType, int... sdkType) {
        try {
            if (sdkType == null || sdkType.length == 0) {
                return;
            }
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 96), StringCodec.decode(new byte[]{}, 134));
            extraParams.put(StringCodec.decode(new byte[]{}, 32), adType);
            extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 47), CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName());
            extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 63), CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppVersionName());
            extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 46), String.valueOf(CommonParamUtils.getInstance((VivoAdHelper.from().getContext())).getAppVersion()));
            JSONArray list = new JSONArray();
            // One JSON object is created per vararg entry. For example, types 1 and 3 give an
            // array of two objects.
            for (int sdk : sdkType) {
                JSONObject item = new JSONObject();
                item.put(StringCodec.decode(new byte[]{}, 15), String.valueOf(sdk));
                item.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 141), StringCodec.decode(new byte[]{}, 58));
                list.put(item);
            }
            // The array is sent as its JSON text, which ReportData.buildUrl then carries as one
            // value.
            extraParams.put(StringCodec.decode(new byte[]{}, 174), list.toString());

            ReportData data = new ReportData(
                    ReportData.buildUrl(StringCodec.decode(new byte[]{}, 3), extraParams),
                    adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 97)
            );
            reportEvent(data);
        } catch (Exception e) {
        }
    }

    /**
     * Reports the third-party app info and SDK info strings as given. It sends no request,
     * position or source ids.
     */
    public static void reportThirdSdkIn(String thirdAppInfo, String sdkInfo) {
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 19), adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 138));
        extraParams.put(StringCodec.decode(new byte[]{}, 218), thirdAppInfo);
        extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 142), sdkInfo);

        reportEvent(null, null, null, null, extraParams);
    }

    /**
     * Initialisation report for a third-party SDK: app id, package name, token, SDK type and ad
     * type. Any exception drops it silently.
     */
    public static void reportThirdSdkInit(int sdkType, String adType, String thirdAppId, String packageName, String token) {
        try {
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 66), adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 238));
            extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 216), thirdAppId);
            extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 39), packageName);
            extraParams.put(StringCodec.decode(new byte[]{}, 184), token);
            extraParams.put(StringCodec.decode(new byte[]{}, 153), String.valueOf(sdkType));
            extraParams.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 21), adType);

            ReportData reportData = new ReportData(
                    ReportData.buildUrl(StringCodec.decode(new byte[]{}, 72), extraParams),
                    StringCodec.decode(new byte[]{}, 11)
            );
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    /**
     * Forwards positionally with type -1, which the seven-argument form leaves out. thirdId fills
     * token, thirdVideoId fills videoIdentify, token fills thirdVideoId, suuid fills sourceAppend,
     * which that form sets as the request id, sourceSDK fills the app id set as the position id,
     * and isVolume fills isProxy.
     */
    public static void reportThirdVideoStart(String thirdId, String thirdVideoId, String token, String suuid, String sourceSDK, boolean isVolume) {
        reportThirdVideoStart(thirdId, thirdVideoId, token, suuid, sourceSDK, -1, isVolume);
    }

    /**
     * Forwards to the six-argument form with isShowMark false and an empty forbidArea, which is
     * then left out. touch fills the positionId slot.
     */
    public static void reportVideoAdClick(ADItemData adItem, int clickArea, Analysis analysis, String touch) {
        reportVideoAdClick(adItem, clickArea, analysis, touch, false, "");
    }

    /**
     * Button click on a video ad. The caller's token and the item's token are both sent, under
     * separate keys. sourceAppend goes on the ReportData. Only a video id is considered, never a
     * material uuid.
     */
    public static void reportVideoBtnClick(ADItemData adItem, String btnText, String token, String sourceAppend) {
        if (adItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringCodec.decode(new byte[]{}, 104), StringCodec.decode(new byte[]{}, 158));
        params.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 57), btnText);
        params.put(StringCodec.decode(new byte[]{}, 120), token);
        if (adItem.getVideo() != null) {
            params.put(StringCodec.decode(new byte[]{}, 110), adItem.getVideo().getVideoId());
        }
        params.put(StringCodec.decode(new byte[]{}, 103), adItem.getToken());
        params.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 230), adItem.getAdId());
        params.put(StringCodec.decode(new byte[]{}, 40), adItem.getDspId() + "");
        // Render type falls back to -1 when the item has no ADMarkInfo.
        int renderType = adItem.getADMarkInfo() != null ? adItem.getADMarkInfo().getRenderType() : -1;
        params.put(StringCodec.decode(new byte[]{}, 46), String.valueOf(renderType));
        ReportData reportData = new ReportData(
                ReportData.buildUrl(StringCodec.decode(new byte[]{}, 169), params),
                adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 19)
        );
        reportData.setPosID(adItem.getPositionId());
        reportData.setReqID(adItem.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportEvent(reportData);
    }

    /**
     * First frame report. The proxy flag, time and length come from VideoProxyManager only when
     * videoSourcePath is non-empty and known to it. startLocation becomes the source-append.
     * endLocation, playType and playTime are map values.
     */
    public static void reportVideoFirstFrame(ADItemData adItem, String startLocation, String playType, String endLocation, long playTime, String videoSourcePath) {
        if (adItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(videoSourcePath)) {
            SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(videoSourcePath);
            if (sourceInfo != null) {
                // The proxy flag is 1 only when FPSetting's video option flag is on and the proxy
                // returns a non-empty proxy URL for the path.
                boolean isProxy = FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(videoSourcePath));
                int videoOptFlag = isProxy ? 1 : 0;
                params.put(StringCodec.decode(new byte[]{}, 203), String.valueOf(videoOptFlag));
                params.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 135), String.valueOf(sourceInfo.time));
                params.put(StringCodec.decode(new byte[]{}, 131), String.valueOf(sourceInfo.length));
            }
        }
        params.put(StringCodec.decode(new byte[]{}, 7), StringCodec.decode(new byte[]{}, 196));
        params.put(StringCodec.decode(new byte[]{}, 159), playType);
        params.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 239), adItem.getAdId());
        params.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 11), String.valueOf(playTime));
        params.put(StringCodec.decode(new byte[]{}, 60), adItem.getToken());
        // An ad without a video sends an empty video id rather than leaving the key out.
        params.put(StringCodec.decode(new byte[]{}, 235), adItem.getVideo() != null ? adItem.getVideo().getVideoId() : "");
        params.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 10), String.valueOf(adItem.getDspId()));
        params.put(StringCodec.decode(new byte[]{}, 128), endLocation);
        int renderType = adItem.getADMarkInfo() != null ? adItem.getADMarkInfo().getRenderType() : -1;
        params.put(adsdk.core.common.text.codec.StringDecoder.decode(new byte[]{}, 65), String.valueOf(renderType));
        ReportData reportData = new ReportData(
                ReportData.buildUrl(StringCodec.decode(new byte[]{}, 246), params),
                StringCodec.decode(new byte[]{}, 178)
        );
        reportData.setPosID(adItem.getPositionId());
        reportData.setReqID(adItem.getRequestID());
        reportData.setSourceAppend(startLocation);
        reportEvent(reportData);
    }


    /**
     * Video play report. The materialEffectTime entries are summed and counted. For ad type 9 with
     * a video URL, the proxy flag and the source info are added. playType is added only when it is
     * positive. videoTransParam becomes the source-append and reportvalue a map value.
     */
    public static void reportVideoPlay(final ADItemData itemData, final int clickType, final int playType, final int reportType, final String videoTransParam, final String reportvalue, final List<Long> materialEffectTime) {
        if (itemData == null) return;
        final Map<String, String> m = new HashMap<>();
        // For example, [1000, 2500] gives "3500" and "2". A null or empty list adds neither key.
        if (materialEffectTime != null && materialEffectTime.size() > 0) {
            long totalTime = 0;
            for (Long time : materialEffectTime) {
                totalTime += time;
            }
            m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 110), String.valueOf(totalTime));
            m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 117), String.valueOf(materialEffectTime.size()));
        }
        // Source info is looked up only for ad type 9 whose video has a non-empty URL.
        if (itemData.getAdType() == 9 && itemData.getVideo() != null && !TextUtils.isEmpty(itemData.getVideo().getVideoUrl())) {
            String url = itemData.getVideo().getVideoUrl();
            SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(url);
            if (sourceInfo != null) {
                int isRedirect = (FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(url))) ? 1 : 0;
                m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 77), String.valueOf(isRedirect));
                m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 106), String.valueOf(sourceInfo.time));
                m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 182), String.valueOf(sourceInfo.length));
                m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 205), String.valueOf(sourceInfo.mime));
            }
        }
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 9), u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 12));
        m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 248), reportvalue);
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 173), itemData.getAdId());
        m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 181), itemData.getToken());
        m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 183), itemData.getVideo().getVideoId());
        m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 139), String.valueOf(itemData.getDspId()));
        m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 219), String.valueOf(clickType));
        // A playType of zero or less is left out.
        if (playType > 0) {
            m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 255), String.valueOf(playType));
        }
        // Render type falls back to -1 when the item has no ADMarkInfo.
        int renderType = itemData.getADMarkInfo() == null ? -1 : itemData.getADMarkInfo().getRenderType();
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 56), String.valueOf(renderType));
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 108), String.valueOf(reportType));
        ReportData reportData = new ReportData(ReportData.buildUrl(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 31), m), u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 248));
        reportData.setPosID(itemData.getPositionId());
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(videoTransParam);
        reportEvent(reportData);
    }

    /**
     * Report for a download started from a web view. Ad styles 5 and 12 report the item's link
     * URL. Other styles report the style's H5 widget URL when style data exists. placemendId
     * becomes the source-append and error a map value.
     */
    public static void reportWebViewDownload(ADItemData itemData, String placemendId, int error) {
        if (itemData == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 179), u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 241));
        map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 23), itemData.getAdReportType());
        map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 239), String.valueOf(error));
        map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 92), itemData.getToken());
        map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 124), itemData.getAdId());
        StyleData styleData = itemData.getStyleData();
        // The two style numbers select the link URL. Every other style falls to the widget branch,
        // which adds nothing when the item has no style data.
        if (itemData.getAdStyle() == 5 || itemData.getAdStyle() == 12) {
            map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 233), itemData.getLinkUrl());
        } else {
            if (styleData != null) {
                String h5WgtUrl = styleData.getH5WidgetUrl();
                map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 50), h5WgtUrl);
            }
        }
        map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 235), String.valueOf(itemData.getDspId()));
        // Render type falls back to -1 when the item has no ADMarkInfo.
        int renderType = itemData.getADMarkInfo() == null ? -1 : itemData.getADMarkInfo().getRenderType();
        map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 133), String.valueOf(renderType));
        if (itemData.getVideo() != null) {
            map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 125), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 126), itemData.getAdMaterial().getUuid());
        }
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), placemendId, null, map);
    }

    /**
     * Download report for zk material. The start and end times are added only when reportValue is
     * 1, as raw values. errmsg, appendDate, downloadEndUrl and the material type are always sent.
     * Any exception drops the report.
     */
    public static void reportZkDownLoad(ADItemData itemData, String errmsg, final String downloadEndUrl,
                                        final long downloadStartTime, final long downloadEndTime, String appendDate, int reportValue){
        if (itemData == null) return;
        try {
            Map<String, String> m = new HashMap<>();
            m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 16), u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 138));
            m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 55), errmsg);
            m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 162), String.valueOf(reportValue));
            // Only reportValue 1 carries the start and end times. No duration is computed from
            // them.
            if (1 == reportValue) {
                m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 113), downloadStartTime + "");
                m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 105), downloadEndTime + "");
            }
            m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 77), String.valueOf(itemData.getMaterialType()));
            m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 204), appendDate);
            m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 133), downloadEndUrl);

            ReportData reportData = new ReportData(ReportData.buildUrl(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 5), m), u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 49));
            reportData.setPosID(itemData.getPositionId());
            reportData.setReqID(itemData.getRequestID());
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    /**
     * Preload report built from explicit ids. reqId and posId come from the arguments, not from
     * the item. The start and end times and the material length are sent raw, with no computed
     * duration. The video id is added when the item has a video.
     */
    public static void reportVideoPreload(ADItemData itemData, String errmsg, final String downloadEndUrl, final String posId,
                                          final String reqId, final long downloadEndTime, final long downloadStartTime, final long materialLength) {
        Map<String, String> m = new HashMap<>();
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 106), u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 222));
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 235), String.valueOf(itemData.getDspId()));
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 11), downloadEndUrl);
        m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 122), errmsg);
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 62), itemData.getAdId());
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 215), String.valueOf(downloadEndTime));
        m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 199), String.valueOf(downloadStartTime));
        m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 167), String.valueOf(materialLength));
        if (itemData.getVideo() != null) {
            m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 169), itemData.getVideo().getVideoId());
        }
        // This goes through the shared reportEvent with the argument ids and no source-append.
        reportEvent(reqId, posId, null, null, m);
    }

    /**
     * @param itemData      当前广告信息
     * @param placementId   广告位id
     * @param errmsg        错误提示
     * @param errcode       错误码
     */
    public static void reportWebJump(ADItemData itemData, String placementId, String errmsg, String errcode) {
        // Web jump failure report. The material id prefers the video id, then the material uuid,
        // then an empty string. placementId, errmsg and errcode are map values, and no
        // source-append is set.
        if (itemData == null) return;
        Map<String, String> map = new HashMap<>();
        map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 234), u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 67));
        map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 75), itemData.getAdReportType());
        map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 160), itemData.getToken());
        map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 22), itemData.getAdId());
        map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 51), String.valueOf(itemData.getDspId()));

        AdMaterial adMaterial = itemData.getAdMaterial();
        Video video = itemData.getVideo();
        // The nested conditional gives video id, else material uuid, else an empty string. So an
        // ad with both sends the video id.
        String materialId = video != null ? video.getVideoId() : adMaterial != null ? adMaterial.getUuid() : "";

        map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 222), materialId);
        map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 102), String.valueOf(ParserField.MediaSource.VIVO));
        map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 121), placementId);
        map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 169), errmsg);
        map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 13), errcode);

        reportEvent(itemData.getRequestID(), itemData.getPositionId(), null, null, map);
    }

    /**
     * @param itemData      当前广告信息
     * @param placementId   广告位id
     */
    public static void reportVideoRemove(ADItemData itemData, String placementId) {
        // Video removal report. It sends a constant pair and, when the config's click reward style
        // type is 1 and its style list is non-empty, the first config's triggering behavior.
        // placementId becomes the source-append.
        if (itemData == null) return;
        Map<String, String> map = new HashMap<>();
        map.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 25), u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 68));

        // The style type must be 1 and the list non-empty. Only the first list element is read.
        if (itemData != null && itemData.getAdConfig() != null && itemData.getAdConfig().getClickRewardStyleType() == 1) {
            List<RetentionPopWinStyleConfig> clickReward = itemData.getAdConfig().getClickRewardStyleList();
            if (clickReward != null && clickReward.size() > 0) {
                map.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 191), String.valueOf(clickReward.get(0).getTriggeringBehavior()));
            }
        }

        reportEvent(itemData.getRequestID(), itemData.getPositionId(), placementId, null, map);
    }

    /**
     * @param itemData      当前广告信息
     * @param placementId   广告位id
     * @param errmsg        错误信息
     * @param errcode       错误码
     */
    public static void reportVideoStartPlay(ADItemData itemData, String placementId, String errmsg, String errcode) {
        // Forwards to the five-argument form with a null video URL, so no source info is added.
        // placementId fills sourceAppend, errmsg fills reqId and errcode fills posId.
        reportVideoStartPlay(itemData, placementId, errmsg, errcode, null);
    }

    /**
     * Request report with the same shape as reportAdDeepLink, under its own constants. Everything,
     * including the null check, runs inside a Runnable on WorkerThread.runOnWorkerThread. Status 1
     * adds the deep-link URL, the failure reason and the error code. sourceAppend becomes the
     * source-append.
     */
    public static void reportWxReq(final ADItemData itemData, final int status, final int erroCode, final String failReason, final String sourceAppend, final int scene, final int dfrom, final String adType){
        WorkerThread.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                if (itemData == null) return;
                Map<String, String> m = new HashMap<>();
                m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 56), u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 236));

                m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 219), adType);
                m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 32), itemData.getAdId());
                m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 218), itemData.getToken());
                // Render type falls back to -1 when the item has no ADMarkInfo.
                int renderType = itemData.getADMarkInfo() == null ? -1 : itemData.getADMarkInfo().getRenderType();
                m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 41), String.valueOf(renderType));
                if (itemData.getVideo() != null) {
                    m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 144), itemData.getVideo().getVideoId());
                    m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 229), String.valueOf(scene));
                    m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 207), String.valueOf(dfrom));
                } else {
                    if (itemData.getAdMaterial() != null) {
                        m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 164), itemData.getAdMaterial().getUuid());
                    }
                }
                // The install status is looked up only when SystemUtils.isVivoPhone() is false and
                // a non-empty package name exists.
                if (!SystemUtils.isVivoPhone() && itemData.getNormalAppInfo() != null && !TextUtils.isEmpty(itemData.getNormalAppInfo().getAppPackage())) {
                    m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 209), String.valueOf(PkgUtil.getInstallStatus(VivoAdHelper.from().getContext(), itemData.getNormalAppInfo().getAppPackage())));
                }
                m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 150), String.valueOf(status));
                m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 76), String.valueOf(itemData.getDspId()));
                Deeplink dpl = itemData.getNormalDeeplink();
                // For status 1, the deep-link URL is empty when the item has no deep link. Other
                // statuses send no URL, reason or error code.
                if (1 == status) {
                    String url = dpl != null ? dpl.getUrl() : "";
                    m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 45), url);
                    m.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 224), failReason);
                    m.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 182), String.valueOf(erroCode));
                }
                reportEvent(itemData.getRequestID(), itemData.getPositionId(), sourceAppend, null, m);
            }
        });
    }



    /**
     * Reads the time at the front of a request id. It splits the id with a constant separator,
     * which String.split treats as a regular expression, and parses the first segment as a long.
     * It returns -1 for a null or empty id, an empty first segment or a segment that is not a
     * number. For an id whose first segment is 12345 it returns 12345. Callers subtract the result
     * from System.currentTimeMillis(), so a -1 result makes the reported delay the current time
     * plus one.
     */
    public static long splitReqTime(String requestId) {
        if (!TextUtils.isEmpty(requestId)) {
            String[] parts = requestId.split(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 191));
            // split never returns null. An id made only of separators yields an empty array, which
            // the length check catches. An id that starts with the separator yields an empty first
            // segment, which the emptiness check catches.
            if (parts != null && parts.length > 0 && !TextUtils.isEmpty(parts[0])) {
                try {
                    // Long.parseLong rejects signs other than a leading minus, spaces and
                    // decimals, and throws NumberFormatException for them. That is caught below,
                    // and the method falls back to -1.
                    return Long.parseLong(parts[0]);
                } catch (NumberFormatException e) {
                    // not a number, falls back to -1
                }
            }
        }
        return -1L;
    }

    /**
     * Batch request report. Each non-null ad becomes a JSON object of token, ad id, DSP id,
     * material id (with the video id preferred) and respCode. materialType and the e-commerce pair
     * are taken from the last non-null ad in the list. appToken is also the value the timeout
     * lookup compares against. appId becomes the source-append.
     */
    public static void reportAdRequest(List<ADItemData> adData, int request, int validRequest, int adType, String requestId,
                                       String posId, String appId, String appToken, int reportSdkType, int cache, int respCode) {
        JSONArray jsonArray = new JSONArray();
        String[] e_commercel = null;
        int materialType = 0;
        for (ADItemData ad : adData) {
            if (ad == null) {
                continue;
            }
            // This is overwritten on each pass, so the reported material type is the render style
            // of the last non-null ad.
            materialType = ad.getRenderStyle();
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(ad.getToken())) {
                JsonUtil.put(jsonObject, guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 38), ad.getToken());
            }
            if (!TextUtils.isEmpty(ad.getAdId())) {
                JsonUtil.put(jsonObject, guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 31), ad.getAdId());
            }
            if (!TextUtils.isEmpty("" + ad.getDspId())) {
                JsonUtil.put(jsonObject, guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 249), "" + ad.getDspId());
            }
            AdMaterial adMaterial = ad.getAdMaterial();
            Video video = ad.getVideo();
            String uuid = "";
            // The material uuid is read first and replaced by the video id when a video exists.
            if (adMaterial != null) {
                uuid = adMaterial.getUuid();
            }
            if (video != null) {
                uuid = video.getVideoId();
            }
            if (!TextUtils.isEmpty(uuid)) {
                JsonUtil.put(jsonObject, guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 176), uuid);
            }
            // respCode is put into every ad's object, so the same code repeats once per ad.
            JsonUtil.put(jsonObject, guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 202), String.valueOf(respCode));
            if (jsonObject.length() > 0) {
                jsonArray.put(jsonObject);
            }
            // getECommercel runs for every ad, but each call replaces the previous result. Only
            // the last ad's e-commerce data reaches the map.
            e_commercel = getECommercel(ad);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 64), guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 253));
        params.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 117), "" + validRequest);
        params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 152), appToken);
        params.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 154), String.valueOf(1));
        params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 200), String.valueOf(request));
        params.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 108), String.valueOf(materialType));
        params.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 31), String.valueOf(adType));
        params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 56), String.valueOf(reportSdkType));
        params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 215), String.valueOf(cache));
        params.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 209), jsonArray.toString());
        // This is the elapsed time since the request, taken from the requestId argument.
        params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 135), String.valueOf(System.currentTimeMillis() - splitReqTime(requestId)));
        params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 150), String.valueOf(getTimeoutByReportType(appToken)));
        // Both e-commerce entries are added only when the last ad produced a non-null result from
        // getECommercel.
        if (e_commercel != null) {
            params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 217), e_commercel[0]);
            params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 126), e_commercel[1]);
        }
        // The result details carry respCode as their status, with code -99 and an empty reason.
        ReportParam reportParam = new ReportParam();
        reportParam.setSource(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 7));
        reportParam.setCode(String.valueOf(-99));
        reportParam.setStatus(String.valueOf(respCode));
        reportParam.setReason("");
        reportEvent(requestId, posId, appId, reportParam.toJsonObject(), params);
    }

    /**
     * Show failure report. The durations are summed and counted. For example, [120, 80] gives
     * "200" and "2", and a null or empty list adds neither. For ad type 9 with a video URL known
     * to VideoProxyManager, the proxy flag and the source info are added. appId becomes the
     * source-append, and reason and errorCode are map values.
     */
    public static void reportAdShowFailed(ADItemData adItem, int errorCode, String appId, String reason, List<Long> durations) {
        if (adItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (durations != null && durations.size() > 0) {
            // total of all durations and their count
            long total = 0L;
            // Each Long is unboxed when it is added, so a null element throws NullPointerException
            // here.
            for (Long duration : durations) {
                total += duration;
            }
            params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 197), String.valueOf(total));
            params.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 97), String.valueOf(durations.size()));
        }
        if (adItem.getAdType() == 9 && adItem.getVideo() != null && !TextUtils.isEmpty(adItem.getVideo().getVideoUrl())) {
            String videoUrl = adItem.getVideo().getVideoUrl();
            SourceInfo videoSourceInfo = VideoProxyManager.from().getVideoSourceInfo(videoUrl);
            if (videoSourceInfo != null) {
                // The proxy flag is 1 only when FPSetting's video option flag is on and a
                // non-empty proxy URL exists for the video URL.
                int proxied = FPSetting.getInstance().getVideoOptFlag()
                        && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(videoUrl)) ? 1 : 0;
                params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 154), String.valueOf(proxied));
                params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 77), String.valueOf(videoSourceInfo.time));
                params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 187), String.valueOf(videoSourceInfo.length));
                params.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 36), String.valueOf(videoSourceInfo.mime));
            }
        }
        params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 233), guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 95));
        params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 27), adItem.getToken());
        params.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 135), reason);
        params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 81), adItem.getAdId());
        if (adItem.getVideo() != null) {
            params.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 201), adItem.getVideo().getVideoId());
        } else if (adItem.getAdMaterial() != null) {
            params.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 250), adItem.getAdMaterial().getUuid());
        }
        // Render type falls back to -1 when the item has no ADMarkInfo.
        int renderType = adItem.getADMarkInfo() == null ? -1 : adItem.getADMarkInfo().getRenderType();
        params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 173), String.valueOf(renderType));
        params.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 21), String.valueOf(adItem.getDspId()));
        params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 199), String.valueOf(errorCode));
        reportEvent(adItem.getRequestID(), adItem.getPositionId(), appId, null, params);
    }

    /**
     * Forwards to the thirteen-argument form with a null ShakeData. All other values pass through
     * in order.
     */
    public static void reportAdThirdPartyEvent(ADItemData adItem, Constants.AdEventType adEventType, int rawX, int rawY, int x, int y, int width, int height, int left, int top, String sourceAppend, Constants.TriggerAction triggerAction) {
        reportAdThirdPartyEvent(adItem, adEventType, rawX, rawY, x, y, null, width, height, left, top, sourceAppend, triggerAction);
    }

    /**
     * Request report for extra material. The orientation from Utils.getRequestOrientation() is
     * added only for one constant report type. info goes under one of two keys depending on
     * useAlternateKey. The config status from VivoAdHelper and the status code are always sent.
     * requestId and positionId become the ReportData's ids.
     */
    public static void reportMoreRequest(String reportType, String info, String requestId, String positionId, int status, boolean useAlternateKey) {
        HashMap map = new HashMap();
        map.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 233), guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 237));
        map.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 213), reportType);
        // The constant is the receiver of equals, so a null reportType does not throw and adds no
        // orientation.
        if (guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 83).equals(reportType)) {
            map.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 58), String.valueOf(Utils.getRequestOrientation()));
        }
        if (useAlternateKey) {
            map.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 205), info);
        } else {
            map.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 131), info);
        }
        // This is the elapsed time since the request, taken from requestId.
        map.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 240), String.valueOf(System.currentTimeMillis() - splitReqTime(requestId)));
        map.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 110), "" + VivoAdHelper.from().getConfigStatus());
        map.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 88), String.valueOf(status));
        reportEvent(requestId, positionId, null, null, map);
    }

    /**
     * Response report for extra material. On success, code goes under one key. On failure, code
     * goes under another key and errorMsg is added. info, token, source and extra are always sent.
     * An optionalValue of -999 is left out. The timeout is looked up with reportType.
     */
    public static void reportMoreResponse(String reportType, String info, String errorMsg, int code, String source, String token, String positionId, String requestId, String extra, int optionalValue, int status, boolean isSuccess) {
        HashMap map = new HashMap();
        map.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 43), guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 156));
        map.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 143), reportType);
        // isSuccess picks the code key. errorMsg is sent only when isSuccess is false.
        if (isSuccess) {
            map.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 192), String.valueOf(code));
        } else {
            map.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 255), String.valueOf(code));
            map.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 146), errorMsg);
        }
        map.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 109), info);
        map.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 27), token);
        map.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 233), source);
        map.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 74), extra);
        // -999 means no value
        if (-999 != optionalValue) {
            map.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 212), String.valueOf(optionalValue));
        }
        // This is the elapsed time since the request, taken from requestId. The timeout is looked
        // up with reportType.
        map.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 250), String.valueOf(System.currentTimeMillis() - splitReqTime(requestId)));
        map.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 62), String.valueOf(getTimeoutByReportType(reportType)));
        map.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 49), String.valueOf(status));
        reportEvent(requestId, positionId, null, null, map);
    }

    /**
     * Reports the render result of a zk ad.
     *
     * @param data Ad data
     */
    public static void reportZkRender(ADItemData data, String renderType, String errcode, String extraInfo, int request_code, int render_style) {
        // render_style is sent only when request_code is 0. The material type is always sent. Any
        // exception is caught and the report dropped.
        if (data == null) {
            return;
        }

        try {
            Map<String, String> params = new HashMap<>();
            params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 87), guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 85));
            params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 101), renderType);
            params.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 33), extraInfo);
            params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 57), errcode);
            params.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 20), String.valueOf(request_code));
            // Only a zero request_code carries the render style.
            if (request_code == 0) {
                params.put(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 141), String.valueOf(render_style));
            }

            params.put(guard.guard.guard.decode.decode.StringDecoder.decode(new byte[]{}, 156), String.valueOf(data.getMaterialType()));

            ReportData reportData = new ReportData(ReportData.buildUrl(guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 169), params),
                    guard.guard.guard.decode.decode.ByteStringDecoder.decode(new byte[]{}, 108));
            reportData.setPosID(data.getPositionId());
            reportData.setReqID(data.getRequestID());

            reportEvent(reportData);
        } catch (Exception e) {
            // Do nothing
        }
    }



    /**
     * The same request report as the ten-argument form, without any orientation entry, built
     * inside a Runnable on WorkerThread.runExecute.
     */
    public static void reportThirdAdRequest(String posId, String reqId, String reportAdType, int reqType, int uiVersion,
                                            int renderType, int adSdk, int materialType, boolean isBidding) {
        WorkerThread.runExecute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 211), shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 86));
                params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 78), reportAdType);
                params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 94), String.valueOf(reqType));
                params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 206), String.valueOf(renderType));
                params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 183), String.valueOf(uiVersion));
                // isBidding changes only the key that adSdk is stored under.
                if (isBidding) {
                    params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 203), String.valueOf(adSdk));
                } else {
                    params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 24), String.valueOf(adSdk));
                }
                params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 23), String.valueOf(PrivacyHelper.from().getDefaultConfig()));
                params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 31), String.valueOf(materialType));
                // This is the elapsed time since the request, taken from reqId when the Runnable
                // runs.
                params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 53), String.valueOf((System.currentTimeMillis() - ReportUtil.splitReqTime(reqId))));
                ReportData reportData = new ReportData(ReportData.buildUrl(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 225), params), shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 66));
                reportData.setPosID(posId);
                reportData.setReqID(reqId);
                ReportUtil.reportEvent(reportData);
            }
        });
    }

    /**
     * Start of a third-party video. videoIdentify goes under one of two keys depending on isProxy,
     * and a type of -1 is left out. sourceAppend is set as the request id and thirdAppId as the
     * position id of the ReportData.
     */
    public static void reportThirdVideoStart(String token, String videoIdentify, String thirdVideoId, String sourceAppend, String thirdAppId, int type, boolean isProxy) {
        Map<String, String> params = new HashMap<>();
        params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 46), shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 126));
        params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 85), token);
        params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 2), thirdVideoId);
        // isProxy changes only the key that videoIdentify is stored under.
        if (isProxy) {
            params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 231), videoIdentify);
        } else {
            params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 251), videoIdentify);
        }
        if (type != -1) {
            params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 3), String.valueOf(type));
        }
        ReportData reportData = new ReportData(ReportData.buildUrl(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 126), params), shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 71));
        reportData.setReqID(sourceAppend);
        reportData.setPosID(thirdAppId);
        reportEvent(reportData);
    }

    /**
     * Forwards to the eight-argument form with a null map, so no caller entries are copied in.
     */
    public static void reportVideoAdClick(final ADItemData item, int isNewAdapter, Analysis analysis, String from, boolean isShow, String groupName, int playProgress) {
        reportVideoAdClick(item, isNewAdapter, analysis, from, isShow, groupName, playProgress, null);
    }

    /**
     * Start of playback for an ad. The proxy flag, time and length are added only for a non-empty
     * videoUrl known to VideoProxyManager. sourceAppend goes on the ReportData, and the reqId and
     * posId arguments are map values. The ReportData's own ids come from the item.
     */
    public static void reportVideoStartPlay(ADItemData ad, String sourceAppend, String reqId, String posId, String videoUrl) {
        if (ad == null) return;
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(videoUrl)) {
            SourceInfo info = VideoProxyManager.from().getVideoSourceInfo(videoUrl);
            if (info != null) {
                // The proxy flag is 1 only when FPSetting's video option flag is on and the proxy
                // returns a non-empty proxy URL.
                int isProxy = FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(videoUrl)) ? 1 : 0;
                params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 255), String.valueOf(isProxy));
                params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 88), String.valueOf(info.time));
                params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 112), String.valueOf(info.length));
            }
        }
        params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 0), shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 101));
        params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 206), reqId);
        params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 206), ad.getAdId());
        params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 132), ad.getToken());
        // An ad without a video sends an empty video id.
        params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 100), ad.getVideo() != null ? ad.getVideo().getVideoId() : "");
        params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 194), String.valueOf(ad.getDspId()));
        params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 193), posId);
        // Render type falls back to -1 when the item has no ADMarkInfo.
        int renderType = ad.getADMarkInfo() == null ? -1 : ad.getADMarkInfo().getRenderType();
        params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 54), String.valueOf(renderType));
        ReportData report = new ReportData(ReportData.buildUrl(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 44), params), shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 14));
        report.setPosID(ad.getPositionId());
        report.setReqID(ad.getRequestID());
        report.setSourceAppend(sourceAppend);
        reportEvent(report);
    }

    /**
     * Forwards to the eighteen-argument form with mode 0 and four empty extra strings.
     */
    public static void reportAdThirdPartyEvent(final ADItemData dataItem, Constants.AdEventType eventType, int rawX, int rawY, int x, int y, ShakeData shakeData, int width, int height, int left, int top, String sourceAppend, Constants.TriggerAction triggerAction) {
        reportAdThirdPartyEvent(dataItem, eventType, rawX, rawY, x, y, shakeData, width, height, left, top, sourceAppend, 0, "", "", "", "", triggerAction);
    }

    /**
     * The shared send path for map-based reports. It builds the URL from a constant base and the
     * map with ReportData.buildUrl. It sets the request id, source-append and position id, which
     * callers often pass as null or empty. It attaches the JSON text of infoJson as result details
     * only when infoJson is given. It then stores and sends the report in the same order as
     * reportEvent(ReportData). The map must be complete before this call, because the URL is built
     * from it here.
     */
    private static void reportEvent(String reqId, String positionId, String sourceAppend, JSONObject infoJson, Map<String, String> map) {
        ReportData rData = new ReportData(ReportData.buildUrl(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 184), map), shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 229));
        rData.setReqID(reqId);
        rData.setSourceAppend(sourceAppend);
        rData.setPosID(positionId);
        // Only the request-related reports pass a ReportParam JSON. Every other caller passes null
        // and gets no result details.
        if (infoJson != null) {
            rData.setResultDetails(infoJson.toString());
        }
        DBManager.getInstance().insertReportData(rData);
        ReportManager.getInstance().sendRequest(rData);
    }

    /**
     * Forwards with Integer.MAX_VALUE for adClickType, which the fullest form treats as no click
     * type, so its marker is left out.
     */
    public static void reportVideoAdClick(final ADItemData dataItem, int downX, Analysis analysis, String params, boolean isVideo, String token, int event, Map<String, String> params2) {
        reportVideoAdClick(dataItem, downX, analysis, params, isVideo, token, event, params2, Integer.MAX_VALUE);
    }

    public static void reportAdThirdPartyEvent(final ADItemData dataItem, Constants.AdEventType eventType, int rawX, int rawY, int x, int y, ShakeData shakeData, int width, int height, int left, int top, String sourceAppend, int mode, String extra1, String extra2, String extra3, String  extra4, Constants.TriggerAction triggerAction) {
        ThirdReportUtil.reportAdThirdPartyEvent(dataItem, eventType, rawX, rawY, x, y, shakeData, width, height, left, top, sourceAppend, mode, extra1, extra2, extra3, extra4, triggerAction);
    }

    /**
     * The fullest video click form. Entries from the caller's map are copied in first, so any
     * fixed key put afterwards replaces a caller value with the same key. The source-append is
     * always empty. infoJson and the optional clickTrackListInfo are map values. A null item sends
     * nothing.
     */
    public static void reportVideoAdClick(ADItemData ad, int scene, Analysis analysis, String infoJson, boolean type, String clickTrackListInfo, int clickMode, Map<String, String> map, int adClickType) {
        if(ad == null) return;

            Map<String, String> params = new HashMap<>();
        // A null map adds nothing. Otherwise all its entries are copied before the fixed keys.
        if (map != null) {
            params.putAll(map);
        }
        params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 220), shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 9));
        params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 102), ad.getAdId());
        // Only a real click type, 0 or above and not the MAX_VALUE default, adds a constant
        // marker. The value of adClickType itself is not sent.
        if (adClickType >= 0 && adClickType !=Integer.MAX_VALUE) {
            params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 194), shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 197));
        }
        int renderType = -1;

        // A clickMode of -1 is left out, and any other value is sent.
        if (clickMode != -1) {
            params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 69), String.valueOf(clickMode));
        }

        if (ad.getVideo() != null) {
            params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 162), ad.getVideo().getVideoId());
        }
        params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 74), ad.getToken());
        params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 139), String.valueOf(ad.getDspId()));
        int buttonStyle = 1;

        // Without an Analysis, the coordinates, scene, button area, area, response and the scene
        // argument are all left out.
        if (analysis != null) {
            params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 171), analysis.adType);
            params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 238), analysis.interfaceVersion + "");
            params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 100), String.valueOf(analysis.rawX));
            params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 49), String.valueOf(analysis.rawY));
            params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 182), String.valueOf(analysis.x));
            params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 155), String.valueOf(analysis.y));
            params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 7), String.valueOf(analysis.scene));
            params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 19), String.valueOf(analysis.btnClickArea));
            params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 181), String.valueOf(analysis.area));
            params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 22), String.valueOf(analysis.clickResponse));
            // The scene argument is added only when analysis.scene is 1 or 4.
            if (analysis.scene == 1 || analysis.scene == 4) {
                params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 79), String.valueOf(scene));
            }
        }
        if (ad.getNormalAppInfo() != null) {
            params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 226), ad.getNormalAppInfo().getEncryptParam());
        }
        params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 35), infoJson);
        // For ad type 9 with a loaded style, one of two constant markers is added, depending on
        // the direction match.
        if (ad.getAdType() == 9) {
            StyleData style = ad.getStyleData();
            if (style != null && style.isLoadSuccess()) {
                if (style.isDirectionMatch()) {
                    params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 178), shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 36));
                } else {
                    params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 106), shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 154));
                }
            }
        }
        if (ad.getNormalAppInfo() != null) {
            String pkg = ad.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(pkg)) {
                params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 126), String.valueOf(AdDownloadManager.from().getDownloadStatus(pkg)));
            }
        }
        // Render type stays -1 unless the item has ADMarkInfo.
        if (ad.getADMarkInfo() != null) {
            renderType = ad.getADMarkInfo().getRenderType();
        }
        params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 92), String.valueOf(renderType));
        // When FiveElementCheckUtil.shouldShowElement returns true, type is sent as 1 or 0.
        // Otherwise the key is left out.
        if (FiveElementCheckUtil.shouldShowElement(ad)) {
            params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 126), type ? String.valueOf(1) : String.valueOf(0));
        }
        if (ad.getAdType() == 9) {
            params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 130), String.valueOf(ad.getMaterialType()));
        }
        if (!TextUtils.isEmpty(clickTrackListInfo)) {
            params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 139), clickTrackListInfo);
        }
        // The button URL is added only with the new protocol and a usable button, Base64 encoded
        // with NO_WRAP.
        if (ad.isNewActiveButton()) {
            ActiveButton button = ad.getActiveButton();
            if (button != null && button.isUsable()) {
                String href = button.getUrl();
                params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 123), Base64.encodeToString(href.getBytes(), Base64.NO_WRAP));
            }
        }

        // The button style defaults to 1, and btnAnim 1 or 2 becomes 2 or 3.
        if (ad.getAdConfig() != null) {
            if (ad.getAdConfig().getButtonStyle() != null) {
                int btnAnim = ad.getAdConfig().getButtonStyle().getBtnAnim();
                if (btnAnim == 1 || btnAnim == 2) {
                    buttonStyle = 1 + btnAnim;
                }
            }
        }
        params.put(shield.shield.shield.codec.codec.StringDecoder.decode(new byte[]{}, 209), String.valueOf(buttonStyle));
        params.put(shield.shield.shield.codec.codec.ByteStringDecoder.decode(new byte[]{}, 140), String.valueOf(System.currentTimeMillis() - splitReqTime(ad.getRequestID())));

        ADECommerceMarkUtils.putReportECommercel(ad, params);
        reportEvent(ad.getRequestID(), ad.getPositionId(), "", null, params);
    }



    /**
     * Report for the exit float list. Each entry with ad data becomes a JSON object of ad id,
     * title, token and adEnable. A null or empty list sends nothing at all. A list whose entries
     * are all null still sends an empty array. No request id or position id is set on the
     * ReportData. reqId travels only as a map value.
     */
    public static void reportMaterialRequest(String reqId, List<ExitFloatItemInfo> list, int adEnable){
        JSONArray jsonArray = new JSONArray();
        if (list != null && list.size() > 0){
            for (ExitFloatItemInfo info: list) {
                // Null entries and entries without ad data are skipped and add nothing to the
                // array.
                if (info == null){
                    continue;
                }
                ADItemData adItemData = info.getAdItemData();
                if (adItemData == null){
                    continue;
                }
                JSONObject object = new JSONObject();
                if (!TextUtils.isEmpty(adItemData.getAdId())) {
                    JsonUtil.put(object, obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 54), adItemData.getAdId());
                }
                AdMaterial adMaterial = adItemData.getAdMaterial();
                if (adMaterial != null && !TextUtils.isEmpty(adMaterial.getTitle())){
                    JsonUtil.put(object, obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 39), adMaterial.getTitle());
                }
                if (!TextUtils.isEmpty(adItemData.getToken())){
                    JsonUtil.put(object, obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 171), adItemData.getToken());
                }
                // adEnable is put into every object, so each object has at least this entry.
                JsonUtil.put(object, obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 171), String.valueOf(adEnable));
                if (object.length() > 0){
                    jsonArray.put(object);
                }
            }
            Map<String, String> map = new HashMap<>();
            map.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 239), obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 200));
            map.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 216), reqId);
            map.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 213), jsonArray.toString());
            reportEvent(new ReportData(ReportData.buildUrl(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 103), map), obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 65)));
        }
    }

    /**
     * Forwards positionally to the seven-argument form with an empty cache error. sourceAppend
     * becomes source, posId becomes arg, clickCount becomes type, startTime becomes playedTime and
     * playTime becomes endCloseType.
     */
    public static void reportAdClosed(ADItemData adItemData, String sourceAppend, String posId, int clickCount, int startTime, int playTime) {
        reportAdClosed(adItemData, sourceAppend, posId, clickCount, startTime, playTime, "");
    }

    /**
     * 关闭广告 上报
     */
    public static void reportAdClosed(ADItemData adItemData, String sourceAppend, String posId, int clickCount, int startTime, int playTime, String reason, int closeCount, List<Long> showTimeList) {
        // Close report with a list of show times, which are summed and counted. For video ads, an
        // empty reason picks the markers by clickCount, and a clickCount of 1 adds startTime. A
        // reason equal to a constant adds startTime with another marker, and any other reason adds
        // a third marker. clickCount and the video id are sent only for video ads, while non-video
        // ads send the material uuid. playTime, the shown duration and the elapsed request time
        // are always sent.
        if (adItemData == null) {
            return;
        }
        Map<String, String> oParams = new HashMap<>();
        // For example, show times [400, 600] give "1000" and "2". A null or empty list adds
        // neither key.
        if (showTimeList != null && showTimeList.size() > 0) {
            long showTime = 0L;
            for (Long time : showTimeList) {
                showTime += time;
            }
            oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 61), String.valueOf(showTime));
            oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 101), String.valueOf(showTimeList.size()));
        }
        oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 105), obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 65));
        // Source info is looked up only for ad type 9 with a non-empty video URL that
        // VideoProxyManager knows.
        if (adItemData.getAdType() == 9 && adItemData.getVideo() != null && !TextUtils.isEmpty(adItemData.getVideo().getVideoUrl())) {
            String url = adItemData.getVideo().getVideoUrl();
            SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(url);
            if (sourceInfo != null) {
                boolean proxied = FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(url));
                oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 135), String.valueOf(proxied ? 1 : 0));
                oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 231), String.valueOf(sourceInfo.time));
                oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 154), String.valueOf(sourceInfo.length));
                oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 179), String.valueOf(sourceInfo.mime));
            }
        }
        oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 210), posId);
        oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 215), adItemData.getAdId());
        oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 226), adItemData.getToken());
        // Render type falls back to -1 when the item has no ADMarkInfo.
        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 191), String.valueOf(renderType));
        oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 133), String.valueOf(closeCount));
        oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 103), String.valueOf(adItemData.getMaterialType()));
        oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 159), String.valueOf(adItemData.getRenderStyle()));
        if (adItemData.getVideo() != null) {
            if (TextUtils.isEmpty(reason)) {
                if (clickCount == 1) {
                    oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 85), String.valueOf(startTime));
                    oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 152), obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 70));
                } else {
                    oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 58), obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 7));
                }
            } else {
                // The constant is the receiver of equals, and this branch runs only when reason is
                // non-empty.
                if (obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 123).equals(reason)) {
                    oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 172), String.valueOf(startTime));
                    oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 2), obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 135));
                } else {
                    oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 42), obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 58));
                }
            }
            oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 166), String.valueOf(clickCount));
            oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 140), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 211), adItemData.getAdMaterial().getUuid());
        }
        oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 62), String.valueOf(adItemData.getDspId()));
        oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 40), String.valueOf(playTime));
        // The shown duration is measured from the exposure time that an earlier show report
        // stamped on the item.
        oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 253), String.valueOf(System.currentTimeMillis() - adItemData.getAdExposureTime()));
        oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 91), String.valueOf(System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())));
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sourceAppend, null, oParams);
    }

    /**
     * 视频事件上报
     */
    public static void reportVideoPlay(ADItemData adItemData, int countDown, int playTime, int startTime, String sourceAppend, String eventType) {
        // Video event report. eventType is a map value and sourceAppend goes on the ReportData.
        // playTime is added only when it is positive. countDown and startTime are always sent.
        if (adItemData == null) {
            return;
        }
        Map<String, String> oParams = new HashMap<>();
        oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 12), obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 186));
        oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 150), eventType);
        oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 140), adItemData.getAdId());
        oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 133), adItemData.getToken());
        oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 93), adItemData.getVideo().getVideoId());
        oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 206), String.valueOf(adItemData.getDspId()));
        oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 77), String.valueOf(countDown));
        // A playTime of zero or less is left out.
        if (playTime > 0) {
            oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 17), String.valueOf(playTime));
        }
        // Render type falls back to -1 when the item has no ADMarkInfo.
        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 254), String.valueOf(renderType));
        oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 7), String.valueOf(startTime));
        ReportData reportData = new ReportData(ReportData.buildUrl(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 81), oParams), obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 116));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportEvent(reportData);
    }

    /**
     * 广告点击上报
     */
    public static void reportAdClick(ADItemData adItemData, Analysis analysis, boolean isVideoClick) {
        // Forwards with isAutoClick false.
        reportAdClick(adItemData, analysis, isVideoClick, false);
    }

    /**
     * 广告点击上报
     */
    public static void reportAdClick(ADItemData adItemData, Analysis analysis, boolean isVideoClick, boolean isAutoClick) {
        // Passes a null ShakeData, an empty style tag and a style of -1, so the fuller form leaves
        // those out. isVideoClick becomes showElement and isAutoClick becomes isMimoRecommend.
        reportAdClick(adItemData, analysis, null, isVideoClick, isAutoClick, "", -1);
    }

    /**
     * The shakeData argument is not forwarded; null goes in its place. isVideoClick becomes
     * showElement and isMimoRecommend is false.
     */
    public static void reportAdClick(ADItemData adItemData, Analysis analysis, ShakeData shakeData, boolean isVideoClick) {
        reportAdClick(adItemData, analysis, null, isVideoClick, false, "", -1);
    }


    /**
     * 广告曝光上报
     */
    public static void reportAdShow(String reqId, String posId, int width, int height, int position,
                                    int orientation, long showTime) {
        // Exposure report built from plain values, with no ad item. The ReportData has no request
        // or position id set. reqId and posId travel as map values together with the size,
        // position, orientation and show time.
        Map<String, String> oParams = new HashMap<>();
        oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 144), obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 120));
        oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 19), posId);
        oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 112), String.valueOf(width));
        oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 88), String.valueOf(height));
        oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 211), String.valueOf(position));
        oParams.put(obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 142), String.valueOf(orientation));
        oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 159), reqId);
        oParams.put(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 7), String.valueOf(showTime));
        reportEvent(new ReportData(ReportData.buildUrl(obfuscation.strings.runtime.decoding.support.ByteStringDecoder.decode(new byte[]{}, 51), oParams), obfuscation.strings.runtime.decoding.support.StringDecoder.decode(new byte[]{}, 245)));
    }



    /**
     * 上报广告点击
     */
    public static void reportAdClick(ADItemData ad, Analysis analysis, final ShakeData shakeData,
                                     boolean showElement, final boolean isMimoRecommend,
                                     String mimoRecommendStyleTag, int mimoRecommendStyle) {
        // Full click report. Both the item and the Analysis are required, and either being null
        // sends nothing. analysis.sourceAppend becomes the source-append. The shakeData argument
        // is accepted but not read.
        if (ad == null || analysis == null) {
            return;
        }

        final Map<String, String> map = new HashMap<String, String>();

        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 138), protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 176));
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 223), ad.getAdId());
        // The video id is preferred, then the material uuid.
        if (ad.getVideo() != null) {
            map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 18), ad.getVideo().getVideoId());
        } else if (ad.getAdMaterial() != null) {
            map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 122), ad.getAdMaterial().getUuid());
        }

        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 4), analysis.adType);

        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 64), analysis.interfaceVersion + "");
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 116), analysis.rawX + "");
        map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 236), analysis.rawY + "");
        map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 199), analysis.x + "");
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 96), analysis.y + "");

        map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 66), analysis.isBtnClick ? String.valueOf(2) : String.valueOf(1)); // 按钮点击为2，其他为1

        map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 73), String.valueOf(analysis.area));

        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 249), String.valueOf(analysis.clickResponse));

        if (ad.getNormalAppInfo() != null) {
            map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 138), ad.getNormalAppInfo().getEncryptParam());
        }

        map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 96), ad.getToken());

        /**
         * 广告渲染类型
         */
        int renderType = ad.getADMarkInfo() == null ? -1 : ad.getADMarkInfo().getRenderType();
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 144), String.valueOf(renderType));
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 34), String.valueOf(ad.getDspId()));

        // Only ad type 5 reports the recommendation flag, 2 when isMimoRecommend is true and 1
        // otherwise.
        if (ad.getAdType() == 5) {
            map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 239), isMimoRecommend ? String.valueOf(2) : String.valueOf(1));
        }

        /*
         * 下载状态
         */
        if (ad.getNormalAppInfo() != null) {
            String appPackage = ad.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(appPackage)) {
                // The download status comes from AdDownloadManager for a non-empty package name.
                int status = AdDownloadManager.from().getDownloadStatus(appPackage);
                map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 149), String.valueOf(status));
            }
        }

        // With loaded and matched style data, the style tag, the style number and the style ids
        // are sent. Otherwise a second button-click flag is sent, 2 for a button click and 1
        // otherwise.
        StyleData styleData = ad.getStyleData();
        if (styleData != null && styleData.isLoadSuccess() && styleData.isDirectionMatch()) {
            if (!TextUtils.isEmpty(mimoRecommendStyleTag)) {
                map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 119), mimoRecommendStyleTag);
            }
            // A mimoRecommendStyle of -1 is left out.
            if (mimoRecommendStyle != -1) {
                map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 224), mimoRecommendStyle + "");
            }

            map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 183), styleData.getStyleId());
            map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 35), styleData.getTemplateId());
            map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 21), "" + styleData.getStyleDirection());
        } else {
            map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 45), analysis.isBtnClick ? String.valueOf(2) : String.valueOf(1));
        }

        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 74), ParserField.MediaSource.VIVO + "");

        // The compatible type is added only for interface version 0 on ad type 2.
        if(analysis.interfaceVersion == 0 && ad.getAdType() == 2) {
            int compatibleType = getCompatibleType(ad);
            map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 247), String.valueOf(compatibleType));
        }

        //判断是否新激活协议
        if (ad.isNewActiveButton()) {
            ActiveButton ab = ad.getActiveButton();
            if (ab != null && ab.isUsable()) {
                map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 249), Base64.encodeToString(ab.getUrl().getBytes(), Base64.NO_WRAP));
            }
        }

        // When FiveElementCheckUtil.shouldShowElement returns true, showElement is sent as 1 or 0.
        if(FiveElementCheckUtil.shouldShowElement(ad)) {
            map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 107), showElement ? String.valueOf(1) : String.valueOf(0));
        }

        // Ad type 2 also sends the protocol flag and, for a usable new button, the URL under a
        // second key, Base64 encoded with NO_WRAP.
        if (ad.getAdType() == 2) {
            map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 97), ad.isNewActiveButton() ? String.valueOf(2) : String.valueOf(1));
            if (ad.isNewActiveButton()) {
                ActiveButton ab = ad.getActiveButton();
                if (ab != null && ab.isUsable()) {
                    map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 94), Base64.encodeToString(ab.getUrl().getBytes(), Base64.NO_WRAP));
                }
            }
        }

        // 按钮动效为1或2时上报动效值加1，否则上报1
        int buttonStyle = 1;
        if (ad.getAdConfig() != null && ad.getAdConfig().getButtonStyle() != null
                && (ad.getAdConfig().getButtonStyle().getBtnAnim() == 1
                    || ad.getAdConfig().getButtonStyle().getBtnAnim() == 2)) {
            buttonStyle = ad.getAdConfig().getButtonStyle().getBtnAnim() + 1;
        }
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 53), String.valueOf(buttonStyle));

        // 距请求发起的耗时
        map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 150), String.valueOf((System.currentTimeMillis() - ReportUtil.splitReqTime(ad.getRequestID()))));

        // The e-commerce entries are added just before sending, so they are included in the URL.
        ADECommerceMarkUtils.putReportECommercel(ad, map);
        reportEvent(ad.getRequestID(), ad.getPositionId(), analysis.sourceAppend, null, map);
    }

    /**
     * 上报广告请求成功
     */
    public static void reportAdRequestSuccess(List<ADItemData> adItemDataList, int adCacheType, int adCacheSource, int reason,
                                              String reqId, String posId, String sourceApp, String reportType, int reqType, int netType, boolean isH5Download) {
        // Batch request-success report. It sends one JSON object per non-null ad with the ad id,
        // DSP id, material id with video preferred, token, the material mode from
        // NativeStreamInfoUtil and, for a usable active button, its Base64 URL. materialType and
        // the e-commerce pair come from the last non-null ad. reason goes under one of two keys
        // depending on isH5Download. sourceApp becomes the source-append.
        JSONArray jsonArray = new JSONArray();
        Map<String, String> map = new HashMap<String, String>();
        int materialType = 0;
        String[] ecommercel = null;

        for (ADItemData adSingle : adItemDataList) {
            if (adSingle == null) {
                continue;
            }
            materialType = adSingle.getRenderStyle();
            JSONObject jsonObject = new JSONObject();
            if(!TextUtils.isEmpty(adSingle.getAdId())){
                JsonUtil.put(jsonObject, protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 60), adSingle.getAdId());
            }
            if(!TextUtils.isEmpty("" + adSingle.getDspId())){
                JsonUtil.put(jsonObject, protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 92), ""+adSingle.getDspId());
            }
            AdMaterial adMaterial = adSingle.getAdMaterial();
            Video adVideo = adSingle.getVideo();
            String materialId = "";
            if (adMaterial != null) {
                materialId = adMaterial.getUuid();
            }
            // The video id replaces the material uuid whenever a video exists.
            if (adVideo != null) { // 优先使用视频id
                materialId = adVideo.getVideoId();
            }
            if (!TextUtils.isEmpty(materialId)){
                JsonUtil.put(jsonObject, protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 168), materialId);
            }
            if (!TextUtils.isEmpty(adSingle.getToken())){
                JsonUtil.put(jsonObject, protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 194), adSingle.getToken());
            }
            JsonUtil.put(jsonObject, protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 61), String.valueOf(NativeStreamInfoUtil.getMaterialModeByVivo(adSingle)));
            ActiveButton ab = adSingle.getActiveButton();
            if (ab != null && ab.isUsable()) {
                JsonUtil.put(jsonObject, protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 0), Base64.encodeToString(ab.getUrl().getBytes(), Base64.NO_WRAP));
            }
            if (jsonObject != null && jsonObject.length() > 0) {
                jsonArray.put(jsonObject);
            }
            // Each call replaces the previous result, so only the last non-null ad's e-commerce
            // data is sent.
            ecommercel = getECommercel(adSingle);
        }

        map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 245), protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 224));
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 169), "" + adCacheSource);
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 207), reportType);
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 3), String.valueOf(1));
        map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 186), String.valueOf(adCacheType));
        map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 76), String.valueOf(materialType));
        // isH5Download changes only the key that reason is stored under.
        if (isH5Download) {
            map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 210), String.valueOf(reason));
        } else {
            map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 77), String.valueOf(reason));
        }
        map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 194), String.valueOf(reqType));
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 121), String.valueOf(netType));
        map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 196), jsonArray.toString());
        // This is the elapsed time since the request, taken from reqId. The timeout is looked up
        // with reportType.
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 155), String.valueOf(System.currentTimeMillis() - ReportUtil.splitReqTime(reqId)));
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 151), String.valueOf(ReportUtil.getTimeoutByReportType(reportType)));

        if (ecommercel != null) {
            map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 91), ecommercel[0]);
            map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 133), ecommercel[1]);
        }

        // The result details have a constant source, code -99, status 1 and an empty reason.
        ReportParam reportParam = new ReportParam();
        reportParam.setSource(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 101));
        reportParam.setCode(String.valueOf(-99));
        reportParam.setStatus(String.valueOf(1));
        reportParam.setReason("");
        reportEvent(reqId, posId, sourceApp, reportParam.toJsonObject(), map);
    }

    /**
     * 上报广告曝光
     */
    public static void reportAdShow(ADItemData ad, int x, int y, int width, int height,
                                    String sourceAppend, String exposeResult, String popupInfo, int templateType) {
        // Exposure report with the on-screen rectangle (x, y, width and height), exposeResult,
        // popupInfo and the template type. sourceAppend becomes the source-append. Unlike the
        // other ad show reports, it does not stamp the exposure time.
        if (ad == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();

        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 141), protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 53));
        map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 126), exposeResult);
        map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 145), ad.getAdId());
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 8), ad.getToken());
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 122), "" + templateType);
        // Video ads send the video id and a constant flag of 1. Material ads send the uuid.
        if (ad.getVideo() != null) {
            map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 178), ad.getVideo() != null ? ad.getVideo().getVideoId() : "");
            map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 210), String.valueOf(1));
        } else if (ad.getAdMaterial() != null) {
            map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 196), ad.getAdMaterial() != null ? ad.getAdMaterial().getUuid() : "");
        }
        map.put(protect.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 126), String.valueOf(ad.getDspId()));
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 237), String.valueOf(x));
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 109), String.valueOf(y));
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 168), String.valueOf(width));
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 68), String.valueOf(height));

        /**
         * 广告渲染类型
         */
        int renderType = ad.getADMarkInfo() == null ? -1 : ad.getADMarkInfo().getRenderType();
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 193), String.valueOf(renderType));
        map.put(protect.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 155), popupInfo);

        ADECommerceMarkUtils.putReportECommercel(ad, map);
        reportEvent(ad.getRequestID(), ad.getPositionId(), sourceAppend, null, map);
    }


    /**
     * Video click with a forbid-area value. analysis.sourceAppend becomes the source-append when
     * an Analysis is given, and an empty string otherwise. The clickArea argument is sent only
     * when analysis.scene is 1 or 4. positionId is a map value.
     */
    public static void reportVideoAdClick(ADItemData adItemData, int clickArea, Analysis analysis, String positionId,
                                          boolean isShowMark, String forbidArea) {
        if (adItemData == null) {
            return;
        }
        
        Map<String, String> params = new HashMap<>();
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 237), obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 138));
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 35), adItemData.getAdId());
        if (adItemData.getVideo() != null) {
            params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 38), adItemData.getVideo().getVideoId());
        }
        params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 175), adItemData.getToken());
        params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 236), String.valueOf(adItemData.getDspId()));
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 77), positionId);
        
        String source = "";
        if (analysis != null) {
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 164),
                    String.valueOf(analysis.rawY));
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 164),
                    String.valueOf(analysis.rawY));
            params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 73), String.valueOf(analysis.x));
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 113), String.valueOf(analysis.y));
            params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 46), String.valueOf(analysis.scene));
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 215), String.valueOf(analysis.btnClickArea));
            params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 220), String.valueOf(analysis.clickResponse));
            // The clickArea argument is sent only for scenes 1 and 4.
            if (analysis.scene == 1 || analysis.scene == 4) {
                params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 137), String.valueOf(clickArea));
            }
            params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 107), String.valueOf(analysis.area));
            params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 82), analysis.adType);
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 58), analysis.interfaceVersion + "");
            source = analysis.sourceAppend;
        }
        if (adItemData.getNormalAppInfo() != null) {
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 170), adItemData.getNormalAppInfo().getEncryptParam());
        }
        
        // Render type stays -1 unless the item has ADMarkInfo.
        int renderType = -1;
        if (adItemData.getADMarkInfo() != null) {
            renderType = adItemData.getADMarkInfo().getRenderType();
        }
        
        params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 165), renderType + "");
        
        // When FiveElementCheckUtil.shouldShowElement returns true, isShowMark is sent as "1" or
        // "0".
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 103),
                    isShowMark ? 1 + "" : 0 + "");
        }
        
        if (adItemData.getAdType() == 9) {
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 91), String.valueOf(adItemData.getMaterialType()));
        }
        // An empty forbidArea is left out.
        if (!TextUtils.isEmpty(forbidArea)) {
            params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 225), forbidArea);
        }
        
        if (adItemData.getNormalAppInfo() != null) {
            String appPackage = adItemData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(appPackage)) {
                int downloadState = AdDownloadManager.from()
                        .getDownloadStatus(appPackage);
                params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 4), String.valueOf(downloadState));
            }
        }
    
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 221), (System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())) + "");
        ADECommerceMarkUtils.putReportECommercel(adItemData, params);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), source, null, params);
    }
    
    /**
     * Close report reached from the six-argument form. For video ads, an empty videoCacheError
     * decides by type: type 1 adds playedTime with a marker, and any other type adds another
     * marker. A cache error equal to a constant adds playedTime with a third marker, and any other
     * error adds a fourth. endCloseType, the material type, the shown duration and the elapsed
     * request time are always sent.
     */
    public static void reportAdClosed(ADItemData adItemData, String source, String arg, int type, int playedTime, int endCloseType,
                                      String videoCacheError) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 53), obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 37));
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 216), arg);
        params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 51), adItemData.getAdId());
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 141), adItemData.getToken());
        
        // Render type stays -1 unless the item has ADMarkInfo.
        int renderType = -1;
        if (adItemData.getADMarkInfo() != null) {
            renderType = adItemData.getADMarkInfo().getRenderType();
        }
        params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 170), renderType + "");
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 215), String.valueOf(adItemData.getRenderStyle()));
        if (adItemData.getVideo() != null) {
            if (TextUtils.isEmpty(videoCacheError)) {
                if (type == 1) {
                    params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 244), String.valueOf(playedTime));
                    params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 191), obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 107));
                } else {
                    params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 4), obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 51));
                }
            } else {
                // The constant is the receiver of equals. This branch runs only for a non-empty
                // cache error.
                if (obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 171).equals(videoCacheError)) {
                    params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 90), String.valueOf(playedTime));
                    params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 207), obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 50));
                } else {
                    params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 120), obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 71));
                }
            }
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 78), type + "");
            params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 146), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 157), adItemData.getAdMaterial().getUuid());
        }
        
        
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 250), String.valueOf(adItemData.getMaterialType()));
        params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 41), String.valueOf(adItemData.getDspId()));
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 95), String.valueOf(endCloseType));
        // The shown duration is measured from the exposure time that a show report stamped on the
        // item.
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 185),
                (System.currentTimeMillis() - adItemData.getAdExposureTime()) + "");
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 178), (System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())) + "");
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), source, null, params);
    }
    
    /**
     * Forwards with Integer.MAX_VALUE as repeatCustomId, which leaves the repeat marker out.
     */
    public static void reportAdShow(ADItemData adItemData, int duration, String sourceAppend, String videoCacheError, String source,
                                    int adShowSource, int clickButton) {
        reportAdShow(
                adItemData,
                duration,
                sourceAppend,
                videoCacheError,
                source,
                adShowSource,
                clickButton,
                Integer.MAX_VALUE
        );
    }
    
    /**
     * Show report with a duration and an optional repeat marker and click button. It stamps the
     * exposure time first. A clickButton of -999 is left out. videoCacheError and source are map
     * values, and sourceAppend becomes the source-append.
     */
    public static void reportAdShow(ADItemData adItemData, int duration, String sourceAppend, String videoCacheError, String source,
                                    int adShowSource, int clickButton, int repeatCustomId) {
        if (adItemData == null) {
            return;
        }
        // Stamping here gives later close and skip reports their starting point for the shown
        // duration.
        adItemData.setAdExposureTime(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 103), obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 227));
        params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 149), videoCacheError);
        params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 194), adItemData.getAdId());
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 8), adItemData.getToken());
        // Only a repeatCustomId of 0 or above that is not the MAX_VALUE default adds a constant
        // marker. The id itself is not sent.
        if (repeatCustomId >= 0 && repeatCustomId != Integer.MAX_VALUE) {
            params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 91), obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 242));
        }
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 47), adShowSource + "");
        // A clickButton of -999 means no value and is left out.
        if (clickButton != -999) {
            params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 50), String.valueOf(clickButton));
        }
        if (adItemData.getVideo() != null) {
            params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 92), adItemData.getVideo().getVideoId());
            params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 253), String.valueOf(1));
        } else if (adItemData.getAdMaterial() != null) {
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 235), adItemData.getAdMaterial().getUuid());
        }
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 166), source);
        // Render type stays -1 unless the item has ADMarkInfo.
        int renderType = -1;
        if (adItemData.getADMarkInfo() != null) {
            renderType = adItemData.getADMarkInfo().getRenderType();
        }
        params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 167), renderType + "");
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 195), String.valueOf(adItemData.getDspId()));
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 193), duration + "");
        if (adItemData.getAdType() == 9) {
            params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 167), String.valueOf(adItemData.getMaterialType()));
        }
        if (adItemData.isNewActiveButton()) {
            ActiveButton button = adItemData.getActiveButton();
            if (button != null && button.isUsable()) {
                params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 209), Base64.encodeToString(button.getUrl().getBytes(), Base64.NO_WRAP));
            }
        }
        // The button style defaults to 1, and btnAnim 1 or 2 becomes btnAnim plus one.
        int btnStyle = 1;
        if (adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
            int btnAnim = adItemData.getAdConfig().getButtonStyle().getBtnAnim();
            if (btnAnim == 1 || btnAnim == 2) {
                btnStyle = btnAnim + 1;
            }
        }
        params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 187), String.valueOf(btnStyle));
        
        // For ad type 9 with a loaded style, one of two constant markers is added, depending on
        // the direction match.
        if (adItemData.getAdType() == 9) {
            StyleData styleData = adItemData.getStyleData();
            if (styleData != null && styleData.isLoadSuccess()) {
                if (styleData.isDirectionMatch()) {
                    params.put(obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 181), obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 18));
                } else {
                    params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 121), obfuscation.strings.runtime.decode.impl.ByteStringDecoder.decode(new byte[]{}, 65));
                }
            }
        }
        // This is the time since the ready time and since the request, each computed with its own
        // currentTimeMillis call.
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 231),
                (System.currentTimeMillis() - adItemData.getAdReadyTime()) + "");
        params.put(obfuscation.strings.runtime.decode.impl.StringDecoder.decode(new byte[]{}, 35), (System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())) + "");
        ADECommerceMarkUtils.putReportECommercel(adItemData, params);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sourceAppend, null, params);
    }
    


    /**
     * Batch close report for many ads. Each non-null ad contributes its token, ad id, DSP id and
     * material uuid, skipping empty ones. A video id is never used here. Empty strings replace the
     * request, position and source ids passed to reportEvent. A null or empty list sends nothing.
     */
    public static void reportAdClosed(List<ADItemData> list, String pst, int mode, int eventVersion, int sendType) {
        if (list == null || list.size() == 0) return;

        final JSONArray array = new JSONArray();
        for (ADItemData materialsReturn : list) {
            if (materialsReturn == null) continue;
            final JSONObject jsonObject = new JSONObject();
            String token = materialsReturn.getToken();
            if (!TextUtils.isEmpty(token)) {
                JsonUtil.put(jsonObject, stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 201), token);
            }
            String ideaId = materialsReturn.getAdId();
            if (!TextUtils.isEmpty(ideaId)) {
                JsonUtil.put(jsonObject, stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 255), ideaId);
            }
            String dspId = materialsReturn.getDspId() + "";
            if (!TextUtils.isEmpty(dspId)) {
                JsonUtil.put(jsonObject, stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 34), dspId);
            }
            // Only the material uuid is read. Ads with just a video add no creative id to their
            // object.
            AdMaterial adMaterial = materialsReturn.getAdMaterial();
            String adMaterialUUID = adMaterial != null ? adMaterial.getUuid() : "";
            if (!TextUtils.isEmpty(adMaterialUUID)) {
                JsonUtil.put(jsonObject, stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 46), adMaterialUUID);
            }
            // An object is added to the array only when it has at least one entry.
            if (jsonObject.length() > 0) {
                array.put(jsonObject);
            }
        }
        final Map<String, String> params = new HashMap<>();
        params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 243), stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 116));
        params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 203), pst);
        params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 47), String.valueOf(eventVersion));
        params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 134), String.valueOf(sendType));
        params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 81), String.valueOf(mode));
        params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 245), array.toString());
        reportEvent("", "", "", null, params);
    }

    /**
     * 广告点击上报
     */
    public static void reportAdClick(final ADItemData data, Analysis analysis, String posId) {
        // Click report where the Analysis is optional. posId is a map value, while the item's own
        // position id is used for the ReportData. Without an Analysis, the touch values are left
        // out and the source-append is empty.
        if (data == null) return;
        final Map<String, String> params = new HashMap<>();
        params.put(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 19), stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 147));
        String sourceAppend = "";
        if (analysis != null) {
            params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 9), analysis.interfaceVersion + "");
            params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 34), analysis.adType);
            params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 30), String.valueOf(analysis.rawX));
            params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 211), String.valueOf(analysis.rawY));
            params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 28), String.valueOf(analysis.x));
            params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 215), String.valueOf(analysis.y));
            params.put(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 22), String.valueOf(analysis.isBtnClick ? 2 : 1));
            params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 161), String.valueOf(analysis.clickResponse));
            params.put(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 240), String.valueOf(analysis.area));
            sourceAppend = analysis.sourceAppend;
        }
        if (data.getNormalAppInfo() != null) {
            params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 136), data.getNormalAppInfo().getEncryptParam());
        }
        params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 187), data.getAdId());
        if (data.getVideo() != null) {
            params.put(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 31), data.getVideo().getVideoId());
        } else {
            if (data.getAdMaterial() != null) {
                params.put(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 48), data.getAdMaterial().getUuid());
            }
        }
        params.put(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 240), data.getToken());
        params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 8), posId);
        //渲染类型
        int renderType = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 55), String.valueOf(renderType));
        params.put(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 59), String.valueOf(data.getDspId()));

        if (data.getNormalAppInfo() != null) {
            String appPkg = data.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(appPkg)) {
                int status = AdDownloadManager.from().getDownloadStatus(appPkg);
                params.put(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 18), String.valueOf(status));
            }
        }

        //距请求的时长
        long duration = System.currentTimeMillis() - splitReqTime(data.getRequestID());
        // This is the elapsed time since the request, from splitReqTime on the item's request id.
        params.put(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 75), String.valueOf(duration));

        //广告电商上报
        ADECommerceMarkUtils.putReportECommercel(data, params);

        reportEvent(data.getRequestID(), data.getPositionId(), sourceAppend, null, params);
    }

    /**
     * 广告曝光上报
     */
    public static void reportAdShow(final ADItemData materialsReturn, AdParams params, int actionType, int actionValue,
            String showInfo, long duration, String morelinkMd5, int type) {
        // Reads the source-append and the splash orientation from AdParams. Null params sends
        // nothing, while a null item is left to the target overload, which returns on it.
        if (params == null) return;
        reportAdShow(materialsReturn, actionType, actionValue, params.getSourceAppend(), showInfo,
                params.getSplashOrientation(), duration, morelinkMd5, type);
    }

    /**
     * 广告曝光上报
     *
     * @param splashOrientation 开发者配置的开屏横竖屏
     */
    public static void reportAdShow(final ADItemData data, int actionType, int actionValue, String sourceAppend,
            String showInfo, int splashOrientation, long duration, String morelinkMd5, int type) {
        // Show report used with AdParams values. It stamps the exposure time first. showInfo goes
        // through String.valueOf, so a null value is sent as "null". The compatible type from
        // getCompatibleType is added. duration, type, morelinkMd5 and the splash orientation are
        // always map values.
        if (data == null) return;
        data.setAdExposureTime(System.currentTimeMillis());
        final Map<String, String> params = new HashMap<>();
        params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 126), stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 83));
        params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 140), String.valueOf(showInfo));
        params.put(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 244), data.getAdId());
        params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 124), data.getToken());
        params.put(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 78), String.valueOf(duration));
        params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 248), "" + type);
        params.put(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 44), morelinkMd5);
        params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 253), "" + splashOrientation);
        params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 212), String.valueOf(data.getADMarkInfo().getRenderType()));

        // Video ads send a constant flag of 1 and the video id. Material ads send the uuid.
        if (data.getVideo() != null) {
            params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 201), String.valueOf(1));
            params.put(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 182), data.getVideo().getVideoId());
        } else {
            if (data.getAdMaterial() != null) {
                params.put(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 93), data.getAdMaterial().getUuid());
            }
        }
        // Ad type 2 adds the action type, the action value only when actionType is 2, and the
        // new-protocol flag.
        if (data.getAdType() == 2) {
            params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 31), String.valueOf(actionType));
            if (actionType == 2) {
                params.put(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 184), String.valueOf(actionValue));
            }
            params.put(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 83),
                    data.isNewActiveButton() ? String.valueOf(2) : String.valueOf(1));
        }
        // The button URL is added only with the new protocol and a usable button, Base64 encoded
        // with NO_WRAP.
        if (data.isNewActiveButton()) {
            ActiveButton activeButton = data.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                params.put(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 117), Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
            }
        }
        params.put(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 5), String.valueOf(data.getDspId()));
        // getCompatibleType returns 1 when the item has no AdConfig, so this entry is always
        // present.
        int compatibleType = getCompatibleType(data);
        params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 22), String.valueOf(compatibleType));
        //距请求及距广告就绪的时长
        long now = System.currentTimeMillis();
        params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 253), String.valueOf(now - splitReqTime(data.getRequestID())));
        params.put(stringguard.core.runtime.codec.impl.ByteStringDecoder.decode(new byte[]{}, 25), String.valueOf(now - data.getAdReadyTime()));
        //广告电商上报
        ADECommerceMarkUtils.putReportECommercel(data, params);
        // This uses its own URL base. Position id, request id and sourceAppend are set before the
        // report is stored and sent through reportEvent(ReportData).
        ReportData reportData = new ReportData(ReportData.buildUrl(stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 219), params),
                stringguard.core.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 199));
        reportData.setPosID(data.getPositionId());
        reportData.setReqID(data.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportEvent(reportData);
    }

}
