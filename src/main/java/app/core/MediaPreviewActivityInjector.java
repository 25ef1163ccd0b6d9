/*
 * Fills the injectable fields of a MediaPreviewActivity from thirty-one suppliers held by this
 * injector. Instances come only from the static create method, which passes its arguments in the
 * same order to the private constructor; the constructor asserts each one is non-null and stores
 * it. injectMembers casts the target, rejects null, and calls get once on every supplier, writing
 * each result into one activity field. Three suppliers are dedicated factory types rather than
 * Provider2, and their results are cast to the type the activity field expects.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.media.MediaPreviewActivity;

public final class MediaPreviewActivityInjector implements MembersInjector {
	/**
	 * There is one supplier per activity field. Supplier names do not always match the field they
	 * feed (appComponentProvider fills talkConfig), so go by the assignments in injectMembers, not
	 * by the names.
	 */
	private final Provider2<AppComponent> appComponentProvider;
	private final Provider2<AccountManager> accountManagerProvider;
	/**
	 * Feeds the activity's accountService field.
	 */
	private final Provider2<AccountService> analyticsProvider;
	private final Provider2<ChatClient> chatClientProvider;
	private final Provider2<VoiceServiceClient> voiceClientProvider;
	private final Provider2<NotificationHelper> notificationHelperProvider;
	private final Provider2<AppContextHolder> appContextHolderProvider;
	private final Provider2<SmartCardManager> smartCardManagerProvider;
	/**
	 * Supplies PasswordValidator values for the activity's passwordValidator field.
	 */
	private final Provider2<PasswordValidator> connectivityMonitorProvider;
	private final Provider2<ConversationRepository> conversationRepositoryProvider;
	private final Provider2<VCardRepository> vCardRepositoryProvider;
	private final Provider2<CallStore> callStoreProvider;
	private final Provider2<MessageStore> messageStoreProvider;
	private final Provider2<MediaManager> mediaManagerProvider;
	private final Provider2<AttachmentStore> attachmentStoreProvider;
	/**
	 * This, inputMethodManager and telephonyManager are not Provider2. Their get results are cast
	 * in injectMembers, so a factory that returns another type fails there with
	 * ClassCastException.
	 */
	private final AlertDialogBuilderFactory alertDialogBuilder;
	private final InputMethodManagerFactory inputMethodManager;
	private final Provider2<ServiceFactory> serviceFactoryProvider;
	private final Provider2<AdminPolicy> adminPolicyProvider;
	private final Provider2<AppStateManager> appStateManagerProvider;
	private final Provider2<ConnectionManager> connectionManagerProvider;
	private final Provider2<CallManager> callManagerProvider;
	private final Provider2<ContactManager> contactManagerProvider;
	/**
	 * Typed for Booking, yet assigned to the activity's groupManager field.
	 */
	private final Provider2<Booking> groupManagerProvider;
	private final Provider2<ConversationManager> conversationManagerProvider;
	private final Provider2<ConversationSyncManager> conversationSyncManagerProvider;
	private final Provider2<MessageManager> messageManagerProvider;
	private final Provider2<MediaDownloadManager> mediaDownloadManagerProvider;
	private final Provider2<SyncOperations> syncOperationsProvider;
	private final TelephonyManagerProvider telephonyManager;
	private final Provider2<SharedFileProcessor> sharedFileProcessorProvider;

	/**
	 * Private, so callers go through create. Every supplier parameter is a raw Provider2, so the
	 * compiler cannot catch two arguments swapped in position; the order must match create's list
	 * and the field each value is stored in.
	 */
	private MediaPreviewActivityInjector(
			final Provider2 appComponentProvider,
			final Provider2 accountManagerProvider,
			final Provider2 analyticsProvider,
			final Provider2 chatClientProvider,
			final Provider2 voiceClientProvider,
			final Provider2 notificationHelperProvider,
			final Provider2 appContextHolderProvider,
			final Provider2 smartCardManagerProvider,
			final Provider2 connectivityMonitorProvider,
			final Provider2 conversationRepositoryProvider,
			final Provider2 vCardRepositoryProvider,
			final Provider2 callStoreProvider,
			final Provider2 messageStoreProvider,
			final Provider2 mediaManagerProvider,
			final Provider2 attachmentStoreProvider,
			final AlertDialogBuilderFactory alertDialogBuilderFactory,
			final InputMethodManagerFactory inputMethodManagerFactory,
			final Provider2 serviceFactoryProvider,
			final Provider2 adminPolicyProvider,
			final Provider2 appStateManagerProvider,
			final Provider2 connectionManagerProvider,
			final Provider2 callManagerProvider,
			final Provider2 contactManagerProvider,
			final Provider2 groupManagerProvider,
			final Provider2 conversationManagerProvider,
			final Provider2 conversationSyncManagerProvider,
			final Provider2 messageManagerProvider,
			final Provider2 mediaDownloadManagerProvider,
			final Provider2 syncOperationsProvider,
			final TelephonyManagerProvider telephonyManagerProvider,
			final Provider2 sharedFileProcessorProvider) {
		super();
		// assert runs only when assertions are enabled. With them off, a null supplier is stored
		// silently and fails later with NullPointerException when injectMembers calls get on it.
		assert appComponentProvider != null;
		// Each store comes after its check, so a failed check aborts construction before the
		// injector can be returned.
		this.appComponentProvider = appComponentProvider;
		assert accountManagerProvider != null;
		this.accountManagerProvider = accountManagerProvider;
		assert analyticsProvider != null;
		this.analyticsProvider = analyticsProvider;
		assert chatClientProvider != null;
		this.chatClientProvider = chatClientProvider;
		assert voiceClientProvider != null;
		this.voiceClientProvider = voiceClientProvider;
		assert notificationHelperProvider != null;
		this.notificationHelperProvider = notificationHelperProvider;
		assert appContextHolderProvider != null;
		this.appContextHolderProvider = appContextHolderProvider;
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
		// The three factory arguments are stored without this; their parameter names differ from
		// the field names, so nothing is shadowed.
		alertDialogBuilder = alertDialogBuilderFactory;
		assert inputMethodManagerFactory != null;
		inputMethodManager = inputMethodManagerFactory;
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
		assert telephonyManagerProvider != null;
		telephonyManager = telephonyManagerProvider;
		assert sharedFileProcessorProvider != null;
		this.sharedFileProcessorProvider = sharedFileProcessorProvider;
	}

	/**
	 * Nothing checks whether a field is already set; every call overwrites all thirty-one fields.
	 */
	@Override
	public final void injectMembers(final Object target) {
		// A target of any other class throws ClassCastException here, before the null check; a
		// null target passes the cast and is caught just below.
		MediaPreviewActivity activity = (MediaPreviewActivity) target;
		// This explicit check gives a clear message instead of a bare NullPointerException from
		// the first field write.
		if (activity == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Fields are filled in declaration order, with one get per supplier per call. Whether get
		// yields a new or a shared object depends on the supplier, so injecting twice may replace
		// instances.
		activity.talkConfig = appComponentProvider.get();
		activity.accountManager = accountManagerProvider.get();
		activity.accountService = analyticsProvider.get();
		activity.chatClient = chatClientProvider.get();
		activity.voiceServiceClient = voiceClientProvider.get();
		activity.notificationHelper = notificationHelperProvider.get();
		activity.appContextHolder = appContextHolderProvider.get();
		activity.smartCardManager = smartCardManagerProvider.get();
		activity.passwordValidator = connectivityMonitorProvider.get();
		activity.conversationRepository = conversationRepositoryProvider.get();
		activity.vCardRepository = vCardRepositoryProvider.get();
		activity.callStore = callStoreProvider.get();
		activity.messageStore = messageStoreProvider.get();
		activity.mediaManager = mediaManagerProvider.get();
		activity.attachmentStore = attachmentStoreProvider.get();
		// The factory result is cast to AlertDialogBuilder; the same pattern is used for
		// InputMethodManager and TelephonyManager.
		activity.alertDialogBuilder = (AlertDialogBuilder) alertDialogBuilder.get();
		activity.inputMethodManager = (InputMethodManager) inputMethodManager.get();
		activity.serviceFactory = serviceFactoryProvider.get();
		activity.adminPolicy = adminPolicyProvider.get();
		activity.appStateManager = appStateManagerProvider.get();
		activity.connectionManager = connectionManagerProvider.get();
		activity.callManager = callManagerProvider.get();
		activity.contactManager = contactManagerProvider.get();
		activity.groupManager = groupManagerProvider.get();
		activity.conversationManager = conversationManagerProvider.get();
		activity.conversationSyncManager = conversationSyncManagerProvider.get();
		activity.messageManager = messageManagerProvider.get();
		activity.mediaDownloadManager = mediaDownloadManagerProvider.get();
		activity.syncOperations = syncOperationsProvider.get();
		// Casting null succeeds, so a factory returning null leaves telephonyManager null without
		// any error here.
		activity.telephonyManager = (TelephonyManager) telephonyManager.get();
		// sharedFileProcessor is the last field filled. A new injected field needs a supplier
		// field, an entry in both parameter lists, a constructor store and an assignment here, all
		// in matching positions.
		activity.sharedFileProcessor = sharedFileProcessorProvider.get();
	}

	/**
	 * Public entry point taking the same thirty-one arguments in the same order as the
	 * constructor. It adds no checks of its own, so a null supplier reaches the constructor's
	 * asserts.
	 */
	public static MediaPreviewActivityInjector create(
			final Provider2 appComponentProvider,
			final Provider2 accountManagerProvider,
			final Provider2 analyticsProvider,
			final Provider2 chatClientProvider,
			final Provider2 voiceClientProvider,
			final Provider2 notificationHelperProvider,
			final Provider2 appContextHolderProvider,
			final Provider2 smartCardManagerProvider,
			final Provider2 connectivityMonitorProvider,
			final Provider2 conversationRepositoryProvider,
			final Provider2 vCardRepositoryProvider,
			final Provider2 callStoreProvider,
			final Provider2 messageStoreProvider,
			final Provider2 mediaManagerProvider,
			final Provider2 attachmentStoreProvider,
			final AlertDialogBuilderFactory alertDialogBuilderFactory,
			final InputMethodManagerFactory inputMethodManagerFactory,
			final Provider2 serviceFactoryProvider,
			final Provider2 adminPolicyProvider,
			final Provider2 appStateManagerProvider,
			final Provider2 connectionManagerProvider,
			final Provider2 callManagerProvider,
			final Provider2 contactManagerProvider,
			final Provider2 groupManagerProvider,
			final Provider2 conversationManagerProvider,
			final Provider2 conversationSyncManagerProvider,
			final Provider2 messageManagerProvider,
			final Provider2 mediaDownloadManagerProvider,
			final Provider2 syncOperationsProvider,
			final TelephonyManagerProvider telephonyManagerProvider,
			final Provider2 sharedFileProcessorProvider) {
		// Arguments are passed on unchanged and by position, so reordering either list alone would
		// wire suppliers to the wrong fields.
		return new MediaPreviewActivityInjector(
				appComponentProvider,
				accountManagerProvider,
				analyticsProvider,
				chatClientProvider,
				voiceClientProvider,
				notificationHelperProvider,
				appContextHolderProvider,
				smartCardManagerProvider,
				connectivityMonitorProvider,
				conversationRepositoryProvider,
				vCardRepositoryProvider,
				callStoreProvider,
				messageStoreProvider,
				mediaManagerProvider,
				attachmentStoreProvider,
				alertDialogBuilderFactory,
				inputMethodManagerFactory,
				serviceFactoryProvider,
				adminPolicyProvider,
				appStateManagerProvider,
				connectionManagerProvider,
				callManagerProvider,
				contactManagerProvider,
				groupManagerProvider,
				conversationManagerProvider,
				conversationSyncManagerProvider,
				messageManagerProvider,
				mediaDownloadManagerProvider,
				syncOperationsProvider,
				telephonyManagerProvider,
				sharedFileProcessorProvider);
	}
}
