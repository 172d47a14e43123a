package app.net.core;

import android.content.Context;

import app.net.core.model.NetworkTypeProvider;

/**
 * Holds what the util files read of the host: its context, its settings and its network type provider. Nothing in
 * the tree sets them, so they stay empty and the settings give their defaults.
 */
public class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();

    private final Settings settings = new Settings();

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return null;
    }

    public Settings getSettings() {
        return settings;
    }

    public NetworkTypeProvider getNetworkTypeProvider() {
        return null;
    }

    public static class Settings {
        public String getString(String key) {
            return null;
        }

        public int getInteger(String key, int defaultValue) {
            return defaultValue;
        }
    }
}
