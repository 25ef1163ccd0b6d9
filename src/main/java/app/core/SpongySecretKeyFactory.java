/*
 * Gets SecretKeyFactory instances by algorithm name from the provider registered as "SC".
 */
package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.SecretKeyFactory;

public final class SpongySecretKeyFactory extends KeyDerivationBase {

    public final SecretKeyFactory getKeyFactory(String algorithm) throws NoSuchAlgorithmException {
        try {
            return SecretKeyFactory.getInstance(algorithm, "SC");
        } catch (NoSuchProviderException e) {
            throw new IllegalStateException(e);
        }
    }
}
