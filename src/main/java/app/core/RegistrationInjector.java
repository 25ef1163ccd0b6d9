/*
 * Fills the BaseActivity fields of a RegistrationActivity, the same twenty-nine fields and
 * suppliers that EnrollmentRequestInjector uses. create() builds the injector through the private
 * constructor. With assertions enabled, that constructor rejects null suppliers. injectMembers()
 * then pulls one object from each supplier and assigns it to the activity. The suppliers are fixed
 * at construction, so every injection reads from the same set.
 */
package app.core;

import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.enrollment.RegistrationActivity;

public final class RegistrationInjector implements MembersInjector<RegistrationActivity> {
    /**
     * Set once, when the class is initialised, as the inverse of desiredAssertionStatus(). In the
     * usual case of assertions off it is true, and the constructor's null checks do nothing. A
     * null supplier then surfaces only as a NullPointerException inside injectMembers().
     */
    private static boolean assertionsDisabled = (!RegistrationInjector.class.desiredAssertionStatus());
    /**
     * Final supplier fields: the constructor assigns each exactly once, and no method replaces
     * them afterwards.
     */
    private final InstanceProvider<TalkConfig> talkConfigProvider;
    private final InstanceProvider<AccountManager> accountManagerProvider;
    private final InstanceProvider<AccountService> accountServiceProvider;
    private final InstanceProvider<ChatClient> chatClientProvider;
    private final InstanceProvider<VoiceServiceClient> voiceServiceClientProvider;
    private final InstanceProvider<NotificationHelper> notificationHelperProvider;
    /**
     * Feeds the activity's appContextHolder field, not a field named after this supplier.
     */
    private final InstanceProvider<AppContextHolder> securityManagerProvider;
    private final InstanceProvider<SmartCardManager> smartCardManagerProvider;
    private final InstanceProvider<PasswordValidator> passwordValidatorProvider;
    private final InstanceProvider<ConversationRepository> conversationRepositoryProvider;
    private final InstanceProvider<VCardRepository> vCardRepositoryProvider;
    private final InstanceProvider<CallStore> callStoreProvider;
    private final InstanceProvider<MessageStore> messageStoreProvider;
    private final InstanceProvider<MediaManager> mediaManagerProvider;
    private final InstanceProvider<AttachmentStore> attachmentStoreProvider;
    /**
     * The only suppliers not typed as InstanceProvider. Their get() results are cast in
     * injectMembers(), which fails at run time if the type does not match.
     */
    private final AlertDialogBuilderFactory alertDialogBuilderFactory;
    private final ProvideInputMethodManagerFactory inputMethodManagerFactory;
    private final InstanceProvider<ServiceFactory> serviceFactoryProvider;
    private final InstanceProvider<AdminPolicy> adminPolicyProvider;
    private final InstanceProvider<AppStateManager> appStateManagerProvider;
    private final InstanceProvider<ConnectionManager> connectionManagerProvider;
    private final InstanceProvider<CallManager> callManagerProvider;
    private final InstanceProvider<ContactManager> contactManagerProvider;
    /**
     * Typed for Booking, and written into the activity's groupManager field.
     */
    private final InstanceProvider<Booking> groupManagerProvider;
    private final InstanceProvider<ConversationManager> conversationManagerProvider;
    private final InstanceProvider<ConversationSyncManager> conversationSyncManagerProvider;
    private final InstanceProvider<MessageManager> messageManagerProvider;
    private final InstanceProvider<MediaDownloadManager> mediaDownloadManagerProvider;
    private final InstanceProvider<SyncOperations> syncOperationsProvider;

    /**
     * Reached only through create(). Each parameter is checked and then stored before the next one
     * is looked at. With assertions on, the first null in parameter order throws AssertionError
     * and the injector is never handed out.
     */
    private RegistrationInjector(InstanceProvider<TalkConfig> talkConfigProvider, InstanceProvider<AccountManager> accountManagerProvider, InstanceProvider<AccountService> accountServiceProvider, InstanceProvider<ChatClient> chatClientProvider, InstanceProvider<VoiceServiceClient> voiceServiceClientProvider, InstanceProvider<NotificationHelper> notificationHelperProvider, InstanceProvider<AppContextHolder> securityManagerProvider, InstanceProvider<SmartCardManager> smartCardManagerProvider, InstanceProvider<PasswordValidator> passwordValidatorProvider, InstanceProvider<ConversationRepository> conversationRepositoryProvider, InstanceProvider<VCardRepository> vCardRepositoryProvider, InstanceProvider<CallStore> callStoreProvider, InstanceProvider<MessageStore> messageStoreProvider, InstanceProvider<MediaManager> mediaManagerProvider, InstanceProvider<AttachmentStore> attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderFactory, ProvideInputMethodManagerFactory provideInputMethodManagerFactory, InstanceProvider<ServiceFactory> serviceFactoryProvider, InstanceProvider<AdminPolicy> adminPolicyProvider, InstanceProvider<AppStateManager> appStateManagerProvider, InstanceProvider<ConnectionManager> connectionManagerProvider, InstanceProvider<CallManager> callManagerProvider, InstanceProvider<ContactManager> contactManagerProvider, InstanceProvider<Booking> groupManagerProvider, InstanceProvider<ConversationManager> conversationManagerProvider, InstanceProvider<ConversationSyncManager> conversationSyncManagerProvider, InstanceProvider<MessageManager> messageManagerProvider, InstanceProvider<MediaDownloadManager> mediaDownloadManagerProvider, InstanceProvider<SyncOperations> syncOperationsProvider) {
        // Example: with assertions on, a null talkConfigProvider makes both operands true and
        // throws. With assertions off, !assertionsDisabled is false and the && short-circuits, so
        // the null is kept.
        if (!assertionsDisabled && talkConfigProvider == null) {
            throw new AssertionError();
        }
        this.talkConfigProvider = talkConfigProvider;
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
        if (!assertionsDisabled && alertDialogBuilderFactory == null) {
            throw new AssertionError();
        }
        this.alertDialogBuilderFactory = alertDialogBuilderFactory;
        // Stored under the field name inputMethodManagerFactory.
        if (!assertionsDisabled && provideInputMethodManagerFactory == null) {
            throw new AssertionError();
        }
        this.inputMethodManagerFactory = provideInputMethodManagerFactory;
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
        // The final guard. Once it passes, every field below has been assigned.
        if (!assertionsDisabled && syncOperationsProvider == null) {
            throw new AssertionError();
        }
        this.syncOperationsProvider = syncOperationsProvider;
    }

    /**
     * Runs the twenty-nine assignments in a fixed order, calling get() on each supplier once per
     * call. An exception from any get() or cast stops the sequence: fields above it keep their new
     * values, fields below keep their old ones. Repeat calls simply overwrite the fields with the
     * suppliers' next results.
     */
    @Override
    public final void injectMembers(RegistrationActivity registrationActivity) {
        // Assigning to a BaseActivity variable means every written field lives on BaseActivity or
        // above it. No RegistrationActivity-specific field is touched.
        BaseActivity activity = registrationActivity;
        // Fails fast with a descriptive message before any supplier is consulted. Otherwise the
        // first assignment would throw a bare NullPointerException.
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Suppliers are called in the top-to-bottom order of these lines.
        activity.talkConfig = this.talkConfigProvider.get();
        activity.accountManager = this.accountManagerProvider.get();
        activity.accountService = this.accountServiceProvider.get();
        activity.chatClient = this.chatClientProvider.get();
        activity.voiceServiceClient = this.voiceServiceClientProvider.get();
        activity.notificationHelper = this.notificationHelperProvider.get();
        activity.appContextHolder = this.securityManagerProvider.get();
        activity.smartCardManager = this.smartCardManagerProvider.get();
        activity.passwordValidator = this.passwordValidatorProvider.get();
        activity.conversationRepository = this.conversationRepositoryProvider.get();
        activity.vCardRepository = this.vCardRepositoryProvider.get();
        activity.callStore = this.callStoreProvider.get();
        activity.messageStore = this.messageStoreProvider.get();
        activity.mediaManager = this.mediaManagerProvider.get();
        activity.attachmentStore = this.attachmentStoreProvider.get();
        // The run-time cast throws ClassCastException if the factory returns a
        // non-AlertDialogBuilder. By then, fifteen fields have already been written.
        activity.alertDialogBuilder = (AlertDialogBuilder) this.alertDialogBuilderFactory.get();
        // The same check for InputMethodManager. On failure, sixteen fields are written and twelve
        // remain as they were.
        activity.inputMethodManager = (InputMethodManager) this.inputMethodManagerFactory.get();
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
        // When this returns, each field holds what its supplier produced during this call.
        activity.syncOperations = this.syncOperationsProvider.get();
    }

    /**
     * Public entry point that forwards every argument, in order, to the private constructor.
     * Swapping two InstanceProvider arguments is caught at compile time because their type
     * arguments differ. Passing the wrong supplier of the right type is not caught.
     */
    public static RegistrationInjector create(InstanceProvider<TalkConfig> talkConfigProvider, InstanceProvider<AccountManager> accountManagerProvider, InstanceProvider<AccountService> accountServiceProvider, InstanceProvider<ChatClient> chatClientProvider, InstanceProvider<VoiceServiceClient> voiceServiceClientProvider, InstanceProvider<NotificationHelper> notificationHelperProvider, InstanceProvider<AppContextHolder> securityManagerProvider, InstanceProvider<SmartCardManager> smartCardManagerProvider, InstanceProvider<PasswordValidator> passwordValidatorProvider, InstanceProvider<ConversationRepository> conversationRepositoryProvider, InstanceProvider<VCardRepository> vCardRepositoryProvider, InstanceProvider<CallStore> callStoreProvider, InstanceProvider<MessageStore> messageStoreProvider, InstanceProvider<MediaManager> mediaManagerProvider, InstanceProvider<AttachmentStore> attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderFactory, ProvideInputMethodManagerFactory provideInputMethodManagerFactory, InstanceProvider<ServiceFactory> serviceFactoryProvider, InstanceProvider<AdminPolicy> adminPolicyProvider, InstanceProvider<AppStateManager> appStateManagerProvider, InstanceProvider<ConnectionManager> connectionManagerProvider, InstanceProvider<CallManager> callManagerProvider, InstanceProvider<ContactManager> contactManagerProvider, InstanceProvider<Booking> groupManagerProvider, InstanceProvider<ConversationManager> conversationManagerProvider, InstanceProvider<ConversationSyncManager> conversationSyncManagerProvider, InstanceProvider<MessageManager> messageManagerProvider, InstanceProvider<MediaDownloadManager> mediaDownloadManagerProvider, InstanceProvider<SyncOperations> syncOperationsProvider) {
        return new RegistrationInjector(talkConfigProvider, accountManagerProvider, accountServiceProvider, chatClientProvider, voiceServiceClientProvider, notificationHelperProvider, securityManagerProvider, smartCardManagerProvider, passwordValidatorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, mediaManagerProvider, attachmentStoreProvider, alertDialogBuilderFactory, provideInputMethodManagerFactory, serviceFactoryProvider, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactManagerProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider);
    }
}
