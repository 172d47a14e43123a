/*
 * Holds the options for one ad position request. They are set on a Builder that needs only the
 * position id and are frozen into an immutable AdParams by build. BaseAdWrap reads the position
 * id, source append, floor price and WeChat app id for its request, and passes the source append
 * and back-URL info on with its reports and clicks.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

/**
 * 媒体请求一个广告位时的参数
 */
public class AdParams {
    /**
     * Sent as the position id of every request.
     */
    private String positionId;
    /**
     * Passed with every request, show, click, close and bid report of the wrappers.
     */
    private String sourceAppend;
    private BackUrlInfo backUrlInfo;
    private int splashOrientation;
    /**
     * Sent as the floor price with both the request report and the request itself. It defaults to
     * 0 when not set.
     */
    private int floorPrice;
    private String wxAppId;
    private int refreshIntervalSeconds;
    private int nativeExpressWidth;
    private int nativeExpressHegiht;
    private int videoPolicy;

    /**
     * Private, so an AdParams is only made by Builder.build. Every field is copied once, and with
     * no setters the values cannot change after that.
     */
    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.sourceAppend = builder.sourceAppend;
        this.backUrlInfo = builder.backUrlInfo;
        this.splashOrientation = builder.splashOrientation;
        this.floorPrice = builder.floorPrice;
        this.wxAppId = builder.wxAppId;
        this.refreshIntervalSeconds = builder.refreshIntervalSeconds;
        this.nativeExpressWidth = builder.nativeExpressWidth;
        this.nativeExpressHegiht = builder.nativeExpressHegiht;
        this.videoPolicy = builder.videoPolicy;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public BackUrlInfo getBackUrlInfo() {
        return backUrlInfo;
    }

    public int getSplashOrientation() {
        return splashOrientation;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public int getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getNativeExpressHegiht() {
        return nativeExpressHegiht;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    public static class Builder {
        private String positionId;
        private String sourceAppend;
        private BackUrlInfo backUrlInfo;
        private int splashOrientation;
        private int floorPrice;
        private String wxAppId;
        private int refreshIntervalSeconds;
        private int nativeExpressWidth;
        private int nativeExpressHegiht;
        private int videoPolicy;

        /**
         * The position id is the only required value. Every other field stays 0 or null unless its
         * setter is called.
         */
        public Builder(String positionId) {
            this.positionId = positionId;
        }

        /**
         * Each setter returns the same builder so calls can be chained. A repeated call keeps the
         * last value.
         */
        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            this.backUrlInfo = backUrlInfo;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            this.floorPrice = floorPrice;
            return this;
        }

        public Builder setWxAppid(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder setRefreshIntervalSeconds(int refreshIntervalSeconds) {
            this.refreshIntervalSeconds = refreshIntervalSeconds;
            return this;
        }

        public Builder setNativeExpressWidth(int nativeExpressWidth) {
            this.nativeExpressWidth = nativeExpressWidth;
            return this;
        }

        public Builder setNativeExpressHegiht(int nativeExpressHegiht) {
            this.nativeExpressHegiht = nativeExpressHegiht;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            this.videoPolicy = videoPolicy;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several AdParams, and later setter calls never change one that has already been
         * built.
         */
        public AdParams build() {
            return new AdParams(this);
        }
    }
}
