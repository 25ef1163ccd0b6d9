package app.core;

import android.view.View;

import com.renviro.ontalk.ui.settings.ProfileActivity;

/**
 * Sends a view click to showBannerIfNeeded, the same method ProfileActionClickListener calls.
 */
public final class ProfileSaveClickListener
  implements View.OnClickListener
{
  private ProfileActivity activity;
  
  public ProfileSaveClickListener(ProfileActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.showBannerIfNeeded();
  }
}
