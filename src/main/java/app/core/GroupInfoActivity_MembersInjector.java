/*
 * Fills the dependency fields of a GroupInfoActivity: create forwards its thirty-one providers to
 * the private constructor, which asserts each is non-null and stores it, and ˋ later casts its
 * argument to GroupInfoActivity and assigns each activity field from one provider's ॱ() or get()
 * call. Values are fetched on every ˋ call, not at construction, so the stored providers are only
 * read and never replaced. Field names here do not describe what they hold; the generic type and
 * the matching assignment in ˋ do.
 */
package app.core;

import android.content.ClipboardManager;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

import app.core.anf;
import app.core.kv;

/**
 * Implements anf by overriding ˋ(Object); the only state is the final provider fields, so repeated
 * ˋ calls on one instance read the same providers.
 */
public final class GroupInfoActivity_MembersInjector implements anf {

  /**
   * Feeds the activity's talkConfig field; the generic type kv<AppComponent> is what reaches that
   * field.
   */
  private final kv<AppComponent> appComponentProvider;
  /**
   * Feeds accountManager; here the name and the target field match.
   */
  private final kv<AccountManager> accountManagerProvider;
  /**
   * Despite its name, this yields the AccountService stored in the activity's accountService
   * field.
   */
  private final kv<AccountService> analyticsProvider;
  /**
   * From here on, field names follow a different scheme from their types: each one feeds the
   * activity field of its generic type, e.g. contactRepositoryProvider fills chatClient and
   * clockProvider fills notificationHelper.
   */
  private final kv<ChatClient> contactRepositoryProvider;
  private final kv<VoiceServiceClient> accountProvider;
  private final kv<NotificationHelper> clockProvider;
  private final kv<AppContextHolder> appContextHolderProvider;
  private final kv<SmartCardManager> activityComponentCreatorProvider;
  private final kv<PasswordValidator> connectivityMonitorProvider;
  private final kv<ConversationRepository> conversationCachesProvider;
  private final kv<VCardRepository> themeProcessorProvider;
  private final kv<CallStore> analyticsTrackerProvider;
  private final kv<MessageStore> mediaHandlerProvider;
  private final kv<MediaManager> appSettingsProvider;
  private final kv<AttachmentStore> cloudProvider;
  /**
   * Not a kv: its value is read with get() and cast to AlertDialogBuilder in ˋ, so a factory
   * returning another type fails there with ClassCastException.
   */
  private final AlertDialogBuilderFactory alertDialogBuilderProvider;
  /**
   * Also typed outside kv; its ॱ() result is cast to InputMethodManager during injection.
   */
  private final InputMethodManagerFactory inputMethodManagerProvider;
  private final kv<ServiceFactory> apiFactoryProvider;
  private final kv<AdminPolicy> googleApiHandlerProvider;
  private final kv<AppStateManager> badgeProvider;
  private final kv<ConnectionManager> userMessagingProvider;
  private final kv<CallManager> secretKeysManagerProvider;
  private final kv<ContactManager> contactNamesProvider;
  /**
   * Typed kv<Booking> yet read twice in ˋ, once for conversationService and once for groupManager.
   */
  private final kv<Booking> conversationServiceProvider;
  private final kv<ConversationManager> conversationStoreProvider;
  private final kv<ConversationSyncManager> contactManagerProvider;
  private final kv<MessageManager> introductionMaterialServiceProvider;
  private final kv<MediaDownloadManager> chatManagerProvider;
  private final kv<SyncOperations> citationManagerProvider;
  /**
   * Its result is cast to TelephonyManager in ˋ; the clipboard field below is handled the same way
   * with a ClipboardManager cast.
   */
  private final TelephonyManagerFactory telephonyManagerProvider;
  private final ClipboardManagerProvider clipboardManagerProvider;

  /**
   * Private, so code outside this class builds instances only through create, whose parameter list
   * is identical.
   */
  private GroupInfoActivity_MembersInjector(
      kv<AppComponent> appComponentProvider,
      kv<AccountManager> accountManagerProvider,
      kv<AccountService> analyticsProvider,
      kv<ChatClient> contactRepositoryProvider,
      kv<VoiceServiceClient> accountProvider,
      kv<NotificationHelper> clockProvider,
      kv<AppContextHolder> appContextHolderProvider,
      kv<SmartCardManager> activityComponentCreatorProvider,
      kv<PasswordValidator> connectivityMonitorProvider,
      kv<ConversationRepository> conversationCachesProvider,
      kv<VCardRepository> themeProcessorProvider,
      kv<CallStore> analyticsTrackerProvider,
      kv<MessageStore> mediaHandlerProvider,
      kv<MediaManager> appSettingsProvider,
      kv<AttachmentStore> cloudProvider,
      AlertDialogBuilderFactory alertDialogBuilderProvider,
      InputMethodManagerFactory inputMethodManagerProvider,
      kv<ServiceFactory> apiFactoryProvider,
      kv<AdminPolicy> googleApiHandlerProvider,
      kv<AppStateManager> badgeProvider,
      kv<ConnectionManager> userMessagingProvider,
      kv<CallManager> secretKeysManagerProvider,
      kv<ContactManager> contactNamesProvider,
      kv<Booking> conversationServiceProvider,
      kv<ConversationManager> conversationStoreProvider,
      kv<ConversationSyncManager> contactManagerProvider,
      kv<MessageManager> introductionMaterialServiceProvider,
      kv<MediaDownloadManager> chatManagerProvider,
      kv<SyncOperations> citationManagerProvider,
      TelephonyManagerFactory telephonyManagerProvider,
      ClipboardManagerProvider clipboardManagerProvider) {
    // Assertions run only when the runtime has assertions enabled; otherwise a null provider is
    // stored and shows up only as a NullPointerException when ˋ calls it.
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert contactRepositoryProvider != null;
    this.contactRepositoryProvider = contactRepositoryProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert appContextHolderProvider != null;
    this.appContextHolderProvider = appContextHolderProvider;
    assert activityComponentCreatorProvider != null;
    this.activityComponentCreatorProvider = activityComponentCreatorProvider;
    assert connectivityMonitorProvider != null;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    assert conversationCachesProvider != null;
    this.conversationCachesProvider = conversationCachesProvider;
    assert themeProcessorProvider != null;
    this.themeProcessorProvider = themeProcessorProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert mediaHandlerProvider != null;
    this.mediaHandlerProvider = mediaHandlerProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert cloudProvider != null;
    this.cloudProvider = cloudProvider;
    assert alertDialogBuilderProvider != null;
    this.alertDialogBuilderProvider = alertDialogBuilderProvider;
    assert inputMethodManagerProvider != null;
    this.inputMethodManagerProvider = inputMethodManagerProvider;
    assert apiFactoryProvider != null;
    this.apiFactoryProvider = apiFactoryProvider;
    assert googleApiHandlerProvider != null;
    this.googleApiHandlerProvider = googleApiHandlerProvider;
    assert badgeProvider != null;
    this.badgeProvider = badgeProvider;
    assert userMessagingProvider != null;
    this.userMessagingProvider = userMessagingProvider;
    assert secretKeysManagerProvider != null;
    this.secretKeysManagerProvider = secretKeysManagerProvider;
    assert contactNamesProvider != null;
    this.contactNamesProvider = contactNamesProvider;
    assert conversationServiceProvider != null;
    this.conversationServiceProvider = conversationServiceProvider;
    assert conversationStoreProvider != null;
    this.conversationStoreProvider = conversationStoreProvider;
    assert contactManagerProvider != null;
    this.contactManagerProvider = contactManagerProvider;
    assert introductionMaterialServiceProvider != null;
    this.introductionMaterialServiceProvider = introductionMaterialServiceProvider;
    assert chatManagerProvider != null;
    this.chatManagerProvider = chatManagerProvider;
    assert citationManagerProvider != null;
    this.citationManagerProvider = citationManagerProvider;
    assert telephonyManagerProvider != null;
    this.telephonyManagerProvider = telephonyManagerProvider;
    assert clipboardManagerProvider != null;
    this.clipboardManagerProvider = clipboardManagerProvider;
  }

  /**
   * Injects in declaration order, calling each provider at call time, so the activity receives
   * whatever the providers return when ˋ runs; any values already in those fields are overwritten.
   */
  @Override
  public final void ˋ(Object object) {
    // A null argument passes the cast, because casting null always succeeds, and reaches the
    // explicit check below; a non-null object of another class throws ClassCastException here.
    GroupInfoActivity instance = (GroupInfoActivity) object;
    if (instance == null) {
      // Thrown before any assignment, so nothing is read from the providers for a null target.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // First assignment; if any provider call throws, fields assigned before it stay set and later
    // ones keep their previous values.
    instance.talkConfig = appComponentProvider.ॱ();
    instance.accountManager = accountManagerProvider.ॱ();
    instance.accountService = analyticsProvider.ॱ();
    instance.chatClient = contactRepositoryProvider.ॱ();
    instance.voiceServiceClient = accountProvider.ॱ();
    instance.notificationHelper = clockProvider.ॱ();
    instance.appContextHolder = appContextHolderProvider.ॱ();
    instance.smartCardManager = activityComponentCreatorProvider.ॱ();
    instance.passwordValidator = connectivityMonitorProvider.ॱ();
    instance.conversationRepository = conversationCachesProvider.ॱ();
    instance.vCardRepository = themeProcessorProvider.ॱ();
    instance.callStore = analyticsTrackerProvider.ॱ();
    instance.messageStore = mediaHandlerProvider.ॱ();
    instance.mediaManager = appSettingsProvider.ॱ();
    instance.attachmentStore = cloudProvider.ॱ();
    // AlertDialogBuilderFactory is read with get(), unlike the kv fields, and its result needs an
    // explicit cast to AlertDialogBuilder.
    instance.alertDialogBuilder = (AlertDialogBuilder) alertDialogBuilderProvider.get();
    // The explicit cast means a factory returning any other object fails here with
    // ClassCastException rather than at a later use.
    instance.inputMethodManager = (InputMethodManager) inputMethodManagerProvider.ॱ();
    instance.serviceFactory = apiFactoryProvider.ॱ();
    instance.adminPolicy = googleApiHandlerProvider.ॱ();
    instance.appStateManager = badgeProvider.ॱ();
    instance.connectionManager = userMessagingProvider.ॱ();
    instance.callManager = secretKeysManagerProvider.ॱ();
    instance.contactManager = contactNamesProvider.ॱ();
    instance.conversationService = conversationServiceProvider.ॱ();
    instance.conversationManager = conversationStoreProvider.ॱ();
    instance.conversationSyncManager = contactManagerProvider.ॱ();
    instance.messageManager = introductionMaterialServiceProvider.ॱ();
    instance.mediaDownloadManager = chatManagerProvider.ॱ();
    instance.syncOperations = citationManagerProvider.ॱ();
    // Like the other factory-typed fields, this result is cast; kv results are assigned without a
    // cast.
    instance.telephonyManager = (TelephonyManager) telephonyManagerProvider.ॱ();
    instance.clipboardManager = (ClipboardManager) clipboardManagerProvider.ॱ();
    // This is a second call to the group manager provider, for the base activity's field.
    // groupManager shares an instance with conversationService only if that provider returns the
    // same object on every call.
    instance.groupManager = conversationServiceProvider.ॱ();
  }

  /**
   * Public entry point with the same thirty-one parameters as the constructor, in the same order;
   * it performs no checks of its own and returns a new injector on every call.
   */
  public static GroupInfoActivity_MembersInjector create(
      kv<AppComponent> appComponentProvider,
      kv<AccountManager> accountManagerProvider,
      kv<AccountService> analyticsProvider,
      kv<ChatClient> contactRepositoryProvider,
      kv<VoiceServiceClient> accountProvider,
      kv<NotificationHelper> clockProvider,
      kv<AppContextHolder> appContextHolderProvider,
      kv<SmartCardManager> activityComponentCreatorProvider,
      kv<PasswordValidator> connectivityMonitorProvider,
      kv<ConversationRepository> conversationCachesProvider,
      kv<VCardRepository> themeProcessorProvider,
      kv<CallStore> analyticsTrackerProvider,
      kv<MessageStore> mediaHandlerProvider,
      kv<MediaManager> appSettingsProvider,
      kv<AttachmentStore> cloudProvider,
      AlertDialogBuilderFactory alertDialogBuilderProvider,
      InputMethodManagerFactory inputMethodManagerProvider,
      kv<ServiceFactory> apiFactoryProvider,
      kv<AdminPolicy> googleApiHandlerProvider,
      kv<AppStateManager> badgeProvider,
      kv<ConnectionManager> userMessagingProvider,
      kv<CallManager> secretKeysManagerProvider,
      kv<ContactManager> contactNamesProvider,
      kv<Booking> conversationServiceProvider,
      kv<ConversationManager> conversationStoreProvider,
      kv<ConversationSyncManager> contactManagerProvider,
      kv<MessageManager> introductionMaterialServiceProvider,
      kv<MediaDownloadManager> chatManagerProvider,
      kv<SyncOperations> citationManagerProvider,
      TelephonyManagerFactory telephonyManagerProvider,
      ClipboardManagerProvider clipboardManagerProvider) {
    // Arguments pass straight through, so the constructor's assertions are the only validation.
    return new GroupInfoActivity_MembersInjector(
        appComponentProvider,
        accountManagerProvider,
        analyticsProvider,
        contactRepositoryProvider,
        accountProvider,
        clockProvider,
        appContextHolderProvider,
        activityComponentCreatorProvider,
        connectivityMonitorProvider,
        conversationCachesProvider,
        themeProcessorProvider,
        analyticsTrackerProvider,
        mediaHandlerProvider,
        appSettingsProvider,
        cloudProvider,
        alertDialogBuilderProvider,
        inputMethodManagerProvider,
        apiFactoryProvider,
        googleApiHandlerProvider,
        badgeProvider,
        userMessagingProvider,
        secretKeysManagerProvider,
        contactNamesProvider,
        conversationServiceProvider,
        conversationStoreProvider,
        contactManagerProvider,
        introductionMaterialServiceProvider,
        chatManagerProvider,
        citationManagerProvider,
        telephonyManagerProvider,
        clipboardManagerProvider);
  }
}
