/*
 * Builds a two-row footer for an ad: the first row shows the app name, developer and version, and
 * the second row shows three underlined links that each open a privacy/permission dialog at a
 * different index. The constructor builds every child view at once, so the view fields are
 * non-null as soon as the object exists. Callers then pass the ad through setDataBg, which stores
 * the ad and source for later dialogs and then either hides the view or applies a white- or
 * dark-background color scheme before filling in the texts. The listener from setDialogListener is
 * read when a link is tapped, so set it before the user can tap.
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

public class EndingElementView4 extends LinearLayout {

    /**
     * Four thin divider bars: the first two sit between the first row's texts and the last two
     * between the link texts. Their color is only set by the color-scheme methods.
     */
    private View viewFirst;
    private View viewSecond;
    private View viewThird;
    private View viewFourth;
    private TextView tvAppName;
    private TextView tvDeveloper;
    private TextView tvVersion;
    private TextView tvPermission;
    private TextView tvPrivacy;
    private TextView tvDescription;
    /**
     * Not assigned anywhere here; showPrivacyDialog creates a local dialog on each tap instead.
     */
    private PrivacyPermissionDialog privacyPermissionDialog;
    /**
     * Stored by setDataBg even when the view is hidden, so a dialog opened later has the latest ad
     * and source.
     */
    private ADItemData mAdItemData;
    private PrivacyPermissionDialog.OnDialogListener mDialogListener;

    private String mSourceAppend;

    public EndingElementView4(Context context) {
        this(context, null);
    }

    public EndingElementView4(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain into this one, so the vertical, centered layout and initView
     * run for every way of creating the view.
     */
    public EndingElementView4(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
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
        // The version and app name are each capped at 64dp on a single line and cut with a
        // trailing ellipsis, which keeps the first row from overflowing.
        tvVersion.setMaxWidth(DensityUtils.dip2px(context, 64));
        tvVersion.setEllipsize(TextUtils.TruncateAt.END);
        tvVersion.setSingleLine();

        tvPermission.setIncludeFontPadding(false);
        tvPrivacy.setIncludeFontPadding(false);
        tvDescription.setIncludeFontPadding(false);


        tvAppName.setMaxLines(1);
        tvAppName.setMaxWidth(DensityUtils.dip2px(context, 64));
        tvAppName.setEllipsize(TextUtils.TruncateAt.END);

        tvDeveloper.setMaxLines(1);
        // The developer gets a wider cap of 126 + 10 = 136dp, because it is usually the longest
        // text in the row.
        tvDeveloper.setMaxWidth(DensityUtils.dip2px(context, 126 + 10));
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);

        tvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

        tvPermission.setPaintFlags(tvPermission.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvPrivacy.setPaintFlags(tvPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvDescription.setPaintFlags(tvDescription.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线


        // The link captions come from the helper's string lookups. The numbers passed in select
        // which string is returned.
        tvPermission.setText(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 131));
        tvPrivacy.setText(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 141));
        tvDescription.setText(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 118));

        viewFirst = new View(context);
        viewSecond = new View(context);
        viewThird = new View(context);
        viewFourth = new View(context);


        // One LayoutParams instance is shared by all four dividers, so each is 1dp wide, 10dp
        // tall, vertically centered and has 5dp of space on each side. A change here affects all
        // of them.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.height = DensityUtils.dip2px(context, 10);
        params.width = DensityUtils.dip2px(context, 1);
        params.leftMargin = DensityUtils.dip2px(context, 5);
        params.rightMargin = DensityUtils.dip2px(context, 5);


        LinearLayout ll_1 = new LinearLayout(context);
        ll_1.setGravity(Gravity.CENTER);
        ll_1.setOrientation(HORIZONTAL);
        ll_1.addView(tvAppName);
        ll_1.addView(viewFirst, params);
        ll_1.addView(tvDeveloper);
        ll_1.addView(viewSecond, params);
        ll_1.addView(tvVersion);
        // Each row fills the parent's width so its centered gravity places the group in the middle
        // of the footer.
        addView(ll_1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout ll_2 = new LinearLayout(context);
        ll_2.setGravity(Gravity.CENTER);
        ll_2.setOrientation(HORIZONTAL);
        ll_2.addView(tvPrivacy);
        ll_2.addView(viewThird, params);
        ll_2.addView(tvPermission);
        ll_2.addView(viewFourth, params);
        ll_2.addView(tvDescription);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 5dp top margin separates the link row from the app-info row.
        params1.topMargin = DensityUtils.dip2px(context, 5);
        addView(ll_2, params1);


        // The index tells the dialog which content to open: 1 for permissions here, 0 for the
        // privacy link and 2 for the description link.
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
     * Fills the first row only when both the item and its app info are non-null. Otherwise the
     * texts keep whatever they showed before.
     */
    private void setData(ADItemData itemData, String sourceAppend) {
        if (itemData != null) {
            if (itemData.getNormalAppInfo() != null) {
                NormalAppInfo appInfo = itemData.getNormalAppInfo();
                tvAppName.setText(appInfo.getName());
                tvDeveloper.setText(appInfo.getDeveloper());
                // The version text is a helper-supplied prefix followed by the version name. A
                // null version name is concatenated as the text "null".
                tvVersion.setText(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 163)
                        + appInfo.getVersionName());
            }
        }
    }

    /**
     * Applies the dark-background colors to every text and divider before filling the texts.
     * Color.parseColor throws IllegalArgumentException if the looked-up string is not a valid
     * color.
     */
    private void setDataBlackBg(ADItemData itemData, String sourceAppend) {
        String textColor = u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 180);
        tvAppName.setTextColor(Color.parseColor(textColor));
        tvDeveloper.setTextColor(Color.parseColor(textColor));
        tvVersion.setTextColor(Color.parseColor(textColor));
        tvPermission.setTextColor(Color.parseColor(textColor));
        tvPrivacy.setTextColor(Color.parseColor(textColor));
        tvDescription.setTextColor(Color.parseColor(textColor));

        String dividerColor = u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 34);
        viewFirst.setBackgroundColor(Color.parseColor(dividerColor));
        viewSecond.setBackgroundColor(Color.parseColor(dividerColor));
        viewThird.setBackgroundColor(Color.parseColor(dividerColor));
        viewFourth.setBackgroundColor(Color.parseColor(dividerColor));
        setData(itemData, sourceAppend);
    }

    /**
     * Same as the dark variant but with the white-background text and divider colors. The order
     * matters only in that the colors are set before setData fills the texts.
     */
    private void setDataWhiteBg(ADItemData itemData, String sourceAppend) {
        String textColor = u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 77);
        tvAppName.setTextColor(Color.parseColor(textColor));
        tvDeveloper.setTextColor(Color.parseColor(textColor));
        tvVersion.setTextColor(Color.parseColor(textColor));
        tvPermission.setTextColor(Color.parseColor(textColor));
        tvPrivacy.setTextColor(Color.parseColor(textColor));
        tvDescription.setTextColor(Color.parseColor(textColor));

        String dividerColor = u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 194);
        viewFirst.setBackgroundColor(Color.parseColor(dividerColor));
        viewSecond.setBackgroundColor(Color.parseColor(dividerColor));
        viewThird.setBackgroundColor(Color.parseColor(dividerColor));
        viewFourth.setBackgroundColor(Color.parseColor(dividerColor));
        setData(itemData, sourceAppend);
    }


    /**
     * Builds a fresh dialog on each tap from the stored item and source, then attaches whatever
     * listener is currently set, which may be null if setDialogListener was never called.
     */
    private void showPrivacyDialog(int index) {
        PrivacyPermissionDialog dialog = new PrivacyPermissionDialog(getContext(),
                mAdItemData, mSourceAppend);
        dialog.setDialogListener(mDialogListener);
        if (!dialog.isShowing()) {
            dialog.show(index);
        }
    }

    /**
     * Entry point for binding data. It stores the item and source first, then asks
     * FiveElementCheckUtil whether the element should appear. If it should, isWhiteBg picks the
     * color scheme. If not, the view becomes INVISIBLE, which keeps its space in the parent layout
     * and applies no texts or colors.
     */
    public void setDataBg(ADItemData itemData, boolean isWhiteBg, String sourceAppend) {
        mAdItemData = itemData;
        mSourceAppend = sourceAppend;
        if (FiveElementCheckUtil.shouldShowElement(itemData)) {
            if (isWhiteBg) {
                setDataWhiteBg(itemData, sourceAppend);
            } else {
                setDataBlackBg(itemData, sourceAppend);
            }
        } else {
            setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Only saves the reference; dialogs created after this call receive it.
     */
    public void setDialogListener(PrivacyPermissionDialog.OnDialogListener dialogListener) {
        mDialogListener = dialogListener;
    }
}
