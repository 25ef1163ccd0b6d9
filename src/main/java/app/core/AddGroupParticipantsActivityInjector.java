/*
 * Fills the dependency fields of an AddGroupParticipantsActivity from a fixed set of thirty
 * providers held by this injector. The public static create method passes its arguments straight
 * to the private constructor, which null-checks each provider under assertions and stores it in a
 * final field. Later, injectMembers reads each stored provider once per call and writes the result
 * into the matching activity field, so one injector can be applied to any number of activity
 * instances. Between calls, the injector keeps nothing except the stored providers.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.conversation.AddGroupParticipantsActivity;

/**
 * Callers hold this as a MembersInjector, so the activity arrives as a plain Object. The cast in
 * injectMembers is what ties this injector to one activity type.
 */
public final class AddGroupParticipantsActivityInjector implements MembersInjector {

    /**
     * Needs no setup beyond create. Each call reads every provider afresh, so repeated calls on
     * the same activity overwrite its fields with whatever the providers return at that time.
     */
    @Override
    public final void injectMembers(Object obj) {
        // An argument of the wrong type fails here with ClassCastException, before the null check
        // is reached. Null itself passes the cast and is turned away on the next line, before any
        // provider is touched.
        AddGroupParticipantsActivity activity = (AddGroupParticipantsActivity) obj;
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each line calls get() at the moment of injection, one provider per field and thirty in
        // all, and keeps whatever comes back. The writes are independent and run top to bottom. If
        // a provider throws partway, the fields above it are already set and those below keep
        // their previous values.
        activity.talkConfig = this.configProvider.get();
        activity.accountManager = this.accountManagerProvider.get();
        activity.accountService = this.accountServiceProvider.get();
        activity.chatClient = this.chatClientProvider.get();
        activity.voiceServiceClient = this.voiceServiceClientProvider.get();
        activity.notificationHelper = this.notificationHelperProvider.get();
        // Fields are paired with providers by type, not by name. The AppContextHolder from
        // securityManagerProvider lands in appContextHolder, and further down a Booking from
        // groupManagerProvider lands in groupManager.
        activity.appContextHolder = this.securityManagerProvider.get();
        activity.smartCardManager = this.smartCardManagerProvider.get();
        activity.passwordValidator = this.passwordValidatorProvider.get();
        activity.conversationRepository = this.conversationRepositoryProvider.get();
        activity.vCardRepository = this.vCardRepositoryProvider.get();
        activity.callStore = this.callStoreProvider.get();
        activity.messageStore = this.messageStoreProvider.get();
        activity.mediaManager = this.mediaManagerProvider.get();
        activity.attachmentStore = this.attachmentStoreProvider.get();
        // The alert dialog, input method and telephony providers are concrete factory types rather
        // than Provider2, so their get() results are cast. If one returned another type, the cast
        // would throw ClassCastException and leave the remaining fields unset.
        activity.alertDialogBuilder = (AlertDialogBuilder) alertDialogBuilderProvider.get();
        activity.inputMethodManager = (InputMethodManager) inputMethodManagerProvider.get();
        activity.serviceFactory = this.serviceFactoryProvider.get();
        activity.adminPolicy = this.adminPolicyProvider.get();
        activity.appStateManager = this.appStateManagerProvider.get();
        activity.connectionManager = this.connectionManagerProvider.get();
        activity.callManager = this.callManagerProvider.get();
        activity.contactManager = this.contactManagerProvider.get();
        activity.groupManager = this.groupManagerProvider.get();
        activity.conversationManager = this.conversationManagerProvider.get();
        activity.conversationSyncManager = this.conversationSyncManagerProvider.get();
        activity.messageManager = this.messageManagerProvider.get();
        activity.mediaDownloadManager = this.mediaDownloadManagerProvider.get();
        activity.syncOperations = this.syncOperationsProvider.get();
        activity.telephonyManager = (TelephonyManager) telephonyManagerProvider.get();
    }

    /**
     * Private, so instances come only through create. For each of the thirty arguments the guard
     * runs before the store. The guards only fire when assertions are enabled for this class; with
     * them disabled, a null provider is kept as is and first fails as a NullPointerException when
     * injectMembers calls get() on it.
     */
    private AddGroupParticipantsActivityInjector(Provider2<TalkConfig> configProvider, Provider2<AccountManager> accountManagerProvider, Provider2<AccountService> accountServiceProvider, Provider2<ChatClient> chatClientProvider, Provider2<VoiceServiceClient> voiceServiceClientProvider, Provider2<NotificationHelper> notificationHelperProvider, Provider2<AppContextHolder> securityManagerProvider, Provider2<SmartCardManager> smartCardManagerProvider, Provider2<PasswordValidator> passwordValidatorProvider, Provider2<ConversationRepository> conversationRepositoryProvider, Provider2<VCardRepository> vCardRepositoryProvider, Provider2<CallStore> callStoreProvider, Provider2<MessageStore> messageStoreProvider, Provider2<MediaManager> mediaManagerProvider, Provider2<AttachmentStore> attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderProvider, ProvideInputMethodManagerFactory inputMethodManagerProvider, Provider2<ServiceFactory> serviceFactoryProvider, Provider2<AdminPolicy> adminPolicyProvider, Provider2<AppStateManager> appStateManagerProvider, Provider2<ConnectionManager> connectionManagerProvider, Provider2<CallManager> callManagerProvider, Provider2<ContactManager> contactManagerProvider, Provider2<Booking> groupManagerProvider, Provider2<ConversationManager> conversationManagerProvider, Provider2<ConversationSyncManager> conversationSyncManagerProvider, Provider2<MessageManager> messageManagerProvider, Provider2<MediaDownloadManager> mediaDownloadManagerProvider, Provider2<SyncOperations> syncOperationsProvider, TelephonyManagerProvider telephonyManagerProvider) {
        // With assertions on and a null provider, this throws an AssertionError without a message.
        // Because the constructor then ends abruptly, create never returns the partly filled
        // injector.
        if (!assertionsDisabled && configProvider == null) {
            throw new AssertionError();
        }
        this.configProvider = configProvider;
        if (!assertionsDisabled && accountManagerProvider == null) {
            throw new AssertionError();
        }
        this.accountManagerProvider = accountManagerProvider;
        if (!assertionsDisabled && accountServiceProvider == null) {
            throw new AssertionError();
        }
        this.accountServiceProvider = accountServiceProvider;
        if (!assertionsDisabled && chatClientProvider == null) {
            throw new AssertionError();
        }
        this.chatClientProvider = chatClientProvider;
        if (!assertionsDisabled && voiceServiceClientProvider == null) {
            throw new AssertionError();
        }
        this.voiceServiceClientProvider = voiceServiceClientProvider;
        if (!assertionsDisabled && notificationHelperProvider == null) {
            throw new AssertionError();
        }
        this.notificationHelperProvider = notificationHelperProvider;
        if (!assertionsDisabled && securityManagerProvider == null) {
            throw new AssertionError();
        }
        this.securityManagerProvider = securityManagerProvider;
        if (!assertionsDisabled && smartCardManagerProvider == null) {
            throw new AssertionError();
        }
        this.smartCardManagerProvider = smartCardManagerProvider;
        if (!assertionsDisabled && passwordValidatorProvider == null) {
            throw new AssertionError();
        }
        this.passwordValidatorProvider = passwordValidatorProvider;
        if (!assertionsDisabled && conversationRepositoryProvider == null) {
            throw new AssertionError();
        }
        this.conversationRepositoryProvider = conversationRepositoryProvider;
        if (!assertionsDisabled && vCardRepositoryProvider == null) {
            throw new AssertionError();
        }
        this.vCardRepositoryProvider = vCardRepositoryProvider;
        if (!assertionsDisabled && callStoreProvider == null) {
            throw new AssertionError();
        }
        this.callStoreProvider = callStoreProvider;
        if (!assertionsDisabled && messageStoreProvider == null) {
            throw new AssertionError();
        }
        this.messageStoreProvider = messageStoreProvider;
        if (!assertionsDisabled && mediaManagerProvider == null) {
            throw new AssertionError();
        }
        this.mediaManagerProvider = mediaManagerProvider;
        if (!assertionsDisabled && attachmentStoreProvider == null) {
            throw new AssertionError();
        }
        this.attachmentStoreProvider = attachmentStoreProvider;
        // The two factory-typed providers, and the TelephonyManagerProvider at the end, get the
        // same null guard as the Provider2 arguments.
        if (!assertionsDisabled && alertDialogBuilderProvider == null) {
            throw new AssertionError();
        }
        this.alertDialogBuilderProvider = alertDialogBuilderProvider;
        if (!assertionsDisabled && inputMethodManagerProvider == null) {
            throw new AssertionError();
        }
        this.inputMethodManagerProvider = inputMethodManagerProvider;
        if (!assertionsDisabled && serviceFactoryProvider == null) {
            throw new AssertionError();
        }
        this.serviceFactoryProvider = serviceFactoryProvider;
        if (!assertionsDisabled && adminPolicyProvider == null) {
            throw new AssertionError();
        }
        this.adminPolicyProvider = adminPolicyProvider;
        if (!assertionsDisabled && appStateManagerProvider == null) {
            throw new AssertionError();
        }
        this.appStateManagerProvider = appStateManagerProvider;
        if (!assertionsDisabled && connectionManagerProvider == null) {
            throw new AssertionError();
        }
        this.connectionManagerProvider = connectionManagerProvider;
        if (!assertionsDisabled && callManagerProvider == null) {
            throw new AssertionError();
        }
        this.callManagerProvider = callManagerProvider;
        if (!assertionsDisabled && contactManagerProvider == null) {
            throw new AssertionError();
        }
        this.contactManagerProvider = contactManagerProvider;
        if (!assertionsDisabled && groupManagerProvider == null) {
            throw new AssertionError();
        }
        this.groupManagerProvider = groupManagerProvider;
        if (!assertionsDisabled && conversationManagerProvider == null) {
            throw new AssertionError();
        }
        this.conversationManagerProvider = conversationManagerProvider;
        if (!assertionsDisabled && conversationSyncManagerProvider == null) {
            throw new AssertionError();
        }
        this.conversationSyncManagerProvider = conversationSyncManagerProvider;
        if (!assertionsDisabled && messageManagerProvider == null) {
            throw new AssertionError();
        }
        this.messageManagerProvider = messageManagerProvider;
        if (!assertionsDisabled && mediaDownloadManagerProvider == null) {
            throw new AssertionError();
        }
        this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
        if (!assertionsDisabled && syncOperationsProvider == null) {
            throw new AssertionError();
        }
        this.syncOperationsProvider = syncOperationsProvider;
        if (!assertionsDisabled && telephonyManagerProvider == null) {
            throw new AssertionError();
        }
        // This is the last stored field. From here on the injector is ready for injectMembers, and
        // none of its fields change again.
        this.telephonyManagerProvider = telephonyManagerProvider;
    }

    /**
     * One final field per constructor argument, assigned exactly once and afterwards only read by
     * injectMembers. Their types must stay in step with the constructor, create and the activity's
     * fields, since each is used for exactly one assignment.
     */
    private final Provider2<TalkConfig> configProvider;
    private final Provider2<AccountManager> accountManagerProvider;
    private final Provider2<AccountService> accountServiceProvider;
    private final Provider2<ChatClient> chatClientProvider;
    private final Provider2<VoiceServiceClient> voiceServiceClientProvider;
    private final Provider2<NotificationHelper> notificationHelperProvider;
    private final Provider2<AppContextHolder> securityManagerProvider;
    private final Provider2<SmartCardManager> smartCardManagerProvider;
    private final Provider2<PasswordValidator> passwordValidatorProvider;
    private final Provider2<ConversationRepository> conversationRepositoryProvider;
    private final Provider2<VCardRepository> vCardRepositoryProvider;
    private final Provider2<CallStore> callStoreProvider;
    private final Provider2<MessageStore> messageStoreProvider;
    private final Provider2<MediaManager> mediaManagerProvider;
    private final Provider2<AttachmentStore> attachmentStoreProvider;
    private final AlertDialogBuilderFactory alertDialogBuilderProvider;
    private final ProvideInputMethodManagerFactory inputMethodManagerProvider;
    private final Provider2<ServiceFactory> serviceFactoryProvider;
    private final Provider2<AdminPolicy> adminPolicyProvider;
    private final Provider2<AppStateManager> appStateManagerProvider;
    private final Provider2<ConnectionManager> connectionManagerProvider;
    private final Provider2<CallManager> callManagerProvider;
    private final Provider2<ContactManager> contactManagerProvider;
    private final Provider2<Booking> groupManagerProvider;
    private final Provider2<ConversationManager> conversationManagerProvider;
    private final Provider2<ConversationSyncManager> conversationSyncManagerProvider;
    private final Provider2<MessageManager> messageManagerProvider;
    private final Provider2<MediaDownloadManager> mediaDownloadManagerProvider;
    private final Provider2<SyncOperations> syncOperationsProvider;
    private final TelephonyManagerProvider telephonyManagerProvider;

    /**
     * Set once when the class is initialized, from desiredAssertionStatus(), which reports whether
     * assertions would be enabled for this class. It is private and written only here, so every
     * constructor call sees the same value. It is true when assertions are off, which skips the
     * null guards.
     */
    private static boolean assertionsDisabled = !AddGroupParticipantsActivityInjector.class.desiredAssertionStatus();

    /**
     * Public entry point. It takes the thirty providers in the constructor's order and passes them
     * through unchanged, so a new dependency has to be added here, to the constructor, to a field
     * and to injectMembers.
     */
    public static AddGroupParticipantsActivityInjector create(Provider2<TalkConfig> configProvider, Provider2<AccountManager> accountManagerProvider, Provider2<AccountService> accountServiceProvider, Provider2<ChatClient> chatClientProvider, Provider2<VoiceServiceClient> voiceServiceClientProvider, Provider2<NotificationHelper> notificationHelperProvider, Provider2<AppContextHolder> securityManagerProvider, Provider2<SmartCardManager> smartCardManagerProvider, Provider2<PasswordValidator> passwordValidatorProvider, Provider2<ConversationRepository> conversationRepositoryProvider, Provider2<VCardRepository> vCardRepositoryProvider, Provider2<CallStore> callStoreProvider, Provider2<MessageStore> messageStoreProvider, Provider2<MediaManager> mediaManagerProvider, Provider2<AttachmentStore> attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderProvider, ProvideInputMethodManagerFactory inputMethodManagerProvider, Provider2<ServiceFactory> serviceFactoryProvider, Provider2<AdminPolicy> adminPolicyProvider, Provider2<AppStateManager> appStateManagerProvider, Provider2<ConnectionManager> connectionManagerProvider, Provider2<CallManager> callManagerProvider, Provider2<ContactManager> contactManagerProvider, Provider2<Booking> groupManagerProvider, Provider2<ConversationManager> conversationManagerProvider, Provider2<ConversationSyncManager> conversationSyncManagerProvider, Provider2<MessageManager> messageManagerProvider, Provider2<MediaDownloadManager> mediaDownloadManagerProvider, Provider2<SyncOperations> syncOperationsProvider, TelephonyManagerProvider telephonyManagerProvider) { return new AddGroupParticipantsActivityInjector(configProvider, accountManagerProvider, accountServiceProvider, chatClientProvider, voiceServiceClientProvider, notificationHelperProvider, securityManagerProvider, smartCardManagerProvider, passwordValidatorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, mediaManagerProvider, attachmentStoreProvider, alertDialogBuilderProvider, inputMethodManagerProvider, serviceFactoryProvider, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactManagerProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider, telephonyManagerProvider); }
}
