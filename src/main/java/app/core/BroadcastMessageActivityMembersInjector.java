/*
 * Copies dependencies into a BroadcastMessageActivity. The constructor keeps 32 sources in final
 * fields: 29 kv fields plus an AlertDialogBuilderFactory, an InputMethodManagerFactory and a
 * TelephonyManagerProvider. ˋ later calls ॱ() on each source and writes the result into the
 * matching activity field. Objects are made only through the static create method, which forwards
 * its arguments unchanged to the private constructor. ˋ may run any number of times; each run
 * reads every source once, in constructor order, and overwrites the activity's fields, so the
 * injector itself keeps no injected value.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

/**
 * Field names here do not match the activity fields they feed: userProvider fills talkConfig,
 * sessionProvider fills accountManager, and so on down the list in ˋ. Trace a dependency by its
 * assignment in ˋ rather than by the field name.
 */
public final class BroadcastMessageActivityMembersInjector implements anf {
  /**
   * Declared first, yet it is the last constructor parameter and the last field written in ˋ,
   * where its BroadcastDraftManager value goes into the activity's context field.
   */
  private final kv<BroadcastDraftManager> contextProvider;

  /**
   * Set once when the class initializes, to the opposite of desiredAssertionStatus. When it is
   * true, every null check in the constructor short-circuits. Null arguments are then stored
   * unchecked and only fail later, as a NullPointerException inside ˋ.
   */
  private static boolean assertionsDisabled = !BroadcastMessageActivityMembersInjector.class
      .desiredAssertionStatus();

  private final kv<TalkConfig> userProvider;

  private final kv<AccountManager> sessionProvider;

  private final kv<AccountService> contactProvider;

  private final kv<ChatClient> messageProvider;

  private final kv<VoiceServiceClient> threadProvider;

  private final kv<NotificationHelper> attachmentProvider;

  private final kv<AppContextHolder> drafterProvider;

  private final kv<SmartCardManager> settingsProvider;

  private final kv<PasswordValidator> networkProvider;

  private final kv<ConversationRepository> resourceProvider;

  private final kv<VCardRepository> dialogProvider;

  private final kv<CallStore> clockProvider;

  private final kv<MessageStore> notifierProvider;

  private final kv<MediaManager> analyticsProvider;

  private final kv<AttachmentStore> storageProvider;

  /**
   * Not a kv; ˋ casts whatever its ॱ() returns to AlertDialogBuilder. A result of any other type
   * ends injection at that line with ClassCastException.
   */
  private final AlertDialogBuilderFactory dialogBuilderProvider;

  /**
   * Same arrangement as dialogBuilderProvider, with the ॱ() result cast to InputMethodManager in
   * ˋ.
   */
  private final InputMethodManagerFactory inputManagerProvider;

  private final kv<ServiceFactory> recipientProvider;

  private final kv<AdminPolicy> adminProvider;

  private final kv<AppStateManager> policyProvider;

  private final kv<ConnectionManager> broadcastProvider;

  private final kv<CallManager> telephonyProvider;

  private final kv<ContactManager> eventBusProvider;

  /**
   * Holds kv<Booking>; ˋ writes its value to the activity's groupManager field.
   */
  private final kv<Booking> schedulerProvider;

  private final kv<ConversationManager> mapperProvider;

  private final kv<ConversationSyncManager> validatorProvider;

  private final kv<MessageManager> formatterProvider;

  private final kv<MediaDownloadManager> presenterProvider;

  private final kv<SyncOperations> cacheProvider;

  /**
   * The third non-kv source; ˋ casts its ॱ() result to TelephonyManager.
   */
  private final TelephonyManagerProvider telephonyManagerProvider;

  /**
   * Holds kv<SharedFileProcessor>; ˋ writes its value to the activity's preferences field.
   */
  private final kv<SharedFileProcessor> preferencesProvider;

  /**
   * Takes Object so it fits the anf signature, casts the target to BroadcastMessageActivity, and
   * assigns 32 fields with one ॱ() call each. A target of any other type fails the cast with
   * ClassCastException before any field changes. Nothing is rolled back: if an ॱ() call or a cast
   * throws, the fields above it already hold new values and the ones below keep their old ones.
   */
  @Override
  public final void ˋ(final Object instance) {
    // A null instance passes this cast, because casting null never throws, and is then caught by
    // the check that follows.
    final BroadcastMessageActivity broadcastMessageActivity = (BroadcastMessageActivity) instance;
    if (broadcastMessageActivity != null) {
      broadcastMessageActivity.talkConfig = userProvider.ॱ();
      broadcastMessageActivity.accountManager = sessionProvider.ॱ();
      broadcastMessageActivity.accountService = contactProvider.ॱ();
      broadcastMessageActivity.chatClient = messageProvider.ॱ();
      broadcastMessageActivity.voiceServiceClient = threadProvider.ॱ();
      broadcastMessageActivity.notificationHelper = attachmentProvider.ॱ();
      broadcastMessageActivity.appContextHolder = drafterProvider.ॱ();
      broadcastMessageActivity.smartCardManager = settingsProvider.ॱ();
      broadcastMessageActivity.passwordValidator = networkProvider.ॱ();
      broadcastMessageActivity.conversationRepository = resourceProvider.ॱ();
      broadcastMessageActivity.vCardRepository = dialogProvider.ॱ();
      broadcastMessageActivity.callStore = clockProvider.ॱ();
      broadcastMessageActivity.messageStore = notifierProvider.ॱ();
      broadcastMessageActivity.mediaManager = analyticsProvider.ॱ();
      broadcastMessageActivity.attachmentStore = storageProvider.ॱ();
      // One of only three casts in this method, all on the non-kv sources; the other two are on
      // inputMethodManager and telephonyManager.
      broadcastMessageActivity.alertDialogBuilder = (AlertDialogBuilder) dialogBuilderProvider.ॱ();
      broadcastMessageActivity.inputMethodManager = (InputMethodManager) inputManagerProvider.ॱ();
      broadcastMessageActivity.serviceFactory = recipientProvider.ॱ();
      broadcastMessageActivity.adminPolicy = adminProvider.ॱ();
      broadcastMessageActivity.appStateManager = policyProvider.ॱ();
      broadcastMessageActivity.connectionManager = broadcastProvider.ॱ();
      broadcastMessageActivity.callManager = telephonyProvider.ॱ();
      broadcastMessageActivity.contactManager = eventBusProvider.ॱ();
      broadcastMessageActivity.groupManager = schedulerProvider.ॱ();
      broadcastMessageActivity.conversationManager = mapperProvider.ॱ();
      broadcastMessageActivity.conversationSyncManager = validatorProvider.ॱ();
      broadcastMessageActivity.messageManager = formatterProvider.ॱ();
      broadcastMessageActivity.mediaDownloadManager = presenterProvider.ॱ();
      broadcastMessageActivity.syncOperations = cacheProvider.ॱ();
      broadcastMessageActivity.telephonyManager = (TelephonyManager) telephonyManagerProvider.ॱ();
      broadcastMessageActivity.preferences = preferencesProvider.ॱ();
      broadcastMessageActivity.context = contextProvider.ॱ();
    } else {
      // Reached only for a null target, before any field has been assigned.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  }

  /**
   * Private, so callers go through create. Arguments are checked and stored in parameter order.
   * With assertions enabled, the first null argument throws AssertionError, so no injector holding
   * a null source is ever returned in that mode. With assertions disabled, the object is built
   * regardless of nulls.
   */
  private BroadcastMessageActivityMembersInjector(final kv<TalkConfig> userProvider,
      final kv<AccountManager> sessionProvider, final kv<AccountService> contactProvider,
      final kv<ChatClient> messageProvider, final kv<VoiceServiceClient> threadProvider,
      final kv<NotificationHelper> attachmentProvider, final kv<AppContextHolder> drafterProvider,
      final kv<SmartCardManager> settingsProvider, final kv<PasswordValidator> networkProvider,
      final kv<ConversationRepository> resourceProvider, final kv<VCardRepository> dialogProvider,
      final kv<CallStore> clockProvider, final kv<MessageStore> notifierProvider,
      final kv<MediaManager> analyticsProvider, final kv<AttachmentStore> storageProvider,
      final AlertDialogBuilderFactory alertDialogBuilderFactory,
      final InputMethodManagerFactory inputMethodManagerFactory, final kv<ServiceFactory> recipientProvider,
      final kv<AdminPolicy> adminPolicyProvider, final kv<AppStateManager> policyProvider,
      final kv<ConnectionManager> broadcastProvider, final kv<CallManager> telephonyProvider,
      final kv<ContactManager> eventBusProvider, final kv<Booking> schedulerProvider,
      final kv<ConversationManager> mapperProvider, final kv<ConversationSyncManager> validatorProvider,
      final kv<MessageManager> formatterProvider, final kv<MediaDownloadManager> presenterProvider,
      final kv<SyncOperations> cacheProvider, final TelephonyManagerProvider telephonyManagerProvider,
      final kv<SharedFileProcessor> preferencesProvider,
      final kv<BroadcastDraftManager> contextProvider) {
    super();
    // assertionsDisabled is read first, so with assertions off the null test on the argument is
    // not evaluated at all. The same check-then-store pair repeats for all 32 arguments below.
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && userProvider == null) {
      throw new AssertionError();
    }
    this.userProvider = userProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && sessionProvider == null) {
      throw new AssertionError();
    }
    this.sessionProvider = sessionProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && contactProvider == null) {
      throw new AssertionError();
    }
    this.contactProvider = contactProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && messageProvider == null) {
      throw new AssertionError();
    }
    this.messageProvider = messageProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && threadProvider == null) {
      throw new AssertionError();
    }
    this.threadProvider = threadProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && attachmentProvider == null) {
      throw new AssertionError();
    }
    this.attachmentProvider = attachmentProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && drafterProvider == null) {
      throw new AssertionError();
    }
    this.drafterProvider = drafterProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && settingsProvider == null) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && networkProvider == null) {
      throw new AssertionError();
    }
    this.networkProvider = networkProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && resourceProvider == null) {
      throw new AssertionError();
    }
    this.resourceProvider = resourceProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && dialogProvider == null) {
      throw new AssertionError();
    }
    this.dialogProvider = dialogProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && clockProvider == null) {
      throw new AssertionError();
    }
    this.clockProvider = clockProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && notifierProvider == null) {
      throw new AssertionError();
    }
    this.notifierProvider = notifierProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && analyticsProvider == null) {
      throw new AssertionError();
    }
    this.analyticsProvider = analyticsProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && storageProvider == null) {
      throw new AssertionError();
    }
    this.storageProvider = storageProvider;
    // From here the parameter and field names part ways: alertDialogBuilderFactory is stored as
    // dialogBuilderProvider, inputMethodManagerFactory as inputManagerProvider, and
    // adminPolicyProvider as adminProvider.
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && alertDialogBuilderFactory == null) {
      throw new AssertionError();
    }
    this.dialogBuilderProvider = alertDialogBuilderFactory;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && inputMethodManagerFactory == null) {
      throw new AssertionError();
    }
    this.inputManagerProvider = inputMethodManagerFactory;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && recipientProvider == null) {
      throw new AssertionError();
    }
    this.recipientProvider = recipientProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && adminPolicyProvider == null) {
      throw new AssertionError();
    }
    this.adminProvider = adminPolicyProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && policyProvider == null) {
      throw new AssertionError();
    }
    this.policyProvider = policyProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && broadcastProvider == null) {
      throw new AssertionError();
    }
    this.broadcastProvider = broadcastProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && telephonyProvider == null) {
      throw new AssertionError();
    }
    this.telephonyProvider = telephonyProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && eventBusProvider == null) {
      throw new AssertionError();
    }
    this.eventBusProvider = eventBusProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && schedulerProvider == null) {
      throw new AssertionError();
    }
    this.schedulerProvider = schedulerProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && mapperProvider == null) {
      throw new AssertionError();
    }
    this.mapperProvider = mapperProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && validatorProvider == null) {
      throw new AssertionError();
    }
    this.validatorProvider = validatorProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && formatterProvider == null) {
      throw new AssertionError();
    }
    this.formatterProvider = formatterProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && cacheProvider == null) {
      throw new AssertionError();
    }
    this.cacheProvider = cacheProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled
        && telephonyManagerProvider == null) {
      throw new AssertionError();
    }
    this.telephonyManagerProvider = telephonyManagerProvider;
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && preferencesProvider == null) {
      throw new AssertionError();
    }
    this.preferencesProvider = preferencesProvider;
    // Final fields may be assigned in any order as long as each is assigned exactly once in the
    // constructor. That is why contextProvider can come last here even though it is declared
    // first.
    if (!BroadcastMessageActivityMembersInjector.assertionsDisabled && contextProvider == null) {
      throw new AssertionError();
    }
    this.contextProvider = contextProvider;
  }

  /**
   * The only public way to build this injector; it forwards all 32 arguments in the same order.
   * Every kv parameter carries a different type argument, so swapping two of them is a compile
   * error unless raw types are used. The three non-kv parameters have distinct types as well.
   */
  public static BroadcastMessageActivityMembersInjector create(final kv<TalkConfig> userProvider,
      final kv<AccountManager> sessionProvider, final kv<AccountService> contactProvider,
      final kv<ChatClient> messageProvider, final kv<VoiceServiceClient> threadProvider,
      final kv<NotificationHelper> attachmentProvider, final kv<AppContextHolder> drafterProvider,
      final kv<SmartCardManager> settingsProvider, final kv<PasswordValidator> networkProvider,
      final kv<ConversationRepository> resourceProvider, final kv<VCardRepository> dialogProvider,
      final kv<CallStore> clockProvider, final kv<MessageStore> notifierProvider,
      final kv<MediaManager> analyticsProvider, final kv<AttachmentStore> storageProvider,
      final AlertDialogBuilderFactory alertDialogBuilderFactory,
      final InputMethodManagerFactory inputMethodManagerFactory, final kv<ServiceFactory> recipientProvider,
      final kv<AdminPolicy> adminPolicyProvider, final kv<AppStateManager> policyProvider,
      final kv<ConnectionManager> broadcastProvider, final kv<CallManager> telephonyProvider,
      final kv<ContactManager> eventBusProvider, final kv<Booking> schedulerProvider,
      final kv<ConversationManager> mapperProvider, final kv<ConversationSyncManager> validatorProvider,
      final kv<MessageManager> formatterProvider, final kv<MediaDownloadManager> presenterProvider,
      final kv<SyncOperations> cacheProvider, final TelephonyManagerProvider telephonyManagerProvider,
      final kv<SharedFileProcessor> preferencesProvider, final kv<BroadcastDraftManager> contextProvider) {
    return new BroadcastMessageActivityMembersInjector(userProvider, sessionProvider, contactProvider,
        messageProvider, threadProvider, attachmentProvider, drafterProvider, settingsProvider,
        networkProvider, resourceProvider, dialogProvider, clockProvider, notifierProvider,
        analyticsProvider, storageProvider, alertDialogBuilderFactory, inputMethodManagerFactory,
        recipientProvider, adminPolicyProvider, policyProvider, broadcastProvider, telephonyProvider,
        eventBusProvider, schedulerProvider, mapperProvider, validatorProvider, formatterProvider,
        presenterProvider, cacheProvider, telephonyManagerProvider, preferencesProvider, contextProvider);
  }
}
