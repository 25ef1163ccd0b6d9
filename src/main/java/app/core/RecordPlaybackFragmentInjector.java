/*
 * Injects eight dependencies into a RecordPlaybackFragment. create forwards its arguments to the
 * private constructor, which null-checks each one only when assertions are enabled and stores it;
 * injectMembers then calls get on each in turn and assigns the result to one fragment field. Seven
 * are Providers, and the alert-dialog argument is a factory whose result is cast to
 * AlertDialogBuilder.
 */
package app.core;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.call.RecordPlaybackFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordPlaybackFragmentInjector
  implements MembersInjector<RecordPlaybackFragment>
{
  /**
   * Evaluated when the class loads; a true value turns every constructor check into a no-op, so
   * null arguments surface later as a NullPointerException in injectMembers.
   */
  private static boolean $assertionsDisabled = !RecordPlaybackFragmentInjector.class.desiredAssertionStatus();
  private final Provider<AppComponent> appComponentProvider;
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<MessageStore> messageStoreProvider;
  private final Provider<MediaManager> mediaManagerProvider;
  private final Provider<MessageManager> messageManagerProvider;
  private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;
  private final Provider<CallRecordStore> callRecordStoreProvider;
  private final AlertDialogBuilderFactory alertDialogBuilderDependency;

  /**
   * Checks and stores arguments strictly in parameter order; the first null stops construction
   * when assertions are on.
   */
  private RecordPlaybackFragmentInjector(Provider<AppComponent> appComponentProvider, Provider<AccountManager> accountManagerProvider, Provider<MessageStore> messageStoreProvider, Provider<MediaManager> mediaManagerProvider, Provider<MessageManager> messageManagerProvider, Provider<MediaDownloadManager> mediaDownloadManagerProvider, Provider<CallRecordStore> callRecordStoreProvider, AlertDialogBuilderFactory alertDialogBuilderDependency) {
    if ((!$assertionsDisabled) && (appComponentProvider == null)) {
      throw new AssertionError();
    }
    this.appComponentProvider = appComponentProvider;
    if ((!$assertionsDisabled) && (accountManagerProvider == null)) {
      throw new AssertionError();
    }
    this.accountManagerProvider = accountManagerProvider;
    if ((!$assertionsDisabled) && (messageStoreProvider == null)) {
      throw new AssertionError();
    }
    this.messageStoreProvider = messageStoreProvider;
    if ((!$assertionsDisabled) && (mediaManagerProvider == null)) {
      throw new AssertionError();
    }
    this.mediaManagerProvider = mediaManagerProvider;
    if ((!$assertionsDisabled) && (messageManagerProvider == null)) {
      throw new AssertionError();
    }
    this.messageManagerProvider = messageManagerProvider;
    if ((!$assertionsDisabled) && (mediaDownloadManagerProvider == null)) {
      throw new AssertionError();
    }
    this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
    if ((!$assertionsDisabled) && (callRecordStoreProvider == null)) {
      throw new AssertionError();
    }
    this.callRecordStoreProvider = callRecordStoreProvider;
    if ((!$assertionsDisabled) && (alertDialogBuilderDependency == null)) {
      throw new AssertionError();
    }
    this.alertDialogBuilderDependency = alertDialogBuilderDependency;
  }

  /**
   * Each call builds a new injector; nothing is cached.
   */
  public static RecordPlaybackFragmentInjector create(Provider<AppComponent> appComponentProvider, Provider<AccountManager> accountManagerProvider, Provider<MessageStore> messageStoreProvider, Provider<MediaManager> mediaManagerProvider, Provider<MessageManager> messageManagerProvider, Provider<MediaDownloadManager> mediaDownloadManagerProvider, Provider<CallRecordStore> callRecordStoreProvider, AlertDialogBuilderFactory alertDialogBuilderDependency) {
    return new RecordPlaybackFragmentInjector(appComponentProvider, accountManagerProvider, messageStoreProvider, mediaManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, callRecordStoreProvider, alertDialogBuilderDependency);
  }

  @Override
  public final void injectMembers(RecordPlaybackFragment fragment) {
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are paired with providers by position, not name: appComponentProvider fills
    // messageStore, messageStoreProvider fills settings and mediaManagerProvider fills
    // connectionManager, so check both sides when reordering.
    fragment.messageStore = appComponentProvider.get();
    fragment.accountManager = accountManagerProvider.get();
    fragment.settings = messageStoreProvider.get();
    fragment.connectionManager = mediaManagerProvider.get();
    // messageManagerProvider feeds chatManager and, next, mediaDownloadManagerProvider feeds
    // contactManager, continuing the positional pairing.
    fragment.chatManager = messageManagerProvider.get();
    fragment.contactManager = mediaDownloadManagerProvider.get();
    fragment.callLogStore = callRecordStoreProvider.get();
    // The cast runs on every injection; a factory returning another type throws ClassCastException
    // here.
    fragment.dialogBuilder = ((AlertDialogBuilder)alertDialogBuilderDependency.get());
  }
}
