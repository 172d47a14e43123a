/*
 * Checks under Robolectric that the SDK's download icon resource loads as a drawable with a real
 * size.
 */
package com.ex.mtrld.vivo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void downloadIconResolvesToADrawable() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Drawable icon = context.getResources().getDrawable(R.drawable.vivo_module_ad_download, null);
        assertNotNull(icon);
        // Drawables with no inherent size report -1, so a positive width shows the resource has
        // dimensions of its own.
        assertTrue(icon.getIntrinsicWidth() > 0);
    }
}
