/*
 * Calls hideBanner on the cropping activity it was built with each time its view is clicked.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.media.ImageCroppingActivity;

public final class ImageCroppingThirdClickListener implements View.OnClickListener {
  private final ImageCroppingActivity activity;

  public ImageCroppingThirdClickListener(ImageCroppingActivity activity2) {
    activity = activity2;
  }

  @Override
  public final void onClick(View view) {
    activity.hideBanner();
  }
}
