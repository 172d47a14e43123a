/*
 * Runs native and native-express ad loads against a strategy saved in setUp. Every listener
 * callback is recorded as a string in events, so a test can assert the whole ordered sequence
 * rather than one call. The loadAd tests go through the request path and expect a single failure
 * with a fixed code. The success tests skip the network: they feed a parsed ad straight into a
 * bidding wrapper's success method and then drive show and click on the resulting views.
 */
package com.vivo.mobilead.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.StrategyManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnionNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativead.UnionNativeExpressBiddingAdWrap;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    private Activity activity;
    /**
     * JUnit makes a new test instance per test, so events, errorCode and the captured views start
     * empty each time.
     */
    private final List<String> events = new ArrayList<>();
    private int errorCode;
    /**
     * Set inside onNoAD, so a test can check that the failure was delivered on the main looper.
     */
    private boolean failedOnMainThread;
    private List<NativeResponse> responses;
    private VivoNativeExpressView expressView;

    private final NativeAdListener nativeListener = new NativeAdListener() {
        public void onADLoaded(List<NativeResponse> list) { events.add("loaded"); responses = list; }
        public void onNoAD(AdError error) {
            events.add("failed");
            errorCode = error.getErrorCode();
            failedOnMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
        public void onAdShow(NativeResponse response) { events.add("show"); }
        public void onClick(NativeResponse response) { events.add("click"); }
    };

    /**
     * Shares events and errorCode with the native listener; each test uses only one of the two.
     */
    private final UnifiedVivoNativeExpressAdListener expressListener = new UnifiedVivoNativeExpressAdListener() {
        public void onAdReady(VivoNativeExpressView view) { events.add("ready"); expressView = view; }
        public void onAdFailed(VivoAdError error) { events.add("failed"); errorCode = error.getCode(); }
        public void onAdShow(VivoNativeExpressView view) { events.add("show"); }
        public void onAdClick(VivoNativeExpressView view) { events.add("click"); }
        public void onAdClose(VivoNativeExpressView view) { events.add("close"); }
    };

    @Before
    public void setUp() throws Exception {
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "media1");
        // Two positions, nat and exp, each with one unit at priority 1. The timeout of 3000 is for
        // ad type 5, the type the ad() JSON carries.
        StrategyManager.getInstance().save(new JSONObject("{\"positions\":["
                + "{\"positionId\":\"nat\",\"units\":[{\"posId\":\"vivoNat\",\"sourceType\":" + ParserField.MediaSource.VIVO + ",\"priority\":1}]},"
                + "{\"positionId\":\"exp\",\"units\":[{\"posId\":\"vivoExp\",\"sourceType\":" + ParserField.MediaSource.VIVO + ",\"priority\":1}]}],"
                + "\"timeouts\":{\"5\":3000}}"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls for up to 10 s of real time, idling the main looper every 20 ms until the event
     * appears. It then waits another 200 ms and idles again, so late or duplicate callbacks still
     * land in events before the assertions.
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

    /** An ad of the server's answer; its title sits under the key AdMaterial reads it from. */
    private static ADItemData ad() throws Exception {
        JSONObject material = new JSONObject().put(protect.strings.runtime.codec.support.StringDecoder.decode(new byte[]{}, 130), "Title");
        // adType 5 and adStyle 1. The same ad feeds both the native and the express success tests.
        return new ADItemData(new JSONObject("{\"adId\":\"a1\",\"token\":\"t1\",\"adType\":5,\"adStyle\":1}").put("material", material));
    }

    @Test
    public void nativeLoadEndsInOneFailureWithTheComputedCode() throws Exception {
        // Position nat exists in the strategy, so the load reaches the request. That load must end
        // in exactly one failure with 40215.
        new UnionNativeAdWrap(activity, new NativeAdParams.Builder("nat").build(), nativeListener).loadAd();
        waitFor("failed");
        assertEquals(Collections.singletonList("failed"), events);
        assertEquals(40215, errorCode);
    }

    @Test
    public void biddingLoadOfAPositionWithoutStrategyFailsOnTheMainThread() throws Exception {
        // Position unknown has no strategy. The bidding load must fail with 40212, once, and on
        // the main looper.
        new UnionNativeBiddingAdImpl(activity, new NativeAdParams.Builder("unknown").build(), nativeListener).loadAd();
        waitFor("failed");
        assertEquals(Collections.singletonList("failed"), events);
        assertEquals(40212, errorCode);
        assertTrue(failedOnMainThread);
    }

    @Test
    public void nativeAdOfTheServerLoadsWithItsTitleAndItsViewShowsAndClicks() throws Exception {
        // fetchADSuccess receives the ad list as if the server had answered, so no request is
        // made.
        new UnionNativeBiddingAdImpl(activity, new NativeAdParams.Builder("nat").build(), nativeListener)
                .fetchADSuccess(Collections.singletonList(ad()));
        waitFor("loaded");
        assertEquals("Title", responses.get(0).getTitle());

        View adView = new View(activity);
        // registerView binds the plain view to the response. Show is expected once the view joins
        // the activity's content, and click after performClick, in that order.
        responses.get(0).registerView(adView);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView);
        adView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "show", "click"), events);
    }

    @Test
    public void expressLoadEndsInOneFailureWithTheComputedCode() throws Exception {
        // Same expectation as the native load: one failure with 40215 for a position that exists.
        new UnionNativeExpressAdWrap(activity, new AdParams.Builder("exp").build(), expressListener).loadAd();
        waitFor("failed");
        assertEquals(Collections.singletonList("failed"), events);
        assertEquals(40215, errorCode);
    }

    @Test
    public void expressAdOfTheServerGivesItsViewWhichShowsAndClicks() throws Exception {
        // onSuccess gets the ad and a timeout of 3000 in place of a server answer.
        new UnionNativeExpressBiddingAdWrap(activity, new AdParams.Builder("exp").build(), expressListener)
                .onSuccess(Collections.singletonList(ad()), 3000);
        waitFor("ready");
        // The express view's first child is the body. The body's first child's first child is
        // expected to be the title TextView.
        ViewGroup body = (ViewGroup) expressView.getChildAt(0);
        assertEquals("Title", ((TextView) ((ViewGroup) body.getChildAt(0)).getChildAt(0)).getText().toString());
        activity.setContentView(expressView);
        body.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ready", "show", "click"), events);
    }
}
