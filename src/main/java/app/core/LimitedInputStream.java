package app.core;

import java.io.FilterInputStream;
import java.io.IOException;

/**
 * An input stream that, once {@link #mark(int)} has been called, allows no more bytes to be read
 * or skipped than the read limit given to the mark, until the stream is reset.
 */
public final class LimitedInputStream extends FilterInputStream {

    /**
     * Mark is not set.
     */
    private static final int MARK_NOT_SET = Integer.MIN_VALUE;

    /**
     * Number of bytes remaining in the stream before it is exhausted.
     */
    private int remaining = MARK_NOT_SET;

    /**
     * Constructs a limited input stream wrapping the specified stream.
     *
     * @param in    The input stream to read bytes from.
     */
    public LimitedInputStream(final PooledInputStream in) {
        // Wraps only a PooledInputStream; no limit applies until mark is called.
        super(in);
    }

    /**
     * Returns an estimate of the number of bytes that can be read (or skipped over) from this input
     * stream without blocking by the next invocation of a method for this input stream.
     *
     * @return An estimate of the number of bytes that can be read (or skipped over) from this input
     * stream without blocking
     * @throws IOException If an I/O error occurs.
     */
    @Override
    public final int available() throws IOException {
        // Without a mark, the wrapped stream's estimate is passed through unchanged.
        if (remaining == MARK_NOT_SET) {
            return super.available();
        } else {
            // With a mark, the estimate never exceeds what is still allowed: 6 remaining of a
            // 10-byte limit caps an estimate of 100 at 6.
            return Math.min(remaining, super.available());
        }
    }

    /**
     * Marks the current position in this input stream. A subsequent call to the reset method repositions this
     * stream at the last marked position so that subsequent reads re-read the same bytes.
     *
     * @param readLimit The maximum limit of bytes that can be read before the mark position becomes invalid.
     */
    @Override
    public final void mark(int readLimit) {
        super.mark(readLimit);
        // Each mark restarts the count at the new read limit. A limit of 0 makes the next read or
        // skip report end of stream.
        remaining = readLimit;
    }

    /**
     * Reads the next byte and decrements the remaining count if it is
     * being tracked.
     *
     * @return The next byte of data merged to the low-order bits of the
     * <code>int</code> value returned, or -1 if the end of the stream has been reached.
     * @throws IOException If an I/O error occurs.
     */
    @Override
    public final int read() throws IOException {
        int result = -1;
        // A spent limit is reported as end of stream without reading from the wrapped stream.
        if (limit(1) == -1) {
            return result;
        } else {
            result = super.read();
            if (remaining != MARK_NOT_SET) {
                --remaining;
            }
            return result;
        }
    }

    /**
     * Reads up to <code>len</code> bytes of data from the input stream, decrementing the remaining count
     * for each byte read if it is being tracked.
     *
     * @param b   The buffer to read the data into.
     * @param off The offset in the buffer to start writing data at.
     * @param len The maximum number of bytes to read--less if the end of the stream is reached.
     * @return The number of bytes read, or -1 if the end of the stream has been reached.
     * @throws IOException   If an I/O error occurs.
     */

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        int result = -1;
        // Caps the request at the bytes still allowed. The cast cannot overflow because both
        // values are ints. Example: after mark(10) and four single-byte reads, a request for 8
        // becomes 6.
        len = (int) limit(len);
        if (len == -1) {
            return result;
        } else {
            result = super.read(b, off, len);
            // End of stream leaves the count as it is; a short read subtracts only the bytes
            // actually read.
            if (remaining != MARK_NOT_SET && result != -1) {
                remaining -= result;
            }
            return result;
        }
    }

    /**
     * Repositions this stream to the position at the time the {@link #mark(int)} method was last called on this input
     * stream and stops limiting the number of bytes that may be read.
     *
     * @throws IOException If an I/O error occurs.
     */
    @Override
    public final void reset() throws IOException {
        super.reset();
        // After a reset, reads and skips are unlimited again until the next mark.
        remaining = MARK_NOT_SET;
    }

    /**
     * Skips over and discards up to <code>n</code> bytes of data from this input stream, adjusting the remaining
     * count for each byte skipped if it is being tracked.
     *
     * @param n The maximum number of bytes to skip.
     * @return The actual number of bytes skipped.
     * @throws IOException If an I/O error occurs.
     */
    @Override
    public final long skip(long n) throws IOException {
        long result = -1;
        // Uses the same capping as reads, so a skip can never pass the marked limit.
        if ((n = limit(n)) == -1) {
            return result;
        } else {
            result = super.skip(n);
            if (remaining != MARK_NOT_SET && result != -1) {
                remaining -= result;
            }
            return result;
        }
    }

    /**
     * Returns how many of the requested bytes may be read or skipped.
     *
     * @return -1 if no bytes remain, otherwise the requested count capped at the remaining count.
     */
    private long limit(long toRead) {
        // Zero remaining blocks every request, even one for zero bytes.
        if (remaining == 0) {
            return -1;
        } else if (remaining == MARK_NOT_SET) {
            return toRead;
        } else if (toRead > remaining) {
            return remaining;
        } else {
            return toRead;
        }
    }
}
