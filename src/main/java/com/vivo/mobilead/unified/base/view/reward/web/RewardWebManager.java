/*
 * Builds and manages a full-screen web overlay for a reward ad: a white backdrop, a RewardWebView,
 * an ad tag at the top left and an optional close button at the top right. The constructor creates
 * and styles all four views once. show attaches them to a caller-supplied RelativeLayout, hide
 * detaches them, and isShowOfSmartH5 checks whether they are attached by looking for the web view.
 * setData and setRewardWebViewCallback feed the web view, and resume, pause and destroy pass
 * lifecycle calls on to it. The views are added only to the container passed in, so show, hide and
 * the attachment check should all receive the same container.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.ADTagView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

import stringguard.runtime.support.codec.decoder.StringDecoder;
import stringguard.runtime.support.codec.decoder.ByteStringDecoder;

public class RewardWebManager {


    private Context mContext;

    private View mWebBackground;
    private RewardWebView mRewardWebView;
    private TextView mCloseView;
    private ADTagView mADTagView;


    /**
     * Applied to the close button once in initView, so changing this field after construction does
     * not change the visible text.
     */
    private String mCloseStr = ByteStringDecoder.decode(new byte[]{}, 11);

    public RewardWebManager(Context context) {
        this.mContext = context;
        initView(context);
    }


    /**
     * Creates and styles every view with RelativeLayout parameters but attaches none of them, so
     * the views stay detached until show adds them.
     */
    private void initView(Context context) {
        // FrameLayout.MATCH_PARENT is the same constant inherited from ViewGroup.LayoutParams, so
        // the backdrop still fills the RelativeLayout.
        RelativeLayout.LayoutParams backgroundParam = new RelativeLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );

        mWebBackground = new View(context);
        mWebBackground.setBackgroundColor(Color.WHITE);
        mWebBackground.setLayoutParams(backgroundParam);

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        mRewardWebView = new RewardWebView(context);
        mRewardWebView.setLayoutParams(relativeLayoutParams);
        mCloseView = new TextView(context);
        GradientDrawable closeBg = new GradientDrawable();
        closeBg.setShape(GradientDrawable.RECTANGLE);
        closeBg.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 107)));
        closeBg.setStroke(0x1, Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 79)));
        // A 12.67dp radius is about half of the 25.33dp button height (25.33 / 2 ≈ 12.67), which
        // rounds both short ends fully into a pill.
        closeBg.setCornerRadius(DensityUtils.dp2px(context, 12.67f));
        mCloseView.setText(mCloseStr);
        mCloseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mCloseView.setGravity(Gravity.CENTER);
        mCloseView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 73)));
        mCloseView.setBackground(closeBg);
        int width = DensityUtils.dp2px(context, 54.67f);
        int height = DensityUtils.dp2px(context, 25.33f);

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                width, height
        );
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Orientation is read only once, here, so the right margin stays at 20dp in portrait and
        // 24.66dp otherwise even if the screen later rotates.
        if(DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            closeParams.rightMargin = DensityUtils.dp2px(context,20);
        } else {
            closeParams.rightMargin = DensityUtils.dp2px(context, 24.66f);
        }
        closeParams.topMargin = DensityUtils.dip2px(context, 19.33f);

        mCloseView.setLayoutParams(closeParams);


        mADTagView = new ADTagView(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 55)));
        bg.setStroke(0x1, Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 2)));
        bg.setCornerRadius(DensityUtils.dp2px(context,3));
        mADTagView.setTagBackground(bg);
        mADTagView.setTextStyle(10, Color.WHITE);

        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // Places the tag 20dp from the left and 25dp from the top, slightly below the close
        // button's 19.33dp top margin.
        tagParams.leftMargin = DensityUtils.dip2px(context,20);
        tagParams.topMargin = DensityUtils.dip2px(context,25);

        mADTagView.setLayoutParams(tagParams);
    }

    public void setAdTag(String base64, String installedName, String name) {
        if(mADTagView != null) {
            // The base64 string is turned into a bitmap through MaterialHelper before being handed
            // to the tag together with both names.
            Bitmap bitmap = MaterialHelper.from().getBitmap(base64);
            mADTagView.setNewTagData(bitmap, installedName, name, false);
        }

    }

    public void setCloseClick(View.OnClickListener clickListener) {
        if(mCloseView != null) {
            mCloseView.setOnClickListener(clickListener);
        }
    }

    public void setFrom(int gameSdk) {
        if(mRewardWebView != null) {
            mRewardWebView.setFrom(gameSdk);
        }
    }


    /**
     * Each view is added only if it is not already a child, so repeated calls never duplicate
     * views; the order of adding sets stacking, with the backdrop at the bottom and the close
     * button on top.
     */
    public void show(RelativeLayout layoutContainer, boolean isShowCloseView) {
        if(layoutContainer == null) {
            return;
        }
        if(layoutContainer.indexOfChild(mWebBackground) < 0) {
            layoutContainer.addView(mWebBackground);
        }

        if(layoutContainer.indexOfChild(mRewardWebView) < 0) {
            layoutContainer.addView(mRewardWebView);
            // Resetting the preload flag and signalling page display happen only when the web view
            // is first attached, not on later show calls while it is already present.
            mRewardWebView.setPreloadFlag(0);
            mRewardWebView.notifyPageDisplay();

        }

        if(layoutContainer.indexOfChild(mADTagView) < 0) {
            layoutContainer.addView(mADTagView);
        }

        // Each call brings the close button in line with the flag, adding it or removing it as
        // needed without touching the other views.
        if(isShowCloseView) {
            if(layoutContainer.indexOfChild(mCloseView) < 0) {
                layoutContainer.addView(mCloseView);
            }
        } else {
            if(layoutContainer.indexOfChild(mCloseView) >= 0) {
                layoutContainer.removeView(mCloseView);
            }
        }



    }

    /**
     * Releases only the web view; none of the views are removed from any container unless hide is
     * called.
     */
    public void destroy() {
        if(mRewardWebView != null) {
            mRewardWebView.destroy();
        }
    }

    public void hide(RelativeLayout layoutContainer) {
        if(layoutContainer == null) {
            return;
        }
        // Removing a view that is not a child does nothing, so hide can be called even when the
        // overlay was never shown.
        layoutContainer.removeView(mWebBackground);
        layoutContainer.removeView(mRewardWebView);
        layoutContainer.removeView(mADTagView);
        layoutContainer.removeView(mCloseView);
    }

    /**
     * Only the web view's presence is checked; the backdrop, tag and close button do not affect
     * the result.
     */
    public boolean isShowOfSmartH5(RelativeLayout layoutContainer) {
        if(layoutContainer == null) {
            return false;
        }
        if(mRewardWebView != null && layoutContainer.indexOfChild(mRewardWebView) >= 0) {
            return true;
        }

        return false;
    }

    public void resume() {
        if (mRewardWebView != null) {
            mRewardWebView.resume();
        }
    }

    public void pause() {
        if (mRewardWebView != null) {
            mRewardWebView.pause();
        }
    }

    /**
     * mRewardWebView is always assigned in the constructor, so this method and setData call it
     * without a null check.
     */
    public void setRewardWebViewCallback(RewardWebViewCallback callback) {
        mRewardWebView.setWebCallback(callback);
    }

    public void setData(ADItemData adItemData, String materialUrl, BackUrlInfo backUrlInfo, int materialFormat, int elementType) {
        // Marks the web view as smart H5 before passing the ad data on unchanged.
        mRewardWebView.setSmartH5(true);
        mRewardWebView.setData(adItemData, materialUrl, backUrlInfo, materialFormat, elementType);
    }
}
