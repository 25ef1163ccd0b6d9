/*
 * Fills the dependency fields of an OtpActivity from thirty providers held in final fields. create
 * builds the injector once with every provider. Each call of ˋ then casts its argument to
 * OtpActivity and assigns each field from its provider's get(), so one injector can serve many
 * activities. Whether those activities share objects or get fresh ones depends on what the
 * providers return.
 */
package app.core;

import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.OtpActivity;

import app.core.anf;

public final class OtpActivityInjector implements anf {
    /**
     * Holds the inverse of the class's assertion status. The constructor's null checks therefore
     * throw AssertionError only when assertions are enabled. When they are disabled, a null
     * provider is stored anyway and only fails later, as a NullPointerException when ˋ calls get()
     * on it.
     */
    private static boolean assertionsDisabled = !OtpActivityInjector.class.desiredAssertionStatus();
    /**
     * The numbered providers follow the order in which the constructor receives its Provider2
     * arguments. The field type is what each get() result is assigned as, whatever the matching
     * parameter is called.
     */
    private final Provider2<AppComponent> dependency1;
    private final Provider2<AccountManager> dependency2;
    private final Provider2<AccountService> dependency3;
    private final Provider2<ChatClient> dependency4;
    private final Provider2<VoiceServiceClient> dependency5;
    private final Provider2<NotificationHelper> dependency6;
    private final Provider2<AppContextHolder> dependency7;
    private final Provider2<SmartCardManager> dependency8;
    private final Provider2<PasswordValidator> dependency9;
    private final Provider2<ConversationRepository> dependency10;
    private final Provider2<VCardRepository> dependency11;
    private final Provider2<CallStore> dependency12;
    private final Provider2<MessageStore> dependency13;
    private final Provider2<MediaManager> dependency14;
    private final Provider2<AttachmentStore> dependency15;
    /**
     * These two are factories rather than Provider2 fields, and ˋ casts their get() results. A
     * factory that returns some other type fails with a ClassCastException during injection.
     */
    private final AlertDialogBuilderFactory alertDialogBuilderProvider;
    private final InputMethodManagerFactory inputMethodManagerProvider;
    private final Provider2<ServiceFactory> dependency16;
    private final Provider2<AdminPolicy> dependency17;
    private final Provider2<AppStateManager> dependency18;
    private final Provider2<ConnectionManager> dependency19;
    private final Provider2<CallManager> dependency20;
    private final Provider2<ContactManager> dependency21;
    /**
     * Its Booking result is stored in the activity's groupManager field.
     */
    private final Provider2<Booking> dependency22;
    private final Provider2<ConversationManager> dependency23;
    private final Provider2<ConversationSyncManager> dependency24;
    private final Provider2<MessageManager> dependency25;
    private final Provider2<MediaDownloadManager> dependency26;
    private final Provider2<SyncOperations> dependency27;
    private final Provider2<OtpService> dependency28;

    @Override
    public final void ˋ(Object obj) {
        OtpActivity otpActivity = (OtpActivity) obj;
        if (otpActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in a fixed order. If one provider throws, the fields before it are
        // already set and the ones after it keep their old values.
        otpActivity.talkConfig = this.dependency1.get();
        otpActivity.accountManager = this.dependency2.get();
        // The AccountService that fills accountService comes from the constructor's third
        // parameter, the one named analyticsProvider.
        otpActivity.accountService = this.dependency3.get();
        otpActivity.chatClient = this.dependency4.get();
        otpActivity.voiceServiceClient = this.dependency5.get();
        otpActivity.notificationHelper = this.dependency6.get();
        otpActivity.appContextHolder = this.dependency7.get();
        otpActivity.smartCardManager = this.dependency8.get();
        otpActivity.passwordValidator = this.dependency9.get();
        otpActivity.conversationRepository = this.dependency10.get();
        otpActivity.vCardRepository = this.dependency11.get();
        otpActivity.callStore = this.dependency12.get();
        otpActivity.messageStore = this.dependency13.get();
        otpActivity.mediaManager = this.dependency14.get();
        otpActivity.attachmentStore = this.dependency15.get();
        // The two casts are needed because the factories' get() results are assigned into typed
        // fields.
        otpActivity.alertDialogBuilder = (AlertDialogBuilder) this.alertDialogBuilderProvider.get();
        otpActivity.inputMethodManager = (InputMethodManager) this.inputMethodManagerProvider.get();
        otpActivity.serviceFactory = this.dependency16.get();
        otpActivity.adminPolicy = this.dependency17.get();
        otpActivity.appStateManager = this.dependency18.get();
        otpActivity.connectionManager = this.dependency19.get();
        otpActivity.callManager = this.dependency20.get();
        otpActivity.contactManager = this.dependency21.get();
        // groupManager is filled from the Booking provider, dependency22.
        otpActivity.groupManager = this.dependency22.get();
        otpActivity.conversationManager = this.dependency23.get();
        otpActivity.conversationSyncManager = this.dependency24.get();
        otpActivity.messageManager = this.dependency25.get();
        otpActivity.mediaDownloadManager = this.dependency26.get();
        otpActivity.syncOperations = this.dependency27.get();
        // Last, the OtpService provider fills otpManager.
        otpActivity.otpManager = this.dependency28.get();
    }

    /**
     * Private, so instances come only from create. All parameters except the two factories are raw
     * Provider2. Element types are therefore not checked at compile time, and a provider of the
     * wrong type fails only when ˋ assigns its result.
     */
    private OtpActivityInjector(Provider2 appComponentProvider, Provider2 accountManagerProvider, Provider2 analyticsProvider, Provider2 chatClientProvider, Provider2 voiceServiceClientProvider, Provider2 notificationHelperProvider, Provider2 appContextHolderProvider, Provider2 smartCardManagerProvider, Provider2 passwordValidatorProvider, Provider2 conversationRepositoryProvider, Provider2 vCardRepositoryProvider, Provider2 callStoreProvider, Provider2 messageStoreProvider, Provider2 mediaManagerProvider, Provider2 attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderFactory, InputMethodManagerFactory inputMethodManagerFactory, Provider2 serviceFactoryProvider, Provider2 adminPolicyProvider, Provider2 appStateManagerProvider, Provider2 connectionManagerProvider, Provider2 callManagerProvider, Provider2 contactManagerProvider, Provider2 groupManagerProvider, Provider2 conversationManagerProvider, Provider2 conversationSyncManagerProvider, Provider2 messageManagerProvider, Provider2 mediaDownloadManagerProvider, Provider2 syncOperationsProvider, Provider2 otpServiceProvider) {
        // Each parameter is checked and then stored before the next one. With assertions enabled,
        // the first null stops construction with a bare AssertionError that does not say which
        // parameter was null.
        if (!assertionsDisabled && appComponentProvider == null) {
            throw new AssertionError();
        }
        this.dependency1 = appComponentProvider;
        if (!assertionsDisabled && accountManagerProvider == null) {
            throw new AssertionError();
        }
        this.dependency2 = accountManagerProvider;
        if (!assertionsDisabled && analyticsProvider == null) {
            throw new AssertionError();
        }
        // The third parameter becomes dependency3, the AccountService provider.
        this.dependency3 = analyticsProvider;
        if (!assertionsDisabled && chatClientProvider == null) {
            throw new AssertionError();
        }
        this.dependency4 = chatClientProvider;
        if (!assertionsDisabled && voiceServiceClientProvider == null) {
            throw new AssertionError();
        }
        this.dependency5 = voiceServiceClientProvider;
        if (!assertionsDisabled && notificationHelperProvider == null) {
            throw new AssertionError();
        }
        this.dependency6 = notificationHelperProvider;
        if (!assertionsDisabled && appContextHolderProvider == null) {
            throw new AssertionError();
        }
        this.dependency7 = appContextHolderProvider;
        if (!assertionsDisabled && smartCardManagerProvider == null) {
            throw new AssertionError();
        }
        this.dependency8 = smartCardManagerProvider;
        if (!assertionsDisabled && passwordValidatorProvider == null) {
            throw new AssertionError();
        }
        this.dependency9 = passwordValidatorProvider;
        if (!assertionsDisabled && conversationRepositoryProvider == null) {
            throw new AssertionError();
        }
        this.dependency10 = conversationRepositoryProvider;
        if (!assertionsDisabled && vCardRepositoryProvider == null) {
            throw new AssertionError();
        }
        this.dependency11 = vCardRepositoryProvider;
        if (!assertionsDisabled && callStoreProvider == null) {
            throw new AssertionError();
        }
        this.dependency12 = callStoreProvider;
        if (!assertionsDisabled && messageStoreProvider == null) {
            throw new AssertionError();
        }
        this.dependency13 = messageStoreProvider;
        if (!assertionsDisabled && mediaManagerProvider == null) {
            throw new AssertionError();
        }
        this.dependency14 = mediaManagerProvider;
        if (!assertionsDisabled && attachmentStoreProvider == null) {
            throw new AssertionError();
        }
        this.dependency15 = attachmentStoreProvider;
        // The two factories are the sixteenth and seventeenth arguments, placed between the
        // Provider2 arguments, so callers must keep them in that position.
        if (!assertionsDisabled && alertDialogBuilderFactory == null) {
            throw new AssertionError();
        }
        this.alertDialogBuilderProvider = alertDialogBuilderFactory;
        if (!assertionsDisabled && inputMethodManagerFactory == null) {
            throw new AssertionError();
        }
        // Provider2 storage resumes after the factories, with dependency16 taking the eighteenth
        // argument.
        this.inputMethodManagerProvider = inputMethodManagerFactory;
        if (!assertionsDisabled && serviceFactoryProvider == null) {
            throw new AssertionError();
        }
        this.dependency16 = serviceFactoryProvider;
        if (!assertionsDisabled && adminPolicyProvider == null) {
            throw new AssertionError();
        }
        this.dependency17 = adminPolicyProvider;
        if (!assertionsDisabled && appStateManagerProvider == null) {
            throw new AssertionError();
        }
        this.dependency18 = appStateManagerProvider;
        if (!assertionsDisabled && connectionManagerProvider == null) {
            throw new AssertionError();
        }
        this.dependency19 = connectionManagerProvider;
        if (!assertionsDisabled && callManagerProvider == null) {
            throw new AssertionError();
        }
        this.dependency20 = callManagerProvider;
        if (!assertionsDisabled && contactManagerProvider == null) {
            throw new AssertionError();
        }
        this.dependency21 = contactManagerProvider;
        if (!assertionsDisabled && groupManagerProvider == null) {
            throw new AssertionError();
        }
        // groupManagerProvider becomes dependency22, which is read as a Booking.
        this.dependency22 = groupManagerProvider;
        if (!assertionsDisabled && conversationManagerProvider == null) {
            throw new AssertionError();
        }
        this.dependency23 = conversationManagerProvider;
        if (!assertionsDisabled && conversationSyncManagerProvider == null) {
            throw new AssertionError();
        }
        this.dependency24 = conversationSyncManagerProvider;
        if (!assertionsDisabled && messageManagerProvider == null) {
            throw new AssertionError();
        }
        this.dependency25 = messageManagerProvider;
        if (!assertionsDisabled && mediaDownloadManagerProvider == null) {
            throw new AssertionError();
        }
        this.dependency26 = mediaDownloadManagerProvider;
        if (!assertionsDisabled && syncOperationsProvider == null) {
            throw new AssertionError();
        }
        this.dependency27 = syncOperationsProvider;
        if (!assertionsDisabled && otpServiceProvider == null) {
            throw new AssertionError();
        }
        // Once this last store is done, all thirty final fields are set. Any of them may be null
        // if assertions were disabled.
        this.dependency28 = otpServiceProvider;
    }

    /**
     * The only way to build the injector. It passes its thirty arguments unchanged and in the same
     * order to the private constructor, so the argument order at the call site decides which
     * activity field each provider fills.
     */
    public static OtpActivityInjector create(Provider2 appComponentProvider, Provider2 accountManagerProvider, Provider2 analyticsProvider, Provider2 chatClientProvider, Provider2 voiceServiceClientProvider, Provider2 notificationHelperProvider, Provider2 appContextHolderProvider, Provider2 smartCardManagerProvider, Provider2 passwordValidatorProvider, Provider2 conversationRepositoryProvider, Provider2 vCardRepositoryProvider, Provider2 callStoreProvider, Provider2 messageStoreProvider, Provider2 mediaManagerProvider, Provider2 attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderFactory, InputMethodManagerFactory inputMethodManagerFactory, Provider2 serviceFactoryProvider, Provider2 adminPolicyProvider, Provider2 appStateManagerProvider, Provider2 connectionManagerProvider, Provider2 callManagerProvider, Provider2 contactManagerProvider, Provider2 groupManagerProvider, Provider2 conversationManagerProvider, Provider2 conversationSyncManagerProvider, Provider2 messageManagerProvider, Provider2 mediaDownloadManagerProvider, Provider2 syncOperationsProvider, Provider2 otpServiceProvider) {
        return new OtpActivityInjector(appComponentProvider, accountManagerProvider, analyticsProvider, chatClientProvider, voiceServiceClientProvider, notificationHelperProvider, appContextHolderProvider, smartCardManagerProvider, passwordValidatorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, mediaManagerProvider, attachmentStoreProvider, alertDialogBuilderFactory, inputMethodManagerFactory, serviceFactoryProvider, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactManagerProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider, otpServiceProvider);
    }
}
