/*
 * A LinearLayout tagged as an S1View with no extra behaviour; all three constructors funnel into
 * the same super call.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

import guard.strings.runtime.decode.impl.StringDecoder;
import guard.strings.runtime.decode.impl.StringDecryptorAlt;

public class BannerLinearLayout extends LinearLayout implements S1View {
    private String firstText= StringDecoder.decode(new byte[]{26}, 43);
    private String secondText= StringDecryptorAlt.decode(new byte[]{}, 230);
    private String thirdText= StringDecoder.decode(new byte[]{-97}, 171);

    /**
     * Null attributes and then a default style of 0 are supplied through the chained constructors.
     */
    public BannerLinearLayout(Context context) {
        this(context, null);
    }

    public BannerLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
