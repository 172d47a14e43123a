/*
 * Builds one horizontal row of small 9dip labels for an app ad: name, version, size and developer,
 * each followed by a thin vertical divider, with a PrivacyAndPermission view at the end. Every
 * child is created once in the constructor, so setAdItemData can be called later, as often as
 * needed, to refill the texts. setAdItemData first hands the ad data to the privacy view. It then
 * either fills the four labels from the ad's NormalAppInfo and shows the row, or hides the whole
 * row when FiveElementCheckUtil rejects the data.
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

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

public class AdSixElementPrivacyView1 extends LinearLayout {

    private TextView mTvSize;
    private TextView mTvVersion;
    private TextView mTvName;
    private TextView tvDeveloper;
    public PrivacyAndPermission mPrivacyAndPermission;

    public AdSixElementPrivacyView1(Context context) {
        this(context, null);
    }

    public AdSixElementPrivacyView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdSixElementPrivacyView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These wrap-content params belong to the view itself; a parent that adds this view with
        // its own params replaces them.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_VERTICAL);
        initView();
    }

    private void initView() {
        // Horizontal orientation places children left to right in the order they are added below,
        // so the add order is the order on screen.
        setOrientation(LinearLayout.HORIZONTAL);
        Context context = getContext();
        mPrivacyAndPermission = new PrivacyAndPermission(context);
        setBottomPrivacy(context);
    }

    private void setBottomPrivacy(Context context) {
        mTvName = new TextView(context);
        mTvName.setTextColor(ColorUtil.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 41)));
        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // A two-em cap with a single line and END ellipsis cuts a longer name and ends it with an
        // ellipsis.
        mTvName.setMaxEms(2);
        mTvName.setSingleLine();
        mTvName.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTvName);
        View nameL = new View(context);
        //竖分割线
        LinearLayout.LayoutParams verticalLineParams1 = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1f), DensityUtils.dip2px(context, 8f));
        // Each divider is a 1 by 8 dip View with 4 dip margins on both sides, centred vertically;
        // the same shape is repeated for all four dividers.
        verticalLineParams1.leftMargin = DensityUtils.dip2px(context, 4f);
        verticalLineParams1.rightMargin = DensityUtils.dip2px(context, 4f);
        verticalLineParams1.gravity = Gravity.CENTER_VERTICAL;
        nameL.setBackgroundColor(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 186)));
        addView(nameL, verticalLineParams1);
        mTvVersion = new TextView(context);
        mTvVersion.setTextColor(ColorUtil.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 140)));
        mTvVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // No ellipsize is set on the version label, so text longer than two ems is not ended with
        // an ellipsis.
        mTvVersion.setMaxEms(2);
        mTvVersion.setSingleLine();
        addView(mTvVersion);
        View versionL = new View(context);
        LinearLayout.LayoutParams verticalLineParams2 = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1f), DensityUtils.dip2px(context, 8f));
        verticalLineParams2.leftMargin = DensityUtils.dip2px(context, 4f);
        verticalLineParams2.rightMargin = DensityUtils.dip2px(context, 4f);
        verticalLineParams2.gravity = Gravity.CENTER_VERTICAL;
        versionL.setBackgroundColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 44)));
        addView(versionL, verticalLineParams2);
        mTvSize = new TextView(context);
        mTvSize.setTextColor(ColorUtil.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 109)));
        mTvSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // Five ems leave room for the number plus the suffix that setAdItemData appends.
        mTvSize.setMaxEms(5);
        mTvSize.setSingleLine();
        addView(mTvSize);
        View sizeL = new View(context);
        LinearLayout.LayoutParams verticalLineParams3 = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1f), DensityUtils.dip2px(context, 8f));
        verticalLineParams3.leftMargin = DensityUtils.dip2px(context, 4f);
        verticalLineParams3.rightMargin = DensityUtils.dip2px(context, 4f);
        verticalLineParams3.gravity = Gravity.CENTER_VERTICAL;
        sizeL.setBackgroundColor(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 62)));
        addView(sizeL, verticalLineParams3);
        // Weight 1 gives the developer label whatever width the row has left after its siblings
        // are measured.
        LayoutParams developerLayoutParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        tvDeveloper = new TextView(getContext());
        tvDeveloper.setTextColor(ColorUtil.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 28)));
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        tvDeveloper.setSingleLine();
        tvDeveloper.setMaxEms(3);
        tvDeveloper.setSingleLine();
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        tvDeveloper.setLayoutParams(developerLayoutParams);
        addView(tvDeveloper);
        View delpL = new View(context);
        LinearLayout.LayoutParams verticalLineParams4 = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1f), DensityUtils.dip2px(context, 8f));
        verticalLineParams4.leftMargin = DensityUtils.dip2px(context, 4f);
        verticalLineParams4.rightMargin = DensityUtils.dip2px(context, 4f);
        verticalLineParams4.gravity = Gravity.CENTER_VERTICAL;
        delpL.setBackgroundColor(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 2)));
        addView(delpL, verticalLineParams4);
        // The field is reassigned here, so this second instance is the one added to the row and
        // the one setAdItemData feeds.
        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        mPrivacyAndPermission.updatePrivacy(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 230)), 9);
        // The id comes from ViewUtils.generateViewId because this view is built in code rather
        // than inflated from a layout.
        mPrivacyAndPermission.setId(ViewUtils.generateViewId());
        addView(mPrivacyAndPermission);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAdItemData(ADItemData adData, String sourceAppend) {
        // The privacy view receives the data before the visibility check, so it is updated even
        // when the row ends up hidden.
        mPrivacyAndPermission.setAdItemData(adData, sourceAppend);
        if (FiveElementCheckUtil.shouldShowElement(adData)) {
            NormalAppInfo appElementsModel = adData.getNormalAppInfo();
            setVisibility(VISIBLE);
            // The size is divided by 1024 and truncated, and any result of zero or less shows as
            // 1. For example, 512 gives 0 and is shown as 1, while 3000 gives 2.
            int tSize = (int) (appElementsModel.getSize() / 1024);
            int size = tSize <= 0 ? 1 : tSize;
            mTvSize.setText(size + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 243));
            tvDeveloper.setText(appElementsModel.getDeveloper());
            mTvName.setText(appElementsModel.getName());
            // The version text is a prefix string from the helper followed by the version name.
            mTvVersion.setText(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 194) + appElementsModel.getVersionName());
        } else {
            // GONE rather than INVISIBLE, so the hidden row takes no space in its parent.
            setVisibility(GONE);
        }

    }

}
