// Stand-in for com.vivo.ic.webview.NestedScrollWebView, the maker's own web view (can't be had): a real WebView
// that tells its listener when it scrolls past its top or bottom edge.
package com.vivo.ic.webview;

import android.content.Context;

public class NestedScrollWebView extends CommonWebView {

    public interface OnOverScrollListener {
        void onOverScrolled(NestedScrollWebView webView, boolean isTop);
    }

    private OnOverScrollListener mListener;

    public NestedScrollWebView(Context context) {
        super(context);
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY && mListener != null) {
            mListener.onOverScrolled(this, scrollY == 0);
        }
    }
}
