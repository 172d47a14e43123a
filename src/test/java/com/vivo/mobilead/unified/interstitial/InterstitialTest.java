/*
 * Robolectric tests cover the interstitial ad's load failures, its dialog show and tap, and its
 * video activity start. setUp saves a strategy with one unit for position "inter", so "inter"
 * loads find a unit and "unknown" finds none. The listener records callbacks as strings and the
 * last failure code in errorCode. waitFor idles the main looper until a named event appears.
 * readyAd builds a bidding wrap already at onAdReady, which the show tests then use.
 */
package com.vivo.mobilead.unified.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.interstitial.BaseInterstitialDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.StrategyManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.video.InterstitialPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();
    /**
     * Overwritten by each failure, so it holds the code of the latest one.
     */
    private int errorCode;

    private final UnifiedVivoInterstitialAdListener listener = new UnifiedVivoInterstitialAdListener() {
        public void onAdReady() { events.add("ready"); }
        public void onAdFailed(VivoAdError error) { events.add("failed"); errorCode = error.getCode(); }
        public void onAdClick() { events.add("click"); }
        public void onAdShow() { events.add("show"); }
        public void onAdClose() { events.add("close"); }
    };

    @Before
    public void setUp() throws Exception {
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "media1");
        // The unit's posId "vivoInter" matches the positionId in readyAd's ad item, so the
        // strategy unit and the handed-in ad refer to the same slot.
        StrategyManager.getInstance().save(new JSONObject("{\"positions\":[{\"positionId\":\"inter\",\"units\":"
                + "[{\"posId\":\"vivoInter\",\"sourceType\":" + ParserField.MediaSource.VIVO + ",\"priority\":1,\"showFactor\":1}]}],"
                + "\"timeouts\":{\"4\":3000}}"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Waits at most 10 s of wall time, idling the main looper every 20 ms, until the named event
     * is in the list; the final idle flushes callbacks posted with it.
     */
    private void waitFor(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A video ad handed in by the bidding success path, up to onAdReady. */
    private UnionInterstitialBiddingAdWrap readyAd() throws Exception {
        UnionInterstitialBiddingAdWrap wrap = new UnionInterstitialBiddingAdWrap(activity,
                new AdParams.Builder("inter").build(), listener);
        // adType 4 with a video block gives an item that both showAd and showVideoAd can present.
        ADItemData ad = new ADItemData(new JSONObject("{\"adId\":\"a1\",\"token\":\"t1\",\"positionId\":\"vivoInter\","
                + "\"adType\":4,\"adStyle\":1,\"video\":{\"videoUrl\":\"http://localhost/v.mp4\",\"title\":\"T\",\"desc\":\"D\"}}"));
        wrap.onSuccess(Collections.singletonList(ad), 3000);
        waitFor("ready");
        assertEquals(Collections.singletonList("ready"), events);
        return wrap;
    }

    @Test
    public void loadAdEndsInOneFailureWithTheComputedCode() throws Exception {
        // The plain, non-bidding wrap goes through its own request path from loadAd.
        new UnionInterstitialAdWrap(activity, new AdParams.Builder("inter").build(), listener).loadAd();
        waitFor("failed");
        // The pause and extra idle leave room for a second failure, so the single-entry list
        // proves only one was sent.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("failed"), events);
        // the own request can't encode its params (hidden charset name): AdHttpExecutor's 40215, passed on by the filter
        assertEquals(40215, errorCode);
    }

    @Test
    public void biddingLoadOfAnUnknownPositionFailsOnce() throws Exception {
        // "unknown" has no position in the saved strategy, and the bidding load reports that as
        // 40212 in a single failure.
        new UnionInterstitialBiddingAdWrap(activity, new AdParams.Builder("unknown").build(), listener).loadAd();
        waitFor("failed");
        assertEquals(Collections.singletonList("failed"), events);
        assertEquals(40212, errorCode);
    }

    @Test
    public void showAdOpensTheDialogAndATapClicksAndCloses() throws Exception {
        readyAd().showAd();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BaseInterstitialDialog && dialog.isShowing());
        assertEquals(Arrays.asList("ready", "show"), events);

        ((BaseInterstitialDialog) dialog).mADParentView.performClick();
        // One tap on the dialog's ad parent view produces both click and close, in that order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ready", "show", "click", "close"), events);
    }

    @Test
    public void showVideoAdStartsTheVideoActivityWithItsView() throws Exception {
        // Robolectric records the started intent rather than launching it, so the next line reads
        // it back to check its target.
        readyAd().showVideoAd(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterstitialVideoActivity.class.getName(), intent.getComponent().getClassName());

        // Building the activity from the recorded intent passes on whatever extras showVideoAd put
        // in it; if the activity had rejected them it would be finishing.
        InterstitialVideoActivity videoActivity = Robolectric.buildActivity(InterstitialVideoActivity.class, intent).setup().get();
        assertFalse(videoActivity.isFinishing());
        ViewGroup content = videoActivity.findViewById(android.R.id.content);
        View player = content.getChildAt(0);
        assertTrue(player instanceof InterstitialPlayer);
        // The player must already hold a child view once setup has finished.
        assertNotNull(((ViewGroup) player).getChildAt(0));
    }
}
