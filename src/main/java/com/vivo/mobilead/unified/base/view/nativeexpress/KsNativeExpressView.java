package com.vivo.mobilead.unified.base.view.nativeexpress;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * The native express view of a Kuaishou ad: holds the feed view that the Kuaishou SDK drew.
 */
public class KsNativeExpressView extends VivoNativeExpressView {

    public KsNativeExpressView(Context context, View feedView) {
        super(context);
        addView(feedView);
    }
}
