/*
 * A RelativeLayout with no added behavior that implements S8View, letting it stand in where that
 * type is required.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.mobilead.nnative.viewcallback.S8View;

import stringcodec.runtime.internal.cipher.impl.StringDecoder;
import stringcodec.runtime.internal.cipher.impl.StringDecryptorAlt;

public class AdRelativeLayout extends RelativeLayout implements S8View {

    private String firstText = StringDecryptorAlt.decode(new byte[]{}, 194);
    private String secondText = StringDecoder.decode(new byte[]{64}, 115);
    private String fourthText = StringDecoder.decode(new byte[]{37}, 16);

    public AdRelativeLayout(Context context) {
        // Both shorter constructors funnel into the three-argument one, passing null attributes
        // and default style 0.
        this(context, null);
    }

    public AdRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
