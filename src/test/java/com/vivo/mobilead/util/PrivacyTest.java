/*
 * Robolectric tests check two privacy paths. In the first, the media's VCustomController changes
 * the common request params built by UrlHelpers. In the second, the OAID lookup in IdUtil ends
 * without an id when the device's id service cannot be used. commonParams re-inits the helper with
 * a given controller and then fills a fresh map, so two calls with different controllers can be
 * compared key by key.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.id.union.IdUtil;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.net.UrlHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    /** The media's controller decides a common request param: forbidding personalised ads flips it from 1 to 0. */
    @Test
    public void controllerAnswerReachesCommonParams() {
        // A null controller gives the baseline params that the forbidding controller is compared
        // against.
        Map<String, String> allowed = commonParams(null);
        Map<String, String> forbidden = commonParams(new VCustomController() {
            @Override
            public boolean isCanPersonalRecommend() {
                return false;
            }
        });
        // Counts keys whose value is "1" at baseline and "0" once personalisation is refused; a
        // key missing from the second map reads as null and is not counted.
        int flipped = 0;
        for (Map.Entry<String, String> e : allowed.entrySet()) {
            if ("1".equals(e.getValue()) && "0".equals(forbidden.get(e.getKey()))) {
                flipped++;
            }
        }
        assertEquals(1, flipped);
    }

    private static Map<String, String> commonParams(VCustomController controller) {
        // Each call re-inits with its own controller, so the map reflects only that controller's
        // answers.
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "media-1", controller);
        Map<String, String> params = new HashMap<>();
        UrlHelpers.appendGreneralInfomation(params);
        return params;
    }

    /** On another maker's phone the OAID lookup asks the maker-neutral id service, which isn't there: no id. */
    @Test
    public void idLookupOnOtherMakerEndsWithoutId() {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().init(app, "media-1");

        IdUtil.from().update(app);
        shadowOf(Looper.getMainLooper()).idle();
        // An unbound service connection shows a bind was attempted and then given up, which leads
        // to no support and an empty OAID.
        assertFalse(shadowOf(app).getUnboundServiceConnections().isEmpty());
        assertFalse(IdUtil.from().isSupport());
        assertTrue(TextUtils.isEmpty(IdUtil.from().getOaid()));
    }
}
