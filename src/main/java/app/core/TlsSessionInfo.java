/*
 * Holds the outcome of one handshake and answers SSLSession queries from it. The spongycastle
 * session's parameters are exported once, in the constructor. When no session was passed in, both
 * are null, and the ID, identity, suite and protocol queries return null or throw
 * SSLPeerUnverifiedException. Certificates are re-parsed from DER through TlsSupport on each call,
 * and names for the suite and protocol come from TlsSupport's tables. Timing, value binding and
 * buffer size queries throw UnsupportedOperationException.
 */
package app.core;

import java.io.IOException;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;

import org.spongycastle.crypto.tls.ProtocolVersion;
import org.spongycastle.crypto.tls.SessionParameters;

// SSLSession view of the TLS session negotiated by a TlsClientSocket.
@SuppressWarnings({"WeakerAccess", "deprecation"})
public final class TlsSessionInfo implements SSLSession {
    private final org.spongycastle.crypto.tls.TlsSession tlsSession;

    // Snapshot taken at construction and null exactly when tlsSession is null; it is the guard
    // that the identity, suite and protocol getters check.
    private final SessionParameters sessionParameters;

    private java.security.cert.Certificate[] localCertificates;

    // Numeric suite code the server chose; only getCipherSuite turns it into a name.
    private int cipherSuite;

    private ProtocolVersion protocolVersion;

    TlsSessionInfo(
            org.spongycastle.crypto.tls.TlsSession tlsSession,
            java.security.cert.Certificate[] localCertificates,
            int cipherSuite,
            ProtocolVersion protocolVersion) {

        this.tlsSession = tlsSession;
        this.sessionParameters = tlsSession == null ? null
                : tlsSession.exportSessionParameters();

        this.localCertificates = localCertificates;
        this.cipherSuite = cipherSuite;
        this.protocolVersion = protocolVersion;
    }


    @Override
    public final byte[] getId() {
        if (tlsSession == null) {
            return null;
        }
        // Returns a copy so callers cannot alter the session's own ID bytes.
        return org.spongycastle.util.Arrays.clone(tlsSession.getSessionID());
    }

    @Override
    public final SSLSessionContext getSessionContext() {
        return null;
    }

    @Override
    public final long getCreationTime() {
        throw new UnsupportedOperationException();
    }


    @Override
    public final long getLastAccessedTime() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void invalidate() {
        if (tlsSession != null) {
            tlsSession.invalidate();
        }
    }

    @Override
    public final boolean isValid() {
        // A session counts as valid only while spongycastle marks it resumable; invalidate acts on
        // the same object.
        return tlsSession != null && tlsSession.isResumable();
    }

    @Override
    public final void putValue(String name, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object getValue(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void removeValue(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String[] getValueNames() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Certificate[] getPeerCertificates() throws SSLPeerUnverifiedException {
        if (sessionParameters != null) {
            // Each peer certificate is decoded to X.509 in order, leaf first. A decode IOException
            // becomes SSLPeerUnverifiedException, and an empty list falls through to the same
            // exception as a missing one.
            if (sessionParameters.getPeerCertificate() != null && !sessionParameters.getPeerCertificate().isEmpty()) {
                try {
                    X509Certificate certs[];
                    org.spongycastle.asn1.x509.Certificate pcs[] = sessionParameters.getPeerCertificate().getCertificateList();
                    certs = new X509Certificate[pcs.length];
                    for (int i = 0; i < pcs.length; ++i) {
                        certs[i] = TlsSupport.parseCertificate(pcs[i].getEncoded());
                    }
                    if (certs.length > 0) {
                        return certs;
                    }
                } catch (IOException e) {
                    throw new SSLPeerUnverifiedException("Unable to decode peer certificates");
                }
            }
        }
        throw new SSLPeerUnverifiedException("No peer identity established");
    }

    @Override
    public final java.security.cert.Certificate[] getLocalCertificates() {
        return localCertificates;
    }

    @Override
    public final javax.security.cert.X509Certificate[] getPeerCertificateChain() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
        if (sessionParameters == null) {
            throw new SSLPeerUnverifiedException("No peer identity established");
        }

        if (sessionParameters.getPeerCertificate() == null
                || sessionParameters.getPeerCertificate().isEmpty()) {
            throw new SSLPeerUnverifiedException("No peer identity established");
        }

        try {
            // Uses the subject of the peer's first certificate; unlike getPeerCertificates, a
            // decode error here escapes as RuntimeException.
            X509Certificate cert = TlsSupport.parseCertificate(sessionParameters.getPeerCertificate().getCertificateAt(0).getEncoded());
            return cert.getSubjectX500Principal();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final Principal getLocalPrincipal() {
        try {
            // Returns null when there is no session or no local chain; otherwise the subject of
            // the first local certificate, re-parsed from its encoding, with encoding errors
            // wrapped in RuntimeException.
            return sessionParameters == null || localCertificates == null || localCertificates.length == 0 ? null
                    : TlsSupport.parseCertificate(localCertificates[0]
                    .getEncoded()).getSubjectX500Principal();
        } catch (IOException | CertificateEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final String getCipherSuite() {
        if (sessionParameters == null) {
            return null;
        }

        // A suite code missing from TlsSupport's table gives null, not a name.
        if (TlsSupport.hasCipherSuite(cipherSuite)) {
            return TlsSupport.getCipherSuiteName(cipherSuite);
        }

        return null;
    }

    @Override
    public final String getProtocol() {
        if (sessionParameters == null) {
            return null;
        }

        // The same rule holds for the version: a version that TlsSupport does not know gives null.
        if (TlsSupport.hasProtocolVersion(protocolVersion)) {
            return TlsSupport.getProtocolVersionName(protocolVersion);
        }

        return null;
    }

    @Override
    public final String getPeerHost() {
        // Host and port are not recorded, so these return null and -1, the SSLSession values for
        // unknown.
        return null;
    }

    @Override
    public final int getPeerPort() {
        return -1;
    }

    @Override
    public final int getPacketBufferSize() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getApplicationBufferSize() {
        throw new UnsupportedOperationException();
    }

}
