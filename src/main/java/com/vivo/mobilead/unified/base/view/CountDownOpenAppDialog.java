/*
 * Shows a bottom-anchored popup that counts down once per second and, when the count reaches zero,
 * opens the app with the given package and dismisses itself. The outer class owns the PopupWindow,
 * the remaining count and one self-reposting runnable. The nested OpenAppView builds the card
 * (icon, hint text, colored countdown line, cancel button) and reports through ShowStatusCallback
 * when it is shown with its window visible, or stops being so. That callback resumes the
 * one-second tick on show and cancels it on hide, so the countdown pauses while hidden. Tapping
 * cancel stops the tick and dismisses.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

public class CountDownOpenAppDialog {

    private OpenAppView openAppView;

    private Context context;

    private PopupWindow popupWindow;

    /**
     * Seconds left before the app is opened. It defaults to 5, is decremented by the runnable on
     * each tick and is read by the show callback to decide whether to resume.
     */
    private int countDown = 5;

    private String pkgName;

    public CountDownOpenAppDialog(Context context,String iconUrl,String appName,String pkgName,int countDown) {
        this.context = context;
        this.pkgName = pkgName;
        // Zero or negative values keep the default of 5. OpenAppView applies the same fallback to
        // the number it first displays, so the text and the count start equal.
        if(countDown >0){
            this.countDown = countDown;
        }
        popupWindow = new PopupWindow(context);
        GradientDrawable gd = new GradientDrawable();
        // A transparent drawable replaces the popup's own background, so only the card's rounded
        // background is drawn.
        gd.setColor(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(gd);
        int orientation = DensityUtils.getOrientation(context);
        // In portrait the popup spans the full width; otherwise its width is the value returned by
        // DensityUtils.getScreenHeight.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow.setWidth(DensityUtils.getScreenHeight(context));

        }
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        openAppView = new OpenAppView(context,iconUrl,appName,countDown);
        popupWindow.setContentView(openAppView);
        // Resuming posts the next tick one second later, and only while count remains; hide
        // removes the pending tick so time does not pass while the view is hidden.
        openAppView.setShowCallback(new ShowStatusCallback() {
            @Override
            public void show() {
                if(CountDownOpenAppDialog.this.countDown >0){
                    ThreadUtils.uiExecute(runnable,1000);
                }
            }

            @Override
            public void hide() {
                ThreadUtils.cancelUiExecute(runnable);
            }
        });
        // The tick is cancelled before dismissing so the app is not opened after the user has
        // declined.
        openAppView.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadUtils.cancelUiExecute(runnable);
                dismiss();
            }
        });

    }

    /**
     * Dismisses only when the context is an Activity that is not finishing; with any other context
     * this call does nothing.
     */
    public void dismiss() {
        if (popupWindow != null && context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            popupWindow.dismiss();

        }
    }

    public void show() {
        // The isShowing guard keeps repeated calls from posting extra ticks. The popup is anchored
        // to the bottom of the activity's decor view with no offset.
        if (popupWindow != null && !popupWindow.isShowing() && context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            Window window = ((Activity) context).getWindow();
            if (window != null && window.getDecorView() != null) {
                popupWindow.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);
            }
            // The first tick fires one second after showing, and each tick then reposts itself.
            ThreadUtils.uiExecute(runnable,1000);
        }
    }

    /**
     * Visibility notifications from OpenAppView: show means the view is shown and its window is
     * visible; hide means either of those ended.
     */
    public interface ShowStatusCallback {

        public void show();

        public void hide();
    }

    /**
     * One countdown tick, run on the UI thread. Starting from 3, the first two ticks leave 2 and
     * 1, update the text and repost; the third reaches 0, cancels any other pending posting, opens
     * the package and dismisses the popup.
     */
    private SafeRunnable runnable = new SafeRunnable() {

        @Override
        public void safelyRun() {
            countDown = countDown -1;
            if(countDown <=0){
                ThreadUtils.cancelUiExecute(runnable);
                CommonHelper.activeOpenApp(pkgName);
                CountDownOpenAppDialog.this.dismiss();

            }else{
                openAppView.updateCountDown(countDown);
                ThreadUtils.uiExecute(runnable,1000);
            }
        }
    };

    /**
     * The card content. Its visible state is the pair isShow (sampled from isShown() before each
     * draw) and hasFocus (window visibility). A change in either one calls updateStatus, which
     * reports their combination to the callback.
     */
    public static class OpenAppView extends FrameLayout {

        private final static String HINT = null;
        private final static String HINT_MORE = null;
        private final static String HINT_ENTRA = null;
        /**
         * Count shown when the card is first built. updateCountDown writes new text directly and
         * does not change this field.
         */
        private String countDownTime;

        private String appHint;

        private String iconUrl;
        private LinearLayout llContainer;
        private TextView tvHintEntra;

        private TextView tvCancel;

        /**
         * Both flags start false, but the full constructor sets them true after initView, so the
         * view counts as shown before it is first attached.
         */
        private boolean isShow = false;

        private boolean hasFocus = false;

        private ShowStatusCallback showStatusCallback;

        /**
         * Before each draw, compares the combined state with isShown(). On a mismatch it stores
         * isShown() into isShow and reports the result. Returning true never cancels the draw.
         */
        private ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (isCurrentShow() != isShown()) {
                    isShow = isShown();
                    updateStatus();
                }
                return true;
            }
        };

        public OpenAppView(Context context) {
            this(context, null);
        }

        public OpenAppView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }
        /**
         * The text fields and iconUrl are assigned before initView because initView reads them.
         */
        public OpenAppView(Context context,String iconUrl,String appName,int countDown) {
            this(context);
            // A null or empty name gets a fixed hint; otherwise the name is formatted into a
            // template.
            if(TextUtils.isEmpty(appName)){
                appHint = u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 130);
            }else{
                appHint = String.format(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 71),appName);
            }
            if(countDown > 0){
                countDownTime = String.valueOf(countDown);
            }else{
                countDownTime = String.valueOf(5);
            }

            this.iconUrl = iconUrl;
            initView(context);
            isShow = true;
            hasFocus = true;
        }

        public OpenAppView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }


        /**
         * Builds a horizontal card: a rounded 46dp icon, a weighted vertical column holding the
         * app hint (at most two lines, ellipsized) and the countdown line, then the cancel button.
         * The card fills the width with 16dp side and bottom margins and 15dp padding.
         */
        private void initView(Context context){

            setBackgroundColor(Color.TRANSPARENT);
            llContainer = new LinearLayout(context);
            llContainer.setOrientation(LinearLayout.HORIZONTAL);
            llContainer.setGravity(Gravity.CENTER_VERTICAL);
            llContainer.setBackground(DynamicUtil.getDynamicDrawable(context,16f, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 92)));
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = DensityUtils.dip2px(context,16f);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            lp.bottomMargin = margin;
            llContainer.setLayoutParams(lp);
            int padding = DensityUtils.dip2px(context,15f);
            llContainer.setPadding(padding,padding,padding,padding);
            addView(llContainer);


            ImageView iv = new RoundImageView(context,DensityUtils.dip2px(context,12f));
            int size = DensityUtils.dip2px(context, 46f);
            iv.setLayoutParams(new LinearLayout.LayoutParams(size,size));

            // Uses the cached bitmap for the icon URL when there is one, and otherwise a drawable
            // from assets.
            Bitmap bitmap = MaterialHelper.from().getBitmap(iconUrl);
            if(bitmap != null){
                iv.setImageBitmap(bitmap);
            }else{
                iv.setImageDrawable(AssetsTool.getDrawable(context, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 158)));
            }
            llContainer.addView(iv);

            LinearLayout llText = new LinearLayout(context);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // A weight of 1 lets the text column take the space left between the icon and the
            // cancel button.
            lp2.weight =1f;

            llText.setOrientation(LinearLayout.VERTICAL);
            lp2.leftMargin=lp2.rightMargin = DensityUtils.dip2px(context,11f);

            llContainer.addView(llText,lp2);

            TextView tvApp = new TextView(context);
            tvApp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            tvApp.setTextColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 24)));
            tvApp.setIncludeFontPadding(false);
            tvApp.setText(appHint);
            tvApp.setPadding(0,0,0, DensityUtils.dip2px(context,4));

            tvApp.setMaxLines(2);
            tvApp.setEllipsize(TextUtils.TruncateAt.END);
            llText.addView(tvApp);

            tvHintEntra = new TextView(context);
            tvHintEntra.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            tvHintEntra.setIncludeFontPadding(false);

            // The span indexes below assume the formatted text starts with the count. With
            // countDownTime "5", the first span covers [0,2) and the second covers [2,length).
            String tempStr = String.format(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 40),countDownTime);
            int endIndex = tempStr.length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(tempStr);
            ForegroundColorSpan callColor = new ForegroundColorSpan(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 42)));
            ForegroundColorSpan hintColor = new ForegroundColorSpan(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 50)));
            // the number and the character after it get the first color, the rest the second
            ssb.setSpan(callColor, 0, countDownTime.length()+1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(hintColor,countDownTime.length()+1,endIndex,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvHintEntra.setText(ssb);
            llText.addView(tvHintEntra);

            // Has no click handling until setCancelListener is called.
            tvCancel = new TextView(context);

            int vPadding =  DensityUtils.dip2px(context,6.5f);
            int hPadding = DensityUtils.dip2px(context,14f);
            tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
            tvCancel.setTextColor(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 242)));
            tvCancel.setIncludeFontPadding(false);
            tvCancel.setText(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 34));
            tvCancel.setPadding(hPadding,vPadding,hPadding,vPadding);
            tvCancel.setBackground(DynamicUtil.getDynamicDrawable(context,13F, u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 104)));

            llContainer.addView(tvCancel);
        }


        private void updateStatus() {
            if (showStatusCallback != null) {
                if (isCurrentShow()) {
                    showStatusCallback.show();
                } else {
                    showStatusCallback.hide();
                }
            }
        }

        public boolean isCurrentShow() {
            return isShow && hasFocus;
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            // The pre-draw listener is added on attach and removed on detach, so visibility is
            // only sampled while the view is in a window.
            getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
        }

        @Override
        public void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            // Only VISIBLE counts as focused; INVISIBLE and GONE both clear it. The callback fires
            // only when the value changes.
            boolean newHasFocus = visibility == View.VISIBLE;
            if (newHasFocus  != hasFocus) {
                hasFocus = newHasFocus;
                updateStatus();
            }
        }

        public void setCancelListener(View.OnClickListener listener) {
            if (tvCancel != null) {
                // A null listener leaves any existing listener in place.
                if (listener != null) {
                    tvCancel.setOnClickListener(listener);
                }
            }
        }

        public void setShowCallback(ShowStatusCallback showCallback) {
            this.showStatusCallback = showCallback;
        }

        /**
         * Rebuilds the countdown line each tick from a template, using the same span arithmetic as
         * initView. For 10 the first span is [0,3), so a two-digit count still colors the whole
         * number plus the character after it.
         */
        public void updateCountDown(int countDown){
            if (tvHintEntra != null) {
                String number = ""+countDown;
                String tempStr = String.format(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 44),""+countDown);
                int endIndex = tempStr.length();
                SpannableStringBuilder ssb = new SpannableStringBuilder(tempStr);
                ForegroundColorSpan callColor = new ForegroundColorSpan(Color.parseColor(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 221)));
                ForegroundColorSpan hintColor = new ForegroundColorSpan(Color.parseColor(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 12)));
                ssb.setSpan(callColor, 0, number.length()+1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(hintColor,number.length()+1,endIndex,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvHintEntra.setText(ssb);


            }
        }

    }
}
