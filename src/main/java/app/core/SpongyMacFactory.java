/*
 * Gets Mac instances by algorithm name from the provider registered as "SC".
 */
package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Mac;

public final class SpongyMacFactory extends MacCalculatorFactory {

    public final Mac getMac(String algorithm) throws NoSuchAlgorithmException {
        try {
            return Mac.getInstance(algorithm, "SC");
        } catch (NoSuchProviderException e) {
            throw new IllegalStateException(e);
        }
    }
}
