/*
 * A FrameLayout that marks itself as an S1View and adds no behaviour of its own beyond the three
 * text fields set at construction.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

import guard.strings.runtime.decode.impl.StringDecoder;
import guard.strings.runtime.decode.impl.StringDecryptorAlt;

public class BannerFrameLayout extends FrameLayout implements S1View {
    private String firstText= StringDecoder.decode(new byte[]{99}, 82);
    private String secondText= StringDecryptorAlt.decode(new byte[]{}, 75);
    private String thirdText= StringDecryptorAlt.decode(new byte[]{}, 151);

    /**
     * Delegates to the two-argument form with null attributes, which then passes a default style
     * of 0. Every construction path therefore ends in the single three-argument super call.
     */
    public BannerFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public BannerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
