/*
 * A CommonWebView marked as an S5View. It only sets three private text fields in each of its three
 * constructors and leaves all web behaviour to the superclass.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

import strings.runtime.core.text.codec.StringDecoder;
import strings.runtime.core.text.codec.ByteStringDecoder;

public class H5CommonWebView extends CommonWebView implements S5View {

   /**
    * Each constructor assigns its own values to these fields, so their contents depend on how the
    * view was created.
    */
   private String primaryText;
   private String secondaryText;
   private String tertiaryText;

    /**
     * Used when the web view is created in code.
     */
    public H5CommonWebView(Context context) {
        super(context);
        primaryText = ByteStringDecoder.decode(new byte[]{}, 68);
        secondaryText = StringDecoder.decode(new byte[]{-33}, 235);
        tertiaryText = ByteStringDecoder.decode(new byte[]{}, 100);
    }

    /**
     * Used when inflating from XML; attrs goes to CommonWebView.
     */
    public H5CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        primaryText = StringDecoder.decode(new byte[]{-63}, 243);
        secondaryText = StringDecoder.decode(new byte[]{-116}, 184);
        tertiaryText = ByteStringDecoder.decode(new byte[]{}, 155);
    }

    /**
     * Also passes defStyleAttr to CommonWebView.
     */
    public H5CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primaryText = ByteStringDecoder.decode(new byte[]{}, 63);
        secondaryText = ByteStringDecoder.decode(new byte[]{}, 75);
        tertiaryText = ByteStringDecoder.decode(new byte[]{}, 189);
    }

}
