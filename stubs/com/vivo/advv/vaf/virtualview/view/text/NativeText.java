// Stand-in for com.vivo.advv, the maker's virtual-view template renderer (can't be had): plain, only the members called.
package com.vivo.advv.vaf.virtualview.view.text;

import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeText extends NativeViewBase {
    protected String mText;
    protected boolean mClick2;
    private final TextView mTextView;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mTextView = new TextView(context.forViewConstruction());
        __mNative = mTextView;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        mTextView.setText(text);
    }

    /** Whether the second (enlarged) click area is on. */
    public boolean isClick2() {
        return mClick2;
    }
}
