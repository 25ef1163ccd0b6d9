package com.renviro.ontalk.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 40, wallpaper: the preview opens the solid-colour picker, shows the colour picked there
 * and, on OK, keeps it as the chats' wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class SolidColorWallpaperTest {

    @Test
    public void aPickedColourIsKeptAsTheWallpaper() throws Exception {
        Intent open = new Intent().putExtra("com.renviro.talk.extras.WALLPAPER_TYPE", 0);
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

        SharedPreferences prefs = preview.getSharedPreferences(preview.getPackageName() + "_preferences",
                Activity.MODE_PRIVATE);
        assertEquals("SOLID_COLOR", prefs.getString("app_pref_chat_wallpaper_key", null));
        assertEquals("4", prefs.getString("app_pref_chat_wallpaper_value", null));
    }
}
