// Stand-in for com.vivo.advv, the maker's virtual-view template renderer (can't be had): plain, only the members called.
package com.vivo.advv.vaf.virtualview.core;

import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;

public class Container extends FrameLayout implements IContainer {
    private ViewBase mView;

    public Container(VafContext context) {
        super(context.forViewConstruction());
        mView = new ViewBase(context, new ViewCache());
    }

    @Override
    public ViewBase getVirtualView() {
        return mView;
    }

    @Override
    public void destroy() {
        removeAllViews();
        mView = null;
    }
}
