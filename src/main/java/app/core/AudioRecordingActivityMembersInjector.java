/*
 * Fills the thirty injectable fields of an AudioRecordingActivity, each from its own source.
 * Twenty-seven sources are javax.inject Providers; three are factory objects whose results are
 * cast to AlertDialogBuilder, InputMethodManager and TelephonyManager. create stores all sources
 * once in final fields through the private constructor. Each injectMembers call then pulls one
 * value per source and assigns the values in field declaration order. The injector keeps no other
 * state, so one instance can serve every activity it is given; whether those activities share
 * objects is decided by the providers, not here.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.media.AudioRecordingActivity;
import javax.inject.Provider;

public final class AudioRecordingActivityMembersInjector implements MembersInjector<AudioRecordingActivity> {
  /**
   * Supplies the activity's talkConfig field.
   */
  private final Provider<AppComponent> appComponentProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Supplies the activity's accountService field.
   */
  private final Provider<AccountService> analyticsProvider;

  private final Provider<ChatClient> chatClientProvider;

  private final Provider<VoiceServiceClient> voiceServiceClientProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<AppContextHolder> appContextHolderProvider;

  private final Provider<SmartCardManager> smartCardManagerProvider;

  /**
   * Supplies the activity's passwordValidator field.
   */
  private final Provider<PasswordValidator> connectivityMonitorProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<VCardRepository> vCardRepositoryProvider;

  private final Provider<CallStore> callStoreProvider;

  private final Provider<MessageStore> messageStoreProvider;

  private final Provider<MediaManager> mediaManagerProvider;

  private final Provider<AttachmentStore> attachmentStoreProvider;

  /**
   * Unlike the Provider fields, this field, inputMethodManagerFactory and telephonyManagerFactory
   * are typed as concrete factories. Their get() results are cast in injectMembers.
   */
  private final AlertDialogBuilderFactory alertDialogBuilderFactory;

  private final InputMethodManagerFactory inputMethodManagerFactory;

  private final Provider<ServiceFactory> serviceFactoryProvider;

  private final Provider<AdminPolicy> adminPolicyProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<CallManager> callManagerProvider;

  /**
   * Supplies the activity's contactManager field.
   */
  private final Provider<ContactManager> contactNamesProvider;

  /**
   * Supplies the activity's groupManager field.
   */
  private final Provider<Booking> groupManagerProvider;

  private final Provider<ConversationManager> conversationManagerProvider;

  private final Provider<ConversationSyncManager> conversationSyncManagerProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;

  private final Provider<SyncOperations> syncOperationsProvider;

  /**
   * The only source declared after syncOperationsProvider. Its value is injected last and is
   * obtained through a cast.
   */
  private final TelephonyManagerFactory telephonyManagerFactory;

  /**
   * Private, so the only way in is create. The parameters arrive positionally in the same order as
   * the fields above. Every parameter type is distinct, so passing two arguments in the wrong
   * slots is a compile error rather than a silent swap.
   */
  private AudioRecordingActivityMembersInjector(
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
    // Each check exists only when assertions are enabled. When they are off, a null argument is
    // stored unchanged and shows up only when injectMembers calls get() on it, as a
    // NullPointerException.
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

  @Override
  public final void injectMembers(AudioRecordingActivity instance) {
    // Rejecting null here means that no provider is asked for a value on behalf of a missing
    // activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignments run one after another. If a provider's get() throws, every field above it is
    // already set and every field below it keeps its previous value.
    instance.talkConfig = appComponentProvider.get();
    instance.accountManager = accountManagerProvider.get();
    instance.accountService = analyticsProvider.get();
    instance.chatClient = chatClientProvider.get();
    instance.voiceServiceClient = voiceServiceClientProvider.get();
    instance.notificationHelper = notificationHelperProvider.get();
    instance.appContextHolder = appContextHolderProvider.get();
    instance.smartCardManager = smartCardManagerProvider.get();
    instance.passwordValidator = connectivityMonitorProvider.get();
    instance.conversationRepository = conversationRepositoryProvider.get();
    instance.vCardRepository = vCardRepositoryProvider.get();
    instance.callStore = callStoreProvider.get();
    instance.messageStore = messageStoreProvider.get();
    instance.mediaManager = mediaManagerProvider.get();
    instance.attachmentStore = attachmentStoreProvider.get();
    // A ClassCastException here would leave the fifteen earlier fields set and the rest untouched.
    instance.alertDialogBuilder = (AlertDialogBuilder) alertDialogBuilderFactory.get();
    // Same cast pattern as the line above. The factory's result must be an InputMethodManager, or
    // the cast throws.
    instance.inputMethodManager = (InputMethodManager) inputMethodManagerFactory.get();
    instance.serviceFactory = serviceFactoryProvider.get();
    instance.adminPolicy = adminPolicyProvider.get();
    instance.appStateManager = appStateManagerProvider.get();
    instance.connectionManager = connectionManagerProvider.get();
    instance.callManager = callManagerProvider.get();
    instance.contactManager = contactNamesProvider.get();
    instance.groupManager = groupManagerProvider.get();
    instance.conversationManager = conversationManagerProvider.get();
    instance.conversationSyncManager = conversationSyncManagerProvider.get();
    instance.messageManager = messageManagerProvider.get();
    instance.mediaDownloadManager = mediaDownloadManagerProvider.get();
    instance.syncOperations = syncOperationsProvider.get();
    // The last assignment and the third cast. Once this line returns, all thirty fields have been
    // written.
    instance.telephonyManager = (TelephonyManager) telephonyManagerFactory.get();
  }

  /**
   * The public entry point. Adding a dependency means editing, together, the field list, the
   * constructor signature and body, this signature and call, and injectMembers. Otherwise the new
   * field is either never stored or never assigned.
   */
  public static AudioRecordingActivityMembersInjector create(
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
    // Adds no checks of its own. Validation is only the constructor's asserts, so with assertions
    // off a null argument passes through here unnoticed.
    return new AudioRecordingActivityMembersInjector(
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
}
