/*
 * Robolectric tests follow the reward-video ad from a failing load, and from a ready ad through
 * RewardVideoActivity to its close. The listener records callbacks as strings and the failure code
 * in errorCode. setUp clears the RequestLimit playing flag, which survives between tests, so each
 * test starts with no reward video marked as playing. The show test then uses that flag's effect:
 * a second showAd starts nothing until the first activity is destroyed.
 */
package com.vivo.mobilead.unified.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.reward.DynamicRewardAdView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import hiddenstrings.HiddenToken;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private int errorCode;

    private final UnifiedVivoRewardVideoAdListener listener = new UnifiedVivoRewardVideoAdListener() {
        public void onAdReady() { events.add("ready"); }
        public void onAdFailed(VivoAdError error) { events.add("failed"); errorCode = error.getCode(); }
        public void onAdClick() { events.add("click"); }
        public void onAdShow() { events.add("show"); }
        public void onAdClose() { events.add("close"); }
        public void onRewardVerify() { events.add("reward"); }
    };

    @Before
    public void setUp() {
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "media1");
        // RequestLimit is a singleton, so a show left over from another test could otherwise still
        // count as playing and block showAd here.
        RequestLimit.from().setPlaying(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void waitFor(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadAdEndsInOneFailureWithTheComputedCode() throws Exception {
        // loadAd on a fresh wrap must end in exactly one failure carrying 40215.
        new RewardVideoAdWrap(activity, new AdParams.Builder("reward").build(), listener).loadAd();
        waitFor("failed");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("failed"), events);
        assertEquals(40215, errorCode);
    }

    @Test
    public void readyAdShowsInTheRewardActivityUntilClosed() throws Exception {
        // A three-byte temp file, referenced by its file URI, stands in for the template the view
        // loads.
        File template = File.createTempFile("reward", ".out");
        FileOutputStream out = new FileOutputStream(template);
        out.write(new byte[]{1, 2, 3});
        out.close();
        // StyleData reads the portrait template url under this hidden key
        JSONObject styleData = new JSONObject().put(HiddenToken.of(guard.guard.guard.text.text.StringDecoder.class, 195),
                template.toURI().toString());
        // adType 9 with a video block, preview image and styleData gives an item
        // RewardVideoActivity can render through DynamicRewardAdView.
        ADItemData ad = new ADItemData(new JSONObject().put("adId", "a1").put("token", "t1").put("positionId", "reward")
                .put("adType", 9).put("adStyle", 1).put("sourceAvatar", "http://localhost/a.png")
                .put("video", new JSONObject().put("videoUrl", "http://localhost/v.mp4").put("title", "T")
                        .put("desc", "D").put("previewImgUrl", "http://localhost/p.png"))
                .put("styleData", styleData));
        RewardVideoAdWrap wrap = new RewardVideoAdWrap(activity, new AdParams.Builder("reward").build(), listener);
        wrap.onSuccess(Collections.singletonList(ad), 3000);
        waitFor("ready");
        assertEquals(Collections.singletonList("ready"), events);

        wrap.showAd(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), intent.getComponent().getClassName());

        // The controller is kept so the activity can be destroyed later, which is what frees the
        // next show.
        ActivityController<RewardVideoActivity> controller = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup();
        RewardVideoActivity rewardActivity = controller.get();
        ViewGroup content = rewardActivity.findViewById(android.R.id.content);
        DynamicRewardAdView view = (DynamicRewardAdView) content.getChildAt(0);
        // The view in the content frame is bound to the same ad item that was handed to the wrap.
        assertEquals(ad.getAdId(), view.mAdItemData.getAdId());
        view.closeClick(); // the video's close button skips to the end card,
        view.endClose();   // whose close button ends the ad
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing the whole list shows that this flow produced only the close callback after
        // ready.
        assertEquals(Arrays.asList("ready", "close"), events);
        assertTrue(rewardActivity.isFinishing());

        // one reward video at a time: a second show waits until the playing one is gone
        wrap.showAd(activity);
        // The first activity is finishing but not yet destroyed, so this show starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.destroy();
        wrap.showAd(activity);
        // Once the controller has destroyed the first activity, the same wrap can start the reward
        // activity again.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
