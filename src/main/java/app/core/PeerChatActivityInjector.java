/*
 * Fills the dependency fields of a CreateNewPeerChatActivity from thirty held sources. create
 * builds the injector once, taking one source per field. injectMembers is then called with an
 * activity; it asks each source for one value and writes that value straight into the matching
 * activity field. The injector's fields are all final and nothing is kept between calls, so one
 * instance can fill many activities. The constructor is private, so from outside the class create
 * is the only way to get an instance.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.conversation.CreateNewPeerChatActivity;

public final class PeerChatActivityInjector implements MembersInjector {
  /**
   * Most sources are Provider2 wrappers read with get(). Three are typed as concrete factory
   * classes: the alert dialog builder, input method manager and telephony manager sources. They
   * are stored as given, and their results are cast in injectMembers.
   */
  private final Provider2<TalkConfig> talkConfigProvider;

  /**
   * Supplies the activity's accountManager field; its element type is AccountManager.
   */
  private final Provider2<AccountManager> signInManagerProvider;

  private final Provider2<AccountService> accountServiceProvider;

  private final Provider2<ChatClient> chatClientProvider;

  private final Provider2<VoiceServiceClient> voiceServiceClientProvider;

  private final Provider2<NotificationHelper> notificationHelperProvider;

  /**
   * Its element type is AppContextHolder, and injectMembers writes its value into the activity's
   * appContextHolder field.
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
   * Held as the concrete factory class rather than a Provider2. Its get() result is cast to
   * AlertDialogBuilder in injectMembers.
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
   * Its element type is Booking, and injectMembers writes its value into the activity's
   * groupManager field, so that field must accept a Booking.
   */
  private final Provider2<Booking> groupManagerProvider;

  private final Provider2<ConversationManager> conversationManagerProvider;

  private final Provider2<ConversationSyncManager> conversationSyncManagerProvider;

  private final Provider2<MessageManager> messageManagerProvider;

  private final Provider2<MediaDownloadManager> mediaDownloadManagerProvider;

  private final Provider2<SyncOperations> syncOperationsProvider;

  /**
   * Its result is cast to the Android TelephonyManager in the last step of injectMembers.
   */
  private final TelephonyManagerProvider telephonyManagerFactory;

  /**
   * Sets the activity's fields in declaration order, calling get() once per source on each call,
   * and never reads anything back from the activity. No step is undone if a source throws: the
   * fields before it stay set, and the later ones keep whatever values they held before.
   */
  @Override
  public final void injectMembers(Object target) {
    // The cast runs before the null check. A target of another class throws ClassCastException
    // here, while null passes the cast and is caught just below.
    CreateNewPeerChatActivity instance = (CreateNewPeerChatActivity) target;
    // A null target is rejected before any source is asked for a value, so no get() call happens
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // First assignment; from here on, a failing source leaves the activity partly filled.
    instance.talkConfig = talkConfigProvider.get();
    instance.accountManager = signInManagerProvider.get();
    instance.accountService = accountServiceProvider.get();
    instance.chatClient = chatClientProvider.get();
    instance.voiceServiceClient = voiceServiceClientProvider.get();
    instance.notificationHelper = notificationHelperProvider.get();
    // The source held as securityManagerProvider supplies the appContextHolder field.
    instance.appContextHolder = securityManagerProvider.get();
    instance.smartCardManager = smartCardManagerProvider.get();
    instance.passwordValidator = passwordValidatorProvider.get();
    instance.conversationRepository = conversationRepositoryProvider.get();
    instance.vCardRepository = vCardRepositoryProvider.get();
    instance.callStore = callStoreProvider.get();
    instance.messageStore = messageStoreProvider.get();
    instance.mediaManager = mediaManagerProvider.get();
    instance.attachmentStore = attachmentStoreProvider.get();
    // This factory is not a Provider2, so its result needs an explicit cast. A value of any other
    // type fails here with ClassCastException, after the fifteen earlier fields are already set.
    instance.alertDialogBuilder = (AlertDialogBuilder) alertDialogBuilderFactory.get();
    // The same cast rule applies here: the factory's result must be an Android InputMethodManager.
    instance.inputMethodManager = (InputMethodManager) inputMethodManagerFactory.get();
    instance.serviceFactory = serviceFactoryProvider.get();
    instance.adminPolicy = adminPolicyProvider.get();
    instance.appStateManager = appStateManagerProvider.get();
    instance.connectionManager = connectionManagerProvider.get();
    instance.callManager = callManagerProvider.get();
    instance.contactManager = contactManagerProvider.get();
    // groupManager receives the Booking value from groupManagerProvider.
    instance.groupManager = groupManagerProvider.get();
    instance.conversationManager = conversationManagerProvider.get();
    instance.conversationSyncManager = conversationSyncManagerProvider.get();
    instance.messageManager = messageManagerProvider.get();
    instance.mediaDownloadManager = mediaDownloadManagerProvider.get();
    instance.syncOperations = syncOperationsProvider.get();
    // Last step. The cast fails with ClassCastException for any type other than TelephonyManager,
    // and all twenty-nine earlier fields stay set.
    instance.telephonyManager = (TelephonyManager) telephonyManagerFactory.get();
  }

  /**
   * Private, so instances come only from create. Each source is stored in the field of the same
   * name without being called, so no value is fetched until injectMembers runs.
   */
  private PeerChatActivityInjector(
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
      TelephonyManagerProvider telephonyManagerFactory) {  
    // These null checks run only when Java assertions are enabled. With them off, a null source is
    // stored anyway and shows up as a NullPointerException at its get() call inside injectMembers.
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
    assert telephonyManagerFactory != null;
    this.telephonyManagerFactory = telephonyManagerFactory;
  }

  /**
   * Static entry point; its parameters map one to one, in the same order, onto the constructor's.
   * Each Provider2 parameter has a different element type, so passing two of them swapped fails to
   * compile.
   */
  public static PeerChatActivityInjector create(Provider2<TalkConfig> talkConfigProvider,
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
      TelephonyManagerProvider telephonyManagerFactory) {
    // Forwards all thirty sources unchanged and adds no wrapping or caching, so each get() in
    // injectMembers goes directly to the source passed in here.
    return new PeerChatActivityInjector(talkConfigProvider, signInManagerProvider, accountServiceProvider, chatClientProvider, voiceServiceClientProvider, notificationHelperProvider, securityManagerProvider, smartCardManagerProvider, passwordValidatorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, mediaManagerProvider, attachmentStoreProvider, alertDialogBuilderFactory, inputMethodManagerFactory, serviceFactoryProvider, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactManagerProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider, telephonyManagerFactory);
  }
}
