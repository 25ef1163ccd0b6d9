/*
 * Injects ten dependencies into a ChatMessageFragment. create stores eight Provider2 instances and
 * two factories, and each injectMembers call takes one value from each and assigns it to a
 * fragment field, casting the two factory results to AlertDialogBuilder and ChatMessageList.
 * Providers are paired with fields by position, and the provider names do not match the field
 * names: appComponentProvider fills messageStore and messageStoreProvider fills settings. Check
 * field types rather than names before moving an assignment.
 */
package app.core;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.conversation.ChatMessageFragment;

public final class FragmentMembersInjector implements MembersInjector {
  private final Provider2<AppComponent> appComponentProvider;

  private final Provider2<AccountManager> signInManagerProvider;

  private final Provider2<MessageStore> messageStoreProvider;

  private final Provider2<MediaManager> mediaManagerProvider;

  private final Provider2<MessageManager> messageManagerProvider;

  private final Provider2<MediaDownloadManager> mediaDownloadManagerProvider;

  private final AlertDialogBuilderFactory alertDialogBuilderFactory;

  private final Provider2<MessageSyncer> messageSyncerProvider;

  private final NotificationFactory notificationFactory;

  private final Provider2<ConversationSyncManager> conversationSyncManagerProvider;

  @Override
  public final void injectMembers(Object instance) {
    // The cast comes first and the null check second: a wrong type throws ClassCastException,
    // while null survives the cast and gets the explicit NullPointerException.
    ChatMessageFragment fragment = (ChatMessageFragment) instance;
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Assignments run in sequence with no rollback, so if any get() throws, the fields before it
      // stay filled and the later ones keep their previous values.
      fragment.messageStore = appComponentProvider.get();
      fragment.accountManager = signInManagerProvider.get();
      fragment.settings = messageStoreProvider.get();
      fragment.connectionManager = mediaManagerProvider.get();
      fragment.chatManager = messageManagerProvider.get();
      fragment.contactManager = mediaDownloadManagerProvider.get();
      // The two factories are not Provider2, so their get() results are cast here; an object of
      // another type throws ClassCastException partway through injection.
      fragment.dialogBuilder = (AlertDialogBuilder) alertDialogBuilderFactory.get();
      fragment.dataStore = messageSyncerProvider.get();
      fragment.messageRepository = (ChatMessageList) notificationFactory.get();
      fragment.chatService = conversationSyncManagerProvider.get();
    }
  }

  private FragmentMembersInjector(Provider2<AppComponent> appComponentProvider,
      Provider2<AccountManager> signInManagerProvider,
      Provider2<MessageStore> messageStoreProvider, Provider2<MediaManager> mediaManagerProvider,
      Provider2<MessageManager> messageManagerProvider,
      Provider2<MediaDownloadManager> mediaDownloadManagerProvider,
      AlertDialogBuilderFactory alertDialogBuilderFactory,
      Provider2<MessageSyncer> messageSyncerProvider,
      NotificationFactory notificationFactory,
      Provider2<ConversationSyncManager> conversationSyncManagerProvider) {
    // Each of these null checks runs only when assertions are enabled; otherwise a null provider
    // goes unnoticed until injectMembers calls get() on it.
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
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
    assert alertDialogBuilderFactory != null;
    this.alertDialogBuilderFactory = alertDialogBuilderFactory;
    assert messageSyncerProvider != null;
    this.messageSyncerProvider = messageSyncerProvider;
    assert notificationFactory != null;
    this.notificationFactory = notificationFactory;
    assert conversationSyncManagerProvider != null;
    this.conversationSyncManagerProvider = conversationSyncManagerProvider;
  }

  /**
   * The constructor is private, so this method is the only way to build an injector. Every
   * argument has a distinct type, so the compiler catches a provider passed in the wrong slot.
   */
  public static FragmentMembersInjector create(
      Provider2<AppComponent> appComponentProvider,
      Provider2<AccountManager> signInManagerProvider,
      Provider2<MessageStore> messageStoreProvider,
      Provider2<MediaManager> mediaManagerProvider,
      Provider2<MessageManager> messageManagerProvider,
      Provider2<MediaDownloadManager> mediaDownloadManagerProvider,
      AlertDialogBuilderFactory alertDialogBuilderFactory,
      Provider2<MessageSyncer> messageSyncerProvider,
      NotificationFactory notificationFactory,
      Provider2<ConversationSyncManager> conversationSyncManagerProvider) {
    return new FragmentMembersInjector(appComponentProvider, signInManagerProvider, messageStoreProvider, mediaManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, alertDialogBuilderFactory, messageSyncerProvider, notificationFactory, conversationSyncManagerProvider);
  }
}
