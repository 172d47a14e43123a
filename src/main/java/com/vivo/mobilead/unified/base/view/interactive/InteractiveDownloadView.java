/*
 * Builds a horizontal ad widget: an image, then a framed two-line label. Clicks anywhere on the
 * row are reported to an OnADWidgetItemClickListener. onTouchEvent stores the screen and view
 * coordinates of each ACTION_UP, and the click handler set in the three-argument constructor
 * passes them into the Analysis it hands to the listener. showOrHideTextView either fills the
 * label with the install text from the ad config or hides the frame and label. The child views are
 * created only in the two-argument constructor's body, so setScaleType and showOrHideTextView
 * depend on the view being built through that constructor.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

public class InteractiveDownloadView extends LinearLayout implements S4View {

    private String labelText = u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 16);
    private String hintText = u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 37);
    private String titleText = u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 89);
    private ImageView mImageView;
    private TextView mTextView;
    private ViewGroup mTvLayout;

    public InteractiveDownloadView(Context context) {
        this(context, null);
    }

    /**
     * These hold the last release position: screen coordinates in rawX/rawY and view-local ones in
     * x/y. They start at 0 and keep the previous gesture's values until the next release.
     */
    private float rawX,rawY,x,y;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The coordinates are stored before super.onTouchEvent, which turns a release into a
        // click, so the click handler reads the position of this same gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = event.getRawX();
            rawY = event.getRawY();
            x = event.getX();
            y = event.getY();
        }
        return super.onTouchEvent(event);
    }

    private OnADWidgetItemClickListener onClickListener;

    /**
     * The listener may be null or replaced at any time. The click handler checks it only at click
     * time, and while it is null clicks are ignored.
     */
    public void setDownloadListener(OnADWidgetItemClickListener listener) {
        this.onClickListener = listener;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mImageView.setScaleType(scaleType);
    }

    /**
     * The label gets text only when all of these hold: a vivo phone, a non-null item, an ad that
     * is not web, rpk or appointment, an app package that is not installed, and
     * AdItemDataUtil.isVivo accepting a non-null config whose install text is non-empty. For
     * example, an app ad whose package is already installed leaves text empty, so the frame and
     * label are hidden. A non-empty result only sets the text and does not change visibility.
     */
    public void showOrHideTextView(ADItemData itemData, Context context) {
        // 如果是Vivo手机
        if (SystemUtils.isVivoPhone()) {
            if (itemData != null) {
                String text = "";
                boolean bInstall = false;
                if (!itemData.isWebAd() && !itemData.isRpkAd()) {
                    AppAdInfo appAdInfo = itemData.getNormalAppInfo();
                    // Missing app info gives an empty package name, which is passed to
                    // isAppInstalled as it is.
                    String packageName = appAdInfo == null ? "" : appAdInfo.getAppPackage();
                    if (CommonHelper.isAppInstalled(context, packageName)) {
                        bInstall = true;
                    }
                }
                if (!bInstall && !itemData.isWebAd() && !itemData.isRpkAd() && !itemData.isAppointmentAd()) {
                    AdConfig adConfig = itemData.getAdConfig();
                    // adConfig reaches isVivo before its null check, so isVivo is also called with
                    // null configs.
                    if (AdItemDataUtil.isVivo(adConfig) && adConfig != null) {
                        text = adConfig.getInstallText();
                    }
                }
                if (!TextUtils.isEmpty(text)) {
                    mTextView.setText(text);
                } else {
                    mTvLayout.setVisibility(GONE);
                    mTextView.setVisibility(GONE);
                }
            } else {
                mTvLayout.setVisibility(GONE);
                mTextView.setVisibility(GONE);
            }
        } else { // 不是Vivo手机
            mTvLayout.setVisibility(GONE);
            mTextView.setVisibility(GONE);
        }
    }


    /**
     * This first calls the three-argument constructor, which installs the click handler, and then
     * builds the children: a 52x60 dp image, followed by a 60 dp tall frame with 6 dp of right
     * padding that holds the centred label.
     */
    public InteractiveDownloadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

        setOrientation(HORIZONTAL);

        mImageView = new ImageView(context);
        mImageView.setBackground(new BitmapDrawable(context.getResources(), AssetsTool.getBitmap(context, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 51))));
        LayoutParams linearLayoutLp = new LayoutParams(DensityUtils.dp2px(context, 52f), DensityUtils.dp2px(context, 60f));
        addView(mImageView, linearLayoutLp);

        FrameLayout tvLayout = new FrameLayout(context);
        tvLayout.setPadding(0, 0, DensityUtils.dip2px(context, 6f), 0);
        mTvLayout = tvLayout;
        tvLayout.setBackground(new BitmapDrawable(context.getResources(), AssetsTool.getBitmap(context, u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 56))));

        addView(tvLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 60f)));

        mTextView = new TextView(context);
        mTextView.setTextColor(ColorUtil.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 105)));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        // The 12 dp text is capped at 36 dp wide and fixed at two lines, so a longer install text
        // wraps inside the frame instead of widening the row.
        mTextView.setMaxWidth(DensityUtils.dip2px(context, 36f));
        mTextView.setLines(2);
        FrameLayout.LayoutParams tvLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvLp.gravity = Gravity.CENTER;
        tvLayout.addView(mTextView, tvLp);
    }

    public InteractiveDownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // The int casts truncate the coordinates, so 123.8 becomes 123. If no release
                    // has been recorded yet, all four values are 0.
                    Analysis analysis = Analysis.defaultInit((int) rawX, (int) rawY, (int) x, (int) y, true, Constants.TriggerAction.CLICK).setNative(v);
                    onClickListener.onClick(v, analysis);
                }
            }
        });
    }

}
