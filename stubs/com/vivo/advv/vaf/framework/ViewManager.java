// Stand-in for com.vivo.advv, the maker's virtual-view template renderer (can't be had): plain, only the members called.
package com.vivo.advv.vaf.framework;

import android.content.res.Resources;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class ViewManager {
    /** rp: 1/750 of the screen width. */
    public int rp2px(double rp) {
        return (int) (rp * Resources.getSystem().getDisplayMetrics().widthPixels / 750);
    }

    /** The stand-in can't parse templates: it only accepts a non-empty buffer. */
    public int loadBinBufferSync(byte[] buffer) {
        return buffer != null && buffer.length > 0 ? 1 : -1;
    }

    public void registerBuilder(int viewId, ViewBase.IBuilder builder) {
    }
}
