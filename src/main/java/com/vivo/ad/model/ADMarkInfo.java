/*
 * Holds per-ad client state that ADItemData creates for each ad and exposes through getADMarkInfo:
 * the request id, the render type and the report flags. Every field starts at its Java default
 * (null, 0 or false) until a setter changes it.
 */
package com.vivo.ad.model;

import java.io.Serializable;

/**
 * <p>客户端给一条广告记下的状态：请求id、渲染方式、是否已上报展示/点击/关闭</p>
 */
public class ADMarkInfo implements Serializable {
    private String requestID;
    private int renderType;
    private boolean reportShow;
    private boolean reportClick;
    private boolean reportClose;

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public boolean isReportShow() {
        return reportShow;
    }

    public boolean isReportClick() {
        return reportClick;
    }

    public void setReportClick(boolean reportClick) {
        this.reportClick = reportClick;
    }

    public boolean isReportClose() {
        return reportClose;
    }

    public void setReportClose(boolean reportClose) {
        this.reportClose = reportClose;
    }
}
