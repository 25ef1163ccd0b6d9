/*
 * Supplies a destroyable SecretKeyWrapper. The nested interfaces look up key-generator builders by
 * marker and key-generator sources by algorithm name.
 */
package app.core;

import java.security.NoSuchAlgorithmException;

public interface SecretKeyProvider {


    SecretKeyWrapper getSecretKey() throws CryptoException;


    interface KeyFactoryProvider {

        KeyGeneratorBuilder createKeyFactory(KeyMarker.DefaultKeyMarker marker);
    }


    interface KeyFactorySource {


        KeyGeneratorSource getKeyFactory(String algorithm) throws NoSuchAlgorithmException;
    }
}
