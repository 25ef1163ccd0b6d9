/*
 * Sets up a ForwardToPreviewActivity by writing one object from each of thirty sources into the
 * activity's public fields. create passes its arguments unchanged to the private constructor,
 * which stores each in a field. injectMembers then casts the target, rejects null and calls get()
 * on every stored source in turn. One injector can serve many activities, and each call asks the
 * providers again, so what activities share depends only on how those providers behave.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.share.ForwardToPreviewActivity;
import javax.inject.Provider;

public final class ForwardToPreviewActivityInjector
  implements MembersInjector
{
  /**
   * Factory whose get() result is cast to AlertDialogBuilder at injection time, unlike the
   * generically typed Provider fields below.
   */
  private final AlertDialogBuilderFactory alertDialogBuilderProvider;
  private final InputMethodManagerFactory inputMethodManagerProvider;
  /**
   * The numbers in these provider names carry no meaning; the constructor assignments decide which
   * argument lands in each, and adminPolicyProvider fills this one.
   */
  private final Provider<AdminPolicy> provider;
  private final Provider<AccountManager> provider2;
  /**
   * Filled from the analyticsProvider argument and written to the activity's accountService field.
   */
  private final Provider<AccountService> provider3;
  private final Provider<AppComponent> provider4;
  private final Provider<AppContextHolder> provider5;
  /**
   * Filled from appSettingsProvider and written to the mediaManager field.
   */
  private final Provider<MediaManager> provider6;
  private final Provider<AppStateManager> provider7;
  private final Provider<AttachmentStore> provider8;
  private final Provider<CallManager> provider9;
  private final Provider<CallStore> provider10;
  private final Provider<ChatClient> provider11;
  private final Provider<ConnectionManager> provider12;
  /**
   * Filled from connectivityMonitorProvider and written to passwordValidator.
   */
  private final Provider<PasswordValidator> provider13;
  /**
   * Filled from contactNamesProvider and written to contactManager.
   */
  private final Provider<ContactManager> provider14;
  private final Provider<ConversationManager> provider15;
  private final Provider<ConversationRepository> provider16;
  private final Provider<ConversationSyncManager> provider17;
  /**
   * Filled from groupManagerProvider; its Booking result is written to the groupManager field.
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
   * Like the dialog factory, its get() result is cast, here to TelephonyManager.
   */
  private final TelephonyManagerFactory telephonyManagerProvider;
  private final Provider<VoiceServiceClient> voiceClientProvider;
  private final Provider<VCardRepository> vCardRepositoryProvider;
  
  /**
   * Takes the thirty sources in an order that differs from the field order, so only the
   * assignments below fix the mapping. Because most parameters are raw Provider, swapping two
   * arguments at a call site still compiles and wires the wrong objects.
   */
  private ForwardToPreviewActivityInjector(Provider appComponentProvider, Provider accountManagerProvider, Provider analyticsProvider, Provider chatClientProvider, Provider voiceClientProvider, Provider notificationHelperProvider, Provider appContextHolderProvider, Provider smartCardManagerProvider, Provider connectivityMonitorProvider, Provider conversationRepositoryProvider, Provider vCardRepositoryProvider, Provider callStoreProvider, Provider messageStoreProvider, Provider appSettingsProvider, Provider attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderProvider, InputMethodManagerFactory inputMethodManagerProvider, Provider serviceFactoryProvider, Provider adminPolicyProvider, Provider appStateManagerProvider, Provider connectionManagerProvider, Provider callManagerProvider, Provider contactNamesProvider, Provider groupManagerProvider, Provider conversationManagerProvider, Provider conversationSyncManagerProvider, Provider messageManagerProvider, Provider mediaDownloadManagerProvider, Provider syncOperationsProvider, TelephonyManagerFactory telephonyManagerProvider)
  {
    // Each assert runs only when assertions are enabled at run time; otherwise a null argument is
    // stored and fails later, when injectMembers calls get() on it.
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
   * The only way to build an injector, since the constructor is private; arguments pass through
   * unchanged, so callers must follow the parameter order shown here.
   */
  public static ForwardToPreviewActivityInjector create(Provider appComponentProvider, Provider accountManagerProvider, Provider analyticsProvider, Provider chatClientProvider, Provider voiceClientProvider, Provider notificationHelperProvider, Provider appContextHolderProvider, Provider smartCardManagerProvider, Provider connectivityMonitorProvider, Provider conversationRepositoryProvider, Provider vCardRepositoryProvider, Provider callStoreProvider, Provider messageStoreProvider, Provider appSettingsProvider, Provider attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderProvider, InputMethodManagerFactory inputMethodManagerProvider, Provider serviceFactoryProvider, Provider adminPolicyProvider, Provider appStateManagerProvider, Provider connectionManagerProvider, Provider callManagerProvider, Provider contactNamesProvider, Provider groupManagerProvider, Provider conversationManagerProvider, Provider conversationSyncManagerProvider, Provider messageManagerProvider, Provider mediaDownloadManagerProvider, Provider syncOperationsProvider, TelephonyManagerFactory telephonyManagerProvider)
  {
    return new ForwardToPreviewActivityInjector(appComponentProvider, accountManagerProvider, analyticsProvider, chatClientProvider, voiceClientProvider, notificationHelperProvider, appContextHolderProvider, smartCardManagerProvider, connectivityMonitorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, appSettingsProvider, attachmentStoreProvider, alertDialogBuilderProvider, inputMethodManagerProvider, serviceFactoryProvider, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactNamesProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider, telephonyManagerProvider);
  }
  
  /**
   * Overwrites every field listed below on each call, so injecting the same activity twice
   * replaces the earlier objects with whatever the providers return now.
   */
  @Override
  public final void injectMembers(Object instance)
  {
    // The cast comes first: a null passes it and is caught by the check below, while an object of
    // another type fails here with ClassCastException.
    ForwardToPreviewActivity activity = (ForwardToPreviewActivity)instance;
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in the constructor's parameter order; if one provider's get() throws, the
    // fields assigned before it stay set and those after it keep their previous values.
    activity.talkConfig = this.provider4.get();
    activity.accountManager = this.provider2.get();
    activity.accountService = this.provider3.get();
    activity.chatClient = this.provider11.get();
    activity.voiceServiceClient = this.voiceClientProvider.get();
    activity.notificationHelper = this.provider22.get();
    activity.appContextHolder = this.provider5.get();
    activity.smartCardManager = this.provider24.get();
    activity.passwordValidator = this.provider13.get();
    activity.conversationRepository = this.provider16.get();
    activity.vCardRepository = this.vCardRepositoryProvider.get();
    activity.callStore = this.provider10.get();
    activity.messageStore = this.provider21.get();
    activity.mediaManager = this.provider6.get();
    activity.attachmentStore = this.provider8.get();
    // The factory's get() result is cast to the Android type; a result of another type throws
    // ClassCastException and leaves the later fields unset.
    activity.alertDialogBuilder = ((AlertDialogBuilder)this.alertDialogBuilderProvider.get());
    activity.inputMethodManager = ((InputMethodManager)this.inputMethodManagerProvider.get());
    activity.serviceFactory = this.provider23.get();
    activity.adminPolicy = this.provider.get();
    activity.appStateManager = this.provider7.get();
    activity.connectionManager = this.provider12.get();
    activity.callManager = this.provider9.get();
    activity.contactManager = this.provider14.get();
    activity.groupManager = this.provider18.get();
    activity.conversationManager = this.provider15.get();
    activity.conversationSyncManager = this.provider17.get();
    // This is the messageManager that ForwardSendClickListener calls forwardMessages on through
    // the activity.
    activity.messageManager = this.provider20.get();
    activity.mediaDownloadManager = this.provider19.get();
    activity.syncOperations = this.provider25.get();
    // Last assignment; the telephony factory result is cast the same way as the dialog and input
    // factory results.
    activity.telephonyManager = ((TelephonyManager)this.telephonyManagerProvider.get());
  }
}
