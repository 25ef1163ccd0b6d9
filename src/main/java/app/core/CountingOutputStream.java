/*
 * Passes bytes on to a ChunkBuffer while keeping a running total in bytesWritten.
 */
package app.core;

import java.io.FilterOutputStream;
import java.io.IOException;

public final class CountingOutputStream extends FilterOutputStream {

    /**
     * FilterOutputStream routes write(byte[]) through the three-argument write, so whole-array
     * writes are counted once, there.
     */
    public long bytesWritten = 0L;


    public CountingOutputStream(ChunkBuffer buffer) {
        super(buffer);
    }


    public final void write(int b) throws IOException {
        this.out.write(b);
        ++this.bytesWritten;
    }


    public final void write(byte[] data, int offset, int length) throws IOException {
        this.out.write(data, offset, length);
        this.bytesWritten += length;
    }
}
