/*
 * Builds a retention dialog for a closing video ad: a two-colour title, the ad's icon, app name,
 * description, an install button and a quit text, stacked in one vertical card. The constructor
 * creates every view through initView; bindData later fills them from an ADItemData and wires the
 * install button. Clickable views share onTouch, which stores the position of the latest ACTION_UP
 * in four fields. The click handlers read those fields into a CoordinateInfo and report a numeric
 * area code to the DialogAreaClickListener: 503 from the install button, 504 from the quit text,
 * and 505 from the icon or the card. They then dismiss the dialog.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.EndingCardBtnAdInstallView;
import com.vivo.mobilead.unified.base.view.area.EndingCardGifView;
import com.vivo.mobilead.unified.base.view.area.EndingCardLinearLayout;
import com.vivo.mobilead.unified.base.view.dialog.VDialog;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;
import com.vivo.mobilead.unified.base.view.dialog.listener.DialogAreaClickListener;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

public class CloseVideoRetainDialog extends Dialog implements VDialog<ADItemData>, View.OnTouchListener {

    /**
     * Stays null until bindData runs; the icon and card handlers check it, so clicks before
     * binding report nothing.
     */
    private ADItemData mItemData = null;
    private DialogAreaClickListener mDialogAreaClickListener;
    /**
     * mX/mY hold the view-relative position and mRawX/mRawY the screen position of the latest
     * ACTION_UP seen by onTouch; every click handler reads all four.
     */
    private int mX;
    private int mY;
    private int mRawX;
    private int mRawY;
    private EndingCardLinearLayout mContentLayout = null;
    private EndingCardBtnAdInstallView mAdInstallView;
    private Context mContext;
    /**
     * Default title, install label and quit label are fetched once per instance; initTitleText
     * later splits the first one into two coloured spans.
     */
    private String mDefaultTextStr = u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 3), mInstallText = u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 200), mCruelQuitText = u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 26);
    private TextView mTitleText, mTvAppName, mTvAppDesc, mCruelQuit;
    private EndingCardGifView mIvIcon;


    public CloseVideoRetainDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * Single line with an end ellipsis and 15dp side margins, so a long description is cut off
     * instead of growing past the 304dp card.
     */
    private void initAppDescText() {
        mTvAppDesc = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dip2px(mContext, 10f);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dip2px(mContext, 15);
        mTvAppDesc.setLayoutParams(layoutParams);
        mTvAppDesc.setTextColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 9)));
        mTvAppDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        mTvAppDesc.setLines(1);
        mTvAppDesc.setEllipsize(TextUtils.TruncateAt.END);
        mContentLayout.addView(mTvAppDesc, layoutParams);
    }

    private void initAppNameText() {
        mTvAppName = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 40 / 3f is float division, about 13.33dp; 40 / 3 would truncate to 13.
        layoutParams.topMargin = DensityUtils.dip2px(mContext, 40 / 3f);//13.33
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mTvAppName.setLayoutParams(layoutParams);
        mTvAppName.setTextColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 100)));
        mTvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);
        mTvAppName.setEllipsize(TextUtils.TruncateAt.END);
        // The margins are set after setLayoutParams, but on the same params object that is passed
        // to addView, so they still take effect.
        layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dip2px(mContext, 15);

        mTvAppName.setLines(1);
        mTvAppName.setTypeface(Typeface.DEFAULT_BOLD);
        mContentLayout.addView(mTvAppName, layoutParams);
    }

    private void initCruelQuit() {
        mCruelQuit = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dip2px(mContext, 20f);
        layoutParams.bottomMargin = DensityUtils.dip2px(mContext, 20f);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mCruelQuit.setLayoutParams(layoutParams);
        mCruelQuit.setText(mCruelQuitText);
        mCruelQuit.setTextColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 3)));
        mCruelQuit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        mCruelQuit.setTypeface(Typeface.DEFAULT_BOLD);
        mContentLayout.addView(mCruelQuit);

        mCruelQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss call sits inside this check, so with no listener set a tap on this
                // text leaves the dialog open.
                if (mDialogAreaClickListener != null) {
                    CoordinateInfo info = new CoordinateInfo(mRawX, mRawY, mX, mY);
                    mDialogAreaClickListener.onAreaClickListener(504, info, Constants.TriggerAction.CLICK);
                    dismiss();
                }
            }
        });
        // onTouch returns false, so it records the lift position before the click listener above
        // runs and reads it.
        mCruelQuit.setOnTouchListener(this);
    }

    private void initInstallButton() {
        mAdInstallView = new EndingCardBtnAdInstallView(mContext);
        mAdInstallView.setBtnBigger();
        mAdInstallView.setInstallText(mInstallText);
        // 2 / 3f keeps the fraction, giving a width of about 206.67dp; integer 2 / 3 would be 0.
        int width = DensityUtils.dp2px(mContext, 206 + 2 / 3f);
        int height = DensityUtils.dp2px(mContext, 46);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.topMargin = DensityUtils.dip2px(mContext, 20f);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mContentLayout.addView(mAdInstallView, layoutParams);
    }

    private void initMiddleAppIcon() {
        mIvIcon = new EndingCardGifView(mContext, DensityUtils.dip2px(mContext, 12));
        mIvIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        // Square icon of 200 / 3f, about 66.67dp per side.
        int iconSize = DensityUtils.dip2px(mContext, 200 / 3f);
        LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParam.gravity = Gravity.CENTER_HORIZONTAL;
        iconParam.topMargin = DensityUtils.dip2px(mContext, 15);
        mContentLayout.addView(mIvIcon, iconParam);
        mIvIcon.setOnTouchListener(this);
        mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported only when a listener is set, data is bound and
                // isEndingCardClickable allows it; otherwise it is ignored and the dialog stays
                // open.
                if (mDialogAreaClickListener != null && mItemData != null &&
                        AdClickComplianceUtil.isEndingCardClickable(mItemData)) {
                    int area = 0;
                    String storeParam = "";
                    // Any failure from NativeManager is swallowed, so the click is still reported
                    // with area 0 and an empty storeParam.
                    try {
                        area = NativeManager.from().getArea(v);
                        storeParam = NativeManager.from().handlerJump(v);
                    } catch (Throwable e) {
                    }

                    CoordinateInfo info = new CoordinateInfo(mRawX, mRawY, mX, mY, area, storeParam);
                    mDialogAreaClickListener.onAreaClickListener(505, info, Constants.TriggerAction.CLICK);
                    dismiss();
                }
            }
        });
    }

    private void initTitleText() {
        mTitleText = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = DensityUtils.dip2px(mContext, 20f);
        mTitleText.setLayoutParams(layoutParams);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mDefaultTextStr);
        // The marker's position splits the title. Characters [0, index) get the first colour and
        // [index, length) get the second; with the marker at 4 in a 10-character text, 0–3 take
        // one colour and 4–9 the other. The marker must occur in the text, because indexOf returns
        // -1 when it is absent and setSpan rejects that range.
        int index = mDefaultTextStr.indexOf(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 90));
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 121))), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 185))), index, mDefaultTextStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitleText.setText(spannableStringBuilder);
        mTitleText.setTypeface(Typeface.DEFAULT_BOLD);
        mContentLayout.addView(mTitleText, layoutParams);
    }

    private void initView() {
        // Android requires requestWindowFeature before setContentView, so it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(ViewUtils.dynamicDrawable(mContext));
        }

        // Vertical card 304dp wide with a rounded background, wrapped in a FrameLayout that
        // becomes the dialog's content view.
        mContentLayout = new EndingCardLinearLayout(mContext);
        int contentWidth = DensityUtils.dip2px(mContext, 304);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mContentLayout.setLayoutParams(params);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        mContentLayout.setBackground(DynamicUtil.getDynamicDrawable(getContext(), 30f, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 167)));
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.addView(mContentLayout);
        setContentView(frameLayout);

        // Touches outside the card do not close the dialog; it closes only through dismiss in the
        // click handlers or a caller.
        setCanceledOnTouchOutside(false);

        //添加标题
        initTitleText();
        //添加应用logo
        initMiddleAppIcon();
        //添加应用名字
        initAppNameText();
        //添加应用描述
        initAppDescText();
        //添加按钮
        initInstallButton();
        //添加残忍关闭
        initCruelQuit();

        // Taps on the card outside its children report the same 505 code as the icon, under the
        // same clickable checks.
        mContentLayout.setOnTouchListener(this);
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogAreaClickListener != null && mItemData != null &&
                        AdClickComplianceUtil.isEndingCardClickable(mItemData)) {
                    int area = 0;
                    String storeParam = "";
                    try {
                        area = NativeManager.from().getArea(v);
                        storeParam = NativeManager.from().handlerJump(v);
                    } catch (Throwable e) {
                    }

                    CoordinateInfo info = new CoordinateInfo(mRawX, mRawY, mX, mY, area, storeParam);
                    mDialogAreaClickListener.onAreaClickListener(505, info, Constants.TriggerAction.CLICK);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // After the normal dismiss, the install view's clear is called.
        super.dismiss();
        if (mAdInstallView != null) {
            mAdInstallView.clear();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP is recorded, because that event triggers a click. Returning false leaves
        // normal handling intact, so the view's click listener still fires and reads these values.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.mX = (int) event.getX();
            this.mY = (int) event.getY();
            this.mRawX = (int) event.getRawX();
            this.mRawY = (int) event.getRawY();
        }
        return false;
    }

    @Override
    public void setAreaClickListener(DialogAreaClickListener dialogAreaClickListener) {
        this.mDialogAreaClickListener = dialogAreaClickListener;
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    @Override
    public void setShowListener(OnShowListener listener) {
        setOnShowListener(listener);
    }

    @Override
    public void bindData(ADItemData adItemData) {
        // A null argument is ignored and any earlier data stays bound.
        if (adItemData == null) {
            return;
        }
        mItemData = adItemData;
        if (mIvIcon != null) {
            // The loader answers with either a bitmap or GIF bytes/file. Each path posts its view
            // update to mContentLayout, so the icon changes on the UI thread whichever thread the
            // callback uses.
            VivoImageloader.get().loadImage(AdItemDataUtil.getIconUrl(mItemData), new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    mContentLayout.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null)
                                mIvIcon.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onSuccess(String url, byte[] gifByte, File gifFile) {
                    super.onSuccess(url, gifByte, gifFile);
                    mContentLayout.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // The GIF is decoded when either the byte array or the file is
                            // present.
                            if (gifByte != null || gifFile != null) {
                                mIvIcon.setGifRoundWithOverlayColor(ColorUtil.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 53)));
                                mIvIcon.decode(gifByte, gifFile);
                            }
                        }
                    });
                }
            });
        }

        // Title and description come from the video when there is one, otherwise from the ad
        // material; with neither, both stay empty strings.
        String title = "", desc = "";
        if (mItemData.getVideo() != null) {
            title = mItemData.getVideo().getTitle();
            desc = mItemData.getVideo().getDesc();
        } else if (mItemData.getAdMaterial() != null) {
            title = mItemData.getAdMaterial().getTitle();
            desc = mItemData.getAdMaterial().getSummary();
        }

        // Only the title falls back to the app name. For example, a video with an empty title and
        // app info named "X" shows "X", while the description stays as the video gave it.
        if (TextUtils.isEmpty(title) && mItemData.getNormalAppInfo() != null) {
            title = mItemData.getNormalAppInfo().getName();
        }

        mTvAppName.setText(title);
        mTvAppDesc.setText(desc);

        //安装按钮
        mAdInstallView.setText(mItemData);
        mAdInstallView.setBtnBig();
        mAdInstallView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        mAdInstallView.setTypeface(Typeface.DEFAULT_BOLD);
        // Unlike the other handlers, this one passes the area, storeParam and trigger action from
        // the Analysis it receives, with code 503, and reports nothing if analysis is null.
        mAdInstallView.setOnAWClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                if (mDialogAreaClickListener != null && mItemData != null && analysis != null) {
                    CoordinateInfo info = new CoordinateInfo(mRawX, mRawY, mX, mY, analysis.area, analysis.storeParam);
                    mDialogAreaClickListener.onAreaClickListener(503, info, analysis.triggerAction);
                    CloseVideoRetainDialog.this.dismiss();
                }
            }
        });
        // The install view's touch listener is attached here, so its lift positions are recorded
        // only after bindData has run.
        mAdInstallView.setOnTouchListener(this);
    }
}
