/*
 * Manages a smartcard crypto session and the card's presence state. login builds an Rx chain that
 * runs checkCard on the injected scheduler and reports its Boolean result on the main thread.
 * checkCard builds the session when a new card serial appears, moves state through CHECKING to
 * PRESENT or NONE, and on PRESENT installs SmartCardProvider as the preferred SecureRandom source.
 * stateLock guards state, and every change is broadcast. Session calls go through methods
 * synchronized on the manager, the same monitor release holds. Most of them fail with
 * CryptoException3 while session is null, so a successful checkCard must come first.
 */
package app.core;

import OT.Library.SmartSDLib;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;
import com.renviro.ontalk.ui.login.SingleLoginActivity;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.X509Certificate;

import org.spongycastle.util.encoders.Hex;
import rx.Scheduler;

public final class SmartCardManager {
    /**
     * Read by SmartCardSecureRandom to reach the card; while it is null, that class throws
     * SecurityException for any non-empty request.
     */
    public static SmartCardManager INSTANCE;
    public final TalkConfig appConfig;
    /**
     * Client used by the delegating methods; checkCard creates it once per card serial number, and
     * release sets it back to null.
     */
    public SmartCardBase session;

    /**
     * Guards only state; session access uses the manager's own monitor instead.
     */
    private final Object stateLock;

    private final Scheduler scheduler;

    private final OnTalk talk;
    /**
     * Set from the client's isAvailable result whenever a card login throws.
     */
    public boolean enabled;
    /**
     * Created on the first checkCard that gets past the config check, then reused for every later
     * reader instance.
     */
    private SmartSDLib sdLib;
    /**
     * Serial of the card the current session was built for; a different serial makes checkCard
     * drop the session and reset state to UNKNOWN.
     */
    private String lastSerialNumber;

    private SmartCardState state;

    public SmartCardManager(OnTalk onTalk, TalkConfig talkConfig, Scheduler scheduler) {
        stateLock = new Object();
        talk = onTalk;
        appConfig = talkConfig;
        this.scheduler = scheduler;
        // Starting in UNKNOWN makes the first checkCard run the presence check.
        state = SmartCardState.UNKNOWN;
    }

    public final boolean isPresent() {
        boolean present;
        synchronized (stateLock) {
            present = state == SmartCardState.PRESENT;
        }
        return present;
    }

    public final SmartCardState getState() {
        SmartCardState smartCardState;
        synchronized (stateLock) {
            smartCardState = state;
        }
        return smartCardState;
    }

    /**
     * Returns false when smartcards are disabled in config. In external-app mode it returns true
     * only if the configured package is installed and enabled, and a missing package counts as
     * false. In direct mode it returns true.
     */
    public final boolean isAppletEnabled() {
        if (!appConfig.config.smartCard.enabled) {
            return false;
        }
        if (appConfig.config.smartCard.useExternalApp) {
            try {
                ApplicationInfo applicationInfo = talk.getPackageManager().getApplicationInfo(appConfig.config.smartCard.externalPackage, 0);
                if (applicationInfo != null && applicationInfo.enabled) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            return false;
        }
        return true;
    }

    /**
     * Returns a permission name only when smartcards are enabled in external-app mode; every other
     * case yields an empty string.
     */
    public final String getRequiredPermission() {
        if (!appConfig.config.smartCard.enabled) {
            return "";
        }
        if (appConfig.config.smartCard.useExternalApp) {
            return "com.renviro.onsmartcard.permission.ONSMARTCARDACCESS";
        }
        return "";
    }

    /**
     * Wraps a snapshot of the current state as the single value that starts the login chain;
     * SmartCardCheckFunction ignores that value.
     */
    final ScalarObservable getStateForCallable() {
        return ScalarObservable.of(state);
    }

    /**
     * Runs the card check off the main thread and reports to the callback on it. The state source
     * feeds SmartCardCheckFunction, which calls checkCard; the work is subscribed on the injected
     * scheduler and observed on the main thread with a RingBuffer.SIZE buffer. onSuccess receives
     * checkCard's Boolean, and onError receives any exception it propagates.
     */
    public final void login(SingleLoginActivity.LoginCallback loginCallback) {
        SmartCardStateCallable stateCallable = new SmartCardStateCallable(this);
        Observable source = Observable.create(new CallableFlow(stateCallable));
        SmartCardCheckFunction checkFunction = new SmartCardCheckFunction(this);
        Observable checked = Observable.create(new MapFlow(source, checkFunction));
        Observable subscribed;
        // A scalar source schedules itself directly; any other source is wrapped in a subscribeOn
        // step.
        if (checked instanceof ScalarObservable) {
            subscribed = ((ScalarObservable) checked).scheduleOn(scheduler);
        } else {
            subscribed = Observable.create(new SubscribeOnFlow(checked, scheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = RingBuffer.SIZE;
        Observable observable;
        // The hop back to the main thread uses the same shortcut; otherwise an ObserveOnOperator
        // is lifted onto the chain.
        if (subscribed instanceof ScalarObservable) {
            observable = ((ScalarObservable) subscribed).scheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observable = Observable.create(new LiftFlow(subscribed.onSubscribe, operator));
        }
        observable.subscribe(new LoginSuccessConsumer(loginCallback), new LoginErrorConsumer(loginCallback), new LoginCompleteAction(loginCallback));
    }

    /**
     * Returns TRUE at once when smartcards are disabled in config. Otherwise it returns TRUE only
     * if the card is present and both SecureRandom provider checks pass, and FALSE when the card
     * is absent. Any exception that escapes sets state to NONE and is rethrown through
     * Exceptions.propagate, which rethrows runtime exceptions unchanged and wraps checked ones.
     */
    final Boolean checkCard() {
        try {
            if (!appConfig.config.smartCard.enabled) {
                return Boolean.TRUE;
            }
            try {
                if (sdLib == null) {
                    sdLib = new SmartSDLib();
                }
                SmartCardReader smartCardReader = new SmartCardReader(talk, sdLib);
                String serialNumber = smartCardReader.serialNumber;
                // Any change of serial, such as null before the first read to a value after it,
                // drops the old session and resets state to UNKNOWN, which forces the presence
                // check below.
                if (!TextUtils.equals(lastSerialNumber, serialNumber)) {
                    release();
                    resetState();
                }
                // A session is built only when none exists and the reader reports a non-empty
                // serial.
                if (session == null && !TextUtils.isEmpty(serialNumber)) {
                    CryptoToken smartCardClient;
                    if (appConfig.config.smartCard.useExternalApp) {
                        smartCardClient = new SmartCardClient(talk, appConfig.config.smartCard.externalPackage, smartCardReader, ConnectionConfig.SLOT_1);
                    } else {
                        smartCardClient = new DirectSmartCardClient(smartCardReader, ConnectionConfig.SLOT_1);
                    }
                    // A failing login records availability before rethrowing; the outer catch then
                    // swallows the error, so session stays null.
                    try {
                        smartCardClient.login();
                    } catch (Exception e) {
                        enabled = smartCardClient.isAvailable();
                        throw e;
                    }
                    // This temporary slot-1 client only reads the three-byte value used as the
                    // applet version, then disconnects.
                    byte[] appletVersion = smartCardClient.getRandomBytes();
                    smartCardClient.disconnect();
                    if (appletVersion == null) {
                        throw new CryptoException3("Failed to retrieve applet version");
                    } else if (appletVersion.length != 3) {
                        throw new CryptoException3("Applet version not supported. Expected version with length of 3");
                    } else {
                        // The last byte is the major version; applets from 2.8.4 on use the configured slot
                        boolean useConfiguredSlot;
                        // For bytes {4, 8, 2} this reads version 2.8.4 and uses the configured
                        // slot; {3, 8, 2} gives 2.8.3 and falls back to slot 1.
                        int major = appletVersion[2];
                        int minor = appletVersion[1];
                        int patch = appletVersion[0];
                        if (major > 2) {
                            useConfiguredSlot = true;
                        } else if (major == 2) {
                            if (minor > 8) {
                                useConfiguredSlot = true;
                            } else if (minor == 8) {
                                useConfiguredSlot = patch >= 4;
                            } else {
                                useConfiguredSlot = false;
                            }
                        } else {
                            useConfiguredSlot = false;
                        }
                        ConnectionConfig connectionConfig;
                        if (useConfiguredSlot) {
                            connectionConfig = ConnectionConfig.forSlot(this.appConfig.config.smartCard.slot);
                        } else {
                            connectionConfig = ConnectionConfig.SLOT_1;
                        }
                        if (this.appConfig.config.smartCard.useExternalApp) {
                            this.session = new SmartCardClient(this.talk, this.appConfig.config.smartCard.externalPackage, smartCardReader, connectionConfig);
                        } else {
                            this.session = new DirectSmartCardClient(smartCardReader, connectionConfig);
                        }
                        // The serial is stored only after the session exists, so a failed setup
                        // leaves the serial different and is retried on the next call.
                        this.lastSerialNumber = serialNumber;
                    }
                }
            } catch (Throwable th) {
                // Connection failures are handled by the presence check below
            }
            boolean present;
            boolean needsCheck;
            // The check runs only from UNKNOWN or NONE. A PRESENT card is not logged in again
            // until the serial changes, and a CHECKING state returns FALSE without a second check.
            synchronized (this.stateLock) {
                present = this.state == SmartCardState.PRESENT;
                if (this.state == SmartCardState.UNKNOWN || this.state == SmartCardState.NONE) {
                    needsCheck = true;
                } else {
                    needsCheck = false;
                }
            }
            if (needsCheck) {
                // Setting CHECKING broadcasts a state change before the card is touched.
                setState(SmartCardState.CHECKING);
                try {
                    if (this.session != null) {
                        this.session.login();
                        present = this.session.isCardPresent();
                    } else {
                        present = false;
                    }
                } catch (Exception e2) {
                    if (this.session != null) {
                        this.enabled = this.session.isAvailable();
                    }
                }
                if (present) {
                    setState(SmartCardState.PRESENT);
                } else {
                    // Called with null before state moves to NONE.
                    AppPrefs.setSmartcardAppletVersion(this.talk, null);
                    setState(SmartCardState.NONE);
                }
            }
            if (present) {
                // Route SHA1PRNG and the default SecureRandom to the smartcard
                Provider[] providers = Security.getProviders("SecureRandom.SHA1PRNG");
                // Position 1 is the most preferred provider slot; the provider is inserted only
                // when it is not already first for SHA1PRNG.
                if (providers == null || providers.length <= 0 || !SmartCardProvider.class.equals(providers[0].getClass())) {
                    Security.insertProviderAt(new SmartCardProvider(), 1);
                }
                // Both the default constructor and getInstance must resolve to SmartCardProvider.
                // Otherwise a SecurityException is thrown, and the outer catch turns it into state
                // NONE and an error for the caller.
                SecureRandom secureRandom = new SecureRandom();
                if (!SmartCardProvider.class.equals(secureRandom.getProvider().getClass())) {
                    throw new SecurityException("new SecureRandom() backed by wrong Provider: " + secureRandom.getProvider().getClass());
                }
                SecureRandom instance;
                try {
                    instance = SecureRandom.getInstance("SHA1PRNG");
                } catch (NoSuchAlgorithmException e3) {
                    throw new SecurityException("SHA1PRNG not available", e3);
                }
                if (!SmartCardProvider.class.equals(instance.getProvider().getClass())) {
                    throw new SecurityException("SecureRandom.getInstance(\"SHA1PRNG\") backed by wrong Provider: " + instance.getProvider().getClass());
                }
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        } catch (Exception e4) {
            setState(SmartCardState.NONE);
            throw rx.exceptions.Exceptions.propagate(e4);
        }
    }

    private void resetState() {
        setState(SmartCardState.UNKNOWN);
    }

    /**
     * Safe to call without a session; a failed disconnect still clears the session.
     */
    public final void release() {
        // Holds the manager's monitor, so it cannot run during a synchronized session call. The
        // provider is removed by the name SmartCardProvider registers under, so new SecureRandom
        // lookups stop reaching the card before the session goes away.
        synchronized (this) {
            try {
                Security.removeProvider("TBSSmartCardSecureRandom");
            } catch (Exception e) {
            }
            if (this.session != null) {
                try {
                    // Logout comes before disconnect, and a CryptoException3 from either is
                    // ignored.
                    this.session.logout();
                    this.session.disconnect();
                } catch (CryptoException3 e2) {
                }
            }
            this.session = null;
        }
    }

    public final synchronized void setDataSource(DataSource dataSource) {
        this.session.setDataSource(dataSource);
    }

    /**
     * Both arrays are turned into bytes through a String, using the platform default charset.
     */
    public final synchronized void importKey(char[] key, char[] secret) throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        this.session.importKey(new String(key).getBytes(), new String(secret).getBytes());
    }

    /**
     * Returns the public key of the first trusted certificate, or null when the session reports
     * none.
     */
    public final synchronized PublicKey getTrustedPublicKey() throws CryptoException3 {
        PublicKey publicKey;
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        X509Certificate[] trustedCertificates = this.session.getTrustedCertificates();
        if (trustedCertificates == null || trustedCertificates.length == 0) {
            publicKey = null;
        } else {
            publicKey = trustedCertificates[0].getPublicKey();
        }
        return publicKey;
    }

    public final synchronized X509Certificate[] getTrustedCertificates() throws CryptoException3 {
        return this.session.getTrustedCertificates();
    }

    /**
     * Returns the public key of the first signing certificate, or null when the session reports
     * none.
     */
    public final synchronized PublicKey getSigningPublicKey() throws CryptoException3 {
        PublicKey publicKey;
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        X509Certificate[] signingCertificates = this.session.getSigningCertificates();
        if (signingCertificates == null || signingCertificates.length == 0) {
            publicKey = null;
        } else {
            publicKey = signingCertificates[0].getPublicKey();
        }
        return publicKey;
    }

    /**
     * This and the other synchronized delegating methods hold the manager's monitor for the whole
     * card call, so they never overlap with each other or with release.
     */
    public final synchronized byte[] decrypt(byte[] data) throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        return this.session.decrypt(data);
    }

    public final synchronized byte[] signDigest(byte[] data) throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        return this.session.signDigest(data);
    }

    public final synchronized X509Certificate[] getSigningCertificates() throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        return this.session.getSigningCertificates();
    }

    public final synchronized X509Certificate[] getCertificateChain() throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        return this.session.getCertificateChain();
    }

    public final synchronized byte[] sign(byte[] data) throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        return this.session.sign(data);
    }

    public final synchronized byte[] encrypt(byte[] data) throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        return this.session.encrypt(data);
    }

    public final synchronized void setData(byte[] data) throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        this.session.setData(data);
    }

    /**
     * Any exception from the session login is wrapped in CryptoException3, so callers handle a
     * single checked type.
     */
    public final synchronized void loginCard() throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        try {
            this.session.login();
        } catch (Exception e) {
            throw new CryptoException3(e);
        }
    }

    public final synchronized void verifySignature(byte[] data) throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        this.session.verifySignature(data);
    }

    public final synchronized void verifyPin(byte[] data) throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        this.session.verifyPin(data);
    }

    public final synchronized byte[] getPublicKey() throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        return this.session.getPublicKey();
    }

    public final synchronized int getStatusByte() throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        return this.session.getStatusByte();
    }

    public final synchronized String getLabel() throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        return this.session.getLabel();
    }

    /**
     * A null id stays null. Otherwise the third underscore-separated part is decoded, so an id
     * like x_y_4142 yields AB, and an id with fewer than three parts throws
     * ArrayIndexOutOfBoundsException.
     */
    public final synchronized String getTokenId() throws CryptoException3 {
        String str;
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        str = this.session.getTokenId();
        if (str != null) {
            // The third underscore-separated part is hex encoded
            str = new String(Hex.decode(str.split("_")[2]));
        }
        return str;
    }

    public final synchronized String getManufacturer() throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        return this.session.getManufacturer();
    }

    public final synchronized String getSerialNumber() throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        return this.session.getSerialNumber();
    }

    public final synchronized String getModel() throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        return this.session.getModel();
    }

    public final synchronized String getVersion() throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        return this.session.getVersion();
    }

    public final synchronized void reset() throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        this.session.reset();
    }

    /**
     * The chars are turned into bytes with the platform default charset before verification.
     */
    public final synchronized void verifySignatureFromChars(char[] text) throws CryptoException3 {
        if (this.session == null) {
            throw new CryptoException3("Invalid smartcard access");
        }
        this.session.verifySignature(new String(text).getBytes());
    }

    /**
     * Compares and stores under stateLock but broadcasts outside it, and only when the value
     * actually changed, so repeated calls with the same state send nothing.
     */
    public final void setState(SmartCardState smartCardState) {
        boolean changed;
        synchronized (this.stateLock) {
            if (this.state != smartCardState) {
                this.state = smartCardState;
                changed = true;
            } else {
                changed = false;
            }
        }
        if (changed) {
            BroadcastHub.getInstance(this.talk).sendBroadcast(new Intent("com.renviro.talk.action.ACTION_STATE_CHANGED"));
        }
    }
}
