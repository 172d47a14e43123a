/*
 * A FrameLayout that implements S14View rather than S8View. Each of its three constructors calls
 * the matching FrameLayout constructor and then assigns the text fields. It overrides no layout,
 * touch or click behavior.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S14View;

import stringcodec.runtime.internal.cipher.impl.StringDecoder;
import stringcodec.runtime.internal.cipher.impl.StringDecryptorAlt;

public class AnimationFrameLayout extends FrameLayout implements S14View {

    private String firstText;
    private String secondText;
    private String thirdText;

    public AnimationFrameLayout(@NonNull Context context) {
        super(context);
        firstText = StringDecryptorAlt.decode(new byte[]{}, 200);
        secondText = StringDecoder.decode(new byte[]{35}, 16);
        thirdText = StringDecoder.decode(new byte[]{-125}, 183);
    }

    public AnimationFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        firstText = StringDecryptorAlt.decode(new byte[]{}, 245);
        secondText = StringDecryptorAlt.decode(new byte[]{}, 219);
        thirdText = StringDecoder.decode(new byte[]{34}, 22);
    }

    /**
     * Unlike AdFrameLayout, these constructors do not chain to each other, so setup added to one
     * must be repeated in the others to cover every construction path.
     */
    public AnimationFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = StringDecryptorAlt.decode(new byte[]{}, 219);
        secondText = StringDecryptorAlt.decode(new byte[]{}, 51);
        thirdText = StringDecryptorAlt.decode(new byte[]{}, 39);
    }
}
