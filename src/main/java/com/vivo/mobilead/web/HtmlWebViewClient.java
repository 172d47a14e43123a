package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.ADItemData;

/**
 * The web view client of the SDK's pages: web links load in the page, other schemes (deep links, markets) go to
 * the app that handles them.
 */
public class HtmlWebViewClient extends WebViewClient {

    private final Context mContext;

    public HtmlWebViewClient(Context context, WebView webView, WebView currentWebView, boolean isH5Style,
                             boolean isVideo, ADItemData adItemData) {
        this.mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            // no app handles it: stay on the page
        }
        return true;
    }
}
