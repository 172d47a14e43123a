/*
 * Builds and shows a popup that holds an ad icon with a close mark on its top-right corner. The
 * constructor lays out the views once. showFloatIcon fills the icon through refreshFloatIcon,
 * wires both click listeners, shows the popup over the activity's decor view and reports exposure
 * on a later frame if the popup is still up. refreshFloatIcon can be called again to swap the
 * image while the popup is shown, and getBounds and hasFocus read its current on-screen state.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

/**
 * Shows the float icon ad above the host page at (x, y), or at the right edge when they are -1: the icon (bitmap or
 * gif) with a close mark; it stays up (not focusable, outside touches pass) until {@link #forceDismiss()}.
 */
public class FloatIconPopupWindow extends PopupWindow {

    private static final int ICON_DP = 60;
    private static final int CLOSE_DP = 16;

    private final Activity mActivity;
    private final int mX;
    private final int mY;
    private final FrameLayout mRoot;
    private final AdGifView mIconView;
    private final TextView mCloseView;

    public FloatIconPopupWindow(Activity activity, int x, int y) {
        super(activity);
        mActivity = activity;
        mX = x;
        mY = y;
        int iconSize = DensityUtils.dip2px(activity, ICON_DP);
        int closeSize = DensityUtils.dip2px(activity, CLOSE_DP);
        mRoot = new FrameLayout(activity);
        mIconView = new AdGifView(activity, DensityUtils.dip2px(activity, 10));
        mIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(iconSize, iconSize);
        // The icon is pushed down and left by half the close mark, so the mark overhangs the
        // icon's corner by half its size. The window adds the same half: a 60 dp icon plus 8 dp
        // gives a 68 dp square.
        iconLp.topMargin = closeSize / 2;
        iconLp.rightMargin = closeSize / 2;
        mRoot.addView(mIconView, iconLp);
        mCloseView = new TextView(activity);
        mCloseView.setText("\u00D7");
        mCloseView.setTextColor(Color.WHITE);
        mCloseView.setGravity(Gravity.CENTER);
        // Half-transparent black behind the white "×".
        mCloseView.setBackgroundColor(0x80000000);
        mRoot.addView(mCloseView, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
        setContentView(mRoot);
        setWidth(iconSize + closeSize / 2);
        setHeight(iconSize + closeSize / 2);
        setBackgroundDrawable(null);
        // With clipping disabled, the window may be placed partly beyond the screen edges instead
        // of being pushed inside them.
        setClippingEnabled(false);
    }

    public void showFloatIcon(ADItemData itemData, Bitmap bitmap, byte[] gifData, File gifFile,
            View.OnClickListener closeListener, OnADWidgetItemClickListener clickListener,
            final ExposureListener exposureListener) {
        // Nothing is shown or wired on a finishing activity.
        if (mActivity.isFinishing()) {
            return;
        }
        refreshFloatIcon(itemData, bitmap, gifData, gifFile);
        mCloseView.setOnClickListener(closeListener);
        mIconView.setOnADWidgetClickListener(clickListener);
        View anchor = mActivity.getWindow().getDecorView();
        // If either coordinate is negative, the icon goes to the right edge, centred vertically.
        // Otherwise x and y are offsets from the window's top-left corner.
        if (mX < 0 || mY < 0) {
            showAtLocation(anchor, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0);
        } else {
            showAtLocation(anchor, Gravity.TOP | Gravity.START, mX, mY);
        }
        // Posting delays the check until the popup's view has been attached. If the popup is
        // dismissed before the runnable runs, no exposure is reported.
        mRoot.post(new Runnable() {
            @Override
            public void run() {
                if (isShowing() && exposureListener != null) {
                    exposureListener.onExposure();
                }
            }
        });
    }

    public void refreshFloatIcon(ADItemData itemData, Bitmap bitmap, byte[] gifData, File gifFile) {
        // A bitmap wins over gif data. If all three are null, the icon keeps whatever it showed
        // before.
        if (bitmap != null) {
            mIconView.setImageBitmap(bitmap);
        } else if (gifData != null || gifFile != null) {
            mIconView.decode(gifData, gifFile);
        }
    }

    /** Whether the page under the icon is the one the user works in. */
    public boolean hasFocus() {
        return isShowing() && mActivity.hasWindowFocus();
    }

    public Rect getBounds() {
        int[] location = new int[2];
        // Screen coordinates of the content. Before the first layout, width and height are 0, so
        // the rect is empty.
        mRoot.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + mRoot.getWidth(), location[1] + mRoot.getHeight());
    }

    public void forceDismiss() {
        dismiss();
    }
}
