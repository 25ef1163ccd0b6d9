/*
 * Copies thirty dependencies into a SettingsActivity2 from twenty-seven Provider2 suppliers and
 * three factories. These are the same set and order LicenseActivityInjector uses, minus its
 * licenseProvider supplier. Construction goes through create, which forwards every argument to the
 * private constructor; that constructor checks each argument for null only while assertions are
 * enabled, then stores it. injectMembers casts its target, refuses null, and assigns each activity
 * field from one get() call on its supplier, so each injection asks every supplier again. Apart
 * from the assertion flag fixed at class load, the injector keeps no state.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;

public final class SettingsActivityInjector
  implements Injector
{
  /**
   * Fixed once in the static block. While it is true, a null passed to the constructor is kept and
   * fails only as a NullPointerException when injectMembers later calls get() on that field.
   */
  private static boolean assertionsDisabled;
  /**
   * Provides the AppComponent that becomes the activity's talkConfig.
   */
  private final Provider2<AppComponent> appComponentProvider;
  private final Provider2<AccountManager> accountManagerProvider;
  /**
   * Provides the AccountService stored in the activity's accountService field.
   */
  private final Provider2<AccountService> analyticsProvider;
  private final Provider2<ChatClient> chatClientProvider;
  private final Provider2<VoiceServiceClient> voiceServiceClientProvider;
  private final Provider2<NotificationHelper> notificationHelperProvider;
  private final Provider2<AppContextHolder> appContextHolderProvider;
  private final Provider2<SmartCardManager> smartCardManagerProvider;
  /**
   * Provides the PasswordValidator for the activity's passwordValidator field.
   */
  private final Provider2<PasswordValidator> connectivityMonitorProvider;
  private final Provider2<ConversationRepository> conversationRepositoryProvider;
  private final Provider2<VCardRepository> vCardRepositoryProvider;
  private final Provider2<CallStore> callStoreProvider;
  private final Provider2<MessageStore> messageStoreProvider;
  private final Provider2<MediaManager> mediaManagerProvider;
  private final Provider2<AttachmentStore> attachmentStoreProvider;
  /**
   * A factory rather than a Provider2. Its get() result is cast to AlertDialogBuilder during
   * injection, and a result of another type throws ClassCastException at that point.
   */
  private final AlertDialogBuilderFactory alertDialogBuilderFactory;
  /**
   * Its result is cast to InputMethodManager before being stored.
   */
  private final InputMethodManagerFactory inputMethodManagerFactory;
  private final Provider2<ServiceFactory> serviceFactoryProvider;
  private final Provider2<AdminPolicy> adminPolicyProvider;
  private final Provider2<AppStateManager> appStateManagerProvider;
  private final Provider2<ConnectionManager> connectionManagerProvider;
  private final Provider2<CallManager> callManagerProvider;
  /**
   * Provides the ContactManager for contactManager.
   */
  private final Provider2<ContactManager> contactNamesProvider;
  /**
   * Provides the Booking value assigned to groupManager.
   */
  private final Provider2<Booking> groupManagerProvider;
  private final Provider2<ConversationManager> conversationManagerProvider;
  private final Provider2<ConversationSyncManager> conversationSyncManagerProvider;
  private final Provider2<MessageManager> messageManagerProvider;
  private final Provider2<MediaDownloadManager> mediaDownloadManagerProvider;
  private final Provider2<SyncOperations> syncOperationsProvider;
  /**
   * Last supplier; its result is cast to TelephonyManager. Unlike LicenseActivityInjector, no
   * supplier follows for a licenseProvider field.
   */
  private final TelephonyManagerFactory telephonyManagerFactory;
  
  /**
   * Executed during class initialization. The branches just store the negation of
   * desiredAssertionStatus, which is true only when the runtime enables assertions for this class.
   */
  static
  {
    boolean disabled;
    // The assertion status is read only here, so changing the assertion setting after this class
    // loads does not affect the constructor's checks.
    if (!SettingsActivityInjector.class.desiredAssertionStatus()) {
      disabled = true;
    } else {
      disabled = false;
    }
    assertionsDisabled = disabled;
  }
  
  /**
   * Each call re-reads all thirty suppliers and overwrites the target's fields, so repeat calls on
   * one activity replace its dependencies rather than keep the first set.
   */
  @Override
  public final void injectMembers(Object target)
  {
    // A null target survives this cast and is refused just below, while a target of any other
    // class throws ClassCastException here instead.
    SettingsActivity2 activity = (SettingsActivity2)target;
    // Refusing null here means no supplier is asked for a value for a null target.
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one by one in declaration order. An exception from any get() leaves the
    // earlier fields assigned and the later ones untouched.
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
    // Final assignment. Nothing here checks the suppliers' results for null, so each field holds
    // exactly what its supplier returned.
    activity.telephonyManager = ((TelephonyManager)telephonyManagerFactory.get());
  }
  
  /**
   * Reachable only through create. Its parameters are raw Provider2 values, so neither the
   * supplied type nor the position of an argument is checked at compile time. A misplaced supplier
   * is stored without complaint and misbehaves only once injectMembers assigns its result.
   */
  private SettingsActivityInjector(Provider2 appComponentProvider, Provider2 accountManagerProvider, Provider2 analyticsProvider, Provider2 chatClientProvider, Provider2 voiceServiceClientProvider, Provider2 notificationHelperProvider, Provider2 appContextHolderProvider, Provider2 smartCardManagerProvider, Provider2 connectivityMonitorProvider, Provider2 conversationRepositoryProvider, Provider2 vCardRepositoryProvider, Provider2 callStoreProvider, Provider2 messageStoreProvider, Provider2 mediaManagerProvider, Provider2 attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderFactory, InputMethodManagerFactory inputMethodManagerFactory, Provider2 serviceFactoryProvider, Provider2 adminPolicyProvider, Provider2 appStateManagerProvider, Provider2 connectionManagerProvider, Provider2 callManagerProvider, Provider2 contactNamesProvider, Provider2 groupManagerProvider, Provider2 conversationManagerProvider, Provider2 conversationSyncManagerProvider, Provider2 messageManagerProvider, Provider2 mediaDownloadManagerProvider, Provider2 syncOperationsProvider, TelephonyManagerFactory telephonyManagerFactory)
  {
    // Every parameter follows the same pattern, check then store, in field order. With assertions
    // enabled, the first null found aborts construction with AssertionError.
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
    // The factory parameters go through the same check as the Provider2 ones.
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
    // Last check; there is no license supplier to take, so every field is set after this store.
    if ((!assertionsDisabled) && (telephonyManagerFactory == null)) {
      throw new AssertionError();
    }
    this.telephonyManagerFactory = telephonyManagerFactory;
  }
  
  /**
   * Public static factory taking the constructor's thirty parameters in the same order. Since most
   * are raw Provider2, callers must keep that order themselves.
   */
  public static SettingsActivityInjector create(Provider2 appComponentProvider, Provider2 accountManagerProvider, Provider2 analyticsProvider, Provider2 chatClientProvider, Provider2 voiceServiceClientProvider, Provider2 notificationHelperProvider, Provider2 appContextHolderProvider, Provider2 smartCardManagerProvider, Provider2 connectivityMonitorProvider, Provider2 conversationRepositoryProvider, Provider2 vCardRepositoryProvider, Provider2 callStoreProvider, Provider2 messageStoreProvider, Provider2 mediaManagerProvider, Provider2 attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderFactory, InputMethodManagerFactory inputMethodManagerFactory, Provider2 serviceFactoryProvider, Provider2 adminPolicyProvider, Provider2 appStateManagerProvider, Provider2 connectionManagerProvider, Provider2 callManagerProvider, Provider2 contactNamesProvider, Provider2 groupManagerProvider, Provider2 conversationManagerProvider, Provider2 conversationSyncManagerProvider, Provider2 messageManagerProvider, Provider2 mediaDownloadManagerProvider, Provider2 syncOperationsProvider, TelephonyManagerFactory telephonyManagerFactory)
  {
    // Builds a new injector on every call; nothing is cached.
    return new SettingsActivityInjector(appComponentProvider, accountManagerProvider, analyticsProvider, chatClientProvider, voiceServiceClientProvider, notificationHelperProvider, appContextHolderProvider, smartCardManagerProvider, connectivityMonitorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, mediaManagerProvider, attachmentStoreProvider, alertDialogBuilderFactory, inputMethodManagerFactory, serviceFactoryProvider, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactNamesProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider, telephonyManagerFactory);
  }
}
