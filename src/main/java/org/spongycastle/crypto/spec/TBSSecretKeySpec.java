package org.spongycastle.crypto.spec;

import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.DestroyFailedException;

/**
 * A secret key that can be destroyed: destroy overwrites the key bytes this object hands out, and
 * afterwards getEncoded throws.
 */
public class TBSSecretKeySpec extends SecretKeySpec {
    private final byte[] key;
    private boolean destroyed;

    public TBSSecretKeySpec(byte[] key, String algorithm) {
        super(key, algorithm);
        this.key = key.clone();
    }

    @Override
    public synchronized byte[] getEncoded() {
        if (destroyed) {
            throw new IllegalStateException("Key has been destroyed");
        }
        return key.clone();
    }

    @Override
    public synchronized void destroy() throws DestroyFailedException {
        Arrays.fill(key, (byte) 0);
        destroyed = true;
    }

    @Override
    public synchronized boolean isDestroyed() {
        return destroyed;
    }
}
