/*
 * Downloads the media files an ad needs before it is shown, then reports success or failure
 * through a MaterialRequestCallback. The URL list comes from setMaterialUrls or, failing that, the
 * ad item's image URLs, and MaterialHelper filters it down to the ones still needing download.
 * Each pending URL is fetched on a WorkerThread executor task, while the thread running safelyRun
 * waits on a CountDownLatch for up to requestMdTimeout milliseconds. Workers and the waiting
 * thread share succesCount, dataLoadError and the ad item's material size. The setters must be
 * called before the task runs.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.ImageRequest;
import com.vivo.mobilead.unified.base.callback.MaterialRequestCallback;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stringguard.runtime.core.codec.text.StringDecoder;
import stringguard.runtime.core.codec.text.ByteStringDecoder;

public class MaterialRequestTask extends SafeRunnable {
    /**
     * Takes precedence over the ad item's image URLs when non-empty; its contents are copied, so
     * the caller's list is not changed.
     */
    private List<String> materialUrls;
    private MaterialRequestCallback requestCallback;
    private ADItemData adItemData;
    /**
     * Milliseconds to wait for all downloads; a timeout does not stop workers that are still
     * downloading.
     */
    private long requestMdTimeout;
    /**
     * Created on each run that has pending downloads, with one count per pending URL.
     */
    private CountDownLatch countDownLatch;
    /**
     * Incremented by workers while holding this task's lock, then compared with the pending count
     * once the wait ends.
     */
    private int succesCount = 0;
    /**
     * Holds the most recent failure from any worker or from an interrupted wait; when set, it
     * replaces the default failure code and message.
     */
    private DataLoadError dataLoadError;
    private static final int MAX_RETRY_TIMES = 1;

    /**
     * True posts callbacks through MainHandlerManager to the UI thread; false runs them directly
     * on the thread executing safelyRun.
     */
    private boolean uiThreadCallback = true;

    public static MaterialRequestTask build() {
        return new MaterialRequestTask();
    }

    @Override
    public void safelyRun() {
        // A fresh list, so the caller's list and the ad's URL list are only read, never modified.
        ArrayList<String> adMaterialsUrls = new ArrayList<>();
        if (materialUrls != null && !materialUrls.isEmpty()) {
            adMaterialsUrls.addAll(materialUrls);
        } else if (adItemData != null && adItemData.getAdMaterial() != null
                && adItemData.getAdMaterial().getImageUrls() != null
                && adItemData.getAdMaterial().getImageUrls().size() > 0) {
            adMaterialsUrls.addAll(adItemData.getAdMaterial().getImageUrls());
        }
        // No URLs from either source ends the task with a NO_MATERIAL failure.
        if (adMaterialsUrls.isEmpty()) {
            if (null != requestCallback) {
                SafeRunnable runnable = new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        requestCallback.onMaterialFailed(new AdError(ClientAdErrorCode.NO_MATERIAL,
                                ByteStringDecoder.decode(new byte[]{}, 0), null, null));
                    }
                };
                if (uiThreadCallback) {
                    MainHandlerManager.getInstance().runOnUIThread(runnable);
                } else {
                    runnable.run();
                }
            }
            return;
        }

        // A null or empty result means nothing is left to fetch, so the ad is flagged as served
        // from cache and succeeds at once.
        ArrayList<String> needDownloadMaterial = MaterialHelper.from().getNeedDownloadMaterials(adMaterialsUrls);
        if (needDownloadMaterial == null || needDownloadMaterial.size() == 0) {
            if (null != adItemData) {
                adItemData.setFromCache(true);
            }
            if (null != requestCallback) {
                SafeRunnable runnable = new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        requestCallback.onMaterialSuccess(adItemData);
                    }
                };
                if (uiThreadCallback) {
                    MainHandlerManager.getInstance().runOnUIThread(runnable);
                } else {
                    runnable.run();
                }
            }

            return;
        }

        countDownLatch = new CountDownLatch(needDownloadMaterial.size());
        for (final String url : needDownloadMaterial) {

            WorkerThread.runOnExecutor(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Each worker builds its own request and executor, so nothing about the
                    // request is shared between URLs.
                    ImageRequest request = new ImageRequest(url, null);
                    AdHttpExecutor executor = new AdHttpExecutor(request);
                    try {
                        executor.doRequest(MAX_RETRY_TIMES);
                        // Several workers update the material size and success counter at the same
                        // time, so both updates share this task's lock.
                        synchronized (MaterialRequestTask.this) {
                            // Adds the cached size of the URL just fetched to the ad's running
                            // total.
                            long materialSize = adItemData.getMaterialSize() + MaterialHelper.from().getCacheMaterialSize(url);
                            adItemData.setMaterialSize(materialSize);
                            succesCount++;
                        }
                    } catch (DataLoadError e) {
                        dataLoadError = e;
                    } finally {
                        // Counting down in finally means a failed download also releases the
                        // waiter instead of holding it for the whole timeout.
                        countDownLatch.countDown();
                    }
                }
            });
        }

        boolean interrupted = false;
        boolean awaited = false;
        try {
            // The boolean result is ignored, so a timeout also sets awaited; the success count
            // alone decides the outcome.
            countDownLatch.await(requestMdTimeout, TimeUnit.MILLISECONDS);
            awaited = true;
        } catch (InterruptedException e) {
            dataLoadError = new DataLoadError(402110, StringDecoder.decode(new byte[]{}, 1));
            interrupted = true;
        } finally {
            // With 3 pending URLs where 2 finish before the timeout, 2 is not 3 and the failure
            // branch runs.
            if (succesCount == needDownloadMaterial.size()) {
                // Resets the counter after a full success.
                succesCount = 0;
                if (null != requestCallback) {
                    SafeRunnable runnable = new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            requestCallback.onMaterialSuccess(adItemData);
                        }
                    };
                    if (uiThreadCallback) {
                        MainHandlerManager.getInstance().runOnUIThread(runnable);
                    } else {
                        runnable.run();
                    }
                }
            } else if (null != requestCallback) {
                // The default failure message depends on how the wait ended
                String errorMsg;
                if (interrupted) {
                    errorMsg = StringDecoder.decode(new byte[]{}, 64);
                } else if (awaited) {
                    errorMsg = ByteStringDecoder.decode(new byte[]{}, 170);
                } else {
                    // Reached only when the wait ends by something other than a normal return or
                    // an InterruptedException.
                    errorMsg = ByteStringDecoder.decode(new byte[]{}, 242);
                }
                int errorCode = ClientAdErrorCode.MATERIAL_DOWNLOAD_ERROR;
                // Example: if one worker failed with a DataLoadError, its code and message are
                // reported instead of MATERIAL_DOWNLOAD_ERROR.
                if (dataLoadError != null) {
                    errorMsg = dataLoadError.getErrorMsg();
                    errorCode = dataLoadError.getErrorCode();
                }
                // The error carries the ad's request ID, token and show priority, so adItemData
                // must be set for this path.
                final AdError adError = new AdError(errorCode, errorMsg, adItemData.getRequestID(), adItemData.getToken(), adItemData.getShowPriority());
                SafeRunnable runnable = new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        requestCallback.onMaterialFailed(adError);
                    }
                };
                if (uiThreadCallback) {
                    MainHandlerManager.getInstance().runOnUIThread(runnable);
                } else {
                    runnable.run();
                }

            }
        }

    }

    /**
     * Each setter returns this task so the calls can be chained after build().
     */
    public MaterialRequestTask setAdItemData(ADItemData adItemData) {
        this.adItemData = adItemData;
        return this;
    }

    public MaterialRequestTask setMaterialUrls(List<String> materialUrls) {
        this.materialUrls = materialUrls;
        return this;
    }

    public MaterialRequestTask setRequestCallback(MaterialRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
        return this;
    }

    public MaterialRequestTask setRequestMdTimeout(long requestMdTimeout) {
        this.requestMdTimeout = requestMdTimeout;
        return this;
    }

    public MaterialRequestTask setUiThreadCallback(boolean uiCallback) {
        uiThreadCallback = uiCallback;
        return MaterialRequestTask.this;
    }
}
