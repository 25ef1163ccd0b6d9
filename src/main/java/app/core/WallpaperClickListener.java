/*
 * Click listener that hands every click to the given WallpaperAdapter's onColorClick, passing the
 * clicked view along unchanged.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.settings.SolidColorWallpaperActivity;

public final class WallpaperClickListener implements View.OnClickListener {

  private final SolidColorWallpaperActivity.WallpaperAdapter callback;

  public WallpaperClickListener(SolidColorWallpaperActivity.WallpaperAdapter callback) {
    this.callback = callback;
  }

  @Override
  public final void onClick(View view) {
    callback.onColorClick(view);
  }

}
