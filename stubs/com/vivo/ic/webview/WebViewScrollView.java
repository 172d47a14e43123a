// Stand-in for com.vivo.ic.webview.WebViewScrollView, the maker's own scroll container (can't be had): a real
// ScrollView that leaves the drag to the web view inside it unless that web view is at its top or the
// recommendation layout is on screen.
package com.vivo.ic.webview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class WebViewScrollView extends ScrollView {

    private boolean mIsWebViewOnTop = true;
    private boolean mIsRecLayoutShow;

    public WebViewScrollView(Context context) {
        super(context);
    }

    public void setIsWebViewOnTop(boolean isWebViewOnTop) {
        this.mIsWebViewOnTop = isWebViewOnTop;
    }

    public void setIsRecLayoutShow(boolean isRecLayoutShow) {
        this.mIsRecLayoutShow = isRecLayoutShow;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mIsWebViewOnTop && !mIsRecLayoutShow) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
