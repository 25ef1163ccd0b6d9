/*
 * Reacts to a boolean preference change by setting the global Log level and clearing the log when
 * the value turns false. When built with notifyPreference true, it also enables or disables a
 * second preference to match the new value.
 */
package app.core;

import android.support.v7.preference.Preference;

import com.renviro.common.util.Log;

final class LogLevelPreferenceChangeListener implements Preference.OnPreferenceChangeListener
{
  private final boolean notifyPreference;
  private final Preference preference;

  @Override public final boolean onPreferenceChange(Preference paramPreference, Object paramObject)
  {
    boolean bool = this.notifyPreference;
    Preference localPreference = this.preference;
    // The new value must be a Boolean; any other type throws ClassCastException here.
    boolean booleanValue = ((Boolean)paramObject).booleanValue();
    if (!booleanValue) {
      Log.clearLog();
    }
    // The log is cleared before the level drops. For example, false clears the log, then sets
    // level 2; true sets level 5.
    Log.setLogLevel(booleanValue ? 5 : 2);
    if (bool) {
      localPreference.setEnabled(booleanValue);
    }
    // Returning true accepts the change, so the preference keeps the new value.
    return true;
  }

  public LogLevelPreferenceChangeListener(boolean paramBoolean, Preference paramPreference)
  {
    this.notifyPreference = paramBoolean;
    this.preference = paramPreference;
  }
}
