package app.core;

import com.renviro.ontalk.ui.settings.WallpaperPreviewActivity;
import com.renviro.ontalk.ui.settings.WallpaperPreviewActivity_ViewBinding;

/**
 * The wallpaper preview's OK button.
 */
public final class OnOkClickListener extends u1d09 {
    private final WallpaperPreviewActivity activity;

    public OnOkClickListener(WallpaperPreviewActivity_ViewBinding binding, WallpaperPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ˊ() {
        activity.onOkClick();
    }
}
