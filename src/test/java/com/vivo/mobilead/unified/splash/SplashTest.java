/*
 * Robolectric tests exercise the splash ad in four ways. Strategy-driven loads fail with a code. A
 * bidding success hands out a SplashAdView that reports show and click. A bid item from a source
 * with no unit must not hold back readiness. Splash-link stage times are reported into the report
 * database, and shake detection produces angle and speed results. setUp saves a strategy with one
 * unit for position "splash", and "unknown" therefore has none. waitFor always idles for a further
 * 200 ms after its event, so late extra callbacks also show up in the events list.
 */
package com.vivo.mobilead.unified.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.ADImageView;
import com.vivo.ad.view.ShakeListenerImpl;
import com.vivo.ad.view.ShakeManager;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.StrategyManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.splash.splashlink.LinkConstant;
import com.vivo.mobilead.splash.splashlink.SplashLink;
import com.vivo.mobilead.splash.splashlink.SplashLinkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.SplashAdView;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import decryption.runtime.core.strings.codec.StringDecryptorAlt;
import hiddenstrings.HiddenToken;
import protect.strings.runtime.codec.support.StringDecryptor;
import strings.strings.strings.codec.codec.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();
    /**
     * Set by onAdReady; the test attaches this view to the activity to trigger show and then taps
     * inside it.
     */
    private View readyView;
    private int errorCode;

    private final UnifiedVivoSplashAdListener listener = new UnifiedVivoSplashAdListener() {
        public void onAdReady(View view) { events.add("ready"); readyView = view; }
        public void onAdFailed(VivoAdError error) { events.add("failed"); errorCode = error.getCode(); }
        public void onAdShow() { events.add("show"); }
        public void onAdClick() { events.add("click"); }
        public void onAdSkip() { events.add("skip"); }
        public void onAdTimeOver() { events.add("timeover"); }
    };

    @Before
    public void setUp() throws Exception {
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "media1");
        // The unit's posId "vivoSplash" matches the positionId of the item built by vivoAd, tying
        // the handed-in ad to the configured slot.
        StrategyManager.getInstance().save(new JSONObject("{\"positions\":[{\"positionId\":\"splash\",\"units\":"
                + "[{\"posId\":\"vivoSplash\",\"sourceType\":" + ParserField.MediaSource.VIVO + ",\"priority\":1,\"showFactor\":1}]}],"
                + "\"timeouts\":{\"2\":3000}}"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Up to 10 s of polling for the named event; the fixed 200 ms sleep and idle that follow let a
     * second callback arrive before the caller checks the list.
     */
    private void waitFor(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AdParams params(String posId) {
        // Every splash test uses the same orientation setting, so wraps differ only in position
        // id.
        return new AdParams.Builder(posId).setSplashOrientation(1).build();
    }

    @Test
    public void loadAdEndsInOneFailureWithTheRequestsCode() throws Exception {
        new UnionSplashAdWrap(activity, params("splash"), listener).loadAd();
        waitFor("failed");
        assertEquals(Collections.singletonList("failed"), events);
        assertEquals(40215, errorCode);
    }

    @Test
    public void aPositionWithoutStrategyFailsWith40212() throws Exception {
        new UnionSplashAdWrap(activity, params("unknown"), listener).loadAd();
        // Both wraps load the same unknown position; errorCode keeps only the later failure's
        // code, and the assertion checks that one.
        new UnionSplashBiddingAdWrap(activity, params("unknown"), listener).loadAd();
        waitFor("failed");
        assertEquals(Arrays.asList("failed", "failed"), events);
        assertEquals(40212, errorCode);
    }

    private ADItemData vivoAd() throws Exception {
        String url = "http://localhost/splash.png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 72 by 128 PNG is registered under the material URL, so the ad's image loads from
        // MaterialHelper.
        Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MaterialHelper.from().putMaterialFile(url, new ByteArrayInputStream(png.toByteArray()));
        // adType 2 with showTime 5 and a material entry whose list holds the registered URL.
        return new ADItemData(new JSONObject("{\"adId\":\"a1\",\"token\":\"t1\",\"positionId\":\"vivoSplash\","
                + "\"adType\":2,\"adStyle\":1,\"showTime\":5,\"material\":{\""
                + StringDecryptor.decode(new byte[]{}, 169) + "\":[\"" + url + "\"]}}"));
    }

    @Test
    public void biddingSuccessHandsOutTheSplashViewThatShowsAndClicks() throws Exception {
        new UnionSplashBiddingAdWrap(activity, params("splash"), listener).onSuccess(Collections.singletonList(vivoAd()), 3000);
        waitFor("ready");
        assertEquals(Collections.singletonList("ready"), events);
        assertTrue(readyView instanceof SplashAdView);

        // Show fires once the view is attached and the main looper runs, not at onAdReady.
        activity.setContentView(readyView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ready", "show"), events);

        // The first ADImageView in the tree is the tap target, and the tap must add exactly one
        // click.
        findImage((ViewGroup) readyView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ready", "show", "click"), events);
    }

    /** A bid item whose source has no unit here gets no wrap, so the ready vivo ad behind it is not held back. */
    @Test
    public void aBidItemWithoutAWrapIsNotWaitedFor() throws Exception {
        // The bid item names a media source that has no unit in the saved strategy, and it comes
        // first in the list, ahead of the ready ad.
        ADItemData tt = new ADItemData(new JSONObject().put("adId", "a0").put("integrationBidding", 1).put("biddingInfo",
                new JSONObject().put(HiddenToken.of(StringDecryptorAlt.class, 82), ParserField.MediaSource.TT)));
        new UnionSplashBiddingAdWrap(activity, params("splash"), listener).onSuccess(Arrays.asList(tt, vivoAd()), 3000);
        waitFor("ready");
        assertEquals(Collections.singletonList("ready"), events);
    }

    /** The first stage put under a splash link task key starts its task, which reports the stage times after its delay. */
    @Test
    public void aSplashLinkTaskReportsTheStageTimesPutUnderItsKey() throws Exception {
        // Advancing the main looper clock by SplashLink.DEFAULTTIME runs the task's delayed report
        // without waiting in real time.
        SplashLinkManager.getInstance().putLink("task1", LinkConstant.START);
        ShadowLooper.idleMainLooper(SplashLink.DEFAULTTIME, TimeUnit.MILLISECONDS);
        String link = null;
        // The report is written off the main thread, so the database is polled up to 200 times at
        // 20 ms for a row with the expected tag; its URL is decoded before matching.
        for (int i = 0; i < 200 && link == null; i++) {
            Thread.sleep(20);
            for (ReportData row : DBManager.getInstance().queryReportData()) {
                if (HiddenToken.of(StringDecoder.class, 253).equals(row.getTag())) {
                    link = URLDecoder.decode(row.getUrl(), "UTF-8");
                }
            }
        }
        // Pattern.quote keeps the stage key literal; the match requires that key in quotes,
        // followed by a colon and digits, i.e. a numeric time for the START stage.
        assertTrue(String.valueOf(link), link != null && link.matches(".*\"" + Pattern.quote(LinkConstant.START) + "\":\\d+.*"));
    }

    /** A shake while the ad is covered starts a new detection; the next shake reports its own angle and speed. */
    @Test
    public void aShakeAfterACoveredOneReportsItsOwnAngleAndSpeed() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric has no accelerometer by default; adding one lets ShakeManager register for
        // readings.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        final List<Analysis> shakes = new ArrayList<>();
        ShakeManager shakeManager = new ShakeManager(activity);
        // Speed threshold 5 and angle threshold 30 are the limits the readings below are judged
        // against.
        shakeManager.setSpeedThreshold(5);
        shakeManager.setAngleThreshold(30);
        ShakeListenerImpl shakeListener = new ShakeListenerImpl(activity, shakeManager, new View(activity),
                new InteractionListener() {
                    public void onShake(Analysis analysis) { shakes.add(analysis); }
                    public void onSlide(View view, Analysis analysis) { }
                }, null, null, true);
        shakeManager.setOnShakeListener(shakeListener);
        shakeManager.start();

        // With interception still on, the first pair turns from (0,0,9.81) to (30,0,0), a 90
        // degree change that produces no report. Interception is then turned off, and the second
        // pair turns from (0,0,9.81) to (15,0,9.81), about 56.8 degrees. The asserted angle of 56
        // therefore comes from the second pair alone.
        accelerate(sensors, 0, 0, 9.81f);
        accelerate(sensors, 30, 0, 0);
        shakeListener.setIntercept(false);
        accelerate(sensors, 0, 0, 9.81f);
        accelerate(sensors, 15, 0, 9.81f);

        // Exactly one analysis proves the covered shake produced nothing, and its values come from
        // the uncovered pair.
        assertEquals(1, shakes.size());
        assertEquals(56, shakes.get(0).angle, 0);
        assertEquals(8, shakes.get(0).speed, 0);
    }

    /**
     * Sends one reading to every registered listener; all readings share timestamp 1, so only the
     * vectors differ between events.
     */
    private static void accelerate(SensorManager sensors, float x, float y, float z) {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, z}).setTimestamp(1).build());
    }

    /**
     * Depth-first search returning the first ADImageView, or null if the tree has none; a matching
     * subtree is searched a second time to return its result.
     */
    private static ADImageView findImage(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ADImageView) {
                return (ADImageView) child;
            }
            if (child instanceof ViewGroup && findImage((ViewGroup) child) != null) {
                return findImage((ViewGroup) child);
            }
        }
        return null;
    }
}
