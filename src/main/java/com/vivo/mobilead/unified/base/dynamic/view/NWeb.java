/*
 * Embeds a RewardWebView as a template's native view. Data, callback, flags, and the pause, resume
 * and destroy lifecycle calls are forwarded to that web view. This lets the template owner drive
 * the page through this wrapper.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.ad.model.ADItemData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.reward.web.RewardWebView;
import com.vivo.mobilead.unified.base.view.reward.web.RewardWebViewCallback;

/**
 * 动态模板里的落地页，原生视图为 RewardWebView
 */
public class NWeb extends NativeViewBase {

    private final RewardWebView mWebView;

    public NWeb(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mWebView = new RewardWebView(context.forViewConstruction());
        // This is the view the template framework places.
        __mNative = mWebView;
    }

    public void setData(ADItemData adItemData, String sourceAppend, BackUrlInfo backUrlInfo, int interfaceVersion, int renderType) {
        // All five values are passed through to the web view unchanged.
        mWebView.setData(adItemData, sourceAppend, backUrlInfo, interfaceVersion, renderType);
    }

    /**
     * The callback is handed to the web view itself, not kept here.
     */
    public void setWebCallback(RewardWebViewCallback callback) {
        mWebView.setWebCallback(callback);
    }

    public void setSmartH5(boolean smartH5) {
        mWebView.setSmartH5(smartH5);
    }

    public void setInteract(boolean interact) {
    }

    public void setMute(boolean mute) {
    }

    public void setFrom(int from) {
        mWebView.setFrom(from);
    }

    public void setPreloadFlag(int preloadFlag) {
        mWebView.setPreloadFlag(preloadFlag);
    }

    public void notifyPageDisplay() {
        // Forwarded as is, so the web view decides what displaying the page triggers.
        mWebView.notifyPageDisplay();
    }

    public void pause() {
        mWebView.pause();
    }

    public void resume() {
        mWebView.resume();
    }

    public void destroy() {
        mWebView.destroy();
    }
}
