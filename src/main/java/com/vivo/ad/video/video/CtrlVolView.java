/*
 * An image view with a transparent background that shows a bitmap loaded from assets and takes
 * focus whenever it is touched. Its touch listener only requests focus and returns false, so
 * ordinary click handling still runs afterwards.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.util.AssetsTool;

import stringprotect.core.runtime.codec.impl.StringDecoder;

public class CtrlVolView extends ImageView implements View.OnTouchListener {

    private Context mContext;

    public CtrlVolView(Context context) {
        this(context, null);
        // mContext is assigned only here, after the chained constructors return. Views built
        // through the two- or three-argument constructors keep it null.
        mContext = context;
    }

    public CtrlVolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtrlVolView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        setImageBitmap(AssetsTool.getBitmap(getContext(), StringDecoder.decode(new byte[]{}, 39)));
        setOnTouchListener(this);
        // Being focusable in touch mode lets the requestFocus call in onTouch succeed while the
        // device is in touch mode.
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        requestFocus();
        return false;
    }
}
