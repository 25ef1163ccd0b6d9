/*
 * Fills the thirty dependency fields of a NominateGroupAdminActivity. The static create method
 * passes twenty-seven Providers and three factory objects to the private constructor, which only
 * stores them. injectMembers then casts the target activity, calls get once on every source, and
 * writes each result into the activity field that matches it by position. Calls must go through
 * create first and then injectMembers for each activity. The injector keeps no per-activity state,
 * so one instance can serve repeated injections, and each call asks every source again.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.conversation.NominateGroupAdminActivity;
import javax.inject.Provider;

public final class NominateGroupAdminInjector implements MembersInjector {
    /**
     * The field order mirrors the constructor parameters and the assignments in injectMembers, so
     * each source lines up with exactly one activity field when a dependency is added or removed.
     */
    private final Provider<TalkConfig> talkConfigProvider;

    private final Provider<AccountManager> signInManagerProvider;

    private final Provider<AccountService> accountServiceProvider;

    private final Provider<ChatClient> chatClientProvider;

    private final Provider<VoiceServiceClient> voiceServiceClientProvider;

    private final Provider<NotificationHelper> notificationHelperProvider;

    /**
     * This is a provider of AppContextHolder. Its value lands in activity.appContextHolder, not in
     * a field that follows this provider's own name.
     */
    private final Provider<AppContextHolder> securityManagerProvider;

    private final Provider<SmartCardManager> smartCardManagerProvider;

    private final Provider<PasswordValidator> passwordValidatorProvider;

    private final Provider<ConversationRepository> conversationRepositoryProvider;

    private final Provider<VCardRepository> vCardRepositoryProvider;

    private final Provider<CallStore> callStoreProvider;

    private final Provider<MessageStore> messageStoreProvider;

    private final Provider<MediaManager> mediaManagerProvider;

    private final Provider<AttachmentStore> attachmentStoreProvider;

    /**
     * Unlike the surrounding Providers, this field and the next one hold concrete factory types,
     * and injectMembers casts whatever their get returns.
     */
    private final AlertDialogBuilderFactory alertDialogBuilderFactory;

    private final ProvideInputMethodManagerFactory inputMethodManagerFactory;

    private final Provider<ServiceFactory> serviceFactoryProvider;

    private final Provider<AdminPolicy> adminPolicyProvider;

    private final Provider<AppStateManager> appStateManagerProvider;

    private final Provider<ConnectionManager> connectionManagerProvider;

    private final Provider<CallManager> callManagerProvider;

    private final Provider<ContactManager> contactManagerProvider;

    /**
     * Supplies a Booking, which injectMembers stores in activity.groupManager.
     */
    private final Provider<Booking> groupManagerProvider;

    private final Provider<ConversationManager> conversationManagerProvider;

    private final Provider<ConversationSyncManager> conversationSyncManagerProvider;

    private final Provider<MessageManager> messageManagerProvider;

    private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;

    private final Provider<SyncOperations> syncOperationsProvider;

    /**
     * This is the third concrete factory; its result is cast to TelephonyManager at injection
     * time.
     */
    private final TelephonyManagerProvider telephonyManagerFactory;

    /**
     * The constructor is private, so create is the single entry point. It only stores references
     * and asks none of the sources for a value, so building an injector does no work on the
     * dependencies themselves.
     */
    private NominateGroupAdminInjector(Provider<TalkConfig> talkConfigProvider, Provider<AccountManager> signInManagerProvider, Provider<AccountService> accountServiceProvider, Provider<ChatClient> chatClientProvider, Provider<VoiceServiceClient> voiceServiceClientProvider, Provider<NotificationHelper> notificationHelperProvider, Provider<AppContextHolder> securityManagerProvider, Provider<SmartCardManager> smartCardManagerProvider, Provider<PasswordValidator> passwordValidatorProvider, Provider<ConversationRepository> conversationRepositoryProvider, Provider<VCardRepository> vCardRepositoryProvider, Provider<CallStore> callStoreProvider, Provider<MessageStore> messageStoreProvider, Provider<MediaManager> mediaManagerProvider, Provider<AttachmentStore> attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderFactory, ProvideInputMethodManagerFactory inputMethodManagerFactory, Provider<ServiceFactory> serviceFactoryProvider, Provider<AdminPolicy> adminPolicyProvider, Provider<AppStateManager> appStateManagerProvider, Provider<ConnectionManager> connectionManagerProvider, Provider<CallManager> callManagerProvider, Provider<ContactManager> contactManagerProvider, Provider<Booking> groupManagerProvider, Provider<ConversationManager> conversationManagerProvider, Provider<ConversationSyncManager> conversationSyncManagerProvider, Provider<MessageManager> messageManagerProvider, Provider<MediaDownloadManager> mediaDownloadManagerProvider, Provider<SyncOperations> syncOperationsProvider, TelephonyManagerProvider telephonyManagerFactory) {
        // Each assert guards one argument, but only when the runtime enables assertions. With
        // assertions off, a null source is stored silently and surfaces as a NullPointerException
        // when injectMembers calls get on it.
        assert talkConfigProvider != null;
        this.talkConfigProvider = talkConfigProvider;
        assert signInManagerProvider != null;
        this.signInManagerProvider = signInManagerProvider;
        assert accountServiceProvider != null;
        this.accountServiceProvider = accountServiceProvider;
        assert chatClientProvider != null;
        this.chatClientProvider = chatClientProvider;
        assert voiceServiceClientProvider != null;
        this.voiceServiceClientProvider = voiceServiceClientProvider;
        assert notificationHelperProvider != null;
        this.notificationHelperProvider = notificationHelperProvider;
        assert securityManagerProvider != null;
        this.securityManagerProvider = securityManagerProvider;
        assert smartCardManagerProvider != null;
        this.smartCardManagerProvider = smartCardManagerProvider;
        assert passwordValidatorProvider != null;
        this.passwordValidatorProvider = passwordValidatorProvider;
        assert conversationRepositoryProvider != null;
        this.conversationRepositoryProvider = conversationRepositoryProvider;
        assert vCardRepositoryProvider != null;
        this.vCardRepositoryProvider = vCardRepositoryProvider;
        assert callStoreProvider != null;
        this.callStoreProvider = callStoreProvider;
        assert messageStoreProvider != null;
        this.messageStoreProvider = messageStoreProvider;
        assert mediaManagerProvider != null;
        this.mediaManagerProvider = mediaManagerProvider;
        assert attachmentStoreProvider != null;
        this.attachmentStoreProvider = attachmentStoreProvider;
        // The three factory arguments are checked in the same way as the Providers, since
        // injectMembers calls get on them too.
        assert alertDialogBuilderFactory != null;
        this.alertDialogBuilderFactory = alertDialogBuilderFactory;
        assert inputMethodManagerFactory != null;
        this.inputMethodManagerFactory = inputMethodManagerFactory;
        assert serviceFactoryProvider != null;
        this.serviceFactoryProvider = serviceFactoryProvider;
        assert adminPolicyProvider != null;
        this.adminPolicyProvider = adminPolicyProvider;
        assert appStateManagerProvider != null;
        this.appStateManagerProvider = appStateManagerProvider;
        assert connectionManagerProvider != null;
        this.connectionManagerProvider = connectionManagerProvider;
        assert callManagerProvider != null;
        this.callManagerProvider = callManagerProvider;
        assert contactManagerProvider != null;
        this.contactManagerProvider = contactManagerProvider;
        assert groupManagerProvider != null;
        this.groupManagerProvider = groupManagerProvider;
        assert conversationManagerProvider != null;
        this.conversationManagerProvider = conversationManagerProvider;
        assert conversationSyncManagerProvider != null;
        this.conversationSyncManagerProvider = conversationSyncManagerProvider;
        assert messageManagerProvider != null;
        this.messageManagerProvider = messageManagerProvider;
        assert mediaDownloadManagerProvider != null;
        this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
        assert syncOperationsProvider != null;
        this.syncOperationsProvider = syncOperationsProvider;
        // This is the last check. Once the constructor returns, every field has been assigned
        // exactly once and, being final, never changes.
        assert telephonyManagerFactory != null;
        this.telephonyManagerFactory = telephonyManagerFactory;
    }

    /**
     * Pulls one value from each of the thirty sources in declaration order and assigns it. If a
     * source throws, the injection stops midway: earlier fields stay set and later ones are left
     * untouched.
     */
    @Override
    public final void injectMembers(Object instance) {
        // The explicit check is needed because casting null would not throw, and the first
        // assignment would then fail without a message naming the cause.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A target of the wrong type fails here with ClassCastException, before any dependency is
        // fetched.
        NominateGroupAdminActivity activity = (NominateGroupAdminActivity) instance;
        // Values are fetched at injection time, not at construction, so they reflect the state of
        // the sources at the moment this activity is injected.
        activity.talkConfig = talkConfigProvider.get();
        activity.accountManager = signInManagerProvider.get();
        activity.accountService = accountServiceProvider.get();
        activity.chatClient = chatClientProvider.get();
        activity.voiceServiceClient = voiceServiceClientProvider.get();
        activity.notificationHelper = notificationHelperProvider.get();
        activity.appContextHolder = securityManagerProvider.get();
        activity.smartCardManager = smartCardManagerProvider.get();
        activity.passwordValidator = passwordValidatorProvider.get();
        activity.conversationRepository = conversationRepositoryProvider.get();
        activity.vCardRepository = vCardRepositoryProvider.get();
        activity.callStore = callStoreProvider.get();
        activity.messageStore = messageStoreProvider.get();
        activity.mediaManager = mediaManagerProvider.get();
        activity.attachmentStore = attachmentStoreProvider.get();
        // The dialog builder, the input method manager and, further down, the telephony manager
        // come from factories, so each is cast. A factory that hands back another type throws
        // ClassCastException at its own line, after the fields above it are set.
        activity.alertDialogBuilder = (AlertDialogBuilder) alertDialogBuilderFactory.get();
        activity.inputMethodManager = (InputMethodManager) inputMethodManagerFactory.get();
        activity.serviceFactory = serviceFactoryProvider.get();
        activity.adminPolicy = adminPolicyProvider.get();
        activity.appStateManager = appStateManagerProvider.get();
        activity.connectionManager = connectionManagerProvider.get();
        activity.callManager = callManagerProvider.get();
        activity.contactManager = contactManagerProvider.get();
        activity.groupManager = groupManagerProvider.get();
        activity.conversationManager = conversationManagerProvider.get();
        activity.conversationSyncManager = conversationSyncManagerProvider.get();
        activity.messageManager = messageManagerProvider.get();
        activity.mediaDownloadManager = mediaDownloadManagerProvider.get();
        activity.syncOperations = syncOperationsProvider.get();
        // This is the last assignment. A new dependency must be added to the field list, the
        // constructor, create and this method together, or the activity never receives it from
        // here.
        activity.telephonyManager = (TelephonyManager) telephonyManagerFactory.get();
    }

    /**
     * A static entry point that forwards all thirty arguments, in the same order, to the private
     * constructor and returns the new injector.
     */
    public static NominateGroupAdminInjector create(Provider<TalkConfig> talkConfigProvider, Provider<AccountManager> signInManagerProvider, Provider<AccountService> accountServiceProvider, Provider<ChatClient> chatClientProvider, Provider<VoiceServiceClient> voiceServiceClientProvider, Provider<NotificationHelper> notificationHelperProvider, Provider<AppContextHolder> securityManagerProvider, Provider<SmartCardManager> smartCardManagerProvider, Provider<PasswordValidator> passwordValidatorProvider, Provider<ConversationRepository> conversationRepositoryProvider, Provider<VCardRepository> vCardRepositoryProvider, Provider<CallStore> callStoreProvider, Provider<MessageStore> messageStoreProvider, Provider<MediaManager> mediaManagerProvider, Provider<AttachmentStore> attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderFactory, ProvideInputMethodManagerFactory inputMethodManagerFactory, Provider<ServiceFactory> serviceFactoryProvider, Provider<AdminPolicy> adminPolicyProvider, Provider<AppStateManager> appStateManagerProvider, Provider<ConnectionManager> connectionManagerProvider, Provider<CallManager> callManagerProvider, Provider<ContactManager> contactManagerProvider, Provider<Booking> groupManagerProvider, Provider<ConversationManager> conversationManagerProvider, Provider<ConversationSyncManager> conversationSyncManagerProvider, Provider<MessageManager> messageManagerProvider, Provider<MediaDownloadManager> mediaDownloadManagerProvider, Provider<SyncOperations> syncOperationsProvider, TelephonyManagerProvider telephonyManagerFactory) {
        return new NominateGroupAdminInjector(talkConfigProvider, signInManagerProvider, accountServiceProvider, chatClientProvider, voiceServiceClientProvider, notificationHelperProvider, securityManagerProvider, smartCardManagerProvider, passwordValidatorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, mediaManagerProvider, attachmentStoreProvider, alertDialogBuilderFactory, inputMethodManagerFactory, serviceFactoryProvider, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactManagerProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider, telephonyManagerFactory);
    }
}
