/*
 * Gives any SecretKey a working destroy. A key that overrides destroy is used directly; otherwise
 * a SecretKeyCopy of its bytes stands in. Each key method reads from the copy when there is one,
 * and from the key otherwise.
 */
package app.core;

import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;

public class SecretKeyWrapper implements KeyWithDestroy {
    private final SecretKeyCopy copy;
    private final SecretKey key;

    public SecretKeyWrapper(SecretKey key) {
        this.key = key;
        // Keys that cannot be destroyed are copied so the copy can be wiped instead (a key that is
        // Destroyable by its interface only, such as SecretKeySpec, throws from destroy())
        if (!(key instanceof Destroyable) || destroysByDefault(key)) {
            // This array is zeroed in the finally block after copying, because SecretKeyCopy keeps
            // its own clone.
            byte[] encoded = key.getEncoded();

            try {
                this.copy = new SecretKeyCopy(encoded, key.getFormat(), key.getAlgorithm());
            } finally {
                Arrays.fill(encoded, (byte)0);
            }

        } else {
            this.copy = null;
        }

    }

    public void destroy() throws DestroyFailedException {
        (this.copy != null ? this.copy : (Destroyable)this.key).destroy();
    }

    /**
     * Returns true when the key's class does not override destroy, meaning the public method found
     * is declared by Destroyable itself. A missing method also counts as the default.
     */
    private static boolean destroysByDefault(SecretKey key) {
        try {
            return key.getClass().getMethod("destroy").getDeclaringClass() == Destroyable.class;
        } catch (NoSuchMethodException e) {
            return true;
        }
    }

    public boolean isDestroyed() {
        return (this.copy != null ? this.copy : (Destroyable)this.key).isDestroyed();
    }

    public String getAlgorithm() {
        return (this.copy != null ? this.copy : this.key).getAlgorithm();
    }

    public String getFormat() {
        return (this.copy != null ? this.copy : this.key).getFormat();
    }

    /**
     * When a copy exists, this returns a clone taken from the copy, and destroying the wrapper
     * wipes only the copy, not the original key.
     */
    public byte[] getEncoded() {
        return (this.copy != null ? this.copy : this.key).getEncoded();
    }
}
