package com.vivo.ad.nativead;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;

/**
 * One loaded native ad: the app reads its title, draws it in its own views and hands the view to
 * registerView, which reports the show (onAdShow) and sends clicks to the ad's target (onClick).
 */
public class NativeResponse {

    private final Context mContext;
    private final ADItemData mAdItemData;
    private final NativeAdListener mListener;
    private boolean mShown;

    public NativeResponse(Context context, ADItemData adItemData, NativeAdListener listener) {
        this.mContext = context;
        this.mAdItemData = adItemData;
        this.mListener = listener;
    }

    public ADItemData getAdItemData() {
        return mAdItemData;
    }

    public String getTitle() {
        AdMaterial material = mAdItemData.getAdMaterial();
        return material == null ? null : material.getTitle();
    }

    /** Binds the app's view of this ad: shows are reported once it is on screen, its clicks open the ad. */
    public void registerView(final View adView) {
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick(v);
            }
        });
        if (adView.isAttachedToWindow()) {
            onAdShow();
        } else {
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void onAdShow() {
        if (mShown) {
            return;
        }
        mShown = true;
        mAdItemData.setAdExposureTime(System.currentTimeMillis());
        ReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.SHOW, null);
        AppStoreBroadcast.send();
        if (mListener != null) {
            mListener.onAdShow(this);
        }
    }

    private void onAdClick(View v) {
        Analysis analysis = new Analysis().setNative(v);
        analysis.setClickResponse(JumpUtil.dealClick(mContext, mAdItemData, analysis));
        ReportUtil.reportAdClick(mAdItemData, analysis);
        if (mListener != null) {
            mListener.onClick(this);
        }
    }
}
