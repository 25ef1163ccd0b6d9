/*
 * Subclasses spongycastle's TlsClientProtocol only to make its protected context readable, so
 * TlsClientSocket can fetch the resumable session after the handshake.
 */
package app.core;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import org.spongycastle.crypto.tls.TlsClientProtocol;
import org.spongycastle.crypto.tls.TlsContext;

final class TlsConnection extends TlsClientProtocol {
    TlsConnection(InputStream inputStream,
                  OutputStream outputStream,
                  SecureRandom secureRandom) {
        super(inputStream, outputStream, secureRandom);
    }

    final TlsContext getTlsContext() {
        return getContext();
    }
}
