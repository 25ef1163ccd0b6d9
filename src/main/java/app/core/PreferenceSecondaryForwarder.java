/*
 * Forwards each change of the preference it is attached to on to the fragment's onSoundChange,
 * whose boolean result tells the preference whether to keep the new value.
 */
package app.core;

import android.support.v7.preference.Preference;

final class PreferenceSecondaryForwarder
  implements Preference.OnPreferenceChangeListener
{
  private final NotificationSoundFragment fragment;
  
  public PreferenceSecondaryForwarder(NotificationSoundFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    return fragment.onSoundChange(preference, newValue);
  }
}
