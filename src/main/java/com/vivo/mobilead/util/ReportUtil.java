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

public class ReportUtil {
    /**
     * Builds the params for the show report and sends it
     */
    public static void dynamicReportAdShow(ADItemData adItemData, String traceId, String source, String uuid, int renderType, String screenShotUrl) {
        if (adItemData == null) {
            return;
        }

        adItemData.setAdExposureTime(System.currentTimeMillis());

        Map<String, String> extraParams = new HashMap<>();

        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 164), StringDecryptor.decrypt(new byte[]{}, 71));
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 48), source);
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 252), adItemData.getAdId());
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 147), adItemData.getToken());
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 140), "" + renderType);

        if (adItemData.getVideo() != null) {
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 243), adItemData.getVideo().getVideoId());
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 234), String.valueOf(1));
        } else {
            if (adItemData.getAdMaterial() != null) {
                extraParams.put(StringDecryptor.decrypt(new byte[]{}, 30), adItemData.getAdMaterial().getUuid());
            }
        }

        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 79), uuid);

        int mRenderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 17), String.valueOf(mRenderType));

        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 125), String.valueOf(adItemData.getDspId()));

        if (adItemData.getAdType() == 9) {
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 24), String.valueOf(adItemData.getMaterialType()));
        }

        if (!TextUtils.isEmpty(screenShotUrl)) {
            byte[] encrypt = screenShotUrl.getBytes();
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 68), Base64.encodeToString(encrypt, Base64.NO_WRAP));
        }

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
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 47), String.valueOf(System.currentTimeMillis() - adItemData.getAdReadyTime()));

        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 236),
                String.valueOf(System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())));
        ADECommerceMarkUtils.putReportECommercel(adItemData, extraParams);


        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), traceId, null, extraParams);
    }

    public static int getCompatibleType(ADItemData adItemData) {
        if (adItemData == null) {
            return 1;
        }
        int type = 1;
        AdConfig adConfig = adItemData.getAdConfig();
        if (adConfig != null) {
            int spRenderType = adConfig.getSpRenderType();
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

    private static String[] getECommercel(ADItemData adItemData) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder type = new StringBuilder();
        String[] temp = null;
        if (adItemData != null) {
            AdConfig adConfig = adItemData.getAdConfig();
            if (adConfig != null) {
                HashMap<String, ECommerce> maps = adConfig.getECommerceList();
                if (maps != null) {
                    for (ECommerce eCommerce : maps.values()) {
                        if (eCommerce == null) {
                            continue;
                        }
                        stringBuilder.append(eCommerce.getTargetType()).append(StringDeobfuscator.decrypt(new byte[]{}, 241));
                        if (type.length() == 0) {
                            type.append(eCommerce.getType());
                        }
                    }

                    if (stringBuilder.length() != 0) {
                        // drop the trailing separator
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                }
            }
        }

        if (stringBuilder.length() != 0) {
            temp = new String[]{stringBuilder.toString(), type.toString()};
        }
        return temp;
    }

    public static long getTimeoutByReportType(String reportType) {
        long timeStamp = -1;
        if (reportType == null) {
            return timeStamp;
        }
        if (reportType.equals(StringDecryptor.decrypt(new byte[]{}, 31))) {
            timeStamp = PositionHelper.getTimeout(4);
        } else if (reportType.equals(StringDecryptor.decrypt(new byte[]{}, 139))) {
            timeStamp = PositionHelper.getTimeout(3);
        } else if (reportType.equals(StringDeobfuscator.decrypt(new byte[]{}, 235))) {
            timeStamp = PositionHelper.getTimeout(2);
        } else if (reportType.equals(StringDeobfuscator.decrypt(new byte[]{}, 3))) {
            timeStamp = PositionHelper.getTimeout(5);
        } else if (reportType.equals(StringDeobfuscator.decrypt(new byte[]{}, 81))) {
            timeStamp = PositionHelper.getTimeout(9);
        }
        return timeStamp;
    }

    public static void materialExpired(ADItemData adItemData, String source, String poi) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 23), StringDecryptor.decrypt(new byte[]{}, 247));
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 5), source);
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 129), adItemData.getAdId());
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 65), adItemData.getToken());

        if (adItemData.getVideo() != null) {
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 164), adItemData.getVideo().getVideoId());
        } else {
            if (adItemData.getAdMaterial() != null) {
                extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 210), adItemData.getAdMaterial().getUuid());
            }
        }
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), poi, null, extraParams);
    }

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

        int clickRenderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 201), String.valueOf(clickRenderType));

        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 93), String.valueOf(adItemData.getDspId()));
        String eventId = "";
        if (analysis != null) {
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 98), String.valueOf(analysis.rawX));
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 95), String.valueOf(analysis.rawY));
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 30), String.valueOf(analysis.x));
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 28), String.valueOf(analysis.y));
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 19), String.valueOf(analysis.area));
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 13), analysis.isBtnClick ? String.valueOf(2) : String.valueOf(1));
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 135), "" + analysis.interfaceVersion);
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 253), String.valueOf(analysis.clickResponse));
            extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 217), analysis.adType);
            eventId = analysis.sourceAppend;
        }
        if (adItemData.getNormalAppInfo() != null) {
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 78), adItemData.getNormalAppInfo().getEncryptParam());
        }

        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 42), "" + ParserField.MediaSource.VIVO);
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 34), String.valueOf(adItemData.getRenderStyle()));
        if (adItemData.getAdType() == 2) {
            extraParams.put(StringDecryptor.decrypt(new byte[]{}, 10),
                    adItemData.isNewActiveButton() ? String.valueOf(2) : String.valueOf(1));
            if (adItemData.isNewActiveButton()) {
                ActiveButton activeButton = adItemData.getActiveButton();
                if (activeButton != null && activeButton.isUsable()) {
                    byte[] encrypt = activeButton.getUrl().getBytes();
                    extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 254),
                            Base64.encodeToString(encrypt, Base64.NO_WRAP));
                }
            }
        }

        if (adItemData.getNormalAppInfo() != null) {
            String pkg = adItemData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(pkg)) {
                extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 245), String.valueOf(
                        AdDownloadManager.from().getDownloadStatus(pkg)
                ));
            }
        }

        int buttonStyle = 1;

        if (adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
            int btnAnim = adItemData.getAdConfig().getButtonStyle().getBtnAnim();
            if (btnAnim == 1 || btnAnim == 2) {
                buttonStyle = 1 + btnAnim;
            }
        }

        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 22), String.valueOf(buttonStyle));

        long delay = System.currentTimeMillis() - splitReqTime(adItemData.getRequestID());
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 94),
                String.valueOf(delay));

        ADECommerceMarkUtils.putReportECommercel(adItemData, extraParams);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), eventId, null, extraParams);
    }

    public static void reportAdClosed(ADItemData adItemData, int percent, int closeTime, int closeCode, String poi, String source) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 43), StringDeobfuscator.decrypt(new byte[]{}, 238));
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 84), poi);
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 143), adItemData.getAdId());
        extraParams.put(StringDeobfuscator.decrypt(new byte[]{}, 22), adItemData.getToken());
        int closeRenderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 152), String.valueOf(closeRenderType));
        if (adItemData.getVideo() != null) {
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
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 195), String.valueOf(closeCode));

        long showDuration = System.currentTimeMillis() - adItemData.getAdExposureTime();
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 50), String.valueOf(showDuration));

        long delay = System.currentTimeMillis() - splitReqTime(adItemData.getRequestID());
        extraParams.put(StringDecryptor.decrypt(new byte[]{}, 200),
                String.valueOf(delay));
        new ReportData(ReportData.buildUrl(StringDeobfuscator.decrypt(new byte[]{}, 101), extraParams),
                StringDeobfuscator.decrypt(new byte[]{}, 92));
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), source, null, extraParams);
    }
}
