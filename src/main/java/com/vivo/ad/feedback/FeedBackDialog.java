/*
 * Dialog listing an ad's feedback reasons. The Builder collects the context, ad data, source
 * string and listeners, and showFeedback constructs a dialog and shows it at a given gravity and
 * vertical offset. The constructor builds a white rounded panel with a title and a ListView backed
 * by FeedbackAdapter, filled with the ad's top-level reasons. Clicking a top-level reason that has
 * children swaps the list for those children. Any other click reports the reason's name through
 * ReportUtil, passes the name to the FeedbackListener if one is set, and dismisses the dialog.
 */
package com.vivo.ad.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.ad.model.ADFeedback;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;

import java.util.ArrayList;

/**
 * The "why this ad / not interested" dialog of an ad: the ad's feedback reasons (FeedbackAdapter); a reason with
 * sub-reasons opens them, a chosen reason is reported and handed to the FeedbackListener.
 */
public class FeedBackDialog extends Dialog {

    public interface FeedbackListener {
        /**
         * Called with getName() of the reason the user picked.
         */
        void onFeedback(String id);
    }

    private final Builder mBuilder;
    private final FeedbackAdapter mAdapter;

    private FeedBackDialog(Builder builder) {
        super(builder.context);
        this.mBuilder = builder;
        this.mAdapter = new FeedbackAdapter(builder.context);
        // requestWindowFeature has to come before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(createView());
        // The show and dismiss listeners come straight from the Builder and may be null.
        setOnShowListener(builder.showListener);
        setOnDismissListener(builder.dismissListener);
    }

    private View createView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtils.dp2px(context, 12));
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setTextColor(Color.BLACK);
        title.setText("Feedback");
        int pad = DensityUtils.dp2px(context, 20);
        title.setPadding(pad, pad, pad, pad / 2);
        root.addView(title);

        ListView listView = new ListView(context);
        listView.setDividerHeight(0);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFeedbackClick(mAdapter.getItem(position));
            }
        });
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the list takes the panel's full width and
        // the height of its rows.
        root.addView(listView, new LinearLayout.LayoutParams(-1, -2));
        ADItemData item = mBuilder.adItemData;
        // With no ad data or no feedbacks, the list stays empty and only the title shows.
        // Otherwise the adapter gets a new list of its own.
        if (item != null && item.getFeedbacks() != null) {
            mAdapter.showMajorFeedback(new ArrayList<ADFeedback>(item.getFeedbacks()));
        }
        return root;
    }

    private void onFeedbackClick(ADFeedback feedback) {
        // The isShowMinor check limits the dialog to two levels. Once the sub-reasons are shown,
        // clicking one reports it even if it has children of its own.
        if (!mAdapter.isShowMinor() && feedback.getChildren() != null && feedback.getChildren().size() > 0) {
            mAdapter.showMinorFeedback(new ArrayList<ADFeedback>(feedback.getChildren()));
            return;
        }
        // The report uses the Builder's ad data and source string, either of which may be null if
        // it was never set.
        ReportUtil.reportFeedback(mBuilder.adItemData, feedback.getName(), mBuilder.sourceAppend);
        if (mBuilder.feedbackListener != null) {
            mBuilder.feedbackListener.onFeedback(feedback.getName());
        }
        dismiss();
    }

    /**
     * The transparent window background lets the rounded corners of the panel show. lp.y is the
     * float offset truncated, so 12.7 becomes 12.
     */
    private void showAt(int gravity, float marginTop) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = gravity;
            lp.y = (int) marginTop;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        show();
    }

    /**
     * Collects the dialog's inputs. Every setter returns the Builder so calls can be chained, and
     * only the context is required.
     */
    public static class Builder {
        private final Context context;
        private String sourceAppend;
        private ADItemData adItemData;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private FeedbackListener feedbackListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        public Builder setAdItemData(ADItemData adItemData) {
            this.adItemData = adItemData;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setFeedbackListener(FeedbackListener feedbackListener) {
            this.feedbackListener = feedbackListener;
            return this;
        }

        /** Shows the dialog at the bottom of the screen. */
        public FeedBackDialog showFeedback() {
            // Bottom of the screen with no vertical offset.
            return showFeedback(Gravity.BOTTOM, 0);
        }

        public FeedBackDialog showFeedback(int gravity, float marginTop) {
            // Each call constructs and shows a new dialog, so calling it twice shows two dialogs.
            FeedBackDialog dialog = new FeedBackDialog(this);
            dialog.showAt(gravity, marginTop);
            return dialog;
        }
    }
}
