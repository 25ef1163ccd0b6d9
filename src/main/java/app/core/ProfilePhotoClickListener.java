/*
 * Each click opens a new ProfilePhotoSelectDialogFragment, passing the activity's hasGroupPhoto
 * flag as the boolean EXTRA_SHOW_REMOVE argument, and shows it tagged with the fragment's class
 * name.
 */
package app.core;

import android.os.Bundle;
import android.view.View;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;
import com.renviro.ontalk.ui.settings.ProfilePhotoSelectDialogFragment;

public final class ProfilePhotoClickListener implements View.OnClickListener {

  private GroupInfoActivity activity;

  public ProfilePhotoClickListener(GroupInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("com.renviro.talk.extras.EXTRA_SHOW_REMOVE", activity.hasGroupPhoto);
    ProfilePhotoSelectDialogFragment fragment = new ProfilePhotoSelectDialogFragment();
    // Arguments are set before show so the fragment has them when it is created; the class-name
    // tag lets the fragment manager find it later.
    fragment.setArguments(bundle);
    fragment.show(activity.getSupportFragmentManager(), ProfilePhotoSelectDialogFragment.class.getName());
  }
}
