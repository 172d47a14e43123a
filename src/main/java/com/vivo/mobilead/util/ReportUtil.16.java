package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.StyleData;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Analysis;

import java.util.HashMap;
import java.util.Map;

import obfuscation.strings.runtime.decode.impl.StringDecoder;
import obfuscation.strings.runtime.decode.impl.ByteStringDecoder;

public class ReportUtil {

    public static void reportVideoAdClick(ADItemData adItemData, int clickArea, Analysis analysis, String positionId,
                                          boolean isShowMark, String forbidArea) {
        if (adItemData == null) {
            return;
        }
        
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 237), ByteStringDecoder.decode(new byte[]{}, 138));
        params.put(StringDecoder.decode(new byte[]{}, 35), adItemData.getAdId());
        if (adItemData.getVideo() != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 38), adItemData.getVideo().getVideoId());
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 175), adItemData.getToken());
        params.put(ByteStringDecoder.decode(new byte[]{}, 236), String.valueOf(adItemData.getDspId()));
        params.put(StringDecoder.decode(new byte[]{}, 77), positionId);
        
        String source = "";
        if (analysis != null) {
            params.put(StringDecoder.decode(new byte[]{}, 164),
                    String.valueOf(analysis.rawY));
            params.put(StringDecoder.decode(new byte[]{}, 164),
                    String.valueOf(analysis.rawY));
            params.put(ByteStringDecoder.decode(new byte[]{}, 73), String.valueOf(analysis.x));
            params.put(StringDecoder.decode(new byte[]{}, 113), String.valueOf(analysis.y));
            params.put(ByteStringDecoder.decode(new byte[]{}, 46), String.valueOf(analysis.scene));
            params.put(StringDecoder.decode(new byte[]{}, 215), String.valueOf(analysis.btnClickArea));
            params.put(ByteStringDecoder.decode(new byte[]{}, 220), String.valueOf(analysis.clickResponse));
            if (analysis.scene == 1 || analysis.scene == 4) {
                params.put(StringDecoder.decode(new byte[]{}, 137), String.valueOf(clickArea));
            }
            params.put(ByteStringDecoder.decode(new byte[]{}, 107), String.valueOf(analysis.area));
            params.put(ByteStringDecoder.decode(new byte[]{}, 82), analysis.adType);
            params.put(StringDecoder.decode(new byte[]{}, 58), analysis.interfaceVersion + "");
            source = analysis.sourceAppend;
        }
        if (adItemData.getNormalAppInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 170), adItemData.getNormalAppInfo().getEncryptParam());
        }
        
        int videoPlayType = -1;
        if (adItemData.getADMarkInfo() != null) {
            videoPlayType = adItemData.getADMarkInfo().getRenderType();
        }
        
        params.put(ByteStringDecoder.decode(new byte[]{}, 165), videoPlayType + "");
        
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            params.put(StringDecoder.decode(new byte[]{}, 103),
                    isShowMark ? 1 + "" : 0 + "");
        }
        
        if (adItemData.getAdType() == 9) {
            params.put(StringDecoder.decode(new byte[]{}, 91), String.valueOf(adItemData.getMaterialType()));
        }
        if (!TextUtils.isEmpty(forbidArea)) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 225), forbidArea);
        }
        
        if (adItemData.getNormalAppInfo() != null) {
            String appPackage = adItemData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(appPackage)) {
                int downloadState = AdDownloadManager.from()
                        .getDownloadStatus(appPackage);
                params.put(StringDecoder.decode(new byte[]{}, 4), String.valueOf(downloadState));
            }
        }
    
        params.put(StringDecoder.decode(new byte[]{}, 221), (System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())) + "");
        ADECommerceMarkUtils.putReportECommercel(adItemData, params);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), source, null, params);
    }
    
    public static void reportAdClosed(ADItemData adItemData, String source, String arg, int type, int playedTime, int endCloseType,
                                      String videoCacheError) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 53), ByteStringDecoder.decode(new byte[]{}, 37));
        params.put(StringDecoder.decode(new byte[]{}, 216), arg);
        params.put(ByteStringDecoder.decode(new byte[]{}, 51), adItemData.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 141), adItemData.getToken());
        
        int videoPlayType = -1;
        if (adItemData.getADMarkInfo() != null) {
            videoPlayType = adItemData.getADMarkInfo().getRenderType();
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 170), videoPlayType + "");
        params.put(StringDecoder.decode(new byte[]{}, 215), String.valueOf(adItemData.getRenderStyle()));
        if (adItemData.getVideo() != null) {
            if (TextUtils.isEmpty(videoCacheError)) {
                if (type == 1) {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 244), String.valueOf(playedTime));
                    params.put(ByteStringDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 107));
                } else {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 51));
                }
            } else {
                if (ByteStringDecoder.decode(new byte[]{}, 171).equals(videoCacheError)) {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 90), String.valueOf(playedTime));
                    params.put(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 50));
                } else {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 120), ByteStringDecoder.decode(new byte[]{}, 71));
                }
            }
            params.put(StringDecoder.decode(new byte[]{}, 78), type + "");
            params.put(ByteStringDecoder.decode(new byte[]{}, 146), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 157), adItemData.getAdMaterial().getUuid());
        }
        
        
        params.put(StringDecoder.decode(new byte[]{}, 250), String.valueOf(adItemData.getMaterialType()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 41), String.valueOf(adItemData.getDspId()));
        params.put(StringDecoder.decode(new byte[]{}, 95), String.valueOf(endCloseType));
        params.put(StringDecoder.decode(new byte[]{}, 185),
                (System.currentTimeMillis() - adItemData.getAdExposureTime()) + "");
        params.put(StringDecoder.decode(new byte[]{}, 178), (System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())) + "");
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), source, null, params);
    }
    
    public static void reportAdShow(ADItemData adItemData, int duration, String arg, String videoCacheError, String source,
                                    int adShowSource, int clickButton) {
        reportAdShow(
                adItemData,
                duration,
                arg,
                videoCacheError,
                source,
                adShowSource,
                clickButton,
                Integer.MAX_VALUE
        );
    }
    
    public static void reportAdShow(ADItemData adItemData, int duration, String arg, String videoCacheError, String source,
                                    int adShowSource, int clickButton, int repeatCustomId) {
        if (adItemData == null) {
            return;
        }
        adItemData.setAdExposureTime(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 103), ByteStringDecoder.decode(new byte[]{}, 227));
        params.put(ByteStringDecoder.decode(new byte[]{}, 149), videoCacheError);
        params.put(ByteStringDecoder.decode(new byte[]{}, 194), adItemData.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 8), adItemData.getToken());
        if (repeatCustomId >= 0 && repeatCustomId != Integer.MAX_VALUE) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 242));
        }
        params.put(StringDecoder.decode(new byte[]{}, 47), adShowSource + "");
        if (clickButton != -999) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 50), String.valueOf(clickButton));
        }
        if (adItemData.getVideo() != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 92), adItemData.getVideo().getVideoId());
            params.put(ByteStringDecoder.decode(new byte[]{}, 253), String.valueOf(1));
        } else if (adItemData.getAdMaterial() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 235), adItemData.getAdMaterial().getUuid());
        }
        params.put(StringDecoder.decode(new byte[]{}, 166), source);
        int videoPlayType = -1;
        if (adItemData.getADMarkInfo() != null) {
            videoPlayType = adItemData.getADMarkInfo().getRenderType();
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 167), videoPlayType + "");
        params.put(StringDecoder.decode(new byte[]{}, 195), String.valueOf(adItemData.getDspId()));
        params.put(StringDecoder.decode(new byte[]{}, 193), duration + "");
        if (adItemData.getAdType() == 9) {
            params.put(StringDecoder.decode(new byte[]{}, 167), String.valueOf(adItemData.getMaterialType()));
        }
        if (adItemData.isNewActiveButton()) {
            ActiveButton button = adItemData.getActiveButton();
            if (button != null && button.isUsable()) {
                params.put(ByteStringDecoder.decode(new byte[]{}, 209), Base64.encodeToString(button.getUrl().getBytes(), Base64.NO_WRAP));
            }
        }
        int btnStyle = 1;
        if (adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
            int btnAnim = adItemData.getAdConfig().getButtonStyle().getBtnAnim();
            if (btnAnim == 1 || btnAnim == 2) {
                btnStyle = btnAnim + 1;
            }
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 187), String.valueOf(btnStyle));
        
        if (adItemData.getAdType() == 9) {
            StyleData styleData = adItemData.getStyleData();
            if (styleData != null && styleData.isLoadSuccess()) {
                if (styleData.isDirectionMatch()) {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 181), ByteStringDecoder.decode(new byte[]{}, 18));
                } else {
                    params.put(StringDecoder.decode(new byte[]{}, 121), ByteStringDecoder.decode(new byte[]{}, 65));
                }
            }
        }
        params.put(StringDecoder.decode(new byte[]{}, 231),
                (System.currentTimeMillis() - adItemData.getAdReadyTime()) + "");
        params.put(StringDecoder.decode(new byte[]{}, 35), (System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())) + "");
        ADECommerceMarkUtils.putReportECommercel(adItemData, params);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), arg, null, params);
    }
    
}
