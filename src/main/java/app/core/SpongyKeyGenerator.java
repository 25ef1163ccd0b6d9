/*
 * Gets KeyGenerator instances by algorithm name from the provider registered as "SC".
 */
package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.KeyGenerator;

public final class SpongyKeyGenerator extends KeyGeneratorFactory {

    public final KeyGenerator getKeyGenerator(String algorithm) throws NoSuchAlgorithmException {
        try {
            return KeyGenerator.getInstance(algorithm, "SC");
        } catch (NoSuchProviderException e) {
            throw new IllegalStateException(e);
        }
    }
}
