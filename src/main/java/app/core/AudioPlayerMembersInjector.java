/*
 * Fills the six dependency fields of an AudioRecordingFragment from six providers. The static
 * create method builds the injector once from the providers. Each injectMembers call then casts
 * the target and asks every provider for a value, writing it into the field at the matching
 * position. The injector keeps no per-fragment state, so one instance can be reused for any number
 * of fragments.
 */
package app.core;

import javax.inject.Provider;

public final class AudioPlayerMembersInjector implements MembersInjector {

  private final Provider<TalkConfig> talkConfigProvider;
  private final Provider<AccountManager> signInManagerProvider;
  private final Provider<MessageStore> messageStoreProvider;
  private final Provider<MediaManager> mediaManagerProvider;
  private final Provider<MessageManager> messageManagerProvider;
  private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;

  @Override
  public final void injectMembers(Object instance) {

    // Casting null would succeed, so this explicit check is what makes a null target fail at once
    // with a clear message, rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // A target of any other type throws ClassCastException here, before any field is written. Each
    // field takes the provider at the same constructor position; for example, messageStore
    // receives the TalkConfig provider's value.
    AudioRecordingFragment recordingFragment = (AudioRecordingFragment) instance;
    recordingFragment.messageStore = talkConfigProvider.get();
    recordingFragment.accountManager = signInManagerProvider.get();
    recordingFragment.settings = messageStoreProvider.get();
    recordingFragment.connectionManager = mediaManagerProvider.get();
    recordingFragment.chatManager = messageManagerProvider.get();
    recordingFragment.contactManager = mediaDownloadManagerProvider.get();

  }

  private AudioPlayerMembersInjector(Provider<TalkConfig> talkConfigProvider, Provider<AccountManager> signInManagerProvider, Provider<MessageStore> messageStoreProvider, Provider<MediaManager> mediaManagerProvider, Provider<MessageManager> messageManagerProvider, Provider<MediaDownloadManager> mediaDownloadManagerProvider) {

    // These checks run only when assertions are enabled. With assertions off, a null provider is
    // stored silently and fails later, when injectMembers calls get on it.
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

  }

  public static AudioPlayerMembersInjector create(Provider<TalkConfig> talkConfigProvider, Provider<AccountManager> signInManagerProvider, Provider<MessageStore> messageStoreProvider, Provider<MediaManager> mediaManagerProvider, Provider<MessageManager> messageManagerProvider, Provider<MediaDownloadManager> mediaDownloadManagerProvider) {
    return new AudioPlayerMembersInjector(talkConfigProvider, signInManagerProvider, messageStoreProvider, mediaManagerProvider, messageManagerProvider, mediaDownloadManagerProvider);
  }

}
