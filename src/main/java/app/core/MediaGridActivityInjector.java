/*
 * Sets the service and manager fields of a media-grid activity from stored providers and
 * factories. The public create method hands its arguments in order to a private constructor that
 * asserts each is non-null and keeps it. injectMembers later casts the target object, refuses
 * null, and assigns one activity field from each stored source, one after another. Because the
 * sources are kept, the same injector may fill any number of activities, calling get again each
 * time.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.media.MediaGridActivity;
import javax.inject.Provider;

public final class MediaGridActivityInjector implements MembersInjector {
  /**
   * Held as a typed Provider but received as a raw one, so a wrongly ordered argument is not
   * caught by the compiler and surfaces as a ClassCastException when injectMembers assigns its
   * result.
   */
  private final Provider<TalkConfig> appComponentProvider;
  /**
   * Factory-typed sources, this one and the input-method and telephony ones, have their results
   * cast explicitly in injectMembers.
   */
  private final AlertDialogBuilderFactory alertDialogBuilderFactory;
  private final Provider<AccountService> accountServiceProvider;
  private final Provider<AdminPolicy> adminPolicyProvider;
  private final Provider<AppStateManager> appStateManagerProvider;
  private final Provider<AttachmentStore> attachmentStoreProvider;
  private final Provider<CallManager> callManagerProvider;
  private final Provider<CallStore> callStoreProvider;
  private final Provider<ChatClient> chatClientProvider;
  private final Provider<ConnectionManager> connectionManagerProvider;
  private final Provider<ContactManager> contactManagerProvider;
  private final Provider<ConversationManager> conversationManagerProvider;
  private final Provider<ConversationSyncManager> conversationSyncManagerProvider;
  private final Provider<ConversationRepository> conversationRepositoryProvider;
  /**
   * Its type parameter is Booking while the activity field it fills is groupManager.
   */
  private final Provider<Booking> groupManagerProvider;
  private final ProvideInputMethodManagerFactory inputMethodManagerFactory;
  private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;
  private final Provider<MediaManager> mediaManagerProvider;
  private final Provider<MessageManager> messageManagerProvider;
  private final Provider<MessageStore> messageStoreProvider;
  private final Provider<NotificationHelper> notificationHelperProvider;
  private final Provider<PasswordValidator> passwordValidatorProvider;
  /**
   * Fills appContextHolder on the activity.
   */
  private final Provider<AppContextHolder> securityManagerProvider;
  private final Provider<ServiceFactory> serviceFactoryProvider;
  /**
   * Fills accountManager on the activity; passed second to the constructor.
   */
  private final Provider<AccountManager> signInManagerProvider;
  private final Provider<SmartCardManager> smartCardManagerProvider;
  private final Provider<SyncOperations> syncOperationsProvider;
  private final TelephonyManagerProvider telephonyManagerProvider;
  private final Provider<VCardRepository> vCardRepositoryProvider;
  private final Provider<VoiceServiceClient> voiceServiceClientProvider;

  /**
   * One get per source per call, so instance sharing between activities is up to each provider.
   * The assignments are sequential, so an exception from any get leaves the earlier fields
   * assigned and the later ones untouched.
   */
  @Override
  public final void injectMembers(Object obj) {
    // A wrong object type fails in this cast; null passes it and reaches the explicit check, which
    // raises NullPointerException with a message.
    MediaGridActivity mediaGridActivity = (MediaGridActivity) obj;
    if (mediaGridActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    mediaGridActivity.talkConfig = appComponentProvider.get();
    mediaGridActivity.accountManager = signInManagerProvider.get();
    mediaGridActivity.accountService = accountServiceProvider.get();
    mediaGridActivity.chatClient = chatClientProvider.get();
    mediaGridActivity.voiceServiceClient = voiceServiceClientProvider.get();
    mediaGridActivity.notificationHelper = notificationHelperProvider.get();
    mediaGridActivity.appContextHolder = securityManagerProvider.get();
    mediaGridActivity.smartCardManager = smartCardManagerProvider.get();
    mediaGridActivity.passwordValidator = passwordValidatorProvider.get();
    mediaGridActivity.conversationRepository = conversationRepositoryProvider.get();
    mediaGridActivity.vCardRepository = vCardRepositoryProvider.get();
    mediaGridActivity.callStore = callStoreProvider.get();
    mediaGridActivity.messageStore = messageStoreProvider.get();
    mediaGridActivity.mediaManager = mediaManagerProvider.get();
    mediaGridActivity.attachmentStore = attachmentStoreProvider.get();
    // The cast converts the factory result to the dialog builder type; a mismatch throws here.
    mediaGridActivity.alertDialogBuilder = (AlertDialogBuilder) alertDialogBuilderFactory.get();
    mediaGridActivity.inputMethodManager = (InputMethodManager) inputMethodManagerFactory.get();
    mediaGridActivity.serviceFactory = serviceFactoryProvider.get();
    mediaGridActivity.adminPolicy = adminPolicyProvider.get();
    mediaGridActivity.appStateManager = appStateManagerProvider.get();
    mediaGridActivity.connectionManager = connectionManagerProvider.get();
    mediaGridActivity.callManager = callManagerProvider.get();
    mediaGridActivity.contactManager = contactManagerProvider.get();
    mediaGridActivity.groupManager = groupManagerProvider.get();
    mediaGridActivity.conversationManager = conversationManagerProvider.get();
    mediaGridActivity.conversationSyncManager = conversationSyncManagerProvider.get();
    mediaGridActivity.messageManager = messageManagerProvider.get();
    mediaGridActivity.mediaDownloadManager = mediaDownloadManagerProvider.get();
    mediaGridActivity.syncOperations = syncOperationsProvider.get();
    // Telephony is the last field set here; its factory result is cast like the dialog and
    // input-method ones.
    mediaGridActivity.telephonyManager = (TelephonyManager) telephonyManagerProvider.get();
  }

  /**
   * Argument order is positional and does not follow the field declarations: the config source
   * first, the account manager source second, fifteen providers before the dialog and input-method
   * factories, twelve more providers after them, and the telephony factory last. Raw Provider
   * parameters let two swapped providers compile.
   */
  private MediaGridActivityInjector(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12, Provider provider13, Provider provider14, Provider provider15, AlertDialogBuilderFactory alertDialogBuilderFactory2, ProvideInputMethodManagerFactory provideInputMethodManagerFactory, Provider provider16, Provider provider17, Provider provider18, Provider provider19, Provider provider20, Provider provider21, Provider provider22, Provider provider23, Provider provider24, Provider provider25, Provider provider26, Provider provider27, TelephonyManagerProvider telephonyManagerProvider2) {
    // When assertions are disabled these checks do nothing, so a null argument is stored and fails
    // only when injectMembers calls get on it.
    assert provider != null;
    this.appComponentProvider = provider;
    assert provider2 != null;
    this.signInManagerProvider = provider2;
    assert provider3 != null;
    this.accountServiceProvider = provider3;
    assert provider4 != null;
    this.chatClientProvider = provider4;
    assert provider5 != null;
    this.voiceServiceClientProvider = provider5;
    assert provider6 != null;
    this.notificationHelperProvider = provider6;
    assert provider7 != null;
    this.securityManagerProvider = provider7;
    assert provider8 != null;
    this.smartCardManagerProvider = provider8;
    assert provider9 != null;
    this.passwordValidatorProvider = provider9;
    assert provider10 != null;
    this.conversationRepositoryProvider = provider10;
    assert provider11 != null;
    this.vCardRepositoryProvider = provider11;
    assert provider12 != null;
    this.callStoreProvider = provider12;
    assert provider13 != null;
    this.messageStoreProvider = provider13;
    assert provider14 != null;
    this.mediaManagerProvider = provider14;
    assert provider15 != null;
    this.attachmentStoreProvider = provider15;
    // The dialog-builder factory comes right after the fifteenth provider.
    assert alertDialogBuilderFactory2 != null;
    this.alertDialogBuilderFactory = alertDialogBuilderFactory2;
    assert provideInputMethodManagerFactory != null;
    this.inputMethodManagerFactory = provideInputMethodManagerFactory;
    assert provider16 != null;
    this.serviceFactoryProvider = provider16;
    assert provider17 != null;
    this.adminPolicyProvider = provider17;
    assert provider18 != null;
    this.appStateManagerProvider = provider18;
    assert provider19 != null;
    this.connectionManagerProvider = provider19;
    assert provider20 != null;
    this.callManagerProvider = provider20;
    assert provider21 != null;
    this.contactManagerProvider = provider21;
    assert provider22 != null;
    this.groupManagerProvider = provider22;
    assert provider23 != null;
    this.conversationManagerProvider = provider23;
    assert provider24 != null;
    this.conversationSyncManagerProvider = provider24;
    assert provider25 != null;
    this.messageManagerProvider = provider25;
    assert provider26 != null;
    this.mediaDownloadManagerProvider = provider26;
    assert provider27 != null;
    this.syncOperationsProvider = provider27;
    // The telephony factory closes the argument list.
    assert telephonyManagerProvider2 != null;
    this.telephonyManagerProvider = telephonyManagerProvider2;
  }

  /**
   * The only public entry point; it passes all thirty arguments straight through in the same
   * order.
   */
  public static MediaGridActivityInjector create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12, Provider provider13, Provider provider14, Provider provider15, AlertDialogBuilderFactory alertDialogBuilderFactory2, ProvideInputMethodManagerFactory provideInputMethodManagerFactory, Provider provider16, Provider provider17, Provider provider18, Provider provider19, Provider provider20, Provider provider21, Provider provider22, Provider provider23, Provider provider24, Provider provider25, Provider provider26, Provider provider27, TelephonyManagerProvider telephonyManagerProvider2) {
    return new MediaGridActivityInjector(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, alertDialogBuilderFactory2, provideInputMethodManagerFactory, provider16, provider17, provider18, provider19, provider20, provider21, provider22, provider23, provider24, provider25, provider26, provider27, telephonyManagerProvider2);
  }
}
