package app.core;

/**
 * The card's key slots of an applet: each applet holds an EC signing, an RSA signing and an RSA
 * encryption key, numbered in that order after the applet's own number.
 */
public final class ApduUtils {
    private ApduUtils() {
    }

    public static byte ecSignSlot(byte appletId) {
        return (byte) (appletId * 3 - 2);
    }

    public static byte rsaSignSlot(byte appletId) {
        return (byte) (appletId * 3 - 1);
    }

    public static byte rsaEncryptSlot(byte appletId) {
        return (byte) (appletId * 3);
    }
}
