/*
 * Keeps a VafContext together with the view built under it, so both can be passed around as one
 * object. The view can be torn down later through destroy. The fields are set only in the
 * constructor and are only read afterwards.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.mobilead.util.VOpenLog;

import runtime.protect.core.strings.codec.StringDecoder;
import runtime.protect.core.strings.codec.ByteStringDecoder;

public class DynamicInfo {

    public static final String TAG = null;

    private VafContext mVafContext;
    private View mDynamicView;

    public DynamicInfo(VafContext vafContext, View dynamicView) {
        mVafContext = vafContext;
        mDynamicView = dynamicView;
    }

    public void destroy() {
        // Only views that implement IContainer are destroyed. Any other view, or a null one, makes
        // this method do nothing, since instanceof is false for null.
        if (mDynamicView instanceof IContainer) {
            IContainer iContainer = (IContainer) mDynamicView;
            try {
                iContainer.destroy();
            } catch (Exception exception) {
                VOpenLog.w(ByteStringDecoder.decode(new byte[]{}, 242),
                        StringDecoder.decode(new byte[]{},
                                168)
                                + exception.getMessage());
            }
        }
    }

    public View getDynamicView() {
        return mDynamicView;
    }

    public VafContext getVafContext() {
        return mVafContext;
    }
}
