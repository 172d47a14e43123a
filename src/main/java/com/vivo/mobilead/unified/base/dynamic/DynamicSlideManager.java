/*
 * Detects swipes on a template's slide area. As a touch listener it records each raw screen point
 * from press to release. On release it measures the farthest any point got from the press point.
 * When that distance reaches the threshold and a listener is set, it sends a single onSlide with
 * the distance, a direction derived from the type, and the release coordinates. Call the setters
 * before the gesture starts.
 */
package com.vivo.mobilead.unified.base.dynamic;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态模板滑动区域（挂在 view 上）：记录一次手势的轨迹，滑动距离达到阈值时回调 onSlide
 */
public class DynamicSlideManager implements View.OnTouchListener {

    /**
     * Sent back to the listener as the source of the slide.
     */
    private final ViewBase mViewBase;
    /**
     * Raw screen points of the current gesture, with the press point first. The list is emptied on
     * each ACTION_DOWN.
     */
    private final List<Pair<Float, Float>> mCoordinates = new ArrayList<>();
    private boolean mAutoDownload;
    private String mClickArea;
    private int mType;
    /**
     * Minimum pixel distance for a slide. Left at 0, every release qualifies.
     */
    private float mDistanceThreshold;
    private DynamicInteractionListener mInteractionListener;

    public DynamicSlideManager(ViewBase viewBase, View view, ADItemData adItemData) {
        this.mViewBase = viewBase;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.mAutoDownload = autoDownload;
    }

    public void setClickArea(String clickArea) {
        this.mClickArea = clickArea;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setDistanceThreshold(float distanceThreshold) {
        this.mDistanceThreshold = distanceThreshold;
    }

    public void setInteractionListener(DynamicInteractionListener interactionListener) {
        this.mInteractionListener = interactionListener;
    }

    public void clearCoordinateArray() {
        mCoordinates.clear();
    }

    public void addCoordinateArray(Pair<Float, Float> coordinate) {
        mCoordinates.add(coordinate);
    }

    /**
     * 本次手势中离起点最远的距离（像素）
     */
    public double getCurrentMaxSlideDistance() {
        if (mCoordinates.isEmpty()) {
            return 0;
        }
        Pair<Float, Float> start = mCoordinates.get(0);
        double max = 0;
        for (Pair<Float, Float> point : mCoordinates) {
            max = Math.max(max, Math.hypot(point.first - start.first, point.second - start.second));
        }
        return max;
    }

    /**
     * The comparison is inclusive, so a distance equal to the threshold counts.
     */
    public boolean isSlideDistanceReached(double distance) {
        return distance >= mDistanceThreshold;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction() is not masked, so extra fingers' pointer events fall into default and are
        // ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing on press starts a new gesture, so points from an earlier gesture cannot
                // raise the distance.
                clearCoordinateArray();
                addCoordinateArray(new Pair<>(event.getRawX(), event.getRawY()));
                break;
            case MotionEvent.ACTION_MOVE:
                addCoordinateArray(new Pair<>(event.getRawX(), event.getRawY()));
                break;
            case MotionEvent.ACTION_UP:
                // The release point is added before measuring, so the final position counts.
                addCoordinateArray(new Pair<>(event.getRawX(), event.getRawY()));
                double distance = getCurrentMaxSlideDistance();
                if (isSlideDistanceReached(distance) && mInteractionListener != null) {
                    // 上滑类型（1、2）的方向记为 1，其余为 -1，与 NAnim 一致
                    int slideType = (mType == 1 || mType == 2) ? 1 : -1;
                    mInteractionListener.onSlide(mViewBase, mAutoDownload, mClickArea, slideType, distance,
                            (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps MOVE and UP coming after DOWN. ACTION_CANCEL leaves the
        // points in place until the next press.
        return true;
    }
}
