/*
 * Singleton DigestUpdater whose updateDigest feeds nothing into the digest; the private
 * constructor keeps INSTANCE the only object.
 */
package app.core;

import java.security.MessageDigest;

public final class NoOpDigest implements DigestUpdater {

    private static final NoOpDigest INSTANCE = new NoOpDigest();

    public static NoOpDigest getInstance() {
        return INSTANCE;
    }

    private NoOpDigest() { }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // Do nothing.
    }
}
