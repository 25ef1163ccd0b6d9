/*
 * Fills thirty dependency fields of a SolidColorWallpaperActivity from suppliers captured when the
 * injector is built. create is the public way in and passes its arguments unchanged to the private
 * constructor, which asserts and stores each one. injectMembers then calls get on every supplier
 * in a fixed order and writes each result into the matching activity field, so those fields stay
 * unset until it runs. The supplier set and assignment order are the same as in
 * WallpaperPreviewActivityInjector; only the target activity type differs.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.settings.SolidColorWallpaperActivity;

public final class SolidColorWallpaperActivityInjector
    implements InstanceInjector<SolidColorWallpaperActivity> {
  /**
   * Feeds the activity's talkConfig; the injector keeps no result of its own and asks this
   * supplier again on every injection.
   */
  private final Provider2<TalkConfig> talkConfigProvider;

  /**
   * Whatever the field name says, this supplier yields an AccountManager and fills the
   * accountManager field.
   */
  private final Provider2<AccountManager> signInManagerProvider;

  private final Provider2<AccountService> accountServiceProvider;

  private final Provider2<ChatClient> chatClientProvider;

  private final Provider2<VoiceServiceClient> voiceServiceClientProvider;

  private final Provider2<NotificationHelper> notificationHelperProvider;

  /**
   * Yields an AppContextHolder and fills appContextHolder.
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
   * A concrete factory type rather than a Provider2. injectMembers casts its get result to
   * AlertDialogBuilder, so any other runtime type fails there with ClassCastException.
   */
  private final AlertDialogBuilderFactory alertDialogBuilderProvider;

  /**
   * Also a concrete factory. Its result is cast to the platform InputMethodManager during
   * injection.
   */
  private final ProvideInputMethodManagerFactory inputMethodManagerProvider;

  private final Provider2<ServiceFactory> serviceFactoryProvider;

  private final Provider2<AdminPolicy> adminPolicyProvider;

  private final Provider2<AppStateManager> appStateManagerProvider;

  private final Provider2<ConnectionManager> connectionManagerProvider;

  private final Provider2<CallManager> callManagerProvider;

  /**
   * Yields a ContactManager for the contactManager field.
   */
  private final Provider2<ContactManager> contactNamesProvider;

  /**
   * Yields a Booking and fills the groupManager field.
   */
  private final Provider2<Booking> groupManagerProvider;

  private final Provider2<ConversationManager> conversationManagerProvider;

  private final Provider2<ConversationSyncManager> conversationSyncManagerProvider;

  private final Provider2<MessageManager> messageManagerProvider;

  private final Provider2<MediaDownloadManager> mediaDownloadManagerProvider;

  private final Provider2<SyncOperations> syncOperationsProvider;

  /**
   * Concrete supplier whose result is cast to the platform TelephonyManager as the last step of
   * injection.
   */
  private final TelephonyManagerProvider telephonyManagerProvider;

  /**
   * Every call asks each supplier again, so a second injection may hand the activity new objects
   * or the same ones, depending on the supplier. Nothing here remembers earlier results.
   */
  @Override
  public final void injectMembers(SolidColorWallpaperActivity instance) {
    // Rejects null at the start with a descriptive NullPointerException, before any supplier is
    // asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow the field declaration order. If a supplier throws partway, the fields
    // before it are already set and the rest keep their previous values.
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
    // The cast narrows the factory's result. A mismatch throws here after the first fifteen fields
    // have already been written.
    instance.alertDialogBuilder = (AlertDialogBuilder) alertDialogBuilderProvider.get();
    // The same narrowing applies, this time to the platform InputMethodManager.
    instance.inputMethodManager = (InputMethodManager) inputMethodManagerProvider.get();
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
    // Final assignment. Once it returns, all thirty fields have been written from the suppliers.
    instance.telephonyManager = (TelephonyManager) telephonyManagerProvider.get();
  }

  /**
   * Private, so create is the only way to build an instance. The parameter list mirrors the field
   * list one for one.
   */
  private SolidColorWallpaperActivityInjector(
      Provider2<TalkConfig> talkConfigProvider,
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
      AlertDialogBuilderFactory alertDialogBuilderProvider,
      ProvideInputMethodManagerFactory inputMethodManagerProvider,
      Provider2<ServiceFactory> serviceFactoryProvider,
      Provider2<AdminPolicy> adminPolicyProvider,
      Provider2<AppStateManager> appStateManagerProvider,
      Provider2<ConnectionManager> connectionManagerProvider,
      Provider2<CallManager> callManagerProvider,
      Provider2<ContactManager> contactNamesProvider,
      Provider2<Booking> groupManagerProvider,
      Provider2<ConversationManager> conversationManagerProvider,
      Provider2<ConversationSyncManager> conversationSyncManagerProvider,
      Provider2<MessageManager> messageManagerProvider,
      Provider2<MediaDownloadManager> mediaDownloadManagerProvider,
      Provider2<SyncOperations> syncOperationsProvider,
      TelephonyManagerProvider telephonyManagerProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null supplier is
    // stored and shows up as a NullPointerException when injectMembers calls get on it.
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
    // The two factory-typed suppliers and the telephony supplier go through the same assert as the
    // Provider2 ones.
    assert alertDialogBuilderProvider != null;
    this.alertDialogBuilderProvider = alertDialogBuilderProvider;
    assert inputMethodManagerProvider != null;
    this.inputMethodManagerProvider = inputMethodManagerProvider;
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
    assert telephonyManagerProvider != null;
    this.telephonyManagerProvider = telephonyManagerProvider;
  }

  /**
   * Static entry point that passes its thirty arguments to the private constructor in the same
   * order. It adds no checks of its own beyond the constructor's asserts.
   */
  public static SolidColorWallpaperActivityInjector create(
      Provider2<TalkConfig> talkConfigProvider,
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
      AlertDialogBuilderFactory alertDialogBuilderProvider,
      ProvideInputMethodManagerFactory inputMethodManagerProvider,
      Provider2<ServiceFactory> serviceFactoryProvider,
      Provider2<AdminPolicy> adminPolicyProvider,
      Provider2<AppStateManager> appStateManagerProvider,
      Provider2<ConnectionManager> connectionManagerProvider,
      Provider2<CallManager> callManagerProvider,
      Provider2<ContactManager> contactNamesProvider,
      Provider2<Booking> groupManagerProvider,
      Provider2<ConversationManager> conversationManagerProvider,
      Provider2<ConversationSyncManager> conversationSyncManagerProvider,
      Provider2<MessageManager> messageManagerProvider,
      Provider2<MediaDownloadManager> mediaDownloadManagerProvider,
      Provider2<SyncOperations> syncOperationsProvider,
      TelephonyManagerProvider telephonyManagerProvider) {
    // Builds a new injector on each call; create does not cache or share instances.
    return new SolidColorWallpaperActivityInjector(
        talkConfigProvider,
        signInManagerProvider,
        accountServiceProvider,
        chatClientProvider,
        voiceServiceClientProvider,
        notificationHelperProvider,
        securityManagerProvider,
        smartCardManagerProvider,
        passwordValidatorProvider,
        conversationRepositoryProvider,
        vCardRepositoryProvider,
        callStoreProvider,
        messageStoreProvider,
        mediaManagerProvider,
        attachmentStoreProvider,
        alertDialogBuilderProvider,
        inputMethodManagerProvider,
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
        telephonyManagerProvider);
  }
}
