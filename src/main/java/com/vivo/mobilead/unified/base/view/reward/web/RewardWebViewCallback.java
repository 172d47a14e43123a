/*
 * Receives the landing page's load progress, load errors and finished URL, and clicks with their
 * source type, auto-download flag and trigger.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

import com.vivo.mobilead.model.Constants;

/**
 * 激励视频落地页（H5）的加载与点击回调
 */
public interface RewardWebViewCallback {

    void onProgress();

    void onError();

    void onFinish(String url);

    void onClick(int type, boolean autoDownload, Constants.TriggerAction triggerAction);
}
