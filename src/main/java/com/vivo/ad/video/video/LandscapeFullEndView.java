/*
 * Builds the landscape end screen shown after a video ad. A cropped background image fills the
 * view, a fixed-width panel is docked to the right, and a close label sits at the top right. The
 * panel holds the app card (VideoEndView) with an ending element strip over its lower part. All
 * constructors lead to initView, which creates every child before any setter can run, and most
 * IFullEndView setters just forward ad data to the card. onTouchEvent stores the last release
 * point in fields that the background click listener reads when it builds the click Analysis.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.feedback.UnifiedFeedBackView;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView2;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

import obfuscator.runtime.core.strings.codec.StringDecoder;
import obfuscator.runtime.core.strings.codec.ByteStringDecoder;

public class LandscapeFullEndView extends RelativeLayout implements IFullEndView, S3View {
	/**
	 * Horizontal padding in dp on both sides of the app card. Layout sizes here are dp values
	 * converted through DensityUtils.dip2px, while the card's text sizes are passed on
	 * unconverted.
	 */
	private static final int PADDING = 34;

	/**
	 * Used as the width of both the card and its container, so the card fills the container
	 * exactly (313dp before conversion).
	 */
	private static final int VIDEO_VIEW_WIDTH = 313;

	private static final int TITLE_TEXT_SIZE = 20;
	private static final int DESC_TEXT_SIZE = 14;
	private static final int DOWNLOAD_TEXT_SIZE = 13;
	private static final String TITLE_TEXT_COLOR = null;
	private static final String DESC_TEXT_COLOR = null;
	private static final String DOWNLOAD_TEXT_COLOR = null;
	private String encodedTextC = StringDecoder.decrypt(new byte[]{}, 147);
	private String encodedTextD = StringDecoder.decrypt(new byte[]{}, 196);
	private String encodedTextE = ByteStringDecoder.decrypt(new byte[]{}, 195);



	private static final String CLOSE_BG_COLOR = null;
	private static final int CLOSE_PADDING_VERTICAL = 7;
	private static final int CLOSE_RADIUS = 18;
	private static final int CLOSE_MARGIN = 15;
	private static final int CLOSE_PADDING_HORIZONAL = 16;

	private static final int CLOSE_TEXT_SIZE = 18;
	private static final int DESC_TOP = 4;
	private static final int STAR_WIDTH = 13;
	private static final int STAR_HEIGHT = 14;
	private static final int TITLE_TOP = 12;
	private static final int SCORE_TOP = 27;
	private static final int INSTALL_WIDTH = 167;
	private static final int INSTALL_HEIGHT = 33;
	private static final int INSTALL_TOP = 15;


	private ImageView mIvBg;
	private VideoEndView mVideoEndView;
	private TextView mCloseView;
	private EndingElementView2 endingElementView;
	private UnifiedFeedBackView feedBackView;
	private RelativeLayout mRlVideoEndView;
	/**
	 * Last ACTION_UP position: x and y relative to this view, rawX and rawY on screen. They stay 0
	 * until the first release.
	 */
	private int x;
	private int y;
	private int rawX;
	private int rawY;



	public LandscapeFullEndView(Context context) {
		this(context, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Remember where the touch was released, for click reporting.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Recorded before calling super, whose handling turns a release into a click, so the
			// click listener sees this touch's coordinates rather than the previous one's.
			x = (int) event.getX();
			y = (int) event.getY();
			rawX = (int) event.getRawX();
			rawY = (int) event.getRawY();
		}
		return super.onTouchEvent(event);
	}

	public LandscapeFullEndView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The other constructors end here. The setters below use mVideoEndView and mCloseView without
	 * null checks, relying on initView having created them.
	 */
	public LandscapeFullEndView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		mIvBg = new ImageView(context);
		LayoutParams ivBgLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mIvBg.setLayoutParams(ivBgLp);
		// CENTER_CROP fills the whole view with the background bitmap, cropping its overflow
		// instead of letterboxing.
		mIvBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mRlVideoEndView = new RelativeLayout(context);
		mVideoEndView = new VideoEndView(context);
		mVideoEndView.setBackgroundColor(Color.parseColor(ByteStringDecoder.decrypt(new byte[]{}, 62)));
		mVideoEndView.setTitleTextSize(TITLE_TEXT_SIZE);
		mVideoEndView.setTitleTextColor(ByteStringDecoder.decrypt(new byte[]{}, 19));
		mVideoEndView.setTitleTop(DensityUtils.dip2px(context, TITLE_TOP));
		mVideoEndView.setDescTextSize(DESC_TEXT_SIZE);
		mVideoEndView.setDescTextColor(ByteStringDecoder.decrypt(new byte[]{}, 70));
		mVideoEndView.setDescTop(DensityUtils.dip2px(context, DESC_TOP));
		mVideoEndView.setDownloadCountTextSize(DOWNLOAD_TEXT_SIZE);
		mVideoEndView.setDownloadTextColor(StringDecoder.decrypt(new byte[]{}, 192));
		mVideoEndView.setAppSizeTextColor(StringDecoder.decrypt(new byte[]{}, 193));
		Drawable drawable = AssetsTool.getDrawable(context, StringDecoder.decrypt(new byte[]{}, 150));
		if (drawable != null) {
			// Treats the drawable's own minimum width and intrinsic height as dp values and
			// converts them to pixels for its bounds.
			drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()), DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
			mVideoEndView.setDownloadIcon(drawable);
		}
		mVideoEndView.setStarSize(STAR_WIDTH, STAR_HEIGHT);
		mVideoEndView.setScoreTop(DensityUtils.dip2px(context, SCORE_TOP));
		mVideoEndView.setInstallTop(DensityUtils.dip2px(context, INSTALL_TOP));
		mVideoEndView.setInstallSize(DensityUtils.dip2px(context, INSTALL_WIDTH), DensityUtils.dip2px(context, INSTALL_HEIGHT));
		// Only left and right padding; the card keeps its full height.
		mVideoEndView.setPadding(DensityUtils.dip2px(context, PADDING), 0, DensityUtils.dip2px(context, PADDING), 0);

		// Fixed dp width, full container height.
		LayoutParams videoEndViewLp = new LayoutParams(DensityUtils.dip2px(context, VIDEO_VIEW_WIDTH), LayoutParams.MATCH_PARENT);
		mRlVideoEndView.addView(mVideoEndView, videoEndViewLp);

		mCloseView = new TextView(getContext());
		mCloseView.setBackground(DynamicUtil.getDynamicDrawable(context, CLOSE_RADIUS, ByteStringDecoder.decrypt(new byte[]{}, 212)));
		mCloseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CLOSE_TEXT_SIZE);
		mCloseView.setPadding(DensityUtils.dip2px(context, CLOSE_PADDING_HORIZONAL), DensityUtils.dip2px(context, CLOSE_PADDING_VERTICAL), DensityUtils.dip2px(context, CLOSE_PADDING_HORIZONAL), DensityUtils.dip2px(context, CLOSE_PADDING_VERTICAL));
		mCloseView.setTextColor(Color.WHITE);
		mCloseView.setText(ByteStringDecoder.decrypt(new byte[]{}, 58));
		LayoutParams closeLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Pinned to the top-right corner with a CLOSE_MARGIN gap from both edges.
		closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeLp.rightMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
		closeLp.topMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
		mCloseView.setLayoutParams(closeLp);


		endingElementView = new EndingElementView2(context);
		LayoutParams endingElementViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The strip is added to the panel, not to this view, so it is centered horizontally 23dp
		// above the panel's bottom, with 37.33dp side margins that keep it inside the panel's
		// width.
		endingElementViewLp.leftMargin = DensityUtils.dip2px(context, 37.33f);
		endingElementViewLp.rightMargin = DensityUtils.dip2px(context, 37.33f);
		endingElementViewLp.bottomMargin = DensityUtils.dip2px(context, 23);
		endingElementViewLp.addRule(ALIGN_PARENT_BOTTOM);
		endingElementViewLp.addRule(CENTER_HORIZONTAL);
		mRlVideoEndView.addView(endingElementView, endingElementViewLp);


		// Insertion order sets drawing order: background lowest, then the panel, then the close
		// label on top so the panel can't cover it.
		addView(mIvBg);
		// Docked to the right edge, leaving the left part of the background uncovered.
		LayoutParams rlVideoEndViewLp = new LayoutParams(DensityUtils.dip2px(context, VIDEO_VIEW_WIDTH), LayoutParams.MATCH_PARENT);
		rlVideoEndViewLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(mRlVideoEndView, rlVideoEndViewLp);
		addView(mCloseView);
	}

	public void showFeedbackLogo(String adLogo, String adText, String tag) {
		// Each call builds and adds a new feedback view; earlier ones stay in the layout and only
		// the field points at the latest. Added after initView's children, it draws above them.
		feedBackView = new UnifiedFeedBackView.BuilderNewFeedBack(getContext(), adLogo, adText, tag).getSimpleView();
		LayoutParams logoParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The chained assignment gives equal 20dp top and left margins, placing the logo at the
		// top-left.
		logoParams.topMargin = logoParams.leftMargin = DensityUtils.dip2px(getContext(), 20f);
		addView(feedBackView, logoParams);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setAdTag(String adLogo, String adText, String tag) {
		showFeedbackLogo(adLogo, adText, tag);
	}

	@Override
	public void setAppSize(long size) {
		mVideoEndView.setAppSize(size);
	}

	@Override
	public void setBg(Bitmap bitmap) {
		mIvBg.setImageBitmap(bitmap);
	}

	@Override
	public void setBgClick(final OnADWidgetItemClickListener onViewClickListener) {
		// Setting a click listener also makes this view clickable, so taps on the background reach
		// onTouchEvent's recording and this listener.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fallback value: if building the detailed Analysis throws, the Throwable is
				// swallowed and the listener still receives this plain instance.
				Analysis click = new Analysis();
				try {
					// Uses the coordinates stored by onTouchEvent plus the clicked view's area and
					// store parameters from NativeManager.
					click = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK)
							.setArea(NativeManager.from().getArea(v))
							.setStoreParam(NativeManager.from().handlerJump(v));
				} catch (Throwable e) {
				}
				// With no listener the click is still absorbed by this view but reported nowhere.
				if (onViewClickListener != null) {
					onViewClickListener.onClick(v, click);
				}
			}
		});

		// The same listener is also attached to the card's icon.
		if (null != mVideoEndView) {
			mVideoEndView.setIconClick(onViewClickListener);
		}
	}

	@Override
	public void setBtnClick(OnADWidgetItemClickListener onViewClickListener) {
		mVideoEndView.setBtnClick(onViewClickListener);
	}

	@Override
	public void setBtnText(ADItemData adItemData) {
		mVideoEndView.setBtnText(adItemData);
	}

	@Override
	public void setCloseClick(OnClickListener onViewClickListener) {
		mCloseView.setOnClickListener(onViewClickListener);
	}

	@Override
	public void setDesc(String desc) {
		mVideoEndView.setDesc(desc);
	}

	@Override
	public void setDownloadCount(String downloadCount) {
		mVideoEndView.setDownloadCount(downloadCount);
	}

	@Override
	public void setIcon(Bitmap bitmap) {
		mVideoEndView.setIcon(bitmap);
	}

	@Override
	public void setIconGif(byte[] gifByte, File file) {
		mVideoEndView.setIconGif(gifByte, file);
	}

	@Override
	public void setScore(float score) {
		mVideoEndView.setScore(score);
	}

	@Override
	public void setScoreState(boolean isShow) {
		// The card's method for this is named setLlScoreState.
		mVideoEndView.setLlScoreState(isShow);
	}

	@Override
	public void setTitle(String title) {
		mVideoEndView.setTitle(title);
	}

	@Override
	public void setVideoEndViewECommerce(ADItemData adItemData, String title) {
		// The card's third argument is always false from this layout.
		mVideoEndView.setVideoEndViewECommerce(adItemData, title, false);
	}

	@Override
	public void setAppElement(ADItemData adItemData, boolean isWhiteBg, String sourceAppend) {
		if (endingElementView != null) {
			// isWhiteBg and sourceAppend are passed to the strip unchanged.
			endingElementView.setDataBg(adItemData, isWhiteBg, sourceAppend);
		}
	}

}
