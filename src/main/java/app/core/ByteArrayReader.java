/*
 * Reads bytes one after another from an in-memory array, keeping a cursor that each read or skip
 * moves forward. Single-byte reads supply the logic inherited from ByteStreamReader, while bulk
 * reads and seeks check the array length before the cursor moves. trySeek differs from seek by
 * stopping at the end instead of throwing.
 */
package app.core;

import java.io.EOFException;

public final class ByteArrayReader extends ByteStreamReader {
    private final byte[] data;
    private int position;

    public ByteArrayReader(final byte[] data)
    {
        this(data, 0);
    }

    /**
     * The start position is not range-checked; a position at or past the array length makes the
     * first single-byte read throw EOFException.
     */
    public ByteArrayReader(final byte[] data, final int position)
    {
        if (data == null) {
            throw new NullPointerException();
        }
        this.data = data;
        this.position = position;
    }

    @Override
    protected final byte readRawByte() throws EOFException
    {
        if (this.position >= this.data.length) {
            throw new EOFException("End of data reached.");
        }
        return this.data[this.position++];
    }

    @Override
    public final byte[] readBytes(final int len) throws EOFException
    {
        // Example: with 10 bytes and the cursor at 8, readBytes(3) throws because 8 + 3 > 10, and
        // the cursor stays at 8.
        if (this.position + len > this.data.length) {
            throw new EOFException("End of data reached.");
        }
        final byte[] buf = new byte[len];
        System.arraycopy(this.data, this.position, buf, 0, len);
        this.position += len;
        return buf;
    }

    @Override
    public final void seek(final long n) throws EOFException
    {
        if (n < 0L) {
            throw new IllegalArgumentException("n must be zero or greater.");
        }
        // Checked before moving, so a failed seek leaves the cursor where it was.
        if (this.position + n > this.data.length) {
            throw new EOFException("End of data reached.");
        }
        this.position += (int)n;
    }

    @Override
    public final boolean trySeek(final long n)
    {
        if (n < 0L) {
            throw new IllegalArgumentException("n must be zero or greater.");
        }
        // Here the cursor moves first and is then clamped: with 10 bytes at position 8, trySeek(5)
        // leaves the cursor at 10 and returns false.
        this.position += (int)n;
        if (this.position > this.data.length) {
            this.position = this.data.length;
            return false;
        }
        return true;
    }
}
