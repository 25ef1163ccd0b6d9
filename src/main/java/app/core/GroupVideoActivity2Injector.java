/*
 * Copies a set of objects into the fields of a WebRtcGroupVideoActivity2. create builds the
 * injector from 31 sources, and the private constructor keeps each one in a final field. ˋ then
 * casts its argument to the activity, rejects null, and gives each of the activity's 31 fields the
 * result of calling ॱ() on the matching source, or get() for the dialog builder factory. The
 * sources are the only state held, so one instance can fill many activities, and every call to ˋ
 * reads every source again.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

import app.core.anf;
import app.core.kv;

public final class GroupVideoActivity2Injector
    implements anf {

  /**
   * Source for the activity's talkConfig; like every kv field here it is read with ॱ() once per
   * call to ˋ.
   */
  private final kv<TalkConfig> talkConfigProvider;

  private final kv<AccountManager> signInManagerProvider;

  private final kv<AccountService> accountServiceProvider;

  private final kv<ChatClient> chatClientProvider;

  private final kv<VoiceServiceClient> voiceServiceClientProvider;

  private final kv<NotificationHelper> notificationHelperProvider;

  /**
   * Supplies the AppContextHolder that ˋ stores in the activity's appContextHolder field.
   */
  private final kv<AppContextHolder> securityManagerProvider;

  private final kv<SmartCardManager> smartCardManagerProvider;

  private final kv<PasswordValidator> passwordValidatorProvider;

  private final kv<ConversationRepository> conversationRepositoryProvider;

  private final kv<VCardRepository> vCardRepositoryProvider;

  private final kv<CallStore> callStoreProvider;

  private final kv<MessageStore> messageStoreProvider;

  private final kv<MediaManager> mediaManagerProvider;

  private final kv<AttachmentStore> attachmentStoreProvider;

  /**
   * Unlike the kv sources, this factory is read through get(), and ˋ casts its result to
   * AlertDialogBuilder, so any other result type throws ClassCastException partway through
   * injection.
   */
  private final AlertDialogBuilderFactory alertDialogBuilderFactory;

  /**
   * Read through ॱ() and cast to InputMethodManager in ˋ; a result of another type throws
   * ClassCastException after the earlier fields are already written.
   */
  private final ProvideInputMethodManagerFactory inputMethodManagerFactory;

  private final kv<ServiceFactory> serviceFactoryProvider;

  private final kv<AdminPolicy> adminPolicyProvider;

  private final kv<AppStateManager> appStateManagerProvider;

  private final kv<ConnectionManager> connectionManagerProvider;

  private final kv<CallManager> callManagerProvider;

  private final kv<ContactManager> contactManagerProvider;

  /**
   * Typed for Booking and written to the activity's groupManager field, so that field has to
   * accept a Booking.
   */
  private final kv<Booking> groupManagerProvider;

  private final kv<ConversationManager> conversationManagerProvider;

  private final kv<ConversationSyncManager> conversationSyncManagerProvider;

  private final kv<MessageManager> messageManagerProvider;

  private final kv<MediaDownloadManager> mediaDownloadManagerProvider;

  private final kv<SyncOperations> syncOperationsProvider;

  /**
   * Its ॱ() result is cast to TelephonyManager before it is stored on the activity.
   */
  private final TelephonyManagerProvider telephonyManagerProvider;

  /**
   * Its ॱ() result is cast to CallStateManager and stored as the activity's callController, the
   * object GroupVideoHangupClickListener later reads account from.
   */
  private final ChatFactory chatFactory;

  /**
   * Writes the activity's fields one at a time in a fixed order, so if a source throws, the fields
   * before it keep their new values and the fields after it keep whatever they held before.
   */
  @Override
  public final void ˋ(Object object) {
    // The cast runs before the null check: an object of another class throws ClassCastException
    // here, while null passes the cast and is caught on the next line.
    WebRtcGroupVideoActivity2 instance = (WebRtcGroupVideoActivity2) object;
    if (instance == null) {
      // Thrown before any source is read, so a null target leaves every source uncalled.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each line calls its source once per injection; whether repeated injections get the same
    // object depends on the source, not on this class.
    instance.talkConfig = talkConfigProvider.ॱ();
    instance.accountManager = signInManagerProvider.ॱ();
    instance.accountService = accountServiceProvider.ॱ();
    instance.chatClient = chatClientProvider.ॱ();
    instance.voiceServiceClient = voiceServiceClientProvider.ॱ();
    instance.notificationHelper = notificationHelperProvider.ॱ();
    instance.appContextHolder = securityManagerProvider.ॱ();
    instance.smartCardManager = smartCardManagerProvider.ॱ();
    instance.passwordValidator = passwordValidatorProvider.ॱ();
    instance.conversationRepository = conversationRepositoryProvider.ॱ();
    instance.vCardRepository = vCardRepositoryProvider.ॱ();
    instance.callStore = callStoreProvider.ॱ();
    instance.messageStore = messageStoreProvider.ॱ();
    instance.mediaManager = mediaManagerProvider.ॱ();
    instance.attachmentStore = attachmentStoreProvider.ॱ();
    // The one source read through get() rather than ॱ(); the cast fixes its result to
    // AlertDialogBuilder.
    instance.alertDialogBuilder = (AlertDialogBuilder) alertDialogBuilderFactory.get();
    instance.inputMethodManager = (InputMethodManager) inputMethodManagerFactory.ॱ();
    instance.serviceFactory = serviceFactoryProvider.ॱ();
    instance.adminPolicy = adminPolicyProvider.ॱ();
    instance.appStateManager = appStateManagerProvider.ॱ();
    instance.connectionManager = connectionManagerProvider.ॱ();
    instance.callManager = callManagerProvider.ॱ();
    instance.contactManager = contactManagerProvider.ॱ();
    instance.groupManager = groupManagerProvider.ॱ();
    instance.conversationManager = conversationManagerProvider.ॱ();
    instance.conversationSyncManager = conversationSyncManagerProvider.ॱ();
    instance.messageManager = messageManagerProvider.ॱ();
    instance.mediaDownloadManager = mediaDownloadManagerProvider.ॱ();
    instance.syncOperations = syncOperationsProvider.ॱ();
    instance.telephonyManager = (TelephonyManager) telephonyManagerProvider.ॱ();
    // Written last, so callController stays unset if any earlier source throws.
    instance.callController = (CallStateManager) chatFactory.ॱ();
  }

  /**
   * Private, so create is the only way to obtain an instance; each argument goes into the final
   * field that matches it.
   */
  private GroupVideoActivity2Injector(kv<TalkConfig> talkConfigProvider,
      kv<AccountManager> signInManagerProvider,
      kv<AccountService> accountServiceProvider,
      kv<ChatClient> chatClientProvider,
      kv<VoiceServiceClient> voiceServiceClientProvider,
      kv<NotificationHelper> notificationHelperProvider,
      kv<AppContextHolder> securityManagerProvider,
      kv<SmartCardManager> smartCardManagerProvider,
      kv<PasswordValidator> passwordValidatorProvider,
      kv<ConversationRepository> conversationRepositoryProvider,
      kv<VCardRepository> vCardRepositoryProvider,
      kv<CallStore> callStoreProvider,
      kv<MessageStore> messageStoreProvider,
      kv<MediaManager> mediaManagerProvider,
      kv<AttachmentStore> attachmentStoreProvider,
      AlertDialogBuilderFactory alertDialogBuilderProvider,
      ProvideInputMethodManagerFactory inputMethodManagerProvider,
      kv<ServiceFactory> serviceFactoryProvider,
      kv<AdminPolicy> adminPolicyProvider,
      kv<AppStateManager> appStateManagerProvider,
      kv<ConnectionManager> connectionManagerProvider,
      kv<CallManager> callManagerProvider,
      kv<ContactManager> contactManagerProvider,
      kv<Booking> groupManagerProvider,
      kv<ConversationManager> conversationManagerProvider,
      kv<ConversationSyncManager> conversationSyncManagerProvider,
      kv<MessageManager> messageManagerProvider,
      kv<MediaDownloadManager> mediaDownloadManagerProvider,
      kv<SyncOperations> syncOperationsProvider,
      TelephonyManagerProvider telephonyManagerProvider,
      ChatFactory chatFactoryProvider) {
    // These asserts run only when the JVM has assertions enabled; without them a null argument is
    // stored as is and shows up later as a NullPointerException when ˋ calls ॱ() on it.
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
    assert alertDialogBuilderProvider != null;
    this.alertDialogBuilderFactory = alertDialogBuilderProvider;
    assert inputMethodManagerProvider != null;
    this.inputMethodManagerFactory = inputMethodManagerProvider;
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
    assert chatFactoryProvider != null;
    this.chatFactory = chatFactoryProvider;
  }

  /**
   * Static factory that passes its 31 arguments unchanged and in the same order to the private
   * constructor, adding no checks of its own.
   */
  public static GroupVideoActivity2Injector create(
      kv<TalkConfig> talkConfigProvider,
      kv<AccountManager> signInManagerProvider,
      kv<AccountService> accountServiceProvider,
      kv<ChatClient> chatClientProvider,
      kv<VoiceServiceClient> voiceServiceClientProvider,
      kv<NotificationHelper> notificationHelperProvider,
      kv<AppContextHolder> securityManagerProvider,
      kv<SmartCardManager> smartCardManagerProvider,
      kv<PasswordValidator> passwordValidatorProvider,
      kv<ConversationRepository> conversationRepositoryProvider,
      kv<VCardRepository> vCardRepositoryProvider,
      kv<CallStore> callStoreProvider,
      kv<MessageStore> messageStoreProvider,
      kv<MediaManager> mediaManagerProvider,
      kv<AttachmentStore> attachmentStoreProvider,
      AlertDialogBuilderFactory alertDialogBuilderProvider,
      ProvideInputMethodManagerFactory inputMethodManagerProvider,
      kv<ServiceFactory> serviceFactoryProvider,
      kv<AdminPolicy> adminPolicyProvider,
      kv<AppStateManager> appStateManagerProvider,
      kv<ConnectionManager> connectionManagerProvider,
      kv<CallManager> callManagerProvider,
      kv<ContactManager> contactManagerProvider,
      kv<Booking> groupManagerProvider,
      kv<ConversationManager> conversationManagerProvider,
      kv<ConversationSyncManager> conversationSyncManagerProvider,
      kv<MessageManager> messageManagerProvider,
      kv<MediaDownloadManager> mediaDownloadManagerProvider,
      kv<SyncOperations> syncOperationsProvider,
      TelephonyManagerProvider telephonyManagerProvider,
      ChatFactory chatFactoryProvider) {
    return new GroupVideoActivity2Injector(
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
        contactManagerProvider,
        groupManagerProvider,
        conversationManagerProvider,
        conversationSyncManagerProvider,
        messageManagerProvider,
        mediaDownloadManagerProvider,
        syncOperationsProvider,
        telephonyManagerProvider,
        chatFactoryProvider);
  }
}
