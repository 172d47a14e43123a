/*
 * Base of interstitial dialogs. The constructor stores the ad inputs, makes an untitled
 * transparent window that touching outside does not close, and builds a RelativeLayout holding
 * mRootView, an AdLogoView pinned to its top-left corner and a close button. The subclass fills
 * mRootView through createAdView. show runs the subclass's initData first. The dialog registers
 * itself as its own show listener, so it can report mRootView's size and screen position to an
 * OnShowInterstitialListener. Show and dismiss events of the logo's feedback dialog pass through
 * fixed wrapper fields to whatever listeners are set later.
 */
package com.vivo.ad.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.AdLogoView;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;

/**
 * 插屏弹窗基类：外层容器、广告标识(含反馈入口)、关闭按钮、曝光回调
 */
public abstract class BaseInterstitialDialog extends Dialog implements DialogInterface.OnShowListener {

    /**
     * 弹窗展示回调，带广告区域的宽高和屏幕坐标
     */
    public interface OnShowInterstitialListener {
        /**
         * width and height are mRootView's size in pixels; x and y are its top-left corner on
         * screen.
         */
        void onShow(DialogInterface dialog, int width, int height, int x, int y);
    }

    public ADItemData adItemData;
    public NormalAppInfo mNormalAppInfo;
    public SimpleAdInfo mSimpleAdInfo;
    public String mSourceAppend;
    public OnADWidgetItemClickListener mOnADWidgetClickListener;
    public IMediaCallbackImpl mMediaCallback;
    public int mVersion;

    public RelativeLayout superRootView;
    public LinearLayout mRootView;
    public RelativeLayout mADParentView;
    public ImageView mCloseView;

    public TextView mTvAppName, mTvAppVersion, mTvAppSize, mTvAppDeveloper;
    public TextView mTvAppNameNoImage, mTvAppVersionNoImage, mTvAppSizeNoImage, mTvNoImageAppDeveloper;

    /**
     * The style starts at 0, so until it is changed the close button sits at the top right.
     */
    private int mInterstitialStyle;
    private OnShowInterstitialListener mOnShowInterstitialListener;
    private DialogInterface.OnShowListener mFeedbackShowListener;
    private DialogInterface.OnDismissListener mFeedbackDismissListener;

    public BaseInterstitialDialog(Context context, ADItemData adItemData, NormalAppInfo appInfo, SimpleAdInfo adInfo,
                                  String sourceAppend, OnADWidgetItemClickListener onADWidgetClickListener,
                                  IMediaCallbackImpl mediaCallback, int version) {
        super(context);
        this.adItemData = adItemData;
        this.mNormalAppInfo = appInfo;
        this.mSimpleAdInfo = adInfo;
        this.mSourceAppend = sourceAppend;
        this.mOnADWidgetClickListener = onADWidgetClickListener;
        this.mMediaCallback = mediaCallback;
        this.mVersion = version;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        // Registers this dialog as Dialog's own show listener so that onShow below runs. Calling
        // Dialog's setOnShowListener again from outside would replace it, and the
        // OnShowInterstitialListener would no longer be called.
        super.setOnShowListener(this);

        superRootView = new RelativeLayout(context);
        mRootView = new LinearLayout(context);
        // A generated id lets the logo and the close button align with mRootView through
        // RelativeLayout rules.
        mRootView.setId(View.generateViewId());
        mRootView.setOrientation(LinearLayout.VERTICAL);
        superRootView.addView(mRootView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // createAdView runs inside the base constructor, before the subclass's own field
        // initializers and constructor body have run. Any subclass field it reads still holds its
        // default value.
        createAdView();

        AdLogoView adLogoView = new AdLogoView(context);
        // The two wrapper listeners passed here are already set, because field initializers run
        // before the constructor body.
        adLogoView.setLogoData(adItemData, sourceAppend, feedbackShowListener, feedbackDismissListener);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.ALIGN_TOP, mRootView.getId());
        logoParams.addRule(RelativeLayout.ALIGN_LEFT, mRootView.getId());
        superRootView.addView(adLogoView, logoParams);

        // The close button is 24dp square, converted to pixels by DensityUtils.
        int closeSize = DensityUtils.dp2px(context, 24);
        mCloseView = new ImageView(context);
        mCloseView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        superRootView.addView(mCloseView, new RelativeLayout.LayoutParams(closeSize, closeSize));
        // No one can call setInterstitialStyle before this point, so the style is still 0 here and
        // the button is placed at the top right. Call this method again after changing the style
        // to move it.
        refershInterstitialStyle();
    }

    /**
     * 创建广告区域，加入 mRootView
     */
    public abstract void createAdView();

    /**
     * 展示前填充数据
     */
    public abstract void initData();

    /**
     * 按插屏样式摆放关闭按钮：样式 1 在广告下方居中，其余在右上角
     */
    public void refershInterstitialStyle() {
        // Guards calls made before the close button exists.
        if (mCloseView == null) {
            return;
        }
        // The cast holds because the button was added with RelativeLayout.LayoutParams. Each
        // branch removes the other branch's rules, so switching style in either direction leaves
        // no stale rules behind.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCloseView.getLayoutParams();
        if (mInterstitialStyle == 1) {
            params.addRule(RelativeLayout.BELOW, mRootView.getId());
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.removeRule(RelativeLayout.ALIGN_TOP);
            params.removeRule(RelativeLayout.ALIGN_RIGHT);
            // In style 1 the button sits 12dp below the ad area.
            params.topMargin = DensityUtils.dp2px(getContext(), 12);
        } else {
            params.addRule(RelativeLayout.ALIGN_TOP, mRootView.getId());
            params.addRule(RelativeLayout.ALIGN_RIGHT, mRootView.getId());
            params.removeRule(RelativeLayout.BELOW);
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            params.topMargin = 0;
        }
        mCloseView.setLayoutParams(params);
    }

    /**
     * Only stores the style; the button moves on the next call to refershInterstitialStyle.
     */
    public void setInterstitialStyle(int style) {
        this.mInterstitialStyle = style;
    }

    /**
     * An overload, not Dialog's own setOnShowListener: the listener given here is called from
     * onShow with the ad area's size and position.
     */
    public void setOnShowListener(OnShowInterstitialListener listener) {
        this.mOnShowInterstitialListener = listener;
    }

    public void setFeedbackOnShowListener(DialogInterface.OnShowListener listener) {
        this.mFeedbackShowListener = listener;
    }

    public void setFeedbackOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mFeedbackDismissListener = listener;
    }

    /**
     * 反馈弹窗展示/消失：视频弹窗据此暂停/继续播放
     */
    public void notifyFeedBackDialogShow(boolean show) {
    }

    @Override
    public void show() {
        // initData runs before super.show, so the data is filled in before the window appears and
        // before onShow reports the ad area.
        initData();
        super.show();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (mOnShowInterstitialListener != null) {
            int[] location = new int[2];
            // getLocationOnScreen writes x into slot 0 and y into slot 1.
            mRootView.getLocationOnScreen(location);
            mOnShowInterstitialListener.onShow(dialog, mRootView.getWidth(), mRootView.getHeight(),
                    location[0], location[1]);
        }
    }

    /**
     * Fixed wrappers are handed to AdLogoView at construction, while the real listeners can be set
     * or replaced later. A null listener is skipped.
     */
    private final DialogInterface.OnShowListener feedbackShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            if (mFeedbackShowListener != null) {
                mFeedbackShowListener.onShow(dialog);
            }
        }
    };

    private final DialogInterface.OnDismissListener feedbackDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (mFeedbackDismissListener != null) {
                mFeedbackDismissListener.onDismiss(dialog);
            }
        }
    };
}
