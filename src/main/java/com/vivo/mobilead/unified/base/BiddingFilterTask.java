/*
 * Collects the responses of several ad sources to one bidding request and picks a single winner.
 * Each onAdLoad call stores the response and its log line, notes the error code, and counts down
 * the number of expected responses. The choice runs at once in two cases: the count reaches zero,
 * or the source bound to bid index 0 answers with success. Otherwise it waits for the scheduled
 * run on WorkerThread. The choice favours the successful source with the lowest index given to
 * setBiddingSourceIndex, passes the report to the callback, and then posts onAdReady or onFailed
 * to the UI thread. The isIdle flag makes the choice happen at most once and makes later responses
 * be ignored.
 */
package com.vivo.mobilead.unified.base;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

public class BiddingFilterTask extends SafeRunnable implements IExtendCallback {

    private final UnionReportData reportData;
    private final HashMap<Integer, PositionUnit> gatherPositionUnits;
    private FilterCallback filterCallback;
    /**
     * Set to false by the first safelyRun, so onAdLoad ignores every later response and a second
     * run does nothing.
     */
    private volatile boolean isIdle = true;

    private final ArrayList<ResponseBean> mResponseBeans = new ArrayList<>();
    private final SparseArray<String> responseResults;

    private String errorMsg = u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 226);
    /**
     * Hold the last failure seen; they stay at the initial message and GATHER_TIMEOUT when no
     * response failed before the choice.
     */
    private int errorCode = ClientAdErrorCode.GATHER_TIMEOUT;

    /**
     * Starts at the number of gathered units, and setRequestCount can replace it; each response,
     * or each onNoWrap call, takes one off it.
     */
    private AtomicInteger requestCounter;

    // 广告商的出价位置集合
    private final SparseIntArray mAdIndies = new SparseIntArray();

    public BiddingFilterTask(@NonNull HashMap<Integer, PositionUnit> gatherPositionUnits, String reqId, String posId) {
        this.gatherPositionUnits = gatherPositionUnits;
        responseResults = new SparseArray<>();
        requestCounter = new AtomicInteger(gatherPositionUnits.size());
        reportData = new UnionReportData(posId, reqId);
    }

    /**
     * 判断并得到成功且出价最高的广告商
     *
     * @return 成功并且位置最靠前的广告商
     */
    private int getWinAndSuccessSource() {
        int acWinSdk = -1;
        // Starts at the list size, so any bid index below the number of responses can replace the
        // first success.
        int lastIndex = mResponseBeans.size();
        // 计算竞价成功且报价最高的广告商
        if (mResponseBeans.size() > 0) {
            for (ResponseBean response : mResponseBeans) {
                if(!response.isSuccess()) {
                    continue;
                }
                int adSource = response.getMediaSource();
                // The first successful source is kept even when its index is not below lastIndex,
                // so a success always yields a winner.
                if (acWinSdk == -1) {
                    acWinSdk = adSource;
                }
                // 广告商的出价位置
                int adIndex = mAdIndies.get(adSource);
                if (adIndex < lastIndex) {
                    lastIndex = adIndex;
                    acWinSdk = adSource;
                }
                // 已经是最高了
                if (adIndex == 0) {
                    acWinSdk = adSource;
                    break;
                }
            }
        }

        return acWinSdk;
    }

    @Override
    public void onAdLoad(ResponseBean mark) {
        if (isIdle) {
            // 是否为 vivo 的广告商
            if (mark.getMediaSource().intValue() == ParserField.MediaSource.VIVO.intValue()) {
                if (!TextUtils.isEmpty(mark.getToken())) {
                    reportData.token = mark.getToken();
                }
                reportData.adId = mark.getId();
            }
            String log;
            if (mark.isSuccess()) {
                log = mark.getMediaSource() + u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 100)
                        + ParserField.RequestStatus.SUCCESS
                        + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 135);
            } else {
                // Overwritten on each failure, so onFailed reports the most recent failed source.
                errorMsg = mark.getError();
                errorCode = mark.getCode();
                log = mark.getMediaSource() + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{-64}, 250)
                        + ParserField.RequestStatus.FAILED
                        + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{-79}, 139) + mark.getError();
            }
            // The first code is stored as it is; later codes are appended after a fixed piece, in
            // order of arrival.
            if (TextUtils.isEmpty(reportData.linkErrCode)) {
                // 拼接错误码，用于上报
                reportData.linkErrCode = mark.getCode() + "";
            } else {
                reportData.linkErrCode += u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 193) + mark.getCode();
            }
            responseResults.put(mark.getMediaSource(), log);
            mResponseBeans.add(mark);

            //所有拉取完成，立即进行过滤
            //或者在后台逻辑处理完，最高的bidFloor出价已出结果的，也立即进行过滤
            if (requestCounter.decrementAndGet() == 0 ||
                    (mAdIndies.get(mark.getMediaSource()) == 0 && mark.isSuccess())) {
                // Cancels the pending WorkerThread run of this task and chooses right away on the
                // calling thread.
                WorkerThread.removeCallbacks(this);
                run();
            }
        }
    }

    @Override
    public void safelyRun() {
        // Runs both from the WorkerThread schedule and from onAdLoad or onNoWrap; the flag keeps
        // only the first.
        if (isIdle) {
            isIdle = false;
            int acWinSdk = -1;
            if (mResponseBeans.size() > 0) {
                acWinSdk = getWinAndSuccessSource();
            }

            // log拼接
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < responseResults.size(); i++) {
                stringBuilder.append(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 216));
                stringBuilder.append(responseResults.valueAt(i));
            }
            // Joins every source's log line in ascending source key order, each after a fixed
            // piece, then removes the first regex match of another piece.
            reportData.result = stringBuilder.toString()
                    .replaceFirst(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 63), "");

            // 回调
            if (acWinSdk == -1) {
                // With no callback set, nothing is reported and nothing is posted.
                if (filterCallback != null) {
                    reportData.acWinSdk = -1;
                    filterCallback.onReport(reportData);
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Checked again on the UI thread because setCallback may have changed
                            // the callback before the posted block runs.
                            if (filterCallback != null) {
                                filterCallback.onFailed(errorCode, errorMsg);
                            }
                        }
                    });
                }
            } else {
                // onReport is called on the current thread before the ready event is posted, so
                // the report always comes first.
                if (filterCallback != null) {
                    reportData.acWinSdk = acWinSdk;
                    reportData.source = acWinSdk + "";
                    filterCallback.onReport(reportData);

                    int finalAcWinSdk = acWinSdk;
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (filterCallback != null) {
                                filterCallback.onAdReady(finalAcWinSdk);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 绑定广告商出价的位置关系
     */
    public void setBiddingSourceIndex(int sourceId, int sourceIndex) {
        mAdIndies.put(sourceId, sourceIndex);
        // Index 0 marks the highest bid, and that source is recorded as the expected winner in the
        // report.
        if (sourceIndex == 0) {
            reportData.winSdk = sourceId;
        }
    }

    public void setCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    /**
     * Replaces the counter, so it must be called before any response arrives; decrements made on
     * the old counter are lost.
     */
    public void setRequestCount(int count) {
        requestCounter = new AtomicInteger(count);
    }

    /**
     * 竞价响应里的渠道没有可用的广告包装，它不会再回调：不再等它。
     * 一个都没有包装时由调用方自己回调失败，这里只取消超时。
     */
    public void onNoWrap() {
        if (requestCounter.decrementAndGet() == 0) {
            WorkerThread.removeCallbacks(this);
            // With no stored response, nothing is run here, and isIdle stays true.
            if (!mResponseBeans.isEmpty()) {
                run();
            }
        }
    }
}
