/*
 * Turns a detected shake into an ad interaction. Each onShake either re-arms the manager while
 * interception is on, or sends the angle and speed to one target. That target is the
 * InteractionListener when present, otherwise the DynamicInteractionListener together with the
 * virtual view. Interception can be switched at any time through setIntercept.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.ShakeData;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.dynamic.DynamicInteractionListener;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;

/**
 * Hands a shake from {@link ShakeManager} on to the splash/interstitial listener or the virtual-view listener,
 * unless the ad intercepts its actions.
 */
public class ShakeListenerImpl implements ShakeManager.OnShakeListener {

    private final ShakeManager mShakeManager;
    private final View mView;
    private final InteractionListener mInteractionListener;
    private final ViewBase mViewBase;
    private final DynamicInteractionListener mDynamicListener;
    /**
     * Not final, so it can be switched after construction through setIntercept.
     */
    private boolean mIntercept;

    public ShakeListenerImpl(Context context, ShakeManager shakeManager, View view, InteractionListener interactionListener,
                             ViewBase viewBase, DynamicInteractionListener dynamicListener, boolean intercept) {
        mShakeManager = shakeManager;
        mView = view;
        mInteractionListener = interactionListener;
        mViewBase = viewBase;
        mDynamicListener = dynamicListener;
        mIntercept = intercept;
    }

    public void setIntercept(boolean intercept) {
        mIntercept = intercept;
    }

    @Override
    public void onShake(int angle, int speed) {
        // ShakeManager unregisters itself before calling back, so restarting it is what keeps
        // shakes detected while intercepted; the intercepted shake itself is dropped.
        if (mIntercept) {
            // the ad is covered: listen again for the next shake
            mShakeManager.start();
            return;
        }
        if (mInteractionListener != null) {
            // No touch is involved, so all four coordinates get the fixed -999; the angle and
            // speed are the maxima ShakeManager passed in.
            mInteractionListener.onShake(new Analysis().setRawX(-999).setRawY(-999).setX(-999).setY(-999)
                    .setAngle(angle).setSpeed(speed).setTriggerAction(Constants.TriggerAction.SHAKE).setNative(mView));
        } else if (mDynamicListener != null) {
            // ShakeData is built from null and carries only the sensor angle and speed; the last
            // argument to onShake is false.
            ShakeData shakeData = new ShakeData(null);
            shakeData.setSensorAngle(angle);
            shakeData.setSensorSpeed(speed);
            mDynamicListener.onShake(mViewBase, shakeData, false);
        }
    }
}
