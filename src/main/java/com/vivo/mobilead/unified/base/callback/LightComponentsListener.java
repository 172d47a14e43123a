/*
 * Receives the H5 component's load finish, close, clicks by area, and loading progress.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.Analysis;

/**
 * 轻互动组件(H5)的回调
 */
public interface LightComponentsListener {

    void onLoadFinish();

    void onClose();

    void commonClick(int area, Analysis analysis);

    void onProgressChanged(int progress);
}
