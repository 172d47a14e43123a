/*
 * Renders one horizontal row of app details for an ad: name, developer and version, followed by
 * three underlined links, with thin vertical dividers between neighbors. setDataBg is the entry
 * point. It stores the ad item and source for later use by the links, and hides the row when
 * FiveElementCheckUtil rejects the item. Otherwise it colors the text and dividers for a white or
 * black background and then fills the text. Each link click builds a PrivacyPermissionDialog from
 * the stored item and opens it at that link's index.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

public class EndingElementView extends LinearLayout {
    private TextView tvAppName;
    private TextView tvDeveloper;
    private TextView tvVersion;
    private TextView tvPermission;
    private TextView tvPrivacy;
    private TextView tvDescription;
    private View viewFirst;
    private View viewSecond;
    private View viewThird;
    private View viewFourth;
    private View viewFifth;
    /**
     * Stored by setDataBg so link clicks open the dialog for the latest item; null until setDataBg
     * has been called.
     */
    private ADItemData mAdItemData;
    private String mSourceAppend;


    public EndingElementView(Context context) {
        this(context, null);
    }

    public EndingElementView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndingElementView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        initView(context);

    }

    private void initView(Context context) {

        tvAppName = new TextView(context);
        tvDeveloper = new TextView(context);
        tvVersion = new TextView(context);

        tvPermission = new TextView(context);
        tvPrivacy = new TextView(context);
        tvDescription = new TextView(context);

        tvAppName.setIncludeFontPadding(false);
        tvDeveloper.setIncludeFontPadding(false);
        tvVersion.setIncludeFontPadding(false);

        tvPermission.setIncludeFontPadding(false);
        tvPrivacy.setIncludeFontPadding(false);
        tvDescription.setIncludeFontPadding(false);

        tvAppName.setMaxLines(1);
        // maxEms caps width in character widths. The name is limited to 5 and the developer to 10,
        // each on one line with an end ellipsis, so long values do not crowd the links off the
        // row.
        tvAppName.setMaxEms(5);
        tvAppName.setEllipsize(TextUtils.TruncateAt.END);

        tvDeveloper.setMaxLines(1);
        tvDeveloper.setMaxEms(10);
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);


        tvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);


        tvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

        // OR-ing in the flag keeps the existing paint flags and adds an underline to the three
        // link views.
        tvPermission.setPaintFlags(tvPermission.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacy.setPaintFlags(tvPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvDescription.setPaintFlags(tvDescription.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        tvPermission.setText(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 237));
        tvPrivacy.setText(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 122));
        tvDescription.setText(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 32));

        viewFirst = new View(context);
        viewSecond = new View(context);
        viewThird = new View(context);

        viewFourth = new View(context);
        viewFifth = new View(context);

        // One LayoutParams instance is shared by all five dividers: 1dp wide, 10dp tall, with 5dp
        // on each side.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = DensityUtils.dip2px(context, 10);
        lp.width = DensityUtils.dip2px(context, 1);
        lp.leftMargin = DensityUtils.dip2px(context, 5);
        lp.rightMargin = DensityUtils.dip2px(context, 5);


        // Row order is name, developer, version, privacy, permission, description, with a divider
        // between each neighboring pair.
        addView(tvAppName);

        addView(viewFirst, lp);

        addView(tvDeveloper);

        addView(viewSecond, lp);

        addView(tvVersion);

        addView(viewThird, lp);

        addView(tvPrivacy);

        addView(viewFourth, lp);

        addView(tvPermission);

        addView(viewFifth, lp);

        addView(tvDescription);

        setPrivacyListener();
    }

    /**
     * Fills the name, developer and version, and returns without changes if the item or its app
     * info is null. An exception while reading the app info is swallowed, and any text already set
     * stays in place.
     */
    private void setData(ADItemData adItemData, String sourceAppend) {

        if (adItemData == null || adItemData.getNormalAppInfo() == null) {
            return;
        }

        try {
            NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();


            tvAppName.setText(normalAppInfo.getName());

            tvDeveloper.setText(normalAppInfo.getDeveloper());


            // The version text is a prefix joined with the version name; by string concatenation,
            // a null version name becomes the text "null".
            tvVersion.setText(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 86) + normalAppInfo.getVersionName());


        } catch (Exception e) {

        }

    }

    /**
     * Colors all six texts with one color and all five dividers with another, then fills the text.
     * This variant returns before coloring when the item or its app info is null, while the white
     * variant colors first and leaves that check to setData.
     */
    private void setDataBlackBg(ADItemData adItemData, String sourceAppend) {

        if (adItemData == null || adItemData.getNormalAppInfo() == null) {
            return;
        }

        final String fontColor= u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 98);
        tvAppName.setTextColor(Color.parseColor(fontColor));


        tvDeveloper.setTextColor(Color.parseColor(fontColor));


        tvVersion.setTextColor(Color.parseColor(fontColor));


        tvPermission.setTextColor(Color.parseColor(fontColor));


        tvPrivacy.setTextColor(Color.parseColor(fontColor));


        tvDescription.setTextColor(Color.parseColor(fontColor));

        final String fontColor2 = u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 230);

        viewFirst.setBackgroundColor(Color.parseColor(fontColor2));


        viewSecond.setBackgroundColor(Color.parseColor(fontColor2));


        viewThird.setBackgroundColor(Color.parseColor(fontColor2));


        viewFourth.setBackgroundColor(Color.parseColor(fontColor2));


        viewFifth.setBackgroundColor(Color.parseColor(fontColor2));

        setData(adItemData, sourceAppend);

    }

    /**
     * Same steps as the black variant, using its own pair of text and divider colors.
     */
    private void setDataWhiteBg(ADItemData adItemData, String sourceAppend) {

        final String fontColor= u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 234);
        tvAppName.setTextColor(Color.parseColor(fontColor));


        tvDeveloper.setTextColor(Color.parseColor(fontColor));


        tvVersion.setTextColor(Color.parseColor(fontColor));


        tvPermission.setTextColor(Color.parseColor(fontColor));


        tvPrivacy.setTextColor(Color.parseColor(fontColor));


        tvDescription.setTextColor(Color.parseColor(fontColor));

        final String fontColor2 = u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 37);

        viewFirst.setBackgroundColor(Color.parseColor(fontColor2));


        viewSecond.setBackgroundColor(Color.parseColor(fontColor2));


        viewThird.setBackgroundColor(Color.parseColor(fontColor2));


        viewFourth.setBackgroundColor(Color.parseColor(fontColor2));


        viewFifth.setBackgroundColor(Color.parseColor(fontColor2));
        setData(adItemData, sourceAppend);


    }


    /**
     * Each link passes its own index to the dialog: privacy 0, permission 1, description 2.
     */
    private void setPrivacyListener() {
        tvPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog(1);
            }
        });
        tvPrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog(0);
            }
        });
        tvDescription.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog(2);
            }
        });
    }

    /**
     * A new dialog is built on each click from the fields set by setDataBg; before that call, both
     * fields are null.
     */
    private void showPrivacyDialog(int type) {
        PrivacyPermissionDialog dialog = new PrivacyPermissionDialog(getContext(), mAdItemData,mSourceAppend);
        if (!dialog.isShowing()) {
            dialog.show(type);
        }
    }


    /**
     * The item and source are stored before the check, so the links use whatever was passed last.
     * When the check fails the row is set to GONE, and this method never sets it visible again.
     */
    public void setDataBg(ADItemData adItemData, boolean isWhiteBg, String sourceAppend) {
        mAdItemData = adItemData;
        mSourceAppend = sourceAppend;
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            if (isWhiteBg) {
                setDataWhiteBg(adItemData, sourceAppend);
            } else {
                setDataBlackBg(adItemData, sourceAppend);
            }
        } else {
            setVisibility(GONE);
        }
    }


    /**
     * Tighter limits for one banner style: name 4 ems, developer 6, and version at most 27dp on
     * one line with an end ellipsis.
     */
    public void setRewardHalfBannerStyle103() {
        tvDeveloper.setMaxEms(6);
        tvAppName.setMaxEms(4);

        tvVersion.setMaxWidth(DensityUtils.dip2px(getContext(), 27));
        tvVersion.setMaxEms(9);
        tvVersion.setEllipsize(TextUtils.TruncateAt.END);
        tvVersion.setSingleLine();
    }

    /**
     * A roomier variant: developer 8 ems, and version up to 52dp on one line. The version's ems
     * limit is left as it was.
     */
    public void setRewardHalfBannerStyle3() {
        tvDeveloper.setMaxEms(8);
        tvAppName.setMaxEms(4);

        tvVersion.setMaxWidth(DensityUtils.dip2px(getContext(), 52));
        tvVersion.setEllipsize(TextUtils.TruncateAt.END);
        tvVersion.setSingleLine();
    }


}
