/*
 * Builds one process-wide settings model from the app's resources and a folder the server writes,
 * and gives each TalkConfig references into it. The first construction runs load under the class
 * lock; every construction then reads the server folder again into the same objects. reload builds
 * fresh objects from the same sources and copies their fields onto the existing ones, so
 * references held by earlier instances stay valid and see the new values. setSignedIn keeps the
 * two static session flags and the user JID in step; the other getters derive values from
 * resources, the configs table or the shared model.
 */
package app.core;

import android.Manifest;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.Base64;

import com.renviro.ontalk.R;
import com.renviro.ontalk.application.OnTalk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's configuration: where the server is (endpoint, service name), the feature flags and
 * limits. It starts from the settings in res/values/app.xml; the server's answer at sign-in may
 * change the flags. One model is shared by every instance, so a flag set through one is seen by
 * all.
 */
public class TalkConfig {

    /** The settings the server sends, grouped as the code reads them. */
    public static class Config {
        /**
         * Account.enabled starts true and groupSyncEnabled false; load sets neither, so these
         * defaults stand until other code changes them.
         */
        public static class Account { public boolean groupSyncEnabled; public boolean enabled = true; }
        public static class Broadcast { public boolean enabled; }
        public static class CaSettings { public String pemData; }
        public static class Calls { public boolean enabled; }
        public static class Connecting { public boolean showDebugInfo; public boolean showDetails; }
        public static class Display { public boolean showSelfDestructMessages; }
        /** Whether replies in threads are listed in the chat. */
        public static class Flags { public boolean threadingEnabled; }
        /**
         * Filled from stream.txt together with Endpoints.streamUrl, so both hold the same web
         * socket URL.
         */
        public static class Endpoint { public String url; }
        public static class Features {
            public boolean acceptUnsyncedGroupMessages;
            public boolean adminEnabled;
            public int avatarMaxDimension;
            public boolean avatarsEnabled;
            public boolean debugEnabled;
            public boolean externalUsernameEnabled;
            public boolean genericMediaLabel;
            public boolean gifsEnabled;
            public boolean groupApiEnabled;
            public boolean groupsEnabled;
            public boolean hideOutgoingMessages;
            public boolean ipv6Enabled;
            public boolean keepMessages;
            public boolean locationReportingEnabled;
            public int maxAvatarSize;
            /**
             * In bytes: load multiplies the kilobyte resource by 1024, and Attachments.maxFileSize
             * gets the same number.
             */
            public long maxMediaBytes;
            public int maxRecipients;
            public boolean mentionsEnabled;
            public boolean quoteEnabled;
            public boolean quotesEnabled;
            public boolean readReceiptsEnabled;
            public boolean readStateNotify;
            public boolean rejoinEnabled;
            public boolean repliesEnabled;
            public boolean screenshotAlertsEnabled;
            public boolean screenshotEnabled;
            public boolean selfDestructEnabled;
            public boolean sipDebugLogging;
            public boolean typingIndicator;
            public boolean videoCallsEnabled;
            public boolean privacyPolicyEnabled;
            public boolean activationEnabled;
            /**
             * Comes from the group size resource, the same value AppConfig's maxGroupSize gets.
             */
            public int maxMembers;
            public boolean selfDestructAllowed;
            public boolean longPressAllowed;
            public boolean photoEditAllowed;
            /** What the message action menu offers: delete, forward to groups, copy, retry, share; how many it takes. */
            public boolean deleteAllowed = true;
            /**
             * With deleteAllowed, these action flags start true and load leaves them, so the menu
             * offers each of these actions by default.
             */
            public boolean groupAllowed = true;
            public boolean copyAllowed = true;
            public boolean retryAllowed = true;
            public boolean shareAllowed = true;
            /**
             * Mirrors the share item limit that load puts in ClientSettings.limits.
             */
            public int maxSelection;
        }
        public static class Attachments { public long maxFileSize; }
        public static class Endpoints { public String streamUrl; }
        public static class LoginConfig {
            public boolean fingerprintLoginEnabled;
            public boolean fingerprintEnabled;
            public boolean forgotPasswordEnabled;
            public boolean forgotPasswordDirect;
            /** Fingerprint sign-in only re-activates a session, so the keyguard option is not offered. */
            public boolean reactivationFingerprint;
        }
        public static class Forwarding { public boolean forwardEnabled; public boolean forwardWithEditEnabled; }
        public static class KeepAlive { public int pingIntervalSeconds; }
        public static class Push {
            public String beaconAppId;
            public boolean beaconEnabled;
            public boolean gcmEnabled;
            public String packageName;
            public String senderId;
        }
        public static class LengthRule { public int maxLength; public int minLength; }
        /**
         * Nested groups are created with their holder, so reading a chain such as
         * security.passwordPolicy.lengthRule.maxLength does not meet null unless code sets a group
         * to null.
         */
        public static class PasswordPolicy { public LengthRule lengthRule = new LengthRule(); }
        public static class Security { public PasswordPolicy passwordPolicy = new PasswordPolicy(); }
        /**
         * load gives version and apiVersion the same resource string, as it does
         * ServerInfo.version and Settings.serverVersion; activeIndex stays null.
         */
        public static class Server { public String activeIndex; public String apiVersion; public String version; }
        public static class ServerInfo { public String version; }
        public static class ServiceEndpoints { public String url; }
        public static class Settings {
            public boolean enabled;
            public boolean refreshOnRead;
            public boolean resendEnabled;
            public boolean sendPendingEnabled;
            public String serverVersion;
            public int maxVideoParticipants;
        }
        /**
         * load fills only enabled; the other card settings keep their Java defaults.
         */
        public static class SmartCard {
            public boolean enabled;
            public boolean required;
            public boolean present;
            public String appPackage;
            public String externalPackage;
            public int slot;
            public boolean useExternalApp;
        }
        public static class Paging { public int pageSize; }
        public static class SyncSettings { public boolean enabled; public boolean fullSync; public Paging paging = new Paging(); }
        public static class Urls { public String locationApi; }

        /**
         * Every group is created at declaration, which copyFields relies on: it finds a non-null
         * target group to copy into instead of replacing the reference.
         */
        public Account account = new Account();
        public Flags flags = new Flags();
        public Broadcast broadcast = new Broadcast();
        public CaSettings caSettings = new CaSettings();
        public Calls calls = new Calls();
        public Connecting connecting = new Connecting();
        public Display display = new Display();
        public Endpoint endpoint = new Endpoint();
        public Features features = new Features();
        public LoginConfig loginConfig = new LoginConfig();
        public Attachments attachments = new Attachments();
        public Endpoints endpoints = new Endpoints();
        public Forwarding forwarding = new Forwarding();
        public KeepAlive keepAlive = new KeepAlive();
        public Push push = new Push();
        public Security security = new Security();
        public Server server = new Server();
        public ServerInfo serverInfo = new ServerInfo();
        public ServiceEndpoints serviceEndpoints = new ServiceEndpoints();
        public Settings settings = new Settings();
        public SmartCard smartCard = new SmartCard();
        public SyncSettings syncSettings = new SyncSettings();
        public Urls urls = new Urls();
    }

    /** The client's own settings: where to sign in and what this build allows. */
    public static class ClientSettings {
        public static class Features {
            public boolean clearOnSwitch;
            public boolean diagnosticsEnabled;
            public boolean fingerprintSupported;
            public boolean locationEnabled;
            public boolean storePassword;
            /** The chat input's emoji, timer, priority-flag, reply and group-action controls. */
            public boolean emojiEnabled = true;
            public boolean timerEnabled = true;
            public boolean timerSetEnabled = true;
            public boolean flagEnabled = true;
            public boolean replyEnabled = true;
            public boolean groupActionsEnabled = true;
        }
        /**
         * Set only by readServerDir, true when portal.txt exists.
         */
        public static class Flags { public boolean portalEnabled; }
        /**
         * Both fields start as the endpoint and service name resources; endpoint.txt replaces both
         * with its URL.
         */
        public static class Server { public String endpoint; public String serviceName; }
        public static class Limits { public int maxSelection; }

        public Limits limits = new Limits();
        /** The signed-in user's JID; null while signed out. */
        public String userJid;
        public Features features = new Features();
        public Flags flags = new Flags();
        public Server server = new Server();
    }

    /** Network and client values for the HTTP services. */
    public static class Values {
        public static class Client { public String userAgent; }
        /**
         * load sets timeoutSeconds; debugEnabled stays false.
         */
        public static class Network { public boolean debugEnabled; public int timeoutSeconds; }

        public Client client = new Client();
        public Network network = new Network();
    }

    /** What the admin allows on push requests. */
    public static class Policy {
        /**
         * locationEnabled copies the server-side location flag at load; callLaunchEnabled stays
         * false.
         */
        public static class Features { public boolean callLaunchEnabled; public boolean locationEnabled; }

        public Features features = new Features();
    }

    /** The user's own choices that the services read. */
    public static class Preferences {
        public static class Startup { public boolean autoStart; }
        /**
         * Avatars show by default.
         */
        public static class Display { public boolean showAvatars = true; }

        public Startup startup = new Startup();
        public Display display = new Display();
    }

    /** Limits of the share screens. */
    public static class AppConfig {
        public static class Limits { public int maxGroupSize; }
        public static class Settings {
            public int maxItems;
            public boolean mentionEnabled;
            public boolean captionsEnabled;
            public Limits limits = new Limits();
        }
        public static class ServerFeatures { public boolean mobileVisible; }
        public static class Server { public ServerFeatures features = new ServerFeatures(); }

        public Settings settings = new Settings();
        public Server server = new Server();
    }

    /** Limits of the contact pickers. */
    public static class ChatLimits {
        /**
         * load sets maxCount to maxRecipients plus one.
         */
        public static class Selection { public int maxCount; }

        public Selection selection = new Selection();
    }

    /**
     * Process-wide objects every instance points into; null until the first constructor calls
     * load. This class writes them only while holding the TalkConfig.class lock.
     */
    private static Config sharedConfig;
    private static ClientSettings sharedSettings;
    private static Values sharedValues;
    private static Policy sharedPolicy;
    private static Preferences sharedPreferences;
    private static AppConfig sharedAppConfig;
    private static ChatLimits sharedChatLimits;
    /** Whether the server's portal serves the app (SSO supported). */
    private static boolean sharedPortal;

    public final OnTalk app;
    /**
     * Copied from the statics at construction; reload keeps the same objects, so these stay
     * current without reassignment.
     */
    public final Config config;
    public final ClientSettings settings;
    public final Values values;
    public final Policy policy;
    public final Preferences preferences;
    public final AppConfig appConfig;
    public final ChatLimits chatLimits;
    /**
     * Shortcuts into config's groups; they stay valid across reload because copyFields copies into
     * nested groups instead of replacing them.
     */
    public final Config.Features features;
    public final Config.Server server;

    /** Parsed server versions, filled by their readers on first use. */
    public ServerFeatures versionInfo;
    public ServerFeatures serverVersion;
    public ServerFeatures apiVersion;
    public ServerFeatures serverFeatures;

    /**
     * Signed in, and signed in with a usable account; shared by every instance, as the settings
     * are. The account manager sets them with setSignedIn.
     */
    public static boolean signedIn;
    /**
     * Set together with signedIn by setSignedIn.
     */
    public static boolean active;
    public boolean cacheEnabled;
    public boolean debugMode;
    public String host;
    /**
     * A copy taken at construction; a later change to config.keepAlive, reload's included, does
     * not reach it.
     */
    public int keepAliveInterval;
    /**
     * Holds the session check resource as read, a count of seconds, not a time in milliseconds.
     */
    public long lastCheckTime;
    public boolean sslRequired;
    /**
     * This class does not set debugMode, sslRequired or ssoActive; they start false.
     */
    public boolean ssoActive;
    public boolean ssoEnabled;
    public boolean videoSupported;

    public TalkConfig(OnTalk app) {
        this.app = app;
        // The lock makes concurrent first constructions run load once, and keeps readServerDir
        // from interleaving with reload or setSignedIn.
        synchronized (TalkConfig.class) {
            // sharedConfig doubles as the loaded marker; it stays null until load reaches its
            // assignments.
            if (sharedConfig == null)
                load(app.getResources());
            // The server writes a new endpoint and CA each time it starts.
            readServerDir(new File(app.getString(R.string.app_server_dir)), sharedConfig, sharedSettings);
        }
        this.config = sharedConfig;
        this.settings = sharedSettings;
        this.values = sharedValues;
        this.policy = sharedPolicy;
        this.preferences = sharedPreferences;
        this.appConfig = sharedAppConfig;
        this.chatLimits = sharedChatLimits;
        this.features = config.features;
        this.server = config.server;
        // The host comes from its own resource, not from endpoint.txt.
        this.host = app.getString(R.string.app_xmpp_host);
        this.keepAliveInterval = config.keepAlive.pingIntervalSeconds;
        this.lastCheckTime = app.getResources().getInteger(R.integer.app_session_check_seconds);
        this.cacheEnabled = true;
        this.videoSupported = true;
        // A snapshot of sharedPortal; a later readServerDir or reload changes sharedPortal but not
        // this field.
        this.ssoEnabled = sharedPortal;
    }

    /** Reads the settings of res/values/app.xml into the shared model. */
    private static void load(Resources res) {
        // Builds a complete fresh model; derived fields are copied from the values they follow, so
        // the four version strings agree after load.
        Config c = new Config();
        c.server.version = res.getString(R.string.app_server_version);
        c.server.apiVersion = c.server.version;
        c.serverInfo.version = c.server.version;
        c.settings.serverVersion = c.server.version;
        c.keepAlive.pingIntervalSeconds = res.getInteger(R.integer.app_ping_interval_seconds);
        // Multiplying by 1024L makes the product a long, so a large kilobyte value cannot overflow
        // int; 512 gives 524288 bytes.
        c.features.maxMediaBytes = res.getInteger(R.integer.app_max_media_kb) * 1024L;
        c.features.maxRecipients = res.getInteger(R.integer.app_max_recipients);
        c.features.maxMembers = res.getInteger(R.integer.app_max_group_size);
        c.features.selfDestructAllowed = true;
        c.features.longPressAllowed = true;
        c.features.photoEditAllowed = true;
        c.features.avatarsEnabled = true;
        c.attachments.maxFileSize = c.features.maxMediaBytes;
        c.features.groupsEnabled = res.getBoolean(R.bool.app_groups_enabled);
        c.broadcast.enabled = res.getBoolean(R.bool.app_broadcast_enabled);
        c.features.groupApiEnabled = res.getBoolean(R.bool.app_group_photo_enabled);
        c.features.videoCallsEnabled = res.getBoolean(R.bool.app_video_enabled);
        c.calls.enabled = res.getBoolean(R.bool.app_voice_enabled);
        c.smartCard.enabled = res.getBoolean(R.bool.app_smart_card_enabled);
        c.features.privacyPolicyEnabled = res.getBoolean(R.bool.app_privacy_policy_enabled);
        c.features.activationEnabled = res.getBoolean(R.bool.app_activation_enabled);
        c.features.readReceiptsEnabled = res.getBoolean(R.bool.app_read_receipts_enabled);
        c.features.typingIndicator = res.getBoolean(R.bool.app_typing_indicator_enabled);
        c.features.repliesEnabled = res.getBoolean(R.bool.app_replies_enabled);
        // Quoting follows the replies setting.
        c.features.quoteEnabled = c.features.repliesEnabled;
        c.features.mentionsEnabled = res.getBoolean(R.bool.app_mentions_enabled);
        c.features.selfDestructEnabled = res.getBoolean(R.bool.app_self_destruct_enabled);
        c.settings.sendPendingEnabled = res.getBoolean(R.bool.app_recall_enabled);
        // Recall and resend share one resource.
        c.settings.resendEnabled = c.settings.sendPendingEnabled;
        c.push.gcmEnabled = res.getBoolean(R.bool.app_push_enabled);
        c.push.senderId = res.getString(R.string.app_push_sender_id);
        c.features.locationReportingEnabled = res.getBoolean(R.bool.app_location_enabled);
        c.loginConfig.forgotPasswordEnabled = res.getBoolean(R.bool.app_forgot_password_enabled);
        c.loginConfig.forgotPasswordDirect = res.getBoolean(R.bool.app_forgot_password_direct);
        c.loginConfig.fingerprintEnabled = res.getBoolean(R.bool.app_fingerprint_enabled);
        c.loginConfig.fingerprintLoginEnabled = c.loginConfig.fingerprintEnabled;
        c.syncSettings.paging.pageSize = res.getInteger(R.integer.app_sync_page_size);
        c.security.passwordPolicy.lengthRule.maxLength = res.getInteger(R.integer.app_password_max_length);
        ClientSettings s = new ClientSettings();
        s.server.endpoint = res.getString(R.string.app_server_endpoint);
        s.server.serviceName = res.getString(R.string.app_service_name);
        s.features.storePassword = res.getBoolean(R.bool.app_store_password);
        s.features.locationEnabled = c.features.locationReportingEnabled;
        // The location API and service URL start as the sign-in endpoint; endpoint.txt overrides
        // them together.
        c.urls.locationApi = s.server.endpoint;
        s.features.fingerprintSupported = c.loginConfig.fingerprintEnabled;
        c.serviceEndpoints.url = s.server.endpoint;
        s.limits.maxSelection = res.getInteger(R.integer.app_share_max_items);
        c.features.maxSelection = s.limits.maxSelection;
        Values v = new Values();
        v.client.userAgent = res.getString(R.string.app_name);
        v.network.timeoutSeconds = res.getInteger(R.integer.app_network_timeout_seconds);
        // Points the statics at the new objects; reload relies on this, reading fresh values
        // through the statics before pointing them back at the old objects.
        sharedConfig = c;
        sharedSettings = s;
        sharedValues = v;
        sharedPolicy = new Policy();
        sharedPolicy.features.locationEnabled = c.features.locationReportingEnabled;
        sharedPreferences = new Preferences();
        sharedAppConfig = new AppConfig();
        sharedAppConfig.settings.maxItems = res.getInteger(R.integer.app_share_max_items);
        sharedAppConfig.settings.limits.maxGroupSize = res.getInteger(R.integer.app_max_group_size);
        sharedAppConfig.settings.mentionEnabled = true;
        sharedAppConfig.settings.captionsEnabled = true;
        sharedChatLimits = new ChatLimits();
        // With maxRecipients 10, the pickers allow 11 contacts.
        sharedChatLimits.selection.maxCount = c.features.maxRecipients + 1;
    }

    /**
     * Takes the server's base URL (endpoint.txt), its web sockets' (stream.txt), whether its portal
     * serves the app (portal.txt) and the CA the app trusts (ca.pem) from the
     * folder the server writes them to on this machine, where they are.
     */
    private static void readServerDir(File dir, Config c, ClientSettings s) {
        // An IOException stops reading the remaining files; whatever was set before it stays, and
        // the exception is dropped.
        try {
            File endpoint = new File(dir, "endpoint.txt");
            // A missing or blank endpoint.txt keeps the endpoint from resources.
            if (endpoint.isFile()) {
                String url = new String(readAll(endpoint), "UTF-8").trim();
                if (!url.isEmpty()) {
                    s.server.endpoint = url;
                    s.server.serviceName = url;
                    c.urls.locationApi = url;
                    c.serviceEndpoints.url = url;
                }
            }
            // The web sockets: the portal stream and the group calls' signalling.
            File stream = new File(dir, "stream.txt");
            // No blank check here, so the trimmed file text is stored whatever it holds; without
            // the file both URLs keep their previous values.
            if (stream.isFile()) {
                String url = new String(readAll(stream), "UTF-8").trim();
                c.endpoints.streamUrl = url;
                c.endpoint.url = url;
            }
            // Only the file's presence counts; its contents are not read, and removing it turns
            // the portal off on the next read.
            sharedPortal = new File(dir, "portal.txt").isFile();
            // The portal then carries the chats too, in XMPP's place.
            s.flags.portalEnabled = sharedPortal;
            File ca = new File(dir, "ca.pem");
            // The raw file bytes go in as one Base64 line (NO_WRAP), so the text holds no line
            // breaks.
            if (ca.isFile())
                c.caSettings.pemData = Base64.encodeToString(readAll(ca), Base64.NO_WRAP);
        } catch (IOException ignored) {
        }
    }

    /**
     * Reads a whole file into memory in 4096-byte chunks.
     */
    private static byte[] readAll(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the file; with a non-empty buffer it does not return
            // 0, so the loop ends only there.
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            // Closing in finally keeps a read failure from leaving the file open.
            in.close();
        }
    }

    /** Reads the settings again, dropping what the server's answer changed. */
    public void reload() {
        // Runs under the class lock so no constructor or setSignedIn sees the statics while they
        // point at the temporary objects.
        synchronized (TalkConfig.class) {
            Config c = sharedConfig;
            ClientSettings s = sharedSettings;
            Values v = sharedValues;
            Policy p = sharedPolicy;
            Preferences pr = sharedPreferences;
            AppConfig a = sharedAppConfig;
            ChatLimits l = sharedChatLimits;
            // load creates a ClientSettings without a JID, and copyFields would write that null
            // over the signed-in user's JID, so it is saved here and restored below.
            String userJid = s.userJid;
            // load and readServerDir fill new objects and point the statics at them for the
            // moment.
            load(app.getResources());
            readServerDir(new File(app.getString(R.string.app_server_dir)), sharedConfig, sharedSettings);
            // Copies each fresh value onto the objects instances already hold; Preferences and
            // Policy are rebuilt too, so they go back to their defaults.
            copyFields(sharedConfig, c);
            copyFields(sharedSettings, s);
            copyFields(sharedValues, v);
            copyFields(sharedPolicy, p);
            copyFields(sharedPreferences, pr);
            copyFields(sharedAppConfig, a);
            copyFields(sharedChatLimits, l);
            s.userJid = userJid;
            // Points the statics back at the original objects, which now hold the reloaded values.
            sharedConfig = c;
            sharedSettings = s;
            sharedValues = v;
            sharedPolicy = p;
            sharedPreferences = pr;
            sharedAppConfig = a;
            sharedChatLimits = l;
        }
    }

    /** Copies the public fields of one settings object onto another of its class, nested groups in place. */
    private static void copyFields(Object from, Object to) {
        try {
            // getFields lists public fields, inherited ones included; statics are skipped so only
            // the settings themselves move.
            for (Field f : from.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers()))
                    continue;
                Object value = f.get(from);
                Object current = f.get(to);
                // Recurses when both sides hold an object whose class is nested in TalkConfig,
                // keeping the target's group in place; strings, boxed primitives and nulls are
                // assigned directly. For Config.security it descends through PasswordPolicy to
                // LengthRule and sets the two ints there.
                if (value != null && current != null
                        && value.getClass().getName().startsWith(TalkConfig.class.getName() + "$"))
                    copyFields(value, current);
                else
                    f.set(to, value);
            }
        } catch (IllegalAccessException e) {
            // Turns an inaccessible field into an unchecked exception; fields copied before it
            // keep their new values.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the static flag, so every instance gives the same answer.
     */
    public boolean isSignedIn() {
        return signedIn;
    }

    /** Records the signed-in user's JID, or null at sign-out; signed in and active follow it. */
    public void setSignedIn(String userJid) {
        // Writing under the class lock keeps userJid and the two flags in step; a null JID clears
        // both flags.
        synchronized (TalkConfig.class) {
            settings.userJid = userJid;
            signedIn = userJid != null;
            active = userJid != null;
        }
    }

    /** Signed in with a usable session. */
    public boolean isReady() {
        // setSignedIn gives both flags the same value; they differ only if other code writes
        // active directly.
        return signedIn && active;
    }

    /**
     * Milliseconds since boot, not counting deep sleep.
     */
    public long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    /**
     * Reads the field set at construction rather than sharedPortal.
     */
    public boolean isSsoSupported() {
        return ssoEnabled;
    }

    /**
     * True unless portal.txt was present when the server folder was last read.
     */
    public boolean isXmppEnabled() {
        return !settings.flags.portalEnabled;
    }

    public boolean usesXmppConnection() {
        return isXmppEnabled();
    }

    public boolean isChatEnabled() {
        return true;
    }

    public boolean isGroupEnabled() {
        return config.features.groupsEnabled;
    }

    public boolean isVoiceEnabled() {
        return config.calls.enabled;
    }

    public boolean isVideoEnabled() {
        return config.features.videoCallsEnabled;
    }

    /**
     * Whether messages can be sent on as broadcasts: a server at V6_10 or later with broadcasts on.
     */
    public boolean isMultiDeviceEnabled() {
        // Parsed once per instance and then cached; a later change to config.server.version is not
        // seen by this instance.
        if (versionInfo == null) {
            versionInfo = ServerFeatures.parse(config.server.version);
        }
        // A server below V6_10 gives false even with broadcasts on, as do broadcasts off on a
        // newer server.
        return versionInfo.isAtLeast(ServerFeatures.V6_10) && config.broadcast.enabled;
    }

    public String getUserJid() {
        return settings.userJid;
    }

    public String getVcardAccount() {
        return getUserJid();
    }

    public String getAppId() {
        return app.getString(R.string.app_id);
    }

    public String getAppVersion() {
        return app.getString(R.string.app_version);
    }

    public int getMaxAttempts() {
        return app.getResources().getInteger(R.integer.app_max_attempts);
    }

    public int getMaxRetries() {
        return app.getResources().getInteger(R.integer.app_password_min_rules);
    }

    /**
     * The data lifespan: the message lifespan (in days) of the signed-in user's server settings,
     * which the sign-in keeps in the configs table (config_message_expiry); 0 when none is kept.
     */
    public long getKeepAliveMillis() {
        // Signed out means no lifespan, and no query is made.
        String jid = getUserJid();
        if (jid == null)
            return 0;
        android.database.Cursor c = app.getContentResolver().query(TalkContract.Configs.CONFIGS_URI,
                new String[] {"config_message_expiry"}, "config_id = ?", new String[] {jid.split("@")[0]}, null);
        // The resolver may return null, which counts as no setting.
        if (c == null)
            return 0;
        try {
            // An int times a long is computed as a long, so 30 days gives 2592000000 ms without
            // overflow; no row gives 0.
            return c.moveToFirst() ? c.getInt(0) * 86400000L : 0;
        } finally {
            // Closes the cursor on every path, including when reading the column throws.
            c.close();
        }
    }

    public long getMessageRetention() {
        return getKeepAliveMillis();
    }

    public long getSessionTimeoutMillis() {
        // 300 seconds gives 300000 ms; the 1000L keeps the product a long.
        return app.getResources().getInteger(R.integer.app_session_timeout_seconds) * 1000L;
    }

    public long getStarSyncPeriod() {
        // 15 minutes gives 900000 ms.
        return app.getResources().getInteger(R.integer.app_star_sync_minutes) * 60000L;
    }

    public static List<String> getAllowedImageTypes() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove types; each call
        // builds a new one.
        return Arrays.asList("image/jpeg", "image/png", "image/gif", "image/bmp", "image/webp");
    }

    /**
     * The runtime permissions every screen checks on resume: phone state and microphone for calls,
     * camera and storage for media. A new list each time; the caller appends to it.
     */
    public static ArrayList<String> isPermissionCheckNeeded() {
        // A fresh list per call, so appending to it does not affect later calls.
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissions;
    }

    public static String getAppName() {
        return "Talk";
    }

    public static long getOneHourMillis() {
        // 60 × 60 × 1000 milliseconds.
        return 3600000L;
    }

    public static String getConferencePrefix() {
        return "conference.";
    }
}
