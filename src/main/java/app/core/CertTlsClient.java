/*
 * Implements a TLS client for spongycastle's protocol engine that authenticates with a
 * CryptoToken's certificate chain and checks the server against a KeyStore. During the handshake
 * the protocol calls getAuthentication, which hands the token, chain and store to a
 * ClientAuthentication. TlsClientSocket reads getNegotiatedCipherSuite once the handshake is done.
 */
package app.core;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

import org.spongycastle.crypto.tls.DefaultTlsClient;
import org.spongycastle.crypto.tls.TlsAuthentication;

@SuppressWarnings({"ArraysAsListWithZeroOrOneArgument", "WeakerAccess"})
public final class CertTlsClient extends DefaultTlsClient {
    private final CryptoToken token;

    private final X509Certificate[] certificates;

    private final KeyStore keyStore;

    private ClientAuthentication authentication;

    CertTlsClient(CryptoToken token,
                  X509Certificate[] certificates,
                  KeyStore keyStore) {
        if (token == null || certificates == null || certificates.length == 0 || keyStore == null) {
            throw new IllegalArgumentException("invalid arguments");
        }
        this.token = token;
        this.certificates = certificates;
        this.keyStore = keyStore;
    }

    @Override
    public final TlsAuthentication getAuthentication() {
        // Builds a new ClientAuthentication on each call, passing the context that the base client
        // holds once the protocol has initialised it.
        authentication = new ClientAuthentication(token, certificates, keyStore, context);
        return authentication;
    }

    @Override
    public final int[] getCipherSuites() {
        return TlsSupport.getCipherSuiteCodes();
    }

    // Returns the suite the server chose, so it only has meaning after the handshake has
    // completed.
    final int getNegotiatedCipherSuite() {
        return selectedCipherSuite;
    }

}
