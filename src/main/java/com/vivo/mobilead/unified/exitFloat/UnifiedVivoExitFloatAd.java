/*
 * Entry point for the exit float ad: the caller sets a listener, calls loadAd once, then showAd
 * once with an activity. loadAd finds a context, falling back to the SDK helper's, and reports
 * failure through the listener when there is none or the SDK is not initialised. Otherwise it
 * creates a VivoExitFloatAdWrap and starts its load. Both calls are one-shot, and a repeated load
 * only sends a link report. The wrap reports through mVivoExitAdListener, which forwards each
 * callback to the current user listener and swallows its exceptions.
 */
package com.vivo.mobilead.unified.exitFloat;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.LinkReportUtil;

import decoder.decoder.decoder.strings.strings.StringDecoder;
import decoder.decoder.decoder.strings.strings.ByteStringDecoder;

public class UnifiedVivoExitFloatAd {

    private Context mContext;
    private BaseExitFloatAdWrap mFloatAdWrap;
    private String mAppPackage;
    private UnifiedVivoExitAdListener mAdListener;
    /**
     * Set by the first call and never reset, so an instance loads at most once and shows at most
     * once.
     */
    private volatile boolean mHasLoad = false;
    private volatile boolean mHasShow = false;

    public UnifiedVivoExitFloatAd(Context context) {
        this.mContext = context;
    }

    /**
     * False until a wrap exists; after that it returns the negation of the wrap's isValid result.
     */
    public boolean isValid() {
        if (mFloatAdWrap != null) {
            return !mFloatAdWrap.isValid();
        }
        return false;
    }

    public void loadAd() {
        if (mHasLoad) {
            LinkReportUtil.reportLinkLoadRequest("", mAppPackage, ByteStringDecoder.decode(new byte[]{}, 13), String.valueOf(1), "0", String.valueOf(5), StringDecoder.decode(new byte[]{}, 9));
            return;
        }
        mHasLoad = true;
        // Falls back to the SDK helper's context when none was passed; the package name below is
        // empty if both are null.
        if (mContext == null) {
            mContext = VivoAdHelper.from().getContext();
        }

        mAppPackage = mContext == null ? "" : mContext.getPackageName();

        // Without any context, fails with code 40211 and returns before any wrap is made.
        if (mContext == null) {
            mVivoExitAdListener.onAdFailed(new VivoAdError(
                    40211,
                    ByteStringDecoder.decode(new byte[]{}, 12))
            );
            LinkReportUtil.reportLinkLoadRequest("", mAppPackage, StringDecoder.decode(new byte[]{}, 116), String.valueOf(1), "0", String.valueOf(5), ByteStringDecoder.decode(new byte[]{}, 151));
            return;
        }

        // When the SDK is not initialised, fails with SDK_NOT_INIT; no wrap is created, so the
        // load at the end is skipped.
        if (!VivoAdHelper.from().isInit()) {
            mVivoExitAdListener.onAdFailed(new VivoAdError(
                    ClientAdErrorCode.SDK_NOT_INIT,
                    StringDecoder.decode(new byte[]{}, 11))
            );
            LinkReportUtil.reportLinkLoadRequest("", mAppPackage, StringDecoder.decode(new byte[]{}, 116), String.valueOf(1), "0", String.valueOf(5), StringDecoder.decode(new byte[]{}, 125));
        } else {
            AdParams adParams = new AdParams.Builder("").build();
            // The wrap gets the forwarding listener rather than the user listener, so every
            // callback goes through its exception guard.
            mFloatAdWrap = new VivoExitFloatAdWrap(mContext, adParams, mVivoExitAdListener);
        }

        if (mFloatAdWrap != null) {
            mFloatAdWrap.loadAd();
        }
    }

    public void setAdListener(UnifiedVivoExitAdListener mAdListener) {
        this.mAdListener = mAdListener;
    }

    /**
     * Only the first call acts; if it comes before loadAd has made a wrap, nothing is shown and
     * later calls are ignored as well.
     */
    public void showAd(Activity activity) {
        if (mHasShow) {
            return;
        }
        mHasShow = true;
        if (mFloatAdWrap != null) {
            mFloatAdWrap.showAd(activity);
        }
    }


    /**
     * Reads mAdListener when each callback fires, so a listener set after loadAd still receives
     * callbacks.
     */
    private UnifiedVivoExitAdListener mVivoExitAdListener = new UnifiedVivoExitAdListener() {
        @Override
        public void onAdReady() {
            try {
                if (mAdListener != null) {
                    mAdListener.onAdReady();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onAdShow() {
            try {
                if (mAdListener != null) {
                    mAdListener.onAdShow();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onAdClose() {
            try {
                if (mAdListener != null) {
                    mAdListener.onAdClose();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            try {
                if (mAdListener != null) {
                    mAdListener.onAdFailed(vivoAdError);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onAdClick( int position) {
            try {
                if (mAdListener != null) {
                    mAdListener.onAdClick( position);
                }
            } catch (Exception e) {
            }
        }
    };
}
