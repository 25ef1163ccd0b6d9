/*
 * Extends the SpongyCastle DefaultTlsClient so it offers the eight suites from CipherSuites and
 * authenticates through a ClientCertAuthentication built from the given chain, key and trust
 * KeyStore.
 */
package app.core;

import java.io.IOException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

import org.spongycastle.crypto.tls.DefaultTlsClient;
import org.spongycastle.crypto.tls.TlsAuthentication;

public final class KeyedTlsClient extends DefaultTlsClient
{
    private final Certificate[] certificates;
    private final PrivateKey privateKey;
    private final KeyStore keyStore;

    public KeyedTlsClient(Certificate[] certs, PrivateKey privKey, KeyStore keyStore)
    {
        this.certificates = certs;
        this.privateKey = privKey;
        this.keyStore = keyStore;
    }

    public final TlsAuthentication getAuthentication() throws IOException
    {
        try
        {
            // A new authentication object is made per call, using the inherited context field.
            return new ClientCertAuthentication(context, certificates, privateKey, keyStore);
        }
        catch (CertificateEncodingException ex)
        {
            // Certificate encoding failures are rewrapped so the method only throws IOException;
            // key parsing IOExceptions pass through unchanged.
            throw new IOException(ex);
        }
    }

    public final int[] getCipherSuites()
    {
        return CipherSuites.getCipherSuiteCodes();
    }

    public final int getSelectedCipherSuite()
    {
        // Exposes the inherited field recording the suite the server chose.
        return selectedCipherSuite;
    }
}
