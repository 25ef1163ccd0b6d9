/*
 * Sets the injected fields of any ConversationBaseActivity from stored sources. create hands its
 * arguments unchanged to the private constructor, which keeps each one in a final field after a
 * null check that runs only when assertions are enabled for the class. ˋ receives the target as an
 * Object, casts it to ConversationBaseActivity and throws NullPointerException on null. It then
 * assigns each field from its source: twenty-nine through ॱ and the alert dialog builder through
 * get(). Because the cast is to the base class, any of its subclasses is accepted.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;

import app.core.anf;
import app.core.kv;

/**
 * Fills the injected fields of MediaGalleryActivity and MediaPickerActivity (both
 * ConversationBaseActivity's) from thirty providers. All kv arguments are raw, so the compiler
 * cannot catch two swapped arguments; the order in create, the constructor and the fields must
 * stay the same.
 */
public final class GalleryActivityMembersInjector
		implements anf {
	/**
	 * Holds the negation of desiredAssertionStatus, so it is false when assertions are on for this
	 * class, and only then do the constructor's null checks run. With assertions off, a null
	 * source is stored and fails later, when ˋ dereferences it.
	 */
	private static boolean assertionsDisabled = !GalleryActivityMembersInjector.class.desiredAssertionStatus();
	/**
	 * These typed fields receive raw kv arguments through an unchecked conversion, so each field's
	 * type argument is not enforced when the constructor stores it.
	 */
	private final kv<TalkConfig> talkConfigProvider;
	private final kv<AccountManager> signInManagerProvider;
	private final kv<AccountService> accountServiceProvider;
	private final kv<ChatClient> chatClientProvider;
	private final kv<VoiceServiceClient> voiceServiceClientProvider;
	private final kv<NotificationHelper> notificationHelperProvider;
	/**
	 * Feeds the activity's appContextHolder, just as signInManagerProvider feeds accountManager
	 * and groupManagerProvider, typed over Booking, feeds groupManager. Which source fills which
	 * field is defined only by the assignments in ˋ.
	 */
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
	 * Concrete factory type rather than kv, so it is stored without the unchecked conversion the
	 * kv fields go through.
	 */
	private final AlertDialogBuilderFactory alertDialogBuilderProvider;
	/**
	 * Concrete factory type. Its ॱ result is cast to InputMethodManager, so any other value throws
	 * ClassCastException during injection.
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
	/**
	 * Also a concrete type; it is read through ॱ and cast to TelephonyManager as the final step of
	 * ˋ.
	 */
	private final TelephonyManagerProvider telephonyManagerProvider;

	/**
	 * The parameter is Object, so the compiler accepts any argument; the real type test is the
	 * cast on the next line.
	 */
	@Override
	public final void ˋ(Object paramObject) {
		// Any subclass of ConversationBaseActivity passes. A null passes the cast too and is
		// caught just below, while any other object throws ClassCastException before a field is
		// touched.
		ConversationBaseActivity localMediaGalleryActivity = (ConversationBaseActivity) paramObject;
		// Checked before the first source is read, so a null target leaves every source unread.
		if (localMediaGalleryActivity == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Fields are set one at a time in declaration order with no rollback. An exception from
		// any source leaves the earlier fields assigned and the later ones unchanged.
		localMediaGalleryActivity.talkConfig = this.talkConfigProvider.ॱ();
		localMediaGalleryActivity.accountManager = this.signInManagerProvider.ॱ();
		localMediaGalleryActivity.accountService = this.accountServiceProvider.ॱ();
		localMediaGalleryActivity.chatClient = this.chatClientProvider.ॱ();
		localMediaGalleryActivity.voiceServiceClient = this.voiceServiceClientProvider.ॱ();
		localMediaGalleryActivity.notificationHelper = this.notificationHelperProvider.ॱ();
		localMediaGalleryActivity.appContextHolder = this.securityManagerProvider.ॱ();
		localMediaGalleryActivity.smartCardManager = this.smartCardManagerProvider.ॱ();
		localMediaGalleryActivity.passwordValidator = this.passwordValidatorProvider.ॱ();
		localMediaGalleryActivity.conversationRepository = this.conversationRepositoryProvider.ॱ();
		localMediaGalleryActivity.vCardRepository = this.vCardRepositoryProvider.ॱ();
		localMediaGalleryActivity.callStore = this.callStoreProvider.ॱ();
		localMediaGalleryActivity.messageStore = this.messageStoreProvider.ॱ();
		localMediaGalleryActivity.mediaManager = this.mediaManagerProvider.ॱ();
		localMediaGalleryActivity.attachmentStore = this.attachmentStoreProvider.ॱ();
		// This is the only assignment that calls get() instead of ॱ, matching the concrete
		// AlertDialogBuilderFactory field; the cast narrows the result.
		localMediaGalleryActivity.alertDialogBuilder = (AlertDialogBuilder) this.alertDialogBuilderProvider.get();
		// Cast to InputMethodManager. A value of another class throws ClassCastException, leaving
		// the fields before it already set.
		localMediaGalleryActivity.inputMethodManager = (InputMethodManager) this.inputMethodManagerProvider.ॱ();
		localMediaGalleryActivity.serviceFactory = this.serviceFactoryProvider.ॱ();
		localMediaGalleryActivity.adminPolicy = this.adminPolicyProvider.ॱ();
		localMediaGalleryActivity.appStateManager = this.appStateManagerProvider.ॱ();
		localMediaGalleryActivity.connectionManager = this.connectionManagerProvider.ॱ();
		localMediaGalleryActivity.callManager = this.callManagerProvider.ॱ();
		localMediaGalleryActivity.contactManager = this.contactManagerProvider.ॱ();
		localMediaGalleryActivity.groupManager = this.groupManagerProvider.ॱ();
		localMediaGalleryActivity.conversationManager = this.conversationManagerProvider.ॱ();
		localMediaGalleryActivity.conversationSyncManager = this.conversationSyncManagerProvider.ॱ();
		localMediaGalleryActivity.messageManager = this.messageManagerProvider.ॱ();
		localMediaGalleryActivity.mediaDownloadManager = this.mediaDownloadManagerProvider.ॱ();
		localMediaGalleryActivity.syncOperations = this.syncOperationsProvider.ॱ();
		// The final assignment. A new dependency needs a field, a parameter at the same position
		// in both the constructor and create, a check and store there, and a line in this method.
		localMediaGalleryActivity.telephonyManager = (TelephonyManager) this.telephonyManagerProvider.ॱ();
	}

	/**
	 * Only create can call this. Each argument is checked, when assertions are on, immediately
	 * before it is stored, in the same order as the fields.
	 */
	private GalleryActivityMembersInjector(kv talkConfigProvider, kv signInManagerProvider, kv accountServiceProvider, kv chatClientProvider, kv voiceServiceClientProvider, kv notificationHelperProvider, kv securityManagerProvider, kv smartCardManagerProvider, kv passwordValidatorProvider, kv conversationRepositoryProvider, kv vCardRepositoryProvider, kv callStoreProvider, kv messageStoreProvider, kv mediaManagerProvider, kv attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderProvider, ProvideInputMethodManagerFactory inputMethodManagerProvider, kv serviceFactoryProvider, kv adminPolicyProvider, kv appStateManagerProvider, kv connectionManagerProvider, kv callManagerProvider, kv contactManagerProvider, kv groupManagerProvider, kv conversationManagerProvider, kv conversationSyncManagerProvider, kv messageManagerProvider, kv mediaDownloadManagerProvider, kv syncOperationsProvider, TelephonyManagerProvider telephonyManagerProvider) {
		// A failed check throws AssertionError with no message naming the argument, and
		// construction stops there, so no half-filled injector is returned.
		if (!assertionsDisabled) {
			if (talkConfigProvider == null) {
				throw new AssertionError();
			}
		}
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
		// The concrete-typed factory gets the same optional null check as the raw kv arguments.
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
		// Every field is now assigned, possibly to null when assertions are off. The fields are
		// final, so ˋ sees the same sources for the life of the object.
		this.telephonyManagerProvider = telephonyManagerProvider;
	}

	/**
	 * Public entry point that forwards every argument unchanged and in order to the private
	 * constructor, adding no checks of its own.
	 */
	public static GalleryActivityMembersInjector create(kv talkConfigProvider, kv signInManagerProvider, kv accountServiceProvider, kv chatClientProvider, kv voiceServiceClientProvider, kv notificationHelperProvider, kv securityManagerProvider, kv smartCardManagerProvider, kv passwordValidatorProvider, kv conversationRepositoryProvider, kv vCardRepositoryProvider, kv callStoreProvider, kv messageStoreProvider, kv mediaManagerProvider, kv attachmentStoreProvider, AlertDialogBuilderFactory alertDialogBuilderProvider, ProvideInputMethodManagerFactory inputMethodManagerProvider, kv serviceFactoryProvider, kv adminPolicyProvider, kv appStateManagerProvider, kv connectionManagerProvider, kv callManagerProvider, kv contactManagerProvider, kv groupManagerProvider, kv conversationManagerProvider, kv conversationSyncManagerProvider, kv messageManagerProvider, kv mediaDownloadManagerProvider, kv syncOperationsProvider, TelephonyManagerProvider telephonyManagerProvider) {
		// Builds a fresh injector on each call; nothing is cached.
		return new GalleryActivityMembersInjector(talkConfigProvider, signInManagerProvider, accountServiceProvider, chatClientProvider, voiceServiceClientProvider, notificationHelperProvider, securityManagerProvider, smartCardManagerProvider, passwordValidatorProvider, conversationRepositoryProvider, vCardRepositoryProvider, callStoreProvider, messageStoreProvider, mediaManagerProvider, attachmentStoreProvider, alertDialogBuilderProvider, inputMethodManagerProvider, serviceFactoryProvider, adminPolicyProvider, appStateManagerProvider, connectionManagerProvider, callManagerProvider, contactManagerProvider, groupManagerProvider, conversationManagerProvider, conversationSyncManagerProvider, messageManagerProvider, mediaDownloadManagerProvider, syncOperationsProvider, telephonyManagerProvider);
	}
}
