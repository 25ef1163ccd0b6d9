/*
 * Holds a char array that destroy zeroes in place. The array is kept by reference, so the caller's
 * array is wiped too, and a second destroy does nothing.
 */
package app.core;

import java.util.Arrays;

import javax.security.auth.Destroyable;

public final class DestroyableChars implements Destroyable {

    private boolean destroyed;
    private final char[] chars;


    public DestroyableChars(char[] chars) {
        this.destroyed = false;
        this.chars = chars;
    }

    public final void destroy() {
        if (!this.destroyed) {
            Arrays.fill(this.chars, (char) 0);
            this.destroyed = true;
        }
    }

    public final boolean isDestroyed() {
        return this.destroyed;
    }
}
