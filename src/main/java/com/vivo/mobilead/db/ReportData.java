/*
 * Holds one queued report: the target url and tag, fixed at construction, plus metadata that
 * DBManager maps one to one onto the report_data columns. buildUrl is a static helper that appends
 * query parameters through UrlHelpers and does not touch any instance.
 */
package com.vivo.mobilead.db;

import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.UrlHelpers;

import java.util.Map;

/**
 * 一条待发送的上报：url 和它的附加信息，即数据库中的一行
 */
public class ReportData {

    /** 数据库行 id，未入库时为 -1 */
    private long id = -1;
    /**
     * Only url and tag are final; every other field is filled afterwards, either by the caller or
     * by DBManager when it reads a row.
     */
    private final String url;
    private final String tag;
    private String reqID;
    private String posID;
    private String sourceAppend;
    private String resultDetails;
    /**
     * Rows with a higher level are read back from the database first.
     */
    private int level;
    private int isThirdReport;
    /**
     * May be null; stored as its enum name and parsed back with valueOf.
     */
    private Constants.AdEventType reportType;
    private int biddingPrice;
    private String pageSrc;
    /** 发送失败的次数 */
    private int retryTimes;

    public ReportData(String url, String tag) {
        this.url = url;
        this.tag = tag;
    }

    /**
     * Returns a new URL string; the ReportData's own url is final and stays unchanged.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        return UrlHelpers.addParams(url, params);
    }

    public long getId() {
        return id;
    }

    /**
     * Set by DBManager from the insert result or from the stored row; update and delete find the
     * row by this value.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public String getReqID() {
        return reqID;
    }

    public void setReqID(String reqID) {
        this.reqID = reqID;
    }

    public String getPosID() {
        return posID;
    }

    public void setPosID(String posID) {
        this.posID = posID;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public void setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
    }

    public String getResultDetails() {
        return resultDetails;
    }

    public void setResultDetails(String resultDetails) {
        this.resultDetails = resultDetails;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIsThirdReport() {
        return isThirdReport;
    }

    public void setIsThirdReport(int isThirdReport) {
        this.isThirdReport = isThirdReport;
    }

    public Constants.AdEventType getReportType() {
        return reportType;
    }

    public void setReportType(Constants.AdEventType reportType) {
        this.reportType = reportType;
    }

    public int getBiddingPrice() {
        return biddingPrice;
    }

    public void setBiddingPrice(int biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public String getPageSrc() {
        return pageSrc;
    }

    public void setPageSrc(String pageSrc) {
        this.pageSrc = pageSrc;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }
}
