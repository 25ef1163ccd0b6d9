package org.spongycastle.crypto.spec;

import java.util.Arrays;

import javax.crypto.spec.IvParameterSpec;
import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;

/**
 * An initialisation vector that can be destroyed: destroy overwrites the IV bytes this object
 * hands out, and afterwards getIV throws.
 */
public class TBSIvParameterSpec extends IvParameterSpec implements Destroyable {
    private final byte[] iv;
    private boolean destroyed;

    public TBSIvParameterSpec(byte[] iv) {
        super(iv);
        this.iv = iv.clone();
    }

    @Override
    public synchronized byte[] getIV() {
        if (destroyed) {
            throw new IllegalStateException("IV has been destroyed");
        }
        return iv.clone();
    }

    @Override
    public synchronized void destroy() throws DestroyFailedException {
        Arrays.fill(iv, (byte) 0);
        destroyed = true;
    }

    @Override
    public synchronized boolean isDestroyed() {
        return destroyed;
    }
}
