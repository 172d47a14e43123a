/*
 * Declares what an end card shown after a video must offer. It gives the root view to add, and
 * setters for the background and icon images, title, description, score, app size and download
 * count. It also provides three click hooks, for close, background and button. The ad item feeds
 * the button text, the e-commerce variant and the app elements, and each implementation decides
 * how these are drawn.
 */
package com.vivo.ad.video.video;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import java.io.File;

/**
 * 视频播放结束后的结束卡片
 */
public interface IFullEndView {

    View getView();

    void setBg(Bitmap bitmap);

    void setIcon(Bitmap bitmap);

    void setIconGif(byte[] gifData, File gifFile);

    void setTitle(String title);

    void setDesc(String desc);

    void setScoreState(boolean show);

    void setScore(float score);

    void setAppSize(long appSize);

    void setDownloadCount(String downloadCount);

    void setBtnText(ADItemData adItemData);

    void setCloseClick(View.OnClickListener listener);

    void setBgClick(OnADWidgetItemClickListener listener);

    void setBtnClick(OnADWidgetItemClickListener listener);

    void setAdTag(String adLogo, String adText, String tag);

    void setVideoEndViewECommerce(ADItemData adItemData, String title);

    void setAppElement(ADItemData adItemData, boolean isWhiteBg, String sourceAppend);
}
