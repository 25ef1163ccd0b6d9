/*
 * Device-side key store operations: random bytes, certificates for each key usage, and RSA decrypt
 * and sign. Each reports failure through a checked TokenException, which callers in this package
 * wrap in CryptoException.
 */
package app.core;

import java.security.cert.X509Certificate;

public interface KeyStoreApi {
    byte[] getRandomBytes(int numberOfBytes) throws TokenException;

    X509Certificate[] getRsaSigningCertificates() throws TokenException;

    byte[] decrypt(byte[] toDecrypt) throws TokenException;

    X509Certificate[] getEcCertificates() throws TokenException;

    X509Certificate[] getRsaEncryptionCertificates() throws TokenException;

    byte[] sign(byte[] toSign) throws TokenException;
}
