package app.core;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatActivity;

import javax.inject.Inject;

/**
 * Base of the screens shown while signed in: opens conversations, reports results, measures the
 * soft keyboard, shows the upgrade prompt and the return-to-call banner of an ongoing call.
 */
public abstract class ConversationBaseActivity extends BaseActivity {
    static final String EXTRA_CONVERSATION_ID = "com.renviro.talk.extras.CONVERSATION_ID";

    @Inject public TelephonyManager telephonyManager;

    /** Height of the soft keyboard when last measured; 0 while it is hidden. */
    public int keyboardHeight;
    public SipClient sipClient;

    /** Brings back the ongoing call's screen; null while no call is connected. */
    protected PendingIntent callIntent;
    /** True while an ongoing call is connected. */
    protected boolean callConnected;
    /** False on screens that show no return-to-call banner (the media gallery, picker and photo). */
    protected boolean bannerEnabled = true;
    /** Page named by the last upgrade prompt. */
    protected String upgradeUrl;

    private final LayoutReadyListener layoutListener = new LayoutReadyListener(this);

    /** Told whether a conversation screen was opened; a result callback of a Boolean. */
    public interface StartActivityCallback extends ResultCallback2<Boolean> {
        void onSuccess(Boolean started);

        void onError(Throwable error);

        void onComplete();
    }

    /** Told whether the conversation was found and the upgrade state cleared. */
    public interface ClearUpgradeCallback {
        void onSuccess(boolean found);

        void onError(Throwable error);

        void onComplete();
    }

    /** Told the outcome of a request on a conversation. */
    public interface ConversationRequestCallback {
        void onResult(Object result);

        void onError(Throwable error);

        void onComplete();
    }

    /** The conversation this screen shows; null on screens that show none. */
    public String getConversationId() {
        return null;
    }

    /** Whether this screen's conversation media is kept in sync; off unless a screen turns it on. */
    public boolean isMediaSyncEnabled() {
        return false;
    }

    /**
     * Signing out (from the menu, by the inactivity timer or by the server): replaces the signed-in
     * screens with the login screen the Application names, in a new task.
     */
    @Override
    public void onAppStateChanged(SignInState state, AuthFailure error) {
        super.onAppStateChanged(state, error);
        if (state == SignInState.SIGNING_OUT && !isFinishing()) {
            startActivity(new Intent(this, ((DisplayInfoProvider) getApplicationContext()).getActivityClass())
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
            finish();
        }
    }

    /**
     * Opens the chat screen of that conversation, once the conversation manager has made sure it
     * exists (a new private chat is made, a left one joined again).
     */
    public void openChatById(String conversationId) {
        conversationManager.fetchProfile(conversationId,
                new ClearHistoryCallback(this, new OpenChatCallback(this, conversationId)));
    }

    /** Starts the chat screen when its conversation is there. */
    static final class OpenChatCallback implements ResultCallback2<Boolean> {
        private final java.lang.ref.WeakReference<ConversationBaseActivity> activityRef;
        private final String conversationId;

        OpenChatCallback(ConversationBaseActivity activity, String conversationId) {
            this.activityRef = new java.lang.ref.WeakReference<>(activity);
            this.conversationId = conversationId;
        }

        @Override
        public void onSuccess(Boolean found) {
            ConversationBaseActivity activity = activityRef.get();
            if (activity != null && Boolean.TRUE.equals(found)) {
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
                activity.startActivity(intent);
            }
        }

        @Override
        public void onError(Throwable error) {
        }

        @Override
        public void onComplete() {
        }
    }

    public void openChat(RoomDetails details) {
        openChatById(details.getConversationId());
    }

    public void showErrorMessage(int messageId) {
        showResultToast(getString(messageId));
    }

    public void showErrorText(String message) {
        showResultToast(message);
    }

    public void updateStatusMessage(String message) {
        showResultToast(message);
    }

    /** Closes the progress and shows the status as a toast; null shows nothing. */
    public void setStatus(String status) {
        showResultToast(status);
    }

    /** Measures the soft keyboard whenever the window's layout changes. */
    public void setupKeyboardListener() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    final void updateKeyboardHeight() {
        View root = getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight() - visible.bottom;
        keyboardHeight = height > 0 ? height : 0;
    }

    /** Offers the upgrade the server asks for, with its download page. */
    final void showInvalidSessionDialog(ServerConfig config) {
        if (isFinishing() || config == null || !config.upgradeRequired)
            return;
        alertDialogBuilder.init(this)
                .setMessage(getString(com.renviro.ontalk.R.string.app_upgrade_required))
                .setPositiveButton(android.R.string.ok, new MessageDialogClickListener(this, config.upgradeUrl))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Opens the upgrade's download page. */
    final void setUpgradeUrl(String url) {
        upgradeUrl = url;
        if (!TextUtils.isEmpty(url))
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    final void leaveConversation(Room room, DialogInterface dialog) {
        dialog.dismiss();
        finish();
    }

    final void refreshOnChange(boolean changed) {
        if (changed)
            recreate();
    }

    /** Goes back to the ongoing call's screen. */
    final void sendPendingIntent() {
        if (callIntent == null)
            return;
        try {
            callIntent.send();
        } catch (PendingIntent.CanceledException ignored) {
        }
    }

    static void access$5200(ConversationBaseActivity activity) {
        activity.callConnected = true;
    }

    static void access$5400(ConversationBaseActivity activity) {
        activity.callConnected = false;
        activity.callIntent = null;
    }

    static void access$5100(ConversationBaseActivity activity, Uri uri) {
    }

    static void access$4800(ConversationBaseActivity activity, String conversationId) {
        activity.openChatById(conversationId);
    }
}
