package app.core;

import java.security.cert.X509Certificate;

/**
 * Exposes the user session's token operations through {@link KeyStoreApi}.
 */
public final class KeyStoreAdapter implements KeyStoreApi {
    private AppContextHolder context;

    /**
     * @param appContextHolder Managed application context
     */
    KeyStoreAdapter(AppContextHolder appContextHolder) {
        context = appContextHolder;
    }

    @Override
    public final byte[] sign(byte[] data) throws TokenException {
        try {
            return context.userSession.sign(data);
        } catch (CryptoException3 cryptoException) {
            throw new TokenException(cryptoException);
        }
    }

    @Override
    public final byte[] decrypt(byte[] data) throws TokenException {
        try {
            return context.userSession.decrypt(data);
        } catch (CryptoException3 cryptoException) {
            throw new TokenException(cryptoException);
        }
    }

    @Override
    public final X509Certificate[] getEcCertificates() throws TokenException {
        try {
            return context.userSession.getEcCertificates();
        } catch (CryptoException3 cryptoException) {
            throw new TokenException(cryptoException);
        }
    }

    @Override
    public final X509Certificate[] getRsaSigningCertificates() throws TokenException {
        try {
            return context.userSession.getRsaSigningCertificates();
        } catch (CryptoException3 cryptoException) {
            throw new TokenException(cryptoException);
        }
    }

    @Override
    public final X509Certificate[] getRsaEncryptionCertificates() throws TokenException {
        try {
            return context.userSession.getRsaEncryptionCertificates();
        } catch (CryptoException3 cryptoException) {
            throw new TokenException(cryptoException);
        }
    }

    /**
     * Acquire specified number of random bytes from the token.
     *
     * @param size Number of bytes to be acquired.
     * @throws TokenException Smart card is not present or in error
     */
    @Override
    public final byte[] getRandomBytes(int size) throws TokenException {
        try {
            final byte[] rnd = new byte[size];
            context.userSession.readRandomBytes(rnd);
            return rnd;
        } catch (CryptoException3 e) {
            throw new TokenException(e);
        }
    }
}
