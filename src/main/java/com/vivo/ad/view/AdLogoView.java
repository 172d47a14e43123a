/*
 * Shows a compact horizontal ad badge with an optional logo image, a single-line tag text and a
 * small indicator that appears when the ad item has feedback entries. setLogoData stores the ad
 * item and the caller's dialog listeners, then parserData takes the logo bitmap from
 * MaterialHelper's cache or loads it through VivoImageloader, and every path that reaches a result
 * ends in setTagData/setData, which builds the text and shows or hides the image. Clicking the
 * badge opens a FeedBackDialog until a feedback has been submitted, and after that a click only
 * shows a toast. The dialog's show and dismiss callbacks keep isFeedbackShow current and pass each
 * event on to the caller's listeners.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;

import com.vivo.ad.feedback.FeedBackDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.ThresholdClickListener;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

import shield.runtime.core.text.codec.StringDecoder;
import shield.runtime.core.text.codec.ByteStringDecoder;

public class AdLogoView extends LinearLayout {

    /**
     * setData cuts any tag text longer than this many characters to its first 10 and appends a
     * suffix.
     */
    private final int MAX_TAG_LENGTH = 10;
    private final int defaultBgColor;

    private final int defaultTvColor;

    private ImageView mLogImage;
    protected TextView mTagText;
    protected ImageView mFeedbackIndicator;

    /**
     * Set to true by feedbackListener once a feedback is submitted and never reset, so from then
     * on every click shows the toast instead of the dialog.
     */
    private boolean isFeedback = false;
    /**
     * True while the feedback dialog is on screen, kept by showListener and dismissListener and
     * read through isFeedBackShow.
     */
    private boolean isFeedbackShow = false;


    private ADItemData mAdItemData;
    private String mSourceAppend;

    private DialogInterface.OnShowListener mOnShowListener;
    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * Installed in initView as this view's own click handler.
     */
    private View.OnClickListener onClickListener = new ThresholdClickListener() {
        @Override
        public void onThreadholdClick(View v) {
            if (isFeedback) {
                toast();
            } else {
                // The dialog gets the internal listeners below rather than the caller's, so this
                // view can track its own state before passing each event on.
                new FeedBackDialog.Builder(getContext())
                        .setSourceAppend(mSourceAppend)
                        .setAdItemData(mAdItemData)
                        .setDismissListener(dismissListener)
                        .setShowListener(showListener)
                        .setFeedbackListener(feedbackListener)
                        .showFeedback();
            }
        }
    };

    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            // Set before forwarding, so a caller's listener that calls isFeedBackShow already sees
            // true.
            isFeedbackShow = true;
            if (mOnShowListener != null) {
                mOnShowListener.onShow(dialog);
            }
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Cleared before forwarding, so the caller's dismiss listener already sees false.
            isFeedbackShow = false;
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(dialog);
            }
        }
    };

    private FeedBackDialog.FeedbackListener feedbackListener = new FeedBackDialog.FeedbackListener() {
        @Override
        public void onFeedback(String id) {
            isFeedback = true;
        }
    };

    public AdLogoView(@NonNull Context context) {
        super(context);
        // Each constructor must assign both final colors before initView, because initView reads
        // them. Color.parseColor throws IllegalArgumentException if a string cannot be parsed.
        defaultBgColor = Color.parseColor(StringDecoder.解(new byte[]{}, 81));
        defaultTvColor = Color.parseColor(StringDecoder.解(new byte[]{}, 178));
        initView();
    }

    public AdLogoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        defaultBgColor = Color.parseColor(ByteStringDecoder.解(new byte[]{}, 4));
        defaultTvColor = Color.parseColor(ByteStringDecoder.解(new byte[]{}, 168));
        initView();
    }

    public AdLogoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultBgColor = Color.parseColor(ByteStringDecoder.解(new byte[]{}, 42));
        defaultTvColor = Color.parseColor(StringDecoder.解(new byte[]{}, 254));
        initView();
    }

    public boolean isFeedBackShow() {
        return isFeedbackShow;
    }

    /**
     * 初始化样式
     */
    private void initView() {
        setTag(ByteStringDecoder.解(new byte[]{}, 237));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int px4 = DensityUtils.dp2px(getContext(), 4);
        int px2 = DensityUtils.dp2px(getContext(), 2);
        // 4dp of padding left and right, 2dp top and bottom.
        setPadding(px4, px2 , px4, px2);

        mTagText = new TextView(getContext());
        mTagText.setMaxLines(1);
        mTagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        mTagText.setTextColor(defaultTvColor);

        // The text goes in first. The logo that setData creates later is inserted at index 0, so
        // it sits left of the text and the indicator stays last.
        addView(mTagText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mFeedbackIndicator = new ImageView(getContext());
        // Stays hidden until setData finds feedback entries on the ad item.
        mFeedbackIndicator.setVisibility(View.GONE);
        mFeedbackIndicator.setScaleType(ImageView.ScaleType.FIT_XY);
        mFeedbackIndicator.setImageDrawable(AssetsTool.getDrawable(getContext(), ByteStringDecoder.解(new byte[]{}, 94)));
        // The indicator is 6.5dp by 3.73dp with a 2dp gap after the text.
        LayoutParams imageLayoutParams = new LayoutParams(DensityUtils.dp2px(getContext(), 6.5f), DensityUtils.dp2px(getContext(), 3.73f));
        imageLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 2.0f);
        addView(mFeedbackIndicator, imageLayoutParams);

        setOnClickListener(onClickListener);

        // Starts with the default color and no per-corner radii.
        setTagBackground(defaultBgColor, null);

    }

    /**
     * Does nothing until setLogoData has stored a non-null ad item.
     */
    private void parserData() {
        if (mAdItemData == null) {
            return;
        }
        String src = mAdItemData.getAdLogo();
        // The cache is checked first, and a network load only starts on a miss.
        Bitmap bitmap = MaterialHelper.from().getBitmap(mAdItemData.getAdLogo());
        if (bitmap == null) {
            VivoImageloader.get().loadImage(src, new SimpleImageLoadLoadListener() {

                @Override
                public void onFail(VivoAdError error) {
                    // On failure the badge still shows text, and with no logo setData puts the ad
                    // text in front of the tag.
                    setTagData(null, mAdItemData.getAdText(), mAdItemData.getTag());

                }

                @Override
                public void onSuccess(String imageUrl, Bitmap bitmap) {
                    // The ad text and tag are read from mAdItemData when this callback runs, not
                    // when the load started.
                    setTagData(bitmap, mAdItemData.getAdText(), mAdItemData.getTag());
                }
            });
        } else {
            setTagData(bitmap, mAdItemData.getAdText(), mAdItemData.getTag());
        }
    }


    private void toast() {
        Toast toast = Toast.makeText(getContext(), StringDecoder.解(new byte[]{}, 108), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 单独设置标签的图片和文字
     */
    public void setData(Bitmap logo, String adText, @Nullable String tag) {
        // A null tag is treated as empty text.
        String tagText = tag;
        if (tagText == null) {
            tagText = "";
        }

        // Without a logo the ad text is prefixed, e.g. adText "Ad" and tag "Sponsor" give
        // "AdSponsor". With a logo the ad text is not shown and the image takes its place.
        if (logo == null) {
            if (!TextUtils.isEmpty(adText)) {
                tagText = adText + tagText;
            }
            //没有icon
            if (mLogImage != null) {
                mLogImage.setVisibility(View.GONE);
            }
        } else {
            //有图标
            if (mLogImage == null) {
                // The 11dp square logo view with a 3dp right margin is created on the first bitmap
                // and reused afterwards.
                int px = DensityUtils.dp2px(getContext(), 11);
                mLogImage = new ImageView(getContext());
                mLogImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LayoutParams imageLp = new LayoutParams(px, px);
                imageLp.rightMargin = DensityUtils.dp2px(getContext(), 3);
                addView(mLogImage, 0, imageLp);
            }
            mLogImage.setImageBitmap(logo);
            mLogImage.setVisibility(View.VISIBLE);
        }

        // For example, a 13-character text keeps its first 10 characters plus the suffix, while a
        // text of exactly 10 is left as it is. Length counts UTF-16 chars.
        if (tagText.length() > MAX_TAG_LENGTH) {
            tagText = tagText.substring(0, MAX_TAG_LENGTH) + StringDecoder.解(new byte[]{}, 130);
        }

        mTagText.setText(tagText);

        // The indicator depends on mAdItemData, so calling setTagData before setLogoData always
        // leaves it hidden.
        if (mAdItemData != null && mAdItemData.getFeedbacks() != null && mAdItemData.getFeedbacks().size() > 0) {
            mFeedbackIndicator.setVisibility(View.VISIBLE);
        } else {
            mFeedbackIndicator.setVisibility(View.GONE);
        }
    }


    /**
     * A null item is ignored entirely, and the listeners and source string keep their previous
     * values.
     */
    public void setLogoData(ADItemData adItemData, String sourceAppend, DialogInterface.OnShowListener onShowListener, DialogInterface.OnDismissListener onDismissListener) {
        if (adItemData == null) {
            return;
        }
        this.mOnShowListener = onShowListener;
        this.mOnDismissListener = onDismissListener;
        this.mSourceAppend = sourceAppend;
        this.mAdItemData = adItemData;
        parserData();
    }


    /**
     * 设置背景
     */
    public void setTagBackground(@ColorInt int bgColor, @Nullable float[] radius) {
        // A new drawable is built on each call and replaces whatever background the view had.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        // The array holds eight values, an x/y radius pair for each corner starting top-left and
        // going clockwise. Null means no per-corner radii.
        gradientDrawable.setCornerRadii(radius);
        setBackground(gradientDrawable);
    }


    /**
     * Public entry point, also used by parserData's callbacks, and it simply delegates to setData.
     */
    public void setTagData(Bitmap logo, String adText, @Nullable String tag) {
        setData(logo, adText, tag);
    }


    /**
     * Replaces the background, including the default one set in initView, with the caller's
     * drawable.
     */
    public void setTagBackground(GradientDrawable gradientDrawable) {
        setBackground(gradientDrawable);
    }
}
