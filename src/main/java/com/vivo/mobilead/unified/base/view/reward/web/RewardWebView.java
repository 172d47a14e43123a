/*
 * Loads the ad's link page as soon as data arrives and relays progress, errors and user-initiated
 * navigations to a RewardWebViewCallback. The finish callback is held back: a page that finishes
 * before notifyPageDisplay is remembered and reported at that call, and one that finishes
 * afterwards is reported at once. pause and resume forward to the WebView's own onPause and
 * onResume.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.ADItemData;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;

/**
 * 激励视频的落地页：数据设置后即预加载，页面展示给用户后才回调加载完成
 */
public class RewardWebView extends CommonWebView {

    private RewardWebViewCallback mCallback;
    private int mFrom;
    /**
     * Set by notifyPageDisplay and never cleared.
     */
    private boolean mDisplayed;
    /**
     * URL of the last page that finished loading, or null if none has yet.
     */
    private String mFinishedUrl;

    public RewardWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Fires on each progress change, with no value passed on.
                if (mCallback != null) {
                    mCallback.onProgress();
                }
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Stored even when no callback is set yet, so notifyPageDisplay can still report
                // it later.
                mFinishedUrl = url;
                if (mDisplayed && mCallback != null) {
                    mCallback.onFinish(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error is reported without its code or description.
                if (mCallback != null) {
                    mCallback.onError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 用户在落地页上点击跳转，算作一次广告点击
                if (request.hasGesture() && mCallback != null) {
                    // mFrom is passed as the click type, with auto-download off.
                    mCallback.onClick(mFrom, false, Constants.TriggerAction.CLICK);
                }
                // Returning false lets the WebView load the new address itself.
                return false;
            }
        });
    }

    public void setData(ADItemData adItemData, String sourceAppend, BackUrlInfo backUrlInfo, int interfaceVersion, int renderType) {
        // With no ad or an empty link, nothing loads and no callbacks fire.
        if (adItemData != null && !TextUtils.isEmpty(adItemData.getLinkUrl())) {
            loadUrl(adItemData.getLinkUrl());
        }
    }

    public void setSmartH5(boolean smartH5) {
    }

    public void setWebCallback(RewardWebViewCallback callback) {
        this.mCallback = callback;
    }

    public void setFrom(int from) {
        this.mFrom = from;
    }

    public void setPreloadFlag(int preloadFlag) {
    }

    /**
     * 页面已展示给用户：预加载时已完成的页面此时才算加载完成
     */
    public void notifyPageDisplay() {
        mDisplayed = true;
        // If the page has not finished yet, onPageFinished reports it, because mDisplayed is now
        // true. A second call reports the same URL again.
        if (mFinishedUrl != null && mCallback != null) {
            mCallback.onFinish(mFinishedUrl);
        }
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }
}
