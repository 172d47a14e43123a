/*
 * Shows a one-line strip made of the app size, the developer name and a PrivacyAndPermission view,
 * with a thin vertical bar between each pair. setAdItemData always hands the ad item to the
 * privacy view, then fills the size and developer only when FiveElementCheckUtil.shouldShowElement
 * accepts the item. Otherwise it hides the whole strip, privacy view included.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ViewUtils;

import shield.runtime.core.text.codec.StringDecoder;
import shield.runtime.core.text.codec.ByteStringDecoder;

/**
 * 六要素描述
 */
public class AdSixElementPrivacyView extends LinearLayout {

    private TextView mTvSize;
    private TextView tvDeveloper;

    private int realWidth;
    /**
     * Field initializers run after the LinearLayout constructor, so getContext() already returns
     * the context here. The value is 147dp in pixels.
     */
    private int mMaxWidth = DensityUtils.dp2px(getContext(), 147);

    /**
     * Public so that callers can reach the privacy view directly.
     */
    public PrivacyAndPermission mPrivacyAndPermission;

    public AdSixElementPrivacyView(Context context) {
        this(context, null);
    }

    public AdSixElementPrivacyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdSixElementPrivacyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Only top padding, 6dp, is added.
        setPadding(0, DensityUtils.dip2px(getContext(), 6), 0, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        setBottomPrivacy(getContext());
    }

    private void setBottomPrivacy(Context context) {
        mTvSize = new TextView(context);
        mTvSize.setTextColor(ColorUtil.parseColor(ByteStringDecoder.解(new byte[]{}, 244)));
        mTvSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        addView(mTvSize);

        View dot1 = new View(context);
        // Each separator is 1dp wide and 8dp tall, with 4dp of space on both sides.
        LayoutParams params = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        params.leftMargin = DensityUtils.dip2px(context, 4);
        params.rightMargin = DensityUtils.dip2px(context, 4);
        params.gravity = Gravity.CENTER_VERTICAL;
        dot1.setBackgroundColor(Color.parseColor(ByteStringDecoder.解(new byte[]{}, 70)));
        addView(dot1, params);

        LayoutParams developerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the developer text the spare width. Being single-line with an end
        // ellipsis, a long name is cut short instead of pushing the privacy view out.
        developerParams.weight = 1;
        tvDeveloper = new TextView(getContext());
        tvDeveloper.setTextColor(ColorUtil.parseColor(StringDecoder.解(new byte[]{}, 240)));
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        tvDeveloper.setSingleLine();
        tvDeveloper.setLayoutParams(developerParams);
        addView(tvDeveloper);

        View dot2 = new View(context);
        LayoutParams params2 = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        params2.leftMargin = DensityUtils.dip2px(context, 4);
        params2.rightMargin = DensityUtils.dip2px(context, 4);
        params2.gravity = Gravity.CENTER_VERTICAL;
        dot2.setBackgroundColor(Color.parseColor(ByteStringDecoder.解(new byte[]{}, 178)));
        addView(dot2, params2);

        // This replaces the instance created in initView, and only this one is added to the layout
        // and receives data in setAdItemData.
        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        // Size 9 matches the two text views.
        mPrivacyAndPermission.updatePrivacy(Color.parseColor(ByteStringDecoder.解(new byte[]{}, 163)), 9);
        mPrivacyAndPermission.setId(ViewUtils.generateViewId());
        addView(mPrivacyAndPermission);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * When shouldShowElement returns true, getNormalAppInfo must not return null, because its
     * result is used without a check.
     */
    public void setAdItemData(ADItemData adItemData, String sourceAppend) {
        //权限页、隐私页
        mPrivacyAndPermission.setAdItemData(adItemData, sourceAppend);
        //开发者、应用包大小
        boolean isFiveElements = FiveElementCheckUtil.shouldShowElement(adItemData);
        if (isFiveElements) {
            NormalAppInfo appInfo = adItemData.getNormalAppInfo();
            setVisibility(View.VISIBLE);
            // 获取应用大小 (KB)
            int size = (int) (appInfo.getSize() / 1024);
            size = size <= 0 ? 1 : size;
            mTvSize.setText(size + StringDecoder.解(new byte[]{}, 154));
            tvDeveloper.setText(appInfo.getDeveloper());
        } else {
            // GONE also hides the privacy view, even though it has already received the data.
            setVisibility(View.GONE);
        }
    }
}
