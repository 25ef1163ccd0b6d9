/*
 * Decrypting stream over BlobDecryptInputStream.CipherDataStream. It turns the unchecked
 * CryptoRuntimeException into an IOException that carries its CryptoException cause, so readers
 * see only stream errors.
 */
package app.core;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

public final class DecipherStream extends CipherInputStream {

    public DecipherStream(BlobDecryptInputStream.CipherDataStream source, Cipher cipher) {
        super(source, cipher);
    }


    /**
     * Both read overloads and close share this translation, so callers catch IOException only.
     */
    public final int read() throws IOException {
        try {
            return super.read();
        } catch (CryptoRuntimeException e) {
            throw new IOException((CryptoException)e.getCause());
        }
    }


    public final int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            return super.read(buffer, offset, length);
        } catch (CryptoRuntimeException e) {
            throw new IOException((CryptoException)e.getCause());
        }
    }

    public final void close() throws IOException {
        try {
            super.close();
        } catch (CryptoRuntimeException e) {
            throw new IOException((CryptoException)e.getCause());
        }
    }
}
