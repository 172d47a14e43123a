/*
 * Immutable request options created only through Builder. The constructor is private and copies
 * the builder's values, so later setter calls on a builder do not change a NativeAdParams already
 * built. One builder can also produce several instances. No value is checked, so an adCount of 0
 * or a negative price passes through unchanged.
 */
package com.vivo.mobilead.nativead;

/**
 * What the app asks of a native (self-render) ad load: the position, how many ads, floor price and options.
 */
public class NativeAdParams {

    private final String mPositionId;
    private final int mAdCount;
    private final int mFloorPrice;
    private final boolean mIsUsePrivacyAndPermission;
    private final String mWxAppId;

    private NativeAdParams(Builder builder) {
        this.mPositionId = builder.positionId;
        this.mAdCount = builder.adCount;
        this.mFloorPrice = builder.floorPrice;
        this.mIsUsePrivacyAndPermission = builder.usePrivacyAndPermission;
        this.mWxAppId = builder.wxAppId;
    }

    public String getPositionId() {
        return mPositionId;
    }

    public int getAdCount() {
        return mAdCount;
    }

    public int getFloorPrice() {
        return mFloorPrice;
    }

    public boolean getmIsUsePrivacyAndPermission() {
        return mIsUsePrivacyAndPermission;
    }

    public String getWxAppId() {
        return mWxAppId;
    }

    public static class Builder {
        private final String positionId;
        /**
         * Defaults when a setter is not called: one ad, floor price -1, privacy flag false, and
         * wxAppId null.
         */
        private int adCount = 1;
        private int floorPrice = -1;
        private boolean usePrivacyAndPermission;
        private String wxAppId;

        /**
         * The position id is fixed at construction. It is the only required value and is not
         * checked for null.
         */
        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            this.floorPrice = floorPrice;
            return this;
        }

        public Builder setUsePrivacyAndPermission(boolean usePrivacyAndPermission) {
            this.usePrivacyAndPermission = usePrivacyAndPermission;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public NativeAdParams build() {
            return new NativeAdParams(this);
        }
    }
}
