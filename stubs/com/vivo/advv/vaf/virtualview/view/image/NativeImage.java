// Stand-in for com.vivo.advv, the maker's virtual-view template renderer (can't be had): plain, only the members called.
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeImage extends NativeViewBase {
    protected String mSrc;
    private final NativeImageImp mImageView;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mImageView = new NativeImageImp(context.forViewConstruction());
        __mNative = mImageView;
    }

    public String getSrc() {
        return mSrc;
    }

    public void setBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
        mImageView.setImageDrawable(drawable);
        if (refresh) {
            mImageView.invalidate();
        }
    }
}
