/*
 * Fills an AudioViewerFragment's seven dependency fields: six come from Providers and the player
 * comes from a ProvideMediaPlayerControllerFactory. The static create method passes all seven
 * sources to the private constructor, which only stores them. Each injectMembers call casts the
 * target and asks every source once for a value, in the order shown. The injector holds nothing
 * but the sources, so it can serve repeated injections, and each call queries the sources again.
 */
package app.core;

import com.renviro.ontalk.ui.media.AudioViewerFragment;
import javax.inject.Provider;

public final class AudioViewerFragmentMembersInjector implements MembersInjector {

  private final Provider<TalkConfig> talkConfigProvider;
  private final Provider<AccountManager> signInManagerProvider;
  private final Provider<MessageStore> messageStoreProvider;
  private final Provider<MediaManager> mediaManagerProvider;
  private final Provider<MessageManager> messageManagerProvider;
  private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;
  private final ProvideMediaPlayerControllerFactory mediaPlayerControllerFactory;

  @Override
  public final void injectMembers(Object instance) {

    // An explicit null check is needed because the cast below would let null through, and the
    // first assignment would then fail without naming the cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // A target of the wrong type throws ClassCastException here, before any dependency is fetched.
    // Fields follow provider position, not provider name; for example, settings receives the
    // MessageStore provider's value.
    AudioViewerFragment audioViewerFragment = (AudioViewerFragment) instance;
    audioViewerFragment.messageStore = talkConfigProvider.get();
    audioViewerFragment.accountManager = signInManagerProvider.get();
    audioViewerFragment.settings = messageStoreProvider.get();
    audioViewerFragment.connectionManager = mediaManagerProvider.get();
    audioViewerFragment.chatManager = messageManagerProvider.get();
    audioViewerFragment.contactManager = mediaDownloadManagerProvider.get();
    // The factory is held as its concrete type, and its result is cast. A factory that returns
    // another type fails at this line, after the six fields above are already set.
    audioViewerFragment.player = (MediaPlayerController) mediaPlayerControllerFactory.get();

  }

  private AudioViewerFragmentMembersInjector(Provider<TalkConfig> talkConfigProvider, Provider<AccountManager> signInManagerProvider, Provider<MessageStore> messageStoreProvider, Provider<MediaManager> mediaManagerProvider, Provider<MessageManager> messageManagerProvider, Provider<MediaDownloadManager> mediaDownloadManagerProvider, ProvideMediaPlayerControllerFactory mediaPlayerControllerFactory) {

    // Each assert guards one argument only when the runtime enables assertions; otherwise a null
    // source is kept and surfaces when injectMembers calls get on it.
    assert talkConfigProvider != null;
    this.talkConfigProvider = talkConfigProvider;

    assert signInManagerProvider != null;
    this.signInManagerProvider = signInManagerProvider;

    assert messageStoreProvider != null;
    this.messageStoreProvider = messageStoreProvider;

    assert mediaManagerProvider != null;
    this.mediaManagerProvider = mediaManagerProvider;

    assert messageManagerProvider != null;
    this.messageManagerProvider = messageManagerProvider;

    assert mediaDownloadManagerProvider != null;
    this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;

    assert mediaPlayerControllerFactory != null;
    this.mediaPlayerControllerFactory = mediaPlayerControllerFactory;

  }

  public static AudioViewerFragmentMembersInjector create(Provider<TalkConfig> talkConfigProvider, Provider<AccountManager> signInManagerProvider, Provider<MessageStore> messageStoreProvider, Provider<MediaManager> mediaManagerProvider, Provider<MessageManager> messageManagerProvider, Provider<MediaDownloadManager> mediaDownloadManagerProvider, ProvideMediaPlayerControllerFactory mediaPlayerControllerFactory) {
    return new AudioViewerFragmentMembersInjector(talkConfigProvider, signInManagerProvider, messageStoreProvider, mediaManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, mediaPlayerControllerFactory);
  }

}
