/*
 * Fills the dependency fields that EnrollmentRequestActivity inherits from BaseActivity, using
 * twenty-nine suppliers. create() hands the suppliers to the private constructor, which
 * null-checks them only when assertions are enabled and keeps them for the injector's lifetime.
 * injectMembers() can then be called for an activity: it asks each supplier for its object and
 * writes the result into the matching activity field. So create() must come first, and the same
 * suppliers serve every later injection.
 */
package app.core;

import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.enrollment.EnrollmentRequestActivity;

public final class EnrollmentRequestInjector implements MembersInjector<EnrollmentRequestActivity> {
    /**
     * Computed once, when the class is initialised, from desiredAssertionStatus(). With assertions
     * off, the JVM default, this is true and every constructor check is skipped. A null supplier
     * is then stored without complaint and only fails later, with a NullPointerException, when
     * injectMembers() calls get() on it.
     */
    private static boolean assertionsDisabled = (!EnrollmentRequestInjector.class.desiredAssertionStatus());
    /**
     * Each supplier field is final and set once by the constructor, so each injectMembers() call
     * reads from the same set of suppliers.
     */
    private final InstanceProvider<TalkConfig> talkConfigProvider;
    private final InstanceProvider<AccountManager> accountManagerProvider;
    private final InstanceProvider<AccountService> accountServiceProvider;
    private final InstanceProvider<ChatClient> chatClientProvider;
    private final InstanceProvider<VoiceServiceClient> voiceServiceClientProvider;
    private final InstanceProvider<NotificationHelper> notificationHelperProvider;
    /**
     * Supplies the object that injectMembers() writes into the activity's appContextHolder field.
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
     * These two are concrete factory types, not InstanceProvider. injectMembers() casts their
     * get() results to AlertDialogBuilder and InputMethodManager.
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
     * Typed for Booking. injectMembers() writes its object into the activity's groupManager field.
     */
    private final InstanceProvider<Booking> groupManagerProvider;
    private final InstanceProvider<ConversationManager> conversationManagerProvider;
    private final InstanceProvider<ConversationSyncManager> conversationSyncManagerProvider;
    private final InstanceProvider<MessageManager> messageManagerProvider;
    private final InstanceProvider<MediaDownloadManager> mediaDownloadManagerProvider;
    private final InstanceProvider<SyncOperations> syncOperationsProvider;

    /**
     * Private, so instances come only from create(). Parameters are checked and stored one at a
     * time in field order. With assertions enabled, the first null argument in that order raises
     * AssertionError and no injector is returned.
     */
    private EnrollmentRequestInjector(InstanceProvider<TalkConfig> talkConfigProvider, InstanceProvider<AccountManager> accountManagerProvider, InstanceProvider<AccountService> accountServiceProvider, InstanceProvider<ChatClient> chatClientProvider, InstanceProvider<VoiceServiceClient> voiceServiceClientProvider, InstanceProvider<NotificationHelper> notificationHelperProvider, InstanceProvider<AppContextHolder> securityManagerProvider, InstanceProvider<SmartCardManager> smartCardManagerProvider, InstanceProvider<PasswordValidator> passwordValidatorProvider, InstanceProvider<ConversationRepository> conversationRepositoryProvider, InstanceProvider<VCardRepository> vCardRepositoryProvider, InstanceProvider<CallStore> callStoreProvider, InstanceProvider<MessageStore> messageStoreProvider, InstanceProvider<MediaManager> mediaManagerProvider, InstanceProvider<AttachmentStore> attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderFactory, ProvideInputMethodManagerFactory provideInputMethodManagerFactory, InstanceProvider<ServiceFactory> serviceFactoryProvider, InstanceProvider<AdminPolicy> adminPolicyProvider, InstanceProvider<AppStateManager> appStateManagerProvider, InstanceProvider<ConnectionManager> connectionManagerProvider, InstanceProvider<CallManager> callManagerProvider, InstanceProvider<ContactManager> contactManagerProvider, InstanceProvider<Booking> groupManagerProvider, InstanceProvider<ConversationManager> conversationManagerProvider, InstanceProvider<ConversationSyncManager> conversationSyncManagerProvider, InstanceProvider<MessageManager> messageManagerProvider, InstanceProvider<MediaDownloadManager> mediaDownloadManagerProvider, InstanceProvider<SyncOperations> syncOperationsProvider) {
        // Example: with assertions enabled, assertionsDisabled is false, so a null
        // talkConfigProvider makes the condition true and construction stops here. With assertions
        // disabled the left operand is false, and the null is stored.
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
        // The factory is stored in inputMethodManagerFactory, under a shorter name than the
        // parameter.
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
        // This is the last guard. After the next store every field holds its argument, including
        // nulls when assertions are off.
        if (!assertionsDisabled && syncOperationsProvider == null) {
            throw new AssertionError();
        }
        this.syncOperationsProvider = syncOperationsProvider;
    }

    /**
     * The suppliers are asked in the fixed order below, one get() call each per injection. If a
     * get() throws, the fields written before it keep their new values and the later ones keep
     * what they held, so the activity is left half filled. Calling this twice on one activity
     * overwrites each field with whatever the suppliers return the second time.
     */
    @Override
    public final void injectMembers(EnrollmentRequestActivity enrollmentRequestActivity) {
        // The writes go through a BaseActivity reference, so every field below is declared on
        // BaseActivity or one of its supertypes. Nothing specific to EnrollmentRequestActivity is
        // set here.
        BaseActivity activity = enrollmentRequestActivity;
        // Without this check, the first field write would still throw. Checking first gives a
        // clear message, and no supplier's get() is called.
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The writes run top to bottom, so the suppliers are consulted in this order on every
        // call.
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
        // The cast is checked at run time. If the factory returns something that is not an
        // AlertDialogBuilder, ClassCastException is thrown here, after the fifteen fields above
        // have already been assigned.
        activity.alertDialogBuilder = (AlertDialogBuilder) this.alertDialogBuilderFactory.get();
        // Same run-time check for InputMethodManager. A failure here leaves the sixteen fields
        // above assigned and the twelve below unchanged.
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
        // After this last write, each of the twenty-nine fields holds the object its supplier
        // returned during this call.
        activity.syncOperations = this.syncOperationsProvider.get();
    }

    /**
     * The only way to build this injector, since the constructor is private. Arguments are passed
     * through unchanged and in the same order. The InstanceProvider parameters differ by type
     * argument, so swapping two of them fails to compile. Nothing checks which concrete supplier
     * sits behind each one.
     */
    public static EnrollmentRequestInjector create(InstanceProvider<TalkConfig> talkConfigProvider, InstanceProvider<AccountManager> accountManagerProvider, InstanceProvider<AccountService> accountServiceProvider, InstanceProvider<ChatClient> chatClientProvider, InstanceProvider<VoiceServiceClient> voiceServiceClientProvider, InstanceProvider<NotificationHelper> notificationHelperProvider, InstanceProvider<AppContextHolder> securityManagerProvider, InstanceProvider<SmartCardManager> smartCardManagerProvider, InstanceProvider<PasswordValidator> passwordValidatorProvider, InstanceProvider<ConversationRepository> conversationRepositoryProvider, InstanceProvider<VCardRepository> vCardRepositoryProvider, InstanceProvider<CallStore> callStoreProvider, InstanceProvider<MessageStore> messageStoreProvider, InstanceProvider<MediaManager> mediaManagerProvider, InstanceProvider<AttachmentStore> attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderFactory, ProvideInputMethodManagerFactory provideInputMethodManagerFactory, InstanceProvider<ServiceFactory> serviceFactoryProvider, InstanceProvider<AdminPolicy> adminPolicyProvider, InstanceProvider<AppStateManager> appStateManagerProvider, InstanceProvider<ConnectionManager> connectionManagerProvider, InstanceProvider<CallManager> callManagerProvider, InstanceProvider<ContactManager> contactManagerProvider, InstanceProvider<Booking> groupManagerProvider, InstanceProvider<ConversationManager> conversationManagerProvider, InstanceProvider<ConversationSyncManager> conversationSyncManagerProvider, InstanceProvider<MessageManager> messageManagerProvider, InstanceProvider<MediaDownloadManager> mediaDownloadManagerProvider, InstanceProvider<SyncOperations> syncOperationsProvider) {
        return new EnrollmentRequestInjector(talkConfigProvider, accountManagerProvider, accountServiceProvider, chatClientProvider, voiceServiceClientProvider, notificationHelperProvider, securityManagerProvider, smartCardManagerProvider, passwordValidatorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, mediaManagerProvider, attachmentStoreProvider, alertDialogBuilderFactory, provideInputMethodManagerFactory, serviceFactoryProvider, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactManagerProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider);
    }
}
