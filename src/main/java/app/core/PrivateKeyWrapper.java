/*
 * Holds a key-type source and defines KeyHandle, a Key that names an algorithm and a usage but
 * carries no key bytes. getEncoded always throws, so a handle works only with code that reads its
 * usage, as CipherBuilder does.
 */
package app.core;

import java.security.Key;

public final class PrivateKeyWrapper {
    public RsaKeyType keyStore;

    public PrivateKeyWrapper(RsaKeyType keyStore) {
        this.keyStore = keyStore;
    }

    public static final class KeyHandle implements Key {
        private String algorithm;
        /**
         * Package-private so CipherBuilder can read the usage directly after checking the key
         * type.
         */
        KeyInfo.KeyUsage usage;

        public KeyHandle(String algorithm, KeyInfo.KeyUsage usage) {
            this.algorithm = algorithm;
            this.usage = usage;
        }

        @Override
        public final String getAlgorithm() {
            return algorithm;
        }

        @Override
        public final String getFormat() {
            // A fixed label rather than a standard encoding format, since the handle has no
            // encoding.
            return "OnCryptor";
        }

        @Override
        public final byte[] getEncoded() {
            throw new UnsupportedOperationException("This private key need to use with"
                    + " Decryptor from OnCryptor engarde provider only.");
        }
    }
}
