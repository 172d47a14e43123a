/*
 * Draws a horizontal row of five star images showing a score, followed by a thin vertical divider,
 * a single-line text and a small download icon. Every constructor runs initView, which loads three
 * star bitmaps (a base, a half and a full one) from assets, adds the stars in the base state and
 * then adds the other children. setRating later swaps star bitmaps to match a numeric score, and
 * setDownloadStr fills the text.
 */
package com.vivo.ad.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import strings.codec.runtime.text.decode.StringDecoder;
import strings.codec.runtime.text.decode.ByteStringDecoder;

public class RatingDownloadView extends LinearLayout {

    /**
     * The selected count starts equal to the star count, but the stars show the base bitmap until
     * setRating runs.
     */
    private static final int DEFAULT_RATING_SELECTED_COUNT = 5;
    private static final int DEFAULT_RATING_COUNT = 5;
    private static final int RATING_DIVIDER = 3;
    private Bitmap mFullRatingBitmap, mHalfRatingBitmap, mRatingBitmap;
    private int mRatingCount;
    private float mSelectedRatingCount;
    private int mRatingDivider;
    /**
     * Sized to DEFAULT_RATING_COUNT, so mRatingCount must not exceed it, or initRating and
     * setRating would index past the end.
     */
    private ImageView[] mRatingStars = new ImageView[DEFAULT_RATING_COUNT];

    private TextView mDownloadText;

    public RatingDownloadView(Context context) {
        super(context);
        initView(context);
    }

    public RatingDownloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RatingDownloadView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatingDownloadView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Each star is a 12x11dp box with mRatingDivider as its left margin, the first star included,
     * and FIT_XY stretches the bitmap to fill it. The stars are added before any other child, so
     * they hold indices 0 to 4.
     */
    private void initRating(Context context) {
        for (int i = 0; i < mRatingCount; i++) {
            ImageView star = new ImageView(context);
            star.setImageBitmap(mRatingBitmap);
            star.setScaleType(ScaleType.FIT_XY);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    DensityUtils.dp2px(getContext(), 12),
                    DensityUtils.dp2px(getContext(), 11));
            param.leftMargin = mRatingDivider;
            mRatingStars[i] = star;
            addView(star, param);
        }
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mRatingBitmap = AssetsTool.getBitmap(context, ByteStringDecoder.decode(new byte[]{}, 130));
        mFullRatingBitmap =
                AssetsTool.getBitmap(context, ByteStringDecoder.decode(new byte[]{}, 40));
        mHalfRatingBitmap =
                AssetsTool.getBitmap(context, ByteStringDecoder.decode(new byte[]{}, 187));
        mRatingCount = DEFAULT_RATING_COUNT;
        mSelectedRatingCount = DEFAULT_RATING_SELECTED_COUNT;
        // Converts the 3dp gap to pixels once; initRating uses it as the left margin of each star.
        mRatingDivider = DensityUtils.dip2px(context, RATING_DIVIDER);
        initRating(getContext());
        ImageView divider = new ImageView(context);
        // The divider is 1dp wide and 6dp tall with 6dp on each side.
        divider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{},232)));
        divider.setScaleType(ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 6));
        params.setMargins(DensityUtils.dip2px(context, 6), 0, DensityUtils.dip2px(context, 6), 0);
        addView(divider, params);

        mDownloadText = new TextView(context);
        mDownloadText.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{},54)));
        mDownloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mDownloadText.setSingleLine();
        addView(mDownloadText,
                new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ImageView download = new ImageView(context);
        download.setScaleType(ScaleType.FIT_XY);
        download.setImageDrawable(
                AssetsTool.getDrawable(context, ByteStringDecoder.decode(new byte[]{},185)));

        // The icon is 9x9dp with 2dp margins on all sides, so it takes up 13x13dp.
        int margin = DensityUtils.dip2px(context, 2);
        LinearLayout.LayoutParams icon = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 9), DensityUtils.dip2px(context, 9));
        icon.setMargins(margin, margin, margin, margin);
        addView(download, icon);
    }

    public void setDownloadStr(String str) {
        mDownloadText.setText(str);
    }

    /**
     * Scores above the star count are clamped to it, so 7 becomes 5. For 3.6, floor gives 3 full
     * stars at indices 0 to 2, and the remainder 0.6 is then used to choose the bitmap for index
     * 3.
     */
    public void setRating(float ratingValue) {
        if (ratingValue > mRatingCount) {
            mSelectedRatingCount = mRatingCount;
        } else {
            mSelectedRatingCount = ratingValue;
        }
        int fullStarCount = (int) Math.floor(mSelectedRatingCount);
        for (int i = 0; i < fullStarCount; i++) {
            mRatingStars[i].setImageBitmap(mFullRatingBitmap);
        }
        // For a score of exactly 5, floor equals the count and this block is skipped, so index 5
        // is never touched. A remainder below 0.3 keeps the base star (4.2 shows four full stars),
        // 0.3 up to 0.7 shows a half star, and 0.7 or more shows a full one (4.8 shows five full
        // stars).
        if (fullStarCount < mRatingCount) {
            float remainder = mSelectedRatingCount - fullStarCount;
            if (remainder < 0.3f) {
                mRatingStars[fullStarCount].setImageBitmap(mRatingBitmap);
            } else if (remainder >= 0.3f && remainder < 0.7f) {
                mRatingStars[fullStarCount].setImageBitmap(mHalfRatingBitmap);
            } else {
                mRatingStars[fullStarCount].setImageBitmap(mFullRatingBitmap);
            }
        }
    }
}
