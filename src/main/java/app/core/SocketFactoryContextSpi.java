/*
 * Backs an SSLContext whose only working operation is handing out the socket factory passed to the
 * constructor; init, the server factory, engines and session contexts all throw.
 */
package app.core;

import java.security.KeyManagementException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * An {@link SSLContextSpi} that only hands out the {@link SSLSocketFactory}
 * given to its constructor. Every other operation, including
 * {@link #engineInit}, is unsupported and throws.
 */
public final class SocketFactoryContextSpi extends SSLContextSpi {

    /**
     * Returned as is on every engineGetSocketFactory call, so a null passed in comes back as null.
     */
    private final SSLSocketFactory socketFactory;

    public SocketFactoryContextSpi(SSLSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    @Override
    protected final void engineInit(KeyManager[] keyManagers, TrustManager[] trustManagers,
            SecureRandom random) throws KeyManagementException {
        // Because of this, SSLContext.init cannot succeed, and the context is only usable as
        // constructed.
        throw new KeyManagementException("not implemented");
    }

    @Override
    protected final SSLSocketFactory engineGetSocketFactory() {
        return socketFactory;
    }

    @Override
    protected final SSLServerSocketFactory engineGetServerSocketFactory() {
        // Throws an unchecked RuntimeException, unlike the checked KeyManagementException that
        // engineInit throws.
        throw new RuntimeException("not implemented");
    }

    @Override
    protected final SSLEngine engineCreateSSLEngine() {
        throw new RuntimeException("not implemented");
    }

    @Override
    protected final SSLEngine engineCreateSSLEngine(String host, int port) {
        throw new RuntimeException("not implemented");
    }

    @Override
    protected final SSLSessionContext engineGetServerSessionContext() {
        throw new RuntimeException("not implemented");
    }

    @Override
    protected final SSLSessionContext engineGetClientSessionContext() {
        throw new RuntimeException("not implemented");
    }
}
