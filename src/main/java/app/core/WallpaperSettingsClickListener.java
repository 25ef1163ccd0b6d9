/*
 * Turns a platform click on a choice item into a call to the ChoiceAdapter's onItemClick, passing
 * the clicked view on unchanged.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.settings.WallpaperSettingsFragment;

public final class WallpaperSettingsClickListener implements View.OnClickListener {
    private final WallpaperSettingsFragment.ChoiceAdapter listener;

    public WallpaperSettingsClickListener(WallpaperSettingsFragment.ChoiceAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(view);
    }
}
