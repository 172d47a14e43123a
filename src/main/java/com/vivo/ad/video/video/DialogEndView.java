/*
 * Builds a black end screen in a RelativeLayout with these parts: a centre-cropped background
 * image, an ad tag at the top left, a text close button at the top right, a centred VideoEndView
 * set up for dialog use, and an EndingElementView pinned to the bottom. Most IFullEndView setters
 * hand their content to the VideoEndView, while the background, tag, close and element setters
 * update their own child. onTouchEvent records the last ACTION_UP position, and the background
 * click listener installed by setBgClick reuses it to build an Analysis. The layout depends on the
 * orientation read once during construction.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.ADTagView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

import stringprotect.core.runtime.codec.impl.StringDecoder;
import stringprotect.core.runtime.codec.impl.ByteStringDecoder;

public class DialogEndView extends RelativeLayout implements IFullEndView, S3View {

    /**
     * These sizes are in dp and are converted with DensityUtils.dip2px where they are used.
     * VIDEO_VIEW_WIDTH applies only in landscape, and VIDEO_VIEW_MARGIN only in portrait.
     */
    private static final int AD_TAG_MARGIN = 20;

    private static final int VIDEO_VIEW_WIDTH = 328;

    private static final int VIDEO_VIEW_MARGIN = 16;

    private static final int CLOSE_MARGIN = 15;

    private static final int CLOSE_TEXT_SIZE = 18;

    private static final int CLOSE_RADIUS = 18;

    private static final int CLOSE_PADDING_HORIZONAL = 16;

    private static final int CLOSE_PADDING_VERTICAL = 7;

    private static final String CLOSE_BG_COLOR = null;

    private static final int AD_TAG_PADDING = 5;

    private static final String AD_TAG_BG_COLOR = null;

    private String decodedText = ByteStringDecoder.decode(new byte[]{}, 64);
    private String decodedLabel = StringDecoder.decode(new byte[]{90}, 110);
    private String decodedMessage = ByteStringDecoder.decode(new byte[]{}, 124);
    private VideoEndView mVideoEndView;

    private EndingElementView endingElementView;
    private ImageView mIvBg;

    private ADTagView mAdTagView;
    private TextView mCloseView;
    /**
     * View-relative (x, y) and screen (rawX, rawY) position of the latest ACTION_UP on this
     * layout, truncated to int; all four are 0 until the first lift.
     */
    private int x;
    private int y;
    private int rawX;
    private int rawY;

    public DialogEndView(Context context) {
        this(context, null);
    }

    public DialogEndView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogEndView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.BLACK);

        // 结束页的关闭按钮
        mCloseView = new TextView(getContext());
        // The close button is a padded TextView whose rounded background, with radius
        // CLOSE_RADIUS, comes from DynamicUtil.
        mCloseView.setBackground(DynamicUtil.getDynamicDrawable(getContext(), CLOSE_RADIUS, ByteStringDecoder.decode(new byte[]{}, 217)));
        mCloseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CLOSE_TEXT_SIZE);
        mCloseView.setPadding(
                DensityUtils.dip2px(getContext(), CLOSE_PADDING_HORIZONAL),
                DensityUtils.dip2px(getContext(), CLOSE_PADDING_VERTICAL),
                DensityUtils.dip2px(getContext(), CLOSE_PADDING_HORIZONAL),
                DensityUtils.dip2px(getContext(), CLOSE_PADDING_VERTICAL));
        mCloseView.setTextColor(Color.WHITE);
        mCloseView.setText(ByteStringDecoder.decode(new byte[]{}, 108));
        // The params are attached to the view itself, so the plain addView(mCloseView) further
        // down keeps the top-right placement with 15dp margins.
        LayoutParams closeParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParam.addRule(ALIGN_PARENT_RIGHT);
        closeParam.addRule(ALIGN_PARENT_TOP);
        closeParam.rightMargin = DensityUtils.dip2px(getContext(), CLOSE_MARGIN);
        closeParam.topMargin = DensityUtils.dip2px(getContext(), CLOSE_MARGIN);
        mCloseView.setLayoutParams(closeParam);

        // 结束页的广告标签views
        mAdTagView = new ADTagView(getContext());
        mAdTagView.setTagBackground(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 173)), new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        mAdTagView.setTextStyle(10, Color.WHITE);
        // Unlike the close button's params, these are not set on the view; they take effect only
        // because they are passed to addView.
        LayoutParams adTagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTagParams.addRule(ALIGN_PARENT_TOP);
        adTagParams.addRule(ALIGN_PARENT_LEFT);
        adTagParams.leftMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);
        adTagParams.topMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);

        // 广告视频结束页
        mVideoEndView = new VideoEndView(getContext());
        // The end view is put in dialog mode, and its score row starts hidden; setScoreState can
        // show it later.
        mVideoEndView.setIsDialog(true);
        mVideoEndView.setLlScoreState(false);

        mIvBg = new ImageView(getContext());
        LayoutParams ivBgParam =  new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams videoParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        videoParam.addRule(CENTER_IN_PARENT);
        // In portrait, the video view fills the width minus 16dp on each side, and the background
        // image wraps its height. For example, on a 360dp-wide screen the video is 360 - 2*16 =
        // 328dp wide. In landscape, the video is fixed at 328dp and the background fills the whole
        // layout.
        if(!isLandscape()){
            videoParam.setMargins(DensityUtils.dip2px(getContext(), VIDEO_VIEW_MARGIN), 0, DensityUtils.dip2px(getContext(), VIDEO_VIEW_MARGIN), 0);
            ivBgParam.height = LayoutParams.WRAP_CONTENT;
        }else {
            videoParam.width = DensityUtils.dip2px(getContext(), VIDEO_VIEW_WIDTH);
        }
        // The background is centred in both orientations, and CENTER_CROP fills its bounds without
        // distortion.
        ivBgParam.addRule(CENTER_IN_PARENT);
        mIvBg.setLayoutParams(ivBgParam);
        mIvBg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        //app元素
        endingElementView = new EndingElementView(getContext());
        LayoutParams appElementParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dip2px(getContext(), 23);
        appElementParam.leftMargin = margin;
        appElementParam.rightMargin = margin;
        appElementParam.bottomMargin = margin;
        appElementParam.addRule(ALIGN_PARENT_BOTTOM);
        appElementParam.addRule(CENTER_HORIZONTAL);

        // Children added later are drawn above earlier ones. The background sits at the bottom,
        // and the app element view is drawn on top of everything.
        addView(mIvBg);
        addView(mAdTagView, adTagParams);
        addView(mCloseView);
        addView(mVideoEndView, videoParam);
        addView(endingElementView, appElementParam);
    }

    /**
     * Only ORIENTATION_LANDSCAPE counts as landscape; any other configuration value is laid out as
     * portrait.
     */
    private boolean isLandscape() {
        switch(getContext().getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The position is stored before calling super because super's ACTION_UP handling is what
        // triggers the click. The listener from setBgClick then reads the values of this same
        // gesture.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            x = (int) event.getX();
            y = (int) event.getY();
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
        }
        // Once setBgClick has installed a listener the layout is clickable, so super consumes the
        // gesture and later events keep arriving here.
        return super.onTouchEvent(event);
    }


    @Override
    public void setAdTag(String imgUrl, String text, String source) {
        // The tag bitmap is looked up in MaterialHelper by imgUrl. The trailing false is passed
        // through unchanged.
        mAdTagView.setNewTagData(MaterialHelper.from().getBitmap(imgUrl), text, source, false);
    }

    @Override
    public void setAppElement(ADItemData adItem, boolean isWhiteBg, String sourceAppend) {
        if(endingElementView != null){
            endingElementView.setDataBg(adItem, isWhiteBg, sourceAppend);
        }
    }


    @Override
    public void setAppSize(long totalSize) {
        mVideoEndView.setAppSize(totalSize);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        mIvBg.setImageBitmap(bitmap);
    }


    @Override
    public void setBgClick(final OnADWidgetItemClickListener onViewClickListener) {
        // Setting this listener makes the whole layout clickable. Taps not consumed by a child
        // reach onViewClickListener with the stored coordinates, and the Analysis flag is false
        // here, unlike the true used by ADBtnView.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analysis analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK)
                        .setNative(v);
                    if(onViewClickListener != null){
                        onViewClickListener.onClick(v, analysis);
                    }
                }
        });
        // The same listener also receives icon clicks inside the VideoEndView.
        if(mVideoEndView != null){
            mVideoEndView.setIconClick(onViewClickListener);
        }
    }

    @Override
    public void setBtnClick(OnADWidgetItemClickListener onViewClickListener) {
        mVideoEndView.setBtnClick(onViewClickListener);
    }

    @Override
    public void setBtnText(ADItemData adItem) {
        mVideoEndView.setBtnText(adItem);
    }

    @Override
    public void setCloseClick(OnClickListener onCloseClickListener) {
        // Replaces any earlier close handler on the close button only.
        mCloseView.setOnClickListener(onCloseClickListener);
    }

    @Override
    public void setDesc(String desc) {
        mVideoEndView.setDesc(desc);
    }

    @Override
    public void setDownloadCount(String count) {
        mVideoEndView.setDownloadCount(count);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        mVideoEndView.setIcon(bitmap);
    }

    @Override
    public void setIconGif(byte[] bytes, File filePath) {
        mVideoEndView.setIconGif(bytes, filePath);
    }

    @Override
    public void setScore(float score) {
        mVideoEndView.setScore(score);
    }

    @Override
    public void setScoreState(boolean show) {
        mVideoEndView.setLlScoreState(show);
    }

    @Override
    public void setTitle(String title) {
        mVideoEndView.setTitle(title);
    }

    @Override
    public void setVideoEndViewECommerce(ADItemData adItem, String title) {
        mVideoEndView.setVideoEndViewECommerce(adItem, title);
    }

    @Override
    public View getView() {
        // The layout itself is the view handed to callers for attaching.
        return this;
    }
}
