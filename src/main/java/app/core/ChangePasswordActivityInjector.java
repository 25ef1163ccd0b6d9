/*
 * Fills the injected fields of a ChangePasswordActivity from thirty sources handed in at creation.
 * create passes its arguments straight to the private constructor, which stores each in a final
 * field. injectMembers later calls get() on every one of them and writes the result into a field
 * of the activity. Nothing is fetched until injectMembers runs, and whether a call gets new or
 * shared objects depends on the providers. The field names here do not follow what is provided;
 * the type parameter and the assignment in injectMembers show which activity field each source
 * fills.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.settings.ChangePasswordActivity;

/**
 * Implements MembersInjector with an Object parameter, so the target type is checked only by the
 * cast inside injectMembers.
 */
public final class ChangePasswordActivityInjector implements MembersInjector {
  /**
   * Supplies the activity's talkConfig field. Provider names in this class do not match their
   * targets, so trace each one through injectMembers before renaming or reusing it.
   */
  @SuppressWarnings("NullableProblems")
  private final Provider2<TalkConfig> sessionManagerProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<AccountManager> keyStoreProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<AccountService> databaseProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<ChatClient> networkProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<VoiceServiceClient> crashReporterProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<NotificationHelper> analyticsProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<AppContextHolder> eventBusProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<SmartCardManager> threadPoolProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<PasswordValidator> settingsProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<ConversationRepository> clockProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<VCardRepository> resourcesProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<CallStore> sharedPreferencesProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<MessageStore> contactRepositoryProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<MediaManager> conversationRepositoryProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<AttachmentStore> messageRepositoryProvider;

  /**
   * Unlike the Provider2 fields, this and the other two factory fields return values that
   * injectMembers casts to a concrete type. A factory returning some other class therefore fails
   * with ClassCastException at injection time.
   */
  @SuppressWarnings("NullableProblems")
  private final AlertDialogBuilderFactory dialogBuilder;

  @SuppressWarnings("NullableProblems")
  private final InputMethodManagerFactory inputMethodManager;

  @SuppressWarnings("NullableProblems")
  private final Provider2<ServiceFactory> mediaCacheProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<AdminPolicy> fileStoreProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<AppStateManager> userProfileProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<ConnectionManager> bitmapLoaderProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<CallManager> notificationProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<ContactManager> avatarProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<Booking> draftProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<ConversationManager> attachmentProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<ConversationSyncManager> groupProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<MessageManager> contactLookupProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<MediaDownloadManager> mediaPickerProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<SyncOperations> preferenceProvider;

  /**
   * Last of the thirty sources; like dialogBuilder and inputMethodManager, it is a factory whose
   * result is cast, here to TelephonyManager.
   */
  @SuppressWarnings("NullableProblems")
  private final TelephonyManagerFactory telephonyManager;

  /**
   * Private, so instances come only from create; the parameter order is the order in which create
   * forwards its arguments.
   */
  private ChangePasswordActivityInjector(
      Provider2<TalkConfig> sessionManagerProvider,
      Provider2<AccountManager> keyStoreProvider,
      Provider2<AccountService> databaseProvider,
      Provider2<ChatClient> networkProvider,
      Provider2<VoiceServiceClient> crashReporterProvider,
      Provider2<NotificationHelper> analyticsProvider,
      Provider2<AppContextHolder> eventBusProvider,
      Provider2<SmartCardManager> threadPoolProvider,
      Provider2<PasswordValidator> settingsProvider,
      Provider2<ConversationRepository> clockProvider,
      Provider2<VCardRepository> resourcesProvider,
      Provider2<CallStore> sharedPreferencesProvider,
      Provider2<MessageStore> contactRepositoryProvider,
      Provider2<MediaManager> conversationRepositoryProvider,
      Provider2<AttachmentStore> messageRepositoryProvider,
      AlertDialogBuilderFactory dialogBuilder,
      InputMethodManagerFactory inputMethodManager,
      Provider2<ServiceFactory> mediaCacheProvider,
      Provider2<AdminPolicy> fileStoreProvider,
      Provider2<AppStateManager> userProfileProvider,
      Provider2<ConnectionManager> bitmapLoaderProvider,
      Provider2<CallManager> notificationProvider,
      Provider2<ContactManager> avatarProvider,
      Provider2<Booking> draftProvider,
      Provider2<ConversationManager> attachmentProvider,
      Provider2<ConversationSyncManager> groupProvider,
      Provider2<MessageManager> contactLookupProvider,
      Provider2<MediaDownloadManager> mediaPickerProvider,
      Provider2<SyncOperations> preferenceProvider,
      TelephonyManagerFactory telephonyManager) {
    // These checks run only when Java assertions are enabled. Otherwise a null argument is stored
    // and first shows up as a NullPointerException when injectMembers calls get() on it.
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert keyStoreProvider != null;
    this.keyStoreProvider = keyStoreProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert threadPoolProvider != null;
    this.threadPoolProvider = threadPoolProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert contactRepositoryProvider != null;
    this.contactRepositoryProvider = contactRepositoryProvider;
    assert conversationRepositoryProvider != null;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    assert messageRepositoryProvider != null;
    this.messageRepositoryProvider = messageRepositoryProvider;
    assert dialogBuilder != null;
    this.dialogBuilder = dialogBuilder;
    assert inputMethodManager != null;
    this.inputMethodManager = inputMethodManager;
    assert mediaCacheProvider != null;
    this.mediaCacheProvider = mediaCacheProvider;
    assert fileStoreProvider != null;
    this.fileStoreProvider = fileStoreProvider;
    assert userProfileProvider != null;
    this.userProfileProvider = userProfileProvider;
    assert bitmapLoaderProvider != null;
    this.bitmapLoaderProvider = bitmapLoaderProvider;
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
    assert avatarProvider != null;
    this.avatarProvider = avatarProvider;
    assert draftProvider != null;
    this.draftProvider = draftProvider;
    assert attachmentProvider != null;
    this.attachmentProvider = attachmentProvider;
    assert groupProvider != null;
    this.groupProvider = groupProvider;
    assert contactLookupProvider != null;
    this.contactLookupProvider = contactLookupProvider;
    assert mediaPickerProvider != null;
    this.mediaPickerProvider = mediaPickerProvider;
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
    assert telephonyManager != null;
    this.telephonyManager = telephonyManager;
  }

  /**
   * Each call overwrites all thirty fields with fresh get() results, so injecting the same
   * activity twice replaces the earlier values.
   */
  @Override
  public final void injectMembers(Object target) {
    // The cast comes before the null test because casting null succeeds, so a null target reaches
    // the explicit throw. An object of another class fails here with ClassCastException, and
    // nothing is assigned.
    ChangePasswordActivity instance = (ChangePasswordActivity) target;
    // Throws before any provider is called, so a null target leaves every source untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in declaration order and each calls get() once. If a get() throws, the
    // fields above it stay set and those below it stay unset.
    instance.talkConfig = sessionManagerProvider.get();
    instance.accountManager = keyStoreProvider.get();
    instance.accountService = databaseProvider.get();
    instance.chatClient = networkProvider.get();
    instance.voiceServiceClient = crashReporterProvider.get();
    instance.notificationHelper = analyticsProvider.get();
    instance.appContextHolder = eventBusProvider.get();
    instance.smartCardManager = threadPoolProvider.get();
    // passwordValidator is filled from settingsProvider, so a change to the settings source
    // changes the validator the activity receives.
    instance.passwordValidator = settingsProvider.get();
    instance.conversationRepository = clockProvider.get();
    instance.vCardRepository = resourcesProvider.get();
    instance.callStore = sharedPreferencesProvider.get();
    instance.messageStore = contactRepositoryProvider.get();
    instance.mediaManager = conversationRepositoryProvider.get();
    instance.attachmentStore = messageRepositoryProvider.get();
    // The factory result is cast rather than typed, so a factory returning another class throws
    // here after the fifteen fields above have already been set.
    instance.alertDialogBuilder = (AlertDialogBuilder) dialogBuilder.get();
    // The same cast rule applies to the input method factory.
    instance.inputMethodManager = (InputMethodManager) inputMethodManager.get();
    instance.serviceFactory = mediaCacheProvider.get();
    instance.adminPolicy = fileStoreProvider.get();
    instance.appStateManager = userProfileProvider.get();
    instance.connectionManager = bitmapLoaderProvider.get();
    instance.callManager = notificationProvider.get();
    instance.contactManager = avatarProvider.get();
    // draftProvider supplies a Booking, and that value goes into groupManager, not into a field
    // named after Booking.
    instance.groupManager = draftProvider.get();
    instance.conversationManager = attachmentProvider.get();
    instance.conversationSyncManager = groupProvider.get();
    instance.messageManager = contactLookupProvider.get();
    instance.mediaDownloadManager = mediaPickerProvider.get();
    instance.syncOperations = preferenceProvider.get();
    // Final assignment; once it returns, every one of the thirty fields holds whatever its source
    // returned.
    instance.telephonyManager = (TelephonyManager) telephonyManager.get();
  }

  /**
   * Static factory that forwards all thirty arguments unchanged and in the same order to the
   * private constructor. Each Provider2 parameter has its own type argument and the three
   * factories have distinct types, so swapping two typed arguments does not compile.
   */
  public static ChangePasswordActivityInjector create(
      Provider2<TalkConfig> sessionManagerProvider,
      Provider2<AccountManager> keyStoreProvider,
      Provider2<AccountService> databaseProvider,
      Provider2<ChatClient> networkProvider,
      Provider2<VoiceServiceClient> crashReporterProvider,
      Provider2<NotificationHelper> analyticsProvider,
      Provider2<AppContextHolder> eventBusProvider,
      Provider2<SmartCardManager> threadPoolProvider,
      Provider2<PasswordValidator> settingsProvider,
      Provider2<ConversationRepository> clockProvider,
      Provider2<VCardRepository> resourcesProvider,
      Provider2<CallStore> sharedPreferencesProvider,
      Provider2<MessageStore> contactRepositoryProvider,
      Provider2<MediaManager> conversationRepositoryProvider,
      Provider2<AttachmentStore> messageRepositoryProvider,
      AlertDialogBuilderFactory dialogBuilder,
      InputMethodManagerFactory inputMethodManager,
      Provider2<ServiceFactory> mediaCacheProvider,
      Provider2<AdminPolicy> fileStoreProvider,
      Provider2<AppStateManager> userProfileProvider,
      Provider2<ConnectionManager> bitmapLoaderProvider,
      Provider2<CallManager> notificationProvider,
      Provider2<ContactManager> avatarProvider,
      Provider2<Booking> draftProvider,
      Provider2<ConversationManager> attachmentProvider,
      Provider2<ConversationSyncManager> groupProvider,
      Provider2<MessageManager> contactLookupProvider,
      Provider2<MediaDownloadManager> mediaPickerProvider,
      Provider2<SyncOperations> preferenceProvider,
      TelephonyManagerFactory telephonyManager) {
    // Builds a new injector on every call; nothing is cached here.
    return new ChangePasswordActivityInjector(
        sessionManagerProvider,
        keyStoreProvider,
        databaseProvider,
        networkProvider,
        crashReporterProvider,
        analyticsProvider,
        eventBusProvider,
        threadPoolProvider,
        settingsProvider,
        clockProvider,
        resourcesProvider,
        sharedPreferencesProvider,
        contactRepositoryProvider,
        conversationRepositoryProvider,
        messageRepositoryProvider,
        dialogBuilder,
        inputMethodManager,
        mediaCacheProvider,
        fileStoreProvider,
        userProfileProvider,
        bitmapLoaderProvider,
        notificationProvider,
        avatarProvider,
        draftProvider,
        attachmentProvider,
        groupProvider,
        contactLookupProvider,
        mediaPickerProvider,
        preferenceProvider,
        telephonyManager);
  }
}
