/*
 * Builds the exit dialog's view tree in code: a padded white card with rounded corners, holding a
 * grid of ad cells and a row of two equal-width buttons. render copies the ad list and refreshes
 * the adapter, which builds a fresh item view for each cell and hands it the current item click
 * listener. The back and exit buttons forward to listeners the caller sets. A global layout
 * listener waits until the grid has cells and the view is shown, then reports exposure.
 */
package com.vivo.mobilead.unified.base.view.exitfloat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.mtrld.vivo.R;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The exit float dialog's content: a grid with one {@link ExitFloatItemView} per ad, then the "back" and "exit"
 * buttons. Tells its exposure listener once, when the grid's cells are on screen.
 */
public class ExitFloatView extends LinearLayout {

    /**
     * Receives the grid itself, so the caller can inspect the cells that are on screen.
     */
    public interface ExposureListener {
        void onExposure(GridView gridView);
    }

    private final GridView mGridView;
    private final TextView mBackView;
    private final TextView mExitView;
    private final List<ADItemData> mAdItemDatas = new ArrayList<>();
    private OnADWidgetItemClickListener mItemClickListener;
    private ExposureListener mExposureListener;
    /**
     * Set when exposure is reported and never cleared, so later layout passes cannot report again.
     */
    private boolean mExposed;

    public ExitFloatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = DensityUtils.dip2px(context, 16);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.dip2px(context, 16));
        setBackground(background);

        mGridView = new GridView(context);
        mGridView.setNumColumns(3);
        mGridView.setVerticalSpacing(DensityUtils.dip2px(context, 16));
        // mAdapter is a field initialiser, so it already exists here even though it is declared
        // further down.
        mGridView.setAdapter(mAdapter);
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, padding, 0, 0);
        mBackView = button(context, R.string.vivo_exit_float_back);
        mExitView = button(context, R.string.vivo_exit_float_exit);
        // Zero width with weight 1 splits the row evenly between the two buttons.
        buttons.addView(mBackView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mExitView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // This listener fires on every layout pass. The check makes it wait for the grid's cells,
        // which exist only after render with at least one ad, and for the view to be visible; an
        // empty list never reports.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!mExposed && mExposureListener != null && mGridView.getChildCount() > 0 && isShown()) {
                    mExposed = true;
                    // Removed inside its own callback, so no further layout passes reach it.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mExposureListener.onExposure(mGridView);
                }
            }
        });
    }

    /**
     * Builds a centred 16 sp label with 10 dp vertical padding. It has no click listener until a
     * setter adds one.
     */
    private static TextView button(Context context, int text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        int padding = DensityUtils.dip2px(context, 10);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    public void render(List<ADItemData> adItemDatas) {
        // The ads are copied, so later changes to the caller's list do not reach the grid. A null
        // list gives an empty grid.
        mAdItemDatas.clear();
        if (adItemDatas != null) {
            mAdItemDatas.addAll(adItemDatas);
        }
        // a landscape nine-cell grid comes with its last ad dropped: two rows of four
        mGridView.setNumColumns(mAdItemDatas.size() == 8 ? 4 : 3);
        // The column count is set before the refresh: 8 ads give 4 columns in 2 rows, and any
        // other count gives 3 columns, e.g. 7 ads fill rows of 3, 3 and 1.
        mAdapter.notifyDataSetChanged();
    }

    public void setOnExitClickListener(View.OnClickListener listener) {
        mExitView.setOnClickListener(listener);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        mBackView.setOnClickListener(listener);
    }

    public void setOnADWidgetItemClickListener(OnADWidgetItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setExposureListener(ExposureListener listener) {
        mExposureListener = listener;
    }

    /**
     * Reads mAdItemDatas directly. getView ignores convertView and builds a new ExitFloatItemView
     * each time, so an item listener set after render reaches only cells built afterwards.
     */
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mAdItemDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mAdItemDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ExitFloatItemView itemView = new ExitFloatItemView(getContext(), position);
            itemView.render(mAdItemDatas.get(position));
            itemView.setOnADWidgetItemClickListener(mItemClickListener);
            return itemView;
        }
    };
}
