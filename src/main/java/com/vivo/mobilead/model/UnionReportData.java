/*
 * Plain carrier for a union request's report. winSdk and acWinSdk start at -1 until a source is
 * recorded. The two-argument constructor fills only posId and reqId.
 */
package com.vivo.mobilead.model;

/**
 * 聚合（多来源）请求结果的上报数据
 */
public class UnionReportData {
    public String posId;
    public String reqId;
    public String token;
    public String adId;
    //胜出的来源
    public int winSdk = -1;
    //实际展示的来源
    public int acWinSdk = -1;
    public int acAdCount;
    public String source;
    public String result;
    public String linkErrCode;

    public UnionReportData() {
    }

    public UnionReportData(String posId, String reqId) {
        this.posId = posId;
        this.reqId = reqId;
    }
}
