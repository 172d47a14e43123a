// Stand-in for com.vivo.advv, the maker's virtual-view template renderer (can't be had): plain, only the members called.
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.EventManager;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

public class VafContext {
    private final Context mContext;
    private final ViewManager mViewManager = new ViewManager();
    private final EventManager mEventManager = new EventManager();
    private final StringLoader mStringLoader = new StringLoader();
    private final ContainerService mContainerService = new ContainerService(this);

    public VafContext(Context context) {
        mContext = context;
    }

    public Context forViewConstruction() {
        return mContext;
    }

    public ViewManager getViewManager() {
        return mViewManager;
    }

    public EventManager getEventManager() {
        return mEventManager;
    }

    public StringLoader getStringLoader() {
        return mStringLoader;
    }

    public ContainerService getContainerService() {
        return mContainerService;
    }
}
