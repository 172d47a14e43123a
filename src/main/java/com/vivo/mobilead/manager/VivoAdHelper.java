package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;

import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.download.AdNotificaitonManager;
import com.vivo.mobilead.installtoast.InstallToastHelper;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.util.SensitiveParamsHelper;
import com.vivo.mobilead.util.SmSdkHelper;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.exceptionself.ExceptionCheckSelf;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoProxyManager;

/**
 * The SDK's start: the app calls {@link #init(Context, String)} once; the rest of the SDK reads
 * the context, media id and state from here.
 */
public class VivoAdHelper {

    private static volatile VivoAdHelper instance;

    private volatile Context mContext;
    private volatile String mAppId;
    private volatile boolean mIsInit;
    private volatile int mConfigStatus;
    private final ThirdSdk mThirdSdk = new ThirdSdk();

    private VivoAdHelper() {
    }

    public static VivoAdHelper from() {
        if (instance == null) {
            synchronized (VivoAdHelper.class) {
                if (instance == null) {
                    instance = new VivoAdHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String mediaId) {
        init(context, mediaId, null);
    }

    /**
     * Starts the SDK. {@code controller} holds the media's privacy answers (null: the defaults). What the SDK
     * keeps running is set going once per application; the media id and the controller are taken on each call.
     */
    public void init(Context context, String mediaId, VCustomController controller) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        boolean started = mContext == appContext;
        mContext = appContext;
        mAppId = mediaId;
        SmSdkHelper.from().initCp(controller);
        if (!started) {
            SensitiveParamsHelper.from().init(appContext);
            if (appContext instanceof Application) {
                SmSdkHelper.from().initSmSdk((Application) appContext);
                InstallToastHelper.from().registerActivity((Application) appContext);
            }
            AdNotificaitonManager.from().init(appContext);
            AdDownloadManager.from().init(appContext);
            StrategyManager.getInstance().load(appContext);
            ReportManager.getInstance().registerReporterNetworkChangeListener();
            WorkerThread.runOnWorkerThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    ExceptionCheckSelf.getInstance().init(appContext);
                }
            });
            WorkerThread.runOnWorkerThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    VideoProxyManager.from().init(appContext, 0, 0);
                }
            });
        }
        mIsInit = true;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isInit() {
        return mIsInit;
    }

    public String getAppId() {
        return mAppId;
    }

    /** Status of the strategy (config) load: 0 not loaded yet. */
    public int getConfigStatus() {
        return mConfigStatus;
    }

    public void setConfigStatus(int configStatus) {
        mConfigStatus = configStatus;
    }

    public ThirdSdk getThirdSdk() {
        return mThirdSdk;
    }

    /** Switches for the third-party ad SDKs (TT, KS, GDT) that the media embeds: all on. */
    public static class ThirdSdk {
        public boolean isThird() {
            return true;
        }

        public boolean isTt() {
            return true;
        }

        public boolean isKs() {
            return true;
        }

        public boolean isGdt() {
            return true;
        }
    }
}
