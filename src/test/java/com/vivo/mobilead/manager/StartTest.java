package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** An activity of the host app (its own name, so that it is the top of the SDK's activity stack). */
    public static class HostActivity extends Activity {
    }

    /** The app's start keeps its state and sets the activity tracking going (foreground state follows the app). */
    @Test
    public void startKeepsStateAndTracksTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().init(app, "media-123");

        assertTrue(VivoAdHelper.from().isInit());
        assertEquals("media-123", VivoAdHelper.from().getAppId());
        assertSame(app, VivoAdHelper.from().getContext());

        ActivityController<HostActivity> activity = Robolectric.buildActivity(HostActivity.class).setup();
        activity.pause();
        assertFalse(AppBackgroundManager.getInstance().isAppOnForeground());
        activity.resume();
        assertTrue(AppBackgroundManager.getInstance().isAppOnForeground());
    }
}
