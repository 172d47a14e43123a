/*
 * A FrameLayout that adds no behaviour of its own beyond implementing S9View and setting three
 * private text fields during construction.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S9View;

import strings.runtime.core.text.codec.StringDecoder;
import strings.runtime.core.text.codec.ByteStringDecoder;

public class BtnFrameLayout extends FrameLayout implements S9View {

   /**
    * All three fields are set in every constructor, each constructor with its own values, so their
    * contents depend on which constructor built the layout.
    */
   private String primaryText;
   private String secondaryText;
   private String tertiaryText;

    /**
     * Used when the layout is created in code without XML attributes.
     */
    public BtnFrameLayout(@NonNull Context context) {
        super(context);
        primaryText = StringDecoder.decode(new byte[]{-126}, 176);
        secondaryText = StringDecoder.decode(new byte[]{-103}, 173);
        tertiaryText = ByteStringDecoder.decode(new byte[]{}, 221);
    }

    /**
     * Used when the layout is inflated from XML; attrs carries its layout attributes.
     */
    public BtnFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        primaryText = ByteStringDecoder.decode(new byte[]{}, 228);
        secondaryText = StringDecoder.decode(new byte[]{-68}, 136);
        tertiaryText = ByteStringDecoder.decode(new byte[]{}, 178);
    }

    /**
     * Also applies defStyleAttr as the default style before the fields are set.
     */
    public BtnFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primaryText = StringDecoder.decode(new byte[]{-44}, 230);
        secondaryText = ByteStringDecoder.decode(new byte[]{}, 56);
        tertiaryText = ByteStringDecoder.decode(new byte[]{}, 229);
    }
}
