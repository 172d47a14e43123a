/*
 * Runs the exit-float ad flow. It accepts a server response of 6 or 9 ads and records reporting
 * events. It then downloads each ad's icon in the background and tells the listener the ad is
 * ready only if enough icons arrived. Once ready, it shows the ads in a dialog. On success, the
 * response is kept in mAdItemDatas and its timing fields, and two background callables are
 * submitted. FetchImageCallable starts downloads while holding at most three semaphore permits.
 * WaitFinishedCallable waits on a shared latch, counts the ExitFloatItemInfo results, then sets
 * the shared mIsAdEnable flag and mReadyTime before calling back on the UI thread.
 */
package com.vivo.mobilead.unified.exitFloat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.unified.base.util.ErrorHelper;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LinkReportUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.appstore.AppStoreUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import stringcodec.runtime.core.decode.impl.StringDecoder;
import stringcodec.runtime.core.decode.impl.ByteStringDecoder;

public class BaseExitFloatAdWrap extends BaseAdWrap {
    /**
     * Number of semaphore permits, so at most three icon downloads are in flight at once.
     */
    private static final int MAX_MATERIAL_THREAD = 3;

    private UnifiedVivoExitAdListener mAdListener;
    private ExitFloatDialog mExitFloatDialog;
    private String mBoxTitle;
    /**
     * Filled by FetchImageCallable and read by WaitFinishedCallable on other threads, which is why
     * a copy-on-write list is used; it is cleared before each download round.
     */
    private List<ExitFloatItemInfo> mExitFloatItemInfos = new CopyOnWriteArrayList<>();
    /**
     * Becomes true only after enough icons downloaded, and goes back to false on failure or once
     * the dialog is shown, so each load allows a single show.
     */
    private volatile AtomicBoolean mIsAdEnable = new AtomicBoolean(false);
    /**
     * Millisecond timestamp of the last accepted response; 0 after a failure, which makes isValid
     * report the cache as unusable.
     */
    private long mLastResponseTime;
    /**
     * Cache lifetime in seconds (isValid multiplies by 1000); 1800 is kept unless the response's
     * AdConfig supplies a non-zero value.
     */
    private long mAdCacheEffectiveTime = 1800L;
    private List<ADItemData> mAdItemDatas = new ArrayList<>();
    /**
     * Time the materials became ready, passed to the dialog's render call.
     */
    private volatile AtomicLong mReadyTime = new AtomicLong(0);

    public BaseExitFloatAdWrap(Context context, AdParams adParams, UnifiedVivoExitAdListener adListener) {
        super(context, adParams);
        mAdListener = adListener;
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public long getFetchAdTimeout() {
        return 5000L;
    }

    @Override
    public String getReportAdType() {
        return ByteStringDecoder.decode(new byte[]{}, 78);
    }

    @Override
    public void thirdReport() {
        // The isThirdReport flag makes the LOADED third-party event go out once per wrap, even if
        // thirdReport is called again.
        if (!isThirdReport) {
            isThirdReport = true;
            if (mAdItemDatas != null && mAdItemDatas.size() > 0) {
                for (ADItemData data : mAdItemDatas) {
                    ReportUtil.reportAdThirdPartyEvent(data, Constants.AdEventType.LOADED, "");
                }
            }
        }
    }

    @Override
    public void callbackBidPriceError() {

    }

    // true when the cached ad is unusable: not ready or older than the cache effective time
    public boolean isValid() {
        // Example: with the default 1800 s and a response at time T, the ad turns invalid at T +
        // 1,800,000 ms even if mIsAdEnable is still true.
        return !mIsAdEnable.get() || System.currentTimeMillis() - mLastResponseTime >= mAdCacheEffectiveTime * 1000L;
    }

    @Override
    public void loadAd() {
        loadAd(1, 4, 43);
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);
        // Clearing both fields makes isValid return true, so a later showAd reports failure
        // instead of showing stale ads.
        mIsAdEnable.set(false);
        mLastResponseTime = 0;
        ErrorHelper.exitFloatError(mAdListener, new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> adItemDatas, long timeout) {
        // Only grids of exactly 6 or 9 ads are accepted; any other count is turned into a NO_AD
        // failure through onFailed.
        if (adItemDatas.size() != 6 && adItemDatas.size() != 9) {
            onFailed(new AdError(ClientAdErrorCode.NO_AD, ByteStringDecoder.decode(new byte[]{}, 6), reqId, null, null));
            return;
        }

        // 横屏逻辑下，当返回九宫格广告时，移除最后一个广告
        // 六宫格逻辑：不用区分横竖屏
        int orientation = DensityUtils.getOrientation(context);
        // For example, 9 ads in landscape become 8, which materialLoad maps to a minimum of 5
        // successful icons.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && adItemDatas.size() == 9) {
            try {
                adItemDatas.remove(adItemDatas.size() - 1);
            } catch (Exception ignored) {
            }
        }
        // The list is stored after trimming, so the dialog and the reports use the same ads.
        mAdItemDatas = adItemDatas;
        ADItemData firstADItemData = adItemDatas.get(0);
        if (firstADItemData != null && firstADItemData.getAdConfig() != null) {
            AdConfig adConfig = firstADItemData.getAdConfig();
            // Only the first ad's config is read; a null title or a zero cache time keeps the
            // previous value.
            mBoxTitle = adConfig.getBoxTitle() == null ? mBoxTitle : adConfig.getBoxTitle();
            mAdCacheEffectiveTime = adConfig.getAdCacheEffectiveTime() == 0 ? mAdCacheEffectiveTime : adConfig.getAdCacheEffectiveTime();
        }
        // Restarts the cache lifetime, but isValid still returns true until WaitFinishedCallable
        // sets mIsAdEnable.
        mLastResponseTime = System.currentTimeMillis();
        //上报广告链路请求成功
        ReportUtil.reportAdRequest(adItemDatas, 1, 0, ParserField.MediaSource.VIVO.intValue(), reqId, "", "", getReportAdType(), materialType, renderType, 1);
        thirdReport(); // loaded上报
        // The request and loaded reports go out before material loading, so they are sent even if
        // icon downloads later fail.
        materialLoad(adItemDatas, timeout);
    }

    private void materialLoad(List<ADItemData> adItemDatas, long timeout){
        if (adItemDatas == null || adItemDatas.isEmpty()){
            return;
        }
        Semaphore sema = new Semaphore(MAX_MATERIAL_THREAD);//用来控制1次只下载3张图片
        //最少确保成功个数
        int leastSuccessNum = adItemDatas.size() == 6 ? 4: (adItemDatas.size() == 9 ? 6 : (adItemDatas.size() == 8 ? 5 : 1));

        for (ADItemData itemData : adItemDatas) {
            AppStoreUtil.setAppStoreCallBackId(itemData);
        }
        // One count per ad; the listener or the empty-icon branch counts it down once each icon
        // attempt ends.
        CountDownLatch latch = new CountDownLatch(adItemDatas.size());
        // Clears the results of any earlier round before the callables start adding new entries.
        mExitFloatItemInfos.clear();

        // The waiter is submitted before the fetcher, and both share the latch, the info list and
        // the atomic state objects owned by this wrap.
        WorkerThread.submitOnExecutor(new WaitFinishedCallable(latch, timeout, mAdListener, leastSuccessNum, mExitFloatItemInfos, mIsAdEnable, mReadyTime));
        WorkerThread.submitOnExecutor(new FetchImageCallable(sema, adItemDatas, mExitFloatItemInfos, timeout, latch));
    }

    public void showAd(final Activity activity) {
        // A finishing or missing activity, or no listener, returns silently with no callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mAdListener == null) {
            return;
        }
        // An unusable cache is reported to the listener on the UI thread as VIVO_AD_UNABLE, and no
        // dialog appears.
        if (isValid()) {
            MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    mAdListener.onAdFailed(new VivoAdError(ClientAdErrorCode.VIVO_AD_UNABLE, ByteStringDecoder.decode(new byte[]{}, 246)));
                }
            });
            return;
        }
        // The dialog is built and rendered only once per wrap; later calls reuse it with the data
        // it was first rendered with.
        if (mExitFloatDialog == null) {
            mExitFloatDialog = new ExitFloatDialog(activity);
            mExitFloatDialog.render(mAdItemDatas, mAdListener, mReadyTime.get());
            mExitFloatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // On dismiss, the close event is reported and the manager is asked to load the
                    // next ad. The listener's onAdClose is posted to the UI thread.
                    ReportUtil.reportAdClosed(mAdItemDatas,
                            StringDecoder.decode(new byte[]{}, 83),17, renderType, renderStyle);
                    //主动拉取下一条广告
                    UnifiedVivoExitFloadAdManager.from().loadAd();
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            mAdListener.onAdClose();
                        }
                    });
                }
            });
        }
        mExitFloatDialog.show();
        // Clearing the flag after show makes the next showAd fail until a new load reaches
        // onAdReady.
        mIsAdEnable.set(false);
    }

    /**
     * Counts the latch down before handing back the semaphore permit. Exceptions from either step
     * are swallowed, so one failing step does not block the other.
     */
    private static void releaseSemaLatch(CountDownLatch latch, Semaphore sema) {
        try {
            latch.countDown();
        } catch (Exception e) {
        }
        try {
            sema.release();
        } catch (Exception e) {
        }
    }

    /**
     * Receives the result of one icon download. It records success or failure on that item's info,
     * then frees its latch count and semaphore permit.
     */
    public static class ExitFloatAdMarkLogoLoadListener implements RequestTaskUtil.ADMarkLogoLoadListener {
        private ExitFloatItemInfo mExitFloatItemInfo;
        private CountDownLatch mCountDownLatch;
        private Semaphore mSemaphore;

        public ExitFloatAdMarkLogoLoadListener(ExitFloatItemInfo exitFloatItemInfo, CountDownLatch countDownLatch, Semaphore sema) {
            mExitFloatItemInfo = exitFloatItemInfo;
            mCountDownLatch = countDownLatch;
            mSemaphore = sema;
        }

        @Override
        public void onFail(AdError error) {
            mExitFloatItemInfo.setMaterialSuccess(false);
            BaseExitFloatAdWrap.releaseSemaLatch(mCountDownLatch, mSemaphore);
        }

        @Override
        public void onSuccess() {
            mExitFloatItemInfo.setMaterialSuccess(true);
            BaseExitFloatAdWrap.releaseSemaLatch(mCountDownLatch, mSemaphore);
        }
    }

    /**
     * Waits for the icon downloads, then decides whether this load round succeeded. Success means
     * at least mLeastSuccessNum items report a downloaded icon, and then it sets the shared ready
     * state.
     */
    public static class WaitFinishedCallable implements Callable{
        private long mEnableTime;
        private WeakReference<UnifiedVivoExitAdListener> mAdListenerWeakReference ;
        private int mLeastSuccessNum;
        private List<ExitFloatItemInfo> mExitFloatItemInfos;
        private AtomicBoolean mIsAdEnable;
        private AtomicLong mReadyTime;
        private CountDownLatch mCountDownLatch;

        public WaitFinishedCallable(CountDownLatch countDownLatch, long enableTime
                , UnifiedVivoExitAdListener adListener, int leastSuccessNum
                , List<ExitFloatItemInfo> exitFloatItemInfos
                , AtomicBoolean isAdEnable, AtomicLong readyTime) {
            mCountDownLatch = countDownLatch;
            mEnableTime = enableTime;
            // Keeps only a weak reference to the listener; if it has been collected when the wait
            // ends, nothing is reported or called back.
            mAdListenerWeakReference = new WeakReference<>(adListener);
            mLeastSuccessNum = leastSuccessNum;
            mExitFloatItemInfos = exitFloatItemInfos;
            mIsAdEnable = isAdEnable;
            mReadyTime = readyTime;
        }

        @Override
        public Object call() throws Exception {
            int successNum = 0;
            // The await's result is ignored, so after every icon finishes or after mEnableTime ms
            // pass, the code goes on to the same count below.
            try {
                //等待素材下载完成，最长等待mEnableTime毫秒
                mCountDownLatch.await(mEnableTime, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                // If the wait throws an Exception, the items finished so far are counted. The same
                // success or failure decision is then made and the method returns.
                for (int index = 0; index < mExitFloatItemInfos.size(); index++) {
                    ExitFloatItemInfo info = mExitFloatItemInfos.get(index);
                    if (info != null && info.isMaterialSuccess()){
                        successNum++;
                    }
                }
                //处理回调
                final UnifiedVivoExitAdListener adListener = mAdListenerWeakReference.get();
                if (adListener == null){
                    return null;
                } else {
                    // Failure clears the ready flag, reports the material result with 0 and calls
                    // onAdFailed with MATERIAL_DOWNLOAD_ERROR. It also sends a link report.
                    if (successNum < mLeastSuccessNum){
                        //失败
                        mIsAdEnable.set(false);
                        ReportUtil.reportMaterialRequest(ByteStringDecoder.decode(new byte[]{}, 193), mExitFloatItemInfos, 0);
                        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                adListener.onAdFailed(new VivoAdError(ClientAdErrorCode.MATERIAL_DOWNLOAD_ERROR, StringDecoder.decode(new byte[]{}, 126)));
                            }
                        });
                        reportLink(mExitFloatItemInfos);
                        return null;
                    } else {
                        //成功
                        mIsAdEnable.set(true);
                        mReadyTime.set(System.currentTimeMillis());
                        ReportUtil.reportMaterialRequest(StringDecoder.decode(new byte[]{}, 240), mExitFloatItemInfos, 1);
                        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                adListener.onAdReady();
                            }
                        });
                        return null;
                    }
                }
            } catch (Throwable e) {
                // Catches the non-Exception throwables from the wait. It runs the same decision
                // and callbacks, then rethrows.
                for (int index = 0; index < mExitFloatItemInfos.size(); index++) {
                    ExitFloatItemInfo info = mExitFloatItemInfos.get(index);
                    if (info != null && info.isMaterialSuccess()){
                        successNum++;
                    }
                }
                //处理回调
                final UnifiedVivoExitAdListener adListener = mAdListenerWeakReference.get();
                if (adListener != null){
                    if (successNum < mLeastSuccessNum){
                        //失败
                        mIsAdEnable.set(false);
                        ReportUtil.reportMaterialRequest(StringDecoder.decode(new byte[]{}, 149), mExitFloatItemInfos, 0);
                        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                adListener.onAdFailed(new VivoAdError(ClientAdErrorCode.MATERIAL_DOWNLOAD_ERROR, StringDecoder.decode(new byte[]{}, 126)));
                            }
                        });
                        reportLink(mExitFloatItemInfos);
                    } else {
                        //成功
                        mIsAdEnable.set(true);
                        mReadyTime.set(System.currentTimeMillis());
                        ReportUtil.reportMaterialRequest(ByteStringDecoder.decode(new byte[]{}, 125), mExitFloatItemInfos, 1);
                        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                adListener.onAdReady();
                            }
                        });
                    }
                }
                throw e;
            }
            //检查图片下载情况
            for (int index = 0; index < mExitFloatItemInfos.size(); index++) {
                // Only items that the fetcher has added to the list by now count; downloads still
                // running after a timeout count as not successful.
                ExitFloatItemInfo info = mExitFloatItemInfos.get(index);
                if (info != null && info.isMaterialSuccess()){
                    successNum++;
                }
            }
            //处理回调
            final UnifiedVivoExitAdListener adListener = mAdListenerWeakReference.get();
            if (adListener == null){
                return null;
            } else {
                if (successNum < mLeastSuccessNum){
                    //失败
                    mIsAdEnable.set(false);
                    ReportUtil.reportMaterialRequest(ByteStringDecoder.decode(new byte[]{}, 252), mExitFloatItemInfos, 0);
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            adListener.onAdFailed(new VivoAdError(ClientAdErrorCode.MATERIAL_DOWNLOAD_ERROR, StringDecoder.decode(new byte[]{}, 126)));
                        }
                    });
                    reportLink(mExitFloatItemInfos);
                    return null;
                } else {
                    //成功
                    mIsAdEnable.set(true);
                    mReadyTime.set(System.currentTimeMillis());
                    ReportUtil.reportMaterialRequest(ByteStringDecoder.decode(new byte[]{}, 219), mExitFloatItemInfos, 1);
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            adListener.onAdReady();
                        }
                    });
                    return null;
                }
            }
        }

        private void reportLink(List<ExitFloatItemInfo> adItemDatas){
            Context context = VivoAdHelper.from().getContext();
            // Sends a link report for the failed items, using the package name of the helper's
            // context, or an empty string when no context is available.
            LinkReportUtil.reportLinkExposureResponses(adItemDatas, "", context != null ? context.getPackageName() : "",
                    String.valueOf(1), StringDecoder.decode(new byte[]{}, 184), String.valueOf(4),
                    String.valueOf(0), String.valueOf(5), String.valueOf(43));
        }
    }

    /**
     * Walks the ads in order and starts one icon download per non-null ad. Each ad must take a
     * semaphore permit first, so a fourth download waits until an earlier one finishes.
     */
    public static class FetchImageCallable implements Callable{
        private Semaphore mSemaphore;
        private List<ADItemData> mAdItemDatas;
        private List<ExitFloatItemInfo> mExitFloatItemInfos;
        private long mEnableTime;
        private CountDownLatch mCountDownLatch;

        public FetchImageCallable(Semaphore semaphore, List<ADItemData> adItemDatas,
                                  List<ExitFloatItemInfo> exitFloatItemInfos,
                                  long enableTime, CountDownLatch countDownLatch) {
            mSemaphore = semaphore;
            mAdItemDatas = adItemDatas;
            mExitFloatItemInfos = exitFloatItemInfos;
            mEnableTime = enableTime;
            mCountDownLatch = countDownLatch;
        }

        @Override
        public Object call() throws Exception {
            for (int i = 0; i < mAdItemDatas.size(); i++) {
                ADItemData itemData = mAdItemDatas.get(i);
                if (itemData != null) {
                    try {
                        // An interrupted acquire is ignored and the loop goes on to start the
                        // download anyway.
                        mSemaphore.acquire();
                    } catch (Exception ignored) {
                    }
                    itemData.getADMarkInfo().setRenderType(4);
                    ExitFloatItemInfo exitFloatItemInfo = new ExitFloatItemInfo(itemData);
                    // The position is the ad's index in the full list, even when earlier null
                    // entries were skipped.
                    exitFloatItemInfo.setPosition(i);
                    // The info is added to the shared list before its download starts, so the
                    // waiter can see it as not yet successful.
                    mExitFloatItemInfos.add(exitFloatItemInfo);
                    String iconUrl = AdItemDataUtil.getIconUrl(itemData);
                    // An ad with no icon URL counts as a failed item right away and frees its
                    // permit and latch count without downloading.
                    if (TextUtils.isEmpty(iconUrl)) {
                        exitFloatItemInfo.setMaterialSuccess(false);
                        //素材出错为失败
                        BaseExitFloatAdWrap.releaseSemaLatch(mCountDownLatch, mSemaphore);
                    } else {
                        // The download is limited to mEnableTime ms, and the listener frees the
                        // permit and the latch count when it succeeds or fails.
                        ViewUtils.fetchImage(itemData, iconUrl, mEnableTime, new ExitFloatAdMarkLogoLoadListener(exitFloatItemInfo, mCountDownLatch, mSemaphore));
                    }
                }
            }
            return null;
        }
    }
}
