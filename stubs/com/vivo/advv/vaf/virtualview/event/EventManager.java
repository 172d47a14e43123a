// Stand-in for com.vivo.advv, the maker's virtual-view template renderer (can't be had): plain, only the members called.
package com.vivo.advv.vaf.virtualview.event;

public class EventManager {
    /** The stand-in renders no template, so no template event ever reaches a processor. */
    public void register(int type, IEventProcessor processor) {
    }
}
