/*
 * Builds one vertically stacked ad cell for the exit float, with an icon, a single-line title and
 * an action button, and sends clicks on any of the three to one listener, stamped with this cell's
 * position. Sizes are fixed from the screen orientation at construction. render fills the cell
 * from an ADItemData, and setOnADWidgetItemClickListener must be called first or every click is
 * dropped. Coordinates saved in onTouchEvent feed the Analysis built for a click on the cell
 * itself, while the icon and button supply their own Analysis and only get the position added.
 */
package com.vivo.mobilead.unified.base.view.exitfloat;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.unified.base.view.area.BtnADButton;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import strguard.core.runtime.text.decoder.StringDecoder;
import strguard.core.runtime.text.decoder.ByteStringDecoder;

public class ExitFloatItemView extends LinearLayout implements S8View {

    private String textKeyA = StringDecoder.decode(new byte[]{}, 131);
    private String textKeyC = StringDecoder.decode( new byte[]{}, 214);
    private String textKeyE = ByteStringDecoder.decode(new byte[]{}, 249);
    private TextView mTvTitle;
    private AdGifView mIvIcon;
    private BtnADButton mBtnInstall;
    private OnADWidgetItemClickListener mItemClickListener;
    /**
     * Index of this cell among its siblings; it is copied into every Analysis so the listener can
     * tell which cell was tapped.
     */
    private int mPosition;
    private boolean isPortrait;
    /**
     * Local (mX, mY) and screen (mRawX, mRawY) coordinates of the last finger lift, stored as
     * floats and cast to int when the click report is built.
     */
    private float mX;
    private float mY;
    private float mRawX;
    private float mRawY;

    /**
     * mPosition is assigned after the chained constructor has already run initView, which still
     * works because the click listeners read mPosition only when a click happens. Cells built
     * through the other constructors keep position 0.
     */
    public ExitFloatItemView(Context context, int position) {
        this(context, null);
        this.mPosition = position;
    }

    public ExitFloatItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExitFloatItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        initView(context);
    }

    private void initView(Context context) {
        int orientation = DensityUtils.getOrientation(context);
        // Orientation is read once here, so a later rotation does not resize the icon or move the
        // button.
        isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mItemClickListener) {
                    Analysis analysis = new Analysis();
                    try {
                        // If building the detailed Analysis throws, the blank Analysis made above
                        // is still sent, so a click is never lost because the report failed.
                        analysis = Analysis.defaultInit((int) mRawX,
                                (int) mRawY,
                                (int) mX,
                                (int) mY,
                                false,
                                Constants.TriggerAction.CLICK)
                                .setPosition(mPosition)
                                .setStoreParam(NativeManager.from().handlerJump(v))
                                .setArea(NativeManager.from().getArea(v));
                    } catch (Throwable e) {
                    }
                    mItemClickListener.onClick(v, analysis);
                }
            }
        });
        mIvIcon = new AdGifView(context, DensityUtils.dip2px(context, 13));
        mIvIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        int iconSize;
        // The icon is a square of 58.3dp in portrait or 48.6dp in landscape, converted to pixels
        // for the current density.
        if (isPortrait) {
            iconSize = DensityUtils.dip2px(context, 58.3f);
        } else {
            iconSize = DensityUtils.dip2px(context, 48.6f);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
        mIvIcon.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                if (null != mItemClickListener) {
                    // The icon supplies its own Analysis, so only the position is added before it
                    // is passed on.
                    analysis.setPosition(mPosition);
                    mItemClickListener.onClick(v, analysis);
                }
            }
        });

        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // The title is capped at 5 ems on one line and cut with a trailing ellipsis, so long names
        // cannot widen the cell.
        mTvTitle.setMaxEms(5);
        mTvTitle.setMaxLines(1);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvTitle.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 124)));
        LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvLp.topMargin = DensityUtils.dip2px(context, 6);

        mBtnInstall = new BtnADButton(context);
        Drawable picDrawable = DynamicUtil.getDynamicDrawable(context, 12, StringDecoder.decode( new byte[]{}, 66));
        mBtnInstall.setBackground(picDrawable);
        mBtnInstall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mBtnInstall.setTextColor(Color.parseColor(StringDecoder.decode( new byte[]{}, 222)));
        mBtnInstall.setGravity(Gravity.CENTER);
        mBtnInstall.setIncludeFontPadding(false);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(DensityUtils.dip2px(context,67), DensityUtils.dip2px(context,24));
        btnLp.topMargin = DensityUtils.dip2px(context, 6);
        // The button sits 8dp below the title in portrait and 6dp in landscape, which replaces the
        // 6dp set on the line above.
        if (isPortrait){
            btnLp.topMargin = DensityUtils.dip2px(context, 8);
        } else {
            btnLp.topMargin = DensityUtils.dip2px(context, 6);
        }
        mBtnInstall.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                // Unlike the icon path, the button path also drops clicks that arrive with a null
                // Analysis.
                if (null != mItemClickListener && null != analysis) {
                    analysis.setPosition(mPosition);
                    mItemClickListener.onClick(v, analysis);
                }
            }
        });

        this.addView(mIvIcon, lp);
        this.addView(mTvTitle, tvLp);
        this.addView(mBtnInstall, btnLp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are saved before super.onTouchEvent runs, because that call triggers the
        // click on ACTION_UP, so the values are ready when onClick reads them.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mX = event.getX();
            mY = event.getY();
            mRawX = event.getRawX();
            mRawY = event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void render(ADItemData data) {
        if (data == null) {
            return;
        }
        String iconInto = AdItemDataUtil.getIconUrl(data);
        String title = AdItemDataUtil.getIconName(data);
        String text = AdItemDataUtil.getInstallText(getContext(), data);
        // An icon URL ending with the fixed suffix takes the async loader path that hands raw
        // bytes to AdGifView. Any other URL, including an empty one, takes the synchronous bitmap
        // path.
        final boolean isGif = !TextUtils.isEmpty(iconInto) && iconInto.endsWith(ByteStringDecoder.decode(new byte[]{}, 56));
        if (!isGif) {
            // Non-suffix icons come from MaterialHelper's bitmap lookup by URL. A null result
            // falls back to a bundled asset, so the icon is never left blank.
            Bitmap bitmap = MaterialHelper.from().getBitmap(iconInto);
            if (bitmap == null) {
                bitmap = AssetsTool.getBitmap(getContext(), ByteStringDecoder.decode(new byte[]{}, 224));
                mIvIcon.setImageBitmap(bitmap);
            } else {
                mIvIcon.setImageBitmap(bitmap);
            }
        } else {
            // The loader reports back later, so each outcome is posted to this view's message
            // queue before it touches mIvIcon.
            VivoImageloader.get().loadImage(iconInto, new SimpleImageLoadLoadListener() {
                @Override
                public void onFail(VivoAdError error) {
                    ExitFloatItemView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // A failed load shows a bundled asset bitmap instead of the remote
                            // icon.
                            mIvIcon.setImageBitmap(AssetsTool.getBitmap(getContext(), StringDecoder.decode( new byte[]{}, 11)));
                        }
                    });
                }

                @Override
                public void onSuccess(String url, byte[] gif, File file) {
                    ExitFloatItemView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // On success, both the byte array and the file are handed to
                            // AdGifView, which decides how to draw them.
                            mIvIcon.decode(gif, file);
                        }
                    });
                }
            });
        }
        // Title and button text are set right away, without waiting for the async icon load, so
        // text shows even while the image is pending.
        mTvTitle.setText(title);
        mBtnInstall.setText(text);
    }

    public void setOnADWidgetItemClickListener(OnADWidgetItemClickListener listener) {
        // Passing null turns off reporting for all three click paths, since each one checks for a
        // null listener.
        this.mItemClickListener = listener;
    }

}
