// Stand-in for com.vivo.advv, the maker's virtual-view template renderer (can't be had): plain, only the members called.
package com.vivo.advv.vaf.framework;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.Container;

public class ContainerService {
    private final VafContext mContext;

    public ContainerService(VafContext context) {
        mContext = context;
    }

    /** The stand-in renders no template: the container holds an empty root. */
    public View getContainer(String viewType, boolean createParam) {
        return new Container(mContext);
    }
}
