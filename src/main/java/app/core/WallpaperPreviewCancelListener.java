/*
 * ClickAction whose doClick hands the click to the wallpaper preview activity's onCancelClick. The
 * activity and its view binding are both set once in the constructor.
 */
package app.core;

import com.renviro.ontalk.ui.settings.WallpaperPreviewActivity;
import com.renviro.ontalk.ui.settings.WallpaperPreviewActivity_ViewBinding;

public final class WallpaperPreviewCancelListener extends ClickAction {
    private WallpaperPreviewActivity_ViewBinding binding;
    private WallpaperPreviewActivity activity;

    public WallpaperPreviewCancelListener(WallpaperPreviewActivity_ViewBinding binding, WallpaperPreviewActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick() {
        activity.onCancelClick();
    }
}
