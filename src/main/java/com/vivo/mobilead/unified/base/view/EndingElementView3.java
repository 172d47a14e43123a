/*
 * Lays out a single centered horizontal row for an ad: the developer name followed by three
 * underlined links, separated by thin vertical bars. Each link opens a privacy/permission dialog
 * at its own index. Children and click handlers are created in the constructor. setDataBg then
 * saves the ad data and source string for later clicks and either colors and fills the row or
 * hides the view. A listener set through setPermissionDialogListener is attached to each dialog
 * that the links open.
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

import textcodec.runtime.internal.decoder.impl.StringDecoder;
import textcodec.runtime.internal.decoder.impl.ByteStringDecoder;

/**
 * 单行横向排列：开发者 | 三个可点击的链接
 */
public class EndingElementView3 extends LinearLayout {

    /**
     * Developer is the only data-bound label; the three link views get fixed decoded text in
     * initView.
     */
    private TextView tvDeveloper;
    private TextView tvPermission;
    private TextView tvPrivacy;
    private TextView tvDescription;
    private View viewFirst;
    private View viewSecond;
    private View viewThird;

    private ADItemData mAdItemData;
    private String mSourceAppend;
    /**
     * Read at click time, so it may be set before or after setDataBg; if it is never set, null is
     * handed to the dialog.
     */
    private PrivacyPermissionDialog.OnDialogListener mPermissionDialogListener;


    public EndingElementView3(Context context) {
        this(context, null);
    }

    public EndingElementView3(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the two-row variant, this view lays all its children out in one centered horizontal
     * line.
     */
    public EndingElementView3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        initView(context);
    }

    private void initView(Context context) {

        tvDeveloper = new TextView(context);
        tvPermission = new TextView(context);
        tvPrivacy = new TextView(context);
        tvDescription = new TextView(context);

        tvDeveloper.setIncludeFontPadding(false);
        tvPermission.setIncludeFontPadding(false);
        tvPrivacy.setIncludeFontPadding(false);
        tvDescription.setIncludeFontPadding(false);

        tvDeveloper.setMaxLines(1);
        // Starts at 20 ems; setDataBg lowers this to 12 when the background is not white.
        tvDeveloper.setMaxEms(20);
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);

        // Dip units keep all four labels at 9dp regardless of the user's font scale.
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

        tvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

        tvPermission.setPaintFlags(tvPermission.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacy.setPaintFlags(tvPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvDescription.setPaintFlags(tvDescription.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        tvPermission.setText(StringDecoder.decode(new byte[]{}, 168));
        tvPrivacy.setText(ByteStringDecoder.decode(new byte[]{}, 74));
        tvDescription.setText(ByteStringDecoder.decode(new byte[]{}, 36));

        viewFirst = new View(context);
        viewSecond = new View(context);
        viewThird = new View(context);

        // Shared by the three separators: 1dp by 10dp with a 5dp margin on each side, so each bar
        // adds 11dp to the row.
        LayoutParams lineParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lineParams.height = DensityUtils.dip2px(context, 10);
        lineParams.width = DensityUtils.dip2px(context, 1);
        lineParams.leftMargin = DensityUtils.dip2px(context, 5);
        lineParams.rightMargin = DensityUtils.dip2px(context, 5);

        // Order is developer, privacy, permission, description; the links map to dialog indices 0,
        // 1 and 2 from left to right.
        addView(tvDeveloper);
        addView(viewFirst, lineParams);
        addView(tvPrivacy);
        addView(viewSecond, lineParams);
        addView(tvPermission);
        addView(viewThird, lineParams);
        addView(tvDescription);

        setPrivacyListener();
    }


    /**
     * Fills only the developer label. Any exception while reading NormalAppInfo is caught and
     * ignored, so the label keeps its current text.
     */
    private void setData(ADItemData itemData, String sourceAppend) {
        if (itemData != null && itemData.getNormalAppInfo() != null) {
            try {
                NormalAppInfo normalAppInfo = itemData.getNormalAppInfo();
                tvDeveloper.setText(normalAppInfo.getDeveloper()); // 开发者
            } catch (Exception e) {

            }
        }
    }


    /**
     * Gives each link its own index for showPrivacyDialog; called once from initView.
     */
    private void setPrivacyListener() {

        tvPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                showPrivacyDialog(1);
            }
        });

        tvPrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                showPrivacyDialog(0);
            }
        });

        tvDescription.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                showPrivacyDialog(2);
            }
        });

    }


    /**
     * Builds a fresh dialog on each click with the saved ad data, source string and listener, then
     * opens it at the index given by whichClick.
     */
    private void showPrivacyDialog(int whichClick) {

        PrivacyPermissionDialog privacyPermissionDialog = new PrivacyPermissionDialog(getContext(), mAdItemData, mSourceAppend);
        privacyPermissionDialog.setDialogListener(mPermissionDialogListener);
        if (!privacyPermissionDialog.isShowing()) {
            privacyPermissionDialog.show(whichClick);
        }
    }


    /**
     * Saves the data before the check so clicks can reach it. When the check fails, the view
     * becomes GONE and nothing is colored or filled.
     */
    public void setDataBg(ADItemData itemData, boolean isWhiteBg, String sourceAppend) {

        this.mAdItemData = itemData;
        this.mSourceAppend = sourceAppend;
        // 判断是否显示5要素
        boolean shouldShow = FiveElementCheckUtil.shouldShowElement(itemData);
        if (shouldShow) {

            // One color pair serves both backgrounds; isWhiteBg changes only the developer width
            // below.
            String textColor = StringDecoder.decode(new byte[]{}, 238);

            tvDeveloper.setTextColor(Color.parseColor(textColor)); // 开发者
            tvPermission.setTextColor(Color.parseColor(textColor));
            tvPrivacy.setTextColor(Color.parseColor(textColor));
            tvDescription.setTextColor(Color.parseColor(textColor));

            String lineColor = StringDecoder.decode(new byte[]{}, 113);

            viewFirst.setBackgroundColor(Color.parseColor(lineColor));
            viewSecond.setBackgroundColor(Color.parseColor(lineColor));
            viewThird.setBackgroundColor(Color.parseColor(lineColor));

            if (!isWhiteBg) {
                // On a non-white background the developer name is cut to 12 ems, so it takes less
                // of the row.
                tvDeveloper.setMaxEms(12);
            }

            setData(itemData, sourceAppend);

        } else {
            setVisibility(GONE);
        }
    }


    /**
     * Stores the listener for each dialog opened after this call; a dialog already open keeps the
     * listener it was given.
     */
    public void setPermissionDialogListener(PrivacyPermissionDialog.OnDialogListener permissionDialogListener) {
        this.mPermissionDialogListener = permissionDialogListener;
    }

}
