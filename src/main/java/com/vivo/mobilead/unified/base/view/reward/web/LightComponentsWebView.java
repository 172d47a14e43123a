/*
 * A transparent WebView for reward ads that reports page-load errors for the current ad item and
 * exposes a JavaScript bridge to a listener. Each constructor only sets appearance, and setData
 * and setLightComponentsListener each install their own part, so they can be called in either
 * order.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.LightComponentsJSInter;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.web.HtmlWebViewClient;

import stringguard.runtime.support.decoder.impl.ByteKeyStringDecoder;
import stringguard.runtime.support.decoder.impl.SeedStringDecoder;

public class LightComponentsWebView extends CommonWebView implements S9View {
    private LightComponentsListener mLightComponentsListener;
    private ADItemData mAdItemData;
    // Decoded in each constructor; not read in this class.
    private String textValueFirst;
    private String textValueSecond;
    private String textValueThird;

    public LightComponentsWebView(Context context) {
        super(context);
        textValueFirst = SeedStringDecoder.decode(new byte[]{}, 246);
        textValueSecond = ByteKeyStringDecoder.decode(new byte[]{-112}, 164);
        textValueThird = SeedStringDecoder.decode(new byte[]{}, 32);
        init();
    }

    public LightComponentsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textValueFirst = ByteKeyStringDecoder.decode(new byte[]{-115}, 191);
        textValueSecond = SeedStringDecoder.decode(new byte[]{}, 29);
        textValueThird = ByteKeyStringDecoder.decode(new byte[]{11}, 62);
        init();
    }

    public LightComponentsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textValueFirst = ByteKeyStringDecoder.decode(new byte[]{-32}, 210);
        textValueSecond = ByteKeyStringDecoder.decode(new byte[]{-27}, 209);
        textValueThird = ByteKeyStringDecoder.decode(new byte[]{84}, 97);
        init();
    }

    /**
     * A transparent background lets whatever is under this view show through where the page draws
     * nothing.
     */
    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    /**
     * A null item clears the stored item and returns early, leaving any client installed by an
     * earlier call in place.
     */
    public void setData(ADItemData item, final String sourceAppend) {
        mAdItemData = item;
        if (item == null) {
            return;
        }
        // The H5-style flag comes from the item, so it must be non-null here, which the early
        // return guarantees.
        setWebViewClient(new HtmlWebViewClient(getContext(), this, this, item.isH5Style(), false, mAdItemData) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Reads the field when the error happens rather than the item passed in, so it
                // reports whatever item the latest setData stored.
                ReportUtil.reportLightComponentsError(LightComponentsWebView.this.mAdItemData, sourceAppend, 1);
            }
        });
    }

    /**
     * A null listener is stored but leaves any previously added bridge attached; each non-null
     * call injects a new bridge under the same name, which replaces the earlier one.
     */
    public void setLightComponentsListener(LightComponentsListener listener) {
        mLightComponentsListener = listener;
        if (listener != null) {
            addJavascriptInterface(new LightComponentsJSInter(getContext(), this, mLightComponentsListener), SeedStringDecoder.decode(new byte[]{}, 167));
        }
    }
}
