/*
 * Keeps one SplashLink per splash task key in a process-wide singleton and stamps each reported
 * stage with the current time. Later stages for a known key only add timestamps, and removeTask
 * drops the key's entry.
 */
package com.vivo.mobilead.splash.splashlink;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 开屏链路任务表：按任务 key 记录各阶段的时间点
 */
public class SplashLinkManager {

    private static final SplashLinkManager INSTANCE = new SplashLinkManager();

    private final ConcurrentHashMap<String, SplashLink> tasks = new ConcurrentHashMap<>();

    public static SplashLinkManager getInstance() {
        return INSTANCE;
    }

    // The first stage of a task key starts its task, which reports the stages after its delay.
    public synchronized void putLink(String taskKey, String stage) {
        // An empty key or a null stage is ignored. The method is synchronized, so two first stages
        // for one key cannot create two links.
        if (TextUtils.isEmpty(taskKey) || stage == null) {
            return;
        }
        SplashLink link = tasks.get(taskKey);
        if (link == null) {
            link = new SplashLink();
            link.setTaskKey(taskKey);
            link.delayRunTask();
            tasks.put(taskKey, link);
        }
        link.putLink(stage, System.currentTimeMillis());
    }

    public void removeTask(String taskKey) {
        if (taskKey != null) {
            tasks.remove(taskKey);
        }
    }
}
