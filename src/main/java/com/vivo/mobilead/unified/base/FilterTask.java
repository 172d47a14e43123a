/*
 * Gathers ad responses from several sources and chooses which one to show. onAdLoad records each
 * response and counts down the expected replies. When the count reaches zero, the pending
 * WorkerThread run is cancelled and safelyRun executes at once; otherwise the scheduled run fires
 * later. safelyRun first picks an expected winner by weighted draw among all gathered units. It
 * then picks the actual winner: the first source in the vivo response's show-priority list that
 * succeeded, else a weighted draw among the successful units of best priority, else the first
 * response. It reports through the callback and posts onAdReady or onFailed to the UI thread. The
 * isIdle flag limits this to one run.
 */
package com.vivo.mobilead.unified.base;

import android.text.TextUtils;
import android.util.SparseArray;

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
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

public class FilterTask extends SafeRunnable implements IExtendCallback {

    private UnionReportData reportData;
    private HashMap<Integer, PositionUnit> gatherPositionUnits;
    private FilterCallback filterCallback;
    private volatile boolean isIdle = true;
    /**
     * Order of source ids taken from the vivo response; earlier entries win over later ones.
     */
    private int[] showPrioritys;
    private List<ResponseBean> marks = new ArrayList<>(3);

    private SparseArray<String> responseResults;
    /**
     * Used in the placeholder log lines and in onFailed when no failure arrives before the run.
     */
    private String errorMsg = u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 16);
    private int errorCode = ClientAdErrorCode.GATHER_TIMEOUT;

    private AtomicInteger requestCounter;

    public FilterTask(@NonNull HashMap<Integer, PositionUnit> gatherPositionUnits, String reqId, String posId) {
        this.gatherPositionUnits = gatherPositionUnits;
        responseResults = new SparseArray<>();
        requestCounter = new AtomicInteger(gatherPositionUnits.size());
        reportData = initReport(reqId, posId);
        // Must run after responseResults is created, so sources that never answer still appear as
        // failed in the final log.
        initResult(this.gatherPositionUnits);
    }

    /**
     * Stores its choice in reportData.acWinSdk and returns it; with no responses it returns
     * whatever the report already holds.
     */
    private int getAcWinSdk() {
        int acWinSdk = -1;
        if (marks.size() > 0) {
            //vivo媒体，先进行展示优先级过滤
            if (showPrioritys != null && showPrioritys.length > 0) {
                for (int showPriority : showPrioritys) {
                    for (ResponseBean mark : marks) {
                        if (mark.isSuccess() && mark.getMediaSource() == showPriority) {
                            acWinSdk = mark.getMediaSource();
                            break;
                        }
                    }
                    if (acWinSdk != -1) {
                        break;
                    }
                }
            }
            if (acWinSdk != -1) {
                reportData.acWinSdk = acWinSdk;
            } else {
                reportData.acWinSdk = getSuccessWinSdk(marks);
                // 万一没有成功的 winSdk
                if (reportData.acWinSdk == -1) {
                    // Falls back to the earliest response even if it failed; safelyRun then finds
                    // it unsuccessful and reports failure.
                    reportData.acWinSdk = marks.get(0).getMediaSource();
                }
            }
        }

        return reportData.acWinSdk;
    }

    private int getSuccessWinSdk(List<ResponseBean> marks) {
        if (marks != null && marks.size() > 0) {
            List<PositionUnit> winUnits = new ArrayList<>();
            PositionUnit positionUnit;
            //针对已成功的广告进行权重的筛选
            int minPriority = Integer.MAX_VALUE;
            for (ResponseBean mark : marks) {
                positionUnit = gatherPositionUnits.get(mark.getMediaSource());
                // Successful responses whose source has no gathered unit are skipped.
                if (mark.isSuccess() && positionUnit != null) {
                    winUnits.add(positionUnit);
                    // 得到上报成功的优先级
                    if (minPriority > positionUnit.priority) {
                        minPriority = positionUnit.priority;
                    }
                }
            }

            //固定权重的计算和筛选
            if (winUnits.size() > 0) {
                List<PositionUnit> showUnits = new ArrayList<>();
                float sumFactor = 0.0f;
                for (PositionUnit unit : winUnits) {
                    // Only units that share the smallest priority value take part in the draw.
                    if (unit.priority == minPriority) {
                        sumFactor += unit.showFactor;
                        showUnits.add(unit);
                    }
                }

                if (showUnits.size() == 1) {
                    return showUnits.get(0).sourceType;
                } else {
                    Random random = new Random();
                    // Draws from 0 to sumFactor·100−1, with the range kept at least 1. Example:
                    // factors 0.3 and 0.7 draw from 0..99, and a draw of 0..30 picks the first
                    // unit. With all factors at 0, the draw is 0 and the first unit wins.
                    int showFactor = random.nextInt(Math.max(1, (int) (sumFactor * 100)));
                    int temp = 0;
                    //进行分段区分
                    for (PositionUnit unit : showUnits) {
                        temp += (int) (unit.showFactor * 100);
                        // Each unit covers a segment ending at the running total of its truncated
                        // factor·100.
                        if (showFactor <= temp) {
                            return unit.sourceType;
                        }
                    }
                }
            }
        }
        // Returned when no successful unit has a PositionUnit or no segment reaches the draw.
        return -1;
    }

    private UnionReportData initReport(String reqId, String posId) {
        UnionReportData reportData = new UnionReportData();
        reportData.reqId = reqId;
        reportData.posId = posId;
        return reportData;
    }

    private void initResult(HashMap<Integer, PositionUnit> positionIds) {
        for (Map.Entry<Integer, PositionUnit> entry : positionIds.entrySet()) {
            responseResults.put(entry.getKey(), entry.getKey() + u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 89)
                    + ParserField.RequestStatus.FAILED + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{112}, 74)
                    + errorMsg);
        }
    }


    /**
     * Performs the same smallest-priority weighted draw over every gathered unit, whether it
     * responded or not, and stores the result as the expected winner.
     */
    private void initWinSdk() {
        int minPriority = 10000000;
        for (Map.Entry<Integer, PositionUnit> entry : gatherPositionUnits.entrySet()) {
            int priority = entry.getValue().priority;
            if (minPriority > priority) {
                minPriority = priority;
            }
        }
        List<PositionUnit> highUnits = new ArrayList<>();
        PositionUnit positionUnit;
        float sumFactor = 0.0f;
        for (Map.Entry<Integer, PositionUnit> entry : gatherPositionUnits.entrySet()) {
            positionUnit = entry.getValue();
            if (positionUnit.priority == minPriority) {
                sumFactor += positionUnit.showFactor;
                highUnits.add(positionUnit);
            }
        }
        int winSdk = -1;
        if (highUnits.size() == 1) {
            winSdk = highUnits.get(0).sourceType;
        } else if (sumFactor > 0) {
            Random random = new Random();
            int showFactor = random.nextInt((int) (sumFactor * 100));
            int temp = 0;
            for (PositionUnit unit : highUnits) {
                temp += (int) (unit.showFactor * 100);
                if (showFactor <= temp) {
                    winSdk = unit.sourceType;
                    break;
                }
            }
        }
        reportData.winSdk = winSdk;
    }

    @Override
    public void onAdLoad(ResponseBean mark) {
        if (isIdle) {
            // 是否为 vivo 的广告商
            if (mark.getMediaSource().intValue() == ParserField.MediaSource.VIVO.intValue()) {
                // Only the vivo response supplies the show-priority list; a later vivo response
                // would replace it.
                showPrioritys = mark.getShowPriority();
                if (!TextUtils.isEmpty(mark.getToken())) {
                    reportData.token = mark.getToken();
                }
                reportData.adId = mark.getId();
            }
            String log;
            if (mark.isSuccess()) {
                log = mark.getMediaSource() + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{-31}, 219)
                        + ParserField.RequestStatus.SUCCESS
                        + u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 228);
            } else {
                errorMsg = mark.getError();
                errorCode = mark.getCode();
                log = mark.getMediaSource() + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{99}, 89)
                        + ParserField.RequestStatus.FAILED
                        + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{-63}, 251) + mark.getError();
            }
            if (TextUtils.isEmpty(reportData.linkErrCode)) {
                reportData.linkErrCode = mark.getCode() + "";
            } else {
                reportData.linkErrCode += u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{-4}, 198) + mark.getCode();
            }
            // Overwrites the failed placeholder entry written by initResult for this source.
            responseResults.put(mark.getMediaSource(), log);
            marks.add(mark);
            // Unlike bidding, the choice waits here for every expected response or for the
            // scheduled run.
            if (requestCounter.decrementAndGet() == 0) {
                WorkerThread.removeCallbacks(this);
                run();
            }
        }
    }

    @Override
    public void safelyRun() {
        if (isIdle) {
            // Cleared before any work so that concurrent responses stop being recorded.
            isIdle = false;

            // 确定是哪家广告商
            initWinSdk();

            // 计算出来得分广告商
            int acWinSdk = getAcWinSdk();

            // Joins each source's line in ascending source key order, each after a fixed piece,
            // then removes the first regex match of another piece.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < responseResults.size(); i++) {
                stringBuilder.append(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{124}, 80));
                stringBuilder.append(responseResults.valueAt(i));
            }
            reportData.result = stringBuilder.toString()
                    .replaceFirst(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 88), "");
            if (acWinSdk == -1) {
                if (filterCallback != null) {
                    filterCallback.onReport(reportData);
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            filterCallback.onFailed(errorCode, errorMsg);
                        }
                    });
                }
            } else {
                // Set before the winner is checked, so a failed winner still keeps its id in
                // source while acWinSdk becomes -1.
                reportData.source = acWinSdk + "";
                if (filterCallback != null) {
                    for (ResponseBean mark : marks) {
                        // Uses the earliest stored response for the chosen source.
                        if (mark.getMediaSource() == acWinSdk) {
                            if (mark.isSuccess()) {
                                filterCallback.onReport(reportData);
                                int finalAcWinSdk = acWinSdk;
                                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        filterCallback.onAdReady(finalAcWinSdk);
                                    }
                                });
                            } else {
                                reportData.acWinSdk = -1;
                                filterCallback.onReport(reportData);
                                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        filterCallback.onFailed(errorCode, errorMsg);
                                    }
                                });
                            }
                            // If no stored response matches the chosen source, the callback gets
                            // neither onReport nor a result.
                            break;
                        }
                    }
                }
            }
        }
    }

    public void setCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    /**
     * Must be called before responses arrive; it discards any countdown already made.
     */
    public void setRequestCount(int count) {
        requestCounter = new AtomicInteger(count);
    }
}
