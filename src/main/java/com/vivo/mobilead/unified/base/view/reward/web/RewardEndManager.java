/*
 * Drives the closing screen of a reward ad: attach looks up named children of a template view tree
 * and keeps typed references, and the other methods fill those children from ad data and switch
 * between a native end card and an embedded web view. Callers are expected to run attach, then
 * setData, then the render methods and showEndCard or showWeb. setData also starts preparing a
 * blurred preview image in the background, and stores the result in blurBitmapGlobal. showEndCard
 * reads that field and uses the cached preview or an asset bitmap when the blur is not ready.
 * Lifecycle, mute and callback calls are passed straight through to the web view.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Video;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.dynamic.view.NInstall;
import com.vivo.mobilead.unified.base.dynamic.view.NRating;
import com.vivo.mobilead.unified.base.dynamic.view.NWeb;
import com.vivo.mobilead.unified.base.view.reward.DynamicRewardAdView;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.Fastblur;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

import text.text.text.codec.codec.StringDecoder;
import text.text.text.codec.codec.ByteStringDecoder;

/**
 * Every view field stays null when attach finds no child under the expected name or the child has
 * another type, so each public method null-checks its view before use.
 */
public class RewardEndManager {

    public static final String TAG = null;
    private ViewBase mEndLay;
    private ViewBase mEndCardLay;
    private NWeb mNWeb;
    public NativeText mClose2NText;
    private NInstall mAdBtn2;
    private NativeImage mTag2Image;
    private NativeText mTagText2NText;
    private NRating mRating2;
    private NativeText mRatingNum2NText;
    private NativeText mDownloadNum2NText;
    private NativeImage mdownloadIcon2NImage;
    private ViewBase mRatingDivider2ViewBase;
    private ADItemData mAdItemData;
    private BackUrlInfo backUrlInfo;
    private boolean mSmartH5;
    private Context mContext;
    private String sourceAppend;
    private String adReportType;
    private int interfaceVersion;
    private int renderType;
    private boolean mIsInteract;
    /**
     * Written by the blur callback in fastBlurInner and read by showEndCard; stays null until a
     * blur finishes, and is never set for images that skip blurring.
     */
    private Bitmap blurBitmapGlobal;

    public RewardEndManager(Context context) {
        mContext = context;
    }

    /**
     * A null root returns at once and leaves every view field null, which turns all later view
     * calls into no-ops.
     */
    public void attach(final DynamicRewardAdView rewardAdView, ViewBase rootView) {
        if (rootView == null) {
            return;
        }

        mEndLay = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 45));
        mEndCardLay = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 73));
        // Both end layouts start at visibility 0 here; showEndCard and showWeb later choose which
        // of them is shown.
        if (mEndLay != null) {
            mEndLay.setVisibility(0);
        }
        if (mEndCardLay != null) {
            mEndCardLay.setVisibility(0);
        }
        ViewBase view = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 203));
        if (view instanceof NWeb) {
            mNWeb = (NWeb) view;
        }
        ViewBase tagContainer = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 189));
        if (tagContainer != null) {
            ViewBase tagTextView = tagContainer.findViewBaseByName(StringDecoder.decode(new byte[]{}, 231));
            if (tagTextView instanceof NativeText) {
                mTagText2NText = (NativeText) tagTextView;
            }
            ViewBase tagImageView = tagContainer.findViewBaseByName(StringDecoder.decode(new byte[]{}, 206));
            if (tagImageView instanceof NativeImage) {
                mTag2Image = (NativeImage) tagImageView;
            }
            // This child of the tag container is found only to be given visibility 2, and no field
            // keeps it.
            ViewBase cutTag = tagContainer.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 105));
            if (cutTag != null) {
                cutTag.setVisibility(2);
            }
        }
        ViewBase closeView = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 221));
        if (closeView instanceof NativeText) {
            mClose2NText = (NativeText) closeView;
            View nativeView = mClose2NText.getNativeView();
            if (nativeView != null) {
                // A final local copy lets the anonymous listener read the view without going back
                // to the field.
                final NativeText closeNText = mClose2NText;
                nativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The view counts as touchable when either of its two click flags is set;
                        // when both are false, every event falls through and returns false.
                        boolean inTouchArea =
                                (closeNText.isClickable() || closeNText.isClick2());
                        if ((event.getAction()) == MotionEvent.ACTION_DOWN) {
                            // Consuming ACTION_DOWN is needed so the same view keeps getting the
                            // gesture and later receives the ACTION_UP that closes the screen.
                            if (inTouchArea) {
                                return true;
                            }
                        } else if ((event.getAction()) == MotionEvent.ACTION_UP) {
                            if (inTouchArea) {
                                // 点击
                                if (rewardAdView != null) {
                                    rewardAdView.endClose();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
            // A fixed default label is set only when the template left the close text empty, so
            // template text takes priority.
            if (com.vivo.advv.TextUtils.isEmpty(mClose2NText.getText())) {
                mClose2NText.setText(StringDecoder.decode(new byte[]{}, 60));
            }
        }
        ViewBase adBtn = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 81));
        if (adBtn instanceof NInstall) {
            mAdBtn2 = (NInstall) adBtn;
        }
        ViewBase ratingView = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 167));
        if (ratingView instanceof NRating) {
            mRating2 = (NRating) ratingView;
        }
        ViewBase ratingNumView = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 184));
        if (ratingNumView instanceof NativeText) {
            mRatingNum2NText = (NativeText) ratingNumView;
        }
        ViewBase downloadNumView = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 66));
        if (downloadNumView instanceof NativeText) {
            mDownloadNum2NText = (NativeText) downloadNumView;
        }
        ViewBase downloadIconView = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 122));
        if (downloadIconView instanceof NativeImage) {
            mdownloadIcon2NImage = (NativeImage) downloadIconView;
        }
        mRatingDivider2ViewBase = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 74));
    }

    public void destroy() {
        if (mNWeb != null) {
            mNWeb.destroy();
        }
    }

    public void hide() {
        if (mEndLay != null) {
            mEndLay.setVisibility(2);
        }
    }

    public void hideClose() {
        if (mClose2NText != null) {
            mClose2NText.setVisibility(2);
        }
    }

    /**
     * Both checks compare against visibility 1, the value that showClose, showEndCard and showWeb
     * set.
     */
    public boolean isCloseShown() {
        return mClose2NText != null && mClose2NText.getVisibility() == 1;
    }

    public boolean isEndShown() {
        return mEndLay != null && mEndLay.getVisibility() == 1;
    }

    public void pause() {
        if (mNWeb != null) {
            mNWeb.pause();
        }
    }

    /**
     * Passes the whole stored ad item to the install button, which sets its own label; before
     * setData this passes null.
     */
    public void renderAdBtn() {
        if (mAdBtn2 != null) {
            mAdBtn2.setText(mAdItemData);
        }
    }

    /**
     * A null ad item returns without changing any view, and a missing app info hides the rating
     * and download views instead of filling them.
     */
    public void renderRatingAndDownloadNum(Context context) {
        if (mAdItemData == null) {
            return;
        }
        NormalAppInfo normalAppInfo = mAdItemData.getNormalAppInfo();
        if (normalAppInfo != null) {
            // The score is clamped to the range 4 to 5: a reported 3.2 shows as 4, 5.7 shows as 5,
            // and 4.3 is kept.
            float score = 5f;
            if (normalAppInfo != null) {
                score = normalAppInfo.getScore();
                score = score < 4 ? 4 : score;
                score = score > 5 ? 5 : score;
            } else {
                score = 4;
            }

            if (mRating2 != null) {
                mRating2.setRating(score);
            }

            // The rating text, download count and download icon are each filled only while the
            // template left them empty, so template values are never overwritten.
            if (mRatingNum2NText != null && com.vivo.advv.TextUtils.isEmpty(mRatingNum2NText.getText())) {
                mRatingNum2NText.setText("" + score);
            }

            if (mDownloadNum2NText != null && com.vivo.advv.TextUtils.isEmpty(mDownloadNum2NText.getText())) {
                String downloadCount = normalAppInfo.getDownloadCount();
                if (!com.vivo.advv.TextUtils.isEmpty(downloadCount)) {
                    // An empty download count leaves the text as it is; otherwise a fixed suffix
                    // is appended to the count.
                    mDownloadNum2NText.setText(downloadCount + ByteStringDecoder.decode(new byte[]{}, 0));
                }
            }
            if (mdownloadIcon2NImage != null && com.vivo.advv.TextUtils.isEmpty(mdownloadIcon2NImage.getSrc())) {
                Drawable drawable =
                        AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 204));
                mdownloadIcon2NImage.setImageDrawable(drawable, true);
            }

        } else {
            if (mRating2 != null) {
                mRating2.setVisibility(2);
            }
            if (mRatingNum2NText != null) {
                mRatingNum2NText.setVisibility(2);
            }
            if (mRatingDivider2ViewBase != null) {
                mRatingDivider2ViewBase.setVisibility(2);
            }
            if (mDownloadNum2NText != null) {
                mDownloadNum2NText.setVisibility(2);
            }
            if (mdownloadIcon2NImage != null) {
                mdownloadIcon2NImage.setVisibility(2);
            }
        }
    }

    /**
     * Without a bitmap the tag image is hidden rather than left showing template content; an empty
     * app name leaves the tag text unchanged.
     */
    public void renderTag(String appName, Bitmap blurBitmap) {
        if (blurBitmap != null) {
            if (mTag2Image != null) {
                mTag2Image.setBitmap(blurBitmap);
            }
        } else {
            if (mTag2Image != null) {
                mTag2Image.setVisibility(2);
            }
        }
        if (mTagText2NText != null && !TextUtils.isEmpty(appName)) {
            mTagText2NText.setText(appName);
        }

    }

    /**
     * Sends the values saved by setData to the web view, so setData must run first or the web view
     * receives null and zero values.
     */
    public void renderWeb() {
        if (mNWeb != null) {
            mNWeb.setData(mAdItemData, sourceAppend, backUrlInfo, interfaceVersion, renderType);
        }
    }

    public void resume() {
        if (mNWeb != null) {
            mNWeb.resume();
        }
    }

    /**
     * adItemData must not be null, because its report type is read at once. The call ends by
     * starting the blur preload, so every later setData call starts a new one.
     */
    public void setData(ADItemData adItemData, String sourceAppend, BackUrlInfo backUrlInfo, int interfaceVersion, int renderType) {
        mAdItemData = adItemData;
        this.mAdItemData = adItemData;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        this.adReportType = adItemData.getAdReportType();
        this.interfaceVersion = interfaceVersion;
        this.renderType = renderType;
        preLoadFastBlur();
    }

    public void setFrom(int from) {
        if (mNWeb != null) {
            mNWeb.setFrom(from);
        }
    }

    /**
     * The flag is stored even when no web view exists, so the value is kept after the forward to
     * the web view is skipped.
     */
    public void setInteract(boolean interact) {
        this.mIsInteract = interact;
        if (mNWeb != null) {
            mNWeb.setInteract(mIsInteract);
        }
    }

    public void setMute(boolean mute) {
        if (mNWeb != null) {
            mNWeb.setMute(mute);
        }
    }

    public void setRewardWebViewCallback(RewardWebViewCallback callback) {
        if (mNWeb != null) {
            mNWeb.setWebCallback(callback);
        }
    }

    public void setSmartH5(boolean smartH5) {
        this.mSmartH5 = smartH5;
        if (mNWeb != null) {
            mNWeb.setSmartH5(smartH5);
        }
    }

    public void showClose() {
        if (mClose2NText != null) {
            mClose2NText.setVisibility(1);
        }
    }

    /**
     * Shows the native end card and hides the web view, then sets a background on the card. It
     * reads mAdItemData without a null check, so setData must have run.
     */
    public void showEndCard() {
        if (mEndLay != null) {
            mEndLay.setVisibility(1);
        }

        if (mEndCardLay != null) {
            mEndCardLay.setVisibility(1);
        }

        if (mNWeb != null) {
            mNWeb.setVisibility(2);
        }

        Video video = mAdItemData.getVideo();
        String picurl = video == null ? "" : video.getPreviewImgUrl();
        Bitmap blurBitmap = null;
        // A finished, unrecycled blur is used first; otherwise the cached preview image, and if
        // that also fails, a bitmap from the app assets.
        if (blurBitmapGlobal != null && !blurBitmapGlobal.isRecycled()) {
            blurBitmap = blurBitmapGlobal;
        } else {
            if (!TextUtils.isEmpty(picurl)) {
                blurBitmap = MaterialHelper.from().getBitmap(picurl);
            }
            if (blurBitmap == null) {
                blurBitmap =
                        AssetsTool.getBitmap(mContext, ByteStringDecoder.decode(new byte[]{}, 91));
            }
        }
        if (blurBitmap != null) {
            Paint paint = null;
            // The picture is tiled only when its shape does not match the screen. Example: in
            // portrait, a 1280x720 image has height 720 ≤ width 1280, so it becomes a repeating
            // shader. A square image is tiled in either orientation. Every other image becomes a
            // plain background.
            if (DeviceInfo.isLandscape(mContext)) {
                if (blurBitmap.getHeight() >= blurBitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(blurBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (blurBitmap.getHeight() <= blurBitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(blurBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }

            if (mEndCardLay != null) {
                if (paint != null) {
                    mEndCardLay.setShaderPaint(paint);
                } else {
                    mEndCardLay.setBackgroundImg(blurBitmap);
                }
            }
        }
    }

    // 预加载模糊图片
    private void preLoadFastBlur() {
        // Blur prep runs only for ads with no HTML to render; a null render string counts as empty
        // here.
        if (TextUtils.isEmpty(mAdItemData.getRenderHtml())) {
            preLoadFastBlurImg(mAdItemData);
        }
    }

    /**
     * Ads without video return early. Only the three listed style values go on to load the
     * preview, so all other styles never get a blurred bitmap.
     */
    private void preLoadFastBlurImg(final ADItemData adItemData) {
        final int adStyle = adItemData.getAdStyle();
        Video video = adItemData.getVideo();
        if (video == null) {
            return;
        }
        String picUrl = video.getPreviewImgUrl();
        if (adStyle == 2 || adStyle == 8 || adStyle == 12) {
            // With the loader switch on, the preview is fetched asynchronously and blurred in
            // onSuccess. With it off, the cached bitmap is read directly, and it may be null,
            // which fastBlurInner ignores.
            if (adItemData.getImageLoaderSwitch()) {
                VivoImageloader.get().loadImage(picUrl, new SimpleImageLoadLoadListener() {

                    @Override
                    public void onSuccess(String imageUrl, Bitmap bitmap) {
                        fastBlurInner(bitmap);
                    }

                });
            } else {
                Bitmap focusBitmap = MaterialHelper.from().getBitmap(picUrl);
                fastBlurInner(focusBitmap);
            }

        }
    }

    /**
     * Blurs only pictures whose shape does not fit the screen: a wider-than-tall image in
     * landscape or a taller-than-wide one in portrait returns without blurring. Missing app info
     * or a direction value of 0 also skips the blur.
     */
    private void fastBlurInner(Bitmap focusBitmap) {
        if (focusBitmap != null && !focusBitmap.isRecycled()) {
            if (mAdItemData.getNormalAppInfo() == null) {
                return;
            }
            if (mAdItemData.getNormalAppInfo().getDirection() == 0) {
                return;
            }
            boolean isLandScape = DeviceInfo.isLandscape(mContext);
            boolean isMatch;
            if (isLandScape) {
                isMatch = (focusBitmap.getWidth() > focusBitmap.getHeight());
            } else {
                isMatch = (focusBitmap.getWidth() < focusBitmap.getHeight());
            }
            if (isMatch) {
                return;
            }
            Fastblur.fastBlur(focusBitmap, 1.0F, 20, new Fastblur.FastBlurListener() {
                @Override
                public void onReady(Bitmap retBitmap) {
                    // The result is dropped when the hosting activity is finishing, and also when
                    // the result is null or recycled, so blurBitmapGlobal only ever holds a live
                    // bitmap.
                    if (isFinish(mContext)) {
                        return;
                    }
                    if (retBitmap == null || retBitmap.isRecycled()) {
                        return;
                    }
                    blurBitmapGlobal = retBitmap;
                }

                @Override
                public void onError() {
                    // A failed blur is only logged and leaves blurBitmapGlobal unchanged, so
                    // showEndCard falls back to its other image sources.
                    VADLog.e(ByteStringDecoder.decode(new byte[]{}, 2), ByteStringDecoder.decode(new byte[]{}, 223));
                }
            });
        }
    }


    /**
     * A context that is not an Activity is always treated as not finishing.
     */
    private boolean isFinish(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing();
        }
        return false;
    }

    /**
     * The opposite of showEndCard: the end layout stays shown, the native card is hidden and the
     * web view is shown. The web view is also given the preload flag value 0 and told that its
     * page is now displayed.
     */
    public void showWeb() {
        if (mEndLay != null) {
            mEndLay.setVisibility(1);
        }

        if (mEndCardLay != null) {
            mEndCardLay.setVisibility(2);
        }

        if (mNWeb != null) {
            mNWeb.setVisibility(1);
            mNWeb.setPreloadFlag(0);
            mNWeb.notifyPageDisplay();
        }
    }
}
