/*
 * Fills 29 fields of a LaunchActivity, the type ˋ casts to, from sources handed to create. The
 * constructor keeps each source in a final field after a null check that runs only under
 * assertions. Each ˋ call then reads every source once, in constructor order, and writes the
 * result into the activity. The assignments match the first 29 in
 * BroadcastMessageActivityMembersInjector, except that the alert dialog builder is read through
 * the factory's get() rather than ॱ(). Nothing is cached between calls, so injecting twice reads
 * every source again.
 */
package app.core;

import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;

/**
 * ˋ targets LaunchActivity. Match fields to activity fields by the assignments there, not by name:
 * for example, userProvider fills talkConfig and clockProvider fills callStore.
 */
public final class ConversationActivityMembersInjector implements anf {
  /**
   * Fixed at class initialization from desiredAssertionStatus. While it is true, the constructor's
   * null checks are skipped and a null source is kept, surfacing only as a NullPointerException
   * when ˋ reaches it.
   */
  private static boolean assertionsDisabled = !ConversationActivityMembersInjector.class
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
   * Read in ˋ through get(), not ॱ(), and cast to AlertDialogBuilder. A result of another type
   * throws ClassCastException partway through injection.
   */
  private final AlertDialogBuilderFactory dialogBuilderProvider;

  /**
   * ˋ casts its ॱ() result to InputMethodManager.
   */
  private final InputMethodManagerFactory inputManagerProvider;

  private final kv<ServiceFactory> recipientProvider;

  private final kv<AdminPolicy> adminProvider;

  /**
   * Holds kv<AppStateManager>; the constructor receives it as appStateManagerProvider, and ˋ
   * writes it to appStateManager.
   */
  private final kv<AppStateManager> policyProvider;

  private final kv<ConnectionManager> broadcastProvider;

  private final kv<CallManager> telephonyProvider;

  private final kv<ContactManager> eventBusProvider;

  /**
   * Holds kv<Booking>; ˋ writes its value to LaunchActivity's groupManager field.
   */
  private final kv<Booking> schedulerProvider;

  private final kv<ConversationManager> mapperProvider;

  private final kv<ConversationSyncManager> validatorProvider;

  private final kv<MessageManager> formatterProvider;

  private final kv<MediaDownloadManager> presenterProvider;

  private final kv<SyncOperations> cacheProvider;

  /**
   * Casts the Object argument to LaunchActivity, so a target of another type throws
   * ClassCastException with nothing assigned. It then writes 29 fields in constructor order,
   * calling each source once. Fields assigned before a throwing call keep their new values;
   * nothing is undone.
   */
  @Override
  public final void ˋ(final Object instance) {
    // A null argument survives the cast, because casting null never fails, and is rejected by the
    // branch below.
    final LaunchActivity launchActivity = (LaunchActivity) instance;
    if (launchActivity != null) {
      launchActivity.talkConfig = userProvider.ॱ();
      launchActivity.accountManager = sessionProvider.ॱ();
      launchActivity.accountService = contactProvider.ॱ();
      launchActivity.chatClient = messageProvider.ॱ();
      launchActivity.voiceServiceClient = threadProvider.ॱ();
      launchActivity.notificationHelper = attachmentProvider.ॱ();
      launchActivity.appContextHolder = drafterProvider.ॱ();
      launchActivity.smartCardManager = settingsProvider.ॱ();
      launchActivity.passwordValidator = networkProvider.ॱ();
      launchActivity.conversationRepository = resourceProvider.ॱ();
      launchActivity.vCardRepository = dialogProvider.ॱ();
      launchActivity.callStore = clockProvider.ॱ();
      launchActivity.messageStore = notifierProvider.ॱ();
      launchActivity.mediaManager = analyticsProvider.ॱ();
      launchActivity.attachmentStore = storageProvider.ॱ();
      launchActivity.alertDialogBuilder = (AlertDialogBuilder) dialogBuilderProvider.get();
      launchActivity.inputMethodManager = (InputMethodManager) inputManagerProvider.ॱ();
      launchActivity.serviceFactory = recipientProvider.ॱ();
      launchActivity.adminPolicy = adminProvider.ॱ();
      launchActivity.appStateManager = policyProvider.ॱ();
      launchActivity.connectionManager = broadcastProvider.ॱ();
      launchActivity.callManager = telephonyProvider.ॱ();
      launchActivity.contactManager = eventBusProvider.ॱ();
      launchActivity.groupManager = schedulerProvider.ॱ();
      launchActivity.conversationManager = mapperProvider.ॱ();
      launchActivity.conversationSyncManager = validatorProvider.ॱ();
      launchActivity.messageManager = formatterProvider.ॱ();
      launchActivity.mediaDownloadManager = presenterProvider.ॱ();
      // syncOperations is the last field written; unlike the broadcast injector, no
      // telephonyManager, preferences or context step follows.
      launchActivity.syncOperations = cacheProvider.ॱ();
    } else {
      // Thrown only for a null target, before any assignment.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  }

  /**
   * Private, so create is the way in. Each of the 29 parameters is null-checked under assertions
   * and stored in order. With assertions enabled, the first null parameter throws AssertionError
   * and the partly filled object is never handed out.
   */
  private ConversationActivityMembersInjector(final kv<TalkConfig> userProvider,
      final kv<AccountManager> sessionProvider, final kv<AccountService> contactProvider,
      final kv<ChatClient> messageProvider, final kv<VoiceServiceClient> threadProvider,
      final kv<NotificationHelper> attachmentProvider, final kv<AppContextHolder> drafterProvider,
      final kv<SmartCardManager> settingsProvider, final kv<PasswordValidator> networkProvider,
      final kv<ConversationRepository> resourceProvider, final kv<VCardRepository> dialogProvider,
      final kv<CallStore> clockProvider, final kv<MessageStore> notifierProvider,
      final kv<MediaManager> analyticsProvider, final kv<AttachmentStore> storageProvider,
      final AlertDialogBuilderFactory alertDialogBuilderFactory,
      final InputMethodManagerFactory inputMethodManagerFactory, final kv<ServiceFactory> recipientProvider,
      final kv<AdminPolicy> adminPolicyProvider,
      final kv<AppStateManager> appStateManagerProvider,
      final kv<ConnectionManager> broadcastProvider, final kv<CallManager> telephonyProvider,
      final kv<ContactManager> eventBusProvider, final kv<Booking> schedulerProvider,
      final kv<ConversationManager> mapperProvider, final kv<ConversationSyncManager> validatorProvider,
      final kv<MessageManager> formatterProvider, final kv<MediaDownloadManager> presenterProvider,
      final kv<SyncOperations> cacheProvider) {
    super();
    // assertionsDisabled is tested first, so the argument's null test is skipped entirely when
    // assertions are off. The same check-and-store pair repeats for every parameter.
    if (!ConversationActivityMembersInjector.assertionsDisabled && userProvider == null) {
      throw new AssertionError();
    }
    this.userProvider = userProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && sessionProvider == null) {
      throw new AssertionError();
    }
    this.sessionProvider = sessionProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && contactProvider == null) {
      throw new AssertionError();
    }
    this.contactProvider = contactProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && messageProvider == null) {
      throw new AssertionError();
    }
    this.messageProvider = messageProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && threadProvider == null) {
      throw new AssertionError();
    }
    this.threadProvider = threadProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && attachmentProvider == null) {
      throw new AssertionError();
    }
    this.attachmentProvider = attachmentProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && drafterProvider == null) {
      throw new AssertionError();
    }
    this.drafterProvider = drafterProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && settingsProvider == null) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && networkProvider == null) {
      throw new AssertionError();
    }
    this.networkProvider = networkProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && resourceProvider == null) {
      throw new AssertionError();
    }
    this.resourceProvider = resourceProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && dialogProvider == null) {
      throw new AssertionError();
    }
    this.dialogProvider = dialogProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && clockProvider == null) {
      throw new AssertionError();
    }
    this.clockProvider = clockProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && notifierProvider == null) {
      throw new AssertionError();
    }
    this.notifierProvider = notifierProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && analyticsProvider == null) {
      throw new AssertionError();
    }
    this.analyticsProvider = analyticsProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && storageProvider == null) {
      throw new AssertionError();
    }
    this.storageProvider = storageProvider;
    // Stored as dialogBuilderProvider. Likewise, inputMethodManagerFactory becomes
    // inputManagerProvider, adminPolicyProvider becomes adminProvider, and appStateManagerProvider
    // becomes policyProvider.
    if (!ConversationActivityMembersInjector.assertionsDisabled && alertDialogBuilderFactory == null) {
      throw new AssertionError();
    }
    this.dialogBuilderProvider = alertDialogBuilderFactory;
    if (!ConversationActivityMembersInjector.assertionsDisabled && inputMethodManagerFactory == null) {
      throw new AssertionError();
    }
    this.inputManagerProvider = inputMethodManagerFactory;
    if (!ConversationActivityMembersInjector.assertionsDisabled && recipientProvider == null) {
      throw new AssertionError();
    }
    this.recipientProvider = recipientProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && adminPolicyProvider == null) {
      throw new AssertionError();
    }
    this.adminProvider = adminPolicyProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled
        && appStateManagerProvider == null) {
      throw new AssertionError();
    }
    this.policyProvider = appStateManagerProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && broadcastProvider == null) {
      throw new AssertionError();
    }
    this.broadcastProvider = broadcastProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && telephonyProvider == null) {
      throw new AssertionError();
    }
    this.telephonyProvider = telephonyProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && eventBusProvider == null) {
      throw new AssertionError();
    }
    this.eventBusProvider = eventBusProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && schedulerProvider == null) {
      throw new AssertionError();
    }
    this.schedulerProvider = schedulerProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && mapperProvider == null) {
      throw new AssertionError();
    }
    this.mapperProvider = mapperProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && validatorProvider == null) {
      throw new AssertionError();
    }
    this.validatorProvider = validatorProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && formatterProvider == null) {
      throw new AssertionError();
    }
    this.formatterProvider = formatterProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && presenterProvider == null) {
      throw new AssertionError();
    }
    this.presenterProvider = presenterProvider;
    if (!ConversationActivityMembersInjector.assertionsDisabled && cacheProvider == null) {
      throw new AssertionError();
    }
    // The last check and store; by here every final field has been assigned exactly once, as Java
    // requires.
    this.cacheProvider = cacheProvider;
  }

  /**
   * Public factory that passes all 29 arguments straight through to the constructor in the same
   * order. Every kv parameter has its own type argument, so swapping two of them is rejected at
   * compile time unless raw kv types are passed.
   */
  public static ConversationActivityMembersInjector create(final kv<TalkConfig> userProvider,
      final kv<AccountManager> sessionProvider, final kv<AccountService> contactProvider,
      final kv<ChatClient> messageProvider, final kv<VoiceServiceClient> threadProvider,
      final kv<NotificationHelper> attachmentProvider, final kv<AppContextHolder> drafterProvider,
      final kv<SmartCardManager> settingsProvider, final kv<PasswordValidator> networkProvider,
      final kv<ConversationRepository> resourceProvider, final kv<VCardRepository> dialogProvider,
      final kv<CallStore> clockProvider, final kv<MessageStore> notifierProvider,
      final kv<MediaManager> analyticsProvider, final kv<AttachmentStore> storageProvider,
      final AlertDialogBuilderFactory alertDialogBuilderFactory,
      final InputMethodManagerFactory inputMethodManagerFactory, final kv<ServiceFactory> recipientProvider,
      final kv<AdminPolicy> adminPolicyProvider, final kv<AppStateManager> appStateManagerProvider,
      final kv<ConnectionManager> broadcastProvider, final kv<CallManager> telephonyProvider,
      final kv<ContactManager> eventBusProvider, final kv<Booking> schedulerProvider,
      final kv<ConversationManager> mapperProvider, final kv<ConversationSyncManager> validatorProvider,
      final kv<MessageManager> formatterProvider, final kv<MediaDownloadManager> presenterProvider,
      final kv<SyncOperations> cacheProvider) {
    return new ConversationActivityMembersInjector(userProvider, sessionProvider, contactProvider,
        messageProvider, threadProvider, attachmentProvider, drafterProvider, settingsProvider,
        networkProvider, resourceProvider, dialogProvider, clockProvider, notifierProvider,
        analyticsProvider, storageProvider, alertDialogBuilderFactory, inputMethodManagerFactory,
        recipientProvider, adminPolicyProvider, appStateManagerProvider, broadcastProvider,
        telephonyProvider, eventBusProvider, schedulerProvider, mapperProvider, validatorProvider,
        formatterProvider, presenterProvider, cacheProvider);
  }
}
