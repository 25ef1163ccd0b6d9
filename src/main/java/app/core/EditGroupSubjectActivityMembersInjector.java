/*
 * Fills the dependency fields of an EditGroupSubjectActivity from 30 sources captured at
 * construction. create builds the injector, the private constructor checks each source with an
 * assert and stores it, and injectMembers later pulls one value from each source and writes it
 * into the matching field of the given activity. Twenty-seven sources are Providers whose get
 * results are assigned as is, while the three factory sources yield values that are cast to
 * AlertDialogBuilder, InputMethodManager and TelephonyManager. Only the stored sources are kept as
 * state, so one injector can serve any number of activities.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.conversation.EditGroupSubjectActivity;
import javax.inject.Provider;

/**
 * All 30 source fields are final, so the set of sources cannot change after create returns.
 */
public final class EditGroupSubjectActivityMembersInjector
    implements MembersInjector<EditGroupSubjectActivity> {
  /**
   * Source for instance.talkConfig, and its get result is written into that field without a cast.
   */
  private final Provider<AppComponent> appComponentProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Supplies AccountService and is written to instance.accountService; go by that assignment, not
   * the field name, when tracing the wiring.
   */
  private final Provider<AccountService> analyticsProvider;

  private final Provider<ChatClient> chatClientProvider;

  private final Provider<VoiceServiceClient> voiceServiceClientProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<AppContextHolder> appContextHolderProvider;

  private final Provider<SmartCardManager> smartCardManagerProvider;

  /**
   * Supplies PasswordValidator and feeds instance.passwordValidator in injectMembers.
   */
  private final Provider<PasswordValidator> connectivityMonitorProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<VCardRepository> vCardRepositoryProvider;

  private final Provider<CallStore> callStoreProvider;

  private final Provider<MessageStore> messageStoreProvider;

  private final Provider<MediaManager> mediaManagerProvider;

  private final Provider<AttachmentStore> attachmentStoreProvider;

  /**
   * Stored without a Provider wrapper, and its get result is cast to AlertDialogBuilder, so any
   * other returned type fails with ClassCastException at injection time.
   */
  private final AlertDialogBuilderFactory alertDialogBuilderFactory;

  /**
   * Like the dialog factory, its get result is cast, here to InputMethodManager.
   */
  private final InputMethodManagerFactory inputMethodManagerFactory;

  private final Provider<ServiceFactory> serviceFactoryProvider;

  private final Provider<AdminPolicy> adminPolicyProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<CallManager> callManagerProvider;

  /**
   * Supplies ContactManager and feeds instance.contactManager.
   */
  private final Provider<ContactManager> contactNamesProvider;

  /**
   * Typed as Provider<Booking>, and its value lands in instance.groupManager.
   */
  private final Provider<Booking> groupManagerProvider;

  private final Provider<ConversationManager> conversationManagerProvider;

  private final Provider<ConversationSyncManager> conversationSyncManagerProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;

  private final Provider<SyncOperations> syncOperationsProvider;

  /**
   * Last source in argument order, and its get result is cast to TelephonyManager and injected
   * last.
   */
  private final TelephonyManagerFactory telephonyManagerFactory;

  /**
   * Private, so instances come only from create; parameters arrive in the same order as the fields
   * and each is stored unchanged.
   */
  private EditGroupSubjectActivityMembersInjector(
      Provider<AppComponent> appComponentProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AccountService> analyticsProvider,
      Provider<ChatClient> chatClientProvider,
      Provider<VoiceServiceClient> voiceServiceClientProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<AppContextHolder> appContextHolderProvider,
      Provider<SmartCardManager> smartCardManagerProvider,
      Provider<PasswordValidator> connectivityMonitorProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<VCardRepository> vCardRepositoryProvider,
      Provider<CallStore> callStoreProvider,
      Provider<MessageStore> messageStoreProvider,
      Provider<MediaManager> mediaManagerProvider,
      Provider<AttachmentStore> attachmentStoreProvider,
      AlertDialogBuilderFactory alertDialogBuilderFactory,
      InputMethodManagerFactory inputMethodManagerFactory,
      Provider<ServiceFactory> serviceFactoryProvider,
      Provider<AdminPolicy> adminPolicyProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<CallManager> callManagerProvider,
      Provider<ContactManager> contactNamesProvider,
      Provider<Booking> groupManagerProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<ConversationSyncManager> conversationSyncManagerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<MediaDownloadManager> mediaDownloadManagerProvider,
      Provider<SyncOperations> syncOperationsProvider,
      TelephonyManagerFactory telephonyManagerFactory) {
    // Each assert runs only when the JVM has assertions enabled. With them off, a null source is
    // stored, and the failure shows up later as a NullPointerException when injectMembers calls
    // get on it.
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert chatClientProvider != null;
    this.chatClientProvider = chatClientProvider;
    assert voiceServiceClientProvider != null;
    this.voiceServiceClientProvider = voiceServiceClientProvider;
    assert notificationHelperProvider != null;
    this.notificationHelperProvider = notificationHelperProvider;
    assert appContextHolderProvider != null;
    this.appContextHolderProvider = appContextHolderProvider;
    assert smartCardManagerProvider != null;
    this.smartCardManagerProvider = smartCardManagerProvider;
    assert connectivityMonitorProvider != null;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    assert conversationRepositoryProvider != null;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    assert vCardRepositoryProvider != null;
    this.vCardRepositoryProvider = vCardRepositoryProvider;
    assert callStoreProvider != null;
    this.callStoreProvider = callStoreProvider;
    assert messageStoreProvider != null;
    this.messageStoreProvider = messageStoreProvider;
    assert mediaManagerProvider != null;
    this.mediaManagerProvider = mediaManagerProvider;
    assert attachmentStoreProvider != null;
    this.attachmentStoreProvider = attachmentStoreProvider;
    // The factory sources get the same assert-and-store handling as the Providers.
    assert alertDialogBuilderFactory != null;
    this.alertDialogBuilderFactory = alertDialogBuilderFactory;
    assert inputMethodManagerFactory != null;
    this.inputMethodManagerFactory = inputMethodManagerFactory;
    assert serviceFactoryProvider != null;
    this.serviceFactoryProvider = serviceFactoryProvider;
    assert adminPolicyProvider != null;
    this.adminPolicyProvider = adminPolicyProvider;
    assert appStateManagerProvider != null;
    this.appStateManagerProvider = appStateManagerProvider;
    assert connectionManagerProvider != null;
    this.connectionManagerProvider = connectionManagerProvider;
    assert callManagerProvider != null;
    this.callManagerProvider = callManagerProvider;
    assert contactNamesProvider != null;
    this.contactNamesProvider = contactNamesProvider;
    assert groupManagerProvider != null;
    this.groupManagerProvider = groupManagerProvider;
    assert conversationManagerProvider != null;
    this.conversationManagerProvider = conversationManagerProvider;
    assert conversationSyncManagerProvider != null;
    this.conversationSyncManagerProvider = conversationSyncManagerProvider;
    assert messageManagerProvider != null;
    this.messageManagerProvider = messageManagerProvider;
    assert mediaDownloadManagerProvider != null;
    this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
    assert syncOperationsProvider != null;
    this.syncOperationsProvider = syncOperationsProvider;
    assert telephonyManagerFactory != null;
    this.telephonyManagerFactory = telephonyManagerFactory;
  }

  /**
   * Static entry point that forwards all 30 arguments, in order, to the private constructor,
   * adding no checks of its own.
   */
  public static EditGroupSubjectActivityMembersInjector create(
      Provider<AppComponent> appComponentProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AccountService> analyticsProvider,
      Provider<ChatClient> chatClientProvider,
      Provider<VoiceServiceClient> voiceServiceClientProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<AppContextHolder> appContextHolderProvider,
      Provider<SmartCardManager> smartCardManagerProvider,
      Provider<PasswordValidator> connectivityMonitorProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<VCardRepository> vCardRepositoryProvider,
      Provider<CallStore> callStoreProvider,
      Provider<MessageStore> messageStoreProvider,
      Provider<MediaManager> mediaManagerProvider,
      Provider<AttachmentStore> attachmentStoreProvider,
      AlertDialogBuilderFactory alertDialogBuilderFactory,
      InputMethodManagerFactory inputMethodManagerFactory,
      Provider<ServiceFactory> serviceFactoryProvider,
      Provider<AdminPolicy> adminPolicyProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<CallManager> callManagerProvider,
      Provider<ContactManager> contactNamesProvider,
      Provider<Booking> groupManagerProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<ConversationSyncManager> conversationSyncManagerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<MediaDownloadManager> mediaDownloadManagerProvider,
      Provider<SyncOperations> syncOperationsProvider,
      TelephonyManagerFactory telephonyManagerFactory) {
    // Argument order must match the constructor's parameter list exactly, since each position is
    // stored into a fixed field.
    return new EditGroupSubjectActivityMembersInjector(
        appComponentProvider,
        accountManagerProvider,
        analyticsProvider,
        chatClientProvider,
        voiceServiceClientProvider,
        notificationHelperProvider,
        appContextHolderProvider,
        smartCardManagerProvider,
        connectivityMonitorProvider,
        conversationRepositoryProvider,
        vCardRepositoryProvider,
        callStoreProvider,
        messageStoreProvider,
        mediaManagerProvider,
        attachmentStoreProvider,
        alertDialogBuilderFactory,
        inputMethodManagerFactory,
        serviceFactoryProvider,
        adminPolicyProvider,
        appStateManagerProvider,
        connectionManagerProvider,
        callManagerProvider,
        contactNamesProvider,
        groupManagerProvider,
        conversationManagerProvider,
        conversationSyncManagerProvider,
        messageManagerProvider,
        mediaDownloadManagerProvider,
        syncOperationsProvider,
        telephonyManagerFactory);
  }

  /**
   * Reads every source once per call and writes the 30 fields in declaration order. If a source
   * throws, injection stops part way, leaving earlier fields of the instance already set and later
   * ones untouched.
   */
  @Override
  public final void injectMembers(EditGroupSubjectActivity instance) {
    // Rejects null before any source is read, so a null instance never triggers a get call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get is called at injection time, not at construction, so the value is whatever the
    // source yields for this activity.
    instance.talkConfig = appComponentProvider.get();
    instance.accountManager = accountManagerProvider.get();
    // Here analyticsProvider fills accountService.
    instance.accountService = analyticsProvider.get();
    instance.chatClient = chatClientProvider.get();
    instance.voiceServiceClient = voiceServiceClientProvider.get();
    instance.notificationHelper = notificationHelperProvider.get();
    instance.appContextHolder = appContextHolderProvider.get();
    instance.smartCardManager = smartCardManagerProvider.get();
    // Here connectivityMonitorProvider fills passwordValidator.
    instance.passwordValidator = connectivityMonitorProvider.get();
    instance.conversationRepository = conversationRepositoryProvider.get();
    instance.vCardRepository = vCardRepositoryProvider.get();
    instance.callStore = callStoreProvider.get();
    instance.messageStore = messageStoreProvider.get();
    instance.mediaManager = mediaManagerProvider.get();
    instance.attachmentStore = attachmentStoreProvider.get();
    // The cast throws ClassCastException if the factory yields another type, after the fields
    // above are already written.
    instance.alertDialogBuilder = (AlertDialogBuilder) alertDialogBuilderFactory.get();
    instance.inputMethodManager = (InputMethodManager) inputMethodManagerFactory.get();
    instance.serviceFactory = serviceFactoryProvider.get();
    instance.adminPolicy = adminPolicyProvider.get();
    instance.appStateManager = appStateManagerProvider.get();
    instance.connectionManager = connectionManagerProvider.get();
    instance.callManager = callManagerProvider.get();
    // contactNamesProvider fills contactManager, and on the next line groupManagerProvider, a
    // Provider<Booking>, fills groupManager.
    instance.contactManager = contactNamesProvider.get();
    instance.groupManager = groupManagerProvider.get();
    instance.conversationManager = conversationManagerProvider.get();
    instance.conversationSyncManager = conversationSyncManagerProvider.get();
    instance.messageManager = messageManagerProvider.get();
    instance.mediaDownloadManager = mediaDownloadManagerProvider.get();
    instance.syncOperations = syncOperationsProvider.get();
    // Final assignment; once it returns, all 30 fields hold values read during this call.
    instance.telephonyManager = (TelephonyManager) telephonyManagerFactory.get();
  }
}
