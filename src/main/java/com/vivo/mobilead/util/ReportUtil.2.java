package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.Deeplink;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.db.ReportParam;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.parser.ParserField;

import java.util.HashMap;
import java.util.Map;

import stringcodec.runtime.support.decode.impl.StringDecoder;
import stringcodec.runtime.support.decode.impl.ByteStringDecoder;

public class ReportUtil {

     public static void reportAdDeepLink(final ADItemData item, final int status, final int erroCode,
                                             final String failReason, final String sourceAppend, final int scene,
                                             final int dfrom, final String adType) {
         WorkerThread.runOnWorkerThread(new Runnable() {

            @Override
            public void run() {
                if (item == null) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, 119), ByteStringDecoder.decode(new byte[]{}, 103));
                params.put(StringDecoder.decode(new byte[]{}, 35), adType);
                params.put(ByteStringDecoder.decode(new byte[]{}, 120), item.getAdId());
                params.put(ByteStringDecoder.decode(new byte[]{}, 227), item.getToken());
                int renderType = (item.getADMarkInfo() == null) ? -1 : item.getADMarkInfo().getRenderType();
                params.put(StringDecoder.decode(new byte[]{}, 20), String.valueOf(renderType));
                if (item.getVideo() != null) {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 125), item.getVideo().getVideoId());
                    params.put(StringDecoder.decode(new byte[]{}, 227), String.valueOf(scene));
                    params.put(ByteStringDecoder.decode(new byte[]{}, 19), String.valueOf(dfrom));
                } else if (item.getAdMaterial() != null) {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 154), item.getAdMaterial().getUuid());
                }
                if (!SystemUtils.isVivoPhone() && item.getNormalAppInfo() != null
                        && !TextUtils.isEmpty(item.getNormalAppInfo().getAppPackage())) {
                    params.put(StringDecoder.decode(new byte[]{}, 41), String
                            .valueOf(PkgUtil.getInstallStatus(VivoAdHelper.from().getContext(),
                                    item.getNormalAppInfo().getAppPackage())));
                }
                params.put(ByteStringDecoder.decode(new byte[]{}, 58), String.valueOf(status));
                params.put(ByteStringDecoder.decode(new byte[]{}, 70), String.valueOf(item.getDspId()));
                Deeplink deeplink = item.getNormalDeeplink();
                if (status == 1) {
                    String url = deeplink != null ? deeplink.getUrl() : "";
                    params.put(StringDecoder.decode(new byte[]{}, 189), url);
                    params.put(ByteStringDecoder.decode(new byte[]{}, 136), failReason);
                    params.put(StringDecoder.decode(new byte[]{}, 150), String.valueOf(erroCode));
                }
                reportEvent(item.getRequestID(), item.getPositionId(), sourceAppend, null, params);
            }
        });
    }

    public static void reportAdOver(ADItemData item, String sourceAppend, double pr, double originPr, double downPosition) {
        if (item == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 121));
        params.put(ByteStringDecoder.decode(new byte[]{}, 207), item.getAdReportType());
        params.put(ByteStringDecoder.decode(new byte[]{}, 163), item.getToken());
        params.put(ByteStringDecoder.decode(new byte[]{}, 130), item.getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 220), String.valueOf(item.getDspId()));
        if (item.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 170), item.getVideo().getVideoId());
        } else if (item.getAdMaterial() != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 239), item.getAdMaterial().getUuid());
        }
        params.put(StringDecoder.decode(new byte[]{}, 146), String.valueOf(item.getADMarkInfo().getRenderType()));
        params.put(StringDecoder.decode(new byte[]{}, 228), "" + ParserField.MediaSource.VIVO);
        int isNewActiveButton = item.isNewActiveButton() ? 2 : 1;
        params.put(StringDecoder.decode(new byte[]{}, 176), String.valueOf(isNewActiveButton));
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
        String url = ReportData.buildUrl(ByteStringDecoder.decode(new byte[]{}, 249), params);
        ReportData data = new ReportData(url, StringDecoder.decode(new byte[]{}, 145));
        data.setReqID(item.getRequestID());
        data.setSourceAppend(sourceAppend);
        data.setPosID(item.getPositionId());
        DBManager.getInstance().insertReportData(data);
        ReportManager.getInstance().sendRequest(data);
    }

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
                params.put(StringDecoder.decode(new byte[]{}, 246), String.valueOf(PrivacyHelper.from().getDefaultConfig()));
                if (isBidding) {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 116), String.valueOf(adSdk));
                } else {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 75), String.valueOf(adSdk));
                }
                params.put(ByteStringDecoder.decode(new byte[]{}, 92), String.valueOf(renderStyle));
                if (floorPrice != -1) {
                    params.put(StringDecoder.decode(new byte[]{}, 251), String.valueOf(floorPrice));
                }
                if (orientation != -1) {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 95), String.valueOf(orientation));
                }
                params.put(StringDecoder.decode(new byte[]{}, 168), String.valueOf(System.currentTimeMillis() - splitReqTime(requestID)));
                reportEvent(requestID, positionId, sourceAppend, null, params);
            }
        });
    }

    public static void reportAdRequestFailed(AdError adError, String positionId, String sourceAppend,
                                             String adSource, int adTag, int count, int realtimeRequest,
                                             int type, int ecpm, int adsCount, boolean isEcpmRequsted) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 174));
        params.put(ByteStringDecoder.decode(new byte[]{}, 115), adSource);
        params.put(StringDecoder.decode(new byte[]{}, 34), "" + realtimeRequest);
        params.put(ByteStringDecoder.decode(new byte[]{}, 159), String.valueOf(2));
        params.put(StringDecoder.decode(new byte[]{}, 135), adError.getADID());
        params.put(StringDecoder.decode(new byte[]{}, 216), adError.getToken());
        params.put(ByteStringDecoder.decode(new byte[]{}, 136), adError.getMaterialsIDs());
        params.put(ByteStringDecoder.decode(new byte[]{}, 135), String.valueOf(count));
        params.put(ByteStringDecoder.decode(new byte[]{}, 54), "" + adError.getErrorCode());
        params.put(StringDecoder.decode(new byte[]{}, 142), String.valueOf(type));
        if (isEcpmRequsted) {
            params.put(StringDecoder.decode(new byte[]{}, 19), String.valueOf(ecpm));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 181), String.valueOf(ecpm));
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 100), String.valueOf(adsCount));
        if (StringDecoder.decode(new byte[]{}, 15).equals(adSource)
                || ByteStringDecoder.decode(new byte[]{}, 155).equals(adSource)) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 209), String.valueOf(adTag));
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 177), String.valueOf(System.currentTimeMillis() - splitReqTime(adError.getRequestId())));
        params.put(ByteStringDecoder.decode(new byte[]{}, 106),
                String.valueOf(getTimeoutByReportType(adSource)));
        ReportParam err = new ReportParam();
        err.setSource(ByteStringDecoder.decode(new byte[]{}, 150));
        err.setCode("-99");
        err.setStatus(StringDecoder.decode(new byte[]{}, 98));
        err.setReason(adError.getErrorMsg());
        reportEvent(adError.getRequestId(), positionId, sourceAppend, err.toJsonObject(), params);
    }

}
