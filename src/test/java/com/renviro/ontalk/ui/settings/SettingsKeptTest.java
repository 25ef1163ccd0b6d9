/*
 * Opens SettingsActivity, clicks its third row and captures the intent it starts, which must name
 * SettingsActivity2. That intent then starts the page twice. In the first instance the first row
 * is clicked and the activity is finished. The second instance's checkbox must be ticked with the
 * enabled summary, which shows the value outlived the first instance.
 */
package com.renviro.ontalk.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.SettingsActivity2;

/**
 * Job 38, settings: the notifications page opened from the settings list keeps "stay on
 * conversation" once ticked, and a new start of the page shows it ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsKeptTest {

    @Test
    public void aTickedSettingIsKeptAfterARestart() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Running the looper lets the list lay out its rows before getChildAt is used.
        ShadowLooper.idleMainLooper();
        RecyclerView rows = settings.findViewById(R.id.recycler_view);
        // Index 2 is the third visible row, so this depends on the settings list's order.
        rows.getChildAt(2).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsActivity2.class.getName(), page.getComponent().getClassName());

        SettingsActivity2 first = Robolectric.buildActivity(SettingsActivity2.class, page).setup().get();
        ShadowLooper.idleMainLooper();
        ((RecyclerView) first.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        first.finish();

        // The same intent is reused, so the second start opens the same page.
        SettingsActivity2 again = Robolectric.buildActivity(SettingsActivity2.class, page).setup().get();
        ShadowLooper.idleMainLooper();
        // The preference fragment is taken to be the first fragment attached.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) again.getSupportFragmentManager()
                .getFragments().get(0);
        CheckBoxPreference stay = (CheckBoxPreference) fragment.findPreference(
                again.getString(R.string.key_stay_on_conversation));
        assertTrue(stay.isChecked());
        assertEquals(again.getString(R.string.stay_on_conversation_enabled), stay.getSummary().toString());
    }
}
