/*
 * Calls the cropping activity's showBannerIfNeeded on each click of the view it is set on,
 * whichever view that is.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.media.ImageCroppingActivity;

public final class ImageCroppingFirstClickListener implements View.OnClickListener {
  private final ImageCroppingActivity activity;

  public ImageCroppingFirstClickListener(ImageCroppingActivity activity2) {
    activity = activity2;
  }

  @Override
  public final void onClick(View view) {
    activity.showBannerIfNeeded();
  }
}
