package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import org.spongycastle.crypto.tls.TlsClientProtocol;
import org.spongycastle.crypto.tls.TlsContext;
import org.spongycastle.crypto.tls.TlsUtils;

/**
 * A {@link TlsClientProtocol} that makes its otherwise protected
 * {@link TlsContext} available through {@link #getTlsContext}.
 */
public final class TlsClientConnection extends TlsClientProtocol {

    public TlsClientConnection(InputStream input, OutputStream output, SecureRandom secureRandom) {
        super(input, output, secureRandom);
    }

    /**
     * getContext is protected in TlsClientProtocol; this public getter lets code outside the
     * subclass read the connection's TlsContext.
     */
    public final TlsContext getTlsContext() {
        return super.getContext();
    }

    /**
     * A server that keeps no sessions sends an empty session id, which leaves no resumable session
     * to read; the handshake's parameters (the peer's chain among them) are then kept under a
     * one-byte local id.
     */
    @Override
    protected void completeHandshake() throws IOException {
        if (tlsSession == null) {
            tlsSession = TlsUtils.importSession(new byte[1], null);
        }
        super.completeHandshake();
    }
}
