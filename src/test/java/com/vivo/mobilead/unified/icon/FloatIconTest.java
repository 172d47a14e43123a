/*
 * A Robolectric test builds a single float-icon ad by hand, hands it to BaseFloatIconAdWrap
 * through onSuccess, then checks the ready, show and click callbacks in order. It skips any
 * network load. The icon URL is backed by a PNG registered in MaterialHelper. The popup is found
 * through the application's shadow, and its first content child is tapped.
 */
package com.vivo.mobilead.unified.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.FloatIconPopupWindow;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatIconTest {

    private final List<String> events = new ArrayList<>();

    /**
     * Idles the main looper every 20 ms, up to 500 times, until count events exist; the final idle
     * runs anything posted after the last one. On timeout it returns and the assertion after it
     * fails.
     */
    private void waitForEvents(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readyIconShowsItsPopupAndATapClicks() throws Exception {
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "media1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String icon = "http://localhost/float-icon.png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MaterialHelper.from().putMaterialFile(icon, new ByteArrayInputStream(png.toByteArray()));
        // The ad carries the icon URL as sourceAvatar plus an adConfig block; the registered PNG
        // above is what that URL loads.
        ADItemData ad = new ADItemData(new JSONObject().put("adId", "a1").put("token", "t1").put("adType", 5)
                .put("adStyle", 1).put("sourceAvatar", icon).put("adConfig", new JSONObject().put("iconRequestInterval", 60)));

        // Building the wrap directly and calling onSuccess starts the flow at the point where ads
        // have already arrived.
        BaseFloatIconAdWrap wrap = new BaseFloatIconAdWrap(activity, new AdParams.Builder("icon").build(),
                new UnifiedVivoFloatIconAdListener() {
                    public void onAdFailed(VivoAdError error) { events.add("failed " + error.getCode()); }
                    public void onAdReady() { events.add("ready"); }
                    public void onAdShow() { events.add("show"); }
                    public void onAdClick() { events.add("click"); }
                    public void onAdClose() { events.add("close"); }
                });
        wrap.onSuccess(Collections.singletonList(ad), 3000);
        waitForEvents(1);
        // Comparing the whole list, not just one entry, proves no failure or extra callback came
        // alongside ready.
        assertEquals(Collections.singletonList("ready"), events);

        // showAd attaches a FloatIconPopupWindow, and Robolectric keeps the latest one so the next
        // lines can find and tap it.
        wrap.showAd(activity);
        waitForEvents(2);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof FloatIconPopupWindow && popup.isShowing());
        assertEquals(Arrays.asList("ready", "show"), events);

        ((ViewGroup) popup.getContentView()).getChildAt(0).performClick();
        // The tap on the popup's first content child must yield exactly one click and no close.
        waitForEvents(3);
        assertEquals(Arrays.asList("ready", "show", "click"), events);
        // Called only after the assertions, so tearing the wrap down cannot affect the checked
        // events.
        wrap.destroy();
    }
}
