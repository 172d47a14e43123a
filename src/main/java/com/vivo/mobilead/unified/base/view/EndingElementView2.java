/*
 * Builds a two-row footer of app details for an ad. The first row shows the app's name, developer
 * and version, separated by thin vertical bars. The second row shows three underlined links, and
 * each one opens a privacy/permission dialog at a different index. All child views are created
 * once in the constructor. setDataBg is the only public method: it records the ad data and source
 * string that later link clicks hand to the dialog, then either colors and fills the rows for the
 * chosen background or hides the whole view.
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
 * @desc 第一行：应用名 | 开发者 | 版本号
 * 第二行：三个可点击的链接，点击后弹出隐私权限弹窗
 */
public class EndingElementView2 extends LinearLayout {

    /**
     * First-row labels, filled from the ad's NormalAppInfo in setData.
     */
    private TextView tvAppName;
    private TextView tvDeveloper;
    private TextView tvVersion;

    /**
     * Second-row links whose text is set once in initView; clicks map to dialog index 0 for
     * privacy, 1 for permission and 2 for description.
     */
    private TextView tvPermission;
    private TextView tvPrivacy;
    private TextView tvDescription;

    /**
     * Vertical separators: first and second sit in the top row, third and fourth in the bottom
     * row, and their color is set per background.
     */
    private View viewFirst;
    private View viewSecond;
    private View viewThird;
    private View viewFourth;
    private PrivacyPermissionDialog privacyPermissionDialog;
    /**
     * Saved by setDataBg and read on each link click, so a click before setDataBg passes null
     * values to the dialog.
     */
    private ADItemData mAdItemData;
    private String mSourceAppend;


    public EndingElementView2(Context context) {
        this(context, null);
    }


    public EndingElementView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors funnel here. The view stacks its two rows vertically and centers them, and
     * builds its children immediately so setDataBg can be called right after construction.
     */
    public EndingElementView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        initView(context);
    }

    private void initView(Context context) {

        // 第1个LinearLayout的组件initialization
        tvAppName = new TextView(context);
        tvDeveloper = new TextView(context);
        tvVersion = new TextView(context);

        // 第2个LinearLayout的组件initialization
        tvPermission = new TextView(context);
        tvPrivacy = new TextView(context);
        tvDescription = new TextView(context);

        // Dropping font padding keeps the 9dp lines tight around the glyphs, so the 10dp
        // separators sit level with the text.
        tvAppName.setIncludeFontPadding(false);
        tvDeveloper.setIncludeFontPadding(false);
        tvVersion.setIncludeFontPadding(false);

        tvPermission.setIncludeFontPadding(false);
        tvPrivacy.setIncludeFontPadding(false);
        tvDescription.setIncludeFontPadding(false);

        // App name and developer are capped to one line of about 5 and 10 ems and end with an
        // ellipsis, so long values cannot push the version off the row; the version has no cap.
        tvAppName.setMaxLines(1);
        tvAppName.setMaxEms(5);
        tvAppName.setEllipsize(TextUtils.TruncateAt.END);
        tvDeveloper.setMaxLines(1);
        tvDeveloper.setMaxEms(10);
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);

        // Sizes use dip rather than sp, so the text does not grow with the user's font scale
        // setting.
        tvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

        tvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

        // OR-ing in the underline flag keeps the existing paint flags and adds the underline.
        tvPermission.setPaintFlags(tvPermission.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacy.setPaintFlags(tvPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvDescription.setPaintFlags(tvDescription.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        tvPermission.setText(StringDecoder.decode(new byte[]{}, 32));
        tvPrivacy.setText(ByteStringDecoder.decode(new byte[]{}, 239));
        tvDescription.setText(StringDecoder.decode(new byte[]{}, 248));

        viewFirst = new View(context);
        viewSecond = new View(context);
        viewThird = new View(context);
        viewFourth = new View(context);


        // One LayoutParams object is shared by all four separators: 1dp wide and 10dp tall, with
        // 5dp on each side, so each bar takes 11dp of row width.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineParams.height = DensityUtils.dip2px(context, 10);
        lineParams.width = DensityUtils.dip2px(context, 1);
        lineParams.leftMargin = DensityUtils.dip2px(context, 5);
        lineParams.rightMargin = DensityUtils.dip2px(context, 5);


        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        linearLayout.addView(tvAppName);
        linearLayout.addView(viewFirst, lineParams);
        linearLayout.addView(tvDeveloper);
        linearLayout.addView(viewSecond, lineParams);
        linearLayout.addView(tvVersion);
        // The top row spans the full width and wraps its height; its gravity centers the labels
        // within it.
        addView(linearLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout linearLayout1 = new LinearLayout(context);
        linearLayout1.setGravity(Gravity.CENTER);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        // Link order from left to right is privacy, permission, description, matching dialog
        // indices 0, 1 and 2.
        linearLayout1.addView(tvPrivacy);
        linearLayout1.addView(viewThird, lineParams);
        linearLayout1.addView(tvPermission);

        linearLayout1.addView(viewFourth, lineParams);
        linearLayout1.addView(tvDescription);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Puts a 5dp gap between the two rows.
        layoutParams2.topMargin = DensityUtils.dip2px(context, 5);
        addView(linearLayout1, layoutParams2);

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
     * Writes text only when both the item and its NormalAppInfo exist; otherwise the labels keep
     * whatever they held before, which is empty on first use.
     */
    private void setData(ADItemData itemData, String sourceAppend) {

        if (itemData != null && itemData.getNormalAppInfo() != null) {
            NormalAppInfo normalAppInfo = itemData.getNormalAppInfo();

            tvAppName.setText(normalAppInfo.getName()); // 应用名
            tvDeveloper.setText(normalAppInfo.getDeveloper()); // 开发者
            // The version label is a decoded prefix followed by the version name; string
            // concatenation turns a null version name into the text "null".
            tvVersion.setText(ByteStringDecoder.decode(new byte[]{}, 222) + normalAppInfo.getVersionName()); // 版本号
        }

    }

    /**
     * 黑色背景
     */
    private void setDataBlackBg(ADItemData adItemData, String sourceAppend) {

        // The decoded string is parsed for each view; Color.parseColor throws
        // IllegalArgumentException if the string is not a recognized color.
        String textColor = StringDecoder.decode(new byte[]{}, 225);

        tvAppName.setTextColor(Color.parseColor(textColor)); // 应用名
        tvDeveloper.setTextColor(Color.parseColor(textColor)); // 开发者
        tvVersion.setTextColor(Color.parseColor(textColor)); // 版本号

        tvPermission.setTextColor(Color.parseColor(textColor));
        tvPrivacy.setTextColor(Color.parseColor(textColor));
        tvDescription.setTextColor(Color.parseColor(textColor));

        String lineColor = StringDecoder.decode(new byte[]{}, 49);

        viewFirst.setBackgroundColor(Color.parseColor(lineColor));
        viewSecond.setBackgroundColor(Color.parseColor(lineColor));
        viewThird.setBackgroundColor(Color.parseColor(lineColor));
        viewFourth.setBackgroundColor(Color.parseColor(lineColor));

        // Colors are applied before text, so the views are recolored even when setData skips
        // filling them.
        setData(adItemData, sourceAppend);
    }


    /**
     * 白色背景
     */
    private void setDataWhiteBg(ADItemData adItemData, String sourceAppend) {

        String textColor = ByteStringDecoder.decode(new byte[]{}, 43);

        tvAppName.setTextColor(Color.parseColor(textColor));  // 应用名
        tvDeveloper.setTextColor(Color.parseColor(textColor)); // 开发者
        tvVersion.setTextColor(Color.parseColor(textColor)); // 版本号

        tvPermission.setTextColor(Color.parseColor(textColor));
        tvPrivacy.setTextColor(Color.parseColor(textColor));
        tvDescription.setTextColor(Color.parseColor(textColor));

        String lineColor = ByteStringDecoder.decode(new byte[]{}, 249);

        viewFirst.setBackgroundColor(Color.parseColor(lineColor));
        viewSecond.setBackgroundColor(Color.parseColor(lineColor));
        viewThird.setBackgroundColor(Color.parseColor(lineColor));
        viewFourth.setBackgroundColor(Color.parseColor(lineColor));

        // Same order as the black variant: colors first, then text.
        setData(adItemData, sourceAppend);
    }


    /**
     * whichClick is the index from the clicked link (0, 1 or 2) and picks what the dialog opens
     * with. A new dialog is built on each click from the fields saved by setDataBg, so it uses the
     * latest data.
     */
    private void showPrivacyDialog(int whichClick) {

        PrivacyPermissionDialog dialog = new PrivacyPermissionDialog(getContext(), mAdItemData, mSourceAppend);
        if (!dialog.isShowing()) {
            dialog.show(whichClick);
        }
    }


    /**
     * Stores the data first so link clicks can reach it, then asks FiveElementCheckUtil whether
     * the elements should appear. If it returns true, the white or black palette is applied and
     * the text is filled. If it returns false, the view is set to GONE, so it takes no layout
     * space.
     */
    public void setDataBg(ADItemData itemData, boolean isWhiteBg, String sourceAppend) {

        this.mAdItemData = itemData;
        this.mSourceAppend = sourceAppend;
        boolean shouldShow = FiveElementCheckUtil.shouldShowElement(itemData);
        if (shouldShow) {
            if (isWhiteBg) { // 白色背景时的文字
                setDataWhiteBg(itemData, sourceAppend);
            } else { // 黑色背景时的文字
                setDataBlackBg(itemData, sourceAppend);
            }
        } else {
            setVisibility(GONE);
        }
    }

}
