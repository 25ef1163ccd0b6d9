/*
 * Fills six fields of a MediaRecyclerFragment from six Provider2 suppliers. create passes its raw
 * arguments in order to the private constructor, which checks each one for null when assertions
 * are enabled. injectMembers later writes one get result into each fragment field.
 */
package app.core;

import com.renviro.ontalk.ui.media.MediaRecyclerFragment;

public final class MediaRecyclerFragmentInjector implements MembersInjector
{
  /**
   * Computed once when the class loads, from desiredAssertionStatus; when it is true, the
   * constructor's null checks are skipped.
   */
  private static boolean assertionsDisabled = !MediaRecyclerFragmentInjector.class.desiredAssertionStatus();
  private final Provider2<AppComponent> appComponentProvider;
  private final Provider2<AccountManager> accountManagerProvider;
  private final Provider2<MessageStore> messageStoreProvider;
  private final Provider2<MediaManager> mediaManagerProvider;
  private final Provider2<MessageManager> messageManagerProvider;
  private final Provider2<MediaDownloadManager> mediaDownloadManagerProvider;

  @Override public final void injectMembers(Object paramObject)
  {
    MediaRecyclerFragment localMediaRecyclerFragment = (MediaRecyclerFragment)paramObject;
    // Null passes the cast above, so this check is what turns a null target into a
    // NullPointerException with a message.
    if (localMediaRecyclerFragment != null)
    {
      // Field names differ from supplier names: appComponentProvider fills messageStore,
      // messageStoreProvider fills settings, mediaManagerProvider fills connectionManager,
      // messageManagerProvider fills chatManager, and mediaDownloadManagerProvider fills
      // contactManager.
      localMediaRecyclerFragment.messageStore = this.appComponentProvider.get();
      localMediaRecyclerFragment.accountManager = this.accountManagerProvider.get();
      localMediaRecyclerFragment.settings = this.messageStoreProvider.get();
      // MediaContentObserver fetches changed media through this connectionManager, so it has to be
      // injected before that observer gets a change.
      localMediaRecyclerFragment.connectionManager = this.mediaManagerProvider.get();
      localMediaRecyclerFragment.chatManager = this.messageManagerProvider.get();
      localMediaRecyclerFragment.contactManager = this.mediaDownloadManagerProvider.get();
      return;
    }
    throw new NullPointerException("Cannot inject members into a null reference");
  }

  /**
   * Each check throws AssertionError for a null provider, but only when assertions are enabled.
   */
  private MediaRecyclerFragmentInjector(Provider2<AppComponent> paramProvider1, Provider2<AccountManager> paramProvider2, Provider2<MessageStore> paramProvider3, Provider2<MediaManager> paramProvider4, Provider2<MessageManager> paramProvider5, Provider2<MediaDownloadManager> paramProvider6)
  {
    if ((!assertionsDisabled) && (paramProvider1 == null)) {
      throw new AssertionError();
    }
    this.appComponentProvider = paramProvider1;
    if ((!assertionsDisabled) && (paramProvider2 == null)) {
      throw new AssertionError();
    }
    this.accountManagerProvider = paramProvider2;
    if ((!assertionsDisabled) && (paramProvider3 == null)) {
      throw new AssertionError();
    }
    this.messageStoreProvider = paramProvider3;
    if ((!assertionsDisabled) && (paramProvider4 == null)) {
      throw new AssertionError();
    }
    this.mediaManagerProvider = paramProvider4;
    if ((!assertionsDisabled) && (paramProvider5 == null)) {
      throw new AssertionError();
    }
    this.messageManagerProvider = paramProvider5;
    if ((!assertionsDisabled) && (paramProvider6 == null)) {
      throw new AssertionError();
    }
    this.mediaDownloadManagerProvider = paramProvider6;
  }

  /**
   * Raw arguments pass unchecked into the typed constructor, so swapped arguments still compile
   * and may only fail with ClassCastException when injectMembers assigns a get result.
   */
  public static MediaRecyclerFragmentInjector create(Provider2 paramProvider1, Provider2 paramProvider2, Provider2 paramProvider3, Provider2 paramProvider4, Provider2 paramProvider5, Provider2 paramProvider6)
  {
    return new MediaRecyclerFragmentInjector(paramProvider1, paramProvider2, paramProvider3, paramProvider4, paramProvider5, paramProvider6);
  }
}
