// Stand-in for com.vivo.advv, the maker's virtual-view template renderer (can't be had): plain, only the members called.
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

public class ViewCache {
    private final List<Object[]> mItems = new ArrayList<>();

    /** Remembers an attribute given as an expression, to be bound to data later. */
    public void put(ViewBase view, int key, String value, int valueType) {
        mItems.add(new Object[]{view, key, value, valueType});
    }
}
