/*
 * Covers the request strategy layer. PositionHelper reads units and timeouts from a saved
 * strategy, RequestTask reports its failure, and FilterTask chooses among media sources as their
 * results arrive. Position p1 has units of source types 1 and 2 with priorities 2 and 1. Position
 * p2 gives both priority 1 and no show factor. Events are collected as strings carrying the source
 * or error code, and await polls until the expected number has arrived.
 */
package com.vivo.mobilead.unified.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.manager.StrategyManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.callback.RequestCallback;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.WorkerThread;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RequestStrategyTest {

    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "media1");
        // A timeout of 800 is saved only for ad type 2. Other types fall back to the default of
        // 5000, as the first test checks.
        StrategyManager.getInstance().save(new JSONObject("{\"positions\":[{\"positionId\":\"p1\",\"units\":["
                + "{\"posId\":\"v1\",\"sourceType\":1,\"priority\":2,\"showFactor\":1},"
                + "{\"posId\":\"t1\",\"sourceType\":2,\"priority\":1,\"showFactor\":1}]},"
                + "{\"positionId\":\"p2\",\"units\":[{\"posId\":\"v2\",\"sourceType\":1,\"priority\":1},"
                + "{\"posId\":\"t2\",\"sourceType\":2,\"priority\":1}]}],"
                + "\"timeouts\":{\"2\":800}}"));
    }

    /**
     * Runs up to 200 rounds of 20 ms real sleep plus 20 ms of virtual main-looper time, stopping
     * once count events exist. On timeout it returns quietly, so the following assertion reports
     * the mismatch.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void savedStrategyGivesThePositionUnitsAndTimeouts() {
        // The units are keyed by media source, so each source's own posId and priority can be read
        // back from the map.
        HashMap<Integer, PositionUnit> units = PositionHelper.getPositionUnits("p1");
        assertEquals("v1", units.get(ParserField.MediaSource.VIVO).posId);
        assertEquals(1, units.get(ParserField.MediaSource.TT).priority);
        assertEquals(800L, PositionHelper.getTimeout(2).longValue());
        assertEquals(5000L, PositionHelper.getTimeout(9).longValue());
        // A position absent from the strategy yields an empty map, not null.
        assertTrue(PositionHelper.getPositionUnits("unknown").isEmpty());
    }

    @Test
    public void ownRequestFailsOnTheMainThreadWithTheNetLayersCode() throws Exception {
        // Ad type 9 has no saved timeout, so setRequestTimeout supplies 3000. The callback records
        // the error code and whether it ran on the main looper.
        RequestTask.build().setPosId("p1").setAdType(9).setRequestId("r1").setRequestTimeout(3000)
                .setRequestCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(List<ADItemData> list, long timeout) {
                        events.add("success");
                    }

                    @Override
                    public void onFailed(AdError error) {
                        events.add("failed " + error.getErrorCode() + " main=" + (Looper.myLooper() == Looper.getMainLooper()));
                    }
                }).run();
        await(1);
        // After the first event, a further 200 ms and an idle give any second callback time to
        // land. The string comparison therefore also proves a single call.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals("[failed 40215 main=true]", events.toString());
    }

    private FilterTask filterTask() {
        return filterTask("p1");
    }

    private FilterTask filterTask(String posId) {
        // The task is built from the position's units. The callback ignores reports and records
        // either ready with the chosen source or failed with the code.
        FilterTask task = new FilterTask(PositionHelper.getPositionUnits(posId), "r1", posId);
        task.setCallback(new FilterCallback() {
            @Override
            public void onAdReady(Integer source) {
                events.add("ready " + source);
            }

            @Override
            public void onFailed(int code, String msg) {
                events.add("failed " + code);
            }

            @Override
            public void onReport(UnionReportData data) {
            }
        });
        return task;
    }

    @Test
    public void filterPicksTheSuccessfulWrapWithTheBestPriority() throws Exception {
        FilterTask task = filterTask();
        // Both sources succeed while no timer runs. In p1 source 2 has priority 1 and must win, so
        // a lower priority number ranks first.
        task.onAdLoad(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(true));
        task.onAdLoad(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setSuccess(true));
        await(1);
        assertEquals("[ready 2]", events.toString());

        // equal priorities without show factors: still one of them is ready
        events.clear();
        // With equal priorities in p2, the expected winner is source 1.
        task = filterTask("p2");
        task.onAdLoad(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(true));
        task.onAdLoad(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setSuccess(true));
        await(1);
        assertEquals("[ready 1]", events.toString());
    }

    @Test
    public void filterCallsBackOnceOnTimeout() throws Exception {
        FilterTask task = filterTask();
        // Running the task with a 100 ms delay makes that run the deadline. Source 1 succeeds
        // before it.
        WorkerThread.runOnWorkerThread(task, 100);
        task.onAdLoad(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(true));
        await(1);
        // Source 2 succeeds after the callback for source 1 has already fired. Despite its better
        // priority, it must cause no second callback.
        task.onAdLoad(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setSuccess(true));
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals("[ready 1]", events.toString());

        events.clear();
        // With no loads at all before the deadline, the task must fail once with 402115.
        WorkerThread.runOnWorkerThread(filterTask(), 100);
        await(1);
        assertEquals("[failed 402115]", events.toString());
    }
}
