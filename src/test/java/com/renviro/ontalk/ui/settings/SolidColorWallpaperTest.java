package com.renviro.ontalk.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.AppPrefs;
import app.core.SettingsActivity2;
import app.core.SettingsFragment;

/**
 * Job 40, wallpaper: "solid colour" on the settings' wallpaper sheet opens the preview, which opens
 * the solid-colour picker, shows the colour picked there and, on OK, keeps it where the chats
 * read their wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class SolidColorWallpaperTest {

    @Test
    public void aPickedColourIsKeptAsTheWallpaper() throws Exception {
        Intent page = new Intent().putExtra("extras:settingsFragment", SettingsFragment.class.getName());
        SettingsActivity2 settings = Robolectric.buildActivity(SettingsActivity2.class, page).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .getFragments().get(0);
        fragment.findPreference(settings.getString(R.string.key_wallpapaer)).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag(WallpaperSettingsFragment.class.getName());
        ((RecyclerView) sheet.getDialog().findViewById(R.id.recycler_view)).getChildAt(2).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        WallpaperPreviewActivity preview = Robolectric.buildActivity(WallpaperPreviewActivity.class, open)
                .setup().get();
        Intent pick;
        do {
            // the base screen's permission request comes first
            pick = shadowOf(preview).getNextStartedActivityForResult().intent;
        } while (pick.getComponent() == null);
        assertEquals(SolidColorWallpaperActivity.class.getName(), pick.getComponent().getClassName());

        SolidColorWallpaperActivity picker = Robolectric.buildActivity(SolidColorWallpaperActivity.class, pick)
                .setup().get();
        ShadowLooper.idleMainLooper();
        ((RecyclerView) picker.findViewById(R.id.recycler_view)).getChildAt(4).performClick();
        shadowOf(preview).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        preview.findViewById(R.id.button_ok).performClick();

        // the keys the chats' wallpaper is read under (MediaManager.loadWallpaper)
        assertEquals("SOLID_COLOR", AppPrefs.getStringPreference(preview, 2131363054, null));
        assertEquals("4", AppPrefs.getStringPreference(preview, 2131363055, null));
    }
}
