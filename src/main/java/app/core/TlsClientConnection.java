package app.core;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import org.spongycastle.crypto.tls.TlsClientProtocol;
import org.spongycastle.crypto.tls.TlsContext;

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
}
