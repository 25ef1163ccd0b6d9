package app.core;

import com.renviro.ontalk.ui.settings.WallpaperPreviewActivity;
import com.renviro.ontalk.ui.settings.WallpaperPreviewActivity_ViewBinding;

/**
 * The wallpaper preview's cancel button.
 */
public final class OnCancelClickListener extends u1d09 {
    private final WallpaperPreviewActivity activity;

    public OnCancelClickListener(WallpaperPreviewActivity_ViewBinding binding, WallpaperPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ˊ() {
        activity.onCancelClick();
    }
}
