/*
 * Copies thirty dependencies from providers into the fields of a MediaViewerPagerActivity. create
 * is the only way to build one; the private constructor stores each provider after a null check
 * that runs only with assertions enabled. injectMembers then calls each provider's get once, in a
 * fixed order, and writes the result into the target. The three factory-typed providers have their
 * results cast to the type the target field needs.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.media.MediaViewerPagerActivity;

public final class MediaViewerActivityInjector implements MembersInjector {
    /**
     * Set once in the static block; true means assertions are off for this class, which skips
     * every null check in the constructor.
     */
    private static boolean assertionsDisabled;
    /**
     * Typed as a factory rather than Provider2, so its result is cast to AlertDialogBuilder in
     * injectMembers.
     */
    private final AlertDialogBuilderFactory alertDialogBuilderProvider;
    private final Provider2<AccountService> accountServiceProvider;
    private final Provider2<AdminPolicy> adminPolicyProvider;
    private final Provider2<AppStateManager> appStateManagerProvider;
    private final Provider2<AttachmentStore> attachmentStoreProvider;
    private final Provider2<CallManager> callManagerProvider;
    private final Provider2<CallStore> callStoreProvider;
    private final Provider2<ChatClient> chatClientProvider;
    private final Provider2<ConnectionManager> connectionManagerProvider;
    private final Provider2<ContactManager> contactManagerProvider;
    private final Provider2<ConversationManager> conversationManagerProvider;
    private final Provider2<ConversationRepository> conversationRepositoryProvider;
    private final Provider2<ConversationSyncManager> conversationSyncManagerProvider;
    /**
     * Its Booking value is written to the target's groupManager field.
     */
    private final Provider2<Booking> groupManagerProvider;
    /**
     * Factory-typed like the dialog builder; its result is cast to InputMethodManager.
     */
    private final InputMethodManagerFactory inputMethodManagerProvider;
    private final Provider2<MediaDownloadManager> mediaDownloadManagerProvider;
    private final Provider2<MediaManager> mediaManagerProvider;
    private final Provider2<MessageManager> messageManagerProvider;
    private final Provider2<MessageStore> messageStoreProvider;
    private final Provider2<NotificationHelper> notificationHelperProvider;
    private final Provider2<PasswordValidator> passwordValidatorProvider;
    /**
     * Its AppContextHolder value is written to the target's appContextHolder field.
     */
    private final Provider2<AppContextHolder> securityManagerProvider;
    private final Provider2<ServiceFactory> serviceFactoryProvider;
    /**
     * Its AccountManager value is written to the target's accountManager field.
     */
    private final Provider2<AccountManager> signInManagerProvider;
    private final Provider2<SmartCardManager> smartCardManagerProvider;
    private final Provider2<SyncOperations> syncOperationsProvider;
    private final Provider2<TalkConfig> talkConfigProvider;
    /**
     * Factory-typed; its result is cast to TelephonyManager.
     */
    private final TelephonyManagerFactory telephonyManagerProvider;
    private final Provider2<VCardRepository> vCardRepositoryProvider;
    private final Provider2<VoiceServiceClient> voiceServiceClientProvider;

    static {
        // desiredAssertionStatus reports whether assertions would be enabled for this class when
        // it is initialized.
        assertionsDisabled = !MediaViewerActivityInjector.class.desiredAssertionStatus();
    }

    @Override
    public final void injectMembers(Object instance) {
        // A non-null object of another type fails here with ClassCastException; null passes the
        // cast and is caught just below.
        MediaViewerPagerActivity target = (MediaViewerPagerActivity) instance;
        if (target == null) {
            // The explicit check gives a clear message instead of a bare NullPointerException from
            // the first field write.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Writes follow constructor-parameter order, not the order in which the fields are
        // declared. If any get throws, the fields written before it keep their new values and the
        // rest keep what they held.
        target.talkConfig = talkConfigProvider.get();
        // Target field names do not always match provider names, so take the pairing from these
        // lines.
        target.accountManager = signInManagerProvider.get();
        target.accountService = accountServiceProvider.get();
        target.chatClient = chatClientProvider.get();
        target.voiceServiceClient = voiceServiceClientProvider.get();
        target.notificationHelper = notificationHelperProvider.get();
        target.appContextHolder = securityManagerProvider.get();
        target.smartCardManager = smartCardManagerProvider.get();
        target.passwordValidator = passwordValidatorProvider.get();
        target.conversationRepository = conversationRepositoryProvider.get();
        target.vCardRepository = vCardRepositoryProvider.get();
        target.callStore = callStoreProvider.get();
        target.messageStore = messageStoreProvider.get();
        target.mediaManager = mediaManagerProvider.get();
        target.attachmentStore = attachmentStoreProvider.get();
        // A factory that returns any other type throws ClassCastException here, after the fields
        // above have already been set.
        target.alertDialogBuilder = (AlertDialogBuilder) alertDialogBuilderProvider.get();
        target.inputMethodManager = (InputMethodManager) inputMethodManagerProvider.get();
        target.serviceFactory = serviceFactoryProvider.get();
        target.adminPolicy = adminPolicyProvider.get();
        target.appStateManager = appStateManagerProvider.get();
        target.connectionManager = connectionManagerProvider.get();
        target.callManager = callManagerProvider.get();
        target.contactManager = contactManagerProvider.get();
        target.groupManager = groupManagerProvider.get();
        target.conversationManager = conversationManagerProvider.get();
        target.conversationSyncManager = conversationSyncManagerProvider.get();
        target.messageManager = messageManagerProvider.get();
        target.mediaDownloadManager = mediaDownloadManagerProvider.get();
        target.syncOperations = syncOperationsProvider.get();
        // Last write; once it completes, every field this injector handles has been replaced.
        target.telephonyManager = (TelephonyManager) telephonyManagerProvider.get();
    }

    /**
     * Checks and stores the thirty providers in parameter order. With assertions enabled, the
     * first null throws AssertionError and no injector is built; with them off, nulls are stored
     * and fail later with NullPointerException when injectMembers calls get.
     */
    private MediaViewerActivityInjector(Provider2<TalkConfig> talkConfigProvider, Provider2<AccountManager> signInManagerProvider, Provider2<AccountService> accountServiceProvider, Provider2<ChatClient> chatClientProvider, Provider2<VoiceServiceClient> voiceServiceClientProvider, Provider2<NotificationHelper> notificationHelperProvider, Provider2<AppContextHolder> securityManagerProvider, Provider2<SmartCardManager> smartCardManagerProvider, Provider2<PasswordValidator> passwordValidatorProvider, Provider2<ConversationRepository> conversationRepositoryProvider, Provider2<VCardRepository> vCardRepositoryProvider, Provider2<CallStore> callStoreProvider, Provider2<MessageStore> messageStoreProvider, Provider2<MediaManager> mediaManagerProvider, Provider2<AttachmentStore> attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderProvider, InputMethodManagerFactory inputMethodManagerProvider, Provider2<ServiceFactory> serviceFactoryProvider, Provider2<AdminPolicy> adminPolicyProvider, Provider2<AppStateManager> appStateManagerProvider, Provider2<ConnectionManager> connectionManagerProvider, Provider2<CallManager> callManagerProvider, Provider2<ContactManager> contactManagerProvider, Provider2<Booking> groupManagerProvider, Provider2<ConversationManager> conversationManagerProvider, Provider2<ConversationSyncManager> conversationSyncManagerProvider, Provider2<MessageManager> messageManagerProvider, Provider2<MediaDownloadManager> mediaDownloadManagerProvider, Provider2<SyncOperations> syncOperationsProvider, TelephonyManagerFactory telephonyManagerProvider) {
        // The same step repeats for each provider: a check that runs only with assertions on, then
        // the store.
        if (!assertionsDisabled && talkConfigProvider == null) {
            throw new AssertionError();
        }
        this.talkConfigProvider = talkConfigProvider;
        if (!assertionsDisabled && signInManagerProvider == null) {
            throw new AssertionError();
        }
        this.signInManagerProvider = signInManagerProvider;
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
        // The last check is written the other way round but has the same effect: store and return
        // when assertions are off or the provider is non-null, otherwise throw.
        if (assertionsDisabled || telephonyManagerProvider != null) {
            this.telephonyManagerProvider = telephonyManagerProvider;
            return;
        }
        throw new AssertionError();
    }

    /**
     * The only entry point; it passes its arguments straight through in the same order. Because
     * the Provider2 parameters carry different type arguments, swapping two of them fails to
     * compile.
     */
    public static MediaViewerActivityInjector create(Provider2<TalkConfig> talkConfigProvider, Provider2<AccountManager> signInManagerProvider, Provider2<AccountService> accountServiceProvider, Provider2<ChatClient> chatClientProvider, Provider2<VoiceServiceClient> voiceServiceClientProvider, Provider2<NotificationHelper> notificationHelperProvider, Provider2<AppContextHolder> securityManagerProvider, Provider2<SmartCardManager> smartCardManagerProvider, Provider2<PasswordValidator> passwordValidatorProvider, Provider2<ConversationRepository> conversationRepositoryProvider, Provider2<VCardRepository> vCardRepositoryProvider, Provider2<CallStore> callStoreProvider, Provider2<MessageStore> messageStoreProvider, Provider2<MediaManager> mediaManagerProvider, Provider2<AttachmentStore> attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderProvider, InputMethodManagerFactory inputMethodManagerProvider, Provider2<ServiceFactory> serviceFactoryProvider, Provider2<AdminPolicy> adminPolicyProvider, Provider2<AppStateManager> appStateManagerProvider, Provider2<ConnectionManager> connectionManagerProvider, Provider2<CallManager> callManagerProvider, Provider2<ContactManager> contactManagerProvider, Provider2<Booking> groupManagerProvider, Provider2<ConversationManager> conversationManagerProvider, Provider2<ConversationSyncManager> conversationSyncManagerProvider, Provider2<MessageManager> messageManagerProvider, Provider2<MediaDownloadManager> mediaDownloadManagerProvider, Provider2<SyncOperations> syncOperationsProvider, TelephonyManagerFactory telephonyManagerProvider) {
        return new MediaViewerActivityInjector(talkConfigProvider, signInManagerProvider, accountServiceProvider, chatClientProvider, voiceServiceClientProvider, notificationHelperProvider, securityManagerProvider, smartCardManagerProvider, passwordValidatorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, mediaManagerProvider, attachmentStoreProvider, alertDialogBuilderProvider, inputMethodManagerProvider, serviceFactoryProvider, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactManagerProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider, telephonyManagerProvider);
    }
}
