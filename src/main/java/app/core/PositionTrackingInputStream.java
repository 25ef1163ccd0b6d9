/*
 * Wraps an InputStream and keeps position equal to the number of bytes consumed through read and
 * skip, so callers can move forward to absolute offsets with skipTo. readShort and readInt decode
 * through an 8-byte scratch array viewed by scratchBuffer, whose byte order decides the result.
 * The fixed-size readers and skipTo throw EOFException when fewer bytes arrive than were asked
 * for.
 */
package app.core;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * An {@link InputStream} that tracks the number of bytes read from the
 * underlying stream so far.
 */
public class PositionTrackingInputStream extends FilterInputStream {
    private static boolean assertionsDisabled = !PositionTrackingInputStream.class.desiredAssertionStatus();
    /**
     * An int, so it wraps past 2^31 − 1 bytes, and skip narrows its long sum into it.
     */
    public int position = 0;
    private final byte[] scratch = new byte[8];
    /**
     * Big-endian by default as a wrapped buffer; callers may change its order, and readShort and
     * readInt then follow it.
     */
    public final ByteBuffer scratchBuffer = ByteBuffer.wrap(this.scratch);

    protected PositionTrackingInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read(byte[] buffer) throws IOException {
        int read = this.in.read(buffer);
        // A result of -1 at end of stream adds nothing to position.
        this.position += read >= 0 ? read : 0;
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int read = this.in.read(buffer, offset, count);
        this.position += read >= 0 ? read : 0;
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read() throws IOException {
        int read = this.in.read();
        this.position += read >= 0 ? 1 : 0;
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public long skip(long byteCount) throws IOException {
        long skip = this.in.skip(byteCount);
        this.position = (int) (((long) this.position) + skip);
        return skip;
    }

    public final void skipTo(long target) throws IOException {
        long remaining = target - ((long) this.position);
        // A target behind position is rejected only when assertions are enabled.
        if (!assertionsDisabled && remaining < 0) {
            throw new AssertionError();
        } else if (skip(remaining) != remaining) {
            throw new EOFException();
        }
    }

    public final short readShort() throws IOException {
        // A single read returning fewer than 2 bytes raises EOFException; no retry is made.
        if (read(this.scratch, 0, 2) != 2) {
            throw new EOFException();
        }
        ((Buffer) this.scratchBuffer).rewind();
        return this.scratchBuffer.getShort();
    }

    public final int readInt() throws IOException {
        if (read(this.scratch, 0, 4) != 4) {
            throw new EOFException();
        }
        ((Buffer) this.scratchBuffer).rewind();
        return this.scratchBuffer.getInt();
    }

    public final String readString(int byteCount, Charset charset) throws IOException {
        byte[] bytes = new byte[byteCount];
        int length = bytes.length;
        if (read(bytes, 0, length) != length) {
            throw new EOFException();
        }
        return new String(bytes, charset);
    }
}
