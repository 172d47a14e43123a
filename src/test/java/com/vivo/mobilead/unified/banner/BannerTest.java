/*
 * Drives the banner ad through its unified wrappers under a saved strategy with one banner unit,
 * recording each listener callback in order. A plain load must end in one failure with 40215. A
 * bidding success fed an ad whose image is already cached must give a ready view. That view
 * reports show only once attached, then click, then close. The image is stored in MaterialHelper
 * before the ad is handed over, so the banner can be built without fetching its URL.
 */
package com.vivo.mobilead.unified.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.StrategyManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.area.BannerRelativeRootView;

import org.json.JSONObject;
import org.junit.Before;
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

import protect.strings.runtime.codec.support.StringDecryptor;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private View readyView;
    private int errorCode;

    private final UnifiedVivoBannerAdListener listener = new UnifiedVivoBannerAdListener() {
        public void onAdReady(View view) { events.add("ready"); readyView = view; }
        public void onAdFailed(VivoAdError error) { events.add("failed"); errorCode = error.getCode(); }
        public void onAdShow() { events.add("show"); }
        public void onAdClick() { events.add("click"); }
        public void onAdClose() { events.add("close"); }
    };

    @Before
    public void setUp() throws Exception {
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "media1");
        // One position, banner, whose single unit posId matches the test ad's positionId. The
        // timeout of 3000 is for ad type 3, matching the ad's adType.
        StrategyManager.getInstance().save(new JSONObject("{\"positions\":[{\"positionId\":\"banner\",\"units\":"
                + "[{\"posId\":\"vivoBanner\",\"sourceType\":" + ParserField.MediaSource.VIVO + ",\"priority\":1,\"showFactor\":1}]}],"
                + "\"timeouts\":{\"3\":3000}}"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls up to 10 s of real time until the event appears. A 200 ms grace and a final idle then
     * let any extra callbacks reach events.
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

    @Test
    public void loadAdEndsInOneFailureWithTheRequestsCode() throws Exception {
        // The load goes through the request path and must report exactly one failure, with code
        // 40215.
        new UnionBannerAdWrap(activity, new AdParams.Builder("banner").build(), listener).loadAd();
        waitFor("failed");
        assertEquals(Collections.singletonList("failed"), events);
        assertEquals(40215, errorCode);
    }

    @Test
    public void biddingSuccessHandsOutTheBannerThatShowsClicksAndCloses() throws Exception {
        String url = "http://localhost/banner.png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 64×10 ARGB image is encoded as PNG in memory and stored under the URL, so the material
        // lookup for that URL finds a file.
        Bitmap.createBitmap(64, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MaterialHelper.from().putMaterialFile(url, new ByteArrayInputStream(png.toByteArray()));
        ADItemData ad = new ADItemData(new JSONObject("{\"adId\":\"b1\",\"token\":\"t1\",\"positionId\":\"vivoBanner\","
                + "\"adType\":3,\"adStyle\":1,\"material\":{\"" + StringDecryptor.decode(new byte[]{}, 169) + "\":[\"" + url + "\"]}}"));
        // onSuccess gets the ad list and a timeout of 3000 in place of a server answer.
        new UnionBannerBiddingAdWrap(activity, new AdParams.Builder("banner").build(), listener)
                .onSuccess(Collections.singletonList(ad), 3000);
        waitFor("ready");
        // Only ready at this point: show must wait until the view is attached.
        assertEquals(Collections.singletonList("ready"), events);
        // The ready view's first child is the banner root, kept for the click and close steps.
        BannerRelativeRootView banner = (BannerRelativeRootView) ((ViewGroup) readyView).getChildAt(0);

        // Attaching the ready view as the content view and idling is what must produce the show
        // event.
        activity.setContentView(readyView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ready", "show"), events);

        banner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ready", "show", "click"), events);

        // The close control is expected to be the banner's last child. Clicking it reports close
        // without idling and detaches the banner from its parent.
        TextView close = (TextView) banner.getChildAt(banner.getChildCount() - 1);
        close.performClick();
        assertEquals(Arrays.asList("ready", "show", "click", "close"), events);
        assertTrue(banner.getParent() == null);
    }
}
