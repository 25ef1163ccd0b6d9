/*
 * Runs a one-shot RSA operation on the device key store: RSA_SIGN keys sign the input and any
 * other usage decrypts it. A TokenException becomes CryptoException. CipherBuilder rejects EC_SIGN
 * before building this class.
 */
package app.core;

final class RsaSignerOrDecryptor implements EncipherOperation {
    private CipherBuilder outer;
    private KeyInfo.KeyUsage scheme;

    RsaSignerOrDecryptor(CipherBuilder outer, KeyInfo.KeyUsage scheme) {
        this.outer = outer;
        this.scheme = scheme;
    }

    @Override
    public final byte[] doFinal(byte[] input) throws CryptoException {
        try {
            if (scheme == KeyInfo.KeyUsage.RSA_SIGN) {
                return outer.source.keyStore.sign(input);
            }
            return outer.source.keyStore.decrypt(input);
        } catch (TokenException e) {
            throw new CryptoException(e);
        }
    }
}
