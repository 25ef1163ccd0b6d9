/*
 * Calls resetImage on the cropping activity given at construction whenever its view is clicked,
 * without looking at the view.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.media.ImageCroppingActivity;

public final class ImageCroppingFourthClickListener implements View.OnClickListener {
  private final ImageCroppingActivity activity;

  public ImageCroppingFourthClickListener(ImageCroppingActivity activity2) {
    activity = activity2;
  }

  @Override
  public final void onClick(View view) {
    activity.resetImage();
  }
}
