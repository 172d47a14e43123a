/*
 * Shared part of the own splash ad. When the material arrives, it builds and renders a
 * SplashAdView and registers itself as that view's click listener. It then tells the app of
 * success unless a failure came first. Every click path (button, element, wipe, shake, slide) goes
 * into one private handler, which runs the jump, reports the click, sends the third-party click
 * event once per ad and then notifies the app. Show, skip and time-over from the view are reported
 * and passed on to splashAdListener. That is a public field the constructor leaves unset, so every
 * use checks it for null.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.ShakeData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.SplashClickListener;
import com.vivo.mobilead.unified.base.view.SplashAdView;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;

/**
 * 开屏广告的公共部分：自有广告的物料到达后构建 {@link SplashAdView}，并把它的展示、点击、跳过、倒计时结束交给开发者
 */
public abstract class BaseSplashAdWrap extends BaseAdWrap implements SplashClickListener {

    public Activity activity;
    public UnifiedVivoSplashAdListener splashAdListener;
    public SplashAdView splashAdView;
    /** 本广告位的 id（第三方广告位的 id 在其 AdParams 中） */
    public String vivoPosID;

    /**
     * Set once onFailed runs and never reset; it keeps onMaterialSuccess from announcing success
     * after a failure.
     */
    private boolean mFailed;

    public BaseSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.activity = activity;
        this.vivoPosID = adParams.getPositionId();
    }

    @Override
    public int getAdType() {
        // Numeric form of the same ad type that getReportAdType gives as the string "2".
        return 2;
    }

    @Override
    public String getReportAdType() {
        return "2";
    }

    @Override
    public void onMaterialSuccess(@NonNull ADItemData item) {
        super.onMaterialSuccess(item);
        // The listener is set before render, so the view's show, click, skip and time-over
        // callbacks already have a target once it draws.
        splashAdView = new SplashAdView(activity, adParams);
        splashAdView.setSplashClickListener(this);
        splashAdView.render(item, adParams.getSourceAppend());
        // A failure reported earlier suppresses the success notice, so the app does not get ready
        // after failed.
        if (!mFailed) {
            notifySuccess();
        }
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);
        // Marked before the app is called, so a material arriving afterwards does not call
        // notifySuccess.
        mFailed = true;
        if (splashAdListener != null) {
            splashAdListener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashAdView != null) {
            splashAdView.destory();
        }
    }

    private void onAdClick(ADItemData itemData, Analysis analysis, boolean fiveElement) {
        // Clicks without ad data or analysis are dropped: no jump, no report and no callback to
        // the app.
        if (itemData == null || analysis == null) {
            return;
        }
        // Fills the analysis before dealClick reads it; auto download is forced off for splash
        // clicks.
        analysis.setAutoDownload(false)
                .setSourceAppend(adParams.getSourceAppend())
                .setAdType(getReportAdType())
                .setBackUrlInfo(adParams.getBackUrlInfo())
                .setInterfaceVersion(1)
                .setRenderType(renderType);
        // The jump's outcome code (none, deep link, open app, download, web or quick app) is
        // stored on the analysis so the click report carries it.
        int responseCode = JumpUtil.dealClick(activity, itemData, analysis);
        ShakeData shakeData = new ShakeData(itemData.getActiveButton());
        shakeData.setSensorAngle(analysis.angle);
        shakeData.setSensorSpeed(analysis.speed);
        analysis.setClickResponse(responseCode);
        ReportUtil.reportAdClick(itemData, analysis, shakeData, fiveElement);
        // The third-party click event goes out at most once per ad item, because the mark info's
        // flag is set after the first report.
        if (itemData.getADMarkInfo() != null && !itemData.getADMarkInfo().isReportClick()) {
            ReportUtil.reportAdThirdPartyEvent(itemData, Constants.AdEventType.CLICK, analysis.rawX, analysis.rawY,
                    analysis.x, analysis.y, shakeData, -999, -999, -999, -999, adParams.getSourceAppend(), analysis.triggerAction);
            itemData.getADMarkInfo().setReportClick(true);
        }
        if (splashAdListener != null) {
            splashAdListener.onAdClick();
        }
    }

    @Override
    public void btnClick(ADItemData adItemData, Analysis analysis) {
        onAdClick(adItemData, analysis, false);
    }

    @Override
    public void fiveClick(ADItemData adItemData, Analysis analysis, boolean isFiveElement) {
        onAdClick(adItemData, analysis, isFiveElement);
    }

    @Override
    public void onWipeClick(ADItemData adItemData, Analysis analysis) {
        onAdClick(adItemData, analysis, false);
    }

    @Override
    public void onShake(Analysis analysis) {
        // Shake and slide carry no item, so they use the wrap's inherited adItemData.
        onAdClick(adItemData, analysis, false);
    }

    @Override
    public void onSlide(View view, Analysis analysis) {
        onAdClick(adItemData, analysis, false);
    }

    @Override
    public void onAdShow() {
        // Position and size stay 0 when no view exists; otherwise the view's screen location and
        // size go into both the third-party and the own show report.
        int[] location = new int[2];
        int width = 0;
        int height = 0;
        if (splashAdView != null) {
            splashAdView.getLocationOnScreen(location);
            width = splashAdView.getWidth();
            height = splashAdView.getHeight();
        }
        ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW, -999, -999, -999, -999,
                width, height, location[0], location[1], adParams.getSourceAppend(), null);
        ReportUtil.reportAdShow(adItemData, width, height, location[0], location[1], getReportAdType(), adParams.getSourceAppend(), 1);
        if (splashAdListener != null) {
            splashAdListener.onAdShow();
        }
    }

    @Override
    public void skipAd() {
        if (splashAdView != null) {
            // Passes false to mark a skip, whereas timeOver passes true for a natural end.
            splashAdView.reportSplashOver(false);
        }
        if (splashAdListener != null) {
            splashAdListener.onAdSkip();
        }
    }

    @Override
    public void timeOver() {
        if (splashAdView != null) {
            splashAdView.reportSplashOver(true);
        }
        if (splashAdListener != null) {
            splashAdListener.onAdTimeOver();
        }
    }

    @Override
    public void onAdFailed(com.vivo.mobilead.model.VivoAdError error) {
        // Turns the view's model error, with this request's reqId and token, into an AdError so it
        // goes through onFailed: it sets mFailed and reaches the app like any other failure.
        onFailed(new AdError(error.getErrorCode(), error.getErrorMsg(), reqId, token, null));
    }
}
