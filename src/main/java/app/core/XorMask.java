/*
 * XORs mask into each byte whose index bit is set in xorMask; for example, xorMask 5 changes bytes
 * 0 and 2.
 */
package app.core;

public final class XorMask {
    static public void applyMask(byte[] bytes, byte mask, long xorMask) {
        for (int i = 0, imax = bytes.length; i < imax; ++i) {
            if (0 != (xorMask & (1L << i))) {
                bytes[i] = (byte)(mask ^ bytes[i]);
            }
        }
    }
}
