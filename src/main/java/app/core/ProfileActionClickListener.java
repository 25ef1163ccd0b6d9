/*
 * The clicked view is ignored, and every click goes to the single activity given to the
 * constructor, so ProfileSaveClickListener has the identical effect.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.settings.ProfileActivity;

/**
 * Sends a view click to the activity's showBannerIfNeeded.
 */
public final class ProfileActionClickListener
  implements View.OnClickListener
{
  private ProfileActivity activity;
  
  public ProfileActionClickListener(ProfileActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.showBannerIfNeeded();
  }
}
