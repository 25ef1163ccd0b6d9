package app.core;

import java.security.cert.X509Certificate;

/**
 * Common part of the card clients: the three certificate chains are read from the card once per
 * session (logout forgets them), random data is filled from the card in as many reads as needed,
 * and a card counts as present while the client is connected to it.
 */
public abstract class SmartCardBase implements CryptoToken {
    private X509Certificate[] ecSignChain;
    private X509Certificate[] rsaSignChain;
    private X509Certificate[] rsaEncryptChain;

    /** The chain of the EC signing key. */
    protected abstract X509Certificate[] getCertChainEcsign() throws CryptoException3;

    /** The chain of the RSA signing key. */
    protected abstract X509Certificate[] getCertChainRsasign() throws CryptoException3;

    /** The chain of the RSA encryption key. */
    protected abstract X509Certificate[] getCertChainRsaencr() throws CryptoException3;

    /** One block of random bytes from the card. */
    protected abstract byte[] generateRandomData() throws CryptoException3;

    public boolean isCardPresent() throws CryptoException3 {
        return isLocked();
    }

    @Override
    public X509Certificate[] getCertificateChain() throws CryptoException3 {
        if (ecSignChain == null) {
            ecSignChain = getCertChainEcsign();
        }
        return ecSignChain;
    }

    @Override
    public X509Certificate[] getSigningCertificates() throws CryptoException3 {
        if (rsaSignChain == null) {
            rsaSignChain = getCertChainRsasign();
        }
        return rsaSignChain;
    }

    @Override
    public X509Certificate[] getTrustedCertificates() throws CryptoException3 {
        if (rsaEncryptChain == null) {
            rsaEncryptChain = getCertChainRsaencr();
        }
        return rsaEncryptChain;
    }

    /**
     * Fills the whole array with random bytes from the card.
     */
    @Override
    public void setData(byte[] data) throws CryptoException3 {
        int filled = 0;
        while (filled < data.length) {
            byte[] block = generateRandomData();
            if (block == null || block.length == 0) {
                throw new CryptoException3("No random data from the card");
            }
            int n = Math.min(block.length, data.length - filled);
            System.arraycopy(block, 0, data, filled, n);
            filled += n;
        }
    }

    @Override
    public void logout() {
        ecSignChain = null;
        rsaSignChain = null;
        rsaEncryptChain = null;
    }
}
