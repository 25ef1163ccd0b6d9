/*
 * Populates thirty dependency fields of a WallpaperPreviewActivity. create hands the suppliers to
 * the private constructor, which asserts and keeps each one. injectMembers later calls get on
 * every supplier and writes the result into the activity field of the same type, so the activity's
 * fields are unset until that call. Suppliers, fields and order match
 * SolidColorWallpaperActivityInjector exactly; only the target activity differs.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.settings.WallpaperPreviewActivity;

public final class WallpaperPreviewActivityInjector implements InstanceInjector<WallpaperPreviewActivity> {
    /**
     * Supplies talkConfig. Like every supplier here, it is consulted anew on each injection rather
     * than once at construction.
     */
    private final Provider2<TalkConfig> talkConfigProvider;

    /**
     * Despite its name, this supplier produces an AccountManager and fills accountManager.
     */
    private final Provider2<AccountManager> signInManagerProvider;

    private final Provider2<AccountService> accountServiceProvider;

    private final Provider2<ChatClient> chatClientProvider;

    private final Provider2<VoiceServiceClient> voiceServiceClientProvider;

    private final Provider2<NotificationHelper> notificationHelperProvider;

    /**
     * Produces an AppContextHolder, written to appContextHolder.
     */
    private final Provider2<AppContextHolder> securityManagerProvider;

    private final Provider2<SmartCardManager> smartCardManagerProvider;

    private final Provider2<PasswordValidator> passwordValidatorProvider;

    private final Provider2<ConversationRepository> conversationRepositoryProvider;

    private final Provider2<VCardRepository> vCardRepositoryProvider;

    private final Provider2<CallStore> callStoreProvider;

    private final Provider2<MessageStore> messageStoreProvider;

    private final Provider2<MediaManager> mediaManagerProvider;

    private final Provider2<AttachmentStore> attachmentStoreProvider;

    /**
     * A concrete factory type, not a Provider2. Its result is cast to AlertDialogBuilder during
     * injection, so an unexpected runtime type raises ClassCastException at that point.
     */
    private final AlertDialogBuilderFactory alertDialogBuilderProvider;

    /**
     * Concrete factory whose result is cast to the platform InputMethodManager.
     */
    private final ProvideInputMethodManagerFactory inputMethodManagerProvider;

    private final Provider2<ServiceFactory> serviceFactoryProvider;

    private final Provider2<AdminPolicy> adminPolicyProvider;

    private final Provider2<AppStateManager> appStateManagerProvider;

    private final Provider2<ConnectionManager> connectionManagerProvider;

    private final Provider2<CallManager> callManagerProvider;

    /**
     * Produces a ContactManager for the contactManager field.
     */
    private final Provider2<ContactManager> contactNamesProvider;

    /**
     * Produces a Booking, written to groupManager.
     */
    private final Provider2<Booking> groupManagerProvider;

    private final Provider2<ConversationManager> conversationManagerProvider;

    private final Provider2<ConversationSyncManager> conversationSyncManagerProvider;

    private final Provider2<MessageManager> messageManagerProvider;

    private final Provider2<MediaDownloadManager> mediaDownloadManagerProvider;

    private final Provider2<SyncOperations> syncOperationsProvider;

    /**
     * Concrete supplier; its result is cast to TelephonyManager in the last assignment of
     * injectMembers.
     */
    private final TelephonyManagerProvider telephonyManagerProvider;

    /**
     * Repeated calls re-query every supplier. Whether the activity gets fresh or shared objects
     * depends entirely on each supplier, since no results are cached here.
     */
    @Override
    public final void injectMembers(WallpaperPreviewActivity instance) {
        // Fails fast on null with an explicit NullPointerException, so no supplier is queried for
        // a missing target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Writes follow the field declaration order. A supplier that throws leaves earlier fields
        // assigned and later ones unchanged.
        instance.talkConfig = talkConfigProvider.get();
        instance.accountManager = signInManagerProvider.get();
        instance.accountService = accountServiceProvider.get();
        instance.chatClient = chatClientProvider.get();
        instance.voiceServiceClient = voiceServiceClientProvider.get();
        instance.notificationHelper = notificationHelperProvider.get();
        instance.appContextHolder = securityManagerProvider.get();
        instance.smartCardManager = smartCardManagerProvider.get();
        instance.passwordValidator = passwordValidatorProvider.get();
        instance.conversationRepository = conversationRepositoryProvider.get();
        instance.vCardRepository = vCardRepositoryProvider.get();
        instance.callStore = callStoreProvider.get();
        instance.messageStore = messageStoreProvider.get();
        instance.mediaManager = mediaManagerProvider.get();
        instance.attachmentStore = attachmentStoreProvider.get();
        // Narrowing cast on the factory result. A failure here comes after fifteen fields have
        // been set.
        instance.alertDialogBuilder = (AlertDialogBuilder) alertDialogBuilderProvider.get();
        // The same kind of narrowing, to the platform InputMethodManager.
        instance.inputMethodManager = (InputMethodManager) inputMethodManagerProvider.get();
        instance.serviceFactory = serviceFactoryProvider.get();
        instance.adminPolicy = adminPolicyProvider.get();
        instance.appStateManager = appStateManagerProvider.get();
        instance.connectionManager = connectionManagerProvider.get();
        instance.callManager = callManagerProvider.get();
        instance.contactManager = contactNamesProvider.get();
        instance.groupManager = groupManagerProvider.get();
        instance.conversationManager = conversationManagerProvider.get();
        instance.conversationSyncManager = conversationSyncManagerProvider.get();
        instance.messageManager = messageManagerProvider.get();
        instance.mediaDownloadManager = mediaDownloadManagerProvider.get();
        instance.syncOperations = syncOperationsProvider.get();
        // Last write. After it, every one of the thirty fields holds the value its supplier
        // returned for this call.
        instance.telephonyManager = (TelephonyManager) telephonyManagerProvider.get();
    }

    /**
     * Private constructor reachable only through create. Its parameters line up one for one with
     * the fields.
     */
    private WallpaperPreviewActivityInjector(
            Provider2<TalkConfig> talkConfigProvider,
            Provider2<AccountManager> signInManagerProvider,
            Provider2<AccountService> accountServiceProvider,
            Provider2<ChatClient> chatClientProvider,
            Provider2<VoiceServiceClient> voiceServiceClientProvider,
            Provider2<NotificationHelper> notificationHelperProvider,
            Provider2<AppContextHolder> securityManagerProvider,
            Provider2<SmartCardManager> smartCardManagerProvider,
            Provider2<PasswordValidator> passwordValidatorProvider,
            Provider2<ConversationRepository> conversationRepositoryProvider,
            Provider2<VCardRepository> vCardRepositoryProvider,
            Provider2<CallStore> callStoreProvider,
            Provider2<MessageStore> messageStoreProvider,
            Provider2<MediaManager> mediaManagerProvider,
            Provider2<AttachmentStore> attachmentStoreProvider,
            AlertDialogBuilderFactory alertDialogBuilderProvider,
            ProvideInputMethodManagerFactory inputMethodManagerProvider,
            Provider2<ServiceFactory> serviceFactoryProvider,
            Provider2<AdminPolicy> adminPolicyProvider,
            Provider2<AppStateManager> appStateManagerProvider,
            Provider2<ConnectionManager> connectionManagerProvider,
            Provider2<CallManager> callManagerProvider,
            Provider2<ContactManager> contactNamesProvider,
            Provider2<Booking> groupManagerProvider,
            Provider2<ConversationManager> conversationManagerProvider,
            Provider2<ConversationSyncManager> conversationSyncManagerProvider,
            Provider2<MessageManager> messageManagerProvider,
            Provider2<MediaDownloadManager> mediaDownloadManagerProvider,
            Provider2<SyncOperations> syncOperationsProvider,
            TelephonyManagerProvider telephonyManagerProvider) {
        // Each assert is evaluated only when the JVM runs with assertions enabled. Without them, a
        // null supplier is accepted here and fails with a NullPointerException once injectMembers
        // calls get on it.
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
        // The factory-typed and telephony suppliers are checked the same way as the Provider2
        // ones.
        assert alertDialogBuilderProvider != null;
        this.alertDialogBuilderProvider = alertDialogBuilderProvider;
        assert inputMethodManagerProvider != null;
        this.inputMethodManagerProvider = inputMethodManagerProvider;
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
        assert contactNamesProvider != null;
        this.contactNamesProvider = contactNamesProvider;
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
        assert telephonyManagerProvider != null;
        this.telephonyManagerProvider = telephonyManagerProvider;
    }

    /**
     * Public static factory. It forwards all thirty arguments in order to the private constructor
     * and performs no validation itself.
     */
    public static WallpaperPreviewActivityInjector create(
            Provider2<TalkConfig> talkConfigProvider,
            Provider2<AccountManager> signInManagerProvider,
            Provider2<AccountService> accountServiceProvider,
            Provider2<ChatClient> chatClientProvider,
            Provider2<VoiceServiceClient> voiceServiceClientProvider,
            Provider2<NotificationHelper> notificationHelperProvider,
            Provider2<AppContextHolder> securityManagerProvider,
            Provider2<SmartCardManager> smartCardManagerProvider,
            Provider2<PasswordValidator> passwordValidatorProvider,
            Provider2<ConversationRepository> conversationRepositoryProvider,
            Provider2<VCardRepository> vCardRepositoryProvider,
            Provider2<CallStore> callStoreProvider,
            Provider2<MessageStore> messageStoreProvider,
            Provider2<MediaManager> mediaManagerProvider,
            Provider2<AttachmentStore> attachmentStoreProvider,
            AlertDialogBuilderFactory alertDialogBuilderProvider,
            ProvideInputMethodManagerFactory inputMethodManagerProvider,
            Provider2<ServiceFactory> serviceFactoryProvider,
            Provider2<AdminPolicy> adminPolicyProvider,
            Provider2<AppStateManager> appStateManagerProvider,
            Provider2<ConnectionManager> connectionManagerProvider,
            Provider2<CallManager> callManagerProvider,
            Provider2<ContactManager> contactNamesProvider,
            Provider2<Booking> groupManagerProvider,
            Provider2<ConversationManager> conversationManagerProvider,
            Provider2<ConversationSyncManager> conversationSyncManagerProvider,
            Provider2<MessageManager> messageManagerProvider,
            Provider2<MediaDownloadManager> mediaDownloadManagerProvider,
            Provider2<SyncOperations> syncOperationsProvider,
            TelephonyManagerProvider telephonyManagerProvider) {
        // Each call yields a separate injector instance; nothing is cached between calls.
        return new WallpaperPreviewActivityInjector(
                talkConfigProvider,
                signInManagerProvider,
                accountServiceProvider,
                chatClientProvider,
                voiceServiceClientProvider,
                notificationHelperProvider,
                securityManagerProvider,
                smartCardManagerProvider,
                passwordValidatorProvider,
                conversationRepositoryProvider,
                vCardRepositoryProvider,
                callStoreProvider,
                messageStoreProvider,
                mediaManagerProvider,
                attachmentStoreProvider,
                alertDialogBuilderProvider,
                inputMethodManagerProvider,
                serviceFactoryProvider,
                adminPolicyProvider,
                appStateManagerProvider,
                connectionManagerProvider,
                callManagerProvider,
                contactNamesProvider,
                groupManagerProvider,
                conversationManagerProvider,
                conversationSyncManagerProvider,
                messageManagerProvider,
                mediaDownloadManagerProvider,
                syncOperationsProvider,
                telephonyManagerProvider);
    }
}
