/*
 * Wraps the given reader in a CardCommands layer and addresses the applet by the id taken from the
 * config. The listener set through setDataSource reaches the card only through the session setup
 * in prepare(), so a listener set later takes effect at the next setup. sign, decrypt and
 * signDigest run that setup before each call with no retry. The PIN methods and generateRandomData
 * reopen the channel first, also with no retry. login, disconnect and isLocked go to the reader
 * directly, not through CardCommands.
 */
package app.core;

import java.security.cert.X509Certificate;

/**
 * The card client that talks to the reader itself, without the separate card app's service
 * (config.smartCard.useExternalApp off). Operations are the SmartCardClient's, without its
 * service lock: a failed read is retried once after reopening the channel, a failed key operation
 * once after preparing the applet session again.
 */
public final class DirectSmartCardClient extends SmartCardBase {
    /**
     * The CardCommands layer below is built on this same reader.
     */
    private final SmartCardReader transport;
    private final CardCommands applet;
    /**
     * Passed to the applet commands, and to ApduUtils to pick the key slot for each operation.
     */
    private final byte appletId;
    /**
     * Null until setDataSource is called; it is read at each prepare() call, not captured at
     * construction.
     */
    private DataSource listener;

    public DirectSmartCardClient(SmartCardReader transport, ConnectionConfig config) {
        // Both arguments are checked before any field is set.
        if (transport == null || config == null) {
            throw new IllegalArgumentException("Invalid parameter");
        }
        this.transport = transport;
        this.appletId = config.appletId;
        this.applet = new CardCommands(transport);
    }

    @Override
    public final boolean isAvailable() {
        // Answers true without sending anything to the reader.
        return true;
    }

    @Override
    public final void login() throws CryptoException3 {
        try {
            // Reader failures arrive as ParseException2 and are rethrown wrapped in
            // CryptoException3, the exception these overrides declare.
            transport.selectApplet();
        } catch (ParseException2 e) {
            throw new CryptoException3(e);
        }
    }

    @Override
    public final void disconnect() throws CryptoException3 {
        try {
            transport.endTransmission();
        } catch (ParseException2 e) {
            throw new CryptoException3(e);
        }
    }

    @Override
    public final boolean isLocked() {
        // Reads the reader's authenticated flag as it stands; no command is sent.
        return transport.authenticated;
    }

    @Override
    public final void setDataSource(DataSource dataSource) {
        this.listener = dataSource;
    }

    private void reopen() throws CryptoException3 {
        try {
            applet.channel.open();
        } catch (ParseException2 e) {
            throw new CryptoException3(e);
        }
    }

    private void prepare() throws CryptoException3 {
        try {
            AppletSessionHelper.prepareSession(applet, appletId, listener);
        } catch (ParseException2 e) {
            throw new CryptoException3(e);
        }
    }

    @Override
    public final String getLabel() throws CryptoException3 {
        try {
            return applet.getLifeCycleState(appletId);
        } catch (CryptoException3 e) {
            // A second failure is not caught, so its CryptoException3 reaches the caller and the
            // first one is dropped.
            reopen();
            return applet.getLifeCycleState(appletId);
        }
    }

    @Override
    public final String getSerialNumber() throws CryptoException3 {
        try {
            return applet.getVersionString();
        } catch (CryptoException3 e) {
            reopen();
            return applet.getVersionString();
        }
    }

    @Override
    public final byte[] getRandomBytes() throws CryptoException3 {
        try {
            // Returns applet.getVersion(); the card's random data is read by generateRandomData
            // instead.
            return applet.getVersion();
        } catch (CryptoException3 e) {
            reopen();
            return applet.getVersion();
        }
    }

    /** Logs in with the PIN. */
    @Override
    public final boolean verifySignature(byte[] pin) throws CryptoException3 {
        // The channel is reopened before the attempt, not after a failure; verifyPin differs only
        // in passing 60000 instead of 3000 to login.
        reopen();
        try {
            applet.login(appletId, pin, 3000);
        } catch (ParseException2 e) {
            throw new CryptoException3(e);
        }
        // There is no false path: this returns true whenever login returns without throwing.
        return true;
    }

    /** Logs in with the PIN on the last attempt, which may wipe the card. */
    @Override
    public final boolean verifyPin(byte[] pin) throws CryptoException3 {
        reopen();
        try {
            applet.login(appletId, pin, 60000);
        } catch (ParseException2 e) {
            throw new CryptoException3(e);
        }
        return true;
    }

    /** Changes the PIN: logs in with the old one, then sets the new one. */
    @Override
    public final void importKey(byte[] pin, byte[] newPin) throws CryptoException3 {
        reopen();
        try {
            // The new PIN is set only after the login with the old one returns; a failure in
            // either step ends the method without a retry.
            applet.login(appletId, pin, 3000);
            applet.changePin(appletId, newPin);
        } catch (ParseException2 e) {
            throw new CryptoException3(e);
        }
    }

    @Override
    public final byte getStatusByte() throws CryptoException3 {
        try {
            // Returns applet.getRemainingPinTries for the applet.
            return applet.getRemainingPinTries(appletId);
        } catch (CryptoException3 e) {
            reopen();
            return applet.getRemainingPinTries(appletId);
        }
    }

    @Override
    public final String getTokenId() throws CryptoException3 {
        try {
            // The same 2000 is passed on both attempts.
            return applet.getDeviceId(appletId, 2000);
        } catch (CryptoException3 e) {
            reopen();
            return applet.getDeviceId(appletId, 2000);
        }
    }

    @Override
    public final String getVersion() throws CryptoException3 {
        try {
            return applet.getCredentialUid(appletId);
        } catch (CryptoException3 e) {
            reopen();
            return applet.getCredentialUid(appletId);
        }
    }

    @Override
    public final String getManufacturer() throws CryptoException3 {
        try {
            return applet.getUserId(appletId);
        } catch (CryptoException3 e) {
            reopen();
            return applet.getUserId(appletId);
        }
    }

    @Override
    public final String getModel() throws CryptoException3 {
        try {
            return applet.getTenantId(appletId);
        } catch (CryptoException3 e) {
            reopen();
            return applet.getTenantId(appletId);
        }
    }

    @Override
    public final byte[] getPublicKey() throws CryptoException3 {
        try {
            // Recovers by preparing the session again rather than by reopening the channel.
            return applet.getApplicationPassword(appletId);
        } catch (CryptoException3 e) {
            prepare();
            return applet.getApplicationPassword(appletId);
        }
    }

    @Override
    public final byte[] sign(byte[] data) throws CryptoException3 {
        // Each signature first prepares the session; any failure after that goes straight to the
        // caller.
        prepare();
        return applet.tlsRsaSign(appletId, data);
    }

    @Override
    public final byte[] encrypt(byte[] data) throws CryptoException3 {
        try {
            // encrypt uses the RSA sign slot with 0x42 and 6000; decrypt uses the RSA encrypt slot
            // with 0x41 and 7000.
            return applet.cryptData(data, ApduUtils.rsaSignSlot(appletId), (byte) 0x42, 6000);
        } catch (CryptoException3 e) {
            prepare();
            return applet.cryptData(data, ApduUtils.rsaSignSlot(appletId), (byte) 0x42, 6000);
        }
    }

    @Override
    public final byte[] decrypt(byte[] data) throws CryptoException3 {
        prepare();
        return applet.cryptData(data, ApduUtils.rsaEncryptSlot(appletId), (byte) 0x41, 7000);
    }

    @Override
    public final byte[] signDigest(byte[] hash) throws CryptoException3 {
        prepare();
        return applet.normalizeSignature(appletId, hash);
    }

    @Override
    protected final X509Certificate[] getCertChainEcsign() throws CryptoException3 {
        try {
            // Each chain method reads the certificates from the slot that ApduUtils derives from
            // the applet id for its key type: EC sign, RSA sign or RSA encrypt.
            return applet.getCertificates(ApduUtils.ecSignSlot(appletId));
        } catch (CryptoException3 e) {
            prepare();
            return applet.getCertificates(ApduUtils.ecSignSlot(appletId));
        }
    }

    @Override
    protected final X509Certificate[] getCertChainRsasign() throws CryptoException3 {
        try {
            return applet.getCertificates(ApduUtils.rsaSignSlot(appletId));
        } catch (CryptoException3 e) {
            prepare();
            return applet.getCertificates(ApduUtils.rsaSignSlot(appletId));
        }
    }

    @Override
    protected final X509Certificate[] getCertChainRsaencr() throws CryptoException3 {
        try {
            return applet.getCertificates(ApduUtils.rsaEncryptSlot(appletId));
        } catch (CryptoException3 e) {
            prepare();
            return applet.getCertificates(ApduUtils.rsaEncryptSlot(appletId));
        }
    }

    @Override
    protected final byte[] generateRandomData() throws CryptoException3 {
        // Reopens the channel before the read, and a failure is not retried.
        reopen();
        try {
            return applet.getRandomData();
        } catch (ParseException2 e) {
            throw new CryptoException3(e);
        }
    }

    @Override
    public final void reset() throws CryptoException3 {
        try {
            // Retries the way the reads do, reopening the channel once after a CryptoException3.
            applet.secureWipeAndReset(appletId);
        } catch (CryptoException3 e) {
            reopen();
            applet.secureWipeAndReset(appletId);
        }
    }
}
