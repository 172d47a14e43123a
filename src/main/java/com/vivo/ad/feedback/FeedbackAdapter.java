/*
 * Builds the rows of an Android list that shows ad feedback options, drawing every row in code
 * rather than from layout resources. Callers load entries through showMajorFeedback or
 * showMinorFeedback; each call replaces the list, sets a shared mode flag and tells the list to
 * refresh. When the list asks for a row, getItemViewType picks a row shape from that flag and the
 * entry's fields, and getView hands off to one of three builders. Each builder creates a row's
 * views only when there is nothing to recycle, keeps them in a ViewHolder tag, and then fills them
 * from the entry.
 */
package com.vivo.ad.feedback;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADFeedback;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

import java.util.ArrayList;

import protect.runtime.strings.codec.internal.StringCipher;
import protect.runtime.strings.codec.internal.StringDecoder;

public class FeedbackAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the entries on screen; it is cleared and refilled by each non-empty show call, and
     * getCount and getItem read it.
     */
    private ArrayList<ADFeedback> feedbacks = new ArrayList<ADFeedback>();
    /**
     * Mode flag set by the two show methods; when true, every row is drawn as a plain title,
     * whatever children or description the entry has.
     */
    private boolean isShowMinor = false;
    public FeedbackAdapter(Context context){
        this.context = context;
    }

    /**
     * Draws a title-only row with a divider under it; used for entries of type 0 and for every
     * entry in minor mode.
     */
    private View buildTitle(int position, View convertView) {
        View row;
        ViewHolder viewHolder;
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            row = layout;
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(DensityUtils.dp2px(context, 20.33f),0,DensityUtils.dp2px(context, 20.33f), 0);

            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 66)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setSingleLine();
            title.setGravity(Gravity.LEFT);
            title.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(title, new LinearLayout.LayoutParams(-1, -2));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 219)));
            layout.addView(divider, new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(context, 0.5f)));

            viewHolder = new ViewHolder();
            viewHolder.title = title;
            viewHolder.divider = divider;
            row.setTag(viewHolder);
        } else {
            row = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Everything from here runs for both new and recycled rows, so each value the row shows
        // must be set here, not only in the creation branch.
        ADFeedback feedback = getItem(position);

        viewHolder.title.setText(feedback.getName());
        // Vertical padding is set on each bind, not at creation, so a recycled row follows the
        // current mode: 14.33 dp top and bottom in minor mode, 19.33 dp top and 20.33 dp bottom
        // otherwise.
        if(isShowMinor){
            viewHolder.title.setPadding(0, DensityUtils.dp2px(context, 14.33f),0, DensityUtils.dp2px(context, 14.33f));
        }else{
            viewHolder.title.setPadding(0, DensityUtils.dp2px(context, 19.33f),0, DensityUtils.dp2px(context, 20.33f));
        }
        return row;
    }

    /**
     * Draws a row with a single-line title over a smaller single-line description, for entries of
     * type 2 with no children and a non-empty description.
     */
    private View buildTitleAndDesc(int position, View convertView) {
        View row = null;
        ViewHolder viewHolder;
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            row = layout;
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(DensityUtils.dp2px(context, 20.33f),0,DensityUtils.dp2px(context, 20.33f), 0);

            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 233)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context, 10.33f),0,0);
            layout.addView(title, new LinearLayout.LayoutParams(-1, -2));

            TextView desc = new TextView(context);
            desc.setTextColor(Color.parseColor(StringCipher.decode(new byte[]{}, 253)));
            desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            desc.setSingleLine();
            desc.setEllipsize(TextUtils.TruncateAt.END);
            desc.setPadding(0, DensityUtils.dp2px(context, 2.33f),0,DensityUtils.dp2px(context, 9.33f));
            layout.addView(desc, new LinearLayout.LayoutParams(-1, -2));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 238)));
            layout.addView(divider, new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(context, 0.5f)));

            viewHolder = new ViewHolder();
            viewHolder.title = title;
            viewHolder.desc = desc;
            viewHolder.divider = divider;
            row.setTag(viewHolder);
        } else {
            row = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ADFeedback feedback = getItem(position);

        viewHolder.title.setText(feedback.getName());
        // The description is set on each bind because recycled rows keep the text of the entry
        // they last showed.
        viewHolder.desc.setText(feedback.getDesc());

        return row;
    }

    /**
     * Draws a row for an entry with children: title and description on the left and an arrow image
     * on the right.
     */
    private View buildGroup(int position, View convertView) {
        View row = null;
        ViewHolder viewHolder;
        if (convertView == null) {
            RelativeLayout layout = new RelativeLayout(context);
            row = layout;
            layout.setPadding(DensityUtils.dp2px(context, 20.33f),0,DensityUtils.dp2px(context, 20.33f), 0);

            ImageView arrow = new ImageView(context);
            // The arrow needs a generated id so the title, description and divider can place
            // themselves relative to it.
            int id = ViewUtils.generateViewId();
            arrow.setId(id);
            arrow.setImageDrawable(AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 78)));
            RelativeLayout.LayoutParams ap = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            ap.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The arrow's margins set the row height: 25.67 dp above, 13.27 dp of image and 29.73
            // dp below put the divider about 68.67 dp from the top.
            ap.topMargin = DensityUtils.dp2px(context, 25.67f);
            ap.bottomMargin = DensityUtils.dp2px(context, 29.73f);
            ap.leftMargin = DensityUtils.dp2px(context, 20.53f);
            layout.addView(arrow, ap);

            TextView title = new TextView(context);
            title.setId(ViewUtils.generateViewId());
            title.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 194)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context, 14f),0,0);
            RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(-2, -2);
            tp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Keeping the title left of the arrow stops long text from running under it; the
            // single-line setting then cuts it with an ellipsis.
            tp.addRule(RelativeLayout.LEFT_OF, arrow.getId());
            layout.addView(title, tp);

            TextView desc = new TextView(context);
            desc.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 100)));
            desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            desc.setSingleLine();
            desc.setEllipsize(TextUtils.TruncateAt.END);
            desc.setPadding(0, DensityUtils.dp2px(context, 2.33f),0,DensityUtils.dp2px(context, 14.67f));
            RelativeLayout.LayoutParams dp = new RelativeLayout.LayoutParams(-2, -2);
            dp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            dp.addRule(RelativeLayout.LEFT_OF, arrow.getId());
            // The description stacks under the title and, like it, stops short of the arrow.
            dp.addRule(RelativeLayout.BELOW, title.getId());
            layout.addView(desc, dp);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringCipher.decode(new byte[]{}, 135)));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, DensityUtils.dp2px(context, 0.5f));
            // The divider sits under the arrow, not under the text, so its place does not change
            // with the text height.
            lp.addRule(RelativeLayout.BELOW, arrow.getId());
            layout.addView(divider, lp);

            viewHolder = new ViewHolder();
            viewHolder.title = title;
            viewHolder.desc = desc;
            viewHolder.divider = divider;
            row.setTag(viewHolder);
        } else {
            row = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ADFeedback feedback = getItem(position);
        viewHolder.title.setText(feedback.getName());
        viewHolder.desc.setText(feedback.getDesc());

        return row;
    }

    @Override
    public int getCount() {
        return feedbacks.size();
    }

    @Override
    public ADFeedback getItem(int position) {
        // Throws for a position outside the list; callers only pass positions below getCount.
        return feedbacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an entry when the list is replaced.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Four types are declared because getItemViewType returns 0 to 3; recycling only hands
        // back rows of the same type, so each builder can cast the tag to the holder it made.
        return 4;
    }

    // 1: minor list entry, 3: entry with children, 2: entry with description, 0: title only
    @Override
    public int getItemViewType(int position) {
        ADFeedback feedback = getItem(position);
        // Minor mode is checked first, so it overrides the child and description checks below.
        if(isShowMinor){
            return 1;
        }else{
            // An entry with a non-empty child list wins over a description; a null or empty child
            // list falls through to the description check.
            if(feedback.getChildren() != null && feedback.getChildren().size() > 0){
                return 3;
            }else if(!TextUtils.isEmpty(feedback.getDesc())){
                return 2;
            }else{
                return 0;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        // Types 1 and 0 both reach buildTitle, so minor rows and title-only rows share a layout
        // and differ only in the padding buildTitle applies.
        if(getItemViewType(position) == 3){
            row = buildGroup(position, convertView);
        }else if(getItemViewType(position) == 2){
            row = buildTitleAndDesc(position, convertView);
        }else{
            row = buildTitle(position, convertView);
        }
        // Each builder puts a ViewHolder with a divider on the row, so the divider can be reached
        // whatever the row type.
        ViewHolder viewHolder = (ViewHolder) row.getTag();

        // Only the last row hides its divider; others must set it visible again, because a
        // recycled row may have been the last one earlier. INVISIBLE keeps the row height
        // unchanged.
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        return row;
    }

    public boolean isShowMinor(){
        return isShowMinor;
    }

    /**
     * Shows the top-level entries; a null or empty list is ignored, leaving the current entries
     * and mode unchanged.
     */
    public void showMajorFeedback(ArrayList<ADFeedback> list){
        if(list != null && list.size() > 0){
            isShowMinor = false;
            // The entries are copied into the adapter's own list, so adding to or removing from
            // the caller's list later has no effect on it.
            feedbacks.clear();
            feedbacks.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Same as showMajorFeedback, except it turns minor mode on, so every row is drawn as a title.
     */
    public void showMinorFeedback(ArrayList<ADFeedback> list){
        if(list != null && list.size() > 0){
            isShowMinor = true;
            feedbacks.clear();
            feedbacks.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the views of one row so a recycled row can be refilled without searching its view
     * tree; title-only rows leave desc null.
     */
    public static class ViewHolder {
        public TextView title;
        public TextView desc;
        public ImageView divider;
    }
}
