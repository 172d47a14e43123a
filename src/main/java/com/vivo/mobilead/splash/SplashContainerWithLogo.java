/*
 * Builds a vertical splash layout with a weighted RelativeLayout for ad content above a white
 * bottom FrameLayout. The bottom area holds a horizontal row made of the host app's icon beside a
 * column with a title and a description. The constructor must call createParentView before
 * createAppInfoView, because the latter adds its views into mBottomView, which the former creates,
 * and setAppInfo(null, null) then fills in default text. Callers reach the two areas through
 * getContainerView and getBottomContainer. setCustomSplashBottomView replaces the bottom row when
 * the instance was built with isSupport set to true.
 */
package com.vivo.mobilead.splash;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SubString;
import com.vivo.mobilead.util.VADLog;

import stringguard.runtime.support.codec.decode.PrimaryStringDecoder;
import stringguard.runtime.support.codec.decode.SecondaryStringDecoder;

public class SplashContainerWithLogo extends BaseSplashContainer {

    private static final int MAX_TITLE_LENGTH = 5;//最大标题长度
    private static final int MAX_DESC_LENGTH = 8;//最大描述长度

    private RoundImageView mAppIconView;
    private TextView mTitleView;
    private TextView mDescView;
    /**
     * Pixel width of 96dp, computed once in the constructor and used by getFontSizeByText as the
     * space to divide among characters.
     */
    private int appInfoWidth;
    private LinearLayout mBottomView;
    private RelativeLayout mContainerView;
    private CustomSplashBottomView customSplashBottomView;
    /**
     * When false, setCustomSplashBottomView keeps the default icon-and-text row.
     */
    private boolean isSupport = false;

    public SplashContainerWithLogo(Context context) {
        this(context, false);
    }

    public SplashContainerWithLogo(Context context, boolean isSupport) {
        super(context);
        this.isSupport = isSupport;
        setOrientation(LinearLayout.VERTICAL);
        appInfoWidth = DensityUtils.dp2px(getContext(), 96.0f);
        createParentView();
        createAppInfoView();
        setAppInfo(null, null);
    }


    private void createAppInfoView() {
        mAppIconView = new RoundImageView(getContext(), DensityUtils.dp2px(getContext(), 8.0f));
        // A fixed 42.67dp square; FIT_XY stretches the host app's icon to fill it exactly.
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 42.67f), DensityUtils.dp2px(getContext(), 42.67f));
        mAppIconView.setLayoutParams(iconLayoutParams);
        mAppIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        mAppIconView.setImageDrawable(getContext().getApplicationInfo().loadIcon(getContext().getPackageManager()));

        LinearLayout textGroupLayout = new LinearLayout(getContext());
        textGroupLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textGroupLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textGroupLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textGroupLayoutParam.setMargins(DensityUtils.dp2px(getContext(), 4.0f), 0, 0, 0);
        textGroupLayout.setLayoutParams(textGroupLayoutParam);

        getContext().getPackageManager().getApplicationIcon(getContext().getApplicationInfo());
        mTitleView = new TextView(getContext());
        mTitleView.setTextColor(Color.parseColor(PrimaryStringDecoder.decode(new byte[]{}, 184)));
        mTitleView.setSingleLine();
        LinearLayout.LayoutParams titleViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleView.setLayoutParams(titleViewParam);
        textGroupLayout.addView(mTitleView);

        mDescView = new TextView(getContext());
        mDescView.setTextColor(Color.parseColor(SecondaryStringDecoder.decode(new byte[]{}, 188)));
        mDescView.setSingleLine();
        LinearLayout.LayoutParams descViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descViewParam.setMargins(0, DensityUtils.dp2px(getContext(), 0.0f), 0, 0);
        mDescView.setLayoutParams(descViewParam);
        textGroupLayout.addView(mDescView);

        mBottomView.addView(mAppIconView);
        mBottomView.addView(textGroupLayout);
    }

    private void createParentView() {
        mContainerView = new RelativeLayout(getContext());
        // A weight of 1 inside this vertical LinearLayout lets the container take the height left
        // over by the bottom view added after it.
        LinearLayout.LayoutParams containerViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        mContainerView.setLayoutParams(containerViewParam);
        addView(mContainerView);

        customSplashBottomView = new CustomSplashBottomView(getContext());
        customSplashBottomView.setBackgroundColor(Color.WHITE);
        // Added second, so it sits below the content container.
        addView(customSplashBottomView);

        mBottomView = new LinearLayout(getContext());
        mBottomView.setOrientation(LinearLayout.HORIZONTAL);
        mBottomView.setGravity(Gravity.CENTER);
        // FrameLayout params because the parent is the bottom view, which getBottomContainer
        // returns as a FrameLayout; the row has a fixed height of 93.33dp.
        FrameLayout.LayoutParams bottomViewParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 93.33F));
        mBottomView.setLayoutParams(bottomViewParam);
        customSplashBottomView.addView(mBottomView);
    }


    /**
     * Returns "" for null or empty text; otherwise SubString.getSubString applies the given length
     * limit.
     */
    private String getFitString(String content, int maxStringLength) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return SubString.getSubString(content, maxStringLength);
    }

    /**
     * Divides appInfoWidth by the character count, so with appInfoWidth 288 a 4-character text
     * gives 72; empty or null text returns 0 so that it never divides by zero.
     */
    private int getFontSizeByText(String content) {
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        return appInfoWidth / content.length();
    }

    /**
     * A null or empty title falls back to the host app's label, and an empty desc to a fixed
     * default; both then pass through getFitString with limits of 5 and 8.
     */
    public void setAppInfo(String title, String desc) {
        title = TextUtils.isEmpty(title) ? getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()).toString() : title;
        desc = TextUtils.isEmpty(desc) ? PrimaryStringDecoder.decode(new byte[]{}, 197) : desc;

        title = getFitString(title, MAX_TITLE_LENGTH);
        desc = getFitString(desc, MAX_DESC_LENGTH);

        // Text sizes are fixed in dp and are not derived from getFontSizeByText.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.33F);
        mTitleView.setText(title);
        mDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mDescView.setText(desc);
    }

    @Override
    public RelativeLayout getContainerView() {
        return mContainerView;
    }

    @Override
    public FrameLayout getBottomContainer() {
        // This returns the outer bottom view itself, not the inner mBottomView row.
        return customSplashBottomView;
    }

    /**
     * A null view throws IllegalArgumentException. The swap happens only when isSupport is true,
     * and removeAllViews drops the default row first. The error log at the end runs on every
     * non-null call, whether or not the view was replaced.
     */
    public void setCustomSplashBottomView(View view) {
        if (view == null) {
            throw new IllegalArgumentException(PrimaryStringDecoder.decode(new byte[]{}, 179));
        }

        if (customSplashBottomView != null && isSupport) {
            customSplashBottomView.removeAllViews();
            customSplashBottomView.addView(view);
        }
        VADLog.e(getClass().getSimpleName(), PrimaryStringDecoder.decode(new byte[]{}, 6));
    }
}
