/*
 * Robolectric tests that tapping the ad logo and the permissions link each open their dialog, with
 * list rows built from the ad's JSON. setUp initialises the SDK helper, starts a bare activity and
 * parses an ad with two feedback reasons and two app permissions. Each test clicks a view, drains
 * the main looper, takes the latest dialog and counts the rows of the first ListView inside it.
 * The shared events list records the show and dismiss callbacks that the views pass on.
 */
package com.vivo.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.feedback.FeedBackDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.VivoAdHelper;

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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private ADItemData ad;

    @Before
    public void setUp() throws Exception {
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "media1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The two feedback names and the two permissions are the source of the row counts the
        // tests assert.
        ad = new ADItemData(new JSONObject("{\"adId\":\"a1\",\"adType\":5,"
                + "\"feedbacks\":[{\"name\":\"Not interested\"},{\"name\":\"Seen it\"}],"
                + "\"appInfo\":{\"permissions\":[\"Camera\",\"Location\"]}}"));
    }

    @Test
    public void tappingTheAdLogoOpensTheFeedbackDialogWithTheAdsReasons() {
        AdLogoView logo = new AdLogoView(activity);
        logo.setLogoData(ad, "src", new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) { events.add("show"); }
        }, null);
        logo.performClick();
        // Idling the main looper runs the work posted by the click, so the dialog is showing
        // before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FeedBackDialog && dialog.isShowing());
        // Exactly one show and nothing else.
        assertEquals(Arrays.asList("show"), events);
        // One row per feedback reason.
        assertEquals(2, findList(dialog).getCount());
    }

    @Test
    public void tappingPermissionsOpensThePrivacyDialogOnTheAppsPermissions() throws Exception {
        PrivacyAndPermission links = new PrivacyAndPermission(activity);
        links.setAdItemData(ad, "src");
        links.setDialogListener(new PrivacyPermissionDialog.OnDialogListener() {
            public void dismiss() { events.add("dismiss"); }
            public void onShow() { events.add("show"); }
        });
        // The test relies on the permissions link being the second child.
        links.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPermissionDialog && dialog.isShowing());
        assertEquals(Arrays.asList("show"), events);
        // Only "show" is expected, so the dismiss callback must not have fired while the dialog is
        // still open.
        assertEquals(2 + 1, findList(dialog).getCount()); // the app's info row, then its two permissions

        // an ad that carries no app info still gets the dialog, with the info row alone
        links.setAdItemData(new ADItemData(new JSONObject().put("adId", "a2").put("adType", 5)), "src");
        // The events list is not checked again for this second click.
        links.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, findList(ShadowDialog.getLatestDialog()).getCount());
    }

    /**
     * Searches the dialog's whole view tree, starting from the decor view.
     */
    private static ListView findList(Dialog dialog) {
        return find(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree has
     * none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
