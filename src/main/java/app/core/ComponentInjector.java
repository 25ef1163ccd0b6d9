/*
 * Fills a BaseActivity's dependency fields from providers and also carries settings that are
 * converted into RemoteInput objects. Static helpers turn raw bytes into hex text and a
 * millisecond duration into localized day, hour, minute and second text. Every provider field must
 * be set before injectMembers runs. toRemoteInputs needs only the remote input fields of each
 * instance.
 */
package app.core;

import android.app.RemoteInput;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;

import java.util.Set;

public final class ComponentInjector implements MembersInjector {
    /**
     * Provider names do not match what they fill, so wire by type: for example,
     * touchHandlerProvider supplies notificationHelper and windowHelperProvider supplies
     * talkConfig.
     */
    public Provider2<NotificationHelper> touchHandlerProvider;
    public Provider2<AppComponent> windowHelperProvider;
    public Provider2<AccountManager> settingsProvider;
    public Provider2<AccountService> analyticsProvider;
    public Provider2<ChatClient> loggerProvider;
    public Provider2<VoiceServiceClient> accountProvider;
    public Provider2<AppContextHolder> playerProvider;
    public Provider2<MediaDownloadManager> inAppBillingProvider;
    public Provider2<SmartCardManager> userProfileProvider;
    public Provider2<PasswordValidator> rendererProvider;
    public Provider2<ConversationRepository> gateProvider;
    public Provider2<VCardRepository> geoLocatorProvider;
    public Provider2<CallStore> networkProvider;
    public Provider2<SyncOperations> keyboardHelperProvider;
    public Provider2<MessageStore> keyValueStoreProvider;
    public Provider2<MediaManager> resourceHelperProvider;
    public Provider2<AttachmentStore> uiHelperProvider;
    public Provider2<AlertDialogBuilder> alertDialogBuilderProvider;
    public Provider2<InputMethodManager> inputMethodManagerProvider;
    public Provider2<ServiceFactory> eventBusProvider;
    public Provider2<AdminPolicy> screenInfoProvider;
    public Provider2<AppStateManager> badgeProvider;
    public Provider2<ConnectionManager> orderCacheProvider;
    public Provider2<CallManager> sessionProvider;
    public Provider2<ContactManager> contentStoreProvider;
    public Provider2<Booking> bookingProvider;
    public Provider2<ConversationManager> eventLogProvider;
    public Provider2<ConversationSyncManager> fileDownloaderProvider;
    public Provider2<MessageManager> imageLoaderProvider;

    // instance fields for remote input
    String resultKey;
    CharSequence label;
    Set<String> allowedKeys;
    CharSequence[] choices;
    boolean allowFreeFormInput;
    Bundle extras;

    /**
     * Builds one RemoteInput per element, in array order. A null array yields null, not an empty
     * array, and a null element throws when its resultKey is read.
     */
    static RemoteInput[] toRemoteInputs(ComponentInjector[] injectors) {
        if (injectors == null) {
            return null;
        }

        RemoteInput[] remoteInputs = new RemoteInput[injectors.length];

        for (int i = 0; i < injectors.length; i++) {
            ComponentInjector cacheInput = injectors[i];
            remoteInputs[i] = new RemoteInput.Builder(cacheInput.resultKey)
                    .setLabel(cacheInput.label)
                    .setChoices(cacheInput.choices)
                    .setAllowFreeFormInput(cacheInput.allowFreeFormInput)
                    .addExtras(cacheInput.extras)
                    .build();
        }

        return remoteInputs;
    }

    /**
     * Each byte becomes two uppercase hex digits. Formatter treats a negative byte as unsigned, so
     * {0x0A, (byte) 0xFF} with ":" gives "0A:FF". The delimiter goes only between pairs, and a
     * null or empty delimiter joins the pairs directly. An empty array gives "".
     */
    public static String bytesToHex(byte[] raw, String delimiter) {
        if (raw == null) return null;
        final StringBuilder hex = new StringBuilder();
        for (byte b : raw) {
            if (!TextUtils.isEmpty(delimiter) && hex.length() > 0) {
                hex.append(delimiter);
            }
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /**
     * Each unit is the total floored in turn, then taken modulo its parent unit. For example,
     * 3,661,000 ms gives sec 3661, min 61, hrs 1 and days 0, so the output is 1 hour, 1 minute and
     * 1 second through the fmt strings. Anything under one second gives "".
     */
    public static String formatDuration(Context context, long duration) {
        StringBuilder formatted = new StringBuilder();
        final long ms = duration;
        long sec = ms / 1000;
        long min = sec / 60;
        long hrs = min / 60;
        long days = hrs / 24;
        if (days > 0) {
            formatted.append(String.format(context.getString(R.string.fmt_d), days));
        }
        // A non-empty builder means a larger unit was written, so this unit prints even at zero.
        // For example, 3,600,000 ms prints 1 hour, then 0 minutes and 0 seconds, while zero
        // leading units are skipped.
        if (formatted.length() > 0 || hrs % 24 > 0) {
            formatted.append(String.format(context.getString(R.string.fmt_h), hrs % 24));
        }
        if (formatted.length() > 0 || min % 60 > 0) {
            formatted.append(String.format(context.getString(R.string.fmt_m), min % 60));
        }
        if (formatted.length() > 0 || sec % 60 > 0) {
            formatted.append(String.format(context.getString(R.string.fmt_s), sec % 60));
        }
        return formatted.toString();
    }

    @Override
    public final void injectMembers(Object instance) {
        // A null instance passes the cast and is caught by the check below. An object that is not
        // a BaseActivity throws ClassCastException instead.
        BaseActivity target = (BaseActivity) instance;
        if (target == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // If any provider is still null, this throws partway through and leaves the fields
        // assigned before it already set.
        target.talkConfig = windowHelperProvider.get();
        target.accountManager = settingsProvider.get();
        target.accountService = analyticsProvider.get();
        target.chatClient = loggerProvider.get();
        target.voiceServiceClient = accountProvider.get();
        target.notificationHelper = touchHandlerProvider.get();
        target.appContextHolder = playerProvider.get();
        target.smartCardManager = userProfileProvider.get();
        target.passwordValidator = rendererProvider.get();
        target.conversationRepository = gateProvider.get();
        target.vCardRepository = geoLocatorProvider.get();
        target.callStore = networkProvider.get();
        target.messageStore = keyValueStoreProvider.get();
        target.mediaManager = resourceHelperProvider.get();
        target.attachmentStore = uiHelperProvider.get();
        target.alertDialogBuilder = alertDialogBuilderProvider.get();
        target.inputMethodManager = inputMethodManagerProvider.get();
        target.serviceFactory = eventBusProvider.get();
        target.adminPolicy = screenInfoProvider.get();
        target.appStateManager = badgeProvider.get();
        target.connectionManager = orderCacheProvider.get();
        target.callManager = sessionProvider.get();
        target.contactManager = contentStoreProvider.get();
        target.groupManager = bookingProvider.get();
        target.conversationManager = eventLogProvider.get();
        target.conversationSyncManager = fileDownloaderProvider.get();
        target.messageManager = imageLoaderProvider.get();
        target.mediaDownloadManager = inAppBillingProvider.get();
        target.syncOperations = keyboardHelperProvider.get();
    }
}
