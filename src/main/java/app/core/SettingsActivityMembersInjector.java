/*
 * Fills thirty fields of a SettingsActivity, one per stored dependency source. Twenty-seven of the
 * sources are javax.inject Providers. AlertDialogBuilderFactory, ProvideInputMethodManagerFactory
 * and TelephonyManagerProvider are kept as their own types, and their get results are cast to
 * AlertDialogBuilder, InputMethodManager and TelephonyManager on assignment. The static create
 * method is the only entry point; it passes its thirty arguments unchanged to the private
 * constructor, which stores each one after an assert. injectMembers then reads every source once,
 * in the order the fields are declared, and writes each result into the matching activity field.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.settings.SettingsActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivityMembersInjector implements MembersInjector<SettingsActivity> {
  /**
   * Each get call may return a shared or a fresh instance depending on how the source was bound,
   * so two injected activities are not guaranteed to share the same objects.
   */
  private final Provider<TalkConfig> configProvider;
  /**
   * Despite the field name, this source yields an AccountManager and fills the activity's
   * accountManager field.
   */
  private final Provider<AccountManager> signInManagerProvider;
  private final Provider<AccountService> accountServiceProvider;
  private final Provider<ChatClient> chatClientProvider;
  private final Provider<VoiceServiceClient> voiceClientProvider;
  private final Provider<NotificationHelper> notificationHelperProvider;
  /**
   * Despite the field name, this source yields an AppContextHolder and fills the activity's
   * appContextHolder field.
   */
  private final Provider<AppContextHolder> securityManagerProvider;
  private final Provider<SmartCardManager> smartCardManagerProvider;
  private final Provider<PasswordValidator> passwordValidatorProvider;
  private final Provider<ConversationRepository> conversationRepositoryProvider;
  private final Provider<VCardRepository> vCardRepositoryProvider;
  private final Provider<CallStore> callStoreProvider;
  private final Provider<MessageStore> messageStoreProvider;
  private final Provider<MediaManager> mediaManagerProvider;
  private final Provider<AttachmentStore> attachmentStoreProvider;
  /**
   * Held as its concrete factory type rather than as a Provider, so the value from its get call is
   * cast before assignment.
   */
  private final AlertDialogBuilderFactory alertDialogBuilderFactory;
  /**
   * Same arrangement as the dialog builder factory: a concrete factory type whose result is cast
   * to InputMethodManager during injection.
   */
  private final ProvideInputMethodManagerFactory inputMethodManagerFactory;
  private final Provider<ServiceFactory> serviceFactoryProvider;
  private final Provider<AdminPolicy> adminPolicyProvider;
  private final Provider<AppStateManager> appStateManagerProvider;
  private final Provider<ConnectionManager> connectionManagerProvider;
  private final Provider<CallManager> callManagerProvider;
  private final Provider<ContactManager> contactManagerProvider;
  /**
   * This source yields a Booking, which is written into the activity's groupManager field.
   */
  private final Provider<Booking> groupManagerProvider;
  private final Provider<ConversationManager> conversationManagerProvider;
  private final Provider<ConversationSyncManager> conversationSyncManagerProvider;
  private final Provider<MessageManager> messageManagerProvider;
  private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;
  private final Provider<SyncOperations> syncOperationsProvider;
  /**
   * Also a concrete type rather than a Provider; its result is cast to TelephonyManager as the
   * last step of injection.
   */
  private final TelephonyManagerProvider telephonyManagerProvider;

  @Override
  public final void injectMembers(SettingsActivity instance) {
    // Refuses a null activity before any of the thirty sources is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written one at a time; if any get call throws, the fields before it keep their
    // new values and the later ones keep whatever they held, so a failed injection leaves the
    // activity only partly filled.
    instance.talkConfig = configProvider.get();
    instance.accountManager = signInManagerProvider.get();
    instance.accountService = accountServiceProvider.get();
    instance.chatClient = chatClientProvider.get();
    instance.voiceServiceClient = voiceClientProvider.get();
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
    // The cast throws ClassCastException if the factory returns anything other than an
    // AlertDialogBuilder; it is the only type check made for this field.
    instance.alertDialogBuilder = (AlertDialogBuilder) alertDialogBuilderFactory.get();
    // As with the dialog builder, a result of any other type fails here with ClassCastException.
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
    // Last assignment, so a ClassCastException here comes after all the other twenty-nine fields
    // have already been written.
    instance.telephonyManager = (TelephonyManager) telephonyManagerProvider.get();
  }

  /**
   * Private, so create is the only way in; the parameters follow the same order as the fields and
   * the assignments in injectMembers.
   */
  private SettingsActivityMembersInjector(Provider<TalkConfig> configProvider,
      Provider<AccountManager> signInManagerProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<ChatClient> chatClientProvider,
      Provider<VoiceServiceClient> voiceClientProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<AppContextHolder> securityManagerProvider,
      Provider<SmartCardManager> smartCardManagerProvider,
      Provider<PasswordValidator> passwordValidatorProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<VCardRepository> vCardRepositoryProvider,
      Provider<CallStore> callStoreProvider,
      Provider<MessageStore> messageStoreProvider,
      Provider<MediaManager> mediaManagerProvider,
      Provider<AttachmentStore> attachmentStoreProvider,
      AlertDialogBuilderFactory alertDialogBuilderFactory,
      ProvideInputMethodManagerFactory inputMethodManagerFactory,
      Provider<ServiceFactory> serviceFactoryProvider,
      Provider<AdminPolicy> adminPolicyProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<CallManager> callManagerProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<Booking> groupManagerProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<ConversationSyncManager> conversationSyncManagerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<MediaDownloadManager> mediaDownloadManagerProvider,
      Provider<SyncOperations> syncOperationsProvider,
      TelephonyManagerProvider telephonyManagerProvider) {
    // Each assert runs only with JVM assertions enabled; when they are off, a null source is
    // stored silently and fails later with a NullPointerException when injectMembers calls get on
    // it.
    assert configProvider != null;
    this.configProvider = configProvider;
    assert signInManagerProvider != null;
    this.signInManagerProvider = signInManagerProvider;
    assert accountServiceProvider != null;
    this.accountServiceProvider = accountServiceProvider;
    assert chatClientProvider != null;
    this.chatClientProvider = chatClientProvider;
    assert voiceClientProvider != null;
    this.voiceClientProvider = voiceClientProvider;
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
    // The three non-Provider sources get the same assert-only null check as the Providers.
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
  }

  /**
   * Static factory that takes the thirty sources in field order and returns a new injector; it
   * keeps no state of its own.
   */
  public static SettingsActivityMembersInjector create(Provider<TalkConfig> configProvider,
      Provider<AccountManager> signInManagerProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<ChatClient> chatClientProvider,
      Provider<VoiceServiceClient> voiceClientProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<AppContextHolder> securityManagerProvider,
      Provider<SmartCardManager> smartCardManagerProvider,
      Provider<PasswordValidator> passwordValidatorProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<VCardRepository> vCardRepositoryProvider,
      Provider<CallStore> callStoreProvider,
      Provider<MessageStore> messageStoreProvider,
      Provider<MediaManager> mediaManagerProvider,
      Provider<AttachmentStore> attachmentStoreProvider,
      AlertDialogBuilderFactory alertDialogBuilderFactory,
      ProvideInputMethodManagerFactory inputMethodManagerFactory,
      Provider<ServiceFactory> serviceFactoryProvider,
      Provider<AdminPolicy> adminPolicyProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<CallManager> callManagerProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<Booking> groupManagerProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<ConversationSyncManager> conversationSyncManagerProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<MediaDownloadManager> mediaDownloadManagerProvider,
      Provider<SyncOperations> syncOperationsProvider,
      TelephonyManagerProvider telephonyManagerProvider) {
    // Arguments are passed by position; because every source has a distinct type, swapping two of
    // them is a compile error rather than a silent miswiring.
    return new SettingsActivityMembersInjector(configProvider, signInManagerProvider, accountServiceProvider, chatClientProvider, voiceClientProvider, notificationHelperProvider, securityManagerProvider, smartCardManagerProvider, passwordValidatorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, mediaManagerProvider, attachmentStoreProvider, alertDialogBuilderFactory, inputMethodManagerFactory, serviceFactoryProvider, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactManagerProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider, telephonyManagerProvider);
  }
}
