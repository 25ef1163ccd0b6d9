/*
 * Asks for coarse and fine location permission on creation and on each new intent, on SDK 23 and
 * later, always under request code 65521. When an activity result comes back under that same code,
 * it asks again unless the activity is finishing.
 */
package app.core;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.Arrays;

public class LocationPermissionActivity
  extends HostActivity
{
  /**
   * All three request sites pass this same two-entry list, so both permissions are requested
   * together.
   */
  private static final String[] LOCATION_PERMISSIONS = { "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION" };
  
  @Override
  public final void accept(FragmentVisitor visitor)
  {
    visitor.inject(this);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode)
    {
    case 65521:
      // The finishing check keeps a closing activity from prompting again; other request codes
      // only reach super.
      if ((!isFinishing()) && (Build.VERSION.SDK_INT >= 23)) {
        requestPermissions(Arrays.asList(LOCATION_PERMISSIONS), true, 65521);
      }
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130968626);
    if (Build.VERSION.SDK_INT >= 23) {
      requestPermissions(Arrays.asList(LOCATION_PERMISSIONS), true, 65521);
    }
  }
  
  @Override
  public void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    setIntent(intent);
    if (Build.VERSION.SDK_INT >= 23) {
      requestPermissions(Arrays.asList(LOCATION_PERMISSIONS), true, 65521);
    }
  }
}
