/*
 * Runs the cropping activity's cropAndSave on every click of its view; the clicked view is ignored
 * and the activity is fixed at construction.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.media.ImageCroppingActivity;

public final class ImageCroppingSecondClickListener implements View.OnClickListener {
  private final ImageCroppingActivity activity;

  public ImageCroppingSecondClickListener(ImageCroppingActivity activity2) {
    activity = activity2;
  }

  @Override
  public final void onClick(View view) {
    activity.cropAndSave();
  }
}
