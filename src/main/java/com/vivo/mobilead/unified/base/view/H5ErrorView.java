/*
 * Builds a centered vertical column of an image, a description label and a tappable retry label,
 * all created in code when the view is constructed. Every constructor chains into the
 * three-argument one, which calls initView, so the children exist before any caller can attach a
 * click handler. Outside code interacts with it only by registering a click listener on the retry
 * label; the view itself performs no retry action.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import textcodec.strings.runtime.codec.core.StringDecoder;
import textcodec.strings.runtime.codec.core.ByteStringDecoder;

public class H5ErrorView extends LinearLayout {

    /**
     * Both labels are created once in initView and never replaced, so a listener set later always
     * lands on the label that is on screen.
     */
    private TextView mTvErrorDesc, mTvErrorRetry;
    private ImageView mIvError;

    public H5ErrorView(Context context) {
        this(context, null);
    }

    public H5ErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5ErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are built eagerly here rather than on attach, so the view is complete as soon
        // as any constructor returns.
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mIvError = new ImageView(context);
        mTvErrorDesc = new TextView(context);
        mTvErrorRetry = new TextView(context);

        mIvError.setImageBitmap(AssetsTool.getBitmap(context, StringDecoder.decode(new byte[]{},59)));
        // The image has a fixed size of 65 by 70 dp, converted to pixels for the current screen
        // density.
        LayoutParams paramLP = new LayoutParams(DensityUtils.dip2px(context, 65.0f), DensityUtils.dip2px(context, 70.0f));

        mTvErrorDesc.setText(ByteStringDecoder.decode(new byte[]{},192));
        mTvErrorDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTvErrorDesc.setTextColor(Color.WHITE);
        LayoutParams descParamLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParamLP.topMargin = DensityUtils.dip2px(context, 30.0f);

        mTvErrorRetry.setText(StringDecoder.decode(new byte[]{},242));
        mTvErrorRetry.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTvErrorRetry.setTextColor(Color.WHITE);
        mTvErrorRetry.setBackground(DynamicUtil.getDynamicDrawable(context, 20.67f, StringDecoder.decode(new byte[]{},3)));
        // Horizontal padding (about 70 dp per side) is far larger than vertical padding (about 13
        // dp), so the retry label renders as a wide button even for short text.
        int verticalPadding = DensityUtils.dip2px(context, 12.67f);
        int horizontalPadding = DensityUtils.dip2px(context, 69.71f);
        mTvErrorRetry.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        LayoutParams retryParamLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryParamLP.topMargin = DensityUtils.dip2px(context, 20.0f);

        // Insertion order sets the top-to-bottom stacking: image, then description 30 dp below,
        // then retry 20 dp below that.
        addView(mIvError,paramLP);
        addView(mTvErrorDesc,descParamLP);
        addView(mTvErrorRetry,retryParamLP);

    }

    public void setReryClickListener(View.OnClickListener listener) {
        // Every constructor reaches initView, so this check only matters if the listener is set
        // before construction finishes.
        if (mTvErrorRetry != null) {
            mTvErrorRetry.setOnClickListener(listener);
        }
    }

}
