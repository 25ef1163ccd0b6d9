/*
 * Builds a public key entry from device certificates. The usage from keyMaterial picks whether EC,
 * RSA signing or RSA encryption certificates are fetched. The first certificate supplies both the
 * public key and the certificate of the returned entry. A null usage, a TokenException, or a null
 * or empty certificate array each end in an exception rather than an entry.
 */
package app.core;

import java.security.cert.X509Certificate;

public final class PublicKeySource2 implements PublicKeySource.PublicKeySourceFactory {
    private KeySources keyStore;

    /**
     * Create public key handler source of OnCryptor device API.
     *
     * @param keyStore OnCryptor device integration API
     */
    public PublicKeySource2(KeySources keyStore) {
        this.keyStore = keyStore;
    }

    @Override
    public final PublicKeyEntry createKeySource(String algorithm,
                                                ServerKeyReference keyRef) throws CryptoException, CryptoException2 {
        // keyRef already has this type, so only null fails here.
        if (!(keyRef instanceof ServerKeyReference)) {
            throw new IllegalArgumentException("OnCryptor public key handler source supports only SpecificKeyIdentifier instance");
        }
        ServerKeyReference targetKey = keyRef;
        KeyInfo.KeyUsage usage = keyStore.keyMaterial.getUsage();
        if (usage == null) {
            throw new CryptoException2("Key not found - " + keyRef);
        }
        // Starts null so that a usage matching no case falls through to the empty-result check
        // below.
        X509Certificate[] certificates = null;
        try {
            switch (usage) {
                case EC_SIGN:
                    certificates = keyStore.keyStore.getEcCertificates();
                    break;
                case RSA_SIGN:
                    certificates = keyStore.keyStore.getRsaSigningCertificates();
                    break;
                case RSA_ENCRYPTION:
                    certificates = keyStore.keyStore.getRsaEncryptionCertificates();
                    break;
                default:
            }
        } catch (TokenException e) {
            // The usage and reference go into the message so the failing lookup can be identified.
            throw new CryptoException("Fail to get certificate of " + usage + "(" + keyRef + ")", e);
        }
        if (certificates == null || certificates.length == 0) {
            throw new CryptoException("OnCryptor returns nothing for certificate"
                    + " of " + usage + "(" + keyRef + ")");
        }
        // Only index 0 is used; for a two-certificate array the second is ignored.
        return new PublicKeyEntry(certificates[0].getPublicKey(), certificates[0], targetKey);
    }
}
