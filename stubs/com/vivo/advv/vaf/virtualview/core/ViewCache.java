// Stand-in for com.vivo.advv, the maker's virtual-view template renderer (can't be had): plain, only the members called.
package com.vivo.advv.vaf.virtualview.core;

public class ViewCache {
    /** The stand-in binds no template data: attributes given as expressions are dropped. */
    public void put(ViewBase view, int key, String value, int valueType) {
    }
}
