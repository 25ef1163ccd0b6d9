/*
 * Confirm-button listener for photo removal. It hands the dialog to removePhoto, which dismisses
 * it and starts the removal.
 */
package app.core;

import android.content.DialogInterface;

final class ProfilePhotoClickListener2 implements DialogInterface.OnClickListener {

  private final ProfilePhotoBaseActivity activity;

  public ProfilePhotoClickListener2(ProfilePhotoBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.removePhoto(dialog);
  }

}
