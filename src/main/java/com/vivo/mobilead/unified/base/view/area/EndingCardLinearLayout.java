/*
 * A LinearLayout marked as an S3View that adds no behaviour beyond setting three private text
 * fields in each constructor.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S3View;

import strings.runtime.core.text.codec.StringDecoder;
import strings.runtime.core.text.codec.ByteStringDecoder;

public class EndingCardLinearLayout extends LinearLayout implements S3View {

   /**
    * Which values these fields hold depends on which of the three constructors built the layout.
    */
   private String primaryText;
   private String secondaryText;
   private String tertiaryText;

    /**
     * Used when the layout is created in code.
     */
    public EndingCardLinearLayout(Context context) {
        super(context);
        primaryText = StringDecoder.decode(new byte[]{-45}, 224);
        secondaryText = StringDecoder.decode(new byte[]{-13}, 199);
        tertiaryText = ByteStringDecoder.decode(new byte[]{}, 17);
    }

    /**
     * Used when inflating from XML with attrs.
     */
    public EndingCardLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        primaryText = StringDecoder.decode(new byte[]{83}, 96);
        secondaryText = ByteStringDecoder.decode(new byte[]{}, 203);
        tertiaryText = StringDecoder.decode(new byte[]{15}, 58);
    }

    /**
     * Also passes defStyleAttr to LinearLayout as the default style.
     */
    public EndingCardLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primaryText = ByteStringDecoder.decode(new byte[]{}, 186);
        secondaryText = StringDecoder.decode(new byte[]{19}, 39);
        tertiaryText = StringDecoder.decode(new byte[]{-26}, 211);
    }

}
