/*
 * Fills the dependency fields of an enrollment activity from a fixed set of suppliers. The
 * constructor is private, so create is the only way to build an instance. It stores twenty-nine
 * suppliers: twenty-seven of type Provider2 and two factories. Each injectMembers call casts its
 * argument to EnrollmentActivity and rejects null. It then asks every supplier for a value and
 * writes it into the matching activity field, so values are fetched at injection time rather than
 * at construction. Create and the constructor take their suppliers by position, so argument order
 * is the contract between caller and injector.
 */
package app.core;

import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.enrollment.EnrollmentActivity;

/**
 * Implements MembersInjector, so callers pass the activity as a plain Object; injectMembers only
 * works when that object is an EnrollmentActivity.
 */
public final class EnrollmentActivityInjector implements MembersInjector {
    /**
     * Typed suppliers, one per activity field; each is read only inside injectMembers.
     */
    private final Provider2<CallManager> callManagerProvider;
    private final Provider2<VoiceServiceClient> voiceServiceClientProvider;
    /**
     * A factory rather than a Provider2; its get result is cast to AlertDialogBuilder in
     * injectMembers, so it must produce that type.
     */
    private final AlertDialogBuilderFactory alertDialogBuilderProvider;
    private final Provider2<AccountService> accountServiceProvider;
    private final Provider2<AppStateManager> appStateManagerProvider;
    /**
     * Provider2 of Booking that feeds the activity's groupManager field.
     */
    private final Provider2<Booking> groupManagerProvider;
    private final Provider2<SyncOperations> syncOperationsProvider;
    private final Provider2<ConversationManager> conversationManagerProvider;
    private final Provider2<MediaManager> mediaManagerProvider;
    private final Provider2<ConversationRepository> conversationRepositoryProvider;
    private final Provider2<ConnectionManager> connectionManagerProvider;
    private final Provider2<ChatClient> chatClientProvider;
    private final Provider2<TalkConfig> configProvider;
    private final Provider2<NotificationHelper> notificationHelperProvider;
    /**
     * Supplies the PasswordValidator written to the activity's passwordValidator field.
     */
    private final Provider2<PasswordValidator> connectivityMonitorProvider;
    private final Provider2<MediaDownloadManager> mediaDownloadManagerProvider;
    private final Provider2<ConversationSyncManager> conversationSyncManagerProvider;
    private final Provider2<VCardRepository> vCardRepositoryProvider;
    private final Provider2<ServiceFactory> serviceFactoryProvider;
    private final Provider2<ContactManager> contactManagerProvider;
    private final Provider2<CallStore> callStoreProvider;
    /**
     * Factory whose get result is cast to InputMethodManager on injection.
     */
    private final InputMethodManagerFactory inputMethodManagerProvider;
    /**
     * Supplies the AccountManager stored in the activity's accountManager field.
     */
    private final Provider2<AccountManager> signInManagerProvider;
    private final Provider2<MessageManager> messageManagerProvider;
    private final Provider2<MessageStore> messageStoreProvider;
    private final Provider2<AdminPolicy> adminPolicyProvider;
    /**
     * Supplies the AppContextHolder stored in the activity's appContextHolder field.
     */
    private final Provider2<AppContextHolder> securityManagerProvider;
    private final Provider2<SmartCardManager> smartCardManagerProvider;
    private final Provider2<AttachmentStore> attachmentStoreProvider;

    @Override
    public final void injectMembers(Object obj) {
        // The cast runs before the null check. Null casts without error, but an object of any
        // other type throws ClassCastException here.
        EnrollmentActivity enrollmentActivity = (EnrollmentActivity) obj;
        // Null is refused with an explicit message rather than failing on the first field write.
        if (enrollmentActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each get runs once per injection. The constructor takes raw Provider2 parameters, so a
        // supplier passed in the wrong slot still compiles. It then fails here with
        // ClassCastException, from the cast the compiler inserts for the field's type.
        enrollmentActivity.talkConfig = this.configProvider.get();
        enrollmentActivity.accountManager = this.signInManagerProvider.get();
        enrollmentActivity.accountService = this.accountServiceProvider.get();
        enrollmentActivity.chatClient = this.chatClientProvider.get();
        enrollmentActivity.voiceServiceClient = this.voiceServiceClientProvider.get();
        enrollmentActivity.notificationHelper = this.notificationHelperProvider.get();
        enrollmentActivity.appContextHolder = this.securityManagerProvider.get();
        enrollmentActivity.smartCardManager = this.smartCardManagerProvider.get();
        enrollmentActivity.passwordValidator = this.connectivityMonitorProvider.get();
        enrollmentActivity.conversationRepository = this.conversationRepositoryProvider.get();
        enrollmentActivity.vCardRepository = this.vCardRepositoryProvider.get();
        enrollmentActivity.callStore = this.callStoreProvider.get();
        enrollmentActivity.messageStore = this.messageStoreProvider.get();
        enrollmentActivity.mediaManager = this.mediaManagerProvider.get();
        enrollmentActivity.attachmentStore = this.attachmentStoreProvider.get();
        // The explicit casts narrow the two factory results to the field types; a factory
        // producing anything else fails on this line.
        enrollmentActivity.alertDialogBuilder = (AlertDialogBuilder) this.alertDialogBuilderProvider.get();
        enrollmentActivity.inputMethodManager = (InputMethodManager) this.inputMethodManagerProvider.get();
        enrollmentActivity.serviceFactory = this.serviceFactoryProvider.get();
        enrollmentActivity.adminPolicy = this.adminPolicyProvider.get();
        enrollmentActivity.appStateManager = this.appStateManagerProvider.get();
        enrollmentActivity.connectionManager = this.connectionManagerProvider.get();
        enrollmentActivity.callManager = this.callManagerProvider.get();
        enrollmentActivity.contactManager = this.contactManagerProvider.get();
        enrollmentActivity.groupManager = this.groupManagerProvider.get();
        enrollmentActivity.conversationManager = this.conversationManagerProvider.get();
        enrollmentActivity.conversationSyncManager = this.conversationSyncManagerProvider.get();
        enrollmentActivity.messageManager = this.messageManagerProvider.get();
        enrollmentActivity.mediaDownloadManager = this.mediaDownloadManagerProvider.get();
        // Last write. If any earlier get throws, fields assigned before it stay set and the rest
        // keep their previous values.
        enrollmentActivity.syncOperations = this.syncOperationsProvider.get();
    }

    /**
     * Private so instances come only from create. The parameter order differs from the field
     * declaration order and must match create's argument order exactly. All but two parameters
     * share the raw Provider2 type, so the compiler cannot catch a swap.
     */
    private EnrollmentActivityInjector(Provider2 configProvider, Provider2 signInManagerProvider, Provider2 accountServiceProvider, Provider2 chatClientProvider, Provider2 voiceServiceClientProvider, Provider2 notificationHelperProvider, Provider2 securityManagerProvider, Provider2 smartCardManagerProvider, Provider2 connectivityMonitorProvider, Provider2 conversationRepositoryProvider, Provider2 vCardRepositoryProvider, Provider2 callStoreProvider, Provider2 messageStoreProvider, Provider2 mediaManagerProvider, Provider2 attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderFactory, InputMethodManagerFactory inputMethodManagerFactory, Provider2 serviceFactoryProvider, Provider2 adminPolicyProvider, Provider2 appStateManagerProvider, Provider2 connectionManagerProvider, Provider2 callManagerProvider, Provider2 contactManagerProvider, Provider2 groupManagerProvider, Provider2 conversationManagerProvider, Provider2 conversationSyncManagerProvider, Provider2 messageManagerProvider, Provider2 mediaDownloadManagerProvider, Provider2 syncOperationsProvider) {
        // Each assert guards one supplier, but asserts only run when assertions are enabled in the
        // runtime. Otherwise a null supplier is stored and fails later at its get call in
        // injectMembers.
        assert configProvider != null;
        this.configProvider = configProvider;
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
        assert connectivityMonitorProvider != null;
        this.connectivityMonitorProvider = connectivityMonitorProvider;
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
        assert alertDialogBuilderFactory != null;
        // The two factory parameters go into fields named as providers; injectMembers reads them
        // only through get, like the others.
        this.alertDialogBuilderProvider = alertDialogBuilderFactory;
        assert inputMethodManagerFactory != null;
        this.inputMethodManagerProvider = inputMethodManagerFactory;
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
    }

    /**
     * Public entry point; passes all twenty-nine suppliers unchanged, in the same order, to the
     * private constructor.
     */
    public static EnrollmentActivityInjector create(Provider2 configProvider, Provider2 signInManagerProvider, Provider2 accountServiceProvider, Provider2 chatClientProvider, Provider2 voiceServiceClientProvider, Provider2 notificationHelperProvider, Provider2 securityManagerProvider, Provider2 smartCardManagerProvider, Provider2 connectivityMonitorProvider, Provider2 conversationRepositoryProvider, Provider2 vCardRepositoryProvider, Provider2 callStoreProvider, Provider2 messageStoreProvider, Provider2 mediaManagerProvider, Provider2 attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderFactory, InputMethodManagerFactory inputMethodManagerFactory, Provider2 serviceFactoryProvider, Provider2 adminPolicyProvider, Provider2 appStateManagerProvider, Provider2 connectionManagerProvider, Provider2 callManagerProvider, Provider2 contactManagerProvider, Provider2 groupManagerProvider, Provider2 conversationManagerProvider, Provider2 conversationSyncManagerProvider, Provider2 messageManagerProvider, Provider2 mediaDownloadManagerProvider, Provider2 syncOperationsProvider) {
        return new EnrollmentActivityInjector(configProvider, signInManagerProvider, accountServiceProvider, chatClientProvider, voiceServiceClientProvider, notificationHelperProvider, securityManagerProvider, smartCardManagerProvider, connectivityMonitorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, mediaManagerProvider, attachmentStoreProvider, alertDialogBuilderFactory, inputMethodManagerFactory, serviceFactoryProvider, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactManagerProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider);
    }
}
