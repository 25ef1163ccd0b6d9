/*
 * Presents a client-authenticated TLS connection as an SSLSocket. The handshake runs inside
 * TlsClientConnection, driven by a KeyedTlsClient built from the stored certificates, private key
 * and key store. It runs in the socket-taking constructor or in connect, and afterwards
 * getInputStream and getOutputStream return the decrypted TLS streams and getSession returns the
 * negotiated session. Address, option and state methods pass straight through to the underlying
 * plain socket. Configuration setters are accepted but ignored, and the getters report fixed
 * values or lists from CipherSuites.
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
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/** SSLSocket that runs a client-authenticated TLS handshake over a plain socket */
public final class TlsClientSocket2 extends SSLSocket {
	/**
	 * Null until a handshake completes.
	 */
	private TlsSessionInfo sslSession;
	/**
	 * Plain TCP socket that carries the TLS records; after the three-argument constructor it stays
	 * null until connect creates it.
	 */
	private Socket socket;
	/**
	 * TLS-level streams; null before the handshake and again after close or shutdown.
	 */
	private InputStream inputStream;
	private OutputStream outputStream;
	
	private PrivateKey privateKey;
	private Certificate[] certificates;
	private KeyStore keyStore;
	
	/**
	 * Stores credentials only; connect must be called before the instance can be used.
	 */
	public TlsClientSocket2(Certificate[] certs, PrivateKey clientKey, KeyStore keyStore) {
		this.certificates = certs;
		this.privateKey = clientKey;
		this.keyStore = keyStore;
	}

	/**
	 * Runs the handshake at once over an already connected socket, so a failed handshake throws
	 * from the constructor.
	 */
	public TlsClientSocket2(Socket socket, Certificate[] certs, PrivateKey clientKey, KeyStore keyStore) throws IOException {
		this(certs, clientKey, keyStore);
		this.socket = socket;
		handshake();
	}
	
	public TlsClientSocket2() {
		throw new RuntimeException("not implemented");
	}

	@Override public final void addHandshakeCompletedListener(HandshakeCompletedListener listener) {
		// no callbacks
	}

	@Override public final boolean getEnableSessionCreation() {
		return true;
	}

	/**
	 * The enabled and supported lists both come from CipherSuites, which is why
	 * setEnabledCipherSuites and setEnabledProtocols have no effect.
	 */
	@Override public final String[] getEnabledCipherSuites() {
		return CipherSuites.getCipherSuiteNames();
	}

	@Override public final String[] getEnabledProtocols() {
		return CipherSuites.getProtocolVersionNames();
	}

	@Override public final boolean getNeedClientAuth() {
		return true;
	}

	/**
	 * Null before the handshake has run.
	 */
	@Override public final SSLSession getSession() {
		return sslSession;
	}

	@Override public final String[] getSupportedCipherSuites() {
		return CipherSuites.getCipherSuiteNames();
	}

	@Override public final String[] getSupportedProtocols() {
		return CipherSuites.getProtocolVersionNames();
	}

	@Override public final boolean getUseClientMode() {
		return true;
	}

	@Override public final boolean getWantClientAuth() {
		return true;
	}

	@Override public final void removeHandshakeCompletedListener(HandshakeCompletedListener listener) {
		// no callbacks
	}

	@Override public final void setEnableSessionCreation(boolean flag) {
		// allowed, ignored
	}

	@Override public final void setEnabledCipherSuites(String[] suites) {
		// allowed, ignored
	}

	@Override public final void setEnabledProtocols(String[] protocols) {
		// allowed, ignored
	}

	@Override public final void setNeedClientAuth(boolean need) {
		// allowed, ignored
	}

	@Override public final void setUseClientMode(boolean mode) {
		// allowed, ignored
	}

	@Override public final void setWantClientAuth(boolean want) {
		// allowed, ignored
	}

	/**
	 * The handshake has already run in the constructor or in connect, so an explicit start is not
	 * needed.
	 */
	@Override public final void startHandshake() {
		// allowed, ignored
	}

	@Override public final void connect(SocketAddress remoteAddr) throws IOException {
		// A timeout of 0 makes the TCP connect wait without limit.
		connect(remoteAddr, 0);
	}

	/**
	 * Replaces the socket field with a new socket, connects it and then runs the handshake; the
	 * timeout bounds only the TCP connect, for example connect(addr, 5000) allows 5 s to connect
	 * and does not limit the handshake.
	 */
	@Override public final void connect(SocketAddress remoteAddr, int timout) throws IOException {
		socket = new Socket();
		socket.connect(remoteAddr, timout);
		handshake();
	}
	
	/**
	 * tls.connect blocks until the handshake finishes, and the fields are assigned only after it
	 * returns, so a failed handshake leaves the previous streams and session in place.
	 */
	private final void handshake() throws IOException {
		InputStream is = socket.getInputStream();
		OutputStream os = socket.getOutputStream();
		TlsClientConnection tls = new TlsClientConnection(is, os, new SecureRandom());
		KeyedTlsClient client = new KeyedTlsClient(certificates, privateKey, keyStore);
		tls.connect(client);
		
		this.inputStream = tls.getInputStream();
		this.outputStream = tls.getOutputStream();
		// The session records the resumable TLS session, this client's own certificates, the
		// cipher suite the client selected and the client protocol version.
		this.sslSession = new TlsSessionInfo(tls.getTlsContext().getResumableSession(), certificates, client.getSelectedCipherSuite(), client.getClientVersion());
	}

	@Override public final void bind(SocketAddress localAddr) {
		throw new RuntimeException("not implemented");
	}

	@Override public final InetAddress getInetAddress() {
		return socket.getInetAddress();
	}

	@Override public final InetAddress getLocalAddress() {
		return socket.getLocalAddress();
	}

	@Override public final int getPort() {
		return socket.getPort();
	}

	@Override public final int getLocalPort() {
		return socket.getLocalPort();
	}

	@Override public final SocketAddress getRemoteSocketAddress() {
		return socket.getRemoteSocketAddress();
	}

	@Override public final SocketAddress getLocalSocketAddress() {
		return socket.getLocalSocketAddress();
	}

	@Override public final SocketChannel getChannel() {
		throw new RuntimeException("not implemented");
	}

	/**
	 * Returns the TLS application-data stream, not the socket's raw stream.
	 */
	@Override public final InputStream getInputStream() {
		return inputStream;
	}

	@Override public final OutputStream getOutputStream() {
		return outputStream;
	}

	@Override public final void setTcpNoDelay(boolean on) throws SocketException {
		socket.setTcpNoDelay(on);
	}

	@Override public final boolean getTcpNoDelay() throws SocketException {
		return socket.getTcpNoDelay();
	}

	@Override public final void setSoLinger(boolean on, int timeout) throws SocketException {
		socket.setSoLinger(on, timeout);
	}

	@Override public final int getSoLinger() throws SocketException {
		return socket.getSoLinger();
	}

	@Override public final void sendUrgentData(int value) {
		throw new RuntimeException("not implemented");
	}

	@Override public final void setOOBInline(boolean on) throws SocketException {
		socket.setOOBInline(on);
	}

	@Override public final boolean getOOBInline() throws SocketException {
		return socket.getOOBInline();
	}

	@Override public final void setSoTimeout(int timeout) throws SocketException {
		socket.setSoTimeout(timeout);
	}

	@Override public final int getSoTimeout() throws SocketException {
		return socket.getSoTimeout();
	}

	@Override public final void setSendBufferSize(int size) throws SocketException {
		socket.setSendBufferSize(size);
	}

	@Override public final int getSendBufferSize() throws SocketException {
		return socket.getSendBufferSize();
	}

	@Override public final void setReceiveBufferSize(int size) throws SocketException {
		socket.setReceiveBufferSize(size);
	}

	@Override public final int getReceiveBufferSize() throws SocketException {
		return socket.getReceiveBufferSize();
	}

	@Override public final void setKeepAlive(boolean keepAlive) throws SocketException {
		socket.setKeepAlive(keepAlive);
	}

	@Override public final boolean getKeepAlive() throws SocketException {
		return socket.getKeepAlive();
	}

	@Override public final void setTrafficClass(int value) throws SocketException {
		socket.setTrafficClass(value);
	}

	@Override public final int getTrafficClass() throws SocketException {
		return socket.getTrafficClass();
	}

	@Override public final void setReuseAddress(boolean reuse) throws SocketException {
		socket.setReuseAddress(reuse);
	}

	@Override public final boolean getReuseAddress() throws SocketException {
		return socket.getReuseAddress();
	}

	/**
	 * Closes the TLS streams before the raw socket and nulls them, so a second close skips the
	 * streams.
	 */
	@Override public final void close() throws IOException {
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

	/**
	 * Closes the TLS input stream first and then half-closes the socket unless its input is
	 * already shut down.
	 */
	@Override public final void shutdownInput() throws IOException {
		if (inputStream != null) {
			inputStream.close();
			inputStream = null;
		}
		if (!socket.isInputShutdown()) {
			socket.shutdownInput();
		}
	}

	@Override public final void shutdownOutput() throws IOException {
		if (outputStream != null) {
			outputStream.close();
			outputStream = null;
		}
		if (!socket.isOutputShutdown()) {
			socket.shutdownOutput();
		}
	}

	@Override public final String toString() {
		return socket.toString();
	}

	@Override public final boolean isConnected() {
		return socket.isConnected();
	}

	@Override public final boolean isBound() {
		return socket.isBound();
	}

	@Override public final boolean isClosed() {
		return socket.isClosed();
	}

	@Override public final boolean isInputShutdown() {
		return socket.isInputShutdown();
	}

	@Override public final boolean isOutputShutdown() {
		return socket.isOutputShutdown();
	}

	/**
	 * Reports no application protocol for this connection.
	 */
	@Override public final String getApplicationProtocol() {
		return null;
	}
}
