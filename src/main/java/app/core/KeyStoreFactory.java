package app.core;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

/**
 * Key stores made from PEM text.
 */
public final class KeyStoreFactory {
    private KeyStoreFactory() {
    }

    /**
     * A key store holding the first certificate of the PEM text under the alias.
     */
    public static KeyStore fromPem(String alias, byte[] pem) throws Exception {
        Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(pem));
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        keyStore.setCertificateEntry(alias, certificate);
        return keyStore;
    }
}
