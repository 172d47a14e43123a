/*
 * Draws its children clipped to a rounded rectangle that covers the whole view. The clip path is
 * rebuilt from the current size on every draw pass, so it follows any resize, and the corner
 * radius is fixed at construction.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;

/**
 * 圆角容器：按圆角裁剪子视图
 */
public class RoundCornerView extends RelativeLayout {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundCornerView(Context context) {
        this(context, null);
    }

    public RoundCornerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is set once, in pixels for this screen's density; nothing here changes it
        // later.
        mRadius = DensityUtils.dp2px(context, 3.33f);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving and then restoring to that exact count limits the clip to this container's
        // children, so whatever the parent draws afterwards is not cut to the rounded shape.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * 点击回调；上报点击区域的子类覆写
     */
    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
    }
}
