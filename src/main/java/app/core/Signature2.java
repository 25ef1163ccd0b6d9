/*
 * Holds a fixed 16-byte constant. The final modifier pins only the reference, so a write into the
 * array changes it for every reader.
 */
package app.core;

public final class Signature2 {
    public static final byte[] SIGNATURE = new byte[]{(byte) -1, (byte) -1, (byte) 84, (byte) 66, (byte) 83, (byte) -1, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 1};
}
