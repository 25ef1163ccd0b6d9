/*
 * Supplies the client certificate chain and the CertificateVerify signature for TLS client
 * authentication, while a CryptoToken does the private-key operation. The constructor fixes the
 * signature scheme from the leaf key type and the negotiated version. getCertificate converts the
 * chain for sending. generateCertificateSignature shapes the handshake hash for the token: as
 * given before TLS 1.2, wrapped in a DER DigestInfo for RSA keys, or passed to signDigest for EC
 * keys. Token failures are rethrown as IOException, so they leave through the TLS layer's usual
 * exception path.
 */
package app.core;

import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.List;

import org.spongycastle.asn1.ASN1Encoding;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.DERNull;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.DigestInfo;
import org.spongycastle.crypto.tls.Certificate;
import org.spongycastle.crypto.tls.HashAlgorithm;
import org.spongycastle.crypto.tls.SignatureAlgorithm;
import org.spongycastle.crypto.tls.SignatureAndHashAlgorithm;
import org.spongycastle.crypto.tls.TlsSignerCredentials;
import org.spongycastle.crypto.tls.TlsUtils;
import org.spongycastle.util.encoders.Hex;

@SuppressWarnings({"WeakerAccess", "prefer"})
public final class CertificateSignerCredentials implements TlsSignerCredentials {
    private final CryptoToken token;

    private final X509Certificate[] certificateChain;

    // True when the leaf certificate at index 0 carries an RSA key; this alone decides the TLS 1.2
    // signature scheme.
    private final boolean rsaKey;


    // Null before TLS 1.2, where the scheme follows from the key instead of being announced;
    // getSignatureAndHashAlgorithm reports this same value.
    private final SignatureAndHashAlgorithm signatureAlgorithm;

    CertificateSignerCredentials(CryptoToken token, X509Certificate[] certificates, boolean tls12) {

        if (token == null || certificates == null || certificates.length == 0) {
            throw new IllegalArgumentException("invalid arguments");
        }

        this.token = token;
        this.certificateChain = certificates;
        this.rsaKey = certificates[0].getPublicKey() instanceof RSAPublicKey;

        // In TLS 1.2 an RSA leaf signs with SHA-512, and every other key type is announced as
        // ECDSA with SHA-384.
        if (tls12) {
            if (this.rsaKey) {
                this.signatureAlgorithm = new SignatureAndHashAlgorithm(HashAlgorithm.sha512, SignatureAlgorithm.rsa);
            } else {
                this.signatureAlgorithm = new SignatureAndHashAlgorithm(HashAlgorithm.sha384, SignatureAlgorithm.ecdsa);
            }
        } else {
            this.signatureAlgorithm = null;
        }
    }

    @Override
    public final Certificate getCertificate() {
        if (this.certificateChain == null || this.certificateChain.length == 0) {
            throw new IllegalStateException("certificate chain should not be empty");
        }

        List<Object> chain = new ArrayList<>();

        // Each certificate is re-parsed from its DER encoding into the ASN.1 form the TLS layer
        // sends, keeping array order so the leaf stays first. A single encoding failure makes the
        // whole method return null.
        for (X509Certificate cert : this.certificateChain) {
            try {
                chain.add(org.spongycastle.asn1.x509.Certificate.getInstance(cert.getEncoded()));
            } catch (CertificateEncodingException ex) {
                return null;
            }
        }

        org.spongycastle.asn1.x509.Certificate array[] = new org.spongycastle.asn1.x509.Certificate[chain.size()];
        chain.toArray(array);

        return new Certificate(array);
    }

    @Override
    public final byte[] generateCertificateSignature(byte[] message) throws IOException {
        Hex.toHexString(message);
        byte[] signature = null;
        try {
            // With no negotiated scheme, the token signs the message bytes unchanged.
            if (this.signatureAlgorithm == null) {
                signature = token.sign(message);
            } else if (this.certificateChain[0].getPublicKey() instanceof RSAPublicKey) {
                // For PKCS#1 v1.5, the hash is wrapped in a DigestInfo before signing. The
                // DigestInfo holds the hash algorithm OID (SHA-512 here) with NULL parameters plus
                // the digest, and it is DER-encoded before it goes to the token.
                ASN1ObjectIdentifier hashOid = TlsUtils.getOIDForHashAlgorithm(this.signatureAlgorithm.getHash());
                AlgorithmIdentifier algId = new AlgorithmIdentifier(hashOid, DERNull.INSTANCE);
                DigestInfo digestInfo = new DigestInfo(algId, message);
                byte[] encoded = digestInfo.getEncoded(ASN1Encoding.DER);
                signature = token.sign(encoded);
                Hex.toHexString(encoded);
                Hex.toHexString(signature);
            } else if (this.certificateChain[0].getPublicKey() instanceof ECPublicKey) {
                // For EC keys the digest goes to signDigest unwrapped; if the leaf key is neither
                // RSA nor EC, signature stays null.
                signature = token.signDigest(message);
                Hex.toHexString(message);
                Hex.toHexString(signature);
            }
        } catch (CryptoException3 ex) {
            throw new IOException("error while generate certificate signature", ex);
        }

        return signature;
    }

    @Override
    public final SignatureAndHashAlgorithm getSignatureAndHashAlgorithm() {
        return this.signatureAlgorithm;
    }

}
