package com.vivo.mobilead.manager;

/**
 * Whether the host app is in the foreground (fed by InstallToastHelper's activity callbacks).
 */
public class AppBackgroundManager {
    private static final AppBackgroundManager INSTANCE = new AppBackgroundManager();

    private volatile boolean mForeground = true;

    public static AppBackgroundManager getInstance() {
        return INSTANCE;
    }

    public void toFront() {
        mForeground = true;
    }

    public void toBackground() {
        mForeground = false;
    }

    public void setAppForeground(boolean foreground) {
        mForeground = foreground;
    }

    public boolean isAppOnForeground() {
        return mForeground;
    }
}
