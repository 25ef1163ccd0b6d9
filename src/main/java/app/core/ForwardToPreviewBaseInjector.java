/*
 * Wires a ConversationBaseActivity with thirty dependencies, using the same source-to-field
 * mapping as ForwardToPreviewActivityInjector but casting the target to the base class. create
 * forwards its arguments unchanged to the private constructor, which keeps each source in a field.
 * injectMembers rejects a null target, calls get() on each source and assigns the result to a
 * public field of the target. The injector holds no state for any one target, so one instance can
 * serve any number of them.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import javax.inject.Provider;

public final class ForwardToPreviewBaseInjector
  implements MembersInjector
{
  /**
   * Its get() result is cast to AlertDialogBuilder during injection rather than being typed by a
   * generic Provider.
   */
  private final AlertDialogBuilderFactory alertDialogBuilderProvider;
  private final InputMethodManagerFactory inputMethodManagerProvider;
  /**
   * Numbered provider fields get their meaning only from the constructor; this one holds
   * adminPolicyProvider and feeds the adminPolicy field.
   */
  private final Provider<AdminPolicy> provider;
  private final Provider<AccountManager> provider2;
  /**
   * Holds the analyticsProvider argument; its AccountService result goes into accountService.
   */
  private final Provider<AccountService> provider3;
  private final Provider<AppComponent> provider4;
  private final Provider<AppContextHolder> provider5;
  /**
   * Holds appSettingsProvider; the MediaManager it returns is stored as mediaManager.
   */
  private final Provider<MediaManager> provider6;
  private final Provider<AppStateManager> provider7;
  private final Provider<AttachmentStore> provider8;
  private final Provider<CallManager> provider9;
  private final Provider<CallStore> provider10;
  private final Provider<ChatClient> provider11;
  private final Provider<ConnectionManager> provider12;
  /**
   * Holds connectivityMonitorProvider, whose PasswordValidator result becomes passwordValidator.
   */
  private final Provider<PasswordValidator> provider13;
  private final Provider<ContactManager> provider14;
  private final Provider<ConversationManager> provider15;
  private final Provider<ConversationRepository> provider16;
  private final Provider<ConversationSyncManager> provider17;
  /**
   * Holds groupManagerProvider; the Booking it returns is assigned to groupManager.
   */
  private final Provider<Booking> provider18;
  private final Provider<MediaDownloadManager> provider19;
  private final Provider<MessageManager> provider20;
  private final Provider<MessageStore> provider21;
  private final Provider<NotificationHelper> provider22;
  private final Provider<ServiceFactory> provider23;
  private final Provider<SmartCardManager> provider24;
  private final Provider<SyncOperations> provider25;
  /**
   * Its result is cast to TelephonyManager in injectMembers.
   */
  private final TelephonyManagerFactory telephonyManagerProvider;
  /**
   * Declared before voiceClientProvider here, the reverse of the other forward preview injector;
   * declaration order has no effect, since every field is set by name.
   */
  private final Provider<VCardRepository> vCardRepositoryProvider;
  private final Provider<VoiceServiceClient> voiceClientProvider;
  
  /**
   * Parameter order is not field order; because most parameters are raw Provider, passing two of
   * them in swapped positions compiles and injects mismatched objects.
   */
  private ForwardToPreviewBaseInjector(Provider appComponentProvider, Provider accountManagerProvider, Provider analyticsProvider, Provider chatClientProvider, Provider voiceClientProvider, Provider notificationHelperProvider, Provider appContextHolderProvider, Provider smartCardManagerProvider, Provider connectivityMonitorProvider, Provider conversationRepositoryProvider, Provider vCardRepositoryProvider, Provider callStoreProvider, Provider messageStoreProvider, Provider appSettingsProvider, Provider attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderProvider, InputMethodManagerFactory inputMethodManagerProvider, Provider serviceFactoryProvider, Provider adminPolicyProvider, Provider appStateManagerProvider, Provider connectionManagerProvider, Provider callManagerProvider, Provider contactNamesProvider, Provider groupManagerProvider, Provider conversationManagerProvider, Provider conversationSyncManagerProvider, Provider messageManagerProvider, Provider mediaDownloadManagerProvider, Provider syncOperationsProvider, TelephonyManagerFactory telephonyManagerProvider)
  {
    // These asserts are skipped unless assertions are enabled at run time, so a null source can be
    // stored and only fail inside injectMembers.
    assert (appComponentProvider != null);
    this.provider4 = appComponentProvider;
    assert (accountManagerProvider != null);
    this.provider2 = accountManagerProvider;
    assert (analyticsProvider != null);
    this.provider3 = analyticsProvider;
    assert (chatClientProvider != null);
    this.provider11 = chatClientProvider;
    assert (voiceClientProvider != null);
    this.voiceClientProvider = voiceClientProvider;
    assert (notificationHelperProvider != null);
    this.provider22 = notificationHelperProvider;
    assert (appContextHolderProvider != null);
    this.provider5 = appContextHolderProvider;
    assert (smartCardManagerProvider != null);
    this.provider24 = smartCardManagerProvider;
    assert (connectivityMonitorProvider != null);
    this.provider13 = connectivityMonitorProvider;
    assert (conversationRepositoryProvider != null);
    this.provider16 = conversationRepositoryProvider;
    assert (vCardRepositoryProvider != null);
    this.vCardRepositoryProvider = vCardRepositoryProvider;
    assert (callStoreProvider != null);
    this.provider10 = callStoreProvider;
    assert (messageStoreProvider != null);
    this.provider21 = messageStoreProvider;
    assert (appSettingsProvider != null);
    this.provider6 = appSettingsProvider;
    assert (attachmentStoreProvider != null);
    this.provider8 = attachmentStoreProvider;
    assert (alertDialogBuilderProvider != null);
    this.alertDialogBuilderProvider = alertDialogBuilderProvider;
    assert (inputMethodManagerProvider != null);
    this.inputMethodManagerProvider = inputMethodManagerProvider;
    assert (serviceFactoryProvider != null);
    this.provider23 = serviceFactoryProvider;
    assert (adminPolicyProvider != null);
    this.provider = adminPolicyProvider;
    assert (appStateManagerProvider != null);
    this.provider7 = appStateManagerProvider;
    assert (connectionManagerProvider != null);
    this.provider12 = connectionManagerProvider;
    assert (callManagerProvider != null);
    this.provider9 = callManagerProvider;
    assert (contactNamesProvider != null);
    this.provider14 = contactNamesProvider;
    assert (groupManagerProvider != null);
    this.provider18 = groupManagerProvider;
    assert (conversationManagerProvider != null);
    this.provider15 = conversationManagerProvider;
    assert (conversationSyncManagerProvider != null);
    this.provider17 = conversationSyncManagerProvider;
    assert (messageManagerProvider != null);
    this.provider20 = messageManagerProvider;
    assert (mediaDownloadManagerProvider != null);
    this.provider19 = mediaDownloadManagerProvider;
    assert (syncOperationsProvider != null);
    this.provider25 = syncOperationsProvider;
    assert (telephonyManagerProvider != null);
    this.telephonyManagerProvider = telephonyManagerProvider;
  }
  
  /**
   * Public entry point, and the only way to build one because the constructor is private; its
   * argument order must match the constructor's.
   */
  public static ForwardToPreviewBaseInjector create(Provider appComponentProvider, Provider accountManagerProvider, Provider analyticsProvider, Provider chatClientProvider, Provider voiceClientProvider, Provider notificationHelperProvider, Provider appContextHolderProvider, Provider smartCardManagerProvider, Provider connectivityMonitorProvider, Provider conversationRepositoryProvider, Provider vCardRepositoryProvider, Provider callStoreProvider, Provider messageStoreProvider, Provider appSettingsProvider, Provider attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderProvider, InputMethodManagerFactory inputMethodManagerProvider, Provider serviceFactoryProvider, Provider adminPolicyProvider, Provider appStateManagerProvider, Provider connectionManagerProvider, Provider callManagerProvider, Provider contactNamesProvider, Provider groupManagerProvider, Provider conversationManagerProvider, Provider conversationSyncManagerProvider, Provider messageManagerProvider, Provider mediaDownloadManagerProvider, Provider syncOperationsProvider, TelephonyManagerFactory telephonyManagerProvider)
  {
    return new ForwardToPreviewBaseInjector(appComponentProvider, accountManagerProvider, analyticsProvider, chatClientProvider, voiceClientProvider, notificationHelperProvider, appContextHolderProvider, smartCardManagerProvider, connectivityMonitorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, appSettingsProvider, attachmentStoreProvider, alertDialogBuilderProvider, inputMethodManagerProvider, serviceFactoryProvider, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactNamesProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider, telephonyManagerProvider);
  }
  
  /**
   * Reads every provider on each call and overwrites the target's fields, so calling it again
   * replaces all thirty objects.
   */
  @Override
  public final void injectMembers(Object instance)
  {
    // A null target passes the cast and reaches the check below; a non-null object that is not a
    // ConversationBaseActivity fails here.
    ConversationBaseActivity base = (ConversationBaseActivity)instance;
    if (base == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in parameter order; an exception from any get() stops the sequence, leaving
    // the earlier fields set and the rest untouched.
    base.talkConfig = this.provider4.get();
    base.accountManager = this.provider2.get();
    base.accountService = this.provider3.get();
    base.chatClient = this.provider11.get();
    base.voiceServiceClient = this.voiceClientProvider.get();
    base.notificationHelper = this.provider22.get();
    base.appContextHolder = this.provider5.get();
    base.smartCardManager = this.provider24.get();
    base.passwordValidator = this.provider13.get();
    base.conversationRepository = this.provider16.get();
    base.vCardRepository = this.vCardRepositoryProvider.get();
    base.callStore = this.provider10.get();
    base.messageStore = this.provider21.get();
    base.mediaManager = this.provider6.get();
    base.attachmentStore = this.provider8.get();
    // The two factory results are cast to AlertDialogBuilder and InputMethodManager; a wrong type
    // throws ClassCastException at this point.
    base.alertDialogBuilder = ((AlertDialogBuilder)this.alertDialogBuilderProvider.get());
    base.inputMethodManager = ((InputMethodManager)this.inputMethodManagerProvider.get());
    base.serviceFactory = this.provider23.get();
    base.adminPolicy = this.provider.get();
    base.appStateManager = this.provider7.get();
    base.connectionManager = this.provider12.get();
    base.callManager = this.provider9.get();
    base.contactManager = this.provider14.get();
    base.groupManager = this.provider18.get();
    base.conversationManager = this.provider15.get();
    base.conversationSyncManager = this.provider17.get();
    base.messageManager = this.provider20.get();
    base.mediaDownloadManager = this.provider19.get();
    base.syncOperations = this.provider25.get();
    // Final field; the telephony factory result is cast like the other factory results.
    base.telephonyManager = ((TelephonyManager)this.telephonyManagerProvider.get());
  }
}
