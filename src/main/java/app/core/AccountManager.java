/*
 * Manages one account's life cycle on the device. It enrolls the account with the SSO server and
 * stores the returned keys, signs in with a password, a smart card or a fingerprint-protected
 * secret, keeps the SSO session refreshed, and signs out or wipes data. The public async and
 * callback-taking methods build RxJava chains whose map steps are the package-private methods
 * returning Long or Boolean; most of them run on ioScheduler, a single-thread executor, so they
 * execute one after another. The session fields (jid, username, host, password, dbKey, randomId,
 * keyBytes, state) are rewritten under stateLock by performSignIn and signOutInternal, and each
 * state change after construction is announced through broadcastState. In software mode the keys
 * live in a key store held by AppContextHolder, unlocked by a password derived from the typed one
 * through the encrypted_pass_meta entry in the per-user preferences file; failed attempts are
 * counted and at the limit the account data is wiped.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Pair;

import com.renviro.common.util.Log;
import com.renviro.ontalk.application.OnTalk;
import com.renviro.opensslengine.IntegrityVerifier;
import com.renviro.opensslengine.RootDetector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.spongycastle.util.encoders.Hex;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import app.core.Exceptions;
import rx.schedulers.Schedulers;

/**
 * Holds the in-memory session for one account at a time; the constructor leaves it SIGNED_OUT with
 * no keys loaded, and only a successful performSignIn fills the session fields.
 */
public final class AccountManager {

    /**
     * Application object; supplies the shared preferences, string resources, system services,
     * receiver registration and broadcasts used by every flow here.
     */
    public final OnTalk talk;
    public final TalkConfig config;
    /**
     * Created in the constructor over its own single-thread executor rather than injected, so
     * every chain subscribed on it is serialized: work queued while a sign-in step runs starts
     * only after that step returns.
     */
    public final Scheduler ioScheduler;
    private final ServiceFactory serviceFactory;
    private final SmartCardManager smartCard;
    private final AccountService accountService;
    private final AppContextHolder securityManager;
    private final FingerprintCryptoManager fingerprintCryptoManager;
    private final FingerprintReactivator reactivationStore;
    /**
     * Injected scheduler; fetchProfile and fetchCredentials subscribe on it, so their work does
     * not wait behind the queue on ioScheduler.
     */
    public final Scheduler observeScheduler;
    /**
     * Session identity, null while signed out. performSignIn sets all three together under
     * stateLock once sign-in succeeds, and both its failure path and signOutInternal null them
     * again.
     */
    public String jid;
    public String username;
    public String host;
    /**
     * Copy of the key-store password (or card password) in use. performSignIn and signOutInternal
     * fill the old array with '0' before dropping it. Calls to getSocketFactory read it, so it
     * must stay set while token or SSO APIs are created.
     */
    public char[] password;
    /**
     * Database key text of the form x'KEY', where KEY is the encoded AES key loaded or generated
     * at sign-in; handed out by getDbKey and zero-filled on sign-out.
     */
    private char[] dbKey;
    /**
     * Id sent with the SSO login: the card's token id in card mode, otherwise the value stored
     * under random_id_pref_key.
     */
    private String randomId;
    /**
     * Secret sent in the SSO LoginRequest: the card's public key in card mode, or the passphrase
     * decrypted from encrypted_passphrase_pref in software mode.
     */
    public byte[] keyBytes;
    /**
     * Elapsed-realtime millisecond at which inactivity forces a sign-out; 0 means no inactivity
     * timer is armed.
     */
    long inactivityDeadline = 0;
    /**
     * Network type name captured when the connectivity receiver is first created; starts as
     * "none".
     */
    String networkType = "none";
    boolean initialized = false;
    /**
     * Lock for the session fields and state; performSignIn and signOutInternal update them in
     * synchronized blocks, and isSignedIn and getDbKey read under the same lock.
     */
    private final Object stateLock = new Object();
    /**
     * Wake lock helper; the sign-in, sign-out, refresh and password-change steps acquire it on
     * entry and release it in finally, keeping the device awake during network and key-store work.
     */
    private WakeLockManager guard;
    /**
     * Receivers are created lazily and kept so they can be unregistered later; null means none is
     * currently held.
     */
    private ConnectivityReceiver connectivityReceiver;
    private SsoRefreshReceiver ssoRefreshReceiver;
    private InactivityReceiver inactivityReceiver;
    /**
     * Sign-in state machine: SIGNED_OUT to SIGNING_IN to SIGNED_IN to SIGNING_OUT and back to
     * SIGNED_OUT, with SIGNING_IN falling back to SIGNED_OUT when performSignIn fails.
     */
    private SignInState state;

    /**
     * Queues SessionCheckFunction with the given force flag on the serial io scheduler and
     * observes on the main thread; the singleton SessionCheckNext, SessionCheckError and
     * SessionCheckDone handlers receive the outcome.
     */
    final void checkSessionAsync(boolean force) {
        Observable.fromCallable(SessionCheckSource.INSTANCE)
                .map(new SessionCheckFunction(this, force))
                .subscribeOn(ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SessionCheckNext.INSTANCE, SessionCheckError.INSTANCE, SessionCheckDone.INSTANCE);
    }

    /**
     * Wires the collaborators and starts SIGNED_OUT without any broadcast. The log is cleared and
     * set to level 5 only when the config feature diagnosticsEnabled and the preference
     * pref_others_enable_diagnostics (default true) are both on, otherwise to level 2. For
     * example, feature on with the preference never set gives 5, while feature off gives 2
     * whatever the preference says.
     */
    public AccountManager(
            OnTalk talk,
            TalkConfig config,
            ServiceFactory serviceFactory,
            SmartCardManager smartCard,
            AccountService accountService,
            AppContextHolder securityManager,
            FingerprintCryptoManager fingerprintCryptoManager,
            FingerprintReactivator reactivationStore,
            Scheduler observeScheduler) {
        this.talk = talk;
        this.config = config;
        this.ioScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
        this.serviceFactory = serviceFactory;
        this.smartCard = smartCard;
        this.accountService = accountService;
        this.securityManager = securityManager;
        this.fingerprintCryptoManager = fingerprintCryptoManager;
        this.reactivationStore = reactivationStore;
        this.observeScheduler = observeScheduler;
        this.guard = new WakeLockManager(talk);
        this.state = SignInState.SIGNED_OUT;
        boolean diagnosticsAllowed = config.settings.features.diagnosticsEnabled;
        // The package name plus "_preferences" is the app-wide preferences file used across this
        // class; per-account values go to a separate file named after the username.
        SharedPreferences prefs = talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        boolean diagnosticsPref = prefs.getBoolean("pref_others_enable_diagnostics", true);
        int logLevel = diagnosticsAllowed && diagnosticsPref ? 5 : 2;
        Log.clearLog();
        Log.setLogLevel(logLevel);
    }

    /**
     * Defers NamedCallable for the identifier, maps it through ServiceFunction on the serial io
     * scheduler and reports on the main thread; each of the three subscriber wrappers receives
     * both the identifier and the callback.
     */
    public final void requestOtpChallenge(final String identifier, final ResultCallback<OtpChallenge> callback) {
        Observable.defer(new NamedCallable(identifier))
                .map(new ServiceFunction(this))
                .subscribeOn(ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StringResultConsumer(identifier, callback), new OtpErrorConsumer(identifier, callback),
                        new ErrorLoggingRunnable(identifier, callback));
    }

    /**
     * Starts device enrollment: prepares the CA file and trust store, makes sure a random device
     * id exists, then asks the SSO server at settings.server.endpoint to create a session for the
     * service name, sending app version, app id, random id and user agent. Errors become
     * exceptions with user-facing text: a network failure as a plain RuntimeException, a server
     * error as ErrorCodeException carrying its code, anything else as code -1.
     */
    final OtpChallenge registerDevice(String serviceName) {
        try {
            AppContextHolder security = securityManager;
            // CA setup must precede building the client, which uses the trust manager. A failure
            // here becomes IllegalStateException, which the outer catch-all turns into code -1
            // with the fallback text, so this message never reaches the caller.
            try {
                security.writeCaFile();
                security.loadTrustStore();
            } catch (Exception ex) {
                throw new IllegalStateException("CA certificate initialization failed");
            }
            // Runs before random_id_pref_key is read below, so the request carries an id even on
            // first use.
            this.ensureRandomId();
            // Uses createSocketFactory and an empty third argument, unlike loginWithToken, which
            // passes the socket factory that getSocketFactory unlocks with the session password.
            SsoClient client = new SsoClient(this.serviceFactory.createDefaultClient(securityManager.createSocketFactory(), securityManager.getTrustManager(), ""),
                    this.config.settings.server.endpoint);
            String appVersion = this.config.getAppVersion();
            String appId = this.config.getAppId();
            SharedPreferences prefs = this.talk.getSharedPreferences(this.talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            String randomId = prefs.getString("random_id_pref_key", null);
            String userAgent = ClientInfo.userAgent();
            return client.createSession(serviceName, appVersion, appId, randomId, userAgent);
        } catch (IOException e) {
            throw Exceptions.propagate(new RuntimeException(this.talk.getString(2131361927)));
        } catch (ApiException ex) {
            int code = ex.errorCode;
            String message = "";
            switch (code) {
                case 400:
                    message = this.talk.getString(2131362076);
                    break;
                case 401:
                    message = this.talk.getString(2131362088);
                    break;
                case 406:
                    message = this.talk.getString(2131362082);
                    break;
                case 410:
                    message = this.talk.getString(2131362084);
                    break;
                case 429:
                    message = this.talk.getString(2131362085);
                    break;
                case 481:
                    message = this.talk.getString(2131362086);
                    break;
                case 482:
                    message = this.talk.getString(2131362087);
                    break;
                case 500:
                    message = this.talk.getString(2131362089);
                    break;
                default:
                    break;
            }
            String full;
            if (TextUtils.isEmpty(message)) {
                full = this.talk.getString(2131362081);
            } else {
                full = this.talk.getString(2131362081) + " (" + message + ")";
            }
            throw Exceptions.propagate(new ErrorCodeException(code, full));
        } catch (Exception ex) {
            String fallback = this.talk.getString(2131362079);
            throw Exceptions.propagate(new ErrorCodeException(-1, fallback));
        }
    }

    /**
     * Fetches new credentials from the SSO server, sending the record's path, author and mimeType
     * fields plus the new password, the stored random id and the record's extra, then stores them
     * through saveCredentials with the record's data as the local password. Returns true or
     * throws; the error mapping follows registerDevice except for the 401 reason and the generic
     * text.
     */
    final Boolean changeCredentials(ImageRecord imageRecord, String newPassword) {
        try {
            AppContextHolder security = securityManager;
            try {
                security.writeCaFile();
                security.loadTrustStore();
            } catch (Exception ex) {
                throw new IllegalStateException("CA certificate initialization failed");
            }
            SsoClient client = new SsoClient(this.serviceFactory.createDefaultClient(securityManager.createSocketFactory(), securityManager.getTrustManager(), ""),
                    this.config.settings.server.endpoint);
            String token = imageRecord.path;
            String projectId = imageRecord.author;
            String fileName = imageRecord.mimeType;
            SharedPreferences prefs = this.talk.getSharedPreferences(this.talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            // There is no ensureRandomId call here, so whatever value is stored is sent, possibly
            // null on a device that never enrolled.
            String randomId = prefs.getString("random_id_pref_key", null);
            StoredCredentials credentials = client.fetchCredentials(token, projectId, fileName, newPassword, randomId, imageRecord.extra);
            // With clearOnSwitch, the previous account is removed before the new one is saved: the
            // cached socket factory, key store and trust store in memory and on disk, all app
            // data, and on API 26+ the notification channels. Running this after saveCredentials
            // would delete the keys just written.
            if (this.config.settings.features.clearOnSwitch) {
                String credentialsUsername = credentials.username;
                AppContextHolder cleared = securityManager;
                cleared.socketFactory = null;
                cleared.keyStore = null;
                File keyStoreFile = cleared.getKeyStoreFile(credentialsUsername);
                if (keyStoreFile.exists()) {
                    keyStoreFile.delete();
                }
                cleared.trustStore = null;
                File trustStoreFile = new File(cleared.context.getFilesDir(), "trustStore");
                if (trustStoreFile.exists()) {
                    trustStoreFile.delete();
                }
                AppPrefs.clearAllAppData(this.talk);
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationHelper.deleteAllChannels(this.talk);
                }
                SharedPreferences appPrefs = this.talk.getSharedPreferences(this.talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                // Written after clearAllAppData, so the id kept for the new account is the one the
                // server returned.
                appPrefs.edit().putString("random_id_pref_key", credentials.randomId).apply();
            }
            // Saves under credentials.username, creating the pass meta, key store and PEM files
            // that a later sign-in reads.
            this.saveCredentials(credentials, imageRecord.data);
            return true;
        } catch (IOException e) {
            throw Exceptions.propagate(new RuntimeException(this.talk.getString(2131361927)));
        } catch (ApiException ex) {
            int code = ex.errorCode;
            String message = "";
            switch (code) {
                case 400:
                    message = this.talk.getString(2131362076);
                    break;
                case 401:
                    message = this.talk.getString(2131362083);
                    break;
                case 406:
                    message = this.talk.getString(2131362082);
                    break;
                case 410:
                    message = this.talk.getString(2131362084);
                    break;
                case 429:
                    message = this.talk.getString(2131362085);
                    break;
                case 481:
                    message = this.talk.getString(2131362086);
                    break;
                case 482:
                    message = this.talk.getString(2131362087);
                    break;
                case 500:
                    message = this.talk.getString(2131362089);
                    break;
                default:
                    break;
            }
            String full;
            if (TextUtils.isEmpty(message)) {
                full = this.talk.getString(2131362079);
            } else {
                full = this.talk.getString(2131362079) + " (" + message + ")";
            }
            throw Exceptions.propagate(new ErrorCodeException(code, full));
        } catch (Exception ex) {
            String fallback = this.talk.getString(2131362079);
            throw Exceptions.propagate(new ErrorCodeException(-1, fallback));
        }
    }

    /**
     * Completes enrollment by submitting verification data: the document's mimeType, title, author
     * and path plus app id, app version, random id and user agent go into RegistrationParams, and
     * the credentials the server prepares are saved with the document's data as the local
     * password. A server error keeps its code and appends it to the text, so code 403 gives the
     * text followed by " (403)"; network and other failures use code -1.
     */
    final Boolean submitVerification(Document document) {
        try {
            AppContextHolder security = securityManager;
            try {
                security.writeCaFile();
                security.loadTrustStore();
            } catch (Exception ex) {
                throw new IllegalStateException("CA certificate initialization failed");
            }
            this.ensureRandomId();
            SsoClient client = new SsoClient(this.serviceFactory.createDefaultClient(securityManager.createSocketFactory(), securityManager.getTrustManager(), ""),
                    this.config.settings.server.endpoint);
            String deviceId = document.mimeType;
            String challenge = document.title;
            String session = document.author;
            String appVersion = document.path;
            String appId = this.config.getAppId();
            String appVersion2 = this.config.getAppVersion();
            SharedPreferences prefs = this.talk.getSharedPreferences(this.talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            String randomId = prefs.getString("random_id_pref_key", null);
            String userAgent = ClientInfo.userAgent();
            RegistrationParams request = new RegistrationParams(deviceId, challenge, session, appVersion, appId, appVersion2, randomId, userAgent);
            StoredCredentials credentials = client.prepare(request);
            this.saveCredentials(credentials, document.data);
            return true;
        } catch (IOException e) {
            throw Exceptions.propagate(new ErrorCodeException(-1, this.talk.getString(2131361927)));
        } catch (ApiException ex) {
            throw Exceptions.propagate(new ErrorCodeException(ex.errorCode,
                    this.talk.getString(2131362754) + " (" + ex.errorCode + ")"));
        } catch (Exception ex) {
            throw Exceptions.propagate(new ErrorCodeException(-1,
                    this.talk.getString(2131362754)));
        }
    }

    /**
     * Requests an enrollment challenge for the stored jid, in the device language lowercased (for
     * example "en"), with the stored random id. Every failure leaves as ThrottledException
     * carrying the status code, or -1 when there is none.
     */
    final AppResources.EnrollmentResponse fetchAccountInfo() {
        try {
            AppContextHolder security = securityManager;
            try {
                security.writeCaFile();
                security.loadTrustStore();
            } catch (Exception ex) {
                throw new IllegalStateException("CA certificate initialization failed");
            }
            SharedPreferences prefs = this.talk.getSharedPreferences(this.talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            // The value read is the jid preference, which saveCredentials and performSignIn write,
            // although the variable is called username.
            String username = prefs.getString("jid", null);
            SharedPreferences prefs2 = this.talk.getSharedPreferences(this.talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            String randomId = prefs2.getString("random_id_pref_key", null);
            String language = Locale.getDefault().getLanguage().toLowerCase();
            SsoClient client = new SsoClient(this.serviceFactory.createDefaultClient(securityManager.createSocketFactory(),
                    securityManager.getTrustManager(), ""),
                    this.config.settings.server.endpoint);
            return client.requestChallenge(username, language, randomId);
        } catch (IOException e) {
            // A ThrottledException thrown inside this catch clause is not caught by the sibling
            // ThrottledException clause below; it leaves the method directly with code -1.
            throw Exceptions.propagate(new ThrottledException(-1, this.talk.getString(2131361927)));
        } catch (ThrottledException ex) {
            int code = ex.statusCode;
            String message = "";
            switch (code) {
                case 400:
                    message = this.talk.getString(2131362094);
                    break;
                case 402:
                    message = this.talk.getString(2131362098);
                    break;
                case 403:
                    message = this.talk.getString(2131362098);
                    break;
                case 404:
                    message = this.talk.getString(2131362099);
                    break;
                // A 429 with a known throttledUntil (epoch milliseconds) names the retry time:
                // only the locale-formatted time when that instant falls today, otherwise the date
                // and the time. A limit ending later today therefore shows just the time, one
                // ending tomorrow shows both; with throttledUntil 0 the message stays empty and
                // only the generic text is used.
                case 429:
                    if (ex.throttledUntil != 0) {
                        long throttledUntil = ex.throttledUntil;
                        Date date = new Date(throttledUntil);
                        String timeStr;
                        if (DateUtils.isToday(throttledUntil)) {
                            timeStr = DateFormat.getTimeFormat(this.talk).format(date);
                        } else {
                            timeStr = DateFormat.getDateFormat(this.talk).format(date) + " " + DateFormat.getTimeFormat(this.talk).format(date);
                        }
                        message = String.format(this.talk.getString(2131362102), timeStr);
                    }
                    break;
                case 500:
                    message = this.talk.getString(2131362103);
                    break;
                default:
                    break;
            }
            String full;
            if (TextUtils.isEmpty(message)) {
                full = this.talk.getString(2131362097);
            } else {
                full = this.talk.getString(2131362097) + " (" + message + ")";
            }
            throw Exceptions.propagate(new ThrottledException(ex.statusCode, full));
        } catch (Exception ex) {
            String fallback = this.talk.getString(2131362097);
            throw Exceptions.propagate(new ThrottledException(-1, fallback));
        }
    }

    /**
     * Password sign-in step, run under the wake lock, doing nothing while a sign-in is active or
     * done. restoreKeys first migrates an account that has no encrypted_pass_meta yet, so the meta
     * exists for decryptPassphrase, which turns the typed password into the key-store password.
     * Any failure there leaves the result null, and performSignIn then rejects it as a failed
     * attempt with INVALID_PASSWORD. The input is returned unchanged so the method can serve as a
     * map step.
     */
    final Long signIn(String username, char[] password, final Long input) {
        this.guard.acquire(this);
        try {
            boolean alreadyActive = state == SignInState.SIGNED_IN || state == SignInState.SIGNING_IN;
            if (!alreadyActive) {
                restoreKeys(username, password);
                char[] decrypted = null;
                try {
                    if (TextUtils.isEmpty(username)) {
                        throw new IllegalArgumentException("Invalid username");
                    }
                    String passMeta = talk.getSharedPreferences(username + "_preferences", Context.MODE_PRIVATE)
                            .getString("encrypted_pass_meta", null);
                    // On this path the typed password itself never opens the key store; the
                    // key-store password derived from it and the per-user meta is what
                    // performSignIn receives.
                    decrypted = securityManager.decryptPassphrase(new String(password), passMeta);
                } catch (Exception ignored) {
                }
                performSignIn(username, decrypted);
            }
        } finally {
            this.guard.release(this);
        }
        return input;
    }

    /**
     * Queues KeyedWriteFunction with the credentials on the serial io scheduler; results go to the
     * singleton SignInNext, SignInError and SignInDone handlers on the main thread.
     */
    public final void signInAsync(String username, char[] password) {
        Observable.fromCallable(SignInSource.INSTANCE)
                .map(new KeyedWriteFunction(this, username, password))
                .subscribeOn(ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SignInNext.INSTANCE, SignInError.INSTANCE, SignInDone.INSTANCE);
    }

    /**
     * Same wake-lock wrapping as signIn but without migration or decryption: the password reaches
     * performSignIn as given, so it must already be the key-store password, or what the card
     * verifies in card mode.
     */
    final Long signInLocked(String username, char[] password, final Long input) {
        this.guard.acquire(this);
        try {
            performSignIn(username, password);
        } finally {
            this.guard.release(this);
        }
        return input;
    }

    /**
     * Only SIGNED_IN counts; a sign-in still in progress reports false.
     */
    public final boolean isSignedIn() {
        boolean isSignedIn = false;
        Object lock = this.stateLock;
        synchronized (lock) {
            if (this.state == SignInState.SIGNED_IN) {
                isSignedIn = true;
            }
        }
        return isSignedIn;
    }

    /**
     * Queues SingleKeyReadFunction on the serial io scheduler. When called from a step already
     * running on that thread, such as checkSsoSession or recordFailedAttempt, the queued work
     * waits until the current step returns instead of running inside it.
     */
    public final void clearSessionAsync() {
        Observable.fromCallable(SignOutSource.INSTANCE)
                .map(new SingleKeyReadFunction(this))
                .subscribeOn(ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SignOutNext.INSTANCE, SignOutError.INSTANCE, SignOutDone.INSTANCE);
    }

    /**
     * Sign-out step under the wake lock; signOutInternal ignores the call when already signing out
     * or signed out.
     */
    final Long signOutLocked(final Long input) {
        this.guard.acquire(this);
        try {
            this.signOutInternal();
        } finally {
            this.guard.release(this);
        }
        return input;
    }

    /**
     * Queues KeyLookupFunction on the serial io scheduler with the singleton RefreshNext,
     * RefreshError and RefreshDone handlers on the main thread.
     */
    public final void refreshSsoAsync() {
        Observable.fromCallable(RefreshSource.INSTANCE)
                .map(new KeyLookupFunction(this))
                .subscribeOn(ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RefreshNext.INSTANCE, RefreshError.INSTANCE, RefreshDone.INSTANCE);
    }

    /**
     * Forces an SSO check unless one is already CHECKING. The status is set to INVALID first and
     * stays so until checkSsoSession sets VALID or INVALID with a reason; if the check returns
     * early, for example without network or while not signed in, it remains INVALID.
     */
    final Long refreshSsoLocked(final Long input) {
        this.guard.acquire(this);
        try {
            if (this.accountService.getStatus() != SsoState.CHECKING) {
                this.accountService.setStatus(SsoState.INVALID, null);
                this.checkSsoSession(true);
            }
        } finally {
            this.guard.release(this);
        }
        return input;
    }

    /**
     * Returns the field itself, not a copy; a later sign-out fills this same array with '0'
     * characters, and the result is null while signed out.
     */
    public final char[] getDbKey() {
        Object lock = this.stateLock;
        synchronized (lock) {
            return this.dbKey;
        }
    }

    /**
     * Changes the local password. With a smart card the card re-keys from old to new and the new
     * password is kept in memory. Without one, encryptPassphrase gives the new key-store password
     * and meta, the old key-store password is recovered from the old typed password, and the
     * passphrase key and both private key entries are moved to the new password before the key
     * store is saved. Any failure counts as a failed attempt and is reported with the attempts
     * left; the session stays signed in on success.
     */
    final Long changePassword(char[] oldPassword, char[] newPassword, final Long input) {
        this.guard.acquire(this);
        // Read before the try so the catch counts the failure against the card counter or the
        // password counter to match.
        boolean cardPresent = this.smartCard.isPresent();
        try {
            char[] newEncrypted;
            if (cardPresent) {
                this.smartCard.importKey(oldPassword, newPassword);
                this.password = Arrays.copyOf(newPassword, newPassword.length);
                this.smartCard.setDataSource(new AccountBytesSource(this));
                newEncrypted = this.password;
            } else {
                // first is the new key-store password; second is the metadata that
                // decryptPassphrase later combines with the typed new password to obtain that
                // key-store password again.
                Pair<char[], String> result = this.securityManager.encryptPassphrase(new String(newPassword));
                newEncrypted = result.first;
                String currentUsername = this.username;
                if (TextUtils.isEmpty(currentUsername)) {
                    throw new IllegalArgumentException("Invalid username");
                }
                String oldMeta = this.talk.getSharedPreferences(currentUsername + "_preferences", Context.MODE_PRIVATE)
                        .getString("encrypted_pass_meta", null);
                // Any exception from this recovery onward, including one caused by a wrong old
                // password, is caught below and recorded as a failed attempt.
                char[] decryptedOld = this.securityManager.decryptPassphrase(new String(oldPassword), oldMeta);
                AppContextHolder security = this.securityManager;
                String keyOwner = this.username;
                Context securityContext = security.context;
                if (TextUtils.isEmpty(keyOwner)) {
                    throw new IllegalArgumentException("Invalid username");
                }
                // The stored passphrase is decrypted with the old passphrase key, then
                // re-encrypted under a fresh 256-bit AES key from the SC provider; the ciphertext
                // replaces encrypted_passphrase_pref and the new key is stored protected by the
                // new password.
                byte[] passphrase = AesHelper.decrypt(securityContext.getSharedPreferences(keyOwner + "_preferences", Context.MODE_PRIVATE)
                                .getString("encrypted_passphrase_pref", null),
                        (SecretKey) security.keyStore.getKey("passphrase_key_alias", decryptedOld));
                char[] keyPassword = newEncrypted;
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "SC");
                keyGenerator.init(256);
                SecretKey passphraseKey = keyGenerator.generateKey();
                String encryptedPassphrase = AesHelper.encrypt(passphrase, passphraseKey);
                Context securityContext2 = security.context;
                if (TextUtils.isEmpty(keyOwner)) {
                    throw new IllegalArgumentException("Invalid username");
                }
                securityContext2.getSharedPreferences(keyOwner + "_preferences", Context.MODE_PRIVATE).edit()
                        .putString("encrypted_passphrase_pref", encryptedPassphrase).apply();
                security.setSecretKey(passphraseKey, keyPassword);
                // Each private key entry is read with the old password and written back under the
                // same alias with the new one, so performSignIn finds it unchanged apart from its
                // protection.
                KeyStore.Entry encryptionEntry = security.keyStore.getEntry("encryption_privkey_alias", new KeyStore.PasswordProtection(decryptedOld));
                security.keyStore.setEntry("encryption_privkey_alias", encryptionEntry, new KeyStore.PasswordProtection(newEncrypted));
                KeyStore.Entry signingEntry = security.keyStore.getEntry("privkey_alias", new KeyStore.PasswordProtection(decryptedOld));
                security.keyStore.setEntry("privkey_alias", signingEntry, new KeyStore.PasswordProtection(newEncrypted));
                Context securityContext3 = security.context;
                // The save name comes from last_known_smart_card_username when a card is reported
                // present, otherwise from autofill_username, which saveCredentials stores.
                security.saveKeyStore(this.smartCard.isPresent()
                        ? securityContext3.getSharedPreferences(securityContext3.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                        .getString("last_known_smart_card_username", null)
                        : securityContext3.getSharedPreferences(securityContext3.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                        .getString("autofill_username", null), newEncrypted);
                // The new meta is written only after the key store is saved, so a failure before
                // this point leaves the old meta in place.
                String metaOwner = this.username;
                String newMeta = result.second;
                if (TextUtils.isEmpty(metaOwner)) {
                    throw new IllegalArgumentException("Invalid username");
                }
                this.talk.getSharedPreferences(metaOwner + "_preferences", Context.MODE_PRIVATE).edit()
                        .putString("encrypted_pass_meta", newMeta).apply();
                // The session continues with the new key-store password, and the failed-attempt
                // counter is cleared because the old password was accepted.
                this.password = Arrays.copyOf(newEncrypted, newEncrypted.length);
                this.talk.getSharedPreferences(this.talk.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                        .putInt("prefs_num_failed_password_attempts", 0).apply();
            }
            if (!TextUtils.equals("single", "multiple")) {
                // When passwords may be stored, the stored encrypted copy is replaced with the new
                // key-store password, or the new card password in card mode.
                if (this.config.settings.features.storePassword) {
                    AppPrefs.setEncryptedPassword(this.talk, this.username, newEncrypted);
                }
                // On API 23+, a fingerprint-protected copy holds the old key-store password, which
                // no longer opens the key store, so the fingerprint key is invalidated when
                // fingerprint sign-in is enabled for the user and supported.
                if (Build.VERSION.SDK_INT >= 23) {
                    String currentUsername = this.username;
                    if (TextUtils.isEmpty(currentUsername)) {
                        throw new IllegalArgumentException("Invalid username");
                    }
                    if (this.talk.getSharedPreferences(currentUsername + "_preferences", Context.MODE_PRIVATE)
                            .getBoolean("pref_fingerprint_auth_enabled", false) && this.config.settings.features.fingerprintSupported) {
                        this.fingerprintCryptoManager.invalidateKey(this.username);
                    }
                }
            }
        } catch (Exception ex) {
            // Every exception is counted, not only wrong passwords. The message joins two string
            // resources around the count, so with 2 attempts left it reads as the first text, ". 2
            // ", then the second; recordFailedAttempt returns -1 when the card counter cannot be
            // read.
            int attemptsLeft = this.recordFailedAttempt(cardPresent, this.username);
            String msg = this.talk.getString(2131361944) + ". " + attemptsLeft +
                    " " + this.talk.getString(2131361874);
            RuntimeException exception = new RuntimeException(msg);
            throw Exceptions.propagate(exception);
        } finally {
            this.guard.release(this);
        }
        return input;
    }

    /**
     * Encodes the in-memory password with the platform default charset; throws when no password is
     * held, as after sign-out.
     */
    final byte[] getPasswordBytes() {
        return new String(this.password).getBytes();
    }

    /**
     * Returns null without a card or when the card call fails. setData fills the 127-byte buffer,
     * which is then hex-encoded into 254 characters.
     */
    public final String getHardwareKeyHex() {
        if (!this.smartCard.isPresent()) {
            return null;
        }
        byte[] buffer = new byte[127];
        try {
            this.smartCard.setData(buffer);
            return Hex.toHexString(buffer);
        } catch (CryptoException3 ex) {
            return null;
        }
    }

    /**
     * Builds a service of the given type authenticated by the stored JWT token over the socket
     * factory that getSocketFactory unlocks with the session password; throws
     * IllegalArgumentException when no token is stored.
     */
    public final <T> T createTokenApi(Class<T> serviceClass) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CryptoException3 {
        String token = this.accountService.getToken();
        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("invalid jwt token");
        }
        SSLSocketFactory factory = this.securityManager.getSocketFactory(this.password);
        String serviceName = this.config.settings.server.serviceName;
        X509TrustManager trustManager = this.securityManager.getTrustManager();
        return this.serviceFactory.createService(serviceName, serviceClass, factory, trustManager, null, token);
    }

    /**
     * Same as createTokenApi but passes the SSO assertion in the argument where the token went,
     * with null for the token.
     */
    public final <T> T createSsoApi(Class<T> serviceClass) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CryptoException3 {
        String assertion = this.accountService.getSsoAssertion();
        if (TextUtils.isEmpty(assertion)) {
            throw new IllegalArgumentException("invalid sso assertion");
        }
        SSLSocketFactory factory = this.securityManager.getSocketFactory(this.password);
        String serviceName = this.config.settings.server.serviceName;
        X509TrustManager trustManager = this.securityManager.getTrustManager();
        return this.serviceFactory.createService(serviceName, serviceClass, factory, trustManager, assertion, null);
    }

    /**
     * Only raises prefs_wipe_data when the root check reports a rooted device; the wipe itself
     * happens in signOutInternal, which reads the flag. A later 401, 403, 406 or 409 from the SSO
     * check sets the flag back to false. Returns whether the device was reported rooted.
     */
    final Boolean wipeIfRooted() {
        boolean compromised = new RootDetector(this.talk).isRooted();
        if (compromised) {
            SharedPreferences prefs = this.talk.getSharedPreferences(this.talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            prefs.edit().putBoolean("prefs_wipe_data", true).apply();
        }
        return compromised;
    }

    /**
     * Raises the same prefs_wipe_data flag as wipeIfRooted, here when the app signature check
     * reports a change; returns that result.
     */
    final Boolean wipeIfTampered() {
        boolean tampered = new IntegrityVerifier().isAppSignatureChanged(this.talk);
        if (tampered) {
            SharedPreferences prefs = this.talk.getSharedPreferences(this.talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            prefs.edit().putBoolean("prefs_wipe_data", true).apply();
        }
        return tampered;
    }

    /**
     * Starts LocationService with the request when the location feature is enabled; the return
     * value is false in both cases.
     */
    public final boolean requestLocation(LocationRequest locationRequest) {
        if (this.config.settings.features.locationEnabled) {
            Intent intent = new Intent(this.talk, LocationService.class);
            intent.putExtra("com.renviro.talk.extras.LOCATION_REQUEST", locationRequest);
            ResourceUtils.start(this.talk, intent);
        }
        return false;
    }

    /**
     * Creates random_id_pref_key once: 16 random characters, followed by "_" and a device
     * identifier when one is available (Settings.Secure android_id on API 29+, the telephony
     * device id below that). With identifier "9f2c" the id is the 16 characters plus "_9f2c"; an
     * empty identifier leaves just the 16 characters. An existing non-empty value is never
     * replaced.
     */
    private void ensureRandomId() {
        SharedPreferences prefs = this.talk.getSharedPreferences(this.talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        String existing = prefs.getString("random_id_pref_key", null);
        if (TextUtils.isEmpty(existing)) {
            String randomPart = RandomStrings.randomString(16);
            String deviceId;
            if (Build.VERSION.SDK_INT >= 29) {
                deviceId = Settings.Secure.getString(this.talk.getContentResolver(), "android_id");
            } else {
                if (Build.VERSION.SDK_INT >= 29) {
                    deviceId = "";
                } else {
                    TelephonyManager tm = (TelephonyManager) this.talk.getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId = tm.getDeviceId();
                }
            }
            String randomId = randomPart;
            if (!TextUtils.isEmpty(deviceId)) {
                randomId = randomPart + "_" + deviceId;
            }
            if (!TextUtils.isEmpty(randomId)) {
                prefs = this.talk.getSharedPreferences(this.talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                prefs.edit().putString("random_id_pref_key", randomId).apply();
            }
        }
    }

    /**
     * Core sign-in shared by the password, locked and fingerprint paths. It resets the session,
     * unlocks keys from the smart card or the software key store, loads or creates the database
     * key, derives the jid from the username, publishes SIGNED_IN, then restores the saved server
     * config, registers the connectivity receiver and forces an SSO check. Returns false when a
     * sign-in is already active or any step fails; failures are counted and broadcast as
     * INVALID_PASSWORD.
     */
    private boolean performSignIn(String username, char[] password) {
        boolean alreadyActive = state == SignInState.SIGNED_IN || state == SignInState.SIGNING_IN;
        if (alreadyActive) {
            return false;
        }

        // Read once so the failure path counts against the same mode that was attempted.
        boolean cardPresent = smartCard.isPresent();

        try {
            // A null password, as left by a failed decryption in signIn, takes the same failure
            // path as a wrong one.
            if (password == null) {
                throw new Exception("null password provided");
            }

            // Previous session values are discarded and the new password copied in before any key
            // work, because later steps such as loginWithToken's socket factory read
            // this.password.
            Object lock = stateLock;
            synchronized (lock) {
                jid = null;
                this.username = null;
                host = null;
                if (this.password != null) {
                    Arrays.fill(this.password, '0');
                    this.password = null;
                }
                this.password = Arrays.copyOf(password, password.length);
                if (dbKey != null) {
                    Arrays.fill(dbKey, '0');
                    dbKey = null;
                }
                randomId = null;
                if (keyBytes != null) {
                    Arrays.fill(keyBytes, (byte) 0);
                    keyBytes = null;
                }
                // Broadcast before the slow work so listeners see SIGNING_IN; it carries no
                // username extra because the field was just cleared.
                state = SignInState.SIGNING_IN;
                broadcastState(null);
            }

            // A trust-store setup failure is thrown as IllegalStateException and, like a wrong
            // password, ends in recordFailedAttempt.
            try {
                securityManager.writeCaFile();
                securityManager.loadTrustStore();
            } catch (Exception e) {
                throw new IllegalStateException("CA certificate initialization failed");
            }

            SecureSmsCipher cryptoHelper;
            // Card mode: when getStatusByte returns exactly 1 the password bytes go to verifyPin,
            // any other value uses verifySignature. The card then supplies keyBytes and randomId,
            // and the username is remembered in last_known_smart_card_username, where
            // changePassword looks it up.
            if (cardPresent) {
                smartCard.setDataSource(new AccountBytesSource(this));
                int remaining = smartCard.getStatusByte();
                if (remaining == 1) {
                    smartCard.verifyPin(new String(this.password).getBytes());
                } else {
                    smartCard.verifySignature(new String(this.password).getBytes());
                }
                synchronized (lock) {
                    keyBytes = smartCard.getPublicKey();
                    randomId = smartCard.getTokenId();
                }
                SharedPreferences prefs = talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                prefs.edit().putString("last_known_smart_card_username", username).apply();
                cryptoHelper = new SecureSmsCipher(smartCard);
                securityManager.cryptoHelper = cryptoHelper;
            } else {
                securityManager.loadKeyStore(username, password);
                ensureRandomId();
                synchronized (lock) {
                    AppContextHolder security = securityManager;
                    Context securityContext = security.context;
                    if (TextUtils.isEmpty(username)) {
                        throw new IllegalArgumentException("Invalid username");
                    }
                    String encryptedPassphrase = securityContext.getSharedPreferences(username + "_preferences", Context.MODE_PRIVATE)
                            .getString("encrypted_passphrase_pref", null);
                    SecretKey key = (SecretKey) security.keyStore.getKey("passphrase_key_alias", password);
                    keyBytes = AesHelper.decrypt(encryptedPassphrase, key);
                    randomId = talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                            .getString("random_id_pref_key", null);
                }
                PrivateKey privKey = ((KeyStore.PrivateKeyEntry) securityManager.keyStore.getEntry("privkey_alias",
                        new KeyStore.PasswordProtection(password))).getPrivateKey();
                KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) securityManager.keyStore.getEntry("encryption_privkey_alias",
                        new KeyStore.PasswordProtection(password));
                PrivateKey encryptionKey = keyEntry.getPrivateKey();
                PublicKey publicKey = keyEntry.getCertificate().getPublicKey();
                cryptoHelper = new SecureSmsCipher(encryptionKey, privKey, publicKey);
                securityManager.cryptoHelper = cryptoHelper;
            }

            // DB key derivation
            String encodedDbKey = null;
            if (TextUtils.isEmpty(username)) {
                throw new IllegalArgumentException("Invalid username");
            }
            // The database key is kept per user under encrypted_db_key_ plus the username,
            // encrypted with the session cipher, so every sign-in recovers the same key; decrypt
            // returns a triple whose third element is the encoded key.
            String existingDbKey = talk.getSharedPreferences(username + "_preferences", Context.MODE_PRIVATE)
                    .getString("encrypted_db_key_" + username, null);
            if (!TextUtils.isEmpty(existingDbKey)) {
                encodedDbKey = securityManager.cryptoHelper.decrypt(existingDbKey).third;
            } else {
                // First sign-in for this user: a 256-bit AES key is generated with the cipher's
                // SecureRandom, encoded, encrypted and signed to the cipher's own public key, and
                // stored for later sign-ins.
                SecureSmsCipher cryptoHelper2 = securityManager.cryptoHelper;
                KeyGenerator kg = KeyGenerator.getInstance("AES", "SC");
                kg.init(256, cryptoHelper2.secureRandom);
                SecretKey secretKey = kg.generateKey();
                encodedDbKey = CollationHelper.encode(secretKey.getEncoded());
                String encrypted = securityManager.cryptoHelper.encryptAndSign("",
                        securityManager.cryptoHelper.publicKey, encodedDbKey);
                if (TextUtils.isEmpty(username)) {
                    throw new IllegalArgumentException("Invalid username");
                }
                talk.getSharedPreferences(username + "_preferences", Context.MODE_PRIVATE).edit()
                        .putString("encrypted_db_key_" + username, encrypted).apply();
            }

            // The username must split into at least three dot-separated parts; a run of dots
            // counts as one separator and -1 keeps trailing empty parts. For "a.b.c" or "a..b.c"
            // the jid is built from "b", "c" and the server host, while "a.b" throws and counts as
            // a failed attempt.
            String[] parts = username.split("\\.+", -1);
            if (parts.length < 3) {
                throw new IllegalArgumentException("Invalid username");
            }
            Uri serverEndpoint = Uri.parse(config.settings.server.serviceName);
            String domain = serverEndpoint.getHost();
            String userJid = KeyCodec.encodeWithSuffix(parts[1], parts[2], domain);
            SharedPreferences prefs = talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            String existingJid = prefs.getString("jid", null);
            // Written only when it differs, keeping the stored jid in step with the account just
            // unlocked.
            if (!TextUtils.equals(userJid, existingJid)) {
                prefs = talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                prefs.edit().putString("jid", userJid).apply();
            }

            // Identity, the database key as x'KEY', the config's signed-in jid and SIGNED_IN are
            // published in one locked block, followed by the SIGNED_IN broadcast, which now
            // carries the username.
            synchronized (lock) {
                jid = userJid;
                this.username = username;
                host = domain;
                dbKey = ("x'" + encodedDbKey + "'").toCharArray();
                state = SignInState.SIGNED_IN;
                config.setSignedIn(userJid);
                broadcastState(null);
            }

            // Success clears the password failure counter, in card mode as well.
            talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                    .putInt("prefs_num_failed_password_attempts", 0).apply();
            // When passwords may be stored, the password that unlocked this sign-in is saved as
            // the stored encrypted password.
            if (!TextUtils.equals("single", "multiple") && config.settings.features.storePassword) {
                AppPrefs.setEncryptedPassword(talk, username, password);
            }

        } catch (Exception e) {
            // Any failure is counted against the card or password counter, which may wipe data;
            // the identity, password, random id and database key are then cleared and SIGNED_OUT
            // is broadcast with INVALID_PASSWORD and no username extra.
            recordFailedAttempt(cardPresent, username);
            synchronized (stateLock) {
                jid = null;
                this.username = null;
                host = null;
                if (this.password != null) {
                    Arrays.fill(this.password, '0');
                    this.password = null;
                }
                randomId = null;
                if (dbKey != null) {
                    Arrays.fill(dbKey, '0');
                    dbKey = null;
                }
                state = SignInState.SIGNED_OUT;
                broadcastState(AuthFailure.INVALID_PASSWORD);
            }
            return false;
        }

        // Reached only after success: a server config saved for this user is applied.
        ServerConfig serverConfig = accountService.findConfig(username);
        if (serverConfig != null) {
            accountService.saveConfig(serverConfig);
        }

        // The receiver is created once and the network type captured at that moment; it is
        // registered for connectivity, VPN and screen-on events on every successful sign-in and
        // unregistered by signOutInternal.
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver(this);
            networkType = getNetworkType();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("vpn.connectivity");
        filter.addAction("android.intent.action.SCREEN_ON");
        talk.registerReceiver(connectivityReceiver, filter);

        // Forced, so the SSO login happens right after sign-in even when accountService reports no
        // refresh due.
        checkSsoSession(true);
        return true;
    }

    /**
     * Same encoding as getPasswordBytes, with the same failure when no password is held.
     */
    final byte[] getPasswordBytesCopy() {
        return new String(password).getBytes();
    }

    /**
     * Logs in to SSO with keyBytes and randomId, then reconciles server config, timers and
     * certificates. It returns without change unless signed in, a network is available, and either
     * a refresh is due or force is set. Success ends with status VALID; any exception sets INVALID
     * with its message and schedules a retry in 300000 ms (5 minutes).
     */
    private void checkSsoSession(boolean force) {
        if (state != SignInState.SIGNED_IN) {
            return;
        }
        if (!SmartCardReader.isNetworkAvailable(talk)) {
            return;
        }

        boolean needsRefresh = accountService.needsRefresh();
        if (!needsRefresh && !force) {
            return;
        }

        try {
            accountService.setStatus(SsoState.CHECKING, null);

            X509TrustManager trustManager = securityManager.getTrustManager();
            loginWithToken(keyBytes, randomId, trustManager);
            // A pending refresh alarm is cancelled after a successful login; a new one is set
            // below from the fresh expiry.
            cancelSsoRefresh();
            accountService.reset();

            // A config saved for the user is applied; otherwise the config from buildConfig is
            // inserted into the configs table and saved, so the next sign-in finds one.
            ServerConfig saved = accountService.findConfig(username);
            if (saved != null) {
                accountService.saveConfig(saved);
            } else {
                AccountService service = accountService;
                ServerConfig newConfig = accountService.buildConfig();
                ContentValues values = ConnectionSpecSelector.configToValues(username, newConfig);
                service.context.getContentResolver().insert(TalkContract.Configs.CONFIGS_URI, values);
                accountService.saveConfig(accountService.buildConfig());
            }

            // If the built config differs from the applied one, it is stored, SSO_CONFIG_CHANGED
            // is recorded as the sign-out reason and the user is signed out directly; the method
            // returns before the status becomes VALID.
            if (accountService.isConfigChanged(accountService.buildConfig())) {
                AccountService service = accountService;
                ServerConfig newConfig = accountService.buildConfig();
                ContentValues values = ConnectionSpecSelector.configToValues(username, newConfig);
                service.context.getContentResolver().insert(TalkContract.Configs.CONFIGS_URI, values);
                accountService.saveConfig(accountService.buildConfig());
                SharedPreferences prefs = talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                prefs.edit().putInt("app_pref_sign_out_reason", SessionEvent.SSO_CONFIG_CHANGED.code).apply();
                signOutInternal();
                return;
            }

            // A lastCheckTime of 0 or less disables the inactivity timeout, so any armed
            // inactivity timer is cancelled.
            if (config.lastCheckTime <= 0) {
                cancelInactivityTimer();
            }

            // scheduleSsoRefresh reads getExpiryMillis itself, so it runs before clearSsoExpiry.
            long expiry = accountService.getExpiryMillis();
            if (expiry > 0) {
                scheduleSsoRefresh();
                accountService.clearSsoExpiry();
            }

            // With sslRequired and a card, the card's certificate chain, or its signing
            // certificates when no chain comes back, is written for the user.
            if (config.sslRequired && smartCard.isPresent()) {
                X509Certificate[] certs = smartCard.getCertificateChain();
                if (certs == null) {
                    certs = smartCard.getSigningCertificates();
                }
                securityManager.writeCertificates(username, certs);
            }

            accountService.setStatus(SsoState.VALID, null);

        } catch (Exception e) {
            // The exception message becomes the INVALID reason, or "Unknown error" when it is
            // empty.
            String message = TextUtils.isEmpty(e.getMessage()) ? "Unknown error" : e.getMessage();
            accountService.setStatus(SsoState.INVALID, message);

            // 401, 403, 406 and 409 queue a sign-out with the wipe flag explicitly set to false;
            // 410 queues one with the flag set to true, so signOutInternal erases the key stores
            // and app data. Other codes and non-API errors only mark the status INVALID.
            if (e instanceof ApiException) {
                ApiException apiEx = (ApiException) e;
                switch (apiEx.errorCode) {
                    case 401:
                    case 403:
                    case 406:
                    case 409: {
                        SharedPreferences prefs = talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                        prefs.edit().putBoolean("prefs_wipe_data", false).apply();
                        clearSessionAsync();
                        break;
                    }
                    case 410: {
                        SharedPreferences prefs = talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                        prefs.edit().putBoolean("prefs_wipe_data", true).apply();
                        clearSessionAsync();
                        break;
                    }
                    default:
                        break;
                }
            }
            // The 5-minute retry is scheduled for every failure, including those that queued a
            // sign-out.
            scheduleAlarm(300000L);
        }
    }

    /**
     * Sends the SSO login: keyBytes, the jid, randomId, app version, app id, user agent and a
     * fresh SCRAM nonce go to settings.server.serviceName over the socket factory unlocked with
     * the session password, and the returned assertion is handed to accountService.applyResponse.
     * It requires jid, so it works only after performSignIn has published it.
     */
    private void loginWithToken(byte[] keyBytes, String randomId, X509TrustManager trustManager) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, ApiException, ScramException, CryptoException3 {
        String baseUrl = config.settings.server.serviceName;
        String appVersion = config.getAppVersion();
        String appId = config.getAppId();
        String userAgent = ClientInfo.userAgent();
        SSLSocketFactory factory = securityManager.getSocketFactory(password);
        SsoClient client = new SsoClient(serviceFactory.createDefaultClient(factory, trustManager, ""), baseUrl);
        String userJid = jid;
        if (TextUtils.isEmpty(userJid)) {
            throw new IllegalArgumentException("Invalid user jid");
        }
        try {
            LoginRequest request = new LoginRequest(keyBytes, userJid, randomId, appVersion, appId, userAgent, HmacUtils.generateScramNonce());
            SsoAssertion assertion = client.send(request);
            accountService.applyResponse(assertion);
        } catch (ApiException e) {
            // Rethrown as a new ApiException with the same code and message, which
            // checkSsoSession's switch then inspects.
            throw new ApiException(e.errorCode, e.getMessage());
        }
    }

    /**
     * Tears down the session in a fixed order: announce SIGNING_OUT, stop receivers and alarms,
     * reset the SSO status, destroy the database key and local content, release the card and
     * cipher, wipe when prefs_wipe_data is set, and only then clear identity and announce
     * SIGNED_OUT. username stays set until the end because the client key file, the stored
     * password and the key-store file are all looked up by it.
     */
    private void signOutInternal() {
        // Repeated calls return at once while signing out or when already signed out, so a second
        // queued sign-out has no effect.
        boolean needsSignOut = state != SignInState.SIGNING_OUT && state != SignInState.SIGNED_OUT;
        if (!needsSignOut) {
            return;
        }
        synchronized (stateLock) {
            // The config's signed-in jid is cleared and SIGNING_OUT broadcast, with the username,
            // before any teardown begins.
            state = SignInState.SIGNING_OUT;
            config.setSignedIn(null);
            broadcastState(null);
        }

        if (connectivityReceiver != null) {
            talk.unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        cancelSsoRefresh();
        cancelInactivityTimer();
        accountService.reset();
        accountService.setStatus(SsoState.INVALID, null);

        synchronized (stateLock) {
            if (dbKey != null) {
                Arrays.fill(dbKey, '0');
                dbKey = null;
            }
        }
        // Deletes content under TalkContract.BASE_URI with no selection.
        talk.getContentResolver().delete(TalkContract.BASE_URI, null, null);

        // Without storePassword, the stored encrypted password for this user is cleared.
        if (!TextUtils.equals("single", "multiple") && !config.settings.features.storePassword) {
            AppPrefs.setEncryptedPassword(talk, username, null);
        }
        AppPrefs.deleteTempCacheFiles(talk);

        serviceFactory.evictIdleConnections();
        try {
            // Card mode: the client key file is deleted, and the card is reset when
            // prefs_wipe_data is set. Card errors in this block are swallowed so sign-out
            // continues.
            if (smartCard.isPresent()) {
                File certFile = securityManager.getClientKeyFile(username);
                if (certFile.exists()) {
                    certFile.delete();
                }
                SharedPreferences prefs = talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                if (prefs.getBoolean("prefs_wipe_data", false)) {
                    try {
                        smartCard.reset();
                    } catch (CryptoException3 ex) {
                        // ignore
                    }
                }
            }
            smartCard.release();
        } catch (Exception e) {
            // ignore
        }
        // The card state becomes UNKNOWN whether or not the release succeeded.
        smartCard.setState(SmartCardState.UNKNOWN);

        try {
            securityManager.cryptoHelper = null;
        } catch (Exception e) {
            // ignore
        }

        // With prefs_wipe_data set by wipeIfRooted, wipeIfTampered or an SSO 410, the key store,
        // the trust store and their files, all app data and on API 26+ the notification channels
        // are removed.
        SharedPreferences prefs = talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        if (prefs.getBoolean("prefs_wipe_data", false)) {
            String currentUsername = username;
            AppContextHolder security = securityManager;
            security.socketFactory = null;
            security.keyStore = null;
            File keyStoreFile = security.getKeyStoreFile(currentUsername);
            if (keyStoreFile.exists()) {
                keyStoreFile.delete();
            }
            security.trustStore = null;
            File trustStoreFile = new File(security.context.getFilesDir(), "trustStore");
            if (trustStoreFile.exists()) {
                trustStoreFile.delete();
            }
            AppPrefs.clearAllAppData(talk);
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationHelper.deleteAllChannels(talk);
            }
        }

        // Final clear: identity and key material are nulled, with the password and keyBytes
        // zero-filled first, then SIGNED_OUT is broadcast without a username extra.
        synchronized (stateLock) {
            jid = null;
            username = null;
            host = null;
            if (password != null) {
                Arrays.fill(password, '0');
                password = null;
            }
            randomId = null;
            if (keyBytes != null) {
                Arrays.fill(keyBytes, (byte) 0);
                keyBytes = null;
            }
            state = SignInState.SIGNED_OUT;
            broadcastState(null);
        }
    }

    /** The signed-in user's id, as the key store names it. */
    public final String getUid() throws KeyStoreException, CryptoException3 {
        return securityManager.getUid();
    }

    /**
     * Card mode returns the card's own counter, or -1 when it cannot be read. Otherwise it returns
     * getMaxAttempts minus the stored failures; 5 allowed and 2 failed gives 3.
     */
    public final int getRemainingAttempts() {
        if (smartCard.isPresent()) {
            try {
                return smartCard.getStatusByte();
            } catch (Exception ex) {
                return -1;
            }
        }
        SharedPreferences prefs = talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        int attempts = prefs.getInt("prefs_num_failed_password_attempts", 0);
        return config.getMaxAttempts() - attempts;
    }

    /**
     * Counts a failed unlock, wipes the account when attempts run out, and returns the attempts
     * left. Card mode reads the card's counter; at 0 or below, the key store, trust store, app
     * data and channels are removed, APP_WIPE_DATA is broadcast and a signed-in session is queued
     * for sign-out. Any card error returns -1 without wiping.
     */
    private int recordFailedAttempt(boolean cardPresent, String username) {
        if (cardPresent) {
            try {
                int remaining = smartCard.getStatusByte();
                if (remaining <= 0) {
                    AppContextHolder security = securityManager;
                    security.socketFactory = null;
                    security.keyStore = null;
                    File keyStoreFile = security.getKeyStoreFile(username);
                    if (keyStoreFile.exists()) {
                        keyStoreFile.delete();
                    }
                    security.trustStore = null;
                    File trustStoreFile = new File(security.context.getFilesDir(), "trustStore");
                    if (trustStoreFile.exists()) {
                        trustStoreFile.delete();
                    }
                    AppPrefs.clearAllAppData(talk);
                    if (Build.VERSION.SDK_INT >= 26) {
                        NotificationHelper.deleteAllChannels(talk);
                    }
                    Intent intent = new Intent("com.renviro.talk.action.APP_WIPE_DATA");
                    BroadcastHub.get(talk).send(intent);
                    if (isSignedIn()) {
                        clearSessionAsync();
                    }
                }
                return remaining;
            } catch (Exception ex) {
                return -1;
            }
        } else {
            // Password mode increments prefs_num_failed_password_attempts. With getMaxAttempts 5
            // the fourth failure returns 1; the fifth reaches the limit, wipes as in card mode and
            // returns 0.
            SharedPreferences prefs = talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            int attempts = prefs.getInt("prefs_num_failed_password_attempts", 0) + 1;
            prefs = talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            prefs.edit().putInt("prefs_num_failed_password_attempts", attempts).apply();
            if (attempts >= config.getMaxAttempts()) {
                AppContextHolder security = securityManager;
                security.socketFactory = null;
                security.keyStore = null;
                File keyStoreFile = security.getKeyStoreFile(username);
                if (keyStoreFile.exists()) {
                    keyStoreFile.delete();
                }
                security.trustStore = null;
                File trustStoreFile = new File(security.context.getFilesDir(), "trustStore");
                if (trustStoreFile.exists()) {
                    trustStoreFile.delete();
                }
                AppPrefs.clearAllAppData(talk);
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationHelper.deleteAllChannels(talk);
                }
                // The count is written again after clearAllAppData, so after the wipe the stored
                // value equals the attempts made.
                prefs = talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                prefs.edit().putInt("prefs_num_failed_password_attempts", attempts).apply();
                Intent intent = new Intent("com.renviro.talk.action.APP_WIPE_DATA");
                BroadcastHub.get(talk).send(intent);
                if (isSignedIn()) {
                    clearSessionAsync();
                }
                return 0;
            }
            return config.getMaxAttempts() - attempts;
        }
    }

    /**
     * Turns server-issued credentials into local storage for credentials.username: the pass meta
     * for the local password, the autofill_username and jid preferences, the client key and
     * certificate PEM files, the server password encrypted under a new AES-256 key in
     * encrypted_passphrase_pref, and a key store holding that key and both private keys, all
     * protected by the key-store password from encryptPassphrase. performSignIn's software path
     * and restoreKeys read this layout back.
     */
    private void saveCredentials(StoredCredentials credentials, char[] password) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Pair<char[], String> encrypted = securityManager.encryptPassphrase(new String(password));
        char[] newEncrypted = encrypted.first;
        String metaOwner = credentials.username;
        String newMeta = encrypted.second;
        if (TextUtils.isEmpty(metaOwner)) {
            throw new IllegalArgumentException("Invalid username");
        }
        talk.getSharedPreferences(metaOwner + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("encrypted_pass_meta", newMeta).apply();
        talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("autofill_username", credentials.username).apply();
        talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("jid", credentials.jid).apply();

        // Existing PEM files are deleted and rewritten from scratch, so a re-enrollment replaces
        // the old key and certificate.
        File clientKey = securityManager.getClientKeyFile(credentials.username);
        if (clientKey.exists()) {
            clientKey.delete();
        }
        FileWriter writer = new FileWriter(clientKey, false);
        writer.append(credentials.clientKeyPem);
        writer.flush();
        writer.close();

        File clientCert = securityManager.getClientCertFile(credentials.username);
        if (clientCert.exists()) {
            clientCert.delete();
        }
        writer = new FileWriter(clientCert, false);
        writer.append(credentials.clientCertPem);
        writer.flush();
        writer.close();

        AppContextHolder security = securityManager;
        String keyOwner = credentials.username;
        // The server password becomes the passphrase that software sign-in decrypts into keyBytes
        // and sends in the SSO login.
        byte[] passphrase = credentials.password.getBytes();
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "SC");
        keyGenerator.init(256);
        SecretKey passphraseKey = keyGenerator.generateKey();
        String encryptedPassphrase = AesHelper.encrypt(passphrase, passphraseKey);
        Context securityContext = security.context;
        if (TextUtils.isEmpty(keyOwner)) {
            throw new IllegalArgumentException("Invalid username");
        }
        securityContext.getSharedPreferences(keyOwner + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("encrypted_passphrase_pref", encryptedPassphrase).apply();
        security.setSecretKey(passphraseKey, newEncrypted);
        // The server password is passed with each PEM key and certificate pair, and newEncrypted
        // protects the imported entries under the aliases performSignIn reads.
        securityManager.importPrivateKeyPem("encryption_privkey_alias", credentials.encryptionKeyPem,
                credentials.encryptionCertPem, credentials.password.toCharArray(), newEncrypted);
        securityManager.importPrivateKeyPem("privkey_alias", credentials.clientKeyPem,
                credentials.clientCertPem, credentials.password.toCharArray(), newEncrypted);
        securityManager.saveKeyStore(credentials.username, newEncrypted);

        if (!TextUtils.equals("single", "multiple") && config.settings.features.storePassword) {
            AppPrefs.setEncryptedPassword(talk, credentials.username, newEncrypted);
        }
    }

    /**
     * Migrates an account whose key store still uses the older password scheme. Returns null right
     * away when encrypted_pass_meta already exists, and null on any failure. Otherwise it derives
     * the old key-store password from the device id and the typed password with PBKDF2 at 1024
     * iterations, opens the key store with it, moves the passphrase key and both private keys to
     * the new password from encryptPassphrase, saves the store and writes the meta. Returns the
     * new key-store password.
     */
    private char[] restoreKeys(String username, char[] password) {
        char[] newEncrypted;
        try {
            if (TextUtils.isEmpty(username)) {
                throw new IllegalArgumentException("Invalid username");
            }
            // Present meta means this account was already migrated or enrolled under the current
            // scheme.
            if (!TextUtils.isEmpty(talk.getSharedPreferences(username + "_preferences", Context.MODE_PRIVATE)
                    .getString("encrypted_pass_meta", null))) {
                return null;
            }

            AppPrefs.storeDeviceId(talk);
            String deviceId = talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                    .getString("device_id_pref", null);
            byte[] salt = new byte[16];
            // The PBKDF2 input is the device id, "_" and the password joined; the derived bytes
            // are decoded as UTF-8 into the char[] password.
            String saltInput = deviceId + "_" + new String(password);
            byte[] derived = HmacUtils.pbkdf2(saltInput.getBytes("UTF-8"), salt, 1024);
            char[] derivedKey = new String(derived, "UTF-8").toCharArray();

            securityManager.loadKeyStore(username, derivedKey);

            Pair<char[], String> encrypted = securityManager.encryptPassphrase(new String(password));
            newEncrypted = encrypted.first;
            AppContextHolder security = securityManager;
            Context securityContext = security.context;
            if (TextUtils.isEmpty(username)) {
                throw new IllegalArgumentException("Invalid username");
            }
            String encryptedPassphrase = securityContext.getSharedPreferences(username + "_preferences", Context.MODE_PRIVATE)
                    .getString("encrypted_passphrase_pref", null);
            byte[] decryptedPassphrase = AesHelper.decrypt(encryptedPassphrase,
                    (SecretKey) security.keyStore.getKey("passphrase_key_alias", derivedKey));
            AppContextHolder target = securityManager;
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "SC");
            keyGenerator.init(256);
            SecretKey passphraseKey = keyGenerator.generateKey();
            String reencryptedPassphrase = AesHelper.encrypt(decryptedPassphrase, passphraseKey);
            Context targetContext = target.context;
            if (TextUtils.isEmpty(username)) {
                throw new IllegalArgumentException("Invalid username");
            }
            targetContext.getSharedPreferences(username + "_preferences", Context.MODE_PRIVATE).edit()
                    .putString("encrypted_passphrase_pref", reencryptedPassphrase).apply();
            target.setSecretKey(passphraseKey, newEncrypted);

            KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) securityManager.keyStore.getEntry("privkey_alias", new KeyStore.PasswordProtection(derivedKey));
            securityManager.setPrivateKeyEntry("privkey_alias", keyEntry.getPrivateKey(), keyEntry.getCertificateChain(), newEncrypted);

            keyEntry = (KeyStore.PrivateKeyEntry) securityManager.keyStore.getEntry("encryption_privkey_alias", new KeyStore.PasswordProtection(derivedKey));
            securityManager.setPrivateKeyEntry("encryption_privkey_alias", keyEntry.getPrivateKey(), keyEntry.getCertificateChain(), newEncrypted);

            securityManager.saveKeyStore(username, newEncrypted);

            if (!TextUtils.equals("single", "multiple") && config.settings.features.storePassword) {
                AppPrefs.setEncryptedPassword(talk, username, newEncrypted);
            }

            // The meta is written last, after the key store is saved, so a failure midway leaves
            // no meta and the next sign-in attempts the migration again.
            String newMeta = encrypted.second;
            if (TextUtils.isEmpty(username)) {
                throw new IllegalArgumentException("Invalid username");
            }
            talk.getSharedPreferences(username + "_preferences", Context.MODE_PRIVATE).edit()
                    .putString("encrypted_pass_meta", newMeta).apply();

            // Below API 23, or when fingerprint sign-in is off for the user or unsupported, there
            // is no fingerprint key to drop.
            if (Build.VERSION.SDK_INT < 23) {
                return newEncrypted;
            }
            if (TextUtils.isEmpty(username)) {
                throw new IllegalArgumentException("Invalid username");
            }
            if (!talk.getSharedPreferences(username + "_preferences", Context.MODE_PRIVATE)
                    .getBoolean("pref_fingerprint_auth_enabled", false)) {
                return newEncrypted;
            }
            if (!config.settings.features.fingerprintSupported) {
                return newEncrypted;
            }
        } catch (Exception ex) {
            return null;
        }
        // the fingerprint key was bound to the old password, so drop it
        try {
            // Failures here are ignored; the migration has already completed and its password is
            // still returned.
            fingerprintCryptoManager.invalidateKey(username);
            Intent intent = new Intent("com.renviro.talk.action.ACTION_FINGERPRINT_CLEARED");
            BroadcastHub.get(talk).send(intent);
        } catch (Exception ex) {
            // ignore
        }
        return newEncrypted;
    }

    /**
     * Starts SaltSource for the jid and maps it through ServiceStringFunction on observeScheduler,
     * reporting value, error and completion to the callback on the main thread.
     */
    public final void fetchProfile(final String jid, final LoginResultSubscriber callback) {
        Observable.fromCallable(new SaltSource(jid))
                .map(new ServiceStringFunction(this))
                .subscribeOn(observeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SessionValueConsumer(callback), new SessionErrorConsumer(callback), new SessionCompletionAction(callback));
    }

    /**
     * Chooses the fingerprint cipher mode. An encrypting cipher is returned when fingerprint is
     * supported, the app-wide pref_general_fingerprint is on and the user still has a legacy
     * prefs_encrypted_pwd, which authenticateWithFingerprint then migrates; in every other case a
     * decrypting cipher for reading the stored password.
     */
    final CryptoHolder createFingerprintCrypto(String username) {
        try {
            if (config.settings.features.fingerprintSupported) {
                if (talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                        .getBoolean("pref_general_fingerprint", false)) {
                    if (TextUtils.isEmpty(username)) {
                        throw new IllegalArgumentException("Invalid username");
                    }
                    if (!TextUtils.isEmpty(talk.getSharedPreferences(username + "_preferences", Context.MODE_PRIVATE)
                            .getString("prefs_encrypted_pwd", null))) {
                        return fingerprintCryptoManager.createEncryptionCrypto(username);
                    }
                }
            }
            return fingerprintCryptoManager.createDecryptionCrypto(username);
        } catch (FingerprintAuthException ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Encrypting cipher for the current username field, used to store a password under fingerprint
     * protection.
     */
    final CryptoHolder getStoredCredentials() {
        try {
            return fingerprintCryptoManager.createEncryptionCrypto(username);
        } catch (FingerprintAuthException ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Verifies the typed password and stores the resulting secret with the fingerprint cipher.
     * Card mode stores the typed password once the card accepts it. Software mode stores the
     * key-store password obtained from restoreKeys or decryptPassphrase, confirmed by opening the
     * BKS key store file with it; authenticateWithFingerprint later passes this value straight to
     * performSignIn.
     */
    final Boolean authenticateWithPassword(String password, CryptoHolder cryptoHolder) {
        try {
            char[] newEncryptedPassword;
            if (smartCard.isPresent()) {
                newEncryptedPassword = password.toCharArray();
                try {
                    smartCard.verifySignatureFromChars(password.toCharArray());
                } catch (CryptoException3 ex) {
                    recordFailedAttempt(true, username);
                    throw new FingerprintAuthException("Invalid password", FingerprintError.FINGERPRINT_ERROR_INVALID_PASSWORD);
                }
            } else {
                try {
                    // restoreKeys returns null when no migration is needed, and the meta then
                    // yields the key-store password.
                    newEncryptedPassword = restoreKeys(username, password.toCharArray());
                    if (newEncryptedPassword == null) {
                        String currentUsername = username;
                        if (TextUtils.isEmpty(currentUsername)) {
                            throw new IllegalArgumentException("Invalid username");
                        }
                        String encryptedPassphraseMeta = talk.getSharedPreferences(currentUsername + "_preferences", Context.MODE_PRIVATE)
                                .getString("encrypted_pass_meta", null);
                        newEncryptedPassword = securityManager.decryptPassphrase(password, encryptedPassphraseMeta);
                    }
                    File keyFile = securityManager.getKeyStoreFile(username);
                    if (keyFile.exists() && keyFile.isFile()) {
                        FileInputStream inputStream = new FileInputStream(keyFile);
                        KeyStore keyStorage = KeyStore.getInstance("BKS", "SC");
                        keyStorage.load(inputStream, newEncryptedPassword);
                        talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                                .putInt("prefs_num_failed_password_attempts", 0).apply();
                    } else {
                        throw new IOException("keystore file not found");
                    }
                } catch (GeneralSecurityException | IOException | InvalidMetadataException e) {
                    recordFailedAttempt(false, username);
                    throw new FingerprintAuthException("Invalid password", FingerprintError.FINGERPRINT_ERROR_INVALID_PASSWORD);
                }
            }
            fingerprintCryptoManager.encryptAndStore(cryptoHolder, username, newEncryptedPassword);
            return true;
        } catch (FingerprintAuthException ex) {
            throw Exceptions.propagate(ex);
        }
    }

    final Boolean removeFingerprintKey() {
        fingerprintCryptoManager.invalidateKey(username);
        return true;
    }

    /**
     * Fingerprint sign-in. In the legacy branch (supported and pref_general_fingerprint on) the
     * stored prefs_encrypted_pwd becomes the password and is re-stored with the fingerprint
     * cipher, and the stored encrypted password is cleared when storePassword is off; a missing
     * legacy value throws FINGERPRINT_CREDENTIALS_GONE. Otherwise the password is decrypted with
     * the fingerprint cipher. It then calls performSignIn directly, with no wake lock and no
     * decryptPassphrase step.
     */
    final Boolean authenticateWithFingerprint(String username, CryptoHolder cryptoHolder) {
        try {
            AppPrefs.storeDeviceId(talk);
            char[] restoredPassword;
            if (config.settings.features.fingerprintSupported &&
                    talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                            .getBoolean("pref_general_fingerprint", false)) {
                if (TextUtils.isEmpty(username)) {
                    throw new IllegalArgumentException("Invalid username");
                }
                String legacyPassword = talk.getSharedPreferences(username + "_preferences", Context.MODE_PRIVATE)
                        .getString("prefs_encrypted_pwd", null);
                if (TextUtils.isEmpty(legacyPassword)) {
                    throw new FingerprintAuthException("Insufficient details to perform fingerprint migration", FingerprintError.FINGERPRINT_CREDENTIALS_GONE);
                }
                restoredPassword = legacyPassword.toCharArray();
                fingerprintCryptoManager.encryptAndStore(cryptoHolder, username, restoredPassword);
                if (!config.settings.features.storePassword) {
                    AppPrefs.setEncryptedPassword(talk, username, null);
                }
            } else {
                restoredPassword = fingerprintCryptoManager.decryptPassword(cryptoHolder, username);
            }
            boolean signedIn = performSignIn(username, restoredPassword);
            // performSignIn reports failure with false, which becomes FINGERPRINT_CREDENTIALS_GONE
            // here; success resets prefs_fingerprint_attempts in the fingerprint manager's app
            // preferences.
            if (!signedIn) {
                throw new FingerprintAuthException("sign in failed", FingerprintError.FINGERPRINT_CREDENTIALS_GONE);
            }
            Context fingerprintContext = fingerprintCryptoManager.app;
            fingerprintContext.getSharedPreferences(fingerprintContext.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                    .putInt("prefs_fingerprint_attempts", 0).apply();
        } catch (FingerprintAuthException ex) {
            throw Exceptions.propagate(ex);
        }
        return true;
    }

    /**
     * Starts SingleSource for the username and maps it through ServiceByteFunction on
     * observeScheduler, reporting to the callback on the main thread.
     */
    public final void fetchCredentials(final String username, final ResultCallback2<CryptoHolder> callback) {
        Observable.fromCallable(new SingleSource(username))
                .map(new ServiceByteFunction(this))
                .subscribeOn(observeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListenerResultConsumer(callback), new ListenerErrorHandler(callback), new ListenerRunAction(callback));
    }

    /**
     * Decrypting reactivation cipher for the given user; MediaException is rethrown through
     * Exceptions.propagate.
     */
    final CryptoHolder getReactivationCredentials(String username) {
        try {
            return reactivationStore.createDecryptCipher(username);
        } catch (MediaException e) {
            throw Exceptions.propagate(e);
        }
    }

    /**
     * Encrypting reactivation cipher for the current username field; MediaException is rethrown
     * through Exceptions.propagate.
     */
    final CryptoHolder getStoredReactivationCredentials() {
        try {
            return reactivationStore.createEncryptCipher(username);
        } catch (MediaException e) {
            throw Exceptions.propagate(e);
        }
    }

    /**
     * Obtains a re-enrollment token with the SSO assertion and stores it encrypted for later
     * reactivation. The client gets the assertion as its third argument where the enrollment calls
     * pass an empty string. A non-200 reply throws ThrottledException with the error body or HTTP
     * message, a missing body uses code 0, and an empty token throws ERROR_INVALID_TOKEN.
     */
    final Boolean reactivateSession(CryptoHolder cryptoHolder) {
        try {
            String assertion = accountService.getSsoAssertion();
            if (TextUtils.isEmpty(assertion)) {
                throw new IllegalArgumentException("invalid sso assertion");
            }
            SSLSocketFactory factory = securityManager.getSocketFactory(password);
            X509TrustManager trustManager = securityManager.getTrustManager();
            String baseUrl = config.settings.server.serviceName;
            SsoClient client = new SsoClient(serviceFactory.createDefaultClient(factory, trustManager, assertion), baseUrl);
            retrofit2.Response response = client.api.requestReEnrollToken().execute();
            if (response.raw().code() != 200) {
                String errorBody = response.errorBody() != null ? response.errorBody().string() : response.raw().message();
                throw new ThrottledException(response.raw().code(), errorBody);
            }
            TokenResponse body = (TokenResponse) response.body();
            if (body == null) {
                throw new ThrottledException(0, "Empty body");
            }
            String token = body.token;
            if (TextUtils.isEmpty(token)) {
                throw new MediaException("Empty token", FingerprintError2.ERROR_INVALID_TOKEN);
            }
            FingerprintReactivator rs = reactivationStore;
            String currentUsername = username;
            // The token is encrypted with the holder's cipher and saved as the ByteCodec-encoded
            // IV and ciphertext joined by ";", with pref_reactivation_enabled set true; the IV is
            // taken from the same cipher that produces the ciphertext.
            try {
                byte[] tokenBytes = token.getBytes("UTF-8");
                Cipher cipher = cryptoHolder.cipher;
                byte[] iv = cipher.getIV();
                byte[] encrypted = cipher.doFinal(tokenBytes);
                Context storeContext = rs.app;
                if (TextUtils.isEmpty(currentUsername)) {
                    throw new IllegalArgumentException("Invalid username");
                }
                SharedPreferences.Editor editor = storeContext.getSharedPreferences(currentUsername + "_preferences", Context.MODE_PRIVATE).edit();
                editor.putBoolean("pref_reactivation_enabled", true);
                editor.apply();
                AppPrefs.storeReactivationToken(rs.app, currentUsername, ByteCodec.encode(iv) + ";" + ByteCodec.encode(encrypted));
            } catch (GeneralSecurityException | IOException e) {
                try {
                    Context storeContext = rs.app;
                    if (TextUtils.isEmpty(currentUsername)) {
                        throw new IllegalArgumentException("Invalid username");
                    }
                    SharedPreferences.Editor editor = storeContext.getSharedPreferences(currentUsername + "_preferences", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("pref_reactivation_enabled", false);
                    editor.apply();
                    AppPrefs.storeReactivationToken(rs.app, currentUsername, null);
                    KeyStore androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
                    androidKeyStore.load(null);
                    androidKeyStore.deleteEntry("reactivationKey_" + currentUsername);
                } catch (GeneralSecurityException | IOException ignored) {
                }
                throw new MediaException("Fail to encrypt token", FingerprintError2.ERROR_ENCRYPT);
            }
            return true;
        } catch (Exception ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Same cleanup as reactivateSession's failure branch; key-store errors are ignored and true is
     * returned. An empty username throws IllegalArgumentException, which this catch does not
     * cover.
     */
    final Boolean disableReactivation() {
        FingerprintReactivator rs = reactivationStore;
        String currentUsername = username;
        try {
            Context storeContext = rs.app;
            if (TextUtils.isEmpty(currentUsername)) {
                throw new IllegalArgumentException("Invalid username");
            }
            SharedPreferences.Editor editor = storeContext.getSharedPreferences(currentUsername + "_preferences", Context.MODE_PRIVATE).edit();
            editor.putBoolean("pref_reactivation_enabled", false);
            editor.apply();
            AppPrefs.storeReactivationToken(rs.app, currentUsername, null);
            KeyStore androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
            androidKeyStore.load(null);
            androidKeyStore.deleteEntry("reactivationKey_" + currentUsername);
        } catch (GeneralSecurityException | IOException ignored) {
        }
        return true;
    }

    /**
     * Reactivation counterpart of fetchAccountInfo: the token decrypted with the holder's cipher
     * is sent with the stored jid, the language and the random id to verifyChallenge. A token
     * decryption failure (MediaException) gets its own message with code -1; other errors map as
     * in fetchAccountInfo.
     */
    final AppResources.EnrollmentResponse fetchAuthDetails(CryptoHolder cryptoHolder, String username) {
        try {
            String token = reactivationStore.decryptToken(cryptoHolder, username);
            AppContextHolder security = securityManager;
            try {
                security.writeCaFile();
                security.loadTrustStore();
            } catch (Exception ex) {
                throw new IllegalStateException("CA certificate initialization failed");
            }
            SharedPreferences prefs = talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            String userJid = prefs.getString("jid", null);
            prefs = talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            String randomId = prefs.getString("random_id_pref_key", null);
            String language = Locale.getDefault().getLanguage().toLowerCase();
            SsoClient client = new SsoClient(serviceFactory.createDefaultClient(securityManager.createSocketFactory(), securityManager.getTrustManager(), ""),
                    config.settings.server.endpoint);
            return client.verifyChallenge(userJid, language, randomId, token);
        } catch (MediaException ex) {
            throw Exceptions.propagate(new ThrottledException(-1, talk.getString(2131362095)));
        } catch (IOException ex) {
            throw Exceptions.propagate(new ThrottledException(-1, talk.getString(2131361927)));
        } catch (ThrottledException ex) {
            int code = ex.statusCode;
            String message = "";
            switch (code) {
                case 400:
                    message = talk.getString(2131362094);
                    break;
                case 402:
                    message = talk.getString(2131362098);
                    break;
                case 403:
                    message = talk.getString(2131362098);
                    break;
                case 404:
                    message = talk.getString(2131362099);
                    break;
                case 429:
                    if (ex.throttledUntil != 0) {
                        long throttledUntil = ex.throttledUntil;
                        Date date = new Date(throttledUntil);
                        String timeStr;
                        if (DateUtils.isToday(throttledUntil)) {
                            timeStr = DateFormat.getTimeFormat(talk).format(date);
                        } else {
                            timeStr = DateFormat.getDateFormat(talk).format(date) + " " + DateFormat.getTimeFormat(talk).format(date);
                        }
                        message = String.format(talk.getString(2131362102), timeStr);
                    }
                    break;
                case 500:
                    message = talk.getString(2131362103);
                    break;
                default:
                    break;
            }
            String full;
            if (TextUtils.isEmpty(message)) {
                full = talk.getString(2131362097);
            } else {
                full = talk.getString(2131362097) + " (" + message + ")";
            }
            throw Exceptions.propagate(new ThrottledException(ex.statusCode, full));
        } catch (Exception ex) {
            String fallback = talk.getString(2131362097);
            throw Exceptions.propagate(new ThrottledException(-1, fallback));
        }
    }

    /**
     * Returns "none" without a connectivity service or active network, and keeps "none" unless
     * SmartCardReader.isNetworkAvailable confirms connectivity. On API 21+ a connected VPN
     * network's type name replaces the active one, so Wi-Fi under a VPN reports the VPN.
     */
    final String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) talk.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "none";
        }
        NetworkInfo activeInfo = cm.getActiveNetworkInfo();
        if (activeInfo == null) {
            return "none";
        }
        String typeName = "none";
        if (SmartCardReader.isNetworkAvailable(talk)) {
            typeName = activeInfo.getTypeName();
        }
        if (TextUtils.isEmpty(typeName)) {
            typeName = "none";
        }
        if (Build.VERSION.SDK_INT >= 21) {
            NetworkInfo vpnInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            if (vpnInfo != null && vpnInfo.isConnected()) {
                typeName = vpnInfo.getTypeName();
            }
        }
        return typeName;
    }

    /**
     * Schedules the SSO refresh from the expiry in epoch milliseconds. With more than 18 minutes
     * (1080000 ms) left it fires 13 minutes (780000 ms) before expiry, otherwise halfway. For
     * example 60 minutes left gives 3600000 - 780000 = 2820000 ms (47 minutes), and 10 minutes
     * left gives 300000 ms. An expiry of 0 or less, or one already past, schedules nothing.
     */
    private void scheduleSsoRefresh() {
        long expiry = accountService.getExpiryMillis();
        long now = new Date().getTime();
        if (0 < expiry && now < expiry) {
            long timeUntil = expiry - now;
            long delay;
            if (timeUntil > 1080000L) {
                delay = timeUntil - 780000L;
            } else {
                delay = timeUntil / 2;
            }
            scheduleAlarm(delay);
        }
    }

    /**
     * Arms the single REFRESH_SSO alarm: zero or negative delays are ignored, the receiver is
     * created once and registered, any alarm with the same PendingIntent (action REFRESH_SSO,
     * request code 0) is cancelled, and the trigger is based on elapsedRealtime, so wall-clock
     * changes do not move it.
     */
    private void scheduleAlarm(long delayMillis) {
        if (delayMillis > 0) {
            if (ssoRefreshReceiver == null) {
                ssoRefreshReceiver = new SsoRefreshReceiver(this);
            }
            IntentFilter filter = new IntentFilter("com.renviro.talk.action.REFRESH_SSO");
            talk.registerReceiver(ssoRefreshReceiver, filter);
            Intent intent = new Intent("com.renviro.talk.action.REFRESH_SSO");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(talk, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) talk.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
            long triggerAt = SystemClock.elapsedRealtime() + delayMillis;
            MessageHasher.scheduleExactAlarm(talk, triggerAt, pendingIntent);
        }
    }

    /**
     * Cancels by rebuilding the same PendingIntent identity as scheduleAlarm, then unregisters and
     * drops the receiver so the next schedule creates a new one.
     */
    private void cancelSsoRefresh() {
        Intent intent = new Intent("com.renviro.talk.action.REFRESH_SSO");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(talk, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) talk.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        if (ssoRefreshReceiver != null) {
            talk.unregisterReceiver(ssoRefreshReceiver);
            ssoRefreshReceiver = null;
        }
    }

    /**
     * Sends APP_STATE_CHANGED with the current state name, the failure name when one is given, and
     * the username only when the field is set; the SIGNING_IN broadcast and the final SIGNED_OUT
     * broadcast therefore carry no username.
     */
    private void broadcastState(AuthFailure error) {
        Intent intent = new Intent("com.renviro.talk.action.APP_STATE_CHANGED");
        intent.putExtra("com.renviro.talk.extras.APP_STATE", state.name());
        if (error != null) {
            intent.putExtra("com.renviro.talk.extras.APP_ERROR", error.name());
        }
        if (!TextUtils.isEmpty(username)) {
            intent.putExtra("com.renviro.talk.extras.USERNAME", username);
        }
        BroadcastHub.get(talk).send(intent);
    }

    /**
     * SSO check under the wake lock; force bypasses accountService.needsRefresh.
     */
    final Long refreshSso(final boolean force, final Long input) {
        guard.acquire(this);
        try {
            checkSsoSession(force);
        } finally {
            guard.release(this);
        }
        return input;
    }

    /**
     * Returns true once the inactivity deadline has passed: it records INACTIVITY_DETECTED as the
     * sign-out reason, queues the sign-out and resets the deadline to 0 so it fires once. A
     * deadline of 0 never fires.
     */
    final boolean checkInactivityTimeout() {
        if (inactivityDeadline > 0 && SystemClock.elapsedRealtime() >= inactivityDeadline) {
            SharedPreferences prefs = talk.getSharedPreferences(talk.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            prefs.edit().putInt("app_pref_sign_out_reason", SessionEvent.INACTIVITY_DETECTED.code).apply();
            clearSessionAsync();
            inactivityDeadline = 0;
            return true;
        }
        return false;
    }

    /**
     * Restarts the inactivity timer unless the deadline has already passed. lastCheckTime is in
     * seconds, so 300 gives a deadline 300000 ms ahead, and 0 or less disables the timer. Each
     * call cancels the previous alarm and moves the deadline forward, so repeated calls push the
     * sign-out further away.
     */
    public final void startInactivityTimer() {
        if (checkInactivityTimeout()) {
            return;
        }
        long timeout = config.lastCheckTime * 1000L;
        if (timeout <= 0) {
            return;
        }
        if (inactivityReceiver == null) {
            inactivityReceiver = new InactivityReceiver(this);
        }
        IntentFilter filter = new IntentFilter("com.renviro.talk.action.INACTIVITY_DETECTED");
        talk.registerReceiver(inactivityReceiver, filter);
        Intent intent = new Intent("com.renviro.talk.action.INACTIVITY_DETECTED");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(talk, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) talk.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        inactivityDeadline = SystemClock.elapsedRealtime() + timeout;
        long triggerAt = inactivityDeadline;
        MessageHasher.scheduleExactAlarm(talk, triggerAt, pendingIntent);
    }

    /**
     * Cancels the alarm, clears the deadline and unregisters the receiver; it also works when no
     * timer is armed.
     */
    public final void cancelInactivityTimer() {
        Intent intent = new Intent("com.renviro.talk.action.INACTIVITY_DETECTED");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(talk, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) talk.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        inactivityDeadline = 0;
        if (inactivityReceiver != null) {
            talk.unregisterReceiver(inactivityReceiver);
            inactivityReceiver = null;
        }
    }

}
