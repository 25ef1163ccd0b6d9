/*
 * OK counterpart of the cancel action: doClick calls onOkClick on the wallpaper preview activity
 * given to the constructor, with no checks of its own.
 */
package app.core;

import com.renviro.ontalk.ui.settings.WallpaperPreviewActivity;
import com.renviro.ontalk.ui.settings.WallpaperPreviewActivity_ViewBinding;

public final class WallpaperPreviewOkListener extends ClickAction {
    private WallpaperPreviewActivity_ViewBinding binding;
    private WallpaperPreviewActivity activity;

    public WallpaperPreviewOkListener(WallpaperPreviewActivity_ViewBinding binding, WallpaperPreviewActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick() {
        activity.onOkClick();
    }
}
