/*
 * Copies thirty dependencies into an AttachmentPickerActivity. create forwards its arguments
 * unchanged to the private constructor, which asserts that each is non-null and keeps it in a
 * final field. injectMembers later calls get on every stored provider or factory and writes each
 * result into the activity field of the same type. Values are fetched at injection time, not at
 * construction, so each injectMembers call queries all thirty sources again. Several stored names
 * differ from the activity fields they fill, so the assignments in injectMembers set the mapping,
 * not the names.
 */
package app.core;


/**
 * SelfDestructViewerInjector sets the same thirty fields, in the same order, on
 * SelfDestructViewerActivity.
 */
public final class MediaMembersInjector implements Injector<AttachmentPickerActivity> {
  /**
   * Supplies the AppComponent that injectMembers stores in the activity's talkConfig field.
   */
  private final Provider2<AppComponent> appComponent;
  private final Provider2<AccountManager> accountManager;
  /**
   * Supplies the AccountService, which injectMembers writes to accountService.
   */
  private final Provider2<AccountService> analytics;
  private final Provider2<ChatClient> chatClient;
  private final Provider2<VoiceServiceClient> voiceServiceClient;
  private final Provider2<NotificationHelper> notificationHelper;
  private final Provider2<AppContextHolder> appContextHolder;
  private final Provider2<SmartCardManager> smartCardManager;
  /**
   * Supplies the PasswordValidator that ends up in passwordValidator.
   */
  private final Provider2<PasswordValidator> connectivityMonitor;
  private final Provider2<ConversationRepository> conversationRepository;
  private final Provider2<VCardRepository> vCardRepository;
  private final Provider2<CallStore> callStore;
  private final Provider2<MessageStore> messageStore;
  private final Provider2<MediaManager> mediaManager;
  /**
   * Supplies the AttachmentStore, the same type BoxFilesFragment takes its scheduler from.
   */
  private final Provider2<AttachmentStore> attachmentStore;
  /**
   * One of three sources held as a factory type rather than a Provider2, along with
   * InputMethodManagerFactory and TelephonyManagerFactory; injectMembers calls get on each the
   * same way.
   */
  private final AlertDialogBuilderFactory alertDialogBuilderFactory;
  private final InputMethodManagerFactory inputMethodManagerFactory;
  private final Provider2<ServiceFactory> serviceFactory;
  private final Provider2<AdminPolicy> adminPolicy;
  private final Provider2<AppStateManager> appStateManager;
  private final Provider2<ConnectionManager> connectionManager;
  private final Provider2<CallManager> callManager;
  /**
   * Supplies the ContactManager written to contactManager.
   */
  private final Provider2<ContactManager> contactNames;
  /**
   * Supplies the Booking value written to the activity's groupManager field.
   */
  private final Provider2<Booking> groupManager;
  private final Provider2<ConversationManager> conversationManager;
  private final Provider2<ConversationSyncManager> conversationSyncManager;
  private final Provider2<MessageManager> messageManager;
  private final Provider2<MediaDownloadManager> mediaDownloadManager;
  private final Provider2<SyncOperations> syncOperations;
  /**
   * Last of the thirty sources; injectMembers fills telephonyManager from it.
   */
  private final TelephonyManagerFactory telephonyManagerFactory;

  /**
   * Private, so instances come only from create, which passes the thirty arguments in this exact
   * order.
   */
  private MediaMembersInjector(
      Provider2<AppComponent> appComponent,
      Provider2<AccountManager> accountManager,
      Provider2<AccountService> analytics,
      Provider2<ChatClient> chatClient,
      Provider2<VoiceServiceClient> voiceServiceClient,
      Provider2<NotificationHelper> notificationHelper,
      Provider2<AppContextHolder> appContextHolder,
      Provider2<SmartCardManager> smartCardManager,
      Provider2<PasswordValidator> connectivityMonitor,
      Provider2<ConversationRepository> conversationRepository,
      Provider2<VCardRepository> vCardRepository,
      Provider2<CallStore> callStore,
      Provider2<MessageStore> messageStore,
      Provider2<MediaManager> mediaManager,
      Provider2<AttachmentStore> attachmentStore,
      AlertDialogBuilderFactory alertDialogBuilderFactory,
      InputMethodManagerFactory inputMethodManagerFactory,
      Provider2<ServiceFactory> serviceFactory,
      Provider2<AdminPolicy> adminPolicy,
      Provider2<AppStateManager> appStateManager,
      Provider2<ConnectionManager> connectionManager,
      Provider2<CallManager> callManager,
      Provider2<ContactManager> contactNames,
      Provider2<Booking> groupManager,
      Provider2<ConversationManager> conversationManager,
      Provider2<ConversationSyncManager> conversationSyncManager,
      Provider2<MessageManager> messageManager,
      Provider2<MediaDownloadManager> mediaDownloadManager,
      Provider2<SyncOperations> syncOperations,
      TelephonyManagerFactory telephonyManagerFactory) {
    // Each assert runs only when assertions are enabled at runtime; with them off, a null argument
    // is stored and the NullPointerException appears only when injectMembers calls get on it.
    assert appComponent != null;
    this.appComponent = appComponent;
    assert accountManager != null;
    this.accountManager = accountManager;
    assert analytics != null;
    this.analytics = analytics;
    assert chatClient != null;
    this.chatClient = chatClient;
    assert voiceServiceClient != null;
    this.voiceServiceClient = voiceServiceClient;
    assert notificationHelper != null;
    this.notificationHelper = notificationHelper;
    assert appContextHolder != null;
    this.appContextHolder = appContextHolder;
    assert smartCardManager != null;
    this.smartCardManager = smartCardManager;
    assert connectivityMonitor != null;
    this.connectivityMonitor = connectivityMonitor;
    assert conversationRepository != null;
    this.conversationRepository = conversationRepository;
    assert vCardRepository != null;
    this.vCardRepository = vCardRepository;
    assert callStore != null;
    this.callStore = callStore;
    assert messageStore != null;
    this.messageStore = messageStore;
    assert mediaManager != null;
    this.mediaManager = mediaManager;
    assert attachmentStore != null;
    this.attachmentStore = attachmentStore;
    assert alertDialogBuilderFactory != null;
    this.alertDialogBuilderFactory = alertDialogBuilderFactory;
    assert inputMethodManagerFactory != null;
    this.inputMethodManagerFactory = inputMethodManagerFactory;
    assert serviceFactory != null;
    this.serviceFactory = serviceFactory;
    assert adminPolicy != null;
    this.adminPolicy = adminPolicy;
    assert appStateManager != null;
    this.appStateManager = appStateManager;
    assert connectionManager != null;
    this.connectionManager = connectionManager;
    assert callManager != null;
    this.callManager = callManager;
    assert contactNames != null;
    this.contactNames = contactNames;
    assert groupManager != null;
    this.groupManager = groupManager;
    assert conversationManager != null;
    this.conversationManager = conversationManager;
    assert conversationSyncManager != null;
    this.conversationSyncManager = conversationSyncManager;
    assert messageManager != null;
    this.messageManager = messageManager;
    assert mediaDownloadManager != null;
    this.mediaDownloadManager = mediaDownloadManager;
    assert syncOperations != null;
    this.syncOperations = syncOperations;
    assert telephonyManagerFactory != null;
    this.telephonyManagerFactory = telephonyManagerFactory;
  }

  @Override
  public final void injectMembers(AttachmentPickerActivity instance) {
    // A null target is rejected before any get call, so no provider is queried for an activity
    // that cannot receive the values.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // From here each line calls get once, in field declaration order, so a provider that throws
    // leaves the later fields unset while the earlier ones are already written.
    instance.talkConfig = appComponent.get();
    instance.accountManager = accountManager.get();
    instance.accountService = analytics.get();
    // chatClient and voiceServiceClient are fetched one after the other, matching the
    // constructor's parameter order.
    instance.chatClient = chatClient.get();
    instance.voiceServiceClient = voiceServiceClient.get();
    instance.notificationHelper = notificationHelper.get();
    instance.appContextHolder = appContextHolder.get();
    instance.smartCardManager = smartCardManager.get();
    // The connectivityMonitor source fills passwordValidator; the activity field's name, not the
    // holder field's name, matches the provided type.
    instance.passwordValidator = connectivityMonitor.get();
    instance.conversationRepository = conversationRepository.get();
    instance.vCardRepository = vCardRepository.get();
    instance.callStore = callStore.get();
    // messageStore, mediaManager and attachmentStore come from plain Provider2 get calls, like
    // most entries here.
    instance.messageStore = messageStore.get();
    instance.mediaManager = mediaManager.get();
    instance.attachmentStore = attachmentStore.get();
    // The two factories feed alertDialogBuilder and inputMethodManager through their own get.
    instance.alertDialogBuilder = alertDialogBuilderFactory.get();
    instance.inputMethodManager = inputMethodManagerFactory.get();
    instance.serviceFactory = serviceFactory.get();
    instance.adminPolicy = adminPolicy.get();
    instance.appStateManager = appStateManager.get();
    instance.connectionManager = connectionManager.get();
    instance.callManager = callManager.get();
    // contactNames fills contactManager, and the next line puts the Booking value into
    // groupManager.
    instance.contactManager = contactNames.get();
    instance.groupManager = groupManager.get();
    instance.conversationManager = conversationManager.get();
    instance.conversationSyncManager = conversationSyncManager.get();
    instance.messageManager = messageManager.get();
    instance.mediaDownloadManager = mediaDownloadManager.get();
    instance.syncOperations = syncOperations.get();
    // Final write; the activity has all thirty fields set only once this line returns.
    instance.telephonyManager = telephonyManagerFactory.get();
  }

  /**
   * The public way to build the injector; it adds no logic of its own.
   */
  public static MediaMembersInjector create(
      Provider2<AppComponent> appComponent,
      Provider2<AccountManager> accountManager,
      Provider2<AccountService> analytics,
      Provider2<ChatClient> chatClient,
      Provider2<VoiceServiceClient> voiceServiceClient,
      Provider2<NotificationHelper> notificationHelper,
      Provider2<AppContextHolder> appContextHolder,
      Provider2<SmartCardManager> smartCardManager,
      Provider2<PasswordValidator> connectivityMonitor,
      Provider2<ConversationRepository> conversationRepository,
      Provider2<VCardRepository> vCardRepository,
      Provider2<CallStore> callStore,
      Provider2<MessageStore> messageStore,
      Provider2<MediaManager> mediaManager,
      Provider2<AttachmentStore> attachmentStore,
      AlertDialogBuilderFactory alertDialogBuilderFactory,
      InputMethodManagerFactory inputMethodManagerFactory,
      Provider2<ServiceFactory> serviceFactory,
      Provider2<AdminPolicy> adminPolicy,
      Provider2<AppStateManager> appStateManager,
      Provider2<ConnectionManager> connectionManager,
      Provider2<CallManager> callManager,
      Provider2<ContactManager> contactNames,
      Provider2<Booking> groupManager,
      Provider2<ConversationManager> conversationManager,
      Provider2<ConversationSyncManager> conversationSyncManager,
      Provider2<MessageManager> messageManager,
      Provider2<MediaDownloadManager> mediaDownloadManager,
      Provider2<SyncOperations> syncOperations,
      TelephonyManagerFactory telephonyManagerFactory) {
    // Returns a new injector on each call, holding the same provider references it was given.
    return new MediaMembersInjector(appComponent, accountManager, analytics, chatClient, voiceServiceClient, notificationHelper, appContextHolder, smartCardManager, connectivityMonitor, conversationRepository, vCardRepository, callStore, messageStore, mediaManager, attachmentStore, alertDialogBuilderFactory, inputMethodManagerFactory, serviceFactory, adminPolicy, appStateManager, connectionManager, callManager, contactNames, groupManager, conversationManager, conversationSyncManager, messageManager, mediaDownloadManager, syncOperations, telephonyManagerFactory);
  }
}
