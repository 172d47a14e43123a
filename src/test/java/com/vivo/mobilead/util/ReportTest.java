/*
 * A Robolectric test follows one report through storage and retry. ReportUtil stores the report as
 * a row in DBManager, a failed send raises its retry count, and a connectivity broadcast triggers
 * another attempt. retryTimes reads the single stored row each time. awaitRetryTimes advances both
 * wall time and the main looper until the count reaches a target. receiverRegistered shows whether
 * ReporterNetChangerReceiver is currently listening.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.receiver.ReporterNetChangerReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * Asserts exactly one stored row on every read, so polling also proves retries update the row
     * rather than adding new ones.
     */
    private int retryTimes() throws InterruptedException {
        List<ReportData> rows = DBManager.getInstance().queryReportData();
        assertEquals(1, rows.size());
        return rows.get(0).getRetryTimes();
    }

    /**
     * Polls up to 200 times, sleeping 20 ms and advancing the looper clock 20 ms each round, then
     * asserts the count is exactly the expected value.
     */
    private void awaitRetryTimes(int expected) throws InterruptedException {
        for (int i = 0; i < 200 && retryTimes() < expected; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(expected, retryTimes());
    }

    private boolean receiverRegistered(Application app) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof ReporterNetChangerReceiver) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void reportIsStoredKeptWhenTheSendFailsAndRetriedWhenTheNetworkComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().init(app, "media1");
        // The network-change receiver must already be registered by init, before any report
        // exists.
        assertTrue(receiverRegistered(app));

        // The third argument "r1" becomes the row's reqID and the fourth, "p1", its posID, as the
        // checks below show.
        ReportUtil.reportMoreRequest("type", "1:0", "r1", "p1", 1, false);
        ReportData row = DBManager.getInstance().queryReportData().get(0);
        assertEquals("p1", row.getPosID());
        assertEquals("r1", row.getReqID());
        // A retry count of 1 with the row still present means the first send failed and the report
        // was kept.
        awaitRetryTimes(1);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // After handling the broadcast the receiver unregisters itself, and the retry it starts
        // brings the count to 2.
        assertFalse(receiverRegistered(app));
        awaitRetryTimes(2);
    }
}
