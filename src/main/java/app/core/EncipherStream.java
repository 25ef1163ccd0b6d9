/*
 * Encrypting stream over BlobEncryptStream.ChunkWriter. write and close rethrow the unchecked
 * CryptoRuntimeException as an IOException that carries its CryptoException cause, so writers
 * handle only stream errors.
 */
package app.core;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

public final class EncipherStream extends CipherOutputStream {

    public EncipherStream(BlobEncryptStream.ChunkWriter sink, Cipher cipher) {
        super(sink, cipher);
    }


    /**
     * Single-byte writes, array writes and close all share this translation, since close also
     * writes the cipher's final output.
     */
    public final void write(int b) throws IOException {
        try {
            super.write(b);
        } catch (CryptoRuntimeException e) {
            throw new IOException((CryptoException)e.getCause());
        }
    }


    public final void write(byte[] data, int offset, int length) throws IOException {
        try {
            super.write(data, offset, length);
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
