/*
 * A FrameLayout that adds no behavior of its own beyond implementing S8View, so it can be used
 * wherever that type is expected.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S8View;

import stringcodec.runtime.internal.cipher.impl.StringDecoder;
import stringcodec.runtime.internal.cipher.impl.StringDecryptorAlt;

public class AdFrameLayout extends FrameLayout implements S8View {

    private String firstText = StringDecryptorAlt.decode(new byte[]{}, 255);
    private String secondText = StringDecoder.decode(new byte[]{65}, 114);
    private String fourthText = StringDecryptorAlt.decode(new byte[]{}, 120);

    public AdFrameLayout(@NonNull Context context) {
        // The one- and two-argument constructors chain down to the three-argument one with null
        // attributes and a zero default style, so setup placed there reaches every construction
        // path.
        this(context, null);
    }

    public AdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
