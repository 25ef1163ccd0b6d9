package app.core;

import javax.net.ssl.SSLSocket;

/**
 * A set of TLS versions and cipher suites a socket may use.
 */
public interface ProtocolSpec {
    /** True when the socket supports this spec. */
    boolean matches(SSLSocket socket);

    /** Enables the spec's versions and suites on the socket. */
    void apply(SSLSocket socket, boolean isFallback);
}
