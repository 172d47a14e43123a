/*
 * Builds a full-screen landscape end card for a video ad. It stacks a stretched background image,
 * a 40%-alpha tint, a fixed-width detail panel centred on top, a close icon at top-right, an ad
 * tag at top-left and an element strip along the bottom. initView builds the whole tree once from
 * the constructor, and the IFullEndView setters then forward ad data, mostly to the inner
 * VideoEndViewPortrait panel. onTouchEvent saves where the last touch lifted, and the background
 * click listener installed by setBgClick reads those fields to build an Analysis report for each
 * click.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.ADTagView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

import stringcodec.core.runtime.decode.impl.StringDecoder;
import stringcodec.core.runtime.decode.impl.ByteStringDecoder;

public class LandscapeFullEndViewNew extends RelativeLayout implements IFullEndView, S3View {
    private String textValue1 = ByteStringDecoder.decode(new byte[]{}, 224);
    private String textValue2 = ByteStringDecoder.decode(new byte[]{}, 39);
    private String textValue3 = StringDecoder.decode(new byte[]{}, 109);

    private static final String AD_TAG_BG_COLOR = null;
    /**
     * Most spacing values pass through DensityUtils.dip2px before use, but TITLE_TOP, the text
     * sizes and the star size are handed to the panel as raw numbers.
     */
    private static final int AD_TAG_MARGIN = 24;
    private static final int AD_TAG_MARGIN_TOP = 29;
    private static final int CLOSE_MARGIN = 21;
    private static final String DESC_TEXT_COLOR = null;
    private static final int DESC_TEXT_SIZE = 14;
    private static final int DESC_TOP = 4;
    private static final String DOWNLOAD_TEXT_COLOR = null;
    private static final int DOWNLOAD_TEXT_SIZE = 13;
    private static final int INSTALL_HEIGHT = 33;
    private static final int INSTALL_TOP = 15;
    private static final int INSTALL_WIDTH = 167;
    private static final int PADDING = 34;
    private static final int SCORE_TOP = 26;
    private static final int STAR_HEIGHT = 14;
    private static final int STAR_WIDTH = 13;
    private static final String TITLE_TEXT_COLOR = null;
    private static final int TITLE_TEXT_SIZE = 20;
    private static final int TITLE_TOP = 18;
    private static final int VIDEO_VIEW_WIDTH = 313;

    private VideoEndViewPortrait mVideoEndView;
    private ImageView mIvBg;
    private ImageView mCloseView;
    /**
     * Position of the latest ACTION_UP inside this view (x, y) and on screen (rawX, rawY); all
     * stay 0 until a first tap ends.
     */
    private int x;
    private int y;
    private int rawX;
    private int rawY;
    private ADTagView adTagView;
    private EndingElementView endingElementView;

    public LandscapeFullEndViewNew(Context context) {
        this(context, null);
    }

    public LandscapeFullEndViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so initView runs once whichever constructor inflates
     * the view.
     */
    public LandscapeFullEndViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mIvBg = new ImageView(context);
        LayoutParams ivBgLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mIvBg.setLayoutParams(ivBgLp);
        // FIT_XY stretches the image to fill the whole card and ignores its aspect ratio.
        mIvBg.setScaleType(ImageView.ScaleType.FIT_XY);

        mVideoEndView = new VideoEndViewPortrait(context);
        // The title top offset goes in unconverted, while the description top below is converted
        // to pixels first.
        mVideoEndView.setTitleTextSize(TITLE_TEXT_SIZE);
        mVideoEndView.setTitleTextColor(StringDecoder.decode(new byte[]{}, 136));
        mVideoEndView.setTitleTop(TITLE_TOP);

        mVideoEndView.setDescTextSize(DESC_TEXT_SIZE);
        mVideoEndView.setDescTextColor(ByteStringDecoder.decode(new byte[]{}, 80));
        mVideoEndView.setDescTop(DensityUtils.dip2px(context, DESC_TOP));

        mVideoEndView.setDownloadCountTextSize(DOWNLOAD_TEXT_SIZE);
        mVideoEndView.setDownloadTextColor(StringDecoder.decode(new byte[]{}, 202));
        mVideoEndView.setAppSizeTextColor(ByteStringDecoder.decode(new byte[]{}, 237));

        Drawable downloadIcon = AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 173));
        if (downloadIcon != null) {
            // Treats the drawable's own minimum width and intrinsic height as dp, so at density 3
            // an asset 12 units wide gets bounds 36px wide.
            downloadIcon.setBounds(0, 0, DensityUtils.dip2px(context, downloadIcon.getMinimumWidth()),
                    DensityUtils.dip2px(context, downloadIcon.getIntrinsicHeight()));
            mVideoEndView.setDownloadIcon(downloadIcon);
        }

        mVideoEndView.setStarSize(STAR_WIDTH, STAR_HEIGHT);

        mVideoEndView.setScoreTop(DensityUtils.dip2px(context, SCORE_TOP));

        mVideoEndView.setInstallTop(DensityUtils.dip2px(context, INSTALL_TOP));
        mVideoEndView.setInstallSize(DensityUtils.dip2px(context, INSTALL_WIDTH), DensityUtils.dip2px(context, INSTALL_HEIGHT));

        // 34dp of padding on each side of a 313dp-wide panel leaves 245dp for its content.
        mVideoEndView.setPadding(DensityUtils.dip2px(context, PADDING), 0, DensityUtils.dip2px(context, PADDING), 0);

        // The panel has a fixed 313dp width, full height and is centred, so the tinted background
        // shows on both sides on wide screens.
        LayoutParams mVideoViewParams = new LayoutParams(
                DensityUtils.dip2px(context, VIDEO_VIEW_WIDTH), LayoutParams.MATCH_PARENT);
        mVideoViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoEndView.setLayoutParams(mVideoViewParams);

        mCloseView = new ImageView(getContext());
        Drawable closeDrawable = AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 51));
        mCloseView.setBackground(closeDrawable);

        // A square button of 21 + 19 = 40dp, inset 21dp from the top and right edges.
        int size = DensityUtils.dip2px(context, CLOSE_MARGIN + 19);
        LayoutParams closeLp = new LayoutParams(size, size);
        closeLp.addRule(ALIGN_PARENT_RIGHT);
        closeLp.addRule(ALIGN_PARENT_TOP);
        closeLp.rightMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        closeLp.topMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        mCloseView.setLayoutParams(closeLp);

        //ad 标识
        adTagView = new ADTagView(getContext());
        int adTagPadding = DensityUtils.dip2px(context, 4);
        // The corner radius reuses the 4dp padding value.
        int radius = adTagPadding;
        adTagView.setPadding(adTagPadding, 0, adTagPadding, 0);
        // Eight equal radii, one x/y pair for each of the four corners, give the tag evenly
        // rounded corners.
        adTagView.setTagBackground(Color.parseColor(StringDecoder.decode(new byte[]{}, 229)), new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        adTagView.setTextStyle(12, Color.WHITE);

        LayoutParams adTagLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTagLp.addRule(ALIGN_PARENT_TOP);
        adTagLp.addRule(ALIGN_PARENT_LEFT);
        adTagLp.leftMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);
        adTagLp.topMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN_TOP);
        adTagView.setLayoutParams(adTagLp);

        // A full-size tint drawn at 40% alpha over the background image and under the panel.
        View view = new View(context);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setAlpha(0.4f);
        view.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 59)));

        endingElementView = new EndingElementView(getContext());
        LayoutParams eLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the element strip 21 + 2 = 23dp from the left, right and bottom edges.
        int margin = DensityUtils.dip2px(getContext(), CLOSE_MARGIN + 2);
        eLp.leftMargin = margin;
        eLp.rightMargin = margin;
        eLp.bottomMargin = margin;
        eLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        eLp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The add order sets the drawing order, with later children drawn above earlier ones. The
        // element strip is added last with eLp passed in, because those params were never set on
        // the view itself.
        addView(mIvBg);
        addView(view);
        addView(mVideoEndView);
        addView(mCloseView);
        addView(adTagView);
        addView(endingElementView, eLp);
    }

    @Override
    public View getView() {
        // Returns this layout itself, so callers can attach the card directly.
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The coordinates are stored before super runs, so the click that super triggers on
        // ACTION_UP reads this tap's position rather than the previous one.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x = (int) event.getX();
            y = (int) event.getY();
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        // A null or recycled bitmap falls back to a solid black background instead of being drawn.
        if (bitmap == null || bitmap.isRecycled()) {
            mIvBg.setBackgroundColor(Color.BLACK);
            return;
        }
        mIvBg.setImageBitmap(bitmap);
    }

    /**
     * This setter and the ones down to setBtnText forward their values unchanged to the panel.
     */
    @Override
    public void setIcon(Bitmap bitmap) {
        mVideoEndView.setIcon(bitmap);
    }

    @Override
    public void setIconGif(byte[] gifData, File gifFile) {
        mVideoEndView.setIconGif(gifData, gifFile);
    }

    @Override
    public void setTitle(String title) {
        mVideoEndView.setTitle(title);
    }

    @Override
    public void setDesc(String desc) {
        mVideoEndView.setDesc(desc);
    }

    @Override
    public void setScoreState(boolean state) {
        mVideoEndView.setLlScoreState(state);
    }

    @Override
    public void setScore(float score) {
        mVideoEndView.setScore(score);
    }

    @Override
    public void setAppSize(long appSize) {
        mVideoEndView.setAppSize(appSize);
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        mVideoEndView.setDownloadCount(downloadCount);
    }

    @Override
    public void setBtnText(ADItemData data) {
        mVideoEndView.setBtnText(data);
    }

    @Override
    public void setCloseClick(View.OnClickListener listener) {
        mCloseView.setOnClickListener(listener);
    }

    @Override
    public void setBgClick(OnADWidgetItemClickListener onViewClickListener) {
        // Replaces any click listener set earlier on this view. With a null listener, a click does
        // nothing.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    Analysis analysis = new Analysis();
                    try {
                        // Combines the saved tap coordinates with the area and jump data
                        // NativeManager derives from the clicked view. If any step throws, the
                        // plain Analysis created above is passed instead, so the listener still
                        // receives an object.
                        analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK)
                                .setArea(NativeManager.from().getArea(v))
                                .setStoreParam(NativeManager.from().handlerJump(v));
                    } catch (Throwable t) {
                        // not to do
                    }
                    onViewClickListener.onClick(v, analysis);
                }
            }
        });

        if (mVideoEndView != null) {
            // The same listener also handles clicks on the panel's icon.
            mVideoEndView.setIconClick(onViewClickListener);
        }
    }

    @Override
    public void setBtnClick(OnADWidgetItemClickListener listener) {
        mVideoEndView.setBtnClick(listener);
    }

    @Override
    public void setAdTag(String adSourceBitmap, String adSourceTitle, String sourceOrigin) {
        // The tag image is the bitmap MaterialHelper holds under the adSourceBitmap key.
        adTagView.setNewTagData(MaterialHelper.from().getBitmap(adSourceBitmap), adSourceTitle, sourceOrigin, false);
    }

    @Override
    public void setVideoEndViewECommerce(ADItemData adItemData, String title) {
        // Passes false here; the portrait end view passes true for the same call.
        mVideoEndView.setVideoEndViewECommerce(adItemData, title, false);
    }

    @Override
    public void setAppElement(ADItemData data, boolean isWhiteBg, String sourceAppend) {
        // The null check leaves the call harmless if the element strip is absent.
        if (endingElementView != null) {
            endingElementView.setDataBg(data, isWhiteBg, sourceAppend);
        }
    }
}
