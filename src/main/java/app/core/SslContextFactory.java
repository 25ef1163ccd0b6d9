package app.core;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * An SSLContext whose only product is the socket factory it is made from.
 */
public final class SslContextFactory extends SSLContext {
    private SslContextFactory(SSLSocketFactory socketFactory) {
        super(new SocketFactoryContextSpi(socketFactory), null, "TLS");
    }

    public static SSLContext create(SSLSocketFactory socketFactory) {
        return new SslContextFactory(socketFactory);
    }
}
