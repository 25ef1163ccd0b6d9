/*
 * Shows a settings screen whose fragment class name and optional title resource id both come from
 * the launching intent. The title id, with -1 meaning none, is saved and restored across
 * instance-state recreation so the action bar title can be set again.
 */
package app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.renviro.ontalk.ui.CommonActivity;

public class SettingsActivity2
  extends CommonActivity
{
  private int titleResId = -1;
  
  @Override
  public final void inject(AppComponent visitor)
  {
    visitor.inject(this);
  }
  
  @Override
  public final Fragment newFragment()
  {
    titleResId = getIntent().getIntExtra("extras:settingsTitle", -1);
    if ((titleResId != -1) && (getSupportActionBar() != null)) {
      getSupportActionBar().setTitle(titleResId);
    }
    String fragmentName = getIntent().getStringExtra("extras:settingsFragment");
    // A null or empty fragment name throws IllegalArgumentException, after the title has already
    // been applied.
    if (TextUtils.isEmpty(fragmentName)) {
      throw new IllegalArgumentException("missing EXTRA_SETTINGS_FRAGMENT");
    }
    return BaseFragment.instantiate(this, fragmentName);
  }
  
  @Override
  protected void onRestoreInstanceState(Bundle bundle)
  {
    super.onRestoreInstanceState(bundle);
    titleResId = bundle.getInt("extras:settingsTitle");
    if ((titleResId != -1) && (getSupportActionBar() != null)) {
      getSupportActionBar().setTitle(titleResId);
    }
  }
  
  @Override
  protected void onSaveInstanceState(Bundle bundle)
  {
    super.onSaveInstanceState(bundle);
    bundle.putInt("extras:settingsTitle", titleResId);
  }
}
