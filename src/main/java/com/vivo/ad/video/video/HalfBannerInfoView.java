/*
 * Builds a centred, vertical app-info card for a video ad, entirely in code with no XML. The card
 * stacks a rounded icon, a one-line title, a description, a hidden reward line and a row holding a
 * rating bar, download count and app size. The constructors create every child once through
 * initView, so the setters can assume all views exist. Callers then fill the card through the
 * setters, while showRewardText swaps the description for the reward line in the same slot.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.BannerGifView;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

import obfuscation.strings.runtime.decoder.impl.StringDecoder;
import obfuscation.strings.runtime.decoder.impl.ByteStringDecoder;

/**
 * All sizes below are in dp and are turned into pixels with DensityUtils.dip2px when the views are
 * built. The text sizes are the exception: the title and middle text use sp, the others pixel
 * sizes.
 */
public class HalfBannerInfoView extends LinearLayout {

    private static final String TAG = HalfBannerInfoView.class.getSimpleName();

    private static final int VIEW_PADDING = 34;
    private static final int ICON_WIDTH = 60;
    private static final int ICON_HEIGHT = 60;
    private static final int TITLE_TOP = 17;
    private static final int TITLE_TEXT_SIZE = 22;
    private static final int DESC_TEXT_SIZE = 15;
    private static final int DESC_TOP = 10;
    private static final int SCORE_TOP = 10;
    private static final int DIVIDER_LEFT = 8;
    private static final int DIVIER_RIGHT = 8;
    private static final int DIVIDER_HEIGHT = 8;
    private static final int DIVIDER_WIDTH = 1;
    private static final int DOWNLOAD_TEXT_SIZE = 15;
    private static final int ICON_RADIUS = 16;
    private static final int INSTALL_TOP = 20;
    private static final int INSTALL_HEIGHT = 41;
    private static final int INSTALL_WIDTH = 200;
    private static final int INSTALL_TEXT_SIZE = 16;
    private static final int INSTALL_BG_CORNER_RADIUS = 18;
    private static final int BG_RADIUS = 16;

    private static final String TITLE_TEXT_COLOR = ByteStringDecoder.decode(new byte[]{}, 174);
    private static final String DESC_TEXT_COLOR = ByteStringDecoder.decode(new byte[]{}, 229);
    private static final String DOWNLOAD_TEXT_COLOR = ByteStringDecoder.decode(new byte[]{}, 63);
    private static final String INSTALL_TEXT_COLOR = StringDecoder.decode(new byte[]{}, 79);
    private static final String INSTALL_BG_COLOR = StringDecoder.decode(new byte[]{}, 69);

    private BannerGifView mIvIcon;
    protected TextView mTvTitle;
    protected TextView mTvDesc;
    private LinearLayout mLlScore;
    protected VivoRatingBar mRatingBar;
    protected TextView mTvDownloadCount;
    protected TextView mTvAppSize;
    protected LinearLayout.LayoutParams mScoreLayoutParams;
    protected LinearLayout.LayoutParams mTitleLayoutParams;
    protected LinearLayout.LayoutParams mDescLayoutParams;
    protected LinearLayout.LayoutParams mBtnLayoutParams;
    private TextView mMiddleText;

    private View mViewDivider;

    /**
     * Every constructor leads to the three-argument one, so initView runs exactly once per
     * instance, whichever constructor the inflater or caller picks.
     */
    public HalfBannerInfoView(Context context) {
        this(context, null);
    }

    public HalfBannerInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfBannerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The order of the addView calls at the end fixes the on-screen order: icon, title,
     * description, middle text, score row. Color.parseColor throws IllegalArgumentException if a
     * decoded colour string is not a valid colour, so a bad value fails construction.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mIvIcon = new BannerGifView(context, DensityUtils.dip2px(context, ICON_RADIUS));
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, ICON_WIDTH),
                DensityUtils.dip2px(context, ICON_HEIGHT));
        mIvIcon.setLayoutParams(iconLayoutParams);

        mTvTitle = new TextView(context);
        // These layout params stay live in a protected field, so changing its margins later moves
        // the title once a layout pass runs.
        mTitleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleLayoutParams.topMargin = DensityUtils.dip2px(context, TITLE_TOP);
        mTvTitle.setLayoutParams(mTitleLayoutParams);
        mTvTitle.setMaxWidth(DensityUtils.dip2px(context, 181));
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvTitle.setSingleLine();
        mTvTitle.setIncludeFontPadding(false);
        mTvTitle.setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, 143), Typeface.NORMAL));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE);
        mTvTitle.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 120)));

        mTvDesc = new TextView(context);
        mDescLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mDescLayoutParams.topMargin = DensityUtils.dip2px(context, DESC_TOP);
        mTvDesc.setLayoutParams(mDescLayoutParams);
        // The size is converted with dip2px and applied as raw pixels, so the description follows
        // screen density but not the user's font scale. The same holds for the download count and
        // app size.
        mTvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, DESC_TEXT_SIZE));
        // The description may wrap to two lines within 260dp, unlike the single-line title capped
        // at 181dp.
        mTvDesc.setMaxLines(2);
        mTvDesc.setMaxWidth(DensityUtils.dip2px(context, 260));
        mTvDesc.setAlpha(0.7f);
        mTvDesc.setGravity(Gravity.CENTER);
        mTvDesc.setIncludeFontPadding(false);
        mTvDesc.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 106)));

        mLlScore = new LinearLayout(context);
        mLlScore.setOrientation(HORIZONTAL);
        mLlScore.setGravity(Gravity.CENTER_VERTICAL);
        mScoreLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mScoreLayoutParams.topMargin = DensityUtils.dip2px(context, SCORE_TOP);
        mLlScore.setLayoutParams(mScoreLayoutParams);
        mRatingBar = new VivoRatingBar(context);

        View divider1 = new View(context);
        View divider2 = new View(context);
        String dividerColor = StringDecoder.decode(new byte[]{}, 141);
        // Both dividers share this one params instance, so a change to it affects both. They are
        // 1dp wide and 8dp tall with 8dp on each side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, DIVIDER_WIDTH),
                DensityUtils.dip2px(context, DIVIDER_HEIGHT));
        params.leftMargin = DensityUtils.dip2px(context, DIVIDER_LEFT);
        params.rightMargin = DensityUtils.dip2px(context, DIVIER_RIGHT);
        divider1.setLayoutParams(params);
        divider1.setBackgroundColor(Color.parseColor(dividerColor));
        divider2.setLayoutParams(params);
        divider2.setBackgroundColor(Color.parseColor(dividerColor));

        mTvDownloadCount = new TextView(context);
        mTvDownloadCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, DOWNLOAD_TEXT_SIZE));
        mTvDownloadCount.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 253)));

        // The icon is drawn after the download count text, but only when the asset loads; a null
        // drawable leaves the text plain.
        Drawable drawable = AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 11));
        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's existing bounds, so they must be set
            // here or the icon would not appear.
            drawable.setBounds(0, 0,
                    DensityUtils.dip2px(context, drawable.getMinimumWidth()),
                    DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            mTvDownloadCount.setCompoundDrawables(null, null, drawable, null);
            mTvDownloadCount.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4));
        }

        mTvAppSize = new TextView(context);
        mTvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, DESC_TEXT_SIZE));
        mTvAppSize.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 171)));

        // The row reads rating | downloads | size, with a divider between each pair.
        mLlScore.addView(mRatingBar);
        mLlScore.addView(divider1);
        mLlScore.addView(mTvDownloadCount);
        mLlScore.addView(divider2);
        mLlScore.addView(mTvAppSize);

        // These params are built here and exposed as a protected field; nothing in this class
        // attaches them to a view.
        mBtnLayoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, INSTALL_WIDTH),
                DensityUtils.dip2px(context, INSTALL_HEIGHT)
        );
        mBtnLayoutParams.topMargin = DensityUtils.dip2px(context, INSTALL_TOP);

        addView(mIvIcon);
        addView(mTvTitle);
        addView(mTvDesc);
        // Called between the description and the score row, so the middle text sits in the
        // description's slot when showRewardText reveals it.
        initMiddleText();
        addView(mLlScore);

    }

    private void initMiddleText() {
        mMiddleText = new TextView(getContext());
        // The value -2 is WRAP_CONTENT for both width and height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), DESC_TOP);
        mMiddleText.setLayoutParams(params);
        mMiddleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mMiddleText.setLines(1);
        mMiddleText.setEllipsize(TextUtils.TruncateAt.END);
        mMiddleText.setTypeface(Typeface.DEFAULT_BOLD);
        mMiddleText.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        // Starts GONE so it takes no space until showRewardText makes it visible.
        mMiddleText.setVisibility(GONE);
        addView(mMiddleText, params);
    }

    public TextView getDescView() {
        return mTvDesc;
    }

    /**
     * INVISIBLE rather than GONE keeps the row's height, so the icon and text above do not shift
     * when the rating row is hidden.
     */
    public void hideSixElement() {
        mLlScore.setVisibility(View.INVISIBLE);
    }

    /**
     * Integer division by 1024 truncates, e.g. 5,000,000 gives 4882 and anything under 1024 gives
     * 0, before the suffix is appended. Any exception is swallowed and the old text stays.
     */
    public void setAppSize(long appSize) {
        try {
            mTvAppSize.setText((appSize / 1024) + ByteStringDecoder.decode(new byte[]{}, 143));
        } catch (Exception e) {

        }
    }

    public void setDesc(String desc) {
        mTvDesc.setText(desc);
    }

    public void setDownloadCount(String downloadCount) {
        mTvDownloadCount.setText(downloadCount);
    }

    public void setIcon(Bitmap iconImg) {
        mIvIcon.setImageBitmap(iconImg);
    }

    /**
     * 设置icon点击事件
     *
     * @param onViewClickListener onViewClickListener
     */
    public void setIconClick(final OnADWidgetItemClickListener onViewClickListener) {
        // A null listener leaves any earlier listener in place. mIvIcon is set in the constructor,
        // so the second check always passes once construction is done.
        if (null != onViewClickListener && null != mIvIcon) {
            // The wrapper forwards the clicked view and its Analysis to the caller's listener
            // unchanged.
            mIvIcon.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
                @Override
                public void onClick(View view, Analysis analysis) {
                    onViewClickListener.onClick(view, analysis);
                }
            });
        }
    }

    /**
     * Hands the raw bytes and file to the icon view to decode; the bitmap set by setIcon and this
     * GIF share the same view, so the later call decides what shows.
     */
    public void setIconGif(byte[] gifByte, File file) {
        mIvIcon.decode(gifByte, file);
    }

    /**
     * false maps to INVISIBLE, not GONE, for the same layout-stability reason as hideSixElement.
     */
    public void setLlScoreState(boolean visibility) {
        if (visibility) {
            mLlScore.setVisibility(View.VISIBLE);
        } else {
            mLlScore.setVisibility(View.INVISIBLE);
        }
    }

    public void setScore(float score) {
        mRatingBar.setRating(score);
    }

    /**
     * 设置appname 即title
     *
     * @param title title
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    /**
     * The middle text takes over the description's slot. No method here restores the description
     * or hides the middle text again, so the swap lasts for the life of the view.
     */
    public void showRewardText(SpannableStringBuilder spannableString) {
        mMiddleText.setText(spannableString);
        mMiddleText.setVisibility(VISIBLE);
        mTvDesc.setVisibility(GONE);
    }

}
