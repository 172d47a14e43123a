package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.unified.base.MaterialRequestTask;
import com.vivo.mobilead.unified.base.callback.MaterialRequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * View helpers and the fetching of an ad's side images (ad mark logo, icon) into the material cache.
 */
public class ViewUtils {
    private static final long SIDE_MATERIAL_TIMEOUT = 5000;

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** Window background of the SDK's dialogs: their content draws its own. */
    public static Drawable dynamicDrawable(Context context) {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    /** Fetches the ad's logo and icon into the cache in the background, so that the views find them. */
    public static void fetchMaterial(ADItemData adItemData) {
        if (adItemData == null) {
            return;
        }
        List<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(adItemData.getAdLogo())) {
            urls.add(adItemData.getAdLogo());
        }
        String iconUrl = AdItemDataUtil.getIconUrl(adItemData);
        if (!TextUtils.isEmpty(iconUrl)) {
            urls.add(iconUrl);
        }
        if (!urls.isEmpty()) {
            fetch(adItemData, urls, SIDE_MATERIAL_TIMEOUT, null);
        }
    }

    /** Fetches the ad mark logo; the listener (may be null) hears success also when the ad has none. */
    public static void fetchADMarkLogo(ADItemData adItemData, RequestTaskUtil.ADMarkLogoLoadListener listener) {
        if (adItemData == null || TextUtils.isEmpty(adItemData.getAdLogo())) {
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        fetch(adItemData, Collections.singletonList(adItemData.getAdLogo()), SIDE_MATERIAL_TIMEOUT, listener);
    }

    /** Fetches one image within {@code timeout} ms and tells the listener on the main thread. */
    public static void fetchImage(ADItemData adItemData, String url, long timeout,
                                  RequestTaskUtil.ADMarkLogoLoadListener listener) {
        fetch(adItemData, Collections.singletonList(url), timeout, listener);
    }

    private static void fetch(ADItemData adItemData, List<String> urls, long timeout,
                              final RequestTaskUtil.ADMarkLogoLoadListener listener) {
        MaterialRequestTask task = MaterialRequestTask.build()
                .setAdItemData(adItemData)
                .setMaterialUrls(urls)
                .setRequestMdTimeout(timeout);
        if (listener != null) {
            task.setRequestCallback(new MaterialRequestCallback() {
                @Override
                public void onMaterialSuccess(ADItemData itemData) {
                    listener.onSuccess();
                }

                @Override
                public void onMaterialFailed(AdError error) {
                    listener.onFail(error);
                }
            });
        }
        WorkerThread.runOnExecutor(task);
    }
}
