/*
 * Receives the clicked view together with its click analysis data.
 */
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.Analysis;

/**
 * 广告控件被点击
 */
public interface OnADWidgetItemClickListener {
    void onClick(View view, Analysis analysis);
}
