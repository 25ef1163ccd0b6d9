/*
 * Forwards token operations to the user session held by the application context, so callers only
 * see KeyStoreApi. Every method reads context.userSession at call time, so it acts on whichever
 * session the context currently holds. Each one turns the session's CryptoException3 into a
 * TokenException, and other exceptions pass through unchanged. EC certificates come from the
 * session's certificate chain, and RSA encryption certificates come from its trusted certificates.
 */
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
            return context.userSession.getCertificateChain();
        } catch (CryptoException3 cryptoException) {
            throw new TokenException(cryptoException);
        }
    }

    @Override
    public final X509Certificate[] getRsaSigningCertificates() throws TokenException {
        try {
            return context.userSession.getSigningCertificates();
        } catch (CryptoException3 cryptoException) {
            throw new TokenException(cryptoException);
        }
    }

    @Override
    public final X509Certificate[] getRsaEncryptionCertificates() throws TokenException {
        try {
            return context.userSession.getTrustedCertificates();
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
            // A negative size throws NegativeArraySizeException, which is not caught here and so
            // passes through unwrapped. The array starts zeroed and the same array is returned
            // after setData, so the result holds whatever setData leaves in it.
            final byte[] rnd = new byte[size];
            context.userSession.setData(rnd);
            return rnd;
        } catch (CryptoException3 e) {
            throw new TokenException(e);
        }
    }
}
