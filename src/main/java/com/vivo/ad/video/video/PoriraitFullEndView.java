/*
 * Builds a full-screen portrait end card for a video ad on a white background. A vertical column
 * holds a 203dp cropped image strip above a detail panel that fills the remaining height, with a
 * rounded text close button at top-right and an element strip along the bottom. initView builds
 * the tree once from the constructor, and the IFullEndView setters forward ad data to the inner
 * VideoEndView. setAdTag adds a feedback logo at top-left. onTouchEvent saves the last lift-off
 * coordinates, which the listener from setBgClick turns into an Analysis for every background
 * click.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.feedback.UnifiedFeedBackView;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

import stringcodec.core.runtime.decode.impl.StringDecoder;
import stringcodec.core.runtime.decode.impl.ByteStringDecoder;

public class PoriraitFullEndView extends RelativeLayout implements IFullEndView, S3View {
    private String textValue1 = StringDecoder.decode(new byte[]{}, 104);
    private String textValue2 = StringDecoder.decode(new byte[]{}, 197);
    private String textValue3 = ByteStringDecoder.decode(new byte[]{}, 92);

    private static final String AD_TAG_BG_COLOR = null;
    private static final int AD_TAG_MARGIN = 20;
    private static final int AD_TAG_PADDING = 5;
    private static final int BG_HEIGHT = 203;
    private static final String CLOSE_BG_COLOR = null;
    private static final int CLOSE_MARGIN = 15;
    private static final int CLOSE_PADDING_HORIZONAL = 16;
    private static final int CLOSE_PADDING_VERTICAL = 7;
    /**
     * Works out to 7 + 11 = 18, and is passed to DynamicUtil as the close button's corner radius.
     */
    private static final int CLOSE_RADIUS = CLOSE_PADDING_VERTICAL + 11;
    private static final int CLOSE_TEXT_SIZE = 18;
    private static final int DESC_TEXT_SIZE = 14;
    private static final int DESC_TOP = 4;
    private static final int DOWNLOAD_TEXT_SIZE = 13;
    private static final int INSTALL_HEIGHT = 33;
    private static final int INSTALL_TOP = 15;
    private static final int INSTALL_WIDTH = 167;
    private static final int PADDING = 34;
    private static final int SCORE_TOP = 27;
    private static final int STAR_HEIGHT = 14;
    private static final int STAR_WIDTH = 13;
    private static final int TITLE_TEXT_SIZE = 20;
    private static final int TITLE_TOP = 12;

    private VideoEndView mVideoEndView;
    private ImageView mIvBg;
    private UnifiedFeedBackView feedBackView;
    private TextView mCloseView;
    private LinearLayout mLlVideo;
    /**
     * Last ACTION_UP position inside this view (x, y) and on screen (rawX, rawY); all stay 0 until
     * a tap ends.
     */
    private int x;
    private int y;
    private int rawX;
    private int rawY;

    //元素模块
    private EndingElementView endingElementView;

    public PoriraitFullEndView(Context context) {
        this(context, null);
    }

    public PoriraitFullEndView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so initView runs once per instance.
     */
    public PoriraitFullEndView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Builds the column first, then overlays the close button and element strip on the
     * RelativeLayout above it.
     */
    private void initView(Context context) {
        mLlVideo = new LinearLayout(context);
        LayoutParams llVideoLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mLlVideo.setOrientation(LinearLayout.VERTICAL);
        mLlVideo.setLayoutParams(llVideoLp);
        // White shows through anywhere the column's children leave uncovered.
        setBackgroundColor(Color.WHITE);
        mIvBg = new ImageView(context);
        LinearLayout.LayoutParams ivBgLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context,BG_HEIGHT));
        mIvBg.setLayoutParams(ivBgLp);
        // A fixed 203dp-high strip; CENTER_CROP fills the full width and trims any overflow while
        // keeping the aspect ratio.
        mIvBg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mVideoEndView = new VideoEndView(context);
        mVideoEndView.setTitleTextSize(TITLE_TEXT_SIZE);
        // Unlike the landscape card, the title top offset is converted to pixels here.
        mVideoEndView.setTitleTop(DensityUtils.dip2px(context, TITLE_TOP));

        mVideoEndView.setDescTextSize(DESC_TEXT_SIZE);
        mVideoEndView.setDescTop(DensityUtils.dip2px(context, DESC_TOP));

        mVideoEndView.setScoreTop(DensityUtils.dip2px(context, SCORE_TOP));

        mVideoEndView.setDownloadCountTextSize(DOWNLOAD_TEXT_SIZE);

        mVideoEndView.setStarSize(STAR_WIDTH, STAR_HEIGHT);

        mVideoEndView.setInstallTop(DensityUtils.dip2px(context, INSTALL_TOP));
        mVideoEndView.setInstallSize(DensityUtils.dip2px(context, INSTALL_WIDTH), DensityUtils.dip2px(context, INSTALL_HEIGHT));

        mVideoEndView.setPadding(DensityUtils.dip2px(context, PADDING), 0, DensityUtils.dip2px(context, PADDING), 0);

        LinearLayout.LayoutParams mVideoViewParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        // Height 0 with weight 1 gives the panel all the column height left after the image. On an
        // 800dp-tall screen that is 800 − 203 = 597dp.
        mVideoViewParams.weight = 1;
        mVideoEndView.setLayoutParams(mVideoViewParams);

        mLlVideo.addView(mIvBg);
        mLlVideo.addView(mVideoEndView);

        mCloseView = new TextView(getContext());
        mCloseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CLOSE_TEXT_SIZE);
        mCloseView.setTextColor(Color.WHITE);
        mCloseView.setText(StringDecoder.decode(new byte[]{}, 107));
        // 16dp of horizontal and 7dp of vertical padding surround the close label inside its
        // rounded background.
        mCloseView.setPadding(DensityUtils.dip2px(context, CLOSE_PADDING_HORIZONAL),
                DensityUtils.dip2px(context, CLOSE_PADDING_VERTICAL),
                DensityUtils.dip2px(context, CLOSE_PADDING_HORIZONAL),
                DensityUtils.dip2px(context, CLOSE_PADDING_VERTICAL));
        mCloseView.setBackground(DynamicUtil.getDynamicDrawable(context,
                CLOSE_RADIUS, StringDecoder.decode(new byte[]{}, 125)));

        LayoutParams closeLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeLp.addRule(ALIGN_PARENT_RIGHT);
        closeLp.addRule(ALIGN_PARENT_TOP);
        closeLp.rightMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        closeLp.topMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        mCloseView.setLayoutParams(closeLp);

        endingElementView = new EndingElementView(context);
        LayoutParams eLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the element strip 15 + 8 = 23dp from the left, right and bottom edges.
        int margin = DensityUtils.dip2px(getContext(), CLOSE_MARGIN + 8);
        eLp.leftMargin = margin;
        eLp.rightMargin = margin;
        eLp.bottomMargin = margin;
        eLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        eLp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Later children draw above earlier ones, so the close button and element strip sit over
        // the column. A feedback logo added later by setAdTag lands above all three.
        addView(mLlVideo);
        addView(mCloseView);
        addView(endingElementView, eLp);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The coordinates are stored before super runs, so the click that super triggers on this
        // ACTION_UP reads this tap's position.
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

        // Replaces any earlier click listener on this view. The Analysis is built before the null
        // check, and a click is still handled even when the listener is null.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analysis analysis = new Analysis();
                try {
                    // Combines the saved coordinates with NativeManager's area and jump data for
                    // the clicked view. If anything throws, the plain Analysis created above is
                    // passed on instead.
                    analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK)
                            .setArea(NativeManager.from().getArea(v))
                            .setStoreParam(NativeManager.from().handlerJump(v));
                } catch (Throwable t) {
                    // not to do
                }
                if (onViewClickListener != null) {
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
        // In this layout the ad source is shown through the feedback logo rather than a tag view.
        showFeedbackLogo(adSourceBitmap, adSourceTitle, sourceOrigin);
    }

    @Override
    public void setVideoEndViewECommerce(ADItemData adItemData, String title) {
        // Passes true here; the landscape end view passes false for the same call.
        mVideoEndView.setVideoEndViewECommerce(adItemData, title, true);
    }

    @Override
    public void setAppElement(ADItemData data, boolean isWhiteBg, String sourceAppend) {
        if (endingElementView != null) {
            endingElementView.setDataBg(data, isWhiteBg, sourceAppend);
        }
    }

    /**
     * 设置显示反馈logo
     *
     * @param adSourceBitmap 图标地址
     * @param adSourceTitle  图标标题
     * @param sourceOrigin   数据来源
     */
    public void showFeedbackLogo(String adSourceBitmap, String adSourceTitle, String sourceOrigin) {
        // Each call builds a new feedback view and adds it, so calling again stacks another copy
        // over the first.
        feedBackView = new UnifiedFeedBackView.BuilderNewFeedBack(getContext(), adSourceBitmap, adSourceTitle, sourceOrigin).getSimpleView();
        LayoutParams feedBackLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        feedBackLp.addRule(ALIGN_PARENT_TOP);
        feedBackLp.addRule(ALIGN_PARENT_LEFT);
        // Places the logo 20dp from the top and left edges.
        feedBackLp.leftMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);
        feedBackLp.topMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);
        addView(feedBackView, feedBackLp);
    }
}
