/*
 * Holds a byte array that destroy zeroes in place. The array is kept by reference, so the caller's
 * array is wiped too, and a second destroy does nothing.
 */
package app.core;

import java.util.Arrays;

import javax.security.auth.Destroyable;

public final class DestroyableBytes implements Destroyable {

    private boolean destroyed;
    private final byte[] data;

    public DestroyableBytes(byte[] data) {
        this.destroyed = false;
        this.data = data;
    }

    public final void destroy() {

        if (this.isDestroyed()) {
            return;
        }
        Arrays.fill(this.data, (byte) 0);
        this.destroyed = true;

    }

    public final boolean isDestroyed() {

        return this.destroyed;

    }
}
