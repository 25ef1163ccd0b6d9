/*
 * Supplies the client side of TLS authentication for the SpongyCastle handshake. The constructor
 * converts a JCA certificate chain and private key into SpongyCastle forms once;
 * getClientCredentials hands them out as signing credentials, choosing a signature and hash pair
 * when the context reports TLS 1.2. notifyServerCertificate checks the server's chain by building
 * a PKIX path to an anchor in the trust store. Without both a chain and a key the credential
 * fields stay null.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertStore;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.util.ArrayList;
import java.util.List;

import org.spongycastle.crypto.params.AsymmetricKeyParameter;
import org.spongycastle.crypto.tls.Certificate;
import org.spongycastle.crypto.tls.CertificateRequest;
import org.spongycastle.crypto.tls.DefaultTlsSignerCredentials;
import org.spongycastle.crypto.tls.HashAlgorithm;
import org.spongycastle.crypto.tls.SignatureAlgorithm;
import org.spongycastle.crypto.tls.SignatureAndHashAlgorithm;
import org.spongycastle.crypto.tls.TlsAuthentication;
import org.spongycastle.crypto.tls.TlsClientContext;
import org.spongycastle.crypto.tls.TlsCredentials;
import org.spongycastle.crypto.tls.TlsUtils;
import org.spongycastle.crypto.util.PrivateKeyFactory;

public final class ClientCertAuthentication implements TlsAuthentication
{
    /**
     * Handshake context, read in getClientCredentials to learn the negotiated version.
     */
    private final TlsClientContext clientContext;
    private final org.spongycastle.crypto.tls.Certificate certificateChain;
    private final AsymmetricKeyParameter privateKeyParams;
    private final KeyStore trustStore;
    /**
     * True only when a key was given and it is an ECPrivateKey; selects ECDSA rather than RSA for
     * TLS 1.2 signatures.
     */
    private final boolean usesEcdsa;

    /**
     * Both certs and privateKey must be non-null for credentials to be built; if either is null,
     * all credential fields stay null or false. Failures from getEncoded or key parsing propagate
     * as the declared exceptions.
     */
    public ClientCertAuthentication(TlsClientContext clientContext, java.security.cert.Certificate[] certs, PrivateKey privateKey, KeyStore trustStore) throws CertificateEncodingException, IOException
    {
        this.clientContext = clientContext;
        this.trustStore = trustStore;

        if (certs != null && privateKey != null)
        {
            // Each certificate is re-parsed from its DER encoding in array order, so the chain
            // sent to the server keeps the caller's order.
            final List certList = new ArrayList();
            for (java.security.cert.Certificate cert : certs)
            {
                org.spongycastle.asn1.x509.Certificate spongyCastleCert = org.spongycastle.asn1.x509.Certificate.getInstance(cert.getEncoded());
                certList.add(spongyCastleCert);
            }

            org.spongycastle.asn1.x509.Certificate[] chain = new org.spongycastle.asn1.x509.Certificate[certList.size()];
            certList.toArray(chain);
            this.certificateChain = new org.spongycastle.crypto.tls.Certificate(chain);

            // The key's encoded bytes are parsed into the SpongyCastle key parameter that will
            // sign the handshake.
            privateKeyParams = PrivateKeyFactory.createKey(privateKey.getEncoded());
            usesEcdsa = privateKey instanceof ECPrivateKey;
        }
        else
        {
            this.certificateChain = null;
            this.privateKeyParams = null;
            this.usesEcdsa = false;
        }
    }

    /**
     * Builds credentials from the stored chain and key; the contents of certRequest are not
     * consulted.
     */
    public final TlsCredentials getClientCredentials(CertificateRequest certRequest)
    {
        // TLS 1.2 signatures name a signature and hash pair, so one is chosen here: an EC key
        // gives ECDSA with SHA-384, any other key RSA with SHA-512.
        if (TlsUtils.isTLSv12(clientContext)) {
            SignatureAndHashAlgorithm signatureAndHashAlgorithm;
            if (this.usesEcdsa)
            {
                signatureAndHashAlgorithm = new SignatureAndHashAlgorithm(
                        HashAlgorithm.sha384,
                        SignatureAlgorithm.ecdsa
                );
            }
            else
            {
                signatureAndHashAlgorithm = new SignatureAndHashAlgorithm(
                        HashAlgorithm.sha512,
                        SignatureAlgorithm.rsa
                );
            }

            return new DefaultTlsSignerCredentials(
                                                      clientContext,
                                                      this.certificateChain,
                                                      this.privateKeyParams,
                                                      signatureAndHashAlgorithm
                                                  );
        }

        // Before TLS 1.2 no pair is passed, leaving the choice to the library for that version.
        return new DefaultTlsSignerCredentials(
                                                  clientContext,
                                                  this.certificateChain,
                                                  this.privateKeyParams
                                              );
    }

    /**
     * Rejection is signalled only by throwing IOException; returning normally accepts the server's
     * chain.
     */
    public final void notifyServerCertificate(Certificate serverCertificate) throws IOException
    {
        try
        {
            org.spongycastle.asn1.x509.Certificate[] certs = serverCertificate.getCertificateList();
            List certList = new ArrayList(certs.length);

            // Each received certificate is converted to a JCA X509Certificate so the standard PKIX
            // builder can use it.
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (org.spongycastle.asn1.x509.Certificate cert : certs)
            {
                InputStream is = new ByteArrayInputStream(cert.getEncoded());
                X509Certificate x509Cert = (X509Certificate) factory.generateCertificate(is);
                certList.add(x509Cert);
                is.close();
            }

            X509CertSelector target = new X509CertSelector();
            // Index 0 is the server's own certificate, since TLS sends the chain leaf first, so it
            // becomes the path target; an empty chain throws IndexOutOfBoundsException here, which
            // is caught and wrapped.
            target.setCertificate((X509Certificate)certList.get(0));
            PKIXBuilderParameters params = new PKIXBuilderParameters(this.trustStore, target);
            // The whole received chain is offered as intermediates the builder may link through.
            CertStore certStore = CertStore.getInstance("Collection", new CollectionCertStoreParameters(certList));
            params.addCertStore(certStore);
            // With revocation turned off, no CRL or OCSP status is consulted while building the
            // path.
            params.setRevocationEnabled(false);
            CertPathBuilder builder = CertPathBuilder.getInstance("PKIX");
            // Only success matters: build throws when no path to a trust anchor exists, and the
            // built path is discarded.
            builder.build(params);
        }
        catch (Exception ex)
        {
            // Every failure, from parsing or path building, becomes one IOException carrying the
            // cause.
            throw new IOException(ex);
        }
    }
}
