/*
 * Fills the dependency fields of a LicenseActivity from thirty-one suppliers held by one injector:
 * twenty-eight Provider2 instances and three factories. The static create method is the only way
 * to build it and hands every supplier to the private constructor, which rejects any null before
 * storing it, but only when assertions are enabled for this class. injectMembers then casts its
 * target, rejects null, and calls get() on each supplier once per call in field order, so each
 * supplier, not this class, decides whether the activity receives shared or fresh objects. The
 * only static state is the assertion flag, set once at class load.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.settings.LicenseActivity;

public final class LicenseActivityInjector
  implements Injector
{
  /**
   * Set once by the static block below. When true, every null check in the constructor is skipped
   * and a null supplier is stored as is, which surfaces only later as a NullPointerException when
   * injectMembers calls get() on it.
   */
  private static boolean assertionsDisabled;
  /**
   * Its AppComponent goes into the activity's talkConfig field, the first assignment injectMembers
   * makes.
   */
  private final Provider2<AppComponent> appComponentProvider;
  private final Provider2<AccountManager> accountManagerProvider;
  /**
   * Supplies the AccountService that injectMembers stores in the activity's accountService field.
   */
  private final Provider2<AccountService> analyticsProvider;
  private final Provider2<ChatClient> chatClientProvider;
  private final Provider2<VoiceServiceClient> voiceServiceClientProvider;
  private final Provider2<NotificationHelper> notificationHelperProvider;
  private final Provider2<AppContextHolder> appContextHolderProvider;
  private final Provider2<SmartCardManager> smartCardManagerProvider;
  /**
   * Supplies the PasswordValidator that injectMembers stores in passwordValidator.
   */
  private final Provider2<PasswordValidator> connectivityMonitorProvider;
  private final Provider2<ConversationRepository> conversationRepositoryProvider;
  private final Provider2<VCardRepository> vCardRepositoryProvider;
  private final Provider2<CallStore> callStoreProvider;
  private final Provider2<MessageStore> messageStoreProvider;
  private final Provider2<MediaManager> mediaManagerProvider;
  private final Provider2<AttachmentStore> attachmentStoreProvider;
  /**
   * Unlike the Provider2 fields, this factory's get() result is cast to AlertDialogBuilder in
   * injectMembers, so a factory yielding any other type fails there with a ClassCastException.
   */
  private final AlertDialogBuilderFactory alertDialogBuilderFactory;
  /**
   * Its result is cast to InputMethodManager the same way before being stored in
   * inputMethodManager.
   */
  private final InputMethodManagerFactory inputMethodManagerFactory;
  private final Provider2<ServiceFactory> serviceFactoryProvider;
  private final Provider2<AdminPolicy> adminPolicyProvider;
  private final Provider2<AppStateManager> appStateManagerProvider;
  private final Provider2<ConnectionManager> connectionManagerProvider;
  private final Provider2<CallManager> callManagerProvider;
  /**
   * Supplies the ContactManager stored in contactManager.
   */
  private final Provider2<ContactManager> contactNamesProvider;
  /**
   * Supplies the Booking value stored in the activity's groupManager field.
   */
  private final Provider2<Booking> groupManagerProvider;
  private final Provider2<ConversationManager> conversationManagerProvider;
  private final Provider2<ConversationSyncManager> conversationSyncManagerProvider;
  private final Provider2<MessageManager> messageManagerProvider;
  private final Provider2<MediaDownloadManager> mediaDownloadManagerProvider;
  private final Provider2<SyncOperations> syncOperationsProvider;
  /**
   * Third factory whose result is cast before storing, here to TelephonyManager.
   */
  private final TelephonyManagerFactory telephonyManagerFactory;
  /**
   * Feeds licenseProvider, the one field set here that SettingsActivityInjector does not set.
   */
  private final Provider2<SharedFileProcessor> sharedFileProcessorProvider;
  
  /**
   * Runs once when the class initializes. desiredAssertionStatus reflects the runtime's assertion
   * setting for this class, and the flag stores its negation, so with assertions enabled the flag
   * is false and the constructor's checks run.
   */
  static
  {
    boolean disabled;
    if (!LicenseActivityInjector.class.desiredAssertionStatus()) {
      disabled = true;
    } else {
      disabled = false;
    }
    // The field is not final, but nothing in this class assigns it again after class
    // initialization.
    assertionsDisabled = disabled;
  }
  
  /**
   * Injects one activity per call. Calling it twice on the same activity asks every supplier again
   * and overwrites all thirty-one fields.
   */
  @Override
  public final void injectMembers(Object target)
  {
    // The cast runs before the null check. A null target passes the cast and reaches the check
    // below, while an object of any other class fails here with a ClassCastException.
    LicenseActivity activity = (LicenseActivity)target;
    // A null target ends here with a NullPointerException before any supplier is asked for a
    // value.
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in field order. If one supplier's get() throws, the fields assigned before
    // it stay set and the rest keep their earlier values.
    activity.talkConfig = appComponentProvider.get();
    activity.accountManager = accountManagerProvider.get();
    activity.accountService = analyticsProvider.get();
    activity.chatClient = chatClientProvider.get();
    activity.voiceServiceClient = voiceServiceClientProvider.get();
    activity.notificationHelper = notificationHelperProvider.get();
    activity.appContextHolder = appContextHolderProvider.get();
    activity.smartCardManager = smartCardManagerProvider.get();
    activity.passwordValidator = connectivityMonitorProvider.get();
    activity.conversationRepository = conversationRepositoryProvider.get();
    activity.vCardRepository = vCardRepositoryProvider.get();
    activity.callStore = callStoreProvider.get();
    activity.messageStore = messageStoreProvider.get();
    activity.mediaManager = mediaManagerProvider.get();
    activity.attachmentStore = attachmentStoreProvider.get();
    activity.alertDialogBuilder = ((AlertDialogBuilder)alertDialogBuilderFactory.get());
    activity.inputMethodManager = ((InputMethodManager)inputMethodManagerFactory.get());
    activity.serviceFactory = serviceFactoryProvider.get();
    activity.adminPolicy = adminPolicyProvider.get();
    activity.appStateManager = appStateManagerProvider.get();
    activity.connectionManager = connectionManagerProvider.get();
    activity.callManager = callManagerProvider.get();
    activity.contactManager = contactNamesProvider.get();
    activity.groupManager = groupManagerProvider.get();
    activity.conversationManager = conversationManagerProvider.get();
    activity.conversationSyncManager = conversationSyncManagerProvider.get();
    activity.messageManager = messageManagerProvider.get();
    activity.mediaDownloadManager = mediaDownloadManagerProvider.get();
    activity.syncOperations = syncOperationsProvider.get();
    activity.telephonyManager = ((TelephonyManager)telephonyManagerFactory.get());
    // Last assignment. The value for licenseProvider comes from sharedFileProcessorProvider, the
    // supplier stored from the constructor's final parameter.
    activity.licenseProvider = sharedFileProcessorProvider.get();
  }
  
  /**
   * Private, so only create calls it. The parameters are raw Provider2, so the compiler does not
   * check that each supplier yields its field's type or that arguments arrive in the right
   * position. A supplier swapped with another of the same raw type is accepted here and shows up
   * only when injectMembers assigns its value.
   */
  private LicenseActivityInjector(Provider2 appComponentProvider, Provider2 accountManagerProvider, Provider2 analyticsProvider, Provider2 chatClientProvider, Provider2 voiceServiceClientProvider, Provider2 notificationHelperProvider, Provider2 appContextHolderProvider, Provider2 smartCardManagerProvider, Provider2 connectivityMonitorProvider, Provider2 conversationRepositoryProvider, Provider2 vCardRepositoryProvider, Provider2 callStoreProvider, Provider2 messageStoreProvider, Provider2 mediaManagerProvider, Provider2 attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderFactory, InputMethodManagerFactory inputMethodManagerFactory, Provider2 serviceFactoryProvider, Provider2 adminPolicyProvider, Provider2 appStateManagerProvider, Provider2 connectionManagerProvider, Provider2 callManagerProvider, Provider2 contactNamesProvider, Provider2 groupManagerProvider, Provider2 conversationManagerProvider, Provider2 conversationSyncManagerProvider, Provider2 messageManagerProvider, Provider2 mediaDownloadManagerProvider, Provider2 syncOperationsProvider, TelephonyManagerFactory telephonyManagerFactory, Provider2 sharedFileProcessorProvider)
  {
    // Each parameter is checked immediately before it is stored, in the same order as the fields.
    // With assertions on, the first null argument stops construction with an AssertionError and no
    // later field is assigned.
    if ((!assertionsDisabled) && (appComponentProvider == null)) {
      throw new AssertionError();
    }
    this.appComponentProvider = appComponentProvider;
    if ((!assertionsDisabled) && (accountManagerProvider == null)) {
      throw new AssertionError();
    }
    this.accountManagerProvider = accountManagerProvider;
    if ((!assertionsDisabled) && (analyticsProvider == null)) {
      throw new AssertionError();
    }
    this.analyticsProvider = analyticsProvider;
    if ((!assertionsDisabled) && (chatClientProvider == null)) {
      throw new AssertionError();
    }
    this.chatClientProvider = chatClientProvider;
    if ((!assertionsDisabled) && (voiceServiceClientProvider == null)) {
      throw new AssertionError();
    }
    this.voiceServiceClientProvider = voiceServiceClientProvider;
    if ((!assertionsDisabled) && (notificationHelperProvider == null)) {
      throw new AssertionError();
    }
    this.notificationHelperProvider = notificationHelperProvider;
    if ((!assertionsDisabled) && (appContextHolderProvider == null)) {
      throw new AssertionError();
    }
    this.appContextHolderProvider = appContextHolderProvider;
    if ((!assertionsDisabled) && (smartCardManagerProvider == null)) {
      throw new AssertionError();
    }
    this.smartCardManagerProvider = smartCardManagerProvider;
    if ((!assertionsDisabled) && (connectivityMonitorProvider == null)) {
      throw new AssertionError();
    }
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    if ((!assertionsDisabled) && (conversationRepositoryProvider == null)) {
      throw new AssertionError();
    }
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    if ((!assertionsDisabled) && (vCardRepositoryProvider == null)) {
      throw new AssertionError();
    }
    this.vCardRepositoryProvider = vCardRepositoryProvider;
    if ((!assertionsDisabled) && (callStoreProvider == null)) {
      throw new AssertionError();
    }
    this.callStoreProvider = callStoreProvider;
    if ((!assertionsDisabled) && (messageStoreProvider == null)) {
      throw new AssertionError();
    }
    this.messageStoreProvider = messageStoreProvider;
    if ((!assertionsDisabled) && (mediaManagerProvider == null)) {
      throw new AssertionError();
    }
    this.mediaManagerProvider = mediaManagerProvider;
    if ((!assertionsDisabled) && (attachmentStoreProvider == null)) {
      throw new AssertionError();
    }
    this.attachmentStoreProvider = attachmentStoreProvider;
    // The three factory parameters go through the same check as the Provider2 ones.
    if ((!assertionsDisabled) && (alertDialogBuilderFactory == null)) {
      throw new AssertionError();
    }
    this.alertDialogBuilderFactory = alertDialogBuilderFactory;
    if ((!assertionsDisabled) && (inputMethodManagerFactory == null)) {
      throw new AssertionError();
    }
    this.inputMethodManagerFactory = inputMethodManagerFactory;
    if ((!assertionsDisabled) && (serviceFactoryProvider == null)) {
      throw new AssertionError();
    }
    this.serviceFactoryProvider = serviceFactoryProvider;
    if ((!assertionsDisabled) && (adminPolicyProvider == null)) {
      throw new AssertionError();
    }
    this.adminPolicyProvider = adminPolicyProvider;
    if ((!assertionsDisabled) && (appStateManagerProvider == null)) {
      throw new AssertionError();
    }
    this.appStateManagerProvider = appStateManagerProvider;
    if ((!assertionsDisabled) && (connectionManagerProvider == null)) {
      throw new AssertionError();
    }
    this.connectionManagerProvider = connectionManagerProvider;
    if ((!assertionsDisabled) && (callManagerProvider == null)) {
      throw new AssertionError();
    }
    this.callManagerProvider = callManagerProvider;
    if ((!assertionsDisabled) && (contactNamesProvider == null)) {
      throw new AssertionError();
    }
    this.contactNamesProvider = contactNamesProvider;
    if ((!assertionsDisabled) && (groupManagerProvider == null)) {
      throw new AssertionError();
    }
    this.groupManagerProvider = groupManagerProvider;
    if ((!assertionsDisabled) && (conversationManagerProvider == null)) {
      throw new AssertionError();
    }
    this.conversationManagerProvider = conversationManagerProvider;
    if ((!assertionsDisabled) && (conversationSyncManagerProvider == null)) {
      throw new AssertionError();
    }
    this.conversationSyncManagerProvider = conversationSyncManagerProvider;
    if ((!assertionsDisabled) && (messageManagerProvider == null)) {
      throw new AssertionError();
    }
    this.messageManagerProvider = messageManagerProvider;
    if ((!assertionsDisabled) && (mediaDownloadManagerProvider == null)) {
      throw new AssertionError();
    }
    this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
    if ((!assertionsDisabled) && (syncOperationsProvider == null)) {
      throw new AssertionError();
    }
    this.syncOperationsProvider = syncOperationsProvider;
    if ((!assertionsDisabled) && (telephonyManagerFactory == null)) {
      throw new AssertionError();
    }
    this.telephonyManagerFactory = telephonyManagerFactory;
    if ((!assertionsDisabled) && (sharedFileProcessorProvider == null)) {
      throw new AssertionError();
    }
    this.sharedFileProcessorProvider = sharedFileProcessorProvider;
  }
  
  /**
   * Static entry point that passes its thirty-one arguments to the constructor unchanged and in
   * the same order. Callers must keep this positional order, since the raw parameter types let
   * mismatched arguments compile.
   */
  public static LicenseActivityInjector create(Provider2 appComponentProvider, Provider2 accountManagerProvider, Provider2 analyticsProvider, Provider2 chatClientProvider, Provider2 voiceServiceClientProvider, Provider2 notificationHelperProvider, Provider2 appContextHolderProvider, Provider2 smartCardManagerProvider, Provider2 connectivityMonitorProvider, Provider2 conversationRepositoryProvider, Provider2 vCardRepositoryProvider, Provider2 callStoreProvider, Provider2 messageStoreProvider, Provider2 mediaManagerProvider, Provider2 attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderFactory, InputMethodManagerFactory inputMethodManagerFactory, Provider2 serviceFactoryProvider, Provider2 adminPolicyProvider, Provider2 appStateManagerProvider, Provider2 connectionManagerProvider, Provider2 callManagerProvider, Provider2 contactNamesProvider, Provider2 groupManagerProvider, Provider2 conversationManagerProvider, Provider2 conversationSyncManagerProvider, Provider2 messageManagerProvider, Provider2 mediaDownloadManagerProvider, Provider2 syncOperationsProvider, TelephonyManagerFactory telephonyManagerFactory, Provider2 sharedFileProcessorProvider)
  {
    return new LicenseActivityInjector(appComponentProvider, accountManagerProvider, analyticsProvider, chatClientProvider, voiceServiceClientProvider, notificationHelperProvider, appContextHolderProvider, smartCardManagerProvider, connectivityMonitorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, mediaManagerProvider, attachmentStoreProvider, alertDialogBuilderFactory, inputMethodManagerFactory, serviceFactoryProvider, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactNamesProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider, telephonyManagerFactory, sharedFileProcessorProvider);
  }
}
