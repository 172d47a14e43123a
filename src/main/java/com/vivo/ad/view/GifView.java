/*
 * Plays GIF data inside a rounded image view, choosing one of two playback paths by Android
 * version. Below P, decode builds a Movie from the bytes, onMeasure shrinks it to fit the measure
 * spec, and onLayout centres it. onDraw then works out the current frame time, draws that frame
 * and asks for the next redraw while the view is visible. On P and above, onLayout decodes an
 * AnimatedImageDrawable on a worker thread at the laid-out size and posts it to the UI thread to
 * be set and started. draw adds rounded corners through the RoundViewDelegate when a non-zero
 * radius was given.
 */
package com.vivo.ad.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewParent;

import com.vivo.ad.view.util.RoundViewDelegate;
import com.vivo.mobilead.unified.base.annotation.RequiresApi;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import strings.crypt.runtime.codec.impl.StringDecoder;
import strings.crypt.runtime.codec.impl.ByteStringDecoder;

public class GifView extends RoundImageView {
    public static final String TAG = null;

    /**
     * Passed to setLayerType, where 1 is View.LAYER_TYPE_SOFTWARE, so the Movie path renders in
     * software.
     */
    private static final int DEFAULT_MOVIE_TRUE = 1;

    //圆角半径
    private float[] mCorners;
    private RoundViewDelegate mRoundViewDelegate;

    //圆角上覆盖的颜色
    private int mGifRoundWithOverlayColor = 0;
    //载入的Gif绘制对象
    private Movie mMovie;
    //绘制GIF图时的覆盖画笔
    private Paint mPaint;
    //GIF时间
    private int mCurrentAnimationTime;
    /**
     * Horizontal offset, in view pixels, that centres the scaled frame; set in onLayout.
     */
    private float mLeft;
    //顶部偏移
    private float mTop;
    //缩放
    private float mScaleFactor;
    //测量的宽度
    private int mMeasuredWidth;
    //测量的高度
    private int mMeasuredHeight;
    //时间
    private long mMovieStart;
    //是否大于Android P
    private boolean mAboveP;
    //是否用反射
    private boolean mReflection;
    //上次布局的宽度
    private volatile int mLastWidth = 0;
    //上次布局的高度
    private volatile int mLastHeight = 0;
    //可视
    private boolean mVisible;
    //顶层path
    private Path mPath;
    //动图
    private volatile AnimatedImageDrawable mAnimatedImageDrawable;
    //gif文件
    private byte[] mGifData;
    //存储文件
    private File mGifFile;
    //暂停
    private volatile boolean mPause;


    /**
     * A radius of 0 leaves mCorners null, so draw skips the rounded-layer step. Eight equal values
     * are used because Path and the delegate take an x/y radius pair for each of the four corners.
     */
    public GifView(Context context, int radius) {
        super(context, radius);
        if (radius != 0) {
            mCorners = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        }
        init(context);
    }

    /**
     * Only stored here; it reaches mPaint at the next onSizeChanged.
     */
    public void setGifRoundWithOverlayColor(int gifRoundWithOverlayColor) {
        mGifRoundWithOverlayColor = gifRoundWithOverlayColor;
    }

    /**
     * With the INVERSE_EVEN_ODD fill type set in init, filling this path covers the area outside
     * the rounded rectangle, which is the corner region.
     */
    private void addRoundRectPath(int width, int height) {
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, width , height), mCorners, Path.Direction.CCW);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private ImageDecoder.Source createSource(byte[] data, File path) {
        // Only the file path is used to build the source; any throwable gives null, which the
        // Source overload of decodeDrawable then catches.
        try {
            return ImageDecoder.createSource(path);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Returns null when decoding throws; every caller checks mMovie for null before using it.
     */
    private Movie decodeByteArray(byte[] data) {
        try {
            return Movie.decodeByteArray(data, 0, data.length);
        } catch (Throwable e) {
        }

        return null;
    }

    @TargetApi(Build.VERSION_CODES.P)
    private AnimatedImageDrawable decodeDrawable(byte[] data, File path) {
        ImageDecoder.Source src = null;
        if (mReflection) {
            try {
                src = (ImageDecoder.Source) ImageDecoder.class.getMethod(ByteStringDecoder.decode(new byte[]{}, 51), Resources.class, InputStream.class).invoke(null, getResources(), new ByteArrayInputStream(data));
            } catch (Throwable e) {

            }
        }
        return decodeDrawable(null == src ? createSource(data, path) : src);
    }

    /**
     * 绘制GIF每一帧。
     */

    private void drawMovieFrame(Canvas canvas) {
        // The canvas is scaled, so the offsets are divided by the scale to stay in view pixels.
        // Example: mLeft 50 and scale 0.5 give 100 in movie units, which the scale maps back to 50
        // px.
        if (null != mMovie) {
            mMovie.setTime(mCurrentAnimationTime);
            canvas.save();
            canvas.scale(mScaleFactor, mScaleFactor);
            mMovie.draw(canvas, mLeft / mScaleFactor, mTop / mScaleFactor);
            canvas.restore();
        }
    }

    /**
     * 递归获取父容器的背景颜色 作为GIF圆角覆盖的颜色
     */

    private int getPaintColor(ViewParent parent) {
        // Walks up the parent chain until a parent has a non-transparent background. It stops with
        // transparent at the root or at a parent that is not a View.
        if (parent == null) {
            return Color.TRANSPARENT;
        }
        if (parent instanceof View) {
            View parentView = (View) parent;
            int color = getViewBackgroundColor(parentView);
            if (color != Color.TRANSPARENT) {
                return color;
            } else {
                return getPaintColor(parentView.getParent());
            }
        }
        return Color.TRANSPARENT;
    }

    /**
     * Reads a colour from the background drawable through two reflective field reads. Any failed
     * lookup is logged, and that case and a transparent value both return transparent.
     */
    private int getViewBackgroundColor(View parentView) {
        Drawable drawable = parentView.getBackground();
        if (drawable != null) {
            Class<? extends Drawable> cls = drawable.getClass();
            if (cls == null) {
                return Color.TRANSPARENT;
            }
            try {
                Field bgField = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, 70));
                bgField.setAccessible(true);
                Object bgObject = bgField.get(drawable);
                Field colorField = bgObject.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, 165));
                colorField.setAccessible(true);
                int intColor = (int) colorField.get(bgObject);
                if (intColor != Color.TRANSPARENT) {
                    return intColor;
                }
            } catch (Exception e) {
                VADLog.w(ByteStringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 79) + e.getMessage());
            }
        }
        return Color.TRANSPARENT;
    }

    /**
     * 初始化GIF覆盖的画笔颜色 （递归获取父容器的背景颜色）
     */

    private void initPaintColor() {
        // When no ancestor has a background colour, the theme's colorBackground is used, with
        // transparent as the fallback.
        ViewParent parent = this.getParent();
        int color = getPaintColor(parent);
        //如果无背景色，使用window背景色
        if (color == Color.TRANSPARENT) {
            TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(new int[] { android.R.attr.colorBackground });
            color = styledAttributes.getColor(0, Color.TRANSPARENT);
            styledAttributes.recycle();
        }
        mPaint.setColor(color);
    }

    /**
     * 刷新视图
     */

    private void invalidateMovie() {
        // Schedules a redraw only for the Movie path below P and while visible. Because onDraw
        // calls this again after each frame, setting mVisible false ends the frame loop.
        if (null != mMovie && !mAboveP && mVisible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    /**
     * 得到动图显示的时间
     */

    private void updateAnimationTime() {
        // Frame time is the elapsed time since the first frame, wrapped by the duration. Example:
        // start 10000, now 12500 and duration 800 give 2500 % 800 = 100 ms. A duration of 0 is
        // treated as 1000 ms to avoid dividing by zero.
        if (null != mMovie) {
            long now = SystemClock.uptimeMillis();
            if (0L == mMovieStart) {
                mMovieStart = now;
            }
            int gifDuration = mMovie.duration();
            if (0 == gifDuration) {
                gifDuration = 1000;
            }
            mCurrentAnimationTime = (int) ((now - mMovieStart) % gifDuration);
        }
    }

    /**
     * Both arguments are kept for the P path, whose decoding happens later in onLayout. It returns
     * early only when both are null.
     */
    public void decode(byte[] data, File path) {
        mGifData = data;
        mGifFile = path;
        if (null == data && null == path) {
            return;
        }
        if (!mAboveP) {
            mMovie = decodeByteArray(data);
            setGif(true);
            if (!mAboveP)
                setLayerType(DEFAULT_MOVIE_TRUE, null);
            requestLayout();
            invalidateMovie();
        } else {
            // Clearing the last width makes the next onLayout see a size change and decode the new
            // file.
            mLastWidth = 0;
            requestLayout();
            invalidateMovie();
        }
    }

    /**
     * All exceptions in drawing are swallowed, so a failed frame draws nothing rather than
     * crashing.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            if (mCorners == null) {
                super.draw(canvas);
                return;
            }
            // Below P, !mAboveP is true, so the rounded layer is always used there. On P and above
            // it is used only when there is a drawable, a background or a movie.
            if (getDrawable() != null || getBackground() != null || mMovie != null || !mAboveP) {
                // Before API 18, hardware canvases are switched to a software layer for the
                // rounded drawing.
                if (canvas.isHardwareAccelerated() && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    setLayerType(DEFAULT_MOVIE_TRUE, null);
                }
                // The delegate prepares the canvas with the corner radii before super.draw, and
                // restore pops that state afterwards.
                mRoundViewDelegate.canvasSetLayer(canvas, mCorners);
                super.draw(canvas);
                canvas.restore();
            } else
                super.draw(canvas);
        } catch (Exception e) {
        }
    }

    /**
     * 初始化路径、画笔及版本标记
     */

    public void init(Context context) {
        // Must run before any layout or draw, since onSizeChanged, onLayout and draw use mPath,
        // mPaint and the delegate without null checks.
        mPath = new Path();
        mPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mAboveP = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P);
        mReflection = false;
        mVisible = true;
        mRoundViewDelegate = new RoundViewDelegate(this, context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When paused, the current frame is still drawn, but updateAnimationTime and
        // invalidateMovie are skipped, so the time freezes and no further frames are scheduled.
        if (mMovie != null && !mAboveP) {
            try {
                if (!mPause) {
                    updateAnimationTime();
                    drawMovieFrame(canvas);
                    drawRound(canvas);
                    invalidateMovie();
                } else {
                    drawMovieFrame(canvas);
                    drawRound(canvas);
                }
            } catch (Throwable e) {
            }
        } else {
            super.onDraw(canvas);
            drawRound(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        if (mMovie != null && !mAboveP) {
            mLeft = (w - mMeasuredWidth) / 2.0F;
            mTop = (h - mMeasuredHeight) / 2.0F;
        } else {
            // Decodes again only when a file is set on P and above and the size differs from the
            // last decode, so the decoder can target the new size.
            if (mGifFile != null && mAboveP && (mLastWidth != w || mLastHeight != h)) {
                mLastWidth = w;
                mLastHeight = h;
                if (null != mAnimatedImageDrawable) {
                    try {
                        // The old animation is stopped before replacing it, so two drawables never
                        // animate at once.
                        mAnimatedImageDrawable.stop();
                    } catch (Exception e) {
                        VADLog.w(StringDecoder.decode(new byte[]{}, 232), ByteStringDecoder.decode(new byte[]{}, 238) + e.getMessage());
                    }
                }
                // Decoding runs off the UI thread, and the result is posted back because
                // setImageDrawable and start must run on the UI thread.
                WorkerThread.submitOnExecutor(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        try {
                            mAnimatedImageDrawable = decodeDrawable(mGifData, mGifFile);
                            // A local copy is captured so that a later decode reassigning the
                            // field does not change what this posted runnable sets.
                            final AnimatedImageDrawable animatedImageDrawable = mAnimatedImageDrawable;
                            post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                        setImageDrawable(animatedImageDrawable);
                                    }
                                    // A drawable decoded while paused is set but not started.
                                    if (null != animatedImageDrawable && !mPause) {
                                        animatedImageDrawable.start();
                                    }
                                    setGif(true);
                                }
                            });
                        } catch (Exception e) {
                            VADLog.w(StringDecoder.decode(new byte[]{}, 43), ByteStringDecoder.decode(new byte[]{}, 64) + e.getMessage());
                        }
                        return null;
                    }
                });
            }
        }

        mRoundViewDelegate.roundRectSet(getWidth(), getHeight());

        // Visibility is refreshed on each layout, which decides whether invalidateMovie keeps the
        // frame loop going.
        mVisible = getVisibility() == View.VISIBLE;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mAboveP) {
            if (mMovie != null) {
                int gifWidth = mMovie.width();
                int gifHeight = mMovie.height();
                float scaleX = 1.0F;
                int mode = MeasureSpec.getMode(widthMeasureSpec);
                if (mode != MeasureSpec.UNSPECIFIED) {
                    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                    if (gifWidth > widthSize) {
                        scaleX = (float) gifWidth / widthSize;
                    }
                }
                float scaleY = 1.0F;
                mode = MeasureSpec.getMode(heightMeasureSpec);
                if (mode != MeasureSpec.UNSPECIFIED) {
                    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                    if (gifHeight > heightSize) {
                        scaleY = (float) gifHeight / heightSize;
                    }
                }
                float maxScale = Math.max(scaleX, scaleY);
                mScaleFactor = 1.0f / maxScale;
                mMeasuredWidth = ((int) (gifWidth * mScaleFactor));
                mMeasuredHeight = ((int) (gifHeight * mScaleFactor));
                setMeasuredDimension(mMeasuredWidth, mMeasuredHeight);
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {
        // Screen off stops the frame loop; screen on restarts it through invalidateMovie.
        super.onScreenStateChanged(screenState);
        if (mMovie != null) {
            mVisible = screenState == View.SCREEN_STATE_ON;
            invalidateMovie();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Resets the overlay colour and rebuilds the corner path for the new size.
        super.onSizeChanged(w, h, oldw, oldh);
        mPaint.setColor(mGifRoundWithOverlayColor);
        addRoundRectPath(w, h);
    }

    @Override
    @SuppressLint("NewApi")
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (mMovie != null) {
            // Any non-VISIBLE value pauses frame scheduling until visibility returns.
            mVisible = visibility == View.VISIBLE;
            invalidateMovie();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (mMovie != null) {
            mVisible = visibility == View.VISIBLE;
            invalidateMovie();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private AnimatedImageDrawable decodeDrawable(ImageDecoder.Source src) {
        try {
            Drawable drawable = ImageDecoder.decodeDrawable(src,
                    new ImageDecoder.OnHeaderDecodedListener() {
                        //指定宽高
                        @Override
                        public void onHeaderDecoded(ImageDecoder decoder,
                                                    ImageDecoder.ImageInfo info,
                                                    ImageDecoder.Source source) {
                            if (mLastWidth > 0 && mLastHeight > 0 && null != decoder) {
                                decoder.setTargetSize(mLastWidth, mLastHeight);
                            }
                        }
                    });
            if (drawable instanceof AnimatedImageDrawable) {
                return ((AnimatedImageDrawable) drawable);
            }
        } catch (Throwable e) {
        }

        return null;
    }

    /**
     * Called after each frame and after super.onDraw; its body is empty, so the corners come only
     * from draw's rounded layer.
     */
    private void drawRound(Canvas canvas) {

    }

}
