package app.core;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

/**
 * The SSO session of the signed-in account: its state (told to the app as SSO_STATE_CHANGED), the
 * last sign-in answer with its assertion, token and expiry, and the service settings it came
 * with, compared against the ones stored for the account.
 */
public class AccountService {
    public final OnTalk context;
    private SsoState status = SsoState.INVALID;
    private String statusMessage;
    private SsoAssertion assertion;
    private ServerConfig savedConfig;
    private long expiryMillis;

    public AccountService(OnTalk context) {
        this.context = context;
    }

    /** Sets the state and tells the app, with the message of a failure. */
    public void setStatus(SsoState status, String message) {
        synchronized (this) {
            this.status = status;
            this.statusMessage = message;
        }
        Intent intent = new Intent("com.renviro.talk.action.SSO_STATE_CHANGED");
        intent.putExtra("com.renviro.talk.extras.SSO_STATE", status.name());
        if (message != null)
            intent.putExtra("com.renviro.talk.extras.SSO_ERROR", message);
        BroadcastHub.get(context).send(intent);
    }

    public synchronized SsoState getStatus() {
        return status;
    }

    public SsoState getTokenStatus() {
        return getStatus();
    }

    public SsoState getState() {
        return getStatus();
    }

    public synchronized String getStatusMessage() {
        return statusMessage;
    }

    /** Keeps the answer of a sign-in: its assertion, token, expiry and service settings. */
    public synchronized void applyResponse(SsoAssertion response) {
        assertion = response;
        expiryMillis = response == null ? 0 : response.expiresAt;
    }

    public synchronized String getSsoAssertion() {
        return assertion == null ? null : assertion.assertion;
    }

    /** The bearer token of the session; null before a sign-in answer. */
    public synchronized String getToken() {
        return assertion == null ? null : assertion.jwt;
    }

    public String getSessionToken() {
        return getToken();
    }

    public synchronized boolean isAvailable() {
        return assertion != null && !TextUtils.isEmpty(assertion.assertion);
    }

    public boolean hasSession() {
        return isAvailable();
    }

    /** The signed-in user while a session is held, else null. */
    public String getCurrentUser() {
        return isAvailable() ? getUsername() : null;
    }

    public String getUsername() {
        return new TalkConfig(context).settings.userJid;
    }

    /** True without a session or once it has run out. */
    public synchronized boolean needsRefresh() {
        return assertion == null || (assertion.expiresAt > 0 && System.currentTimeMillis() >= assertion.expiresAt);
    }

    /** Forgets the service settings kept for comparison. */
    public synchronized void reset() {
        savedConfig = null;
    }

    public synchronized long getExpiryMillis() {
        return expiryMillis;
    }

    public synchronized void clearSsoExpiry() {
        expiryMillis = 0;
    }

    /** The service settings of the last sign-in answer, or null. */
    public synchronized ServerConfig buildConfig() {
        return assertion == null ? null : assertion.serverConfig;
    }

    public synchronized void saveConfig(ServerConfig config) {
        savedConfig = config;
    }

    /** True when the kept settings differ from the given ones in what the services use. */
    public synchronized boolean isConfigChanged(ServerConfig config) {
        ServerConfig saved = savedConfig;
        if (saved == null || config == null)
            return false;
        return !TextUtils.equals(emptyIfNull(saved.xmppServer), emptyIfNull(config.xmppServer))
                || !TextUtils.equals(emptyIfNull(saved.voipServer), emptyIfNull(config.voipServer))
                || saved.enableMessaging != config.enableMessaging
                || saved.enableVoice != config.enableVoice
                || saved.enableConferenceCall != config.enableConferenceCall
                || saved.enableVideoCall != config.enableVideoCall
                || saved.enableSecureSms != config.enableSecureSms
                || saved.secureSmsMode != config.secureSmsMode
                || saved.enableCallRecord != config.enableCallRecord;
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /** The service settings stored for that account, or null. */
    public ServerConfig findConfig(String username) {
        if (TextUtils.isEmpty(username))
            return null;
        Cursor cursor = context.getContentResolver().query(TalkContract.Configs.CONFIGS_URI,
                null, "config_id = ?", new String[] {username}, null);
        if (cursor == null)
            return null;
        try {
            if (!cursor.moveToFirst())
                return null;
            ServerConfig config = new ServerConfig();
            config.xmppServer = cursor.getString(cursor.getColumnIndexOrThrow("config_xmpp_server"));
            config.voipServer = cursor.getString(cursor.getColumnIndexOrThrow("config_voip_server"));
            config.enableMessaging = cursor.getInt(cursor.getColumnIndexOrThrow("config_enable_messaging")) != 0;
            config.enableVoice = cursor.getInt(cursor.getColumnIndexOrThrow("config_enable_voice")) != 0;
            config.enableCallRecord = cursor.getInt(cursor.getColumnIndexOrThrow("config_enable_call_record")) != 0;
            config.enableConferenceCall = cursor.getInt(cursor.getColumnIndexOrThrow("config_enable_conference_call")) != 0;
            config.enableSecureSms = cursor.getInt(cursor.getColumnIndexOrThrow("config_enable_secure_sms")) != 0;
            config.secureSmsMode = cursor.getInt(cursor.getColumnIndexOrThrow("config_secure_sms_mode"));
            config.messageExpiry = cursor.getInt(cursor.getColumnIndexOrThrow("config_message_expiry"));
            config.guiIdleTimeout = cursor.getLong(cursor.getColumnIndexOrThrow("config_gui_idle_timeout"));
            config.xmppIdleTimeout = cursor.getInt(cursor.getColumnIndexOrThrow("config_xmpp_idle_timeout"));
            config.enableSendToSelf = cursor.getInt(cursor.getColumnIndexOrThrow("config_enable_send_to_self")) != 0;
            config.enableAdminBroadcast = cursor.getInt(cursor.getColumnIndexOrThrow("config_enable_admin_broadcast")) != 0;
            config.enableVideoCall = cursor.getInt(cursor.getColumnIndexOrThrow("config_enable_video_call")) != 0;
            return config;
        } finally {
            cursor.close();
        }
    }
}
