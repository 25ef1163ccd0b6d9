/*
 * An SSLSocketFactory whose sockets are TlsClientSocket2 instances, each built with the same
 * certificate chain, private key and KeyStore given to the constructor. Both suite lists report
 * the eight names from CipherSuites. Overloads taking a host or address first open a plain TCP
 * Socket and wrap it; the layering overload wraps the socket it receives; the no-argument one
 * builds a TlsClientSocket2 without an underlying socket.
 */
package app.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory2 extends SSLSocketFactory
{
    private final Certificate[] certificates;
    private final PrivateKey privateKey;
    private final KeyStore keyStore;

    public TlsSocketFactory2(Certificate[] certs, PrivateKey privKey, KeyStore keyStore)
    {

        this.certificates = certs;
        this.privateKey = privKey;
        this.keyStore = keyStore;
    }

    public final String[] getDefaultCipherSuites()
    {
        return CipherSuites.getCipherSuiteNames();
    }

    public final String[] getSupportedCipherSuites()
    {
        return CipherSuites.getCipherSuiteNames();
    }

    /**
     * Any exception from construction, checked or unchecked, is rethrown as an IOException with
     * the original as cause; every overload below does the same.
     */
    public final Socket createSocket() throws IOException
    {
        try {
            Socket socket = new TlsClientSocket2(this.certificates, this.privateKey, this.keyStore);
            return socket;
        }
        catch (Exception ex)
        {
            ex.getMessage();
            throw new IOException(ex);
        }
    }

    /**
     * host, port and autoClose are not passed on; when s is already an SSLSocket its enabled
     * protocols are limited to the three names from CipherSuites before it is wrapped.
     */
    public final Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException
    {
        boolean isSSLSocket = s instanceof SSLSocket;
        try {
            if (isSSLSocket)
            {
                ((SSLSocket) s).setEnabledProtocols(CipherSuites.getProtocolVersionNames());
            }
            return new TlsClientSocket2(s, this.certificates, this.privateKey, this.keyStore);
        }
        catch (Exception ex)
        {
            ex.getMessage();
            throw new IOException(ex);
        }
    }

    public final Socket createSocket(String host, int port) throws IOException
    {
        try
        {
            // The Socket constructor connects before returning, so an unknown, refused or
            // unreachable host fails here and is wrapped in IOException.
            Socket socket = new Socket(host, port);
            return new TlsClientSocket2(socket, this.certificates, this.privateKey, this.keyStore);
        }
        catch (Exception ex)
        {
            ex.getMessage();
            throw new IOException(ex);
        }
    }

    public final Socket createSocket(InetAddress host, int port) throws IOException
    {
        try
        {
            Socket socket = new Socket(host, port);
            return new TlsClientSocket2(socket, this.certificates, this.privateKey, this.keyStore);
        }
        catch (Exception ex)
        {
            ex.getMessage();
            throw new IOException(ex);
        }
    }

    public final Socket createSocket(String host, int port, InetAddress localhost, int localPort) throws IOException
    {
        try
        {
            // This Socket constructor binds to the given local address and port before connecting;
            // a localPort of 0 lets the system pick one.
            Socket socket = new Socket(host, port, localhost, localPort);
            return new TlsClientSocket2(socket, this.certificates, this.privateKey, this.keyStore);
        }
        catch (Exception ex)
        {
            ex.getMessage();
            throw new IOException(ex);
        }
    }

    public final Socket createSocket(InetAddress address, int port, InetAddress localhost, int localPort) throws IOException
    {
        try {
            final Socket socket1 = new Socket(address, port, localhost, localPort);
            return new TlsClientSocket2(socket1, this.certificates, this.privateKey, this.keyStore);
        }
        catch (Exception ex)
        {
            ex.getMessage();
            throw new IOException(ex);
        }
    }
}
