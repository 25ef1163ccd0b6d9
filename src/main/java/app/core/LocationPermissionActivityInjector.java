/*
 * Injects twenty-nine dependencies into a LocationPermissionActivity. The constructor is private,
 * so create is the only way in; it forwards every argument in order, and the constructor
 * null-checks each one only when assertions are enabled for this class before storing it.
 * injectMembers then calls get on every stored dependency in declaration order and writes each
 * result into one activity field, asking again on every call rather than caching. Twenty-seven
 * arguments are javax.inject Providers, while the alert-dialog and input-method arguments are
 * factory objects whose get results are cast.
 */
package app.core;

import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state beyond its final dependency fields, so one instance can inject any number of
 * activities.
 */
public final class LocationPermissionActivityInjector
  implements MembersInjector<LocationPermissionActivity>
{
  /**
   * Set once at class load from desiredAssertionStatus; when true every constructor check is
   * skipped, so a null argument is stored and only fails later, as a NullPointerException when
   * injectMembers calls get on it.
   */
  private static boolean $assertionsDisabled = !LocationPermissionActivityInjector.class.desiredAssertionStatus();
  /**
   * Provider fields are paired with activity fields by position in injectMembers, not by name;
   * this one fills talkConfig.
   */
  private final Provider<AppComponent> appComponentProvider;
  private final Provider<AccountManager> accountManagerProvider;
  /**
   * Supplies the AccountService stored in accountService.
   */
  private final Provider<AccountService> analyticsProvider;
  /**
   * Supplies the ChatClient stored in chatClient.
   */
  private final Provider<ChatClient> contactRepositoryProvider;
  /**
   * Supplies the VoiceServiceClient stored in voiceServiceClient.
   */
  private final Provider<VoiceServiceClient> account2Provider;
  private final Provider<NotificationHelper> notificationHelperProvider;
  private final Provider<AppContextHolder> appContextHolderProvider;
  private final Provider<SmartCardManager> smartCardManagerProvider;
  /**
   * Supplies the PasswordValidator stored in passwordValidator.
   */
  private final Provider<PasswordValidator> connectivityMonitorProvider;
  private final Provider<ConversationRepository> conversationRepositoryProvider;
  private final Provider<VCardRepository> vCardRepositoryProvider;
  private final Provider<CallStore> callStoreProvider;
  private final Provider<MessageStore> messageStoreProvider;
  private final Provider<MediaManager> mediaManagerProvider;
  private final Provider<AttachmentStore> attachmentStoreProvider;
  /**
   * A factory, not a Provider; injectMembers casts its get result to AlertDialogBuilder, so a
   * factory yielding another type fails there with ClassCastException.
   */
  private final AlertDialogBuilderFactory alertDialogBuilderDependency;
  /**
   * Same shape as the dialog factory, with its result cast to InputMethodManager instead.
   */
  private final InputMethodManagerFactory inputMethodManagerDependency;
  private final Provider<ServiceFactory> serviceFactoryProvider;
  private final Provider<AdminPolicy> adminPolicyProvider;
  private final Provider<AppStateManager> appStateManagerProvider;
  private final Provider<ConnectionManager> connectionManagerProvider;
  private final Provider<CallManager> callManagerProvider;
  /**
   * Supplies the ContactManager stored in contactManager.
   */
  private final Provider<ContactManager> contactNamesProvider;
  /**
   * Supplies the Booking stored in groupManager.
   */
  private final Provider<Booking> groupManagerProvider;
  private final Provider<ConversationManager> conversationManagerProvider;
  private final Provider<ConversationSyncManager> conversationSyncManagerProvider;
  private final Provider<MessageManager> messageManagerProvider;
  private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;
  private final Provider<SyncOperations> syncOperationsProvider;

  /**
   * Checks and stores the arguments strictly in parameter order; with assertions enabled, the
   * first null stops construction with an AssertionError and no injector is returned.
   */
  private LocationPermissionActivityInjector(Provider<AppComponent> appComponentProvider, Provider<AccountManager> accountManagerProvider, Provider<AccountService> analyticsProvider, Provider<ChatClient> contactRepositoryProvider, Provider<VoiceServiceClient> account2Provider, Provider<NotificationHelper> notificationHelperProvider, Provider<AppContextHolder> appContextHolderProvider, Provider<SmartCardManager> smartCardManagerProvider, Provider<PasswordValidator> connectivityMonitorProvider, Provider<ConversationRepository> conversationRepositoryProvider, Provider<VCardRepository> vCardRepositoryProvider, Provider<CallStore> callStoreProvider, Provider<MessageStore> messageStoreProvider, Provider<MediaManager> mediaManagerProvider, Provider<AttachmentStore> attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderDependency, InputMethodManagerFactory inputMethodManagerDependency, Provider<ServiceFactory> serviceFactoryProvider, Provider<AdminPolicy> adminPolicyProvider, Provider<AppStateManager> appStateManagerProvider, Provider<ConnectionManager> connectionManagerProvider, Provider<CallManager> callManagerProvider, Provider<ContactManager> contactNamesProvider, Provider<Booking> groupManagerProvider, Provider<ConversationManager> conversationManagerProvider, Provider<ConversationSyncManager> conversationSyncManagerProvider, Provider<MessageManager> messageManagerProvider, Provider<MediaDownloadManager> mediaDownloadManagerProvider, Provider<SyncOperations> syncOperationsProvider)
  {
    // Both conditions must hold to throw, so with assertions disabled this is a no-op; the same
    // guard repeats for every argument below.
    if ((!$assertionsDisabled) && (appComponentProvider == null)) {
      throw new AssertionError();
    }
    // Assigned only after its check passes, so with assertions on no field ever holds null.
    this.appComponentProvider = appComponentProvider;
    if ((!$assertionsDisabled) && (accountManagerProvider == null)) {
      throw new AssertionError();
    }
    this.accountManagerProvider = accountManagerProvider;
    if ((!$assertionsDisabled) && (analyticsProvider == null)) {
      throw new AssertionError();
    }
    this.analyticsProvider = analyticsProvider;
    if ((!$assertionsDisabled) && (contactRepositoryProvider == null)) {
      throw new AssertionError();
    }
    this.contactRepositoryProvider = contactRepositoryProvider;
    if ((!$assertionsDisabled) && (account2Provider == null)) {
      throw new AssertionError();
    }
    this.account2Provider = account2Provider;
    if ((!$assertionsDisabled) && (notificationHelperProvider == null)) {
      throw new AssertionError();
    }
    this.notificationHelperProvider = notificationHelperProvider;
    if ((!$assertionsDisabled) && (appContextHolderProvider == null)) {
      throw new AssertionError();
    }
    this.appContextHolderProvider = appContextHolderProvider;
    if ((!$assertionsDisabled) && (smartCardManagerProvider == null)) {
      throw new AssertionError();
    }
    this.smartCardManagerProvider = smartCardManagerProvider;
    if ((!$assertionsDisabled) && (connectivityMonitorProvider == null)) {
      throw new AssertionError();
    }
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    if ((!$assertionsDisabled) && (conversationRepositoryProvider == null)) {
      throw new AssertionError();
    }
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    if ((!$assertionsDisabled) && (vCardRepositoryProvider == null)) {
      throw new AssertionError();
    }
    this.vCardRepositoryProvider = vCardRepositoryProvider;
    if ((!$assertionsDisabled) && (callStoreProvider == null)) {
      throw new AssertionError();
    }
    this.callStoreProvider = callStoreProvider;
    if ((!$assertionsDisabled) && (messageStoreProvider == null)) {
      throw new AssertionError();
    }
    this.messageStoreProvider = messageStoreProvider;
    if ((!$assertionsDisabled) && (mediaManagerProvider == null)) {
      throw new AssertionError();
    }
    this.mediaManagerProvider = mediaManagerProvider;
    if ((!$assertionsDisabled) && (attachmentStoreProvider == null)) {
      throw new AssertionError();
    }
    this.attachmentStoreProvider = attachmentStoreProvider;
    // The two factory arguments get the same guard as the Providers.
    if ((!$assertionsDisabled) && (alertDialogBuilderDependency == null)) {
      throw new AssertionError();
    }
    this.alertDialogBuilderDependency = alertDialogBuilderDependency;
    if ((!$assertionsDisabled) && (inputMethodManagerDependency == null)) {
      throw new AssertionError();
    }
    this.inputMethodManagerDependency = inputMethodManagerDependency;
    if ((!$assertionsDisabled) && (serviceFactoryProvider == null)) {
      throw new AssertionError();
    }
    this.serviceFactoryProvider = serviceFactoryProvider;
    if ((!$assertionsDisabled) && (adminPolicyProvider == null)) {
      throw new AssertionError();
    }
    this.adminPolicyProvider = adminPolicyProvider;
    if ((!$assertionsDisabled) && (appStateManagerProvider == null)) {
      throw new AssertionError();
    }
    this.appStateManagerProvider = appStateManagerProvider;
    if ((!$assertionsDisabled) && (connectionManagerProvider == null)) {
      throw new AssertionError();
    }
    this.connectionManagerProvider = connectionManagerProvider;
    if ((!$assertionsDisabled) && (callManagerProvider == null)) {
      throw new AssertionError();
    }
    this.callManagerProvider = callManagerProvider;
    if ((!$assertionsDisabled) && (contactNamesProvider == null)) {
      throw new AssertionError();
    }
    this.contactNamesProvider = contactNamesProvider;
    if ((!$assertionsDisabled) && (groupManagerProvider == null)) {
      throw new AssertionError();
    }
    this.groupManagerProvider = groupManagerProvider;
    if ((!$assertionsDisabled) && (conversationManagerProvider == null)) {
      throw new AssertionError();
    }
    this.conversationManagerProvider = conversationManagerProvider;
    if ((!$assertionsDisabled) && (conversationSyncManagerProvider == null)) {
      throw new AssertionError();
    }
    this.conversationSyncManagerProvider = conversationSyncManagerProvider;
    if ((!$assertionsDisabled) && (messageManagerProvider == null)) {
      throw new AssertionError();
    }
    this.messageManagerProvider = messageManagerProvider;
    if ((!$assertionsDisabled) && (mediaDownloadManagerProvider == null)) {
      throw new AssertionError();
    }
    this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
    if ((!$assertionsDisabled) && (syncOperationsProvider == null)) {
      throw new AssertionError();
    }
    // Last store; every field is final, so the injector's wiring cannot change after this point.
    this.syncOperationsProvider = syncOperationsProvider;
  }
  
  /**
   * Forwards all twenty-nine arguments unchanged to the private constructor; each call builds a
   * separate injector and nothing is cached.
   */
  public static LocationPermissionActivityInjector create(Provider<AppComponent> appComponentProvider, Provider<AccountManager> accountManagerProvider, Provider<AccountService> analyticsProvider, Provider<ChatClient> contactRepositoryProvider, Provider<VoiceServiceClient> account2Provider, Provider<NotificationHelper> notificationHelperProvider, Provider<AppContextHolder> appContextHolderProvider, Provider<SmartCardManager> smartCardManagerProvider, Provider<PasswordValidator> connectivityMonitorProvider, Provider<ConversationRepository> conversationRepositoryProvider, Provider<VCardRepository> vCardRepositoryProvider, Provider<CallStore> callStoreProvider, Provider<MessageStore> messageStoreProvider, Provider<MediaManager> mediaManagerProvider, Provider<AttachmentStore> attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderDependency, InputMethodManagerFactory inputMethodManagerDependency, Provider<ServiceFactory> serviceFactoryProvider, Provider<AdminPolicy> adminPolicyProvider, Provider<AppStateManager> appStateManagerProvider, Provider<ConnectionManager> connectionManagerProvider, Provider<CallManager> callManagerProvider, Provider<ContactManager> contactNamesProvider, Provider<Booking> groupManagerProvider, Provider<ConversationManager> conversationManagerProvider, Provider<ConversationSyncManager> conversationSyncManagerProvider, Provider<MessageManager> messageManagerProvider, Provider<MediaDownloadManager> mediaDownloadManagerProvider, Provider<SyncOperations> syncOperationsProvider)
  {
    return new LocationPermissionActivityInjector(appComponentProvider, accountManagerProvider, analyticsProvider, contactRepositoryProvider, account2Provider, notificationHelperProvider, appContextHolderProvider, smartCardManagerProvider, connectivityMonitorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, mediaManagerProvider, attachmentStoreProvider, alertDialogBuilderDependency, inputMethodManagerDependency, serviceFactoryProvider, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactNamesProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider);
  }
  
  /**
   * Overwrites every listed field on each call, so a second call replaces the first set of values
   * with whatever the providers return then.
   */
  @Override
  public final void injectMembers(LocationPermissionActivity activity)
  {
    // Unlike the constructor checks, this null check does not depend on the assertion setting.
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get is made at this moment and in this order, so a provider that throws leaves the
    // fields after it unassigned.
    activity.talkConfig = appComponentProvider.get();
    activity.accountManager = accountManagerProvider.get();
    activity.accountService = analyticsProvider.get();
    activity.chatClient = contactRepositoryProvider.get();
    activity.voiceServiceClient = account2Provider.get();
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
    // The cast runs here on each injection, not once at construction.
    activity.alertDialogBuilder = ((AlertDialogBuilder)alertDialogBuilderDependency.get());
    // A result that is not an InputMethodManager throws ClassCastException at this point, after
    // the earlier fields are already set.
    activity.inputMethodManager = ((InputMethodManager)inputMethodManagerDependency.get());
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
    // Provider results are not checked, so a provider returning null leaves that field null on the
    // activity.
    activity.syncOperations = syncOperationsProvider.get();
  }
}
