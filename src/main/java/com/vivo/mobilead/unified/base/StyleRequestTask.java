/*
 * Builds an ad's dynamic template view as a Callable task. call() picks a template direction from
 * the orientation and downloads the binary template. It loads the bytes into a new VafContext and
 * asks that context for the container of the style's view type. A missing ad, context, URL,
 * template, a non-positive load result or a missing container each make it return null. Network
 * exceptions reach whoever runs call(). Set the ad data and orientation with the chained setters
 * before submitting the task.
 */
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.StyleData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.unified.base.dynamic.view.NAnim;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

/**
 * 取广告的动态模板并渲染成视图，结果为 DynamicInfo（取不到模板时为 null）
 */
public class StyleRequestTask implements Callable<DynamicInfo> {

    private ADItemData mAdItemData;
    private int mOrientation;

    /**
     * Returns an empty task, meant to be configured with the chained setters.
     */
    public static StyleRequestTask build() {
        return new StyleRequestTask();
    }

    public StyleRequestTask setAdItemData(ADItemData adItemData) {
        this.mAdItemData = adItemData;
        return this;
    }

    /**
     * @param orientation 屏幕方向，1 竖屏、2 横屏
     */
    public StyleRequestTask setOrientation(int orientation) {
        this.mOrientation = orientation;
        return this;
    }

    @Override
    public DynamicInfo call() throws Exception {
        // With no ad data there is no style data, so the task ends with null.
        StyleData styleData = mAdItemData == null ? null : mAdItemData.getStyleData();
        Context context = VivoAdHelper.from().getContext();
        if (styleData == null || context == null) {
            return null;
        }
        // 按屏幕方向取模板，没有这个方向的模板时用另一个方向的
        int direction = mOrientation == StyleData.LANDSCAPE ? StyleData.LANDSCAPE : StyleData.PORTRAIT;
        styleData.setStyleDirection(direction);
        // The URL is checked only after the direction is set. If the other direction is also
        // empty, download returns null and the task ends with null.
        if (TextUtils.isEmpty(styleData.getUrl())) {
            styleData.setStyleDirection(direction == StyleData.LANDSCAPE ? StyleData.PORTRAIT : StyleData.LANDSCAPE);
            styleData.setDirectionMatch(false);
        }
        byte[] template = download(styleData.getUrl());
        if (template == null) {
            return null;
        }
        VafContext vafContext = new VafContext(context);
        // The NAnim builder is registered before the template is loaded, so templates that use
        // that view can be built.
        vafContext.getViewManager().registerBuilder(NAnim.Builder.VIEW_ID, new NAnim.Builder());
        // A load result of zero or less counts as failure.
        if (vafContext.getViewManager().loadBinBufferSync(template) <= 0) {
            return null;
        }
        View container = vafContext.getContainerService().getContainer(styleData.getViewType(), true);
        if (container == null) {
            return null;
        }
        // The success flag is set only once a container exists, so every earlier return leaves it
        // untouched.
        styleData.setLoadSuccess(true);
        return new DynamicInfo(vafContext, container);
    }

    /**
     * Reads the whole response into memory in 4 KB chunks and returns null for an empty URL.
     * Connecting and reading each time out after 10 seconds, and that exception propagates out of
     * call(). The finally block closes the stream even when a read fails.
     */
    private static byte[] download(String url) throws Exception {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
