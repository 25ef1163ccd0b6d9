package app.core;

import java.security.cert.X509Certificate;

/**
 * The card applet's commands, sent through the reader. Opening the channel selects the applet;
 * the applet's own instruction set is not part of this source, so each applet command fails with
 * CryptoException3 naming it (the card SDK stand-in finds no card, so none is reached).
 */
public final class CardCommands {
    public final Channel channel;

    public CardCommands(SmartCardReader reader) {
        this.channel = new Channel(reader);
    }

    /** The link to the applet on the card. */
    public static final class Channel {
        private final SmartCardReader reader;

        Channel(SmartCardReader reader) {
            this.reader = reader;
        }

        /** Initializes and resets the card and selects the applet. */
        public final void open() throws ParseException2 {
            reader.selectApplet();
        }
    }

    private static CryptoException3 unknown(String command) {
        return new CryptoException3("Card applet command not available: " + command);
    }

    public final String getLifeCycleState(byte appletId) throws CryptoException3 {
        throw unknown("getLifeCycleState");
    }

    public final String getVersionString() throws CryptoException3 {
        throw unknown("getVersionString");
    }

    public final byte[] getVersion() throws CryptoException3 {
        throw unknown("getVersion");
    }

    public final void login(byte appletId, byte[] pin, int timeoutMillis) throws CryptoException3, ParseException2 {
        throw unknown("login");
    }

    public final void changePin(byte appletId, byte[] newPin) throws CryptoException3, ParseException2 {
        throw unknown("changePin");
    }

    public final byte getRemainingPinTries(byte appletId) throws CryptoException3 {
        throw unknown("getRemainingPinTries");
    }

    public final String getDeviceId(byte appletId, int timeoutMillis) throws CryptoException3 {
        throw unknown("getDeviceId");
    }

    public final String getCredentialUid(byte appletId) throws CryptoException3 {
        throw unknown("getCredentialUid");
    }

    public final String getUserId(byte appletId) throws CryptoException3 {
        throw unknown("getUserId");
    }

    public final String getTenantId(byte appletId) throws CryptoException3 {
        throw unknown("getTenantId");
    }

    public final byte[] getApplicationPassword(byte appletId) throws CryptoException3 {
        throw unknown("getApplicationPassword");
    }

    public final byte[] tlsRsaSign(byte appletId, byte[] data) throws CryptoException3 {
        throw unknown("tlsRsaSign");
    }

    public final byte[] cryptData(byte[] data, byte keySlot, byte mode, int timeoutMillis) throws CryptoException3 {
        throw unknown("cryptData");
    }

    public final X509Certificate[] getCertificates(byte keySlot) throws CryptoException3 {
        throw unknown("getCertificates");
    }

    public final byte[] normalizeSignature(byte appletId, byte[] hash) throws CryptoException3 {
        throw unknown("normalizeSignature");
    }

    public final byte[] getRandomData() throws CryptoException3, ParseException2 {
        throw unknown("getRandomData");
    }

    public final void secureWipeAndReset(byte appletId) throws CryptoException3 {
        throw unknown("secureWipeAndReset");
    }
}
