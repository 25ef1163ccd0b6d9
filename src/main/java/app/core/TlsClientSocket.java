/*
 * Presents a spongycastle TLS client connection as an SSLSocket that always reports client mode
 * and required client authentication. Connecting, or constructing with an existing socket,
 * performs the whole handshake at once through TlsConnection and CertTlsClient; only after that
 * are the encrypted streams and the session object set. Addresses, socket options and state
 * queries pass straight to the underlying socket. The SSL configuration setters ignore their
 * arguments, and the getters report fixed values or lists from TlsSupport.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

@SuppressWarnings("WeakerAccess")
public final class TlsClientSocket extends SSLSocket {
    /**
     * Application-data stream of the TLS connection; it is null before the handshake and after
     * close or shutdownInput.
     */
    private InputStream inputStream;

    /**
     * Set at the end of the handshake; until then getSession returns null.
     */
    private TlsSessionInfo sessionInfo;

    private OutputStream outputStream;

    private CryptoToken token;

    private X509Certificate[] certificates;


    private KeyStore keyStore;

    /**
     * Plain transport socket; it stays null until connect or the four-argument constructor sets
     * it, so the delegating methods need one of those first.
     */
    private Socket socket;

    /**
     * Leaves the instance unconnected; connect must run before any stream, address or socket
     * option is used.
     */
    TlsClientSocket(SmartCardBase token,
                    X509Certificate[] certificates,
                    KeyStore keyStore) {
        if ((token == null) || (certificates == null)
                || (certificates.length == 0) || (keyStore == null)) {
            throw new IllegalArgumentException("invalid arguments");
        }
        this.token = token;
        this.certificates = certificates;
        this.keyStore = keyStore;
    }

    TlsClientSocket(SmartCardBase token,
                    X509Certificate[] certificates,
                    KeyStore keyStore,
                    Socket socket) throws IOException {
        // The given socket must already be connected, because the handshake starts at once and
        // this constructor blocks until the handshake succeeds or throws.
        this(token, certificates, keyStore);
        this.socket = socket;
        performHandshake();
    }

    public TlsClientSocket() {
        throw new RuntimeException("not implemented");
    }

    /**
     * Listeners are not stored, so none is ever notified.
     */
    @Override
    public final void addHandshakeCompletedListener(HandshakeCompletedListener listener) {
    }

    @Override
    public final boolean getEnableSessionCreation() {
        return true;
    }

    @Override
    public final String[] getEnabledCipherSuites() {
        return TlsSupport.getCipherSuiteNames();
    }

    @Override
    public final String[] getEnabledProtocols() {
        return TlsSupport.getProtocolVersionNames();
    }

    @Override
    public final boolean getNeedClientAuth() {
        return true;
    }

    @Override
    public final SSLSession getSession() {
        return sessionInfo;
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return TlsSupport.getCipherSuiteNames();
    }

    @Override
    public final String[] getSupportedProtocols() {
        return TlsSupport.getProtocolVersionNames();
    }

    @Override
    public final boolean getUseClientMode() {
        return true;
    }

    @Override
    public final boolean getWantClientAuth() {
        return true;
    }

    @Override
    public final void removeHandshakeCompletedListener(HandshakeCompletedListener listener) {
    }

    /**
     * Configuration setters ignore their arguments, so the fixed getter values above never change.
     */
    @Override
    public final void setEnableSessionCreation(boolean b) {
    }

    @Override
    public final void setEnabledCipherSuites(String[] strings) {
    }

    @Override
    public final void setEnabledProtocols(String[] strings) {
    }

    @Override
    public final void setNeedClientAuth(boolean b) {
    }

    @Override
    public final void setUseClientMode(boolean b) {
    }

    @Override
    public final void setWantClientAuth(boolean b) {
    }

    // The handshake runs when the socket is connected, so this does nothing.
    @Override
    public final void startHandshake() {
    }

    /**
     * Runs the TLS handshake over the current socket's streams; connection.connect blocks until
     * the handshake finishes or fails with an IOException.
     */
    private void performHandshake() throws IOException {
        InputStream socketInput = socket.getInputStream();
        OutputStream socketOutput = socket.getOutputStream();

        TlsConnection connection = new TlsConnection(
                socketInput, socketOutput,
                new SecureRandom());

        // Each handshake gets a fresh CertTlsClient, whose negotiated suite and client version are
        // read below.
        CertTlsClient client = new CertTlsClient(token, certificates, keyStore);

        connection.connect(client);

        // Data on these streams is encrypted and decrypted by the connection; writing to the raw
        // socket streams from here on would interleave with TLS records.
        inputStream = connection.getInputStream();
        outputStream = connection.getOutputStream();

        // The resumable session may be null, which TlsSessionInfo treats as no session; the local
        // certificates reported are this client's own chain.
        sessionInfo = new TlsSessionInfo(
                connection.getTlsContext().getResumableSession(),
                certificates,
                client.getNegotiatedCipherSuite(),
                client.getClientVersion());
    }

    @Override
    public final void connect(SocketAddress endpoint) throws IOException {
        // A timeout of 0 means no limit, as in Socket.connect.
        connect(endpoint, 0);
    }

    @Override
    public final void connect(SocketAddress endpoint, int timeout)
            throws IOException {
        // A new Socket replaces any earlier one, and the handshake runs before connect returns, so
        // a normal return means a TLS session is in place.
        socket = new Socket();
        socket.connect(endpoint, timeout);
        performHandshake();
    }

    @Override
    public final void bind(SocketAddress bindpoint) {
        throw new RuntimeException("not implemented");
    }

    @Override
    public final InetAddress getInetAddress() {
        return socket.getInetAddress();
    }

    @Override
    public final InetAddress getLocalAddress() {
        return socket.getLocalAddress();
    }

    @Override
    public final int getPort() {
        return socket.getPort();
    }

    @Override
    public final int getLocalPort() {
        return socket.getLocalPort();
    }

    @Override
    public final SocketAddress getRemoteSocketAddress() {
        return socket.getRemoteSocketAddress();
    }

    @Override
    public final SocketAddress getLocalSocketAddress() {
        return socket.getLocalSocketAddress();
    }

    @Override
    public final SocketChannel getChannel() {
        throw new RuntimeException("not implemented");
    }

    // must call after handshake completed
    @Override
    public final InputStream getInputStream() {
        return inputStream;
    }

    // must call after handshake completed
    @Override
    public final OutputStream getOutputStream() {
        return outputStream;
    }

    @Override
    public final void setTcpNoDelay(boolean on) throws SocketException {
        // This option and the ones below act on the underlying TCP socket and throw
        // NullPointerException if no socket has been created yet.
        socket.setTcpNoDelay(on);
    }

    @Override
    public final boolean getTcpNoDelay() throws SocketException {
        return socket.getTcpNoDelay();
    }

    @Override
    public final void setSoLinger(boolean on, int linger) throws SocketException {
        socket.setSoLinger(on, linger);
    }

    @Override
    public final int getSoLinger() throws SocketException {
        return socket.getSoLinger();
    }

    @Override
    public final void sendUrgentData(int value) {
        throw new RuntimeException("not implemented");
    }

    @Override
    public final void setOOBInline(boolean on) throws SocketException {
        socket.setOOBInline(on);
    }

    @Override
    public final boolean getOOBInline() throws SocketException {
        return socket.getOOBInline();
    }

    @Override
    public final void setSoTimeout(int timeout) throws SocketException {
        socket.setSoTimeout(timeout);
    }

    @Override
    public final int getSoTimeout() throws SocketException {
        return socket.getSoTimeout();
    }

    @Override
    public final void setSendBufferSize(int size) throws SocketException {
        socket.setSendBufferSize(size);
    }

    @Override
    public final int getSendBufferSize() throws SocketException {
        return socket.getSendBufferSize();
    }

    @Override
    public final void setReceiveBufferSize(int size) throws SocketException {
        socket.setReceiveBufferSize(size);
    }

    @Override
    public final int getReceiveBufferSize() throws SocketException {
        return socket.getReceiveBufferSize();
    }

    @Override
    public final void setKeepAlive(boolean on) throws SocketException {
        socket.setKeepAlive(on);
    }

    @Override
    public final boolean getKeepAlive() throws SocketException {
        return socket.getKeepAlive();
    }

    @Override
    public final void setTrafficClass(int value) throws SocketException {
        socket.setTrafficClass(value);
    }

    @Override
    public final int getTrafficClass() throws SocketException {
        return socket.getTrafficClass();
    }

    @Override
    public final void setReuseAddress(boolean on) throws SocketException {
        socket.setReuseAddress(on);
    }

    @Override
    public final boolean getReuseAddress() throws SocketException {
        return socket.getReuseAddress();
    }

    @Override
    public final void close() throws IOException {
        // The TLS streams are closed before the transport socket and set to null, so a repeated
        // close skips them.
        if (inputStream != null) {
            inputStream.close();
            inputStream = null;
        }

        if (outputStream != null) {
            outputStream.close();
            outputStream = null;
        }

        if (!socket.isClosed()) {
            socket.close();
        }
    }

    @Override
    public final void shutdownInput() throws IOException {
        // As in close, the TLS stream is closed first and cleared, so repeated calls skip it.
        if (inputStream != null) {
            inputStream.close();
            inputStream = null;
        }

        if (!socket.isInputShutdown()) {
            socket.shutdownInput();
        }
    }

    @Override
    public final void shutdownOutput() throws IOException {
        if (outputStream != null) {
            outputStream.close();
            outputStream = null;
        }

        if (!socket.isOutputShutdown()) {
            socket.shutdownOutput();
        }
    }

    @Override
    public final String toString() {
        return socket.toString();
    }

    @Override
    public final boolean isConnected() {
        return socket.isConnected();
    }

    @Override
    public final boolean isBound() {
        return socket.isBound();
    }

    @Override
    public final boolean isClosed() {
        return socket.isClosed();
    }

    @Override
    public final boolean isInputShutdown() {
        return socket.isInputShutdown();
    }

    @Override
    public final boolean isOutputShutdown() {
        return socket.isOutputShutdown();
    }

    @Override
    public final String getApplicationProtocol() {
        return null;
    }
}
