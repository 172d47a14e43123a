package com.vivo.mobilead.antifraud;

import android.app.Application;

import java.util.Set;

/**
 * Stand-in for the client of the maker's anti-fraud service (device fingerprint). The service isn't here:
 * it answers as a device without it ({@link #create} gives false, the server id callback gets an error).
 */
public class VivoAntiFraud {
    public static final int ERROR_NOT_AVAILABLE = -1;

    public static class VivoOption {
        public void setOrganization(String organization) {
        }

        public void setAppId(String appId) {
        }

        public void setPublicKey(String publicKey) {
        }

        public void setUrl(String url) {
        }

        public void setConfUrl(String confUrl) {
        }

        public void setNotCollect(Set<String> notCollect) {
        }
    }

    public interface IServerSmidCallback {
        void onSuccess(String serverId);

        void onError(int errorCode);
    }

    public static boolean create(Application application, VivoOption option) {
        return false;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_AVAILABLE);
        }
    }
}
