/*
 * Builds a horizontal strip of three small text labels that each open a privacy/permission dialog
 * for the current ad item. A click stores which label was tapped in mShowPermissionDefault (0, 1
 * or 2), reports the click through ReportUtil, then calls showPrivacyDialog, which builds a fresh
 * PrivacyPermissionDialog and passes that index to show. setAdItemData must run before a click can
 * open anything, because no dialog is created while the ad item is null. A listener set through
 * setDialogListener is attached to each dialog created after it. setShadowLayer, setTextColor and
 * updatePrivacy restyle all three labels, and updatePrivacy also inserts divider views between
 * them.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;

import strings.codec.runtime.text.decode.StringDecoder;
import strings.codec.runtime.text.decode.ByteStringDecoder;

public class PrivacyAndPermission extends LinearLayout {
    /**
     * Ad item passed to each new dialog and to the click reports; null until setAdItemData runs,
     * and while null a click is still reported but opens no dialog.
     */
    private ADItemData mAdItemData;
    /**
     * Handed to a dialog only when that dialog is created, so changing it later does not reach a
     * dialog that already exists.
     */
    private PrivacyPermissionDialog.OnDialogListener mListener;
    /**
     * Holds the most recently created dialog; it is replaced on every click that gets past the
     * null check in showPrivacyDialog.
     */
    private PrivacyPermissionDialog mDialog;
    private String mSourceAppend = "";
    /**
     * Index of the tapped label given to the dialog's show call: 0 for privacy, 1 for permission,
     * 2 for description. Each click handler writes it just before showPrivacyDialog reads it.
     */
    private int mShowPermissionDefault;
    private TextView mTvPrivacy;
    private TextView mTvPermission;
    private TextView mTvDescription;

    /**
     * Chains through the private constructors so that initView runs exactly once.
     */
    public PrivacyAndPermission(@NonNull Context context) {
        this(context, null);
    }

    private PrivacyAndPermission(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PrivacyAndPermission(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The child order set up here is privacy (index 0), permission (1), description (2);
     * updatePrivacy relies on that order when it inserts dividers.
     */
    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        mTvPrivacy = new TextView(getContext());
        mTvPermission = new TextView(getContext());
        mTvDescription = new TextView(getContext());
        // Each label starts at 11dip with its own colour and text; setTextColor and updatePrivacy
        // later overwrite the colour.
        mTvPrivacy.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{},189)));
        mTvPrivacy.setText(StringDecoder.decode(new byte[]{},233));
        mTvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvPermission.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{},58)));
        mTvPermission.setText(ByteStringDecoder.decode(new byte[]{},33));
        mTvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvDescription.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{},171)));
        mTvDescription.setText(StringDecoder.decode(new byte[]{},148));
        mTvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        // The privacy label gets 7dp on both sides and the permission label 7dp on its right only,
        // giving 7dp before the first label and between each pair. The description label gets the
        // default wrap-content params from addView.
        LayoutParams privacyParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        privacyParam.gravity = Gravity.CENTER_VERTICAL;
        privacyParam.leftMargin = DensityUtils.dp2px(getContext(), 7);
        privacyParam.rightMargin = DensityUtils.dp2px(getContext(), 7);
        LayoutParams permissionParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        permissionParam.gravity = Gravity.CENTER_VERTICAL;
        permissionParam.rightMargin = DensityUtils.dp2px(getContext(), 7);
        addView(mTvPrivacy, privacyParam);
        addView(mTvPermission, permissionParam);
        addView(mTvDescription);
        // The three handlers differ only in the index they store. The report is sent before the
        // null check in showPrivacyDialog, so a click with no ad item is still reported.
        mTvPrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick (View v) {
                mShowPermissionDefault = 0;
                ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData,mSourceAppend);
                showPrivacyDialog();
            }
        });
        mTvPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick (View v) {
                mShowPermissionDefault = 1;
                ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData,mSourceAppend);
                showPrivacyDialog();
            }
        });
        mTvDescription.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick (View v) {
                mShowPermissionDefault = 2;
                ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData,mSourceAppend);
                showPrivacyDialog();
            }
        });

    }

    /**
     * A new dialog is built on every click instead of reusing the old one, so it always picks up
     * the current ad item, source text and listener.
     */
    private void showPrivacyDialog() {
        if (mAdItemData == null) {
            return;
        }
        mDialog = new PrivacyPermissionDialog(getContext(), mAdItemData,mSourceAppend);
        if (mDialog != null && mListener != null) {
            mDialog.setDialogListener(mListener);
        }
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show(mShowPermissionDefault);
        }
    }

    /**
     * Only stores both values; they take effect on the next click, because dialogs are created at
     * click time.
     */
    public void setAdItemData(ADItemData adItemData,String sourceAppend) {
        this.mAdItemData = adItemData;
        this.mSourceAppend = sourceAppend;
    }

    public void setDialogListener(PrivacyPermissionDialog.OnDialogListener listener) {
        this.mListener = listener;
    }


    /**
     * Applies the same shadow to all three labels; the divider views added by updatePrivacy are
     * plain views and get no shadow.
     */
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        if (mTvPrivacy != null) {
            mTvPrivacy.setShadowLayer(radius,dx,dy,color);
        }
        if (mTvPermission != null) {
            mTvPermission.setShadowLayer(radius,dx,dy,color);
        }
        if (mTvDescription != null) {
            mTvDescription.setShadowLayer(radius,dx,dy,color);
        }
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int color) {
        // Only the labels change colour; the dividers keep their own background colour.
        if (mTvPrivacy != null) {
            mTvPrivacy.setTextColor(color);
        }
        if (mTvPermission != null) {
            mTvPermission.setTextColor(color);
        }
        if (mTvDescription != null) {
            mTvDescription.setTextColor(color);
        }
    }

    /**
     * 更新文字颜色、字号和排列，并添加分割线
     */
    public void updatePrivacy(int textColor, int textSize) {

        // 隐私政策
        if (mTvPrivacy != null) {
            // textSize is read as dip, so 12 gives 12dp text. The paint colour is set as well, so
            // the underline drawn from this paint uses the same colour.
            mTvPrivacy.setTextColor(textColor);
            mTvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            TextPaint textPaint = mTvPrivacy.getPaint();
            textPaint.setColor(textColor);
            // 抗锯齿
            textPaint.setAntiAlias(true);
            // 设置下划线
            textPaint.setUnderlineText(true);
            // 设置下划线标志
            textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // 更新布局
            LayoutParams privacyParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Margins are reset to zero because the 4dp margins around the dividers now supply the
            // spacing that initView's 7dp margins did.
            privacyParam.gravity = Gravity.CENTER_VERTICAL;
            privacyParam.leftMargin = 0;
            privacyParam.rightMargin = 0;
            mTvPrivacy.setLayoutParams(privacyParam);
        }

        Context context = getContext();
        // 添加分割线
        View privacyLineView = new View(context);
        // Each divider is 1dp wide and 8dp tall with 4dp on each side, so neighbouring labels end
        // up 9dp apart (4 + 1 + 4).
        LayoutParams privacyDividerParam = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        privacyDividerParam.leftMargin = DensityUtils.dip2px(context, 4);
        privacyDividerParam.rightMargin = DensityUtils.dip2px(context, 4);
        privacyDividerParam.gravity = Gravity.CENTER_VERTICAL;
        privacyLineView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{},43)));
        // Index 1 places this divider right after the privacy label and pushes the permission
        // label to index 2 and the description to 3.
        addView(privacyLineView, 1, privacyDividerParam);

        // 权限更新
        if (mTvPermission != null) {
            mTvPermission.setTextColor(textColor);
            mTvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            TextPaint textPaint = mTvPermission.getPaint();
            textPaint.setColor(textColor);
            // 抗锯齿
            textPaint.setAntiAlias(true);
            // 设置下划线
            textPaint.setUnderlineText(true);
            // 设置下划线标志
            textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // 更新布局
            LayoutParams permissionParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            permissionParam.gravity = Gravity.CENTER_VERTICAL;
            permissionParam.leftMargin = 0;
            permissionParam.rightMargin = 0;
            mTvPermission.setLayoutParams(permissionParam);
        }
        // 添加分割线
        View permissionLineView = new View(context);
        LayoutParams permissionDividerParam = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        permissionDividerParam.leftMargin = DensityUtils.dip2px(context, 4);
        permissionDividerParam.rightMargin = DensityUtils.dip2px(context, 4);
        permissionDividerParam.gravity = Gravity.CENTER_VERTICAL;
        permissionLineView.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{},243)));
        // Index 3 lands right after the permission label only because the first divider has
        // already been inserted at 1; this pushes the description to index 4. Both indices assume
        // the child order that initView built.
        addView(permissionLineView, 3, permissionDividerParam);

        // 功能描述
        if (mTvDescription != null) {
            // The description is the last child, so no divider follows it.
            mTvDescription.setTextColor(textColor);
            mTvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            TextPaint textPaint = mTvDescription.getPaint();
            textPaint.setColor(textColor);
            // 抗锯齿
            textPaint.setAntiAlias(true);
            // 设置下划线
            textPaint.setUnderlineText(true);
            // 设置下划线标志
            textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // 更新布局
            LayoutParams descriptionParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            descriptionParam.gravity = Gravity.CENTER_VERTICAL;
            descriptionParam.leftMargin = 0;
            descriptionParam.rightMargin = 0;
            mTvDescription.setLayoutParams(descriptionParam);
        }
    }
}
