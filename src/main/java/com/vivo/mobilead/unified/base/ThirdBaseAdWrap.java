/*
 * Holds the state common to one third-party ad in a union request. This is the context and ad
 * parameters, a UnionReportData that the posId, reqId and token setters fill in, and an optional
 * extend callback. Subclasses implement loadAd() and can pass the server response to the extend
 * callback through notifyExtend.
 */
package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.util.ResponseBean;

/**
 * 聚合中某一家广告的公共部分：上报信息和加载结果回调
 */
public abstract class ThirdBaseAdWrap {

    public Context mContext;
    public AdParams mAdParams;
    /**
     * Created per wrap, so the setters fill this wrap's own report.
     */
    public UnionReportData mReport = new UnionReportData();
    public IExtendCallback mExtendCallback;

    public ThirdBaseAdWrap(Context context, AdParams adParams) {
        this.mContext = context;
        this.mAdParams = adParams;
    }

    /**
     * Each subclass loads its own platform's ad.
     */
    public abstract void loadAd();

    public void setPosId(String posId) {
        mReport.posId = posId;
    }

    public void setReqId(String reqId) {
        mReport.reqId = reqId;
    }

    public void setToken(String token) {
        mReport.token = token;
    }

    public void setExtendCallback(IExtendCallback callback) {
        this.mExtendCallback = callback;
    }

    /**
     * Does nothing when no extend callback has been set.
     */
    public void notifyExtend(ResponseBean responseBean) {
        if (mExtendCallback != null) {
            mExtendCallback.onAdLoad(responseBean);
        }
    }
}
