/*
 * Shows an in-app prompt after a recorded package is reported installed. addInstallInfo stores
 * packages in an insertion-ordered map. When the receiver calls show, the package is flagged, and
 * while the app is in the foreground and the interval has passed, the first flagged entry
 * installed within ten minutes is removed and shown as a PromptPop. All map work is posted to a
 * private HandlerThread, and popups are posted to the main looper. Lifecycle callbacks registered
 * by registerActivity keep the activity name list, the background flag and mContext. addReceiver,
 * showToast and getAppName do nothing until mContext is set.
 */
package com.vivo.mobilead.installtoast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AppBackgroundManager;
import com.vivo.mobilead.util.PromptPop;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import textcodec.common.strings.decode.impl.StringDecoder;
import textcodec.common.strings.decode.impl.TextDecoder;

/**
 * @description:app下载安装成功提示
 */
public class InstallToastHelper {

    private final static String TAG = "InstallToastHelper";
    /**
     * Gates registration. addReceiver registers and increments only at zero; removeReceiver
     * decrements and unregisters only above zero. A repeated addReceiver while registered
     * therefore does nothing.
     */
    private AtomicInteger mReceiverCount = new AtomicInteger(0);
    /**
     * Posts to the main thread, where PromptPop is built and shown.
     */
    private Handler mMainHandler;
    /**
     * Bound to mHandlerThread's looper. addInstallInfo, show and addReceiver post their work here,
     * so mAppInfos is read and written on that one thread.
     */
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * The most recently resumed activity, set in onActivityResumed; it is null until the first
     * resume.
     */
    private Activity mContext;
    private AppInstallReceiver mReceiver;
    /**
     * Minimum gap in milliseconds between two popups, compared with mLastShowTime in show.
     */
    private long mIntervalTime = FIVE_MIN;//默认间隔时间5分钟
    /**
     * Starts at 0, so the first check measures from the epoch and passes for any normal interval.
     */
    private long mLastShowTime;

    /**
     * 5 * 60 * 1000 = 300000 ms; TEN_MIN below is 600000 ms.
     */
    private static final int FIVE_MIN = 5 * 60 * 1000;
    private static final int TEN_MIN = 10 * 60 * 1000;

    /**
     * Keyed by package name. Insertion order means show's scan meets the earliest recorded flagged
     * package first.
     */
    private LinkedHashMap<String, AppInfo> mAppInfos;

    /**
     * The popup currently on screen; it is replaced by showToast and cancelled when any activity
     * is destroyed.
     */
    private PromptPop mPromptPop;


    /**
     * Checked only by addReceiver and addInstallInfo, so entries recorded before setShow(false)
     * can still be shown.
     */
    private boolean isShow = true;

    /**
     *  activity task栈
     */
    private final LinkedList<String> activityTasks = new LinkedList<>();

    /**
     * 当前应用是否处于后台
     */
    private boolean isBackground = false;

    /**
     * 添加的activity
     */
    private void addActivity(Activity activity) {
        // Entries are simple class names, so two instances of one class share a single entry, and
        // a name is not added twice.
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String activityName = activity.getClass().getSimpleName();
            if (!activityTasks.contains(activityName)) {
                activityTasks.add(activityName);
            }
        }
    }

    /**
     * 获取activity
     */
    public Activity getActivity() {
        // Null until an activity has resumed.
        return mContext;
    }

    /**
     * 应用状态回调
     */
    public interface AppStatusListener {

        /**
         * 应用进入后台状态
         * */
        void onBackground();

        /**
         * 应用进入前台状态
         * */

        void onFront();
    }

    private AppStatusListener appStatusListener;

    public void setAppStatusListener(AppStatusListener appStatusListener) {
        this.appStatusListener = appStatusListener;
    }

    /**
     * 获取activity的Task
     */
    public LinkedList<String> getActivitys() {
        // Returns the live list, so changes made by a caller also change what isTopActivity and
        // getTopActivityStr see.
        return activityTasks;
    }

    /**
     * 获取当前页面名称
     */
    public String getTopActivityStr() {
        // The last entry is the most recently added name still listed; an empty list gives an
        // empty string.
        return activityTasks.isEmpty() ? "" : activityTasks.getLast();
    }

    /**
     * 是否在后台
     */
    public boolean isBackground() {
        return isBackground;
    }

    /**
     * 是否在前台
     */
    public boolean isFront() {
        return !isBackground;
    }

    /**
     * 是否是顶层activity
     */
    public boolean isTopActivity(Activity activity) {
        // When the list is empty or no name is available, the answer is true, so a pause in that
        // state marks the app as background.
        if (activityTasks.size() == 0 || activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        String name = activity.getClass().getSimpleName();
        // Compares with the last entry. For example, with [Main, Detail], pausing Detail gives
        // true and pausing Main gives false.
        return name.equals(activityTasks.get(activityTasks.size() - 1));
    }

    /**
     * 移除activity栈
     */
    private void removeActivity(Activity activity) {
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            activityTasks.remove(activity.getClass().getSimpleName());
        }
    }

    public void registerActivity(Application application) {
        if (application == null) {
            return;
        }
        // Without this call the list stays empty, isBackground stays false and mContext stays
        // null.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // A resume always marks the app foreground, undoing a background mark set by the
            // previous activity's pause.
            isBackground = false;
            if (appStatusListener != null) {
                appStatusListener.onFront();
            }
            AppBackgroundManager.getInstance().toFront();
            AppBackgroundManager.getInstance().setAppForeground(!isBackground);
            // Kept for registering the receiver, reading app labels and building the popup.
            mContext = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Only a pause of the top listed activity counts as going to the background.
            if (isTopActivity(activity)) {
                isBackground = true;
                if (appStatusListener != null) {
                    appStatusListener.onBackground();
                }
                AppBackgroundManager.getInstance().toBackground();
                AppBackgroundManager.getInstance().setAppForeground(!isBackground);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Any popup is cancelled and dropped on every activity destroy, whichever activity
            // hosted it.
            if (mPromptPop != null) {
                mPromptPop.cancel();
                mPromptPop = null;
            }
            removeActivity(activity);
        }
    };

    /**
     * The HandlerThread is started once and lives as long as the singleton; mHandler needs its
     * looper, so start must come first.
     */
    private InstallToastHelper() {
        mAppInfos = new LinkedHashMap<>();
        mHandlerThread = new HandlerThread(TextDecoder.decode(new byte[]{  }, 43));
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 是否需要显示,默认显示
     */
    public void setShow(boolean isNeed) {
        isShow = isNeed;
    }

    public static InstallToastHelper from() {
        // Holder idiom: the instance is created on the first call, and class initialisation makes
        // that creation thread-safe.
        return InstallToastHelperHolder.INSTANCE;
    }

    public static class InstallToastHelperHolder {
        private static final InstallToastHelper INSTANCE = new InstallToastHelper();

        private InstallToastHelperHolder() {
        }
    }


    public void addReceiver() {
        if (isShow) {
            if (mContext == null) {
                return;
            }

            // The count check and increment run on the background thread, so calls posted through
            // mHandler are serialised.
            mHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (mReceiverCount.get() == 0) {
                        mReceiverCount.incrementAndGet();
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction(TextDecoder.decode(new byte[]{  }, 21));
                        intentFilter.addDataScheme(StringDecoder.decode(new byte[]{  }, 89));
                        mReceiver = new AppInstallReceiver();
                        try {
                            // API 26 and later use the flags overload with RECEIVER_EXPORTED, so
                            // broadcasts sent by other processes can reach the receiver.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                mContext.getApplicationContext().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                            } else {
                                mContext.getApplicationContext().registerReceiver(mReceiver, intentFilter);
                            }
                        } catch (Exception e) {
                            VADLog.e(StringDecoder.decode(new byte[]{  }, 114), TextDecoder.decode(new byte[]{  }, 146));
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs on the caller's thread, or on the background thread when reached from show. Unregister
     * failures are only logged.
     */
    public void removeReceiver() {
        if (mContext == null) {
            return;
        }
        if (mReceiverCount.get() > 0) {
            mReceiverCount.decrementAndGet();
            try {
                mContext.getApplicationContext().unregisterReceiver(mReceiver);
            } catch (Exception e) {
                VADLog.e(TAG, StringDecoder.decode(new byte[]{  }, 206));
            }
        }
    }

    /**
     * Only the first call for a package records its install time; later calls keep the existing
     * entry. New entries start unflagged until show.
     */
    public void addInstallInfo(final String appPackage) {
        //如果该应用不需要记录安装信息,则不进行后续操作
        if (!isShow) {
            return;
        }
        mHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(appPackage)) {
                    return;
                }
                AppInfo info = mAppInfos.get(appPackage);
                if (info == null) {
                    info = new AppInfo();
                    info.setAppPackage(appPackage);
                    info.setInstallTime(System.currentTimeMillis());
                    info.setNeedToast(false);
                    mAppInfos.put(appPackage, info);
                }
            }
        });
    }

    public void setIntervalTime(long intervalTime) {
        // Negative values are ignored. Zero lets any later show pop once at least one millisecond
        // has passed.
        if (intervalTime < 0) {
            return;
        }
        mIntervalTime = intervalTime;
    }

    /**
     * A package that was never recorded through addInstallInfo is ignored.
     */
    public void show(final String appPackage) {
        mHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(appPackage)) {
                    return;
                }

                AppInfo appInfo = mAppInfos.get(appPackage);
                if (appInfo == null) {
                    return;
                }
                // The flag stays set even if no popup happens now, so a later show call can pick
                // up this package in its scan.
                appInfo.setNeedToast(true);

                // For example, with the interval at 300000, a last show at T and a call at
                // T+200000 gives false, while a call at T+400000 gives true.
                boolean isNeedPop = System.currentTimeMillis() - mLastShowTime > mIntervalTime ? true : false;
                //应用在前台才显示弹窗
                if (isFront() && isNeedPop) {
                    try {
                        Iterator<Map.Entry<String, AppInfo>> iterator = mAppInfos.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, AppInfo> entry = iterator.next();
                            AppInfo info = entry.getValue();
                            if (!info.isNeedToast()) {
                                continue;
                            }
                            final String key = entry.getKey();
                            // A flagged entry is removed before its age is checked, so stale
                            // entries are dropped too. The scan then restarts from the head
                            // because the removal invalidated the old iterator.
                            removeInstallInfo(key);
                            //集合已修改，重新获取迭代器
                            iterator = mAppInfos.entrySet().iterator();

                            //从安装时间到弹窗为止，最多间隔10分钟，超过10分钟不弹窗
                            if (System.currentTimeMillis() - info.getInstallTime() > TEN_MIN) {
                                // An entry installed more than 600000 ms ago is discarded without
                                // a popup, and the scan moves on to the next flagged entry.
                                continue;
                            }
                            //记录最后一次弹窗时间
                            mLastShowTime = System.currentTimeMillis();
                            // mLastShowTime is already updated, so the interval applies even if
                            // showToast later finds no label. The break limits each call to one
                            // popup.
                            InstallToastHelper.this.showToast(key);
                            //只显示一次
                            break;
                        }
                    } catch (Exception e) {
                        VADLog.e(TextDecoder.decode(new byte[]{  }, 250), TextDecoder.decode(new byte[]{  }, 165) + e.getMessage());
                    }
                    // Reached only when the popup branch ran. Once no entries remain, the receiver
                    // is unregistered.
                    if (mAppInfos.size() == 0) {
                        removeReceiver();
                    }
                }
            }
        });
    }

    private void removeInstallInfo(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mAppInfos.remove(key);
    }

    public void showToast(final String appPackage) {
        // The PromptPop needs an activity, so without mContext nothing is posted.
        if (mContext == null) {
            return;
        }
        mMainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    String app_name = getAppName(appPackage);
                    // An empty label, for example when the package cannot be found, means no
                    // popup.
                    if (TextUtils.isEmpty(app_name)) {
                        return;
                    }
                    //关闭弹窗
                    if (mPromptPop != null) {
                        // The previous popup is cancelled so only one is on screen and referenced.
                        mPromptPop.cancel();
                    }
                    //弹窗提示
                    mPromptPop = new PromptPop(mContext);
                    mPromptPop.show(appPackage, app_name);
                } catch (Exception e) {
                    VADLog.e(StringDecoder.decode(new byte[]{  }, 94), StringDecoder.decode(new byte[]{  }, 173));
                }
            }
        });
    }

    /**
     * Reads the label through PackageManager, returning an empty string when mContext is null or
     * the lookup throws, such as for an unknown package.
     */
    private String getAppName(String appPackage) {
        if (mContext == null) {
            return "";
        }
        Context context = mContext.getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        String app_name = "";
        try {
            applicationInfo = packageManager.getApplicationInfo(appPackage, 0);
            if (applicationInfo != null) {
                app_name = packageManager.getApplicationLabel(applicationInfo).toString();
            }
        } catch (Exception e) {
            app_name = "";
        }
        return app_name;
    }


}
