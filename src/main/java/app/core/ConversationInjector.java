/*
 * Fills 30 fields of a ContactCardActivity from 30 objects stored by this class. Most are kv
 * objects read with ॱ(). Three are factory classes: the alert dialog builder factory is read with
 * get() and its result cast to AlertDialogBuilder, while the input-method and telephony factories
 * are read with ॱ() and cast to InputMethodManager and TelephonyManager. create must run first to
 * build the instance, and ˋ then performs the assignments on the activity it is given.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.contact.ContactCardActivity;

public final class ConversationInjector implements anf {
  /**
   * True when assertions are disabled for this class, so each null check in the constructor runs
   * only with assertions enabled; otherwise a null argument is stored, and ˋ fails with a
   * NullPointerException when it calls ॱ() or get() on it.
   */
  private static boolean assertionsDisabled = !ConversationInjector.class.desiredAssertionStatus();
  private final kv<AccountManager> accountManagerProvider;
  /**
   * Thirty source fields, one per injected activity field; all are final and each is assigned
   * exactly once in the constructor.
   */
  private final kv<TalkConfig> coreServicesProvider;
  private final kv<AppContextHolder> appContextHolderProvider;
  private final kv<AppStateManager> appStateManagerProvider;
  private final kv<AttachmentStore> attachmentStoreProvider;
  /**
   * Holds the AccountService source; ˋ stores its value in the activity's accountService field.
   */
  private final kv<AccountService> mAnalyticsProvider;
  private final kv<CallManager> callManagerProvider;
  private final kv<CallStore> callStoreProvider;
  private final kv<ChatClient> chatClientProvider;
  private final kv<ConnectionManager> connectionManagerProvider;
  /**
   * Holds the PasswordValidator source, whose value ˋ stores in passwordValidator.
   */
  private final kv<PasswordValidator> connectivityMonitorProvider;
  /**
   * Holds the ContactManager source, whose value goes to contactManager.
   */
  private final kv<ContactManager> contactNamesProvider;
  private final kv<ConversationManager> conversationManagerProvider;
  private final kv<ConversationRepository> conversationRepositoryProvider;
  /**
   * Typed Booking; ˋ stores its value in the activity's groupManager field.
   */
  private final kv<Booking> groupManagerProvider;
  /**
   * Typed as AlertDialogBuilderFactory rather than kv, like the input-method and telephony factory
   * fields below.
   */
  private final AlertDialogBuilderFactory alertDialogBuilderProvider;
  private final kv<SmartCardManager> smartCardManagerProvider;
  private final kv<MessageManager> messageManagerProvider;
  private final kv<ConversationSyncManager> conversationSyncManagerProvider;
  private final kv<NotificationHelper> notificationHelperProvider;
  /**
   * Read with ॱ() and cast to InputMethodManager in ˋ, so the object it yields must be one at
   * runtime or the cast throws ClassCastException.
   */
  private final InputMethodManagerFactory inputMethodManagerProvider;
  private final kv<MediaDownloadManager> mediaDownloadManagerProvider;
  private final kv<MediaManager> mediaManagerProvider;
  private final kv<MessageStore> messageStoreProvider;
  private final kv<ServiceFactory> serviceFactoryProvider;
  private final kv<SyncOperations> syncOperationsProvider;
  /**
   * Read with ॱ() and cast to TelephonyManager; a different runtime type fails that cast in ˋ.
   */
  private final TelephonyManagerFactory telephonyManagerProvider;
  private final kv<AdminPolicy> mAdminPolicyProvider;
  private final kv<VCardRepository> vCardRepositoryProvider;
  private final kv<VoiceServiceClient> voiceServiceClientProvider;

  /**
   * Private, so create is the only way in. Parameters arrive in a different order from the field
   * declarations and are matched to fields by name; because every parameter has a distinct type,
   * swapping two arguments does not compile.
   */
  private ConversationInjector(kv<TalkConfig> coreServicesProvider, kv<AccountManager> accountManagerProvider, kv<AccountService> mAnalyticsProvider, kv<ChatClient> chatClientProvider, kv<VoiceServiceClient> voiceServiceClientProvider, kv<NotificationHelper> notificationHelperProvider, kv<AppContextHolder> appContextHolderProvider, kv<SmartCardManager> smartCardManagerProvider, kv<PasswordValidator> connectivityMonitorProvider, kv<ConversationRepository> conversationRepositoryProvider, kv<VCardRepository> vCardRepositoryProvider, kv<CallStore> callStoreProvider, kv<MessageStore> messageStoreProvider, kv<MediaManager> mediaManagerProvider, kv<AttachmentStore> attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderProvider, InputMethodManagerFactory inputMethodManagerProvider, kv<ServiceFactory> serviceFactoryProvider, kv<AdminPolicy> mAdminPolicyProvider, kv<AppStateManager> appStateManagerProvider, kv<ConnectionManager> connectionManagerProvider, kv<CallManager> callManagerProvider, kv<ContactManager> contactNamesProvider, kv<Booking> groupManagerProvider, kv<ConversationManager> conversationManagerProvider, kv<ConversationSyncManager> conversationSyncManagerProvider, kv<MessageManager> messageManagerProvider, kv<MediaDownloadManager> mediaDownloadManagerProvider, kv<SyncOperations> syncOperationsProvider, TelephonyManagerFactory telephonyManagerProvider) {
    // With assertions enabled, the first null argument stops construction with an AssertionError
    // before later arguments are checked, so no instance is produced.
    if (!assertionsDisabled && coreServicesProvider == null) {
      throw new AssertionError();
    }
    this.coreServicesProvider = coreServicesProvider;
    if (!assertionsDisabled && accountManagerProvider == null) {
      throw new AssertionError();
    }
    this.accountManagerProvider = accountManagerProvider;
    if (!assertionsDisabled && mAnalyticsProvider == null) {
      throw new AssertionError();
    }
    this.mAnalyticsProvider = mAnalyticsProvider;
    if (!assertionsDisabled && chatClientProvider == null) {
      throw new AssertionError();
    }
    this.chatClientProvider = chatClientProvider;
    if (!assertionsDisabled && voiceServiceClientProvider == null) {
      throw new AssertionError();
    }
    this.voiceServiceClientProvider = voiceServiceClientProvider;
    if (!assertionsDisabled && notificationHelperProvider == null) {
      throw new AssertionError();
    }
    this.notificationHelperProvider = notificationHelperProvider;
    if (!assertionsDisabled && appContextHolderProvider == null) {
      throw new AssertionError();
    }
    this.appContextHolderProvider = appContextHolderProvider;
    if (!assertionsDisabled && smartCardManagerProvider == null) {
      throw new AssertionError();
    }
    this.smartCardManagerProvider = smartCardManagerProvider;
    if (!assertionsDisabled && connectivityMonitorProvider == null) {
      throw new AssertionError();
    }
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    if (!assertionsDisabled && conversationRepositoryProvider == null) {
      throw new AssertionError();
    }
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    if (!assertionsDisabled && vCardRepositoryProvider == null) {
      throw new AssertionError();
    }
    this.vCardRepositoryProvider = vCardRepositoryProvider;
    if (!assertionsDisabled && callStoreProvider == null) {
      throw new AssertionError();
    }
    this.callStoreProvider = callStoreProvider;
    if (!assertionsDisabled && messageStoreProvider == null) {
      throw new AssertionError();
    }
    this.messageStoreProvider = messageStoreProvider;
    if (!assertionsDisabled && mediaManagerProvider == null) {
      throw new AssertionError();
    }
    this.mediaManagerProvider = mediaManagerProvider;
    if (!assertionsDisabled && attachmentStoreProvider == null) {
      throw new AssertionError();
    }
    this.attachmentStoreProvider = attachmentStoreProvider;
    // The three factory arguments get the same null check as the kv ones.
    if (!assertionsDisabled && alertDialogBuilderProvider == null) {
      throw new AssertionError();
    }
    this.alertDialogBuilderProvider = alertDialogBuilderProvider;
    if (!assertionsDisabled && inputMethodManagerProvider == null) {
      throw new AssertionError();
    }
    this.inputMethodManagerProvider = inputMethodManagerProvider;
    if (!assertionsDisabled && serviceFactoryProvider == null) {
      throw new AssertionError();
    }
    this.serviceFactoryProvider = serviceFactoryProvider;
    if (!assertionsDisabled && mAdminPolicyProvider == null) {
      throw new AssertionError();
    }
    this.mAdminPolicyProvider = mAdminPolicyProvider;
    if (!assertionsDisabled && appStateManagerProvider == null) {
      throw new AssertionError();
    }
    this.appStateManagerProvider = appStateManagerProvider;
    if (!assertionsDisabled && connectionManagerProvider == null) {
      throw new AssertionError();
    }
    this.connectionManagerProvider = connectionManagerProvider;
    if (!assertionsDisabled && callManagerProvider == null) {
      throw new AssertionError();
    }
    this.callManagerProvider = callManagerProvider;
    if (!assertionsDisabled && contactNamesProvider == null) {
      throw new AssertionError();
    }
    this.contactNamesProvider = contactNamesProvider;
    if (!assertionsDisabled && groupManagerProvider == null) {
      throw new AssertionError();
    }
    this.groupManagerProvider = groupManagerProvider;
    if (!assertionsDisabled && conversationManagerProvider == null) {
      throw new AssertionError();
    }
    this.conversationManagerProvider = conversationManagerProvider;
    if (!assertionsDisabled && conversationSyncManagerProvider == null) {
      throw new AssertionError();
    }
    this.conversationSyncManagerProvider = conversationSyncManagerProvider;
    if (!assertionsDisabled && messageManagerProvider == null) {
      throw new AssertionError();
    }
    this.messageManagerProvider = messageManagerProvider;
    if (!assertionsDisabled && mediaDownloadManagerProvider == null) {
      throw new AssertionError();
    }
    this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
    if (!assertionsDisabled && syncOperationsProvider == null) {
      throw new AssertionError();
    }
    this.syncOperationsProvider = syncOperationsProvider;
    if (!assertionsDisabled && telephonyManagerProvider == null) {
      throw new AssertionError();
    }
    // Last store; all 30 final fields are now set and stay fixed for the life of this object.
    this.telephonyManagerProvider = telephonyManagerProvider;
  }

  @Override
  public final void ˋ(Object instance) {
    // A null instance passes the cast, so the explicit check below is what reports it; any object
    // that is not a ContactCardActivity fails the cast instead.
    ContactCardActivity screen = (ContactCardActivity) instance;
    if (screen == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in constructor-parameter order; if any ॱ() call or cast throws, the
    // earlier activity fields are already set and the later ones are left untouched.
    screen.talkConfig = this.coreServicesProvider.ॱ();
    screen.accountManager = this.accountManagerProvider.ॱ();
    screen.accountService = this.mAnalyticsProvider.ॱ();
    screen.chatClient = this.chatClientProvider.ॱ();
    screen.voiceServiceClient = this.voiceServiceClientProvider.ॱ();
    screen.notificationHelper = this.notificationHelperProvider.ॱ();
    screen.appContextHolder = this.appContextHolderProvider.ॱ();
    screen.smartCardManager = this.smartCardManagerProvider.ॱ();
    screen.passwordValidator = this.connectivityMonitorProvider.ॱ();
    screen.conversationRepository = this.conversationRepositoryProvider.ॱ();
    screen.vCardRepository = this.vCardRepositoryProvider.ॱ();
    screen.callStore = this.callStoreProvider.ॱ();
    screen.messageStore = this.messageStoreProvider.ॱ();
    screen.mediaManager = this.mediaManagerProvider.ॱ();
    screen.attachmentStore = this.attachmentStoreProvider.ॱ();
    // The only assignment made through get(); every other source is read with ॱ().
    screen.alertDialogBuilder = (AlertDialogBuilder) this.alertDialogBuilderProvider.get();
    screen.inputMethodManager = (InputMethodManager) this.inputMethodManagerProvider.ॱ();
    screen.serviceFactory = this.serviceFactoryProvider.ॱ();
    screen.adminPolicy = this.mAdminPolicyProvider.ॱ();
    screen.appStateManager = this.appStateManagerProvider.ॱ();
    screen.connectionManager = this.connectionManagerProvider.ॱ();
    screen.callManager = this.callManagerProvider.ॱ();
    screen.contactManager = this.contactNamesProvider.ॱ();
    screen.groupManager = this.groupManagerProvider.ॱ();
    screen.conversationManager = this.conversationManagerProvider.ॱ();
    screen.conversationSyncManager = this.conversationSyncManagerProvider.ॱ();
    screen.messageManager = this.messageManagerProvider.ॱ();
    screen.mediaDownloadManager = this.mediaDownloadManagerProvider.ॱ();
    screen.syncOperations = this.syncOperationsProvider.ॱ();
    // After this assignment all 30 activity fields have been written.
    screen.telephonyManager = (TelephonyManager) this.telephonyManagerProvider.ॱ();
  }

  /**
   * Static factory forwarding all 30 arguments unchanged in constructor order; null checks happen
   * only in the constructor, and only with assertions enabled.
   */
  public static ConversationInjector create(kv<TalkConfig> coreServicesProvider, kv<AccountManager> accountManagerProvider, kv<AccountService> mAnalyticsProvider, kv<ChatClient> chatClientProvider, kv<VoiceServiceClient> voiceServiceClientProvider, kv<NotificationHelper> notificationHelperProvider, kv<AppContextHolder> appContextHolderProvider, kv<SmartCardManager> smartCardManagerProvider, kv<PasswordValidator> connectivityMonitorProvider, kv<ConversationRepository> conversationRepositoryProvider, kv<VCardRepository> vCardRepositoryProvider, kv<CallStore> callStoreProvider, kv<MessageStore> messageStoreProvider, kv<MediaManager> mediaManagerProvider, kv<AttachmentStore> attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderProvider, InputMethodManagerFactory inputMethodManagerProvider, kv<ServiceFactory> serviceFactoryProvider, kv<AdminPolicy> mAdminPolicyProvider, kv<AppStateManager> appStateManagerProvider, kv<ConnectionManager> connectionManagerProvider, kv<CallManager> callManagerProvider, kv<ContactManager> contactNamesProvider, kv<Booking> groupManagerProvider, kv<ConversationManager> conversationManagerProvider, kv<ConversationSyncManager> conversationSyncManagerProvider, kv<MessageManager> messageManagerProvider, kv<MediaDownloadManager> mediaDownloadManagerProvider, kv<SyncOperations> syncOperationsProvider, TelephonyManagerFactory telephonyManagerProvider) {
    return new ConversationInjector(coreServicesProvider, accountManagerProvider, mAnalyticsProvider, chatClientProvider, voiceServiceClientProvider, notificationHelperProvider, appContextHolderProvider, smartCardManagerProvider, connectivityMonitorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, mediaManagerProvider, attachmentStoreProvider, alertDialogBuilderProvider, inputMethodManagerProvider, serviceFactoryProvider, mAdminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactNamesProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider, telephonyManagerProvider);
  }
}
