/*
 * A view that shows text over a background image and can clip itself to rounded corners. It is a
 * FrameLayout with a full-size NativeImageImp and a full-size centred TextView on top of it. The
 * IView com* methods pass straight to the standard measure and layout calls. Most setters forward
 * to the text or the image child. The four corner radii are only stored when set and take effect
 * in draw.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

import textcodec.core.runtime.decode.util.StringDecoder;

public class InstallView extends FrameLayout implements IView {
    public static final String TAG = null;

    private NativeImageImp mPic;
    private TextView mTv;

    public InstallView(Context context) {
        super(context);
        mPic = new NativeImageImp(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Added first, so the image draws beneath the text.
        addView(mPic, params);
        mPic.setScaleType(ImageView.ScaleType.FIT_XY);

        mTv = new TextView(context);
        // A transparent text background lets the image show through until setTvBg changes it.
        mTv.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tvParams.gravity = Gravity.CENTER;
        addView(mTv, tvParams);

        // Clears the skip-draw flag so the framework calls the overridden draw, which does the
        // corner clipping, instead of going straight to the children.
        setWillNotDraw(false);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        // The com* methods run the plain View measure and layout, so this view lays out like any
        // normal child.
        this.layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Radii in pixels. While all four are 0, draw does no clipping.
     */
    private int mBorderTopLeftRadius = 0;
    private int mBorderTopRightRadius = 0;
    private int mBorderBottomLeftRadius = 0;
    private int mBorderBottomRightRadius = 0;
    // 画圆角的路径
    private Path mPath = new Path();
    // 圆角的矩形区域
    private RectF mRectF = new RectF();

    public void setBorderTopLeftRadius(int radius) {
        this.mBorderTopLeftRadius = radius;
    }

    public void setBorderTopRightRadius(int radius) {
        this.mBorderTopRightRadius = radius;
    }

    public void setBorderBottomLeftRadius(int radius) {
        this.mBorderBottomLeftRadius = radius;
    }

    public void setBorderBottomRightRadius(int radius) {
        this.mBorderBottomRightRadius = radius;
    }

    public void setLineSpacing(float add, float mult) {
        mTv.setLineSpacing(add, mult);
    }

    public void setMaxLines(int lines) {
        mTv.setMaxLines(lines);
    }

    public void setLines(int lines) {
        mTv.setLines(lines);
    }

    public void setMaxHeight(int maxHeight) {
        mTv.setMaxHeight(maxHeight);
    }

    public void setMaxWidth(int maxWidth) {
        mTv.setMaxWidth(maxWidth);
    }

    public void setEllipsize(TextUtils.TruncateAt at) {
        mTv.setEllipsize(at);
    }

    public void setMaxEms(int ems) {
        mTv.setMaxEms(ems);
    }

    public void setText(CharSequence text) {
        mTv.setText(text);
    }

    public void setTextSize(int unit, float size) {
        mTv.setTextSize(unit, size);
    }

    public void setTextColor(int color) {
        mTv.setTextColor(color);
    }

    public void setPaintFlags(int flags) {
        mTv.setPaintFlags(flags);
    }

    /**
     * Hands the raw bytes and target file to the image child to decode. The Bitmap overload sets
     * an already decoded image.
     */
    public void setPicBg(byte[] data, File targetFile) {
        mPic.decode2Src(data, targetFile);
    }

    public void setPicBg(Bitmap data) {
        mPic.setImageBitmap(data);
    }

    public void setTvBg(int color) {
        mTv.setBackgroundColor(color);
    }

    public void setScaleType(ImageView.ScaleType type) {
        mPic.setScaleType(type);
    }

    public void setGravity(int gravity) {
        mTv.setGravity(gravity);
    }

    public void setTypeface(Typeface typeface, int style) {
        mTv.setTypeface(typeface, style);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // With no rounding, draw normally and skip building the path.
            if (mBorderTopLeftRadius == 0 && mBorderTopRightRadius == 0 && mBorderBottomLeftRadius == 0 && mBorderBottomRightRadius == 0) {
                super.draw(canvas);
                return;
            }
            // 设置多圆角的矩形区域
            mRectF.set(0f, 0f, getMeasuredWidth(), getMeasuredHeight());
            // The path object is reused across draws, so its old contour must be cleared before
            // the new one is added.
            mPath.reset();
            // Path.addRoundRect takes an x and y radius for each corner, clockwise from top-left.
            // For example, a top-left radius of 8 alone gives {8,8,0,0,0,0,0,0}, so only that
            // corner is rounded.
            float[] corners = new float[8];
            corners[0] = mBorderTopLeftRadius;
            corners[1] = mBorderTopLeftRadius;
            corners[2] = mBorderTopRightRadius;
            corners[3] = mBorderTopRightRadius;
            corners[4] = mBorderBottomRightRadius;
            corners[5] = mBorderBottomRightRadius;
            corners[6] = mBorderBottomLeftRadius;
            corners[7] = mBorderBottomLeftRadius;
            // 向路径中添加圆角矩形. radii 数组定义圆角矩角的半径, radii必须是偶数 , 读取数值的时候是从 top-left 顺时针读取的.
            mPath.addRoundRect(mRectF, corners, Path.Direction.CCW);
            // Clipping before super.draw limits both children and any background to the rounded
            // shape.
            canvas.save();
            canvas.clipPath(mPath);
            super.draw(canvas);
        } catch (Exception e) {
            // A failure is only logged as a warning, and whatever drawing remained for this frame
            // is skipped.
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 74), "" + e.getMessage());
        }
    }
}
