/*
 * Turns a plain input stream into a readable stream of blob bytes. Plaintext is pushed through a
 * BlobEncryptStream that writes into a ChunkBuffer, and that buffer is drained into the caller.
 * Source bytes are pulled only while the buffer is empty. At end of source the encryptor is
 * closed, so its header and final chunk land in the buffer before -1 is returned.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import app.core.EncryptionSourceBase.Encryptor;

public final class BlobEncryptInputStream extends InputStream {
    private final InputStream source;

    private final BlobEncryptStream encryptor;

    private boolean eof;

    private final ChunkBuffer buffer;

    public BlobEncryptInputStream(InputStream stream, Encryptor encipherOps, MacCalculator2 macCalculator, long originalSize) {
        this.source = stream;
        this.eof = false;

        this.buffer = new ChunkBuffer();
        this.encryptor = new BlobEncryptStream(this.buffer, encipherOps, macCalculator, originalSize);
    }

    @Override
    public final int read() throws IOException {
        byte buf[] = new byte[1];
        int n = 0;
        // Repeats until the read returns something other than zero, so this yields a single byte
        // or -1.
        while (n == 0)
            n = this.read(buf, 0, 1);
        if (n < 0)
            return n;
        return buf[0] & 0xFF;
    }

    @Override
    public final int read(byte[] buf, int off, int len) throws IOException {
        // The caller's buffer is used as scratch space for the plain input before the encrypted output is copied in.
        while (this.buffer.getRemaining() == 0) {
            if (eof)
                return -1;

            int n = this.source.read(buf, off, len);

            if (n < 0) {
                // Closing writes the header if it is still missing, plus the final chunk; the loop
                // then drains these before eof makes it return -1.
                this.encryptor.close();
                this.eof = true;
            } else if (n == 0) {
                // A zero-byte source read is handed straight back to the caller without encrypting
                // anything.
                return n;
            } else {
                this.encryptor.write(buf, off, n);
            }
        }

        return this.buffer.readInto(buf, off, len);
    }

    @Override
    public final void close() throws IOException {
        // Closing before the end still finishes the encryptor, so its keys and MAC state get
        // destroyed.
        if (!this.eof) {
            this.encryptor.close();
            this.eof = true;
        }
    }

    public final long getTotalOutputSize() throws IOException {
        // A negative original size marks the length as unknown.
        if (this.encryptor.originalSize < 0) {
            throw new IllegalStateException("Cannot calculate total output size because unknown original size");
        }

        // Writing the header now puts it into the buffer, so totalBytes holds its exact length
        // before the chunk estimate is added.
        this.encryptor.writeHeader();
        return this.encryptor.totalBytes + BlobEncryptStream.ChunkWriter.estimateSize(
                this.encryptor.encipherOps.calculateSize(this.encryptor.originalSize), this.encryptor.macSize);
    }

}
