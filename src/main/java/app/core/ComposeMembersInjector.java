/*
 * Fills the dependency fields of a ShareConversationActivity from thirty sources captured at
 * construction. The constructor is private, so create is the only way to build an instance, and it
 * forwards its arguments unchanged and in the same order. Each injectMembers call rejects a null
 * target, then calls get once on every source and assigns the result to the matching activity
 * field. What the activity receives therefore depends on each source's own behavior, since nothing
 * is cached here. Three sources are concrete factory types rather than Provider2, and their
 * results are cast to the field type.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;

/**
 * The type argument fixes the target: only ShareConversationActivity instances can be passed to
 * injectMembers.
 */
public final class ComposeMembersInjector implements FieldInjector<ShareConversationActivity>
{
    /**
     * Provider fields are final and set only by the constructor. Each is read once per
     * injectMembers call and never replaced, so one injector can fill any number of activity
     * instances.
     */
    private final Provider2<TalkConfig> talkConfigProvider;
    /**
     * Several field names differ from what they supply. This one yields the AccountManager stored
     * in accountManager, and the next yields the AccountService stored in accountService. The type
     * argument and the target field in injectMembers are what count, not the field name.
     */
    private final Provider2<AccountManager> signInManagerProvider;
    private final Provider2<AccountService> analyticsProvider;
    private final Provider2<ChatClient> chatClientProvider;
    private final Provider2<VoiceServiceClient> voiceServiceClientProvider;
    private final Provider2<NotificationHelper> notificationHelperProvider;
    /**
     * Supplies the AppContextHolder that is assigned to the activity's appContextHolder field.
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
     * Not a Provider2. The value from this factory is cast to AlertDialogBuilder when it is
     * injected.
     */
    private final AlertDialogBuilderFactory dialogBuilderProvider;
    /**
     * Also a plain factory, and its result is cast to InputMethodManager.
     */
    private final ProvideInputMethodManagerFactory inputMethodManagerProvider;
    private final Provider2<ServiceFactory> serviceFactoryProvider;
    private final Provider2<AdminPolicy> adminPolicyProvider;
    private final Provider2<AppStateManager> appStateManagerProvider;
    private final Provider2<ConnectionManager> connectionManagerProvider;
    private final Provider2<CallManager> callManagerProvider;
    /**
     * Supplies the ContactManager assigned to contactManager.
     */
    private final Provider2<ContactManager> contactNamesProvider;
    /**
     * Supplies the Booking value assigned to the activity's groupManager field.
     */
    private final Provider2<Booking> groupManagerProvider;
    private final Provider2<ConversationManager> conversationManagerProvider;
    private final Provider2<ConversationSyncManager> conversationSyncManagerProvider;
    private final Provider2<MessageManager> messageManagerProvider;
    private final Provider2<MediaDownloadManager> mediaDownloadManagerProvider;
    private final Provider2<SyncOperations> syncOperationsProvider;
    /**
     * Not a Provider2. Its result is cast to TelephonyManager in injectMembers.
     */
    private final TelephonyManagerProvider telephonyManagerProvider;

    @Override
    public void injectMembers(ShareConversationActivity instance)
    {
        // Fails fast with a clear message, so a null target never reaches the first field write as
        // a bare NullPointerException.
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignments run in declaration order. If any get call throws, the fields assigned before
        // it keep their new values and the later ones stay untouched, so the activity can be left
        // partly injected.
        instance.talkConfig = talkConfigProvider.get();
        instance.accountManager = signInManagerProvider.get();
        instance.accountService = analyticsProvider.get();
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
        // The cast narrows the factory's result to the field type. A value of any other type
        // throws ClassCastException at this point, and the later fields are not set.
        instance.alertDialogBuilder = (AlertDialogBuilder) dialogBuilderProvider.get();
        // The same cast rule applies here, for the input method service.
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
        // This is the last assignment. The cast to TelephonyManager follows the same rule as the
        // other factory results.
        instance.telephonyManager = (TelephonyManager) telephonyManagerProvider.get();
    }

    /**
     * Private, so create is the single entry point. Every argument is stored as given, with no
     * copying or wrapping.
     */
    private ComposeMembersInjector(Provider2<TalkConfig> talkConfigProvider,
            Provider2<AccountManager> signInManagerProvider,
            Provider2<AccountService> analyticsProvider,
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
            AlertDialogBuilderFactory dialogBuilderProvider,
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
            TelephonyManagerProvider telephonyManagerProvider)
    {
        // Java assert statements run only when assertions are enabled. With them off, a null
        // provider is stored anyway and surfaces later as a NullPointerException at its get call
        // inside injectMembers.
        assert talkConfigProvider != null;
        this.talkConfigProvider = talkConfigProvider;
        assert signInManagerProvider != null;
        this.signInManagerProvider = signInManagerProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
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
        assert dialogBuilderProvider != null;
        this.dialogBuilderProvider = dialogBuilderProvider;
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
     * Static factory that builds the injector. Every parameter has a distinct declared type, so
     * passing two arguments in swapped order fails to compile rather than wiring a field wrongly.
     */
    public static ComposeMembersInjector create(
            Provider2<TalkConfig> talkConfigProvider,
            Provider2<AccountManager> signInManagerProvider,
            Provider2<AccountService> analyticsProvider,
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
            AlertDialogBuilderFactory dialogBuilderProvider,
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
            TelephonyManagerProvider telephonyManagerProvider)
    {
        // Returns a new injector on each call. Nothing is shared between injectors except the
        // provider objects passed in.
        return new ComposeMembersInjector(
                talkConfigProvider,
                signInManagerProvider,
                analyticsProvider,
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
                dialogBuilderProvider,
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
