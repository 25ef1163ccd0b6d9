/*
 * An SSLSocketFactory whose every createSocket variant returns a TlsClientSocket built from the
 * same config, certificate array and key store. The host and port variants first open a
 * java.net.Socket, which connects in its constructor, and then hand it over. The layered variant
 * takes an existing socket and first sets the enabled protocols if it is already an SSLSocket. The
 * no-argument variant builds a TlsClientSocket without a socket. Default and supported cipher
 * suites both come from TlsSupport. Any exception during creation is rethrown as an IOException
 * that wraps the cause.
 */
package app.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
    private final SmartCardBase config;
    private final X509Certificate[] certificates;
    private final KeyStore keyStore;

    public TlsSocketFactory(SmartCardBase config, X509Certificate[] certificates, KeyStore keyStore) {
        // Null arguments and an empty certificate array are rejected, so every socket gets at
        // least one certificate.
        if (config == null || certificates == null || certificates.length == 0 || keyStore == null) {
            throw new IllegalArgumentException("invalid arguments");
        }

        this.config = config;
        this.certificates = certificates;
        this.keyStore = keyStore;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        // The default suites and the supported suites are the same list.
        return TlsSupport.getCipherSuiteNames();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return TlsSupport.getCipherSuiteNames();
    }

    @Override
    public final Socket createSocket() throws IOException {
        try {
            // Any exception from the constructor, checked or not, reaches callers only as an
            // IOException.
            return new TlsClientSocket(this.config, this.certificates, this.keyStore);
        } catch (Exception exception) {
            exception.getMessage();
            throw new IOException(exception);
        }
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        try {
            // An unknown host or a refused connection is thrown here and wrapped in an IOException
            // like any other failure.
            final Socket socket = new Socket(host, port);
            return new TlsClientSocket(this.config, this.certificates, this.keyStore, socket);
        } catch (Exception exception) {
            exception.getMessage();
            throw new IOException(exception);
        }
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        try {
            final Socket socket = new Socket(host, port);
            return new TlsClientSocket(this.config, this.certificates, this.keyStore, socket);
        } catch (Exception exception) {
            exception.getMessage();
            throw new IOException(exception);
        }
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress inetAddress, int localPort) throws IOException {
        try {
            // This variant binds the plain socket to the given local address and port before
            // connecting.
            final Socket socket = new Socket(host, port, inetAddress, localPort);
            return new TlsClientSocket(this.config, this.certificates, this.keyStore, socket);
        } catch (Exception exception) {
            exception.getMessage();
            throw new IOException(exception);
        }
    }

    @Override
    public final Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        try {
            final Socket socket = new Socket(host, port, localHost, localPort);
            return new TlsClientSocket(this.config, this.certificates, this.keyStore, socket);
        } catch (Exception exception) {
            exception.getMessage();
            throw new IOException(exception);
        }
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Only an SSLSocket has its enabled protocols set; any other socket is passed to
        // TlsClientSocket unchanged.
        final boolean isSslSocket = socket instanceof SSLSocket;

        try {
            if (isSslSocket) {
                ((SSLSocket)socket).setEnabledProtocols(TlsSupport.getProtocolVersionNames());
            }

            return new TlsClientSocket(this.config, this.certificates, this.keyStore, socket);
        } catch (Exception exception) {
            exception.getMessage();
            throw new IOException(exception);
        }
    }
}
