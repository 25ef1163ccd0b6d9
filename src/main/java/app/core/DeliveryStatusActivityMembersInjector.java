/*
 * Fills the injected fields of a DeliveryStatusActivity from thirty stored sources. An instance is
 * built only through create, which forwards its thirty arguments in the same order to the private
 * constructor. The constructor keeps each argument in a final field, checking it for null only
 * when assertions are enabled for this class. ˋ then takes the activity as an Object, casts it,
 * rejects null and sets each activity field to the result of ॱ on the matching stored field. The
 * injector's own fields are final, and ˋ only reads them.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.conversation.DeliveryStatusActivity;

import app.core.anf;
import app.core.kv;

/**
 * Implements anf through ˋ. The thirty-position shape of create, the constructor and the field
 * list must match position for position, because most parameters are raw kv and a swapped pair
 * still compiles.
 */
public final class DeliveryStatusActivityMembersInjector
		implements anf {
	/**
	 * Holds the negation of desiredAssertionStatus, so it is true when assertions are disabled for
	 * this class. In that case every null check in the constructor is skipped, and a null argument
	 * is stored as is. It fails with a NullPointerException only later, when ˋ calls ॱ on it.
	 */
	private static boolean assertionsDisabled = !DeliveryStatusActivityMembersInjector.class.desiredAssertionStatus();
	/**
	 * Each kv field carries its type argument only at compile time. The constructor assigns raw kv
	 * values into these fields with an unchecked conversion, so nothing here checks that an
	 * argument matches its field's type.
	 */
	private final kv<TalkConfig> talkConfigProvider;
	private final kv<AccountManager> signInManagerProvider;
	private final kv<AccountService> accountServiceProvider;
	private final kv<ChatClient> chatClientProvider;
	private final kv<VoiceServiceClient> voiceServiceClientProvider;
	private final kv<NotificationHelper> notificationHelperProvider;
	private final kv<AppContextHolder> securityManagerProvider;
	private final kv<SmartCardManager> smartCardManagerProvider;
	private final kv<PasswordValidator> passwordValidatorProvider;
	private final kv<ConversationRepository> conversationRepositoryProvider;
	private final kv<VCardRepository> vCardRepositoryProvider;
	private final kv<CallStore> callStoreProvider;
	private final kv<MessageStore> messageStoreProvider;
	private final kv<MediaManager> mediaManagerProvider;
	private final kv<AttachmentStore> attachmentStoreProvider;
	/**
	 * Three sources are held as concrete classes rather than kv: this one,
	 * inputMethodManagerProvider and telephonyManagerProvider. Their results are cast in ˋ, so a
	 * value of another type throws ClassCastException there.
	 */
	private final AlertDialogBuilderFactory alertDialogBuilderProvider;
	/**
	 * Held as its concrete factory class; in ˋ its result is cast to InputMethodManager.
	 */
	private final ProvideInputMethodManagerFactory inputMethodManagerProvider;
	private final kv<ServiceFactory> serviceFactoryProvider;
	private final kv<AdminPolicy> adminPolicyProvider;
	private final kv<AppStateManager> appStateManagerProvider;
	private final kv<ConnectionManager> connectionManagerProvider;
	private final kv<CallManager> callManagerProvider;
	private final kv<ContactManager> contactManagerProvider;
	private final kv<Booking> groupManagerProvider;
	private final kv<ConversationManager> conversationManagerProvider;
	private final kv<ConversationSyncManager> conversationSyncManagerProvider;
	private final kv<MessageManager> messageManagerProvider;
	private final kv<MediaDownloadManager> mediaDownloadManagerProvider;
	private final kv<SyncOperations> syncOperationsProvider;
	private final TelephonyManagerProvider telephonyManagerProvider;

	/**
	 * Accepts Object, so the compiler accepts any argument and the type is checked only by the
	 * cast below.
	 */
	@Override
	public final void ˋ(Object paramObject) {
		// The cast runs before the null test. A null passes the cast and reaches the explicit
		// NullPointerException, while an object of any other class throws ClassCastException and
		// no field is set.
		DeliveryStatusActivity localDeliveryStatusActivity = (DeliveryStatusActivity) paramObject;
		// Thrown before any ॱ call, so a null activity leaves every source unread.
		if (localDeliveryStatusActivity == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Assignments run in field order and none is wrapped. If any ॱ call throws, the fields
		// above it are already set and the ones below stay as they were.
		localDeliveryStatusActivity.talkConfig = this.talkConfigProvider.ॱ();
		localDeliveryStatusActivity.accountManager = this.signInManagerProvider.ॱ();
		localDeliveryStatusActivity.accountService = this.accountServiceProvider.ॱ();
		localDeliveryStatusActivity.chatClient = this.chatClientProvider.ॱ();
		localDeliveryStatusActivity.voiceServiceClient = this.voiceServiceClientProvider.ॱ();
		localDeliveryStatusActivity.notificationHelper = this.notificationHelperProvider.ॱ();
		// The activity's appContextHolder is filled from securityManagerProvider, accountManager
		// above from signInManagerProvider, and groupManager below from the field typed over
		// Booking. Which source feeds which field is fixed by these lines, not by the names.
		localDeliveryStatusActivity.appContextHolder = this.securityManagerProvider.ॱ();
		localDeliveryStatusActivity.smartCardManager = this.smartCardManagerProvider.ॱ();
		localDeliveryStatusActivity.passwordValidator = this.passwordValidatorProvider.ॱ();
		localDeliveryStatusActivity.conversationRepository = this.conversationRepositoryProvider.ॱ();
		localDeliveryStatusActivity.vCardRepository = this.vCardRepositoryProvider.ॱ();
		localDeliveryStatusActivity.callStore = this.callStoreProvider.ॱ();
		localDeliveryStatusActivity.messageStore = this.messageStoreProvider.ॱ();
		localDeliveryStatusActivity.mediaManager = this.mediaManagerProvider.ॱ();
		localDeliveryStatusActivity.attachmentStore = this.attachmentStoreProvider.ॱ();
		localDeliveryStatusActivity.alertDialogBuilder = (AlertDialogBuilder) this.alertDialogBuilderProvider.ॱ();
		localDeliveryStatusActivity.inputMethodManager = (InputMethodManager) this.inputMethodManagerProvider.ॱ();
		localDeliveryStatusActivity.serviceFactory = this.serviceFactoryProvider.ॱ();
		localDeliveryStatusActivity.adminPolicy = this.adminPolicyProvider.ॱ();
		localDeliveryStatusActivity.appStateManager = this.appStateManagerProvider.ॱ();
		localDeliveryStatusActivity.connectionManager = this.connectionManagerProvider.ॱ();
		localDeliveryStatusActivity.callManager = this.callManagerProvider.ॱ();
		localDeliveryStatusActivity.contactManager = this.contactManagerProvider.ॱ();
		localDeliveryStatusActivity.groupManager = this.groupManagerProvider.ॱ();
		localDeliveryStatusActivity.conversationManager = this.conversationManagerProvider.ॱ();
		localDeliveryStatusActivity.conversationSyncManager = this.conversationSyncManagerProvider.ॱ();
		localDeliveryStatusActivity.messageManager = this.messageManagerProvider.ॱ();
		localDeliveryStatusActivity.mediaDownloadManager = this.mediaDownloadManagerProvider.ॱ();
		localDeliveryStatusActivity.syncOperations = this.syncOperationsProvider.ॱ();
		// Last assignment. Adding a dependency needs a new field, a parameter at the same position
		// in both the constructor and create, a check-and-store pair in the constructor, and a
		// line here.
		localDeliveryStatusActivity.telephonyManager = (TelephonyManager) this.telephonyManagerProvider.ॱ();
	}

	/**
	 * Private, so instances come only from create. It takes the thirty sources in field order and
	 * stores each one after its optional null check, failing with AssertionError when assertions
	 * are on.
	 */
	private DeliveryStatusActivityMembersInjector(kv talkConfigProvider, kv signInManagerProvider, kv accountServiceProvider, kv chatClientProvider, kv voiceServiceClientProvider, kv notificationHelperProvider, kv securityManagerProvider, kv smartCardManagerProvider, kv passwordValidatorProvider, kv conversationRepositoryProvider, kv vCardRepositoryProvider, kv callStoreProvider, kv messageStoreProvider, kv mediaManagerProvider, kv attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderProvider, ProvideInputMethodManagerFactory inputMethodManagerProvider, kv serviceFactoryProvider, kv adminPolicyProvider, kv appStateManagerProvider, kv connectionManagerProvider, kv callManagerProvider, kv contactManagerProvider, kv groupManagerProvider, kv conversationManagerProvider, kv conversationSyncManagerProvider, kv messageManagerProvider, kv mediaDownloadManagerProvider, kv syncOperationsProvider, TelephonyManagerProvider telephonyManagerProvider) {
		// Each check sits just before its own store. With assertions on, a null argument stops
		// construction at that point and the object is never returned to the caller.
		if (!assertionsDisabled) {
			if (talkConfigProvider == null) {
				throw new AssertionError();
			}
		}
		// Checks and stores are interleaved one by one. Because a throwing check discards the
		// object, a partly filled injector never reaches the caller.
		this.talkConfigProvider = talkConfigProvider;
		if (!assertionsDisabled) {
			if (signInManagerProvider == null) {
				throw new AssertionError();
			}
		}
		this.signInManagerProvider = signInManagerProvider;
		if (!assertionsDisabled) {
			if (accountServiceProvider == null) {
				throw new AssertionError();
			}
		}
		this.accountServiceProvider = accountServiceProvider;
		if (!assertionsDisabled) {
			if (chatClientProvider == null) {
				throw new AssertionError();
			}
		}
		this.chatClientProvider = chatClientProvider;
		if (!assertionsDisabled) {
			if (voiceServiceClientProvider == null) {
				throw new AssertionError();
			}
		}
		this.voiceServiceClientProvider = voiceServiceClientProvider;
		if (!assertionsDisabled) {
			if (notificationHelperProvider == null) {
				throw new AssertionError();
			}
		}
		this.notificationHelperProvider = notificationHelperProvider;
		if (!assertionsDisabled) {
			if (securityManagerProvider == null) {
				throw new AssertionError();
			}
		}
		this.securityManagerProvider = securityManagerProvider;
		if (!assertionsDisabled) {
			if (smartCardManagerProvider == null) {
				throw new AssertionError();
			}
		}
		this.smartCardManagerProvider = smartCardManagerProvider;
		if (!assertionsDisabled) {
			if (passwordValidatorProvider == null) {
				throw new AssertionError();
			}
		}
		this.passwordValidatorProvider = passwordValidatorProvider;
		if (!assertionsDisabled) {
			if (conversationRepositoryProvider == null) {
				throw new AssertionError();
			}
		}
		this.conversationRepositoryProvider = conversationRepositoryProvider;
		if (!assertionsDisabled) {
			if (vCardRepositoryProvider == null) {
				throw new AssertionError();
			}
		}
		this.vCardRepositoryProvider = vCardRepositoryProvider;
		if (!assertionsDisabled) {
			if (callStoreProvider == null) {
				throw new AssertionError();
			}
		}
		this.callStoreProvider = callStoreProvider;
		if (!assertionsDisabled) {
			if (messageStoreProvider == null) {
				throw new AssertionError();
			}
		}
		this.messageStoreProvider = messageStoreProvider;
		if (!assertionsDisabled) {
			if (mediaManagerProvider == null) {
				throw new AssertionError();
			}
		}
		this.mediaManagerProvider = mediaManagerProvider;
		if (!assertionsDisabled) {
			if (attachmentStoreProvider == null) {
				throw new AssertionError();
			}
		}
		this.attachmentStoreProvider = attachmentStoreProvider;
		// The three concrete-typed parameters get the same optional null check as the raw kv ones.
		if (!assertionsDisabled) {
			if (alertDialogBuilderProvider == null) {
				throw new AssertionError();
			}
		}
		this.alertDialogBuilderProvider = alertDialogBuilderProvider;
		if (!assertionsDisabled) {
			if (inputMethodManagerProvider == null) {
				throw new AssertionError();
			}
		}
		this.inputMethodManagerProvider = inputMethodManagerProvider;
		if (!assertionsDisabled) {
			if (serviceFactoryProvider == null) {
				throw new AssertionError();
			}
		}
		this.serviceFactoryProvider = serviceFactoryProvider;
		if (!assertionsDisabled) {
			if (adminPolicyProvider == null) {
				throw new AssertionError();
			}
		}
		this.adminPolicyProvider = adminPolicyProvider;
		if (!assertionsDisabled) {
			if (appStateManagerProvider == null) {
				throw new AssertionError();
			}
		}
		this.appStateManagerProvider = appStateManagerProvider;
		if (!assertionsDisabled) {
			if (connectionManagerProvider == null) {
				throw new AssertionError();
			}
		}
		this.connectionManagerProvider = connectionManagerProvider;
		if (!assertionsDisabled) {
			if (callManagerProvider == null) {
				throw new AssertionError();
			}
		}
		this.callManagerProvider = callManagerProvider;
		if (!assertionsDisabled) {
			if (contactManagerProvider == null) {
				throw new AssertionError();
			}
		}
		this.contactManagerProvider = contactManagerProvider;
		if (!assertionsDisabled) {
			if (groupManagerProvider == null) {
				throw new AssertionError();
			}
		}
		this.groupManagerProvider = groupManagerProvider;
		if (!assertionsDisabled) {
			if (conversationManagerProvider == null) {
				throw new AssertionError();
			}
		}
		this.conversationManagerProvider = conversationManagerProvider;
		if (!assertionsDisabled) {
			if (conversationSyncManagerProvider == null) {
				throw new AssertionError();
			}
		}
		this.conversationSyncManagerProvider = conversationSyncManagerProvider;
		if (!assertionsDisabled) {
			if (messageManagerProvider == null) {
				throw new AssertionError();
			}
		}
		this.messageManagerProvider = messageManagerProvider;
		if (!assertionsDisabled) {
			if (mediaDownloadManagerProvider == null) {
				throw new AssertionError();
			}
		}
		this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
		if (!assertionsDisabled) {
			if (syncOperationsProvider == null) {
				throw new AssertionError();
			}
		}
		this.syncOperationsProvider = syncOperationsProvider;
		if (!assertionsDisabled) {
			if (telephonyManagerProvider == null) {
				throw new AssertionError();
			}
		}
		// After this store every field is set. Since the class has no other constructor, a
		// returned instance never has an unassigned field, though with assertions off some fields
		// may hold null.
		this.telephonyManagerProvider = telephonyManagerProvider;
	}

	/**
	 * Static factory that passes all thirty arguments unchanged and in the same order to the
	 * constructor. It adds no checks of its own, so the constructor's rules apply.
	 */
	public static DeliveryStatusActivityMembersInjector create(kv talkConfigProvider, kv signInManagerProvider, kv accountServiceProvider, kv chatClientProvider, kv voiceServiceClientProvider, kv notificationHelperProvider, kv securityManagerProvider, kv smartCardManagerProvider, kv passwordValidatorProvider, kv conversationRepositoryProvider, kv vCardRepositoryProvider, kv callStoreProvider, kv messageStoreProvider, kv mediaManagerProvider, kv attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderProvider, ProvideInputMethodManagerFactory inputMethodManagerProvider, kv serviceFactoryProvider, kv adminPolicyProvider, kv appStateManagerProvider, kv connectionManagerProvider, kv callManagerProvider, kv contactManagerProvider, kv groupManagerProvider, kv conversationManagerProvider, kv conversationSyncManagerProvider, kv messageManagerProvider, kv mediaDownloadManagerProvider, kv syncOperationsProvider, TelephonyManagerProvider telephonyManagerProvider) {
		// Builds a new injector on each call; nothing is cached between calls.
		return new DeliveryStatusActivityMembersInjector(talkConfigProvider, signInManagerProvider, accountServiceProvider, chatClientProvider, voiceServiceClientProvider, notificationHelperProvider, securityManagerProvider, smartCardManagerProvider, passwordValidatorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, mediaManagerProvider, attachmentStoreProvider, alertDialogBuilderProvider, inputMethodManagerProvider, serviceFactoryProvider, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactManagerProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider, telephonyManagerProvider);
	}
}
