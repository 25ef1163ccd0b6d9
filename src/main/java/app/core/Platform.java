package app.core;

import javax.net.ssl.SSLSocket;

/**
 * The TLS set-up the connection spec selector hands the chosen spec to.
 */
public class Platform {
    public static final Platform instance = new Platform();

    /**
     * Configures the socket with the chosen spec.
     */
    public void configureTlsExtensions(ProtocolSpec spec, SSLSocket socket, boolean isFallback) {
        spec.apply(socket, isFallback);
    }
}
