/*
 * Secret key held as a private copy of its encoded bytes, which destroy zeroes once. Later destroy
 * calls do nothing.
 */
package app.core;

import java.util.Arrays;

public final class SecretKeyCopy implements KeyWithDestroy {

    private final byte[] encoded;
    private final String format;
    private final String algorithm;
    private boolean destroyed;


    public SecretKeyCopy(byte[] encoded, String format, String algorithm) {
        // Cloned so later changes to the caller's array do not reach the key, and wiping the key
        // leaves the caller's array untouched. A null array throws NullPointerException.
        this.encoded = encoded.clone();
        this.format = format;
        this.algorithm = algorithm;
        this.destroyed = false;
    }
    public final void destroy() {
        if(this.isDestroyed()) {
            return;
        }

        Arrays.fill(this.encoded, (byte)0);
        this.destroyed = true;
    }

    public final boolean isDestroyed() {
        return this.destroyed;
    }

    public final String getAlgorithm() {
        return this.algorithm;
    }

    public final String getFormat() {
        return this.format;
    }

    /**
     * Returns a fresh clone on each call; after destroy the clone holds only zeros.
     */
    public final byte[] getEncoded() {
        return this.encoded.clone();
    }
}
