/*
 * Extends HalfBannerInfoView with an install button, plus setters that restyle the inherited
 * title, description, download count, app size, rating and button. Text sizes take sp or dp,
 * margins and button size take px, and star size takes dp. Colours are strings parsed with
 * Color.parseColor. Each margin or size setter edits a shared layout params object held by the
 * parent, then reapplies it or requests layout so the change shows.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.EndingCardBtnAdInstallView;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.DensityUtils;

/**
 * 视频结束卡片的应用信息区：HalfBannerInfoView 加上安装按钮和各项样式设置
 */
public class VideoEndView extends HalfBannerInfoView {

    protected EndingCardBtnAdInstallView mInstallView;

    public VideoEndView(Context context) {
        super(context);
        mInstallView = new EndingCardBtnAdInstallView(context);
        mInstallView.setTag(9);
        // Uses the inherited mBtnLayoutParams, the same object that setInstallTop and
        // setInstallSize later change.
        addView(mInstallView, mBtnLayoutParams);
    }

    /**
     * 弹窗内的结束卡片：文字略小
     */
    public void setIsDialog(boolean isDialog) {
        // Passing false leaves the current sizes as they are; it does not restore larger ones set
        // before.
        if (isDialog) {
            setTitleTextSize(16);
            setDescTextSize(12);
        }
    }

    public void setTitleTextSize(int sp) {
        // Title size is in sp, so it follows the system font scale. The description and download
        // sizes below use dp and do not.
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTitleTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as
        // one without the leading #.
        mTvTitle.setTextColor(Color.parseColor(color));
    }

    public void setTitleTop(int px) {
        mTitleLayoutParams.topMargin = px;
        mTvTitle.setLayoutParams(mTitleLayoutParams);
    }

    public void setDescTextSize(int dp) {
        mTvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public void setDescTextColor(String color) {
        mTvDesc.setTextColor(Color.parseColor(color));
    }

    public void setDescTop(int px) {
        mDescLayoutParams.topMargin = px;
        mTvDesc.setLayoutParams(mDescLayoutParams);
    }

    public void setDownloadCountTextSize(int dp) {
        mTvDownloadCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
        // One size serves both the download count and the app size texts.
        mTvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public void setDownloadTextColor(String color) {
        mTvDownloadCount.setTextColor(Color.parseColor(color));
    }

    public void setAppSizeTextColor(String color) {
        mTvAppSize.setTextColor(Color.parseColor(color));
    }

    public void setDownloadIcon(Drawable drawable) {
        // Bounds are set first because setCompoundDrawables draws a drawable only within its
        // bounds. A null drawable removes the right-hand icon.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mTvDownloadCount.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 星星宽高(dp)
     */
    public void setStarSize(int widthDp, int heightDp) {
        // Both dp values are converted to px before being passed on. For example, 12 dp on a 3x
        // density screen becomes 36 px.
        mRatingBar.setStarSize(DensityUtils.dip2px(getContext(), widthDp), DensityUtils.dip2px(getContext(), heightDp));
    }

    public void setScoreTop(int px) {
        mScoreLayoutParams.topMargin = px;
        // Unlike the other margin setters, this one does not call setLayoutParams; requestLayout
        // is what makes the changed margin take effect.
        requestLayout();
    }

    public void setInstallTop(int px) {
        mBtnLayoutParams.topMargin = px;
        mInstallView.setLayoutParams(mBtnLayoutParams);
    }

    public void setInstallSize(int widthPx, int heightPx) {
        // Edits the same params object as setInstallTop, so a margin set earlier is kept when the
        // size changes.
        mBtnLayoutParams.width = widthPx;
        mBtnLayoutParams.height = heightPx;
        mInstallView.setLayoutParams(mBtnLayoutParams);
    }

    public void setBtnText(ADItemData adItemData) {
        mInstallView.setText(adItemData);
    }

    public void setBtnClick(OnADWidgetItemClickListener listener) {
        mInstallView.setOnAWClickListener(listener);
    }

    public void setVideoEndViewECommerce(ADItemData adItemData, String title) {
        // Defaults to also restyling the install button.
        setVideoEndViewECommerce(adItemData, title, true);
    }

    /**
     * 电商广告：标题加电商标识，按需把按钮换成电商样式
     */
    public void setVideoEndViewECommerce(ADItemData adItemData, String title, boolean withButton) {
        ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, mTvTitle, title);
        // When withButton is false, only the title changes and the install button keeps its look.
        if (withButton) {
            ADECommerceMarkUtils.setECommerceButton(getContext(), adItemData, mInstallView);
        }
    }
}
