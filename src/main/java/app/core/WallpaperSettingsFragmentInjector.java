/*
 * Sets the single dependency of a WallpaperSettingsFragment: on each injectMembers call it takes
 * one MediaManager from the provider given to create and stores it in the fragment's
 * wallpaperRepository field.
 */
package app.core;

import com.renviro.ontalk.ui.settings.WallpaperSettingsFragment;
import javax.inject.Provider;

public final class WallpaperSettingsFragmentInjector
  implements MembersInjector
{
  private final Provider<MediaManager> provider;
  
  private WallpaperSettingsFragmentInjector(Provider provider)
  {
    assert (provider != null);
    this.provider = provider;
  }
  
  public static WallpaperSettingsFragmentInjector create(Provider provider)
  {
    return new WallpaperSettingsFragmentInjector(provider);
  }
  
  @Override
  public final void injectMembers(Object instance)
  {
    // A null target passes the cast and is rejected just below with a NullPointerException.
    WallpaperSettingsFragment fragment = (WallpaperSettingsFragment)instance;
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragment.wallpaperRepository = this.provider.get();
  }
}
