/*
 * Provides field injection for the media grid adapter. create stores a provider; each
 * injectMembers call casts the target, rejects null with NullPointerException, and assigns the
 * provider's value to mediaProvider.
 */
package app.core;

import com.renviro.ontalk.ui.media.MediaGridAdapter;

public final class MediaGridAdapterMembersInjector implements MembersInjector {
  private final Provider2<MediaManager> provider;

  @Override
  public final void injectMembers(Object object) {
    MediaGridAdapter instance = (MediaGridAdapter) object;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.mediaProvider = this.provider.get();
    }
  }

  private MediaGridAdapterMembersInjector(Provider2<MediaManager> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MediaGridAdapterMembersInjector create(Provider2<MediaManager> provider) {
    return new MediaGridAdapterMembersInjector(provider);
  }
}
