/*
 * Robolectric tests drive the exit-float ad from a load call, or from an ad list handed straight
 * to its wrap, through to listener callbacks. Each callback is recorded as a string in the shared
 * events list, and the assertions read that list in order. Callbacks arrive through the main
 * looper, sometimes after background work, so waitForEvents keeps idling that looper until enough
 * entries exist. One test clears the helper singleton by reflection to compare the failure before
 * init with the failure after it. The other feeds six ads into the wrap, shows the dialog and taps
 * one grid cell.
 */
package com.vivo.mobilead.unified.exitFloat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExitFloatTest {

    /**
     * Filled only by the listener below; JUnit makes a new test instance per method, so each test
     * starts with an empty list and can assert exact positions.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Failures carry their error code and clicks carry their position, so one string equality
     * checks both the callback and its argument.
     */
    private final UnifiedVivoExitAdListener listener = new UnifiedVivoExitAdListener() {
        public void onAdReady() { events.add("ready"); }
        public void onAdShow() { events.add("show"); }
        public void onAdClose() { events.add("close"); }
        public void onAdFailed(VivoAdError error) { events.add("failed " + error.getCode()); }
        public void onAdClick(int position) { events.add("click " + position); }
    };

    /**
     * Polls at most 500 times with 20 ms sleeps (about 10 s) while fewer than count events exist;
     * if the count is never reached it returns quietly and the next assertion fails. The last idle
     * runs tasks posted after the final event arrived.
     */
    private void waitForEvents(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadAdFailsBeforeTheStartAndEndsInTheComputedFailureAfterIt() throws Exception {
        // The singleton is static and outlives earlier tests that called init, so it is cleared
        // here to make loadAd see an SDK that was never started.
        Field instance = VivoAdHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // a process where the app has not started the SDK
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnifiedVivoExitFloatAd before = new UnifiedVivoExitFloatAd(activity);
        before.setAdListener(listener);
        before.loadAd();
        // Asserted with no waiting, so this failure must be delivered during loadAd itself;
        // remove(0) empties the list so the second half counts from zero.
        assertEquals("failed 402111", events.remove(0));

        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "media1");
        UnifiedVivoExitFloatAd after = new UnifiedVivoExitFloatAd(activity);
        after.setAdListener(listener);
        after.loadAd();
        waitForEvents(1);
        // The extra sleep and idle give a late second callback time to land, so the size check
        // proves exactly one failure.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals("failed 40215", events.get(0));
    }

    @Test
    public void readyAdOpensTheGridAndATapClicksThatPosition() throws Exception {
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "media1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // One small PNG, registered under each icon URL in MaterialHelper, gives every ad icon
        // material to load without a network.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        List<ADItemData> ads = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            String icon = "http://localhost/icon" + i + ".png";
            MaterialHelper.from().putMaterialFile(icon, new ByteArrayInputStream(png.toByteArray()));
            ads.add(new ADItemData(new JSONObject().put("adId", "a" + i).put("token", "t" + i)
                    .put("adType", 5).put("adStyle", 1).put("sourceAvatar", icon)));
        }
        VivoExitFloatAdWrap wrap = new VivoExitFloatAdWrap(activity, new AdParams.Builder("").build(), listener);
        wrap.onSuccess(ads, 3000);
        waitForEvents(1);
        assertEquals("ready", events.get(0));

        wrap.showAd(activity);
        waitForEvents(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitFloatDialog && dialog.isShowing());
        assertEquals("show", events.get(1));
        GridView grid = findGrid(dialog.getWindow().getDecorView());
        // One grid child per ad: six ads in, six cells out.
        assertEquals(6, grid.getChildCount());

        // The cell at index 2 is the third ad, and the listener reports "click 3", so the position
        // handed out counts from one.
        grid.getChildAt(2).performClick();
        waitForEvents(3);
        assertEquals("click 3", events.get(2));
    }

    /**
     * Depth-first search that returns the first GridView found, or null when the tree has none.
     */
    private static GridView findGrid(android.view.View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView grid = findGrid(group.getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }
}
