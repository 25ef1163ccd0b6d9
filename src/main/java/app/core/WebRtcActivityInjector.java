/*
 * Copies dependencies into all 30 injected fields of a WebRtcPeerVideoActivity. create passes its
 * 30 providers positionally to the private constructor, which null-checks each one only when
 * assertions are enabled and stores it; injectMembers then calls get() on every provider and
 * writes each result into the matching activity field. Twenty-seven come from DependencyProvider
 * instances; the alert dialog builder, input method manager and telephony manager come from
 * factory types whose results are cast. The injector keeps only the providers, so one instance can
 * inject any number of activities.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.webrtc.WebRtcPeerVideoActivity;

public final class WebRtcActivityInjector implements MembersInjector {
    /**
     * Computed once at class load; true when assertions are off for this class, which makes every
     * null check in the constructor a no-op. With assertions on, a null provider fails with
     * AssertionError at construction; with them off it fails later with NullPointerException when
     * injectMembers calls get().
     */
    private static boolean assertionsDisabled = !WebRtcActivityInjector.class.desiredAssertionStatus();
    /**
     * Supplies the TalkConfig written to the activity's talkConfig field.
     */
    private final DependencyProvider<TalkConfig> appSettingsProvider;
    private final DependencyProvider<AccountManager> accountManagerProvider;
    private final DependencyProvider<AccountService> accountServiceProvider;
    private final DependencyProvider<ChatClient> chatClientProvider;
    private final DependencyProvider<VoiceServiceClient> voiceServiceClientProvider;
    private final DependencyProvider<NotificationHelper> notificationHelperProvider;
    /**
     * Provider of AppContextHolder, written to the activity's appContextHolder field.
     */
    private final DependencyProvider<AppContextHolder> securityManagerProvider;
    private final DependencyProvider<SmartCardManager> smartCardManagerProvider;
    private final DependencyProvider<PasswordValidator> passwordValidatorProvider;
    private final DependencyProvider<ConversationRepository> conversationRepositoryProvider;
    private final DependencyProvider<VCardRepository> vCardRepositoryProvider;
    private final DependencyProvider<CallStore> callStoreProvider;
    private final DependencyProvider<MessageStore> messageStoreProvider;
    private final DependencyProvider<MediaManager> mediaManagerProvider;
    private final DependencyProvider<AttachmentStore> attachmentStoreProvider;
    /**
     * Not a DependencyProvider; its get() result is cast in injectMembers.
     */
    private final AlertDialogBuilderFactory alertDialogBuilderFactory;
    private final ProvideInputMethodManagerFactory inputMethodManagerFactory;
    private final DependencyProvider<ServiceFactory> serviceFactoryProvider;
    private final DependencyProvider<AdminPolicy> adminPolicyProvider;
    private final DependencyProvider<AppStateManager> appStateManagerProvider;
    private final DependencyProvider<ConnectionManager> connectionManagerProvider;
    private final DependencyProvider<CallManager> callManagerProvider;
    private final DependencyProvider<ContactManager> contactManagerProvider;
    /**
     * Provider of Booking, written to the activity's groupManager field.
     */
    private final DependencyProvider<Booking> groupManagerProvider;
    private final DependencyProvider<ConversationManager> conversationManagerProvider;
    private final DependencyProvider<ConversationSyncManager> conversationSyncManagerProvider;
    private final DependencyProvider<MessageManager> messageManagerProvider;
    private final DependencyProvider<MediaDownloadManager> mediaDownloadManagerProvider;
    private final DependencyProvider<SyncOperations> syncOperationsProvider;
    /**
     * Like the two factories above, its get() result is cast in injectMembers.
     */
    private final TelephonyManagerProvider telephonyManagerProvider;

    @Override
    public final void injectMembers(Object o) {
        // The cast comes before the null check: a null target passes the cast and hits the
        // NullPointerException below, while an object of another type fails here with
        // ClassCastException.
        WebRtcPeerVideoActivity webRtcPeerVideoActivity = (WebRtcPeerVideoActivity) o;
        if (webRtcPeerVideoActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignments run in declaration order and call get() afresh on every injection; if one
        // provider throws, the fields before it are already set and the later ones keep their old
        // values.
        webRtcPeerVideoActivity.talkConfig = this.appSettingsProvider.get();
        webRtcPeerVideoActivity.accountManager = this.accountManagerProvider.get();
        webRtcPeerVideoActivity.accountService = this.accountServiceProvider.get();
        webRtcPeerVideoActivity.chatClient = this.chatClientProvider.get();
        webRtcPeerVideoActivity.voiceServiceClient = this.voiceServiceClientProvider.get();
        webRtcPeerVideoActivity.notificationHelper = this.notificationHelperProvider.get();
        webRtcPeerVideoActivity.appContextHolder = this.securityManagerProvider.get();
        webRtcPeerVideoActivity.smartCardManager = this.smartCardManagerProvider.get();
        webRtcPeerVideoActivity.passwordValidator = this.passwordValidatorProvider.get();
        webRtcPeerVideoActivity.conversationRepository = this.conversationRepositoryProvider.get();
        webRtcPeerVideoActivity.vCardRepository = this.vCardRepositoryProvider.get();
        webRtcPeerVideoActivity.callStore = this.callStoreProvider.get();
        webRtcPeerVideoActivity.messageStore = this.messageStoreProvider.get();
        webRtcPeerVideoActivity.mediaManager = this.mediaManagerProvider.get();
        webRtcPeerVideoActivity.attachmentStore = this.attachmentStoreProvider.get();
        // This cast and the two on the input method and telephony managers throw
        // ClassCastException if the factory yields an object of another type.
        webRtcPeerVideoActivity.alertDialogBuilder = (AlertDialogBuilder) this.alertDialogBuilderFactory.get();
        webRtcPeerVideoActivity.inputMethodManager = (InputMethodManager) this.inputMethodManagerFactory.get();
        webRtcPeerVideoActivity.serviceFactory = this.serviceFactoryProvider.get();
        webRtcPeerVideoActivity.adminPolicy = this.adminPolicyProvider.get();
        webRtcPeerVideoActivity.appStateManager = this.appStateManagerProvider.get();
        webRtcPeerVideoActivity.connectionManager = this.connectionManagerProvider.get();
        webRtcPeerVideoActivity.callManager = this.callManagerProvider.get();
        webRtcPeerVideoActivity.contactManager = this.contactManagerProvider.get();
        webRtcPeerVideoActivity.groupManager = this.groupManagerProvider.get();
        webRtcPeerVideoActivity.conversationManager = this.conversationManagerProvider.get();
        webRtcPeerVideoActivity.conversationSyncManager = this.conversationSyncManagerProvider.get();
        webRtcPeerVideoActivity.messageManager = this.messageManagerProvider.get();
        webRtcPeerVideoActivity.mediaDownloadManager = this.mediaDownloadManagerProvider.get();
        webRtcPeerVideoActivity.syncOperations = this.syncOperationsProvider.get();
        webRtcPeerVideoActivity.telephonyManager = (TelephonyManager) this.telephonyManagerProvider.get();
    }

    /**
     * Private, so instances come only from create. The parameters are raw DependencyProvider, so
     * storing them in the typed fields is an unchecked conversion: a provider of the wrong type is
     * accepted here and fails only with ClassCastException when injectMembers assigns its value to
     * an activity field.
     */
    private WebRtcActivityInjector(DependencyProvider appSettingsProvider, DependencyProvider accountManagerProvider, DependencyProvider accountServiceProvider, DependencyProvider chatClientProvider, DependencyProvider voiceServiceClientProvider, DependencyProvider notificationHelperProvider, DependencyProvider securityManagerProvider, DependencyProvider smartCardManagerProvider, DependencyProvider passwordValidatorProvider, DependencyProvider conversationRepositoryProvider, DependencyProvider vCardRepositoryProvider, DependencyProvider callStoreProvider, DependencyProvider messageStoreProvider, DependencyProvider mediaManagerProvider, DependencyProvider attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderFactory, ProvideInputMethodManagerFactory provideInputMethodManagerFactory, DependencyProvider serviceFactoryProvider, DependencyProvider adminPolicyProvider, DependencyProvider appStateManagerProvider, DependencyProvider connectionManagerProvider, DependencyProvider callManagerProvider, DependencyProvider contactManagerProvider, DependencyProvider groupManagerProvider, DependencyProvider conversationManagerProvider, DependencyProvider conversationSyncManagerProvider, DependencyProvider messageManagerProvider, DependencyProvider mediaDownloadManagerProvider, DependencyProvider syncOperationsProvider, TelephonyManagerProvider telephonyManagerProvider) {
        // Each check and store follows parameter order, and the checks run only with assertions
        // enabled.
        if (!assertionsDisabled && appSettingsProvider == null) {
            throw new AssertionError();
        }
        this.appSettingsProvider = appSettingsProvider;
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
        if (!assertionsDisabled && syncOperationsProvider == null) {
            throw new AssertionError();
        }
        this.syncOperationsProvider = syncOperationsProvider;
        if (!assertionsDisabled && telephonyManagerProvider == null) {
            throw new AssertionError();
        }
        this.telephonyManagerProvider = telephonyManagerProvider;
    }

    /**
     * Arguments are positional and most share the raw DependencyProvider type, so two swapped
     * providers still compile; the mix-up surfaces only at injection time, as a ClassCastException
     * when a value's type does not match its field.
     */
    public static WebRtcActivityInjector create(DependencyProvider appSettingsProvider, DependencyProvider accountManagerProvider, DependencyProvider accountServiceProvider, DependencyProvider chatClientProvider, DependencyProvider voiceServiceClientProvider, DependencyProvider notificationHelperProvider, DependencyProvider securityManagerProvider, DependencyProvider smartCardManagerProvider, DependencyProvider passwordValidatorProvider, DependencyProvider conversationRepositoryProvider, DependencyProvider vCardRepositoryProvider, DependencyProvider callStoreProvider, DependencyProvider messageStoreProvider, DependencyProvider mediaManagerProvider, DependencyProvider attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderFactory, ProvideInputMethodManagerFactory provideInputMethodManagerFactory, DependencyProvider serviceFactoryProvider, DependencyProvider adminPolicyProvider, DependencyProvider appStateManagerProvider, DependencyProvider connectionManagerProvider, DependencyProvider callManagerProvider, DependencyProvider contactManagerProvider, DependencyProvider groupManagerProvider, DependencyProvider conversationManagerProvider, DependencyProvider conversationSyncManagerProvider, DependencyProvider messageManagerProvider, DependencyProvider mediaDownloadManagerProvider, DependencyProvider syncOperationsProvider, TelephonyManagerProvider telephonyManagerProvider) {
        return new WebRtcActivityInjector(appSettingsProvider, accountManagerProvider, accountServiceProvider, chatClientProvider, voiceServiceClientProvider, notificationHelperProvider, securityManagerProvider, smartCardManagerProvider, passwordValidatorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, mediaManagerProvider, attachmentStoreProvider, alertDialogBuilderFactory, provideInputMethodManagerFactory, serviceFactoryProvider, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactManagerProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider, telephonyManagerProvider);
    }
}
