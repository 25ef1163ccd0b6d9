/*
 * Builds LicenseActivity and polls until its spinner is no longer visible. Each round sleeps, so
 * the background load can finish, and then runs the main looper so its result is posted. The shown
 * text is then compared with the asset file read directly.
 */
package com.renviro.ontalk.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 41, licences: the licence screen loads assets/licenses.txt in the background, shows it and
 * hides its spinner.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseTextTest {

    @Test
    public void theLicenceTextIsShown() throws Exception {
        LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        View spinner = activity.findViewById(R.id.licenses_loading);
        // At most 100 rounds of 50 ms, about 5 s, before the assertions run.
        for (int i = 0; i < 100 && spinner.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        String expected;
        try (InputStream in = activity.getAssets().open("licenses.txt")) {
            expected = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Must be GONE, not merely invisible.
        assertEquals(View.GONE, spinner.getVisibility());
        // Guards against both sides being empty, which would pass the equality check without
        // anything shown.
        assertTrue(expected.length() > 0);
        assertEquals(expected, ((TextView) activity.findViewById(R.id.licenses_text)).getText().toString());
    }
}
