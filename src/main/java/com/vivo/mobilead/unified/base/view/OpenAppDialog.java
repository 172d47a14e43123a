/*
 * Wraps a platform Dialog around an OpenAppView panel with a hint line and cancel and confirm
 * buttons. The constructor configures the window (no title, 328 dp wide, content height, ignores
 * outside touches) and wires the buttons: cancel only dismisses, while confirm dismisses and then
 * passes the stored package name to CommonHelper.activeOpenApp. show and dismiss act only when the
 * context is an Activity that is not finishing, so with any other context the dialog never
 * appears. Callers construct it once and then call show.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

import textcodec.strings.runtime.codec.core.StringDecoder;
import textcodec.strings.runtime.codec.core.ByteStringDecoder;

public class OpenAppDialog {

    private Dialog dialog;
    private Context context;
    private OpenAppView openAppView;
    private String pkgName;

    public OpenAppDialog(Context context, String appName, String pkgName) {
        this.context = context;
        this.pkgName = pkgName;
        dialog = new Dialog(context);
        // Window features must be requested before setContentView; requesting one after content is
        // set makes the platform throw.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openAppView = new OpenAppView(context, appName);
        dialog.setContentView(openAppView);
        Window window = dialog.getWindow();
        if (window != null) {
            // getWindow can return null, in which case the background and size settings are
            // skipped and the dialog keeps its default window look.
            window.setBackgroundDrawable(ViewUtils.dynamicDrawable(context));
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Width is fixed at 328 dp in pixels while height follows the panel's measured
                // content.
                lp.width = DensityUtils.dip2px(context, 328.0f);
                window.setAttributes(lp);
            }
        }
        // Taps outside the dialog are ignored, so the panel is meant to close through its two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        openAppView.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenAppDialog.this.dismiss();
            }
        });
        openAppView.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenAppDialog.this.dismiss();
                // Dismiss runs before the app is opened, and the package name comes from the field
                // captured at construction.
                CommonHelper.activeOpenApp(OpenAppDialog.this.pkgName);
            }
        });
    }

    public void dismiss() {
        // When the context is not an Activity or the Activity is finishing, dismissal is skipped
        // and the dialog is left as it is.
        if (dialog != null && context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        // The isShowing check turns repeated show calls into no-ops instead of stacking the same
        // dialog.
        if (dialog != null && !dialog.isShowing() && context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * White vertical panel with a hint text above a row holding cancel and confirm labels
     * separated by a thin divider. Only the (Context, String) constructor calls initView; the
     * other three leave every child null, so on those instances the listener setters do nothing.
     */
    public static class OpenAppView extends LinearLayout {

        private TextView tvHint;
        private LinearLayout llConfirm;
        private TextView tvCancel, tvConfirm;
        private static final String HINT = null;
        private static final String HINT_MORE = null;

        private String appHint;
        public OpenAppView(Context context) {
            this(context, null, 0);
        }

        public OpenAppView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public OpenAppView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public OpenAppView(Context context, String appName) {
            this(context);
            // A null or empty app name selects a fixed hint; otherwise the name is substituted
            // into a format string.
            if (TextUtils.isEmpty(appName)) {
                appHint = StringDecoder.decode(new byte[]{},202);
            } else {
                appHint = String.format(StringDecoder.decode(new byte[]{},134), appName);
            }
            // initView must run after appHint is assigned because it copies appHint into tvHint.
            initView(context);
        }

        private void initView(Context context) {
            setOrientation(VERTICAL);
            setBackgroundColor(Color.WHITE);
            tvHint = new TextView(context);
            llConfirm = new LinearLayout(context);
            llConfirm.setOrientation(HORIZONTAL);
            tvCancel = new TextView(context);
            tvConfirm = new TextView(context);
            tvHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tvHint.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{},217)));
            tvHint.setIncludeFontPadding(false);
            tvHint.setTypeface(Typeface.DEFAULT_BOLD);
            int padding1 = DensityUtils.dip2px(context, 26.67f);
            tvHint.setPadding(padding1, DensityUtils.dip2px(context, 32.0f), padding1, DensityUtils.dip2px(context, 20.0f));
            tvHint.setGravity(Gravity.CENTER);
            tvHint.setText(appHint);
            // The hint is capped at two lines with a trailing ellipsis, so a long app name cannot
            // grow the dialog's height further.
            tvHint.setMaxLines(2);
            tvHint.setEllipsize(TextUtils.TruncateAt.END);

            addView(tvHint);
            addView(llConfirm);
            LayoutParams paramLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Both labels share these params: MATCH_PARENT width with weight 1 makes the row split
            // its width evenly between them, minus the 1 dp divider.
            paramLP.weight = 1;

            int padding = DensityUtils.dip2px(context, 17.3f);
            tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tvCancel.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{},128)));
            tvCancel.setIncludeFontPadding(false);
            tvCancel.setText(StringDecoder.decode(new byte[]{},73));
            tvCancel.setGravity(Gravity.CENTER);
            tvCancel.setPadding(0, padding, 0, padding);
            llConfirm.addView(tvCancel, paramLP);
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{},81)));
            LayoutParams lineLP = new LayoutParams(DensityUtils.dip2px(context, 1.0f), DensityUtils.dip2px(context, 20.0f));
            // The 20 dp divider is bottom-aligned with a 16 dp bottom margin, so it sits inside
            // the labels' vertical padding instead of spanning the full row height.
            lineLP.gravity = Gravity.BOTTOM;
            lineLP.bottomMargin = DensityUtils.dip2px(context, 16.0f);
            llConfirm.addView(line, lineLP);
            tvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tvConfirm.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{},86)));
            tvConfirm.setIncludeFontPadding(false);
            tvConfirm.setText(ByteStringDecoder.decode(new byte[]{},197));
            tvConfirm.setGravity(Gravity.CENTER);
            tvConfirm.setPadding(0, padding, 0, padding);
            llConfirm.addView(tvConfirm, paramLP);
        }

        public void setCancelListener(View.OnClickListener listener) {
            if (tvCancel != null) {
                tvCancel.setOnClickListener(listener);
            }
        }

        public void setConfirmListener(View.OnClickListener listener) {
            if (tvConfirm != null) {
                tvConfirm.setOnClickListener(listener);
            }
        }
    }
}
