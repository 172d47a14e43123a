/*
 * A process-wide singleton that keeps callbacks per callback ID and passes app store status
 * broadcasts on to them. Callers must add observers with observeAppStoreNotify first, because
 * bindAppStoreNotify registers the single broadcast receiver only for an ID that already has
 * callbacks. While InstallToastHelper reports the app in the background, the latest data per ID is
 * held in a map and replayed when the app comes to the front. Removing the last ID unregisters the
 * receiver, clears both maps and drops the singleton.
 */
package com.vivo.mobilead.util.appstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.installtoast.InstallToastHelper;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import obfuscation.strings.runtime.codec.impl.TextDecoder;

public class AppStoreNotifyUtil {

    private static final String APPSTORE_ACTION = null;

    /**
     * Created on the first registration and reused by later ones.
     */
    private AppStoreReceiver mAppStoreReceiver;
    private volatile static AppStoreNotifyUtil sAppStoreNotifyUtil;
    /**
     * Used as a 0/1 registered flag; register returns early at 1 and unregister at 0.
     */
    private final AtomicInteger mAppStoreReceiverAtomic = new AtomicInteger(0);
    /**
     * Maps each callback ID to its observers. The lists are copy-on-write, so delivery can iterate
     * over them while callbacks are added or removed.
     */
    private Map<String, List<AppStoreNotifyCallback>> mStatusCallbackMap = new ConcurrentHashMap<>();
    /**
     * Created on the first background delivery; put replaces, so it keeps only the newest data per
     * ID.
     */
    private Map<String, AppStoreNotifyData> mBackgroundNotifyMap;

    private AppStoreNotifyUtil() {}

    /**
     * Double-checked locking on the volatile field, so concurrent first calls share one instance.
     */
    public static AppStoreNotifyUtil getInstance() {
        if (sAppStoreNotifyUtil == null) {
            synchronized (AppStoreNotifyUtil.class) {
                if (sAppStoreNotifyUtil == null) {
                    sAppStoreNotifyUtil = new AppStoreNotifyUtil();
                }
            }
        }
        return sAppStoreNotifyUtil;
    }

    private void registerMarketReceiver() {
        if (mAppStoreReceiverAtomic.get() == 1) {
            return;
        }
        mAppStoreReceiverAtomic.incrementAndGet();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TextDecoder.decode(new byte[]{}, 231));

        if (mAppStoreReceiver == null) {
            mAppStoreReceiver = new AppStoreReceiver(new AppStoreNotifyCallback() {
                @Override
                public void onAppStoreNotifyData(AppStoreNotifyData appStoreNotifyData) {
                    // Data without a callback ID is dropped, and an ID with no map entry reaches
                    // no one.
                    if (mStatusCallbackMap != null && appStoreNotifyData != null && !TextUtils.isEmpty(appStoreNotifyData.getStatusCallbackID())) {
                        for (Map.Entry<String, List<AppStoreNotifyCallback>> entry : mStatusCallbackMap.entrySet()) {
                            if (entry != null && appStoreNotifyData.getStatusCallbackID().equals(entry.getKey())) {
                                // In the foreground, every callback of the matching ID gets the
                                // data at once. In the background the data is stored instead,
                                // overwriting any earlier entry for that ID.
                                if (!InstallToastHelper.from().isBackground()) {//前台
                                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                                        for (AppStoreNotifyCallback appStoreNotifyCallback : entry.getValue()) {
                                            if (appStoreNotifyCallback != null) {
                                                appStoreNotifyCallback.onAppStoreNotifyData(appStoreNotifyData);
                                            }
                                        }
                                    }
                                } else {//后台
                                    if (mBackgroundNotifyMap == null) {
                                        mBackgroundNotifyMap = new ConcurrentHashMap<>();
                                    }
                                    mBackgroundNotifyMap.put(appStoreNotifyData.getStatusCallbackID(), appStoreNotifyData);
                                }
                            }
                        }
                    }
                }
            });
        }

        if (VivoAdHelper.from().getContext() != null) {
            // From Android 13 an export flag is required; RECEIVER_EXPORTED lets broadcasts from
            // other apps arrive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                VivoAdHelper.from().getContext().registerReceiver(mAppStoreReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                VivoAdHelper.from().getContext().registerReceiver(mAppStoreReceiver, intentFilter);
            }
        }

        // When the app returns to the front, held data is delivered to the current observers of
        // its ID.
        InstallToastHelper.from().setAppStatusListener(new InstallToastHelper.AppStatusListener() {
            @Override
            public void onFront() {
                if (mBackgroundNotifyMap != null) {
                    for (Map.Entry<String, AppStoreNotifyData> entry : mBackgroundNotifyMap.entrySet()) {
                        if (entry != null && !TextUtils.isEmpty(entry.getKey()) && mStatusCallbackMap != null && mStatusCallbackMap.get(entry.getKey()) != null && mStatusCallbackMap.get(entry.getKey()).size() > 0) {
                            for (AppStoreNotifyCallback appStoreNotifyCallback : mStatusCallbackMap.get(entry.getKey())) {
                                AppStoreNotifyData appStoreNotifyData = entry.getValue();
                                String key = entry.getKey();
                                if (appStoreNotifyCallback != null && appStoreNotifyData != null && !TextUtils.isEmpty(key)) {
                                    // The replay fills in missed steps. Status 2 first sends a
                                    // made-up status 1, and status 3 sends 1 then 2, before the
                                    // stored data. Other statuses, such as 0, are not delivered
                                    // but are still removed.
                                    switch (appStoreNotifyData.getStatus()) {
                                        case 1: {
                                            appStoreNotifyCallback.onAppStoreNotifyData(appStoreNotifyData);
                                            break;
                                        }
                                        case 2: {
                                            appStoreNotifyCallback.onAppStoreNotifyData(new AppStoreNotifyData(1, appStoreNotifyData.getStatusCallbackID()));
                                            appStoreNotifyCallback.onAppStoreNotifyData(appStoreNotifyData);
                                            break;
                                        }
                                        case 3: {
                                            appStoreNotifyCallback.onAppStoreNotifyData(new AppStoreNotifyData(1, appStoreNotifyData.getStatusCallbackID()));
                                            appStoreNotifyCallback.onAppStoreNotifyData(new AppStoreNotifyData(2, appStoreNotifyData.getStatusCallbackID()));
                                            appStoreNotifyCallback.onAppStoreNotifyData(appStoreNotifyData);
                                            break;
                                        }
                                    }

                                    // Removing the key does not end the inner loop, which keeps
                                    // delivering the captured data to that ID's remaining
                                    // callbacks. Data for IDs with no observers stays held until
                                    // unregister clears the map.
                                    if (mBackgroundNotifyMap != null) {
                                        mBackgroundNotifyMap.remove(key);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onBackground() {

            }
        });
    }

    private void unRegisterMarketReceiver() {
        if (mAppStoreReceiverAtomic.get() == 0) {
            return;
        }
        mAppStoreReceiverAtomic.decrementAndGet();

        if (mAppStoreReceiver != null && VivoAdHelper.from().getContext() != null) {
            VivoAdHelper.from().getContext().unregisterReceiver(mAppStoreReceiver);
        }

        if (mBackgroundNotifyMap != null) {
            mBackgroundNotifyMap.clear();
        }

        // With the singleton dropped, the next getInstance builds a new instance with empty maps
        // and no receiver.
        sAppStoreNotifyUtil = null;

        if (mStatusCallbackMap != null) {
            mStatusCallbackMap.clear();
        }
    }

    /**
     * One receiver serves all IDs, so binding any ID that has observers is enough. An ID without
     * observers registers nothing.
     */
    public void bindAppStoreNotify(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        if (mStatusCallbackMap != null && mStatusCallbackMap.containsKey(id)) {
            registerMarketReceiver();
        }
    }

    public boolean isHaveObserved(String observeId) {
        if (!TextUtils.isEmpty(observeId) && mStatusCallbackMap != null && mStatusCallbackMap.containsKey(observeId)) {
            return true;
        }
        return false;
    }

    /**
     * Compares by reference, so an equal but distinct callback counts as not observed.
     */
    public boolean isObserve(String id, AppStoreNotifyCallback appStoreNotifyCallback) {
        if (TextUtils.isEmpty(id) || appStoreNotifyCallback == null) {
            return false;
        }

        if (mStatusCallbackMap == null) {
            return false;
        }

        List<AppStoreNotifyCallback> list = mStatusCallbackMap.get(id);

        if (list != null && list.size() > 0) {
            for (AppStoreNotifyCallback callback : list) {
                if (callback == appStoreNotifyCallback) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Nothing stops duplicates: the same callback added twice for one ID is notified twice.
     */
    public void observeAppStoreNotify(String id, AppStoreNotifyCallback appStoreNotifyCallback) {
        if (TextUtils.isEmpty(id) || appStoreNotifyCallback == null) {
            return;
        }

        if (mStatusCallbackMap == null) {
            return;
        }

        if (!mStatusCallbackMap.containsKey(id)) {
            List<AppStoreNotifyCallback> list = new CopyOnWriteArrayList<>();
            list.add(appStoreNotifyCallback);
            mStatusCallbackMap.put(id, list);
        } else {
            List<AppStoreNotifyCallback> list = mStatusCallbackMap.get(id);

            if (list != null) {
                list.add(appStoreNotifyCallback);
            }
        }
    }

    /**
     * Drops all callbacks of the ID at once; removing the last ID unregisters everything.
     */
    public void unBindAppStoreNotify(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        if (mStatusCallbackMap == null) {
            return;
        }

        if (mStatusCallbackMap.containsKey(id)) {
            mStatusCallbackMap.remove(id);

            if (mStatusCallbackMap.size() == 0) {
                unRegisterMarketReceiver();
            }
        }
    }

    /**
     * Removes the callback from the list of every ID that holds it, one occurrence per list. It
     * drops IDs whose lists become empty and unregisters when none remain. The concurrent map
     * allows removal during the loop.
     */
    public void unBindAppStoreNotify(AppStoreNotifyCallback appStoreNotifyCallback) {
        if (appStoreNotifyCallback == null) {
            return;
        }

        if (mStatusCallbackMap == null) {
            return;
        }

        if (mStatusCallbackMap.size() > 0) {
            for (Map.Entry<String, List<AppStoreNotifyCallback>> entry : mStatusCallbackMap.entrySet()) {
                if (entry != null) {
                    List<AppStoreNotifyCallback> list = entry.getValue();

                    if (list != null && list.size() > 0) {
                        if (list.contains(appStoreNotifyCallback)) {
                            list.remove(appStoreNotifyCallback);
                            if (list.size() == 0) {
                                mStatusCallbackMap.remove(entry.getKey());

                                if (mStatusCallbackMap.size() == 0) {
                                    unRegisterMarketReceiver();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns each broadcast with the expected action into AppStoreNotifyData and hands it to one
     * delegate.
     */
    public static class AppStoreReceiver extends BroadcastReceiver {

        private AppStoreNotifyCallback mAppStoreNotifyCallback;

        public AppStoreReceiver(AppStoreNotifyCallback appStoreNotifyCallback) {
            mAppStoreNotifyCallback = appStoreNotifyCallback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with any other action, or arriving without a delegate, are ignored.
            if (intent != null && TextDecoder.decode(new byte[]{}, 231).equals(intent.getAction())
                    && mAppStoreNotifyCallback != null) {
                AppStoreNotifyData appStoreNotifyData = new AppStoreNotifyData(intent);

                mAppStoreNotifyCallback.onAppStoreNotifyData(appStoreNotifyData);
            }
        }
    }
}
