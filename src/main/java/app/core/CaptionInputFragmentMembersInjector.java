/*
 * Fills a CaptionInputFragment's six dependency fields from six providers. The static create
 * method hands the providers to the private constructor, which stores them. Each injectMembers
 * call then casts the target and assigns one value per provider. No per-fragment state is kept, so
 * the same injector can fill any number of fragments, asking the providers anew each time.
 */
package app.core;

import com.renviro.ontalk.ui.media.CaptionInputFragment;
import javax.inject.Provider;

public final class CaptionInputFragmentMembersInjector implements MembersInjector {

  private final Provider<TalkConfig> talkConfigProvider;
  private final Provider<AccountManager> signInManagerProvider;
  private final Provider<MessageStore> messageStoreProvider;
  private final Provider<MediaManager> mediaManagerProvider;
  private final Provider<MessageManager> messageManagerProvider;
  private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;

  @Override
  public final void injectMembers(Object instance) {

    // Casting null does not throw, so without this check a null target would fail only at the
    // first assignment, with no message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // Any object other than a CaptionInputFragment throws ClassCastException here, before any
    // field changes. Each field takes the provider at the same constructor position; for example,
    // connectionManager receives the MediaManager provider's value.
    CaptionInputFragment input = (CaptionInputFragment) instance;
    input.messageStore = talkConfigProvider.get();
    input.accountManager = signInManagerProvider.get();
    input.settings = messageStoreProvider.get();
    input.connectionManager = mediaManagerProvider.get();
    input.chatManager = messageManagerProvider.get();
    input.contactManager = mediaDownloadManagerProvider.get();

  }

  private CaptionInputFragmentMembersInjector(Provider<TalkConfig> talkConfigProvider, Provider<AccountManager> signInManagerProvider, Provider<MessageStore> messageStoreProvider, Provider<MediaManager> mediaManagerProvider, Provider<MessageManager> messageManagerProvider, Provider<MediaDownloadManager> mediaDownloadManagerProvider) {

    // These assertions are evaluated only when assertions are enabled; with them off, a null
    // provider is accepted and fails later inside injectMembers.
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

  public static CaptionInputFragmentMembersInjector create(Provider<TalkConfig> talkConfigProvider, Provider<AccountManager> signInManagerProvider, Provider<MessageStore> messageStoreProvider, Provider<MediaManager> mediaManagerProvider, Provider<MessageManager> messageManagerProvider, Provider<MediaDownloadManager> mediaDownloadManagerProvider) {
    return new CaptionInputFragmentMembersInjector(talkConfigProvider, signInManagerProvider, messageStoreProvider, mediaManagerProvider, messageManagerProvider, mediaDownloadManagerProvider);
  }

}
