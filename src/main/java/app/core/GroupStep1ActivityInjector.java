/*
 * Fills thirty dependency fields of CreateNewGroupStep1Activity. Twenty-seven come from Provider2
 * instances, and three (the alert dialog builder, the input method manager and the telephony
 * manager) come from factory objects read through get() the same way. injectMembers is the only
 * reader: it calls get() once per field on each call, in the order the assignments are written.
 * Instances come only from create, which passes its thirty arguments unchanged to the private
 * constructor.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.conversation.CreateNewGroupStep1Activity;

public final class GroupStep1ActivityInjector implements MembersInjector<CreateNewGroupStep1Activity> {
  /**
   * Field names here do not match what they hold, so go by the type. This one yields TalkConfig
   * and fills talkConfig.
   */
  private final Provider2<TalkConfig> sessionProvider;

  private final Provider2<AccountManager> accountProvider;

  /**
   * Yields AccountService, which fills the activity's accountService field.
   */
  private final Provider2<AccountService> contactProvider;

  /**
   * Yields ChatClient, which fills chatClient.
   */
  private final Provider2<ChatClient> conversationProvider;

  private final Provider2<VoiceServiceClient> messageProvider;

  private final Provider2<NotificationHelper> mediaProvider;

  private final Provider2<AppContextHolder> presenceProvider;

  private final Provider2<SmartCardManager> profileProvider;

  private final Provider2<PasswordValidator> callProvider;

  /**
   * Yields ConversationRepository, which fills conversationRepository.
   */
  private final Provider2<ConversationRepository> loaderProvider;

  /**
   * Yields VCardRepository, which fills vCardRepository.
   */
  private final Provider2<VCardRepository> groupProvider;

  private final Provider2<CallStore> settingsProvider;

  private final Provider2<MessageStore> draftProvider;

  private final Provider2<MediaManager> attachmentProvider;

  private final Provider2<AttachmentStore> recipientProvider;

  /**
   * A factory rather than a Provider2, but injectMembers reads it through get() the same way.
   */
  private final AlertDialogBuilderFactory dialogBuilder;

  /**
   * Also a factory; its get() result fills the activity's inputMethodManager field.
   */
  private final InputMethodManagerFactory inputMethodManager;

  private final Provider2<ServiceFactory> errorProvider;

  private final Provider2<AdminPolicy> resourceProvider;

  private final Provider2<AppStateManager> dialogProvider;

  private final Provider2<ConnectionManager> cacheProvider;

  private final Provider2<CallManager> networkProvider;

  private final Provider2<ContactManager> preferenceProvider;

  /**
   * Its Booking value fills the activity's groupManager field, not a booking field.
   */
  private final Provider2<Booking> connectivityProvider;

  private final Provider2<ConversationManager> clockProvider;

  /**
   * Yields ConversationSyncManager, which fills conversationSyncManager.
   */
  private final Provider2<ConversationSyncManager> imageProvider;

  private final Provider2<MessageManager> searchProvider;

  private final Provider2<MediaDownloadManager> fileProvider;

  private final Provider2<SyncOperations> keyboardProvider;

  /**
   * The third factory; its get() result is the last field filled in injectMembers.
   */
  private final TelephonyManagerFactory telephonyManager;

  @Override
  public final void injectMembers(CreateNewGroupStep1Activity instance) {
    // Null is rejected before any provider is read, so a failed call reads none of them.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in order. If a get() throws, the fields before it are already set and those
    // after it stay unset.
    instance.talkConfig = sessionProvider.get();
    instance.accountManager = accountProvider.get();
    instance.accountService = contactProvider.get();
    instance.chatClient = conversationProvider.get();
    instance.voiceServiceClient = messageProvider.get();
    instance.notificationHelper = mediaProvider.get();
    instance.appContextHolder = presenceProvider.get();
    instance.smartCardManager = profileProvider.get();
    instance.passwordValidator = callProvider.get();
    instance.conversationRepository = loaderProvider.get();
    instance.vCardRepository = groupProvider.get();
    instance.callStore = settingsProvider.get();
    instance.messageStore = draftProvider.get();
    instance.mediaManager = attachmentProvider.get();
    instance.attachmentStore = recipientProvider.get();
    // The dialog builder and input method manager factories are read here in the middle of the
    // sequence; the telephony factory is read last.
    instance.alertDialogBuilder = dialogBuilder.get();
    instance.inputMethodManager = inputMethodManager.get();
    instance.serviceFactory = errorProvider.get();
    instance.adminPolicy = resourceProvider.get();
    instance.appStateManager = dialogProvider.get();
    instance.connectionManager = cacheProvider.get();
    instance.callManager = networkProvider.get();
    instance.contactManager = preferenceProvider.get();
    // The Booking provider fills groupManager. When adding a field, pair the provider and the
    // target by type, not by name.
    instance.groupManager = connectivityProvider.get();
    instance.conversationManager = clockProvider.get();
    instance.conversationSyncManager = imageProvider.get();
    instance.messageManager = searchProvider.get();
    instance.mediaDownloadManager = fileProvider.get();
    instance.syncOperations = keyboardProvider.get();
    instance.telephonyManager = telephonyManager.get();
  }

  /**
   * Private, so create is the only way to build an instance.
   */
  private GroupStep1ActivityInjector(
      Provider2<TalkConfig> sessionProvider,
      Provider2<AccountManager> accountProvider,
      Provider2<AccountService> contactProvider,
      Provider2<ChatClient> conversationProvider,
      Provider2<VoiceServiceClient> messageProvider,
      Provider2<NotificationHelper> mediaProvider,
      Provider2<AppContextHolder> presenceProvider,
      Provider2<SmartCardManager> profileProvider,
      Provider2<PasswordValidator> callProvider,
      Provider2<ConversationRepository> loaderProvider,
      Provider2<VCardRepository> groupProvider,
      Provider2<CallStore> settingsProvider,
      Provider2<MessageStore> draftProvider,
      Provider2<MediaManager> attachmentProvider,
      Provider2<AttachmentStore> recipientProvider,
      AlertDialogBuilderFactory dialogBuilder,
      InputMethodManagerFactory inputMethodManager,
      Provider2<ServiceFactory> errorProvider,
      Provider2<AdminPolicy> resourceProvider,
      Provider2<AppStateManager> dialogProvider,
      Provider2<ConnectionManager> cacheProvider,
      Provider2<CallManager> networkProvider,
      Provider2<ContactManager> preferenceProvider,
      Provider2<Booking> connectivityProvider,
      Provider2<ConversationManager> clockProvider,
      Provider2<ConversationSyncManager> imageProvider,
      Provider2<MessageManager> searchProvider,
      Provider2<MediaDownloadManager> fileProvider,
      Provider2<SyncOperations> keyboardProvider,
      TelephonyManagerFactory telephonyManager) {  
    // These asserts check only when Java assertions are enabled. Otherwise a null argument is
    // stored, and the failure shows up as a NullPointerException on its get() inside
    // injectMembers.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;  
    assert accountProvider != null;
    this.accountProvider = accountProvider;  
    assert contactProvider != null;
    this.contactProvider = contactProvider;  
    assert conversationProvider != null;
    this.conversationProvider = conversationProvider;  
    assert messageProvider != null;
    this.messageProvider = messageProvider;  
    assert mediaProvider != null;
    this.mediaProvider = mediaProvider;  
    assert presenceProvider != null;
    this.presenceProvider = presenceProvider;  
    assert profileProvider != null;
    this.profileProvider = profileProvider;  
    assert callProvider != null;
    this.callProvider = callProvider;  
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;  
    assert groupProvider != null;
    this.groupProvider = groupProvider;  
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;  
    assert draftProvider != null;
    this.draftProvider = draftProvider;  
    assert attachmentProvider != null;
    this.attachmentProvider = attachmentProvider;  
    assert recipientProvider != null;
    this.recipientProvider = recipientProvider;  
    assert dialogBuilder != null;
    this.dialogBuilder = dialogBuilder;  
    assert inputMethodManager != null;
    this.inputMethodManager = inputMethodManager;  
    assert errorProvider != null;
    this.errorProvider = errorProvider;  
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;  
    assert dialogProvider != null;
    this.dialogProvider = dialogProvider;  
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;  
    assert networkProvider != null;
    this.networkProvider = networkProvider;  
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;  
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;  
    assert clockProvider != null;
    this.clockProvider = clockProvider;  
    assert imageProvider != null;
    this.imageProvider = imageProvider;  
    assert searchProvider != null;
    this.searchProvider = searchProvider;  
    assert fileProvider != null;
    this.fileProvider = fileProvider;  
    assert keyboardProvider != null;
    this.keyboardProvider = keyboardProvider;  
    assert telephonyManager != null;
    this.telephonyManager = telephonyManager;
  }

  /**
   * Parameter order must match the private constructor's, since the arguments are forwarded by
   * position.
   */
  public static GroupStep1ActivityInjector create(
      Provider2<TalkConfig> sessionProvider,
      Provider2<AccountManager> accountProvider,
      Provider2<AccountService> contactProvider,
      Provider2<ChatClient> conversationProvider,
      Provider2<VoiceServiceClient> messageProvider,
      Provider2<NotificationHelper> mediaProvider,
      Provider2<AppContextHolder> presenceProvider,
      Provider2<SmartCardManager> profileProvider,
      Provider2<PasswordValidator> callProvider,
      Provider2<ConversationRepository> loaderProvider,
      Provider2<VCardRepository> groupProvider,
      Provider2<CallStore> settingsProvider,
      Provider2<MessageStore> draftProvider,
      Provider2<MediaManager> attachmentProvider,
      Provider2<AttachmentStore> recipientProvider,
      AlertDialogBuilderFactory dialogBuilder,
      InputMethodManagerFactory inputMethodManager,
      Provider2<ServiceFactory> errorProvider,
      Provider2<AdminPolicy> resourceProvider,
      Provider2<AppStateManager> dialogProvider,
      Provider2<ConnectionManager> cacheProvider,
      Provider2<CallManager> networkProvider,
      Provider2<ContactManager> preferenceProvider,
      Provider2<Booking> connectivityProvider,
      Provider2<ConversationManager> clockProvider,
      Provider2<ConversationSyncManager> imageProvider,
      Provider2<MessageManager> searchProvider,
      Provider2<MediaDownloadManager> fileProvider,
      Provider2<SyncOperations> keyboardProvider,
      TelephonyManagerFactory telephonyManager) {  
    // All twenty-seven Provider2 parameters have distinct type arguments, so swapping two of them
    // fails to compile; the three factory arguments keep their own slots.
    return new GroupStep1ActivityInjector(
        sessionProvider, accountProvider, contactProvider, conversationProvider, messageProvider, mediaProvider, presenceProvider, profileProvider, callProvider, loaderProvider, groupProvider, settingsProvider, draftProvider, attachmentProvider, recipientProvider, dialogBuilder, inputMethodManager, errorProvider, resourceProvider, dialogProvider, cacheProvider, networkProvider, preferenceProvider, connectivityProvider, clockProvider, imageProvider, searchProvider, fileProvider, keyboardProvider, telephonyManager);
  }
}
