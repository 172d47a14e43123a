/*
 * Keeps the Activity in a public field and reports ad type 5, also sent as the string "5" in
 * reports.
 */
package com.vivo.mobilead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;

/**
 * 原生广告的公共生命周期：即 unified.BaseAdWrap，按广告位 id 构造
 */
public abstract class BaseAdWrap extends com.vivo.mobilead.unified.BaseAdWrap {

    public Activity mActivity;

    public BaseAdWrap(Activity activity, String posId, String sourceAppend) {
        super(activity, new AdParams.Builder(posId).build());
        this.mActivity = activity;
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public String getReportAdType() {
        return String.valueOf(getAdType());
    }
}
