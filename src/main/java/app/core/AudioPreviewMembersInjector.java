/*
 * Fills an AudioPreviewFragment's fields from seven sources: six javax.inject Providers and one
 * ProvideMediaPlayerControllerFactory. The static create method builds the injector once and keeps
 * every source in a final field. Each later injectMembers call asks every source for a value and
 * writes it into its fragment field. Nothing is cached here, so whether two fragments share one
 * object is decided by each provider, not by this class.
 */
package app.core;

import com.renviro.ontalk.ui.media.AudioPreviewFragment;
import javax.inject.Provider;

public final class AudioPreviewMembersInjector implements MembersInjector<AudioPreviewFragment> {
  private final Provider<AppComponent> appComponentProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<MessageStore> messageStoreProvider;

  private final Provider<MediaManager> mediaManagerProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;

  /**
   * Held as the concrete factory type rather than as a Provider, so its get() result has to be
   * cast when it is injected.
   */
  private final ProvideMediaPlayerControllerFactory playerControllerFactory;

  /**
   * Private, so instances come only through create. The asserts run only when the JVM enables
   * assertions with -ea. Without them a null source is stored, and the NullPointerException
   * surfaces later, inside injectMembers.
   */
  private AudioPreviewMembersInjector(
      Provider<AppComponent> appComponentProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<MessageStore> messageStoreProvider,
      Provider<MediaManager> mediaManagerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<MediaDownloadManager> mediaDownloadManagerProvider,
      ProvideMediaPlayerControllerFactory playerControllerFactory) {
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert messageStoreProvider != null;
    this.messageStoreProvider = messageStoreProvider;
    assert mediaManagerProvider != null;
    this.mediaManagerProvider = mediaManagerProvider;
    assert messageManagerProvider != null;
    this.messageManagerProvider = messageManagerProvider;
    assert mediaDownloadManagerProvider != null;
    this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
    assert playerControllerFactory != null;
    this.playerControllerFactory = playerControllerFactory;
  }

  @Override
  public final void injectMembers(AudioPreviewFragment instance) {
    // The null check runs before any get() call, so no provider is asked for a value on behalf of
    // a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageStore = appComponentProvider.get();
    instance.accountManager = accountManagerProvider.get();
    instance.settings = messageStoreProvider.get();
    instance.connectionManager = mediaManagerProvider.get();
    instance.chatManager = messageManagerProvider.get();
    instance.contactManager = mediaDownloadManagerProvider.get();
    // Assigned last. If the factory returns something that is not a MediaPlayerController, the
    // cast throws ClassCastException after the six earlier fields have already been set.
    instance.player = (MediaPlayerController) playerControllerFactory.get();
  }

  public static AudioPreviewMembersInjector create(
      Provider<AppComponent> appComponentProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<MessageStore> messageStoreProvider,
      Provider<MediaManager> mediaManagerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<MediaDownloadManager> mediaDownloadManagerProvider,
      ProvideMediaPlayerControllerFactory playerControllerFactory) {
    return new AudioPreviewMembersInjector(
        appComponentProvider,
        accountManagerProvider,
        messageStoreProvider,
        mediaManagerProvider,
        messageManagerProvider,
        mediaDownloadManagerProvider,
        playerControllerFactory);
  }
}
