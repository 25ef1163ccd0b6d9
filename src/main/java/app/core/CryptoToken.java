/*
 * Lists the operations a key-holding token offers: identity and status queries, PIN and login
 * handling, certificate retrieval, key import, encryption, and private-key signing. Every method
 * except isAvailable, logout and setDataSource may throw CryptoException3.
 */
package app.core;

import java.security.cert.X509Certificate;

public interface CryptoToken {

    void importKey(byte[] key, byte[] data)
            throws CryptoException3;

    boolean isAvailable();

    byte getStatusByte()
            throws CryptoException3;

    void login()
            throws CryptoException3;

    void logout();

    void reset()
            throws CryptoException3;

    byte[] getPublicKey()
            throws CryptoException3;

    X509Certificate[] getSigningCertificates()
            throws CryptoException3;

    X509Certificate[] getTrustedCertificates()
            throws CryptoException3;

    X509Certificate[] getCertificateChain()
            throws CryptoException3;

    String getTokenId()
            throws CryptoException3;

    String getSerialNumber()
            throws CryptoException3;

    String getLabel()
            throws CryptoException3;

    String getManufacturer()
            throws CryptoException3;

    String getModel()
            throws CryptoException3;

    String getVersion()
            throws CryptoException3;

    boolean verifyPin(byte[] pin)
            throws CryptoException3;

    boolean verifySignature(byte[] signature)
            throws CryptoException3;

    byte[] getRandomBytes()
            throws CryptoException3;

    byte[] encrypt(byte[] data)
            throws CryptoException3;

    byte[] decrypt(byte[] data)
            throws CryptoException3;

    void setData(byte[] data)
            throws CryptoException3;

    void setDataSource(DataSource dataSource);

    /**
     * Receives an already computed hash; CertificateSignerCredentials uses it for EC keys.
     */
    byte[] signDigest(byte[] digest)
            throws CryptoException3;

    /**
     * Signs the given bytes as they are; CertificateSignerCredentials passes either the plain
     * handshake hash or, for RSA keys in TLS 1.2, a DER DigestInfo.
     */
    byte[] sign(byte[] data)
            throws CryptoException3;

    boolean isLocked()
            throws CryptoException3;

    public abstract void disconnect() throws CryptoException3;
}
