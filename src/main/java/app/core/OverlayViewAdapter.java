/*
 * Groups three unrelated types. An adapter forwards OverlayCompat.Callbacks add and remove calls
 * to a ViewGroupOverlay. A table holds font-family styleable arrays and the indices that address
 * them. A members injector copies thirty services from provider fields into a
 * ConversationBaseActivity and also carries view id constants from support library R classes. The
 * three types share no state.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;

/**
 * Passes each view straight to the overlay, which draws it above the host's own children.
 */
public final class OverlayViewAdapter implements OverlayCompat.Callbacks {
    /**
     * Set only by the one-argument constructor; after the no-argument constructor it stays null
     * until a caller assigns it, and addView and removeView dereference it.
     */
    public ViewGroupOverlay overlay;

    public OverlayViewAdapter() {
    }

    /**
     * Takes the overlay from host, so views added later are drawn over that host.
     */
    public OverlayViewAdapter(ViewGroup host) {
        this.overlay = host.getOverlay();
    }

    @Override
    public final void addView(View view) {
        this.overlay.add(view);
    }

    @Override
    public final void removeView(View view) {
        this.overlay.remove(view);
    }

    /**
     * Each FontFamily_* or FontFamilyFont_* constant is an index into the matching array, e.g.
     * FontFamily_fontProviderCerts = 3 picks the fourth id in FontFamily, so the indices must stay
     * in step with the array order.
     */
    public static final class FontFamilyAttrs {
        /**
         * Six attribute ids, addressed by the FontFamily_* indices 0 to 5 below.
         */
        public static final int[] FontFamily = {2130772340, 2130772341, 2130772342, 2130772343, 2130772344, 2130772345};
        /**
         * Ten attribute ids; the FontFamilyFont_* constants below use only indices 0, 1, 2, 6, 7
         * and 8.
         */
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130772094, 2130772346, 2130772347, 2130772348, 2130772349};
        /**
         * The android-prefixed and plain forms of font, fontStyle and fontWeight each have their
         * own index into FontFamilyFont.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 7;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
    }

    /**
     * Fills a ConversationBaseActivity's service fields from the provider fields below. The int
     * constants copy view ids from support library R classes and take no part in injection.
     */
    public static final class ActivityInjector implements MembersInjector {
        public static final int action_container = android.support.design.R.id.action_container;
        public static final int action_divider = android.support.design.R.id.action_divider;
        public static final int action_image = android.support.design.R.id.action_image;
        public static final int action_text = android.support.design.R.id.action_text;
        public static final int actions = android.support.design.R.id.actions;
        public static final int async = android.support.design.R.id.async;
        public static final int blocking = android.support.design.R.id.blocking;
        public static final int chronometer = android.support.design.R.id.chronometer;
        public static final int forever = android.support.design.R.id.forever;
        /**
         * The only id here taken from the graphics drawable R class rather than the design one.
         */
        public static final int icon = android.support.graphics.drawable.R.id.icon;
        public static final int icon_group = android.support.design.R.id.icon_group;
        public static final int info = android.support.design.R.id.info;
        public static final int italic = android.support.design.R.id.italic;
        public static final int line1 = android.support.design.R.id.line1;
        public static final int line3 = android.support.design.R.id.line3;
        public static final int normal = android.support.design.R.id.normal;
        public static final int notification_background = android.support.design.R.id.notification_background;
        public static final int notification_main_column = android.support.design.R.id.notification_main_column;
        public static final int notification_main_column_container = android.support.design.R.id.notification_main_column_container;
        public static final int right_icon = android.support.design.R.id.right_icon;
        public static final int right_side = android.support.design.R.id.right_side;
        public static final int tag_transition_group = android.support.design.R.id.tag_transition_group;
        public static final int text = android.support.design.R.id.text;
        public static final int text2 = android.support.design.R.id.text2;
        public static final int time = android.support.design.R.id.time;
        public static final int title = android.support.design.R.id.title;
        /**
         * Each provider must be assigned before injectMembers runs, since all thirty are read
         * there with one get call apiece per injection.
         */
        public Provider2<ConversationRepository> conversationRepositoryProvider;
        public Provider2<InputMethodManager> inputMethodManagerProvider;
        public Provider2<AppContextHolder> appContextHolderProvider;
        public Provider2<ConversationManager> conversationManagerProvider;
        public Provider2<SmartCardManager> smartCardManagerProvider;
        public Provider2<CallManager> callManagerProvider;
        public Provider2<ContactManager> contactManagerProvider;
        public Provider2<ConnectionManager> connectionManagerProvider;
        /**
         * Supplies Booking instances, which are stored in the activity's groupManager field.
         */
        public Provider2<Booking> groupManagerProvider;
        public Provider2<ConversationSyncManager> conversationSyncManagerProvider;
        public Provider2<ChatClient> chatClientProvider;
        public Provider2<SyncOperations> syncOperationsProvider;
        public Provider2<TelephonyManager> telephonyManagerProvider;
        public Provider2<NotificationHelper> notificationHelperProvider;
        public Provider2<MessageManager> messageManagerProvider;
        public Provider2<AccountService> accountServiceProvider;
        public Provider2<MediaDownloadManager> mediaDownloadManagerProvider;
        public Provider2<MediaManager> mediaManagerProvider;
        public Provider2<TalkConfig> talkConfigProvider;
        public Provider2<VoiceServiceClient> voiceServiceClientProvider;
        public Provider2<VCardRepository> vCardRepositoryProvider;
        public Provider2<AttachmentStore> attachmentStoreProvider;
        /**
         * Supplies AccountManager instances, which are stored in the activity's accountManager
         * field.
         */
        public Provider2<AccountManager> signInManagerProvider;
        public Provider2<MessageStore> messageStoreProvider;
        public Provider2<CallStore> callStoreProvider;
        public Provider2<AppStateManager> appStateManagerProvider;
        public Provider2<AlertDialogBuilder> alertDialogBuilderProvider;
        public Provider2<PasswordValidator> passwordValidatorProvider;
        public Provider2<AdminPolicy> adminPolicyProvider;
        public Provider2<ServiceFactory> serviceFactoryProvider;

        /**
         * Casts before the null check, so an object of another type fails with ClassCastException,
         * while null passes the cast and is rejected with NullPointerException before any provider
         * is asked. The providers are then asked in the fixed order of the assignments below, and
         * an exception from one leaves the later fields unset.
         */
        @Override
        public final void injectMembers(Object instance) {
            ConversationBaseActivity conversationBaseActivity = (ConversationBaseActivity) instance;
            if (conversationBaseActivity == null) {
                throw new NullPointerException("Cannot inject members into a null reference");
            }
            conversationBaseActivity.talkConfig = this.talkConfigProvider.get();
            conversationBaseActivity.accountManager = this.signInManagerProvider.get();
            conversationBaseActivity.accountService = this.accountServiceProvider.get();
            conversationBaseActivity.chatClient = this.chatClientProvider.get();
            conversationBaseActivity.voiceServiceClient = this.voiceServiceClientProvider.get();
            conversationBaseActivity.notificationHelper = this.notificationHelperProvider.get();
            conversationBaseActivity.appContextHolder = this.appContextHolderProvider.get();
            conversationBaseActivity.smartCardManager = this.smartCardManagerProvider.get();
            conversationBaseActivity.passwordValidator = this.passwordValidatorProvider.get();
            conversationBaseActivity.conversationRepository = this.conversationRepositoryProvider.get();
            conversationBaseActivity.vCardRepository = this.vCardRepositoryProvider.get();
            conversationBaseActivity.callStore = this.callStoreProvider.get();
            conversationBaseActivity.messageStore = this.messageStoreProvider.get();
            conversationBaseActivity.mediaManager = this.mediaManagerProvider.get();
            conversationBaseActivity.attachmentStore = this.attachmentStoreProvider.get();
            conversationBaseActivity.alertDialogBuilder = this.alertDialogBuilderProvider.get();
            conversationBaseActivity.inputMethodManager = this.inputMethodManagerProvider.get();
            conversationBaseActivity.serviceFactory = this.serviceFactoryProvider.get();
            conversationBaseActivity.adminPolicy = this.adminPolicyProvider.get();
            conversationBaseActivity.appStateManager = this.appStateManagerProvider.get();
            conversationBaseActivity.connectionManager = this.connectionManagerProvider.get();
            conversationBaseActivity.callManager = this.callManagerProvider.get();
            conversationBaseActivity.contactManager = this.contactManagerProvider.get();
            conversationBaseActivity.groupManager = this.groupManagerProvider.get();
            conversationBaseActivity.conversationManager = this.conversationManagerProvider.get();
            conversationBaseActivity.conversationSyncManager = this.conversationSyncManagerProvider.get();
            conversationBaseActivity.messageManager = this.messageManagerProvider.get();
            conversationBaseActivity.mediaDownloadManager = this.mediaDownloadManagerProvider.get();
            conversationBaseActivity.syncOperations = this.syncOperationsProvider.get();
            conversationBaseActivity.telephonyManager = this.telephonyManagerProvider.get();
        }
    }
}
