/*
 * Puts an InstallView into a template as its native view. The view's text comes from the ad item's
 * button text.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.ad.model.ADItemData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.util.AdItemDataUtil;

/**
 * 动态模板里的安装按钮，原生视图为 InstallView
 */
public class NInstall extends NativeViewBase {

    private final InstallView mInstallView;

    public NInstall(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mInstallView = new InstallView(context.forViewConstruction());
        // This is the view the template framework places.
        __mNative = mInstallView;
    }

    public void setText(ADItemData adItemData) {
        // A null ad item leaves the current text unchanged.
        if (adItemData != null) {
            mInstallView.setText(AdItemDataUtil.getBtnText(mContext.forViewConstruction(), adItemData));
        }
    }
}
