/*
 * Sends report URLs on a worker thread and keeps the ones that fail in the database. A success
 * deletes the stored record. A failure raises its retry count and keeps it. beginToRetryReporter
 * walks every stored record and sends each one again. A ReporterNetChangerReceiver for
 * connectivity changes is registered on the SDK context, and only one is kept at a time.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.net.ReporterUrlConnection;
import com.vivo.mobilead.receiver.ReporterNetChangerReceiver;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;

/**
 * 发送上报；失败的留在数据库，网络恢复时（ReporterNetChangerReceiver）从数据库重试
 */
public class ReportManager {

    private static final String TAG = "ReportManager";
    private static final ReportManager INSTANCE = new ReportManager();

    /**
     * The context is kept with the receiver, because unregistering has to go through that same
     * context.
     */
    private ReporterNetChangerReceiver netChangerReceiver;
    private Context registeredContext;

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void sendRequest(final ReportData data) {
        if (data == null) {
            return;
        }
        WorkerThread.runExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                send(data);
            }
        });
    }

    private void send(ReportData data) {
        // Called only from worker-thread tasks. The boolean result of the request decides whether
        // the record is deleted or kept.
        if (new ReporterUrlConnection().doRequestReport(data.getUrl())) {
            DBManager.getInstance().deleteReportData(data);
        } else {
            VADLog.d(TAG, "report failed, kept for retry: " + data.getId());
            // The count is raised and written back, so 2 becomes 3. This method checks no upper
            // limit.
            data.setRetryTimes(data.getRetryTimes() + 1);
            DBManager.getInstance().updateRetryTimes(data);
        }
    }

    /**
     * 重试数据库中所有未发送成功的上报
     */
    public void beginToRetryReporter() {
        WorkerThread.runExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                List<ReportData> list = DBManager.getInstance().queryReportData();
                for (ReportData data : list) {
                    send(data);
                }
            }
        });
    }

    /**
     * 由启动注册；网络可用时接收者注销自己并开始重试
     */
    public synchronized void registerReporterNetworkChangeListener() {
        Context context = VivoAdHelper.from().getContext();
        // A repeat call with the same context and a live receiver does nothing. A different
        // context gets a new receiver.
        if (context == null || (netChangerReceiver != null && registeredContext == context)) {
            return;
        }
        registeredContext = context;
        netChangerReceiver = new ReporterNetChangerReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(netChangerReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(netChangerReceiver, filter);
            }
        } catch (Exception e) {
            VADLog.e(TAG, "register network listener failed", e);
            // Clearing the field after a failed register lets a later call try again, and keeps
            // unregister from touching a receiver that was never registered.
            netChangerReceiver = null;
        }
    }

    public synchronized void unRegisterReporterNetworkChangeListener() {
        if (netChangerReceiver == null) {
            return;
        }
        try {
            registeredContext.unregisterReceiver(netChangerReceiver);
        } catch (Exception e) {
            VADLog.e(TAG, "unregister network listener failed", e);
        }
        // Cleared even when unregistering throws, so the next register call starts fresh.
        netChangerReceiver = null;
    }
}
