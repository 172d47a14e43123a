/*
 * Shows one of two images in a template. The template gives state1Src and state2Src values, which
 * setAttribute stores for the getters. The bitmaps themselves come later through setStateBitmaps.
 * showState1Src and showState2Src then display element 0 or 1. Until bitmaps are set, showing a
 * state does nothing.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * 动态模板里的两态图片（如静音/有声），模板给出两态图片名，显示时按状态切换
 */
public class NStateImage extends NativeViewBase {

    private final ImageView mImageView;
    private final int mState1SrcId;
    private final int mState2SrcId;
    private String mState1Src;
    private String mState2Src;
    private Bitmap[] mStateBitmaps;

    public NStateImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mImageView = new ImageView(context.forViewConstruction());
        __mNative = mImageView;
        // Attribute ids are resolved once so setAttribute compares integers.
        mState1SrcId = context.getStringLoader().getStringId("state1Src", false);
        mState2SrcId = context.getStringLoader().getStringId("state2Src", false);
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Base attributes take precedence.
        if (super.setAttribute(key, value)) {
            return true;
        }
        if (key == mState1SrcId) {
            mState1Src = value;
        } else if (key == mState2SrcId) {
            mState2Src = value;
        } else {
            // False tells the framework the key was not handled here.
            return false;
        }
        return true;
    }

    public String getState1Src() {
        return mState1Src;
    }

    public String getState2Src() {
        return mState2Src;
    }

    /**
     * Element 0 is used for state 1 and element 1 for state 2.
     */
    public void setStateBitmaps(Bitmap[] bitmaps) {
        this.mStateBitmaps = bitmaps;
    }

    public void showState1Src() {
        showState(0);
    }

    public void showState2Src() {
        showState(1);
    }

    private void showState(int index) {
        // A null or too-short array leaves the image as it is. With a one-element array, for
        // example, showState2Src has no effect.
        if (mStateBitmaps != null && mStateBitmaps.length > index) {
            mImageView.setImageBitmap(mStateBitmaps[index]);
        }
    }
}
