/*
 * Records the raw screen points of one touch sequence and turns their largest distance from the
 * first point, in dp, into a slide event once the ad's threshold is met. addSlideLayerIfNeed is
 * the entry point: for a slide-type action button it puts a full-size transparent view into the
 * parent, makes a new manager that view's touch listener, and hands the same manager to the action
 * view manager. ACTION_DOWN clears the points, every event adds one, and ACTION_UP measures them
 * and may call onSlide.
 */
package com.vivo.mobilead.unified.base.view.splash;

import android.content.Context;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.view.VivoActionViewManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * For an ad whose action button is a "slide" one: a transparent layer over the ad that turns a long enough
 * slide into {@link InteractionListener#onSlide}; the action button measures its own slides with it too.
 */
public class SlideManager implements ISlideManager, View.OnTouchListener {

    /**
     * Raw screen points in px; the first is the gesture's start. The layer's touches and the
     * action view manager both fill this list.
     */
    private final List<Pair<Float, Float>> mPoints = new ArrayList<>();
    private final InteractionListener mListener;
    private final ActiveButton mActiveButton;
    /**
     * Pixels per dp, used to convert the measured distance.
     */
    private final float mDensity;

    private SlideManager(InteractionListener listener, ActiveButton activeButton, Context context) {
        mListener = listener;
        mActiveButton = activeButton;
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Puts the slide layer (replacing the one with id {@code slideViewId}) on {@code parent} if the ad slides.
     *
     * @return the id of the layer, or {@code slideViewId} when the ad has none
     */
    public static int addSlideLayerIfNeed(InteractionListener listener, int slideViewId, ADItemData adItemData, Context context,
                                          ViewGroup parent, VivoActionViewManager actionViewManager) {
        ActiveButton activeButton = adItemData == null ? null : adItemData.getActiveButton();
        // If any condition fails, no layer is added and the given id comes back unchanged.
        if (activeButton == null || !activeButton.isSlideType() || actionViewManager == null
                || actionViewManager.isDefaultActionView() || parent == null) {
            return slideViewId;
        }
        // Removing the earlier layer keeps repeated calls from stacking layers.
        View old = parent.findViewById(slideViewId);
        if (old != null) {
            parent.removeView(old);
        }
        SlideManager manager = new SlideManager(listener, activeButton, context);
        View layer = new View(context);
        // The fresh id is returned, so the next call can find and replace this layer.
        layer.setId(ViewUtils.generateViewId());
        layer.setOnTouchListener(manager);
        // Added last, so it sits on top of its siblings at full size. Because onTouch always
        // returns true, views beneath it receive no touches.
        parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        actionViewManager.setSlideManager(manager);
        return layer.getId();
    }

    @Override
    public void clearCoordinateArray() {
        mPoints.clear();
    }

    @Override
    public void addCoordinateArray(Pair<Float, Float> point) {
        mPoints.add(point);
    }

    @Override
    public double getCurrentMaxSlideDistance(ActiveButton activeButton) {
        if (mPoints.isEmpty()) {
            return 0;
        }
        Pair<Float, Float> start = mPoints.get(0);
        double max = 0;
        for (Pair<Float, Float> p : mPoints) {
            // Takes the largest distance over all points, not the last one. Start (100,100), then
            // (130,140) and (110,100), gives 50 px and 10 px, so the maximum is 50 px; at density
            // 2.5 that is 20 dp.
            max = Math.max(max, Math.hypot(p.first - start.first, p.second - start.second));
        }
        return max / mDensity;
    }

    @Override
    public boolean isSlideDistanceReached(double distance) {
        TriggerThreshold threshold = mActiveButton.getTriggerThreshold();
        // With no threshold the limit is 0, so any distance counts as reached.
        return distance >= (threshold != null ? threshold.getDistance() : 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            clearCoordinateArray();
        }
        addCoordinateArray(new Pair<>(event.getRawX(), event.getRawY()));
        if (action == MotionEvent.ACTION_UP) {
            double distance = getCurrentMaxSlideDistance(mActiveButton);
            // a tap is not a slide
            if (distance * mDensity > 24 && isSlideDistanceReached(distance) && mListener != null) {
                int type = mActiveButton.getType();
                mListener.onSlide(v, new Analysis()
                        .setDirection(type == 1 || type == 2 ? 1 : -1)
                        .setDistance(distance)
                        .setRawX((int) event.getRawX())
                        .setRawY((int) event.getRawY())
                        .setX((int) event.getX())
                        .setY((int) event.getY())
                        .setTriggerAction(Constants.TriggerAction.SLIDE)
                        .setNative(v));
            }
        }
        // Consumes every event, so a whole gesture stays with this layer.
        return true;
    }
}
