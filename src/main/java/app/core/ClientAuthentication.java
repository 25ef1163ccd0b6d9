/*
 * Handles both directions of certificate authentication in a CertTlsClient handshake. When the
 * server requests a client certificate, it builds CertificateSignerCredentials over the token and
 * chain, telling them whether TLS 1.2 is in use. When the server sends its chain, it converts the
 * chain to JCA X.509 objects and runs a PKIX path build from the server's leaf to trust anchors in
 * the KeyStore. Any failure there is rethrown as IOException.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.spongycastle.crypto.tls.Certificate;
import org.spongycastle.crypto.tls.CertificateRequest;
import org.spongycastle.crypto.tls.TlsAuthentication;
import org.spongycastle.crypto.tls.TlsClientContext;
import org.spongycastle.crypto.tls.TlsCredentials;
import org.spongycastle.crypto.tls.TlsUtils;

public final class ClientAuthentication implements TlsAuthentication {

    private final CryptoToken token;

    private final X509Certificate[] certificates;

    private final KeyStore keyStore;

    private final TlsClientContext clientContext;

    private CertificateSignerCredentials credentials;

    ClientAuthentication(CryptoToken token,
                         X509Certificate[] certificates,
                         KeyStore keyStore,
                         TlsClientContext clientContext) {

        if (token == null || certificates == null || certificates.length == 0 || keyStore == null) {
            throw new IllegalArgumentException("invalid arguments");
        }

        this.token = token;
        this.certificates = certificates;
        this.keyStore = keyStore;
        this.clientContext = clientContext;
    }

    @Override
    public final TlsCredentials getClientCredentials(CertificateRequest request) {
        // Creates fresh credentials per request; the TLS 1.2 check decides whether they announce a
        // signature-and-hash pair.
        this.credentials = new CertificateSignerCredentials(this.token, this.certificates, TlsUtils.isTLSv12(clientContext));
        return this.credentials;
    }

    @Override
    public final void notifyServerCertificate(Certificate serverCertificate) throws IOException {
        try {
            org.spongycastle.asn1.x509.Certificate[] cl = serverCertificate
                    .getCertificateList();

            List<X509Certificate> certs = new ArrayList<>(
                    cl.length);
            CertificateFactory factory = CertificateFactory
                    .getInstance("X.509");

            // Each ASN.1 certificate is DER-encoded and parsed by the JCA factory so that the PKIX
            // classes can use it.
            for (org.spongycastle.asn1.x509.Certificate crt : cl) {
                @SuppressWarnings("resource")
                InputStream in = new ByteArrayInputStream(crt.getEncoded());
                certs.add((X509Certificate) factory.generateCertificate(in));
                in.close();
            }

            X509CertSelector select = new X509CertSelector();
            // The first entry is the server's own certificate and becomes the path target; an
            // empty list throws at get(0) and is wrapped like any other failure.
            select.setCertificate(certs.get(0));
            PKIXBuilderParameters builderParams = new PKIXBuilderParameters(
                    keyStore, select);
            CertStoreParameters certStoreParams = new CollectionCertStoreParameters(
                    certs);
            CertStore certStore = CertStore.getInstance("Collection",
                    certStoreParams);
            builderParams.addCertStore(certStore);
            // Revocation is not checked, so the path only has to chain to an anchor in keyStore,
            // with the collection store supplying any intermediates the server sent.
            builderParams.setRevocationEnabled(false);

            CertPathBuilder builder = CertPathBuilder.getInstance("PKIX");
            // The built path itself is discarded; returning normally accepts the server chain, and
            // any builder exception rejects it.
            builder.build(builderParams);
        } catch (Exception ce) {
            throw new IOException(ce);
        }
    }

}
