/*
 * Loads one floating-icon ad, shows it in a FloatIconPopupWindow over an Activity, and keeps
 * refreshing it on a timer until it is closed or destroyed. loadAd leads to materialLoad, which
 * fetches the icon and ends in onMaterialSuccess or onMaterialFailed; the first success calls
 * onAdReady, after which the caller invokes showAd. When the popup reports exposure, loop posts
 * refreshRunnable on the main thread; each run reloads with isRefresh set, and the next success
 * swaps the icon in place through refreshIcon. isShowing and lastCloseTime are static, so every
 * instance shares the show guard and the close cooldown.
 */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.feedback.FeedBackDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.unified.base.util.ErrorHelper;
import com.vivo.mobilead.unified.base.view.FloatIconPopupWindow;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import textcodec.runtime.core.decode.impl.StringDecoder;
import textcodec.runtime.core.decode.impl.ByteStringDecoder;

public class BaseFloatIconAdWrap extends BaseAdWrap {

    private static final String TAG = ByteStringDecoder.decode(new byte[]{}, 104);

    /**
     * Measured in seconds: loop multiplies it by 1000, so 5 becomes a 5000 ms delay.
     */
    public final static int MIN_MONITOR_INTERVAL = 5;

    private UnifiedVivoFloatIconAdListener floaticonListener;

    private String iconUrl;

    /**
     * The ad on screen, or the one ready to show; onMaterialSuccess moves the previous value into
     * lastItemData.
     */
    private ADItemData currentItemData;

    /**
     * The ad replaced by the latest refresh, kept so that its app-store registration and close
     * report can be handled when the new ad is exposed.
     */
    private ADItemData lastItemData;

    private FloatIconPopupWindow popupWindow;

    /**
     * Static, so showAd on any instance returns early while an exposed icon has not yet been
     * destroyed.
     */
    private volatile static boolean isShowing;//当前浮窗是否正在展示
    /**
     * Static and initially 0, so the first showAd sees a very large gap and passes the cooldown
     * check.
     */
    private volatile static long lastCloseTime;   //广告关闭时间
    private boolean isRefresh = false;//是否是刷新广告
    private boolean destroy = false;//广告是否被销毁
    private boolean showFeedback = false;//负反馈框是否展示
    /**
     * Replaced by the ad config value on each material success, and reset to the minimum when a
     * refresh run is skipped.
     */
    private int currentInterval = MIN_MONITOR_INTERVAL;//刷新时间

    /**
     * Acts only when the context is an Activity, because handlerJump is given one; the base-class
     * adItemData is passed.
     */
    private final AppStoreNotifyCallback appStoreNotifyCallback = new AppStoreNotifyCallback() {
        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData data) {
            if (context instanceof Activity) {
                PartAppStoreNofityHandler.handlerJump(data, adItemData, (Activity) context);
            }
        }
    };

    /**
     * Reloads only while the popup still has focus and no feedback dialog is open. Otherwise it
     * waits the minimum 5 seconds and checks again, so a covered icon is polled rather than
     * reloaded. After destroy it only logs and does not reschedule, which ends the chain.
     */
    private Runnable refreshRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (destroy) {
                VADLog.d(ByteStringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 62));
            } else if (popupWindow != null && popupWindow.hasFocus() && !showFeedback) {
                // With isRefresh set, a successful load swaps the icon instead of calling
                // onAdReady, and a failed load reschedules instead of reporting an error.
                isRefresh = true;
                loadAd();
            } else {
                currentInterval = MIN_MONITOR_INTERVAL;
                loop();
            }
        }
    };

    public BaseFloatIconAdWrap(Context context, AdParams adParams, UnifiedVivoFloatIconAdListener cacheListener) {
        super(context, adParams);
        this.floaticonListener = cacheListener;
    }

    /**
     * If the ad has feedback options, the dialog is shown and the ad closes only when an item is
     * chosen. Dismissing the dialog without a choice leaves the icon on screen, while the show and
     * dismiss listeners toggle showFeedback so refreshes pause.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (currentItemData.getFeedbacks() != null && currentItemData.getFeedbacks().size() > 0) {
                new FeedBackDialog.Builder(context).setSourceAppend(adParams.getSourceAppend()).setAdItemData(currentItemData).setDismissListener(dismissListener).setShowListener(showListener).setFeedbackListener(new FeedBackDialog.FeedbackListener() {
                    @Override
                    public void onFeedback(String id) {
                        closeAd(currentItemData);
                    }
                }).showFeedback();
            } else {
                closeAd(currentItemData);
            }
        }
    };
    private OnADWidgetItemClickListener onADWidgetClickListener = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View view, Analysis analysis) {
            if (currentItemData == null || analysis == null) {
                return;
            }
            analysis.setBtnClick(true);
            onAdClick(currentItemData, analysis);
        }
    };
    /**
     * isShowing is set on every call, but the rest runs only while the current ad's show-report
     * flag is unset. The order is: move the old ad's registration to global, register the current
     * ad, report exposure, report the old ad closed with type 11, then start the refresh timer.
     */
    private ExposureListener exposureListener = new ExposureListener() {
        @Override
        public void onExposure() {
            isShowing = true;
            if (!currentItemData.getADMarkInfo().isReportShow()) {
                //拿到上次的广告
                //通知覆盖
                PartAppStoreNofityHandler.part2Global(lastItemData);
                //监听
                PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
                onAdExposure(currentItemData);
                reportClose(lastItemData, 11);
                loop();
            }
        }
    };

    /**
     * The close time recorded here drives the cooldown in showAd. Type 10 marks this user close,
     * against 11 when an ad is replaced on exposure and 12 from destroy().
     */
    private void closeAd(ADItemData itemData) {
        lastCloseTime = System.currentTimeMillis();
        if (floaticonListener != null) {
            floaticonListener.onAdClose();
        }
        reportClose(itemData, 10);
        onDestory();
    }

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            showFeedback = false;
        }
    };

    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            showFeedback = true;
        }
    };

    /**
     * Removing the pending runnable first keeps at most one refresh queued; with currentInterval
     * 30 the next run comes after 30000 ms.
     */
    private void loop() {
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(refreshRunnable);
        MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(refreshRunnable, currentInterval * 1000);
    }

    /**
     * Setting destroy makes callbacks still in flight return early. Clearing the static isShowing
     * lets another instance show an icon, and removing refreshRunnable stops the timer.
     */
    private void onDestory() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.forceDismiss();
        }
        destroy = true;
        popupWindow = null;
        isRefresh = false;
        isShowing = false;
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(refreshRunnable);
        //销毁后解除反注册
        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    /**
     * A URL matching the suffix checked here is loaded through the image loader, which delivers
     * bytes and a file, and the popup update is posted back to the UI thread. Any other URL uses
     * the cached bitmap, and the icon stays unchanged if the cache has none.
     */
    private void refreshIcon() {
        if (popupWindow == null) {
            return;
        }
        boolean isGif = !TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(ByteStringDecoder.decode(new byte[]{}, 21));
        if (!isGif) {
            Bitmap bitmap = MaterialHelper.from().getBitmap(iconUrl);
            if (bitmap != null) {
                popupWindow.refreshFloatIcon(currentItemData, bitmap, null, null);
            }
        } else {
            VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String url, final byte[] gifData, final File file) {
                    super.onSuccess(url, gifData, file);
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            popupWindow.refreshFloatIcon(currentItemData, null, gifData, file);
                        }
                    });
                }
            });
        }
    }

    /**
     * Reports at most once per ad item, because the flag is set before the report is sent. A null
     * item is ignored, as with lastItemData on the first exposure.
     */
    private void reportClose(ADItemData itemData, int closeType) {
        if (itemData != null && itemData.getADMarkInfo() != null && !itemData.getADMarkInfo().isReportClose()) {
            itemData.getADMarkInfo().setReportClose(true);
            ReportUtil.reportAdClosed(itemData, adParams.getSourceAppend(), getReportAdType(), -1, -1, closeType);
        }
    }

    /**
     * The destroy flag makes repeat calls do nothing. Close type 12 is reported only if the
     * current ad's close has not already been reported.
     */
    @Override
    public void destroy() {
        if (!destroy) {
            reportClose(currentItemData, 12);
            onDestory();
        }
    }

    @Override
    public String getReportAdType() {
        return StringDecoder.decode(new byte[]{}, 144);
    }

    @Override
    public void loadAd() {
        loadAd(1, 3);
    }

    /**
     * A missing icon URL fails at once with NO_MATERIAL and returns false. Otherwise the URL is
     * stored and the cache state recorded, and the image fetch is started with the timeout. Its
     * outcome arrives later through onMaterialSuccess or onMaterialFailed; true only means the
     * fetch began.
     */
    @Override
    public boolean materialLoad(long timeout) {
        adItemData.getADMarkInfo().setRenderType(3);
        String iconUrl = AdItemDataUtil.getIconUrl(adItemData);
        if (TextUtils.isEmpty(iconUrl)) {
            onFailed(new AdError(ClientAdErrorCode.NO_MATERIAL, StringDecoder.decode(new byte[]{}, 54), reqId, adItemData.getToken(), adItemData.getShowPriority()));
            return false;
        } else {
            this.iconUrl = iconUrl;
            boolean isCache = MaterialHelper.from().isMaterialDownload(this.iconUrl);
            adItemData.setFromCache(isCache);
            ViewUtils.fetchADMarkLogo(adItemData, null);
            ViewUtils.fetchImage(adItemData, iconUrl, timeout, new RequestTaskUtil.ADMarkLogoLoadListener() {
                @Override
                public void onFail(AdError adError) {
                    onMaterialFailed(adError);
                }

                @Override
                public void onSuccess() {
                    onMaterialSuccess(adItemData);
                }
            });
            return true;
        }
    }

    @Override
    public void callbackBidPriceError() {

    }

    @Override
    public int getAdType() {
        return 5;
    }

    /**
     * Passes -1 for both coordinates to the popup constructor.
     */
    public void showAd(Activity activity) {
        showAd(activity, -1, -1);
    }

    /**
     * An invalid activity or state returns with no callback. A missing bitmap or the cooldown
     * returns with an error to the listener. Example: closed 20 seconds ago with an icon show
     * interval of 30 gives 20 < 30, so the result is ICON_FREQUENCY.
     */
    public void showAd(Activity activity, int x, int y) {
        //入参校验
        if (activity == null || activity.isFinishing() || currentItemData == null || destroy || isShowing || TextUtils.isEmpty(iconUrl)) {
            return;
        }
        boolean isGif = !TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(StringDecoder.decode(new byte[]{}, 168));
        final Bitmap iconBitmap = !isGif ? MaterialHelper.from().getBitmap(iconUrl) : null;

        if (iconBitmap == null && !isGif) {
            ErrorHelper.floaticonError(floaticonListener, new VivoAdError(ClientAdErrorCode.NO_MATERIAL
                    , StringDecoder.decode(new byte[]{}, 230)));
            return;
        }
        long interval =
                (System.currentTimeMillis() - lastCloseTime) / 1000;
        if (interval < FPSetting.getInstance().getIconShowInterval()) {
            ErrorHelper.floaticonError(floaticonListener, new VivoAdError(ClientAdErrorCode.ICON_FREQUENCY, ByteStringDecoder.decode(new byte[]{}, 2)));
            return;
        }
        // The popup is created before the asynchronous image load so that the success callback has
        // a window to show into.
        popupWindow = new FloatIconPopupWindow(activity, x, y);
        if (isGif) {
            VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {
                @Override
                public void onFail(com.vivo.mobilead.model.VivoAdError error) {
                    super.onFail(error);
                    ErrorHelper.floaticonError(floaticonListener, new VivoAdError(ClientAdErrorCode.NO_MATERIAL
                            , StringDecoder.decode(new byte[]{}, 242)));
                }

                @Override
                public void onSuccess(String url, final byte[] gifData, final File file) {
                    super.onSuccess(url, gifData, file);
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            popupWindow.showFloatIcon(currentItemData, iconBitmap, gifData, file, closeListener, onADWidgetClickListener, exposureListener);
                        }
                    });
                }
            });
        } else {
            popupWindow.showFloatIcon(currentItemData, iconBitmap, null, null, closeListener, onADWidgetClickListener, exposureListener);
        }

    }

    /**
     * Registering the app-store callback before dealClick lets app-store notifications caused by
     * the click reach handlerJump. The click report and onAdClick callback happen only with a
     * listener and a non-null item.
     */
    public void onAdClick(ADItemData itemData, Analysis analysis) {
        PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
        analysis.setSourceAppend(adParams.getSourceAppend())
                .setAutoDownload(false)
                .setAdType(getReportAdType())
                .setBackUrlInfo(adParams.getBackUrlInfo())
                .setInterfaceVersion(0)
                .setRenderType(renderType);
        int response = JumpUtil.dealClick(context, itemData, analysis);
        if (floaticonListener != null && itemData != null) {
            analysis.setClickResponse(response);
            ReportUtil.reportAdClick(itemData, analysis);
            ReportUtil.reportAdThirdPartyEvent(itemData, Constants.AdEventType.CLICK, analysis.rawX, analysis.rawY, analysis.x, analysis.y, -999, -999, -999, -999, adParams.getSourceAppend(), analysis.triggerAction);
            floaticonListener.onAdClick();
        }
    }

    /**
     * Popup bounds are used for the reports, or all zeros without a popup. onAdShow fires only
     * when the show flag is unset, but the show reports are sent on every call.
     */
    public void onAdExposure(ADItemData itemData) {
        if (floaticonListener == null || itemData == null) {
            return;
        }
        int left = 0, top = 0, right = 0, bottom = 0;
        if (popupWindow != null) {
            Rect rect = popupWindow.getBounds();
            left = rect.left;
            top = rect.top;
            right = rect.right;
            bottom = rect.bottom;
        }
        if (!itemData.getADMarkInfo().isReportShow()) {
            floaticonListener.onAdShow();
        }
        ReportUtil.reportAdShow(itemData, left, top, right, bottom, getReportAdType(), adParams.getSourceAppend(), 0);
        ReportUtil.reportAdThirdPartyEvent(itemData, Constants.AdEventType.SHOW, -999, -999, -999, -999, left, top, right, bottom, adParams.getSourceAppend(), null);
        AppStoreBroadcast.send();
    }

    /**
     * After destroy nothing happens. A first load reports the error to the listener, and a failed
     * refresh schedules another try after the unchanged currentInterval.
     */
    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);
        if (destroy) {
            return;
        }
        if (!isRefresh) {
            ErrorHelper.floaticonError(floaticonListener, new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        } else {
            loop();
        }
    }

    @Override
    public void onMaterialFailed(@NonNull AdError error) {
        super.onMaterialFailed(error);
        if (destroy) {
            return;
        }
        if (!isRefresh) {
            ErrorHelper.floaticonError(floaticonListener, new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        } else {
            loop();
        }
    }

    /**
     * Shifting current into last lets the exposure handler report the old ad closed and move its
     * registration to global. The first success stamps the ready time and calls onAdReady, while a
     * refresh success only swaps the icon.
     */
    @Override
    public void onMaterialSuccess(@NonNull ADItemData data) {
        super.onMaterialSuccess(data);
        if (destroy) {
            return;
        }
        lastItemData = currentItemData;
        currentItemData = data;
        currentInterval = data.getAdConfig().getIconRequestInterval();

        if (isRefresh) {
            refreshIcon();
        } else {
            currentItemData.setAdReadyTime(System.currentTimeMillis());
            if (floaticonListener != null) {
                floaticonListener.onAdReady();
            }
        }
    }

}
