/*
 * Fills the dependency fields of an image-cropping activity from a fixed set of providers and
 * factories. The static create method passes its positional arguments to a private constructor,
 * which asserts each one is non-null and stores it. injectMembers then casts the target, rejects
 * null, and assigns one activity field from each stored source in a fixed sequence. The sources
 * are kept for the injector's life and asked again on every injectMembers call, so one injector
 * can fill several activities.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.media.ImageCroppingActivity;
import javax.inject.Provider;

public final class ImageCroppingActivityInjector implements MembersInjector {
  /**
   * Every Provider field is filled from an untyped Provider argument, so its type parameter is not
   * checked on entry; a source of the wrong type shows up only as a ClassCastException when
   * injectMembers assigns its get result.
   */
  private final Provider<TalkConfig> appComponentProvider;
  /**
   * One of three factory-typed sources, with inputMethodManagerFactory and
   * telephonyManagerProvider, whose results injectMembers casts explicitly to the activity's field
   * types.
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
   * Typed for Booking yet named for groups; it fills the activity's groupManager field.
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
   * Supplies the activity's appContextHolder field, not a field matching its own name.
   */
  private final Provider<AppContextHolder> securityManagerProvider;
  private final Provider<ServiceFactory> serviceFactoryProvider;
  /**
   * Supplies the activity's fileHelper field; it is the last constructor argument.
   */
  private final Provider<SharedFileProcessor> sharedFileProcessorProvider;
  /**
   * Supplies the activity's accountManager field and is the second constructor argument.
   */
  private final Provider<AccountManager> signInManagerProvider;
  private final Provider<SmartCardManager> smartCardManagerProvider;
  private final Provider<SyncOperations> syncOperationsProvider;
  private final TelephonyManagerProvider telephonyManagerProvider;
  private final Provider<VCardRepository> vCardRepositoryProvider;
  private final Provider<VoiceServiceClient> voiceServiceClientProvider;

  /**
   * Each call invokes get once per source, so whether activities share instances depends on the
   * providers, not on this injector. Assignments run top to bottom; if one get throws, fields
   * already set stay set and the rest keep their earlier values.
   */
  @Override
  public final void injectMembers(Object obj) {
    // The cast comes before the null check: a non-activity object fails here with
    // ClassCastException, while null passes the cast and is caught just below.
    ImageCroppingActivity imageCroppingActivity = (ImageCroppingActivity) obj;
    if (imageCroppingActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    imageCroppingActivity.talkConfig = appComponentProvider.get();
    imageCroppingActivity.accountManager = signInManagerProvider.get();
    imageCroppingActivity.accountService = accountServiceProvider.get();
    imageCroppingActivity.chatClient = chatClientProvider.get();
    imageCroppingActivity.voiceServiceClient = voiceServiceClientProvider.get();
    imageCroppingActivity.notificationHelper = notificationHelperProvider.get();
    imageCroppingActivity.appContextHolder = securityManagerProvider.get();
    imageCroppingActivity.smartCardManager = smartCardManagerProvider.get();
    imageCroppingActivity.passwordValidator = passwordValidatorProvider.get();
    imageCroppingActivity.conversationRepository = conversationRepositoryProvider.get();
    imageCroppingActivity.vCardRepository = vCardRepositoryProvider.get();
    imageCroppingActivity.callStore = callStoreProvider.get();
    imageCroppingActivity.messageStore = messageStoreProvider.get();
    imageCroppingActivity.mediaManager = mediaManagerProvider.get();
    imageCroppingActivity.attachmentStore = attachmentStoreProvider.get();
    // The explicit cast turns a mismatched factory result into a ClassCastException at this line.
    imageCroppingActivity.alertDialogBuilder = (AlertDialogBuilder) alertDialogBuilderFactory.get();
    imageCroppingActivity.inputMethodManager = (InputMethodManager) inputMethodManagerFactory.get();
    imageCroppingActivity.serviceFactory = serviceFactoryProvider.get();
    imageCroppingActivity.adminPolicy = adminPolicyProvider.get();
    imageCroppingActivity.appStateManager = appStateManagerProvider.get();
    imageCroppingActivity.connectionManager = connectionManagerProvider.get();
    imageCroppingActivity.callManager = callManagerProvider.get();
    imageCroppingActivity.contactManager = contactManagerProvider.get();
    imageCroppingActivity.groupManager = groupManagerProvider.get();
    imageCroppingActivity.conversationManager = conversationManagerProvider.get();
    imageCroppingActivity.conversationSyncManager = conversationSyncManagerProvider.get();
    imageCroppingActivity.messageManager = messageManagerProvider.get();
    imageCroppingActivity.mediaDownloadManager = mediaDownloadManagerProvider.get();
    imageCroppingActivity.syncOperations = syncOperationsProvider.get();
    // Same explicit cast as the dialog and input-method lines, here for the platform telephony
    // service.
    imageCroppingActivity.telephonyManager = (TelephonyManager) telephonyManagerProvider.get();
    imageCroppingActivity.fileHelper = sharedFileProcessorProvider.get();
  }

  /**
   * Arguments are positional and their order differs from the field order above: the config source
   * first, the account manager source second, fifteen providers before the dialog and input-method
   * factories, twelve more providers after them, then the telephony factory and finally the
   * shared-file processor source. Swapping two raw Provider arguments still compiles.
   */
  private ImageCroppingActivityInjector(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12, Provider provider13, Provider provider14, Provider provider15, AlertDialogBuilderFactory alertDialogBuilderFactory2, ProvideInputMethodManagerFactory provideInputMethodManagerFactory, Provider provider16, Provider provider17, Provider provider18, Provider provider19, Provider provider20, Provider provider21, Provider provider22, Provider provider23, Provider provider24, Provider provider25, Provider provider26, Provider provider27, TelephonyManagerProvider telephonyManagerProvider2, Provider provider28) {
    // Assertions run only when enabled in the runtime; otherwise a null source is stored and fails
    // with NullPointerException at its get call in injectMembers.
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
    // The first non-Provider argument sits between the fifteenth and sixteenth providers, so a
    // caller counting positions must skip it.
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
    assert telephonyManagerProvider2 != null;
    this.telephonyManagerProvider = telephonyManagerProvider2;
    assert provider28 != null;
    this.sharedFileProcessorProvider = provider28;
  }

  /**
   * Sole public way to build the injector; it forwards all thirty-one arguments unchanged and in
   * the same order to the private constructor.
   */
  public static ImageCroppingActivityInjector create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12, Provider provider13, Provider provider14, Provider provider15, AlertDialogBuilderFactory alertDialogBuilderFactory2, ProvideInputMethodManagerFactory provideInputMethodManagerFactory, Provider provider16, Provider provider17, Provider provider18, Provider provider19, Provider provider20, Provider provider21, Provider provider22, Provider provider23, Provider provider24, Provider provider25, Provider provider26, Provider provider27, TelephonyManagerProvider telephonyManagerProvider2, Provider provider28) {
    return new ImageCroppingActivityInjector(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, alertDialogBuilderFactory2, provideInputMethodManagerFactory, provider16, provider17, provider18, provider19, provider20, provider21, provider22, provider23, provider24, provider25, provider26, provider27, telephonyManagerProvider2, provider28);
  }
}
