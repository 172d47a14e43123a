package com.vivo.mobilead.unified.interstitial;

import android.content.Context;

import com.vivo.ad.interstitial.InterstitialDialog;
import com.vivo.ad.interstitial.SimpleAdInfo;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

/**
 * 图片插屏弹窗(Android 11 以下)，与 InterstitialDialog 同一弹窗
 */
public class UnifiedInterstitialDialog extends InterstitialDialog {

    public UnifiedInterstitialDialog(Context context, ADItemData adItemData, NormalAppInfo appInfo, SimpleAdInfo adInfo,
                                     String sourceAppend, OnADWidgetItemClickListener onADWidgetClickListener,
                                     IMediaCallbackImpl mediaCallback, int version) {
        super(context, adItemData, appInfo, adInfo, sourceAppend, onADWidgetClickListener, mediaCallback, version);
    }
}
