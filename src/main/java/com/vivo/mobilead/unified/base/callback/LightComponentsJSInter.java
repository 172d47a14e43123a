/*
 * Relays calls made by page script inside a LightComponentsWebView to a LightComponentsListener.
 * Each method marked with JavascriptInterface forwards to the listener when one was given, then
 * writes a debug log line whether or not a listener exists. Android runs such methods on a WebView
 * thread rather than the UI thread, so listener code should not assume the main thread.
 */
package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.view.reward.web.LightComponentsWebView;
import com.vivo.mobilead.util.VADLog;

import protection.protection.protection.strings.strings.StringDecoder;
import protection.protection.protection.strings.strings.ByteStringDecoder;

/**
* @Description 轻组件JavaScript方法
*/
public class LightComponentsJSInter {
    private final static String TAG = null;
    private LightComponentsListener mLightComponentsListener;
    private LightComponentsWebView lightComponentsWebView;

    private Context mContext;

    /**
     * The listener may be null; then the script callbacks below only log.
     */
    public LightComponentsJSInter(Context context, LightComponentsWebView lightComponentsWebView, LightComponentsListener listener) {
        this.mContext = context;
        this.lightComponentsWebView = lightComponentsWebView;
        this.mLightComponentsListener = listener;
    }

    @JavascriptInterface
    public void onLoadFinish() {
        if (mLightComponentsListener != null) {
            mLightComponentsListener.onLoadFinish();
        }
        VADLog.d(StringDecoder.decrypt(new byte[]{}, 223), ByteStringDecoder.decrypt(new byte[]{}, 70));
    }

    @JavascriptInterface
    public void onClose() {
        if (mLightComponentsListener != null) {
            mLightComponentsListener.onClose();
        }
        VADLog.d(StringDecoder.decrypt(new byte[]{}, 28), StringDecoder.decrypt(new byte[]{}, 82));
    }

    /**
     * The button value from the script reaches the listener unchanged.
     */
    @JavascriptInterface
    public void commonClick(int btnClick) {
        if (mLightComponentsListener != null) {
            // The Analysis is built from the web view only when a listener exists, so nothing is
            // built for a call that would be dropped.
            Analysis analysis = new Analysis().setNative(lightComponentsWebView);
            mLightComponentsListener.commonClick(btnClick,analysis);
        }
        // The logged text ends with the click value, so each call records which button was
        // reported.
        VADLog.d(StringDecoder.decrypt(new byte[]{}, 102), ByteStringDecoder.decrypt(new byte[]{}, 136) + btnClick);

    }


}
