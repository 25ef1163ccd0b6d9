/*
 * Injects the dependencies of a VideoCallActivity by filling its fields. create takes one provider
 * or factory per dependency and the injector keeps them. The method ˋ then calls get() on each in
 * a fixed order and writes each result into the matching field of the activity passed in. Beyond
 * the stored sources, nothing is kept between injections, so one injector can fill many
 * activities. Whether those activities share instances depends on what each provider returns. The
 * constructor is private, so create is the way to build one.
 */
package app.core;

import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.call.VideoCallActivity;

public final class VideoCallInjector implements anf {
  /**
   * Each field holds the source for one activity field and is set once by the constructor. A
   * provider's name can differ from the field it feeds; for example, signInManagerProvider feeds
   * accountManager.
   */
  private final Provider2<TalkConfig> talkConfigProvider;
  private final Provider2<AccountManager> signInManagerProvider;
  private final Provider2<AccountService> accountServiceProvider;
  private final Provider2<ChatClient> chatClientProvider;
  private final Provider2<VoiceServiceClient> voiceServiceClientProvider;
  private final Provider2<NotificationHelper> notificationHelperProvider;
  /**
   * Feeds the activity's appContextHolder field.
   */
  private final Provider2<AppContextHolder> securityManagerProvider;
  private final Provider2<SmartCardManager> smartCardManagerProvider;
  private final Provider2<PasswordValidator> passwordValidatorProvider;
  private final Provider2<ConversationRepository> conversationRepositoryProvider;
  private final Provider2<VCardRepository> vCardRepositoryProvider;
  private final Provider2<CallStore> callStoreProvider;
  private final Provider2<MessageStore> messageStoreProvider;
  private final Provider2<MediaManager> mediaManagerProvider;
  private final Provider2<AttachmentStore> attachmentStoreProvider;
  /**
   * Like telephonyManagerProvider and powerManagerFactory, these two are typed as their own
   * factory classes rather than Provider2. Their get() results are cast to the platform or widget
   * type inside ˋ.
   */
  private final AlertDialogBuilderFactory alertDialogBuilderFactory;
  private final ProvideInputMethodManagerFactory inputMethodManagerFactory;
  private final Provider2<ServiceFactory> serviceFactoryProvider;
  private final Provider2<AdminPolicy> adminPolicyProvider;
  private final Provider2<AppStateManager> appStateManagerProvider;
  private final Provider2<ConnectionManager> connectionManagerProvider;
  private final Provider2<CallManager> callManagerProvider;
  private final Provider2<ContactManager> contactManagerProvider;
  /**
   * Provides a Booking value, which ˋ stores in the activity's groupManager field.
   */
  private final Provider2<Booking> groupManagerProvider;
  private final Provider2<ConversationManager> conversationManagerProvider;
  private final Provider2<ConversationSyncManager> conversationSyncManagerProvider;
  private final Provider2<MessageManager> messageManagerProvider;
  private final Provider2<MediaDownloadManager> mediaDownloadManagerProvider;
  private final Provider2<SyncOperations> syncOperationsProvider;
  private final TelephonyManagerProvider telephonyManagerProvider;
  private final PowerManagerFactory powerManagerFactory;

  /**
   * Casts the argument to VideoCallActivity and then assigns one value per field, calling each
   * source's get() exactly once per injection. An argument of another type throws
   * ClassCastException before any field is set. If a provider throws partway through, the fields
   * assigned before it keep their new values and the later ones stay as they were.
   */
  @Override
  public final void ˋ(Object object) {
    VideoCallActivity instance = (VideoCallActivity) object;
    // Casting null succeeds in Java. A null argument is therefore caught here, with an explicit
    // NullPointerException, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow the constructor's parameter order. A dependency added to the constructor
    // needs a matching assignment here, or its activity field is left unset.
    instance.talkConfig = talkConfigProvider.get();
    instance.accountManager = signInManagerProvider.get();
    instance.accountService = accountServiceProvider.get();
    instance.chatClient = chatClientProvider.get();
    instance.voiceServiceClient = voiceServiceClientProvider.get();
    instance.notificationHelper = notificationHelperProvider.get();
    instance.appContextHolder = securityManagerProvider.get();
    instance.smartCardManager = smartCardManagerProvider.get();
    instance.passwordValidator = passwordValidatorProvider.get();
    instance.conversationRepository = conversationRepositoryProvider.get();
    instance.vCardRepository = vCardRepositoryProvider.get();
    instance.callStore = callStoreProvider.get();
    instance.messageStore = messageStoreProvider.get();
    instance.mediaManager = mediaManagerProvider.get();
    instance.attachmentStore = attachmentStoreProvider.get();
    // The cast throws ClassCastException if the factory yields something other than an
    // AlertDialogBuilder; the fields after this one then remain unassigned.
    instance.alertDialogBuilder = (AlertDialogBuilder) alertDialogBuilderFactory.get();
    instance.inputMethodManager = (InputMethodManager) inputMethodManagerFactory.get();
    instance.serviceFactory = serviceFactoryProvider.get();
    instance.adminPolicy = adminPolicyProvider.get();
    instance.appStateManager = appStateManagerProvider.get();
    instance.connectionManager = connectionManagerProvider.get();
    instance.callManager = callManagerProvider.get();
    instance.contactManager = contactManagerProvider.get();
    instance.groupManager = groupManagerProvider.get();
    instance.conversationManager = conversationManagerProvider.get();
    instance.conversationSyncManager = conversationSyncManagerProvider.get();
    instance.messageManager = messageManagerProvider.get();
    instance.mediaDownloadManager = mediaDownloadManagerProvider.get();
    instance.syncOperations = syncOperationsProvider.get();
    // The same cast rule applies to the telephony and power managers, each of which comes from its
    // own typed provider class.
    instance.telephonyManager = (TelephonyManager) telephonyManagerProvider.get();
    instance.powerManager = (PowerManager) powerManagerFactory.get();
  }

  /**
   * Stores all 31 dependency sources in parameter order. When a dependency is added or removed,
   * the parameter list, the field list, the assignments in ˋ and the arguments in create must be
   * changed together.
   */
  private VideoCallInjector(Provider2<TalkConfig> talkConfigProvider,
      Provider2<AccountManager> signInManagerProvider,
      Provider2<AccountService> accountServiceProvider,
      Provider2<ChatClient> chatClientProvider,
      Provider2<VoiceServiceClient> voiceServiceClientProvider,
      Provider2<NotificationHelper> notificationHelperProvider,
      Provider2<AppContextHolder> securityManagerProvider,
      Provider2<SmartCardManager> smartCardManagerProvider,
      Provider2<PasswordValidator> passwordValidatorProvider,
      Provider2<ConversationRepository> conversationRepositoryProvider,
      Provider2<VCardRepository> vCardRepositoryProvider,
      Provider2<CallStore> callStoreProvider,
      Provider2<MessageStore> messageStoreProvider,
      Provider2<MediaManager> mediaManagerProvider,
      Provider2<AttachmentStore> attachmentStoreProvider,
      AlertDialogBuilderFactory alertDialogBuilderFactory,
      ProvideInputMethodManagerFactory inputMethodManagerFactory,
      Provider2<ServiceFactory> serviceFactoryProvider,
      Provider2<AdminPolicy> adminPolicyProvider,
      Provider2<AppStateManager> appStateManagerProvider,
      Provider2<ConnectionManager> connectionManagerProvider,
      Provider2<CallManager> callManagerProvider,
      Provider2<ContactManager> contactManagerProvider,
      Provider2<Booking> groupManagerProvider,
      Provider2<ConversationManager> conversationManagerProvider,
      Provider2<ConversationSyncManager> conversationSyncManagerProvider,
      Provider2<MessageManager> messageManagerProvider,
      Provider2<MediaDownloadManager> mediaDownloadManagerProvider,
      Provider2<SyncOperations> syncOperationsProvider,
      TelephonyManagerProvider telephonyManagerProvider,
      PowerManagerFactory powerManagerFactory) {  
    // Java assert statements run only when assertions are enabled. With them off, a null source is
    // accepted here and fails only later, when ˋ calls get() on it.
    assert talkConfigProvider != null;
    this.talkConfigProvider = talkConfigProvider;
    assert signInManagerProvider != null;
    this.signInManagerProvider = signInManagerProvider;
    assert accountServiceProvider != null;
    this.accountServiceProvider = accountServiceProvider;
    assert chatClientProvider != null;
    this.chatClientProvider = chatClientProvider;
    assert voiceServiceClientProvider != null;
    this.voiceServiceClientProvider = voiceServiceClientProvider;
    assert notificationHelperProvider != null;
    this.notificationHelperProvider = notificationHelperProvider;
    assert securityManagerProvider != null;
    this.securityManagerProvider = securityManagerProvider;
    assert smartCardManagerProvider != null;
    this.smartCardManagerProvider = smartCardManagerProvider;
    assert passwordValidatorProvider != null;
    this.passwordValidatorProvider = passwordValidatorProvider;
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
    assert contactManagerProvider != null;
    this.contactManagerProvider = contactManagerProvider;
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
    assert telephonyManagerProvider != null;
    this.telephonyManagerProvider = telephonyManagerProvider;
    assert powerManagerFactory != null;
    this.powerManagerFactory = powerManagerFactory;
  }

  /**
   * Static factory that passes its 31 arguments unchanged, and in the same order, to the private
   * constructor; each call returns a new injector.
   */
  public static VideoCallInjector create(Provider2<TalkConfig> talkConfigProvider,
      Provider2<AccountManager> signInManagerProvider,
      Provider2<AccountService> accountServiceProvider,
      Provider2<ChatClient> chatClientProvider,
      Provider2<VoiceServiceClient> voiceServiceClientProvider,
      Provider2<NotificationHelper> notificationHelperProvider,
      Provider2<AppContextHolder> securityManagerProvider,
      Provider2<SmartCardManager> smartCardManagerProvider,
      Provider2<PasswordValidator> passwordValidatorProvider,
      Provider2<ConversationRepository> conversationRepositoryProvider,
      Provider2<VCardRepository> vCardRepositoryProvider,
      Provider2<CallStore> callStoreProvider,
      Provider2<MessageStore> messageStoreProvider,
      Provider2<MediaManager> mediaManagerProvider,
      Provider2<AttachmentStore> attachmentStoreProvider,
      AlertDialogBuilderFactory alertDialogBuilderFactory,
      ProvideInputMethodManagerFactory inputMethodManagerFactory,
      Provider2<ServiceFactory> serviceFactoryProvider,
      Provider2<AdminPolicy> adminPolicyProvider,
      Provider2<AppStateManager> appStateManagerProvider,
      Provider2<ConnectionManager> connectionManagerProvider,
      Provider2<CallManager> callManagerProvider,
      Provider2<ContactManager> contactManagerProvider,
      Provider2<Booking> groupManagerProvider,
      Provider2<ConversationManager> conversationManagerProvider,
      Provider2<ConversationSyncManager> conversationSyncManagerProvider,
      Provider2<MessageManager> messageManagerProvider,
      Provider2<MediaDownloadManager> mediaDownloadManagerProvider,
      Provider2<SyncOperations> syncOperationsProvider,
      TelephonyManagerProvider telephonyManagerProvider,
      PowerManagerFactory powerManagerFactory) {  
    // Every argument has a distinct declared type, so arguments passed in the wrong order fail to
    // compile instead of silently feeding the wrong fields.
    return new VideoCallInjector(talkConfigProvider, signInManagerProvider, accountServiceProvider, chatClientProvider, voiceServiceClientProvider, notificationHelperProvider, securityManagerProvider, smartCardManagerProvider, passwordValidatorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, mediaManagerProvider, attachmentStoreProvider, alertDialogBuilderFactory, inputMethodManagerFactory, serviceFactoryProvider, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactManagerProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider, telephonyManagerProvider, powerManagerFactory);
  }
}
