/*
 * Sets thirty fields of a MainListActivity, one per source held here. Instances are built only
 * through create, because the constructor is private; create passes its thirty arguments to the
 * constructor in the same order, and the constructor stores each one unchanged. Each injectMembers
 * call asks every source for a value once, in field order, and writes that value straight into the
 * activity. Calling it twice on one activity asks every source again and overwrites the earlier
 * values. The injector holds only these final references, so one instance can fill many
 * activities.
 */
package app.core;

import com.renviro.ontalk.ui.MainListActivity;
import javax.inject.Provider;

/**
 * Fills the injected fields of the main list screen: the base activity's fields and its telephony
 * manager.
 */
public final class MainListActivityMembersInjector implements MembersInjector<MainListActivity> {
    /**
     * The wildcard lets a provider typed to any TalkConfig subtype be passed in; the value its get
     * returns is still assigned to the activity's talkConfig field.
     */
    private final Provider<? extends TalkConfig> talkConfigProvider;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<AccountService> accountServiceProvider;
    private final Provider<ChatClient> chatClientProvider;
    private final Provider<VoiceServiceClient> voiceServiceClientProvider;
    private final Provider<NotificationHelper> notificationHelperProvider;
    private final Provider<AppContextHolder> appContextHolderProvider;
    private final Provider<SmartCardManager> smartCardManagerProvider;
    private final Provider<PasswordValidator> passwordValidatorProvider;
    private final Provider<ConversationRepository> conversationRepositoryProvider;
    private final Provider<VCardRepository> vCardRepositoryProvider;
    private final Provider<CallStore> callStoreProvider;
    private final Provider<MessageStore> messageStoreProvider;
    private final Provider<MediaManager> mediaManagerProvider;
    private final Provider<AttachmentStore> attachmentStoreProvider;
    /**
     * This field, and the input method and telephony manager factories, are held as their own
     * types rather than as Provider; injectMembers still calls get on each of them once per
     * injection, just as it does for the providers.
     */
    private final AlertDialogBuilderFactory alertDialogBuilderFactory;
    private final InputMethodManagerFactory inputMethodManagerFactory;
    private final Provider<ServiceFactory> serviceFactory;
    private final Provider<AdminPolicy> adminPolicyProvider;
    private final Provider<AppStateManager> appStateManagerProvider;
    private final Provider<ConnectionManager> connectionManagerProvider;
    private final Provider<CallManager> callManagerProvider;
    private final Provider<ContactManager> contactManagerProvider;
    private final Provider<Booking> bookingProvider;
    private final Provider<ConversationManager> conversationManagerProvider;
    private final Provider<ConversationSyncManager> conversationSyncManagerProvider;
    private final Provider<MessageManager> messageManagerProvider;
    private final Provider<MediaDownloadManager> mediaDownloadManagerProvider;
    private final Provider<SyncOperations> syncOperationsProvider;
    /**
     * This is the last source, and injectMembers fills it last, so its get runs only after every
     * source above it has returned.
     */
    private final TelephonyManagerFactory telephonyManagerFactory;

    /**
     * Each parameter goes into the field of the same name with no null check. A null source
     * therefore shows up only as a NullPointerException when injectMembers calls its get, and that
     * happens after the earlier fields have already been written.
     */
    private MainListActivityMembersInjector(Provider<? extends TalkConfig> talkConfigProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<AccountService> accountServiceProvider,
            Provider<ChatClient> chatClientProvider,
            Provider<VoiceServiceClient> voiceServiceClientProvider,
            Provider<NotificationHelper> notificationHelperProvider,
            Provider<AppContextHolder> appContextHolderProvider,
            Provider<SmartCardManager> smartCardManagerProvider,
            Provider<PasswordValidator> passwordValidatorProvider,
            Provider<ConversationRepository> conversationRepositoryProvider,
            Provider<VCardRepository> vCardRepositoryProvider,
            Provider<CallStore> callStoreProvider,
            Provider<MessageStore> messageStoreProvider,
            Provider<MediaManager> mediaManagerProvider,
            Provider<AttachmentStore> attachmentStoreProvider,
            AlertDialogBuilderFactory alertDialogBuilderFactory,
            InputMethodManagerFactory inputMethodManagerFactory,
            Provider<ServiceFactory> serviceFactory,
            Provider<AdminPolicy> adminPolicyProvider,
            Provider<AppStateManager> appStateManagerProvider,
            Provider<ConnectionManager> connectionManagerProvider,
            Provider<CallManager> callManagerProvider,
            Provider<ContactManager> contactManagerProvider,
            Provider<Booking> bookingProvider,
            Provider<ConversationManager> conversationManagerProvider,
            Provider<ConversationSyncManager> conversationSyncManagerProvider,
            Provider<MessageManager> messageManagerProvider,
            Provider<MediaDownloadManager> mediaDownloadManagerProvider,
            Provider<SyncOperations> syncOperationsProvider,
            TelephonyManagerFactory telephonyManagerFactory) {
        this.talkConfigProvider = talkConfigProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.accountServiceProvider = accountServiceProvider;
        this.chatClientProvider = chatClientProvider;
        this.voiceServiceClientProvider = voiceServiceClientProvider;
        this.notificationHelperProvider = notificationHelperProvider;
        this.appContextHolderProvider = appContextHolderProvider;
        this.smartCardManagerProvider = smartCardManagerProvider;
        this.passwordValidatorProvider = passwordValidatorProvider;
        this.conversationRepositoryProvider = conversationRepositoryProvider;
        this.vCardRepositoryProvider = vCardRepositoryProvider;
        this.callStoreProvider = callStoreProvider;
        this.messageStoreProvider = messageStoreProvider;
        this.mediaManagerProvider = mediaManagerProvider;
        this.attachmentStoreProvider = attachmentStoreProvider;
        this.alertDialogBuilderFactory = alertDialogBuilderFactory;
        this.inputMethodManagerFactory = inputMethodManagerFactory;
        this.serviceFactory = serviceFactory;
        this.adminPolicyProvider = adminPolicyProvider;
        this.appStateManagerProvider = appStateManagerProvider;
        this.connectionManagerProvider = connectionManagerProvider;
        this.callManagerProvider = callManagerProvider;
        this.contactManagerProvider = contactManagerProvider;
        this.bookingProvider = bookingProvider;
        this.conversationManagerProvider = conversationManagerProvider;
        this.conversationSyncManagerProvider = conversationSyncManagerProvider;
        this.messageManagerProvider = messageManagerProvider;
        this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
        this.syncOperationsProvider = syncOperationsProvider;
        this.telephonyManagerFactory = telephonyManagerFactory;
    }

    /**
     * Pulls one value from each of the thirty sources, in the order the fields are declared, and
     * assigns it. If any get throws, nothing is rolled back: the fields set before it keep their
     * new values, and the rest keep whatever the activity held before.
     */
    @Override
    public void injectMembers(MainListActivity instance) {
        // This check runs before any source is asked, so a null activity costs no provider calls
        // and fails with this message instead of at the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // talkConfig is filled first, so if its provider fails, none of the other injected fields
        // have been touched yet.
        instance.talkConfig = talkConfigProvider.get();
        instance.accountManager = accountManagerProvider.get();
        instance.accountService = accountServiceProvider.get();
        instance.chatClient = chatClientProvider.get();
        instance.voiceServiceClient = voiceServiceClientProvider.get();
        instance.notificationHelper = notificationHelperProvider.get();
        instance.appContextHolder = appContextHolderProvider.get();
        instance.smartCardManager = smartCardManagerProvider.get();
        instance.passwordValidator = passwordValidatorProvider.get();
        instance.conversationRepository = conversationRepositoryProvider.get();
        instance.vCardRepository = vCardRepositoryProvider.get();
        instance.callStore = callStoreProvider.get();
        instance.messageStore = messageStoreProvider.get();
        instance.mediaManager = mediaManagerProvider.get();
        instance.attachmentStore = attachmentStoreProvider.get();
        // The three factory-backed fields are filled at their declared positions in the same pass
        // as the providers, not after them.
        instance.alertDialogBuilder = alertDialogBuilderFactory.get();
        instance.inputMethodManager = inputMethodManagerFactory.get();
        instance.serviceFactory = serviceFactory.get();
        instance.adminPolicy = adminPolicyProvider.get();
        instance.appStateManager = appStateManagerProvider.get();
        instance.connectionManager = connectionManagerProvider.get();
        instance.callManager = callManagerProvider.get();
        instance.contactManager = contactManagerProvider.get();
        // This is the one pairing whose names differ: the value from bookingProvider is stored in
        // groupManager. Any rename on either side has to keep this line matched.
        instance.groupManager = bookingProvider.get();
        instance.conversationManager = conversationManagerProvider.get();
        instance.conversationSyncManager = conversationSyncManagerProvider.get();
        instance.messageManager = messageManagerProvider.get();
        instance.mediaDownloadManager = mediaDownloadManagerProvider.get();
        instance.syncOperations = syncOperationsProvider.get();
        // After this assignment, every injected field has been replaced; the method returns
        // nothing and keeps no reference to the activity.
        instance.telephonyManager = telephonyManagerFactory.get();
    }

    /**
     * The parameter list mirrors the constructor's one for one, and the arguments are forwarded
     * unchanged and in the same order. Reordering or adding a parameter here or in the constructor
     * must therefore be done in both places, or sources land in the wrong fields.
     */
    public static MainListActivityMembersInjector create(Provider<? extends TalkConfig> talkConfigProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<AccountService> accountServiceProvider,
            Provider<ChatClient> chatClientProvider,
            Provider<VoiceServiceClient> voiceServiceClientProvider,
            Provider<NotificationHelper> notificationHelperProvider,
            Provider<AppContextHolder> appContextHolderProvider,
            Provider<SmartCardManager> smartCardManagerProvider,
            Provider<PasswordValidator> passwordValidatorProvider,
            Provider<ConversationRepository> conversationRepositoryProvider,
            Provider<VCardRepository> vCardRepositoryProvider,
            Provider<CallStore> callStoreProvider,
            Provider<MessageStore> messageStoreProvider,
            Provider<MediaManager> mediaManagerProvider,
            Provider<AttachmentStore> attachmentStoreProvider,
            AlertDialogBuilderFactory alertDialogBuilderFactory,
            InputMethodManagerFactory inputMethodManagerFactory,
            Provider<ServiceFactory> serviceFactory,
            Provider<AdminPolicy> adminPolicyProvider,
            Provider<AppStateManager> appStateManagerProvider,
            Provider<ConnectionManager> connectionManagerProvider,
            Provider<CallManager> callManagerProvider,
            Provider<ContactManager> contactManagerProvider,
            Provider<Booking> bookingProvider,
            Provider<ConversationManager> conversationManagerProvider,
            Provider<ConversationSyncManager> conversationSyncManagerProvider,
            Provider<MessageManager> messageManagerProvider,
            Provider<MediaDownloadManager> mediaDownloadManagerProvider,
            Provider<SyncOperations> syncOperationsProvider,
            TelephonyManagerFactory telephonyManagerFactory) {
        return new MainListActivityMembersInjector(talkConfigProvider, accountManagerProvider, accountServiceProvider, chatClientProvider, voiceServiceClientProvider, notificationHelperProvider, appContextHolderProvider, smartCardManagerProvider, passwordValidatorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, mediaManagerProvider, attachmentStoreProvider, alertDialogBuilderFactory, inputMethodManagerFactory, serviceFactory, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactManagerProvider, bookingProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider, telephonyManagerFactory);
    }
}
