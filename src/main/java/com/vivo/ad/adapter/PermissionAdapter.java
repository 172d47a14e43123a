/*
 * Adapter that shows each permission string as one TextView row. The caller's list is copied at
 * construction, so a null list gives zero rows, and later changes to the caller's list don't
 * appear.
 */
package com.vivo.ad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the permissions an ad's app asks for, one row each.
 */
public class PermissionAdapter extends BaseAdapter {

    /**
     * The adapter's own copy of the permissions; getCount, getItem and getView all read from it.
     */
    private final List<String> mPermissions = new ArrayList<>();
    private final Context mContext;

    public PermissionAdapter(List<String> permissions, Context context) {
        if (permissions != null) {
            mPermissions.addAll(permissions);
        }
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mPermissions.size();
    }

    @Override
    public String getItem(int position) {
        return mPermissions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row can be cast to TextView because getView only ever creates TextView rows.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(mContext);
            // Style is applied only to new rows; a recycled row keeps its style, and only its text
            // is reset below.
            row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            row.setTextColor(Color.DKGRAY);
            int pad = DensityUtils.dp2px(mContext, 20);
            // The left padding is 20dp converted by DensityUtils, and the top and bottom padding
            // are a quarter of it. For example, if dp2px gives 40, the row gets 40px on the left,
            // 10px above and below, and none on the right.
            row.setPadding(pad, pad / 4, 0, pad / 4);
        }
        row.setText(getItem(position));
        return row;
    }
}
