/*
 * Each click, whatever the view, hands the key string fixed at construction to the activity's
 * copyToClipboard, so one listener instance always copies the same key.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.settings.ProfileActivity;

public final class ProfileItemClickListener
  implements View.OnClickListener
{
  private final ProfileActivity activity;
  private final String key;
  
  public ProfileItemClickListener(ProfileActivity activity, String key)
  {
    this.activity = activity;
    this.key = key;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.copyToClipboard(key);
  }
}
