/*
 * Byte buffer that is written like a ByteArrayOutputStream and drained through a read cursor.
 * Writes append after the unread data. Once everything written has been read, the next write
 * resets the buffer so its space is reused.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ChunkBuffer extends ByteArrayOutputStream {

    private int readPosition = 0;


    public ChunkBuffer() {
    }

    /**
     * Starts with 102400 bytes of capacity; the argument is ignored.
     */
    public ChunkBuffer(byte unused) {
        super(102400);
    }


    public final synchronized void reset() {
        super.reset();
        this.readPosition = 0;
    }

    public final synchronized int getReadPosition() {
        return this.readPosition;
    }

    public final synchronized int getRemaining() {
        return count - this.readPosition;
    }


    /**
     * Copies at most the unread bytes and returns 0 when nothing is unread. For example, with 10
     * bytes written and 4 read, asking for 8 copies 6 and leaves the cursor at 10.
     */
    public final synchronized int readInto(byte[] target, int offset, int length) {

        int copied = Math.min(length, this.count - this.readPosition);
        System.arraycopy(this.buf, this.readPosition, target, offset, copied);
        this.readPosition += copied;
        return copied;

    }


    public final synchronized void write(int b) {
        // Every written byte has been read, so count and cursor both return to 0 before appending.
        if (this.count == this.readPosition) {
            this.reset();
        }

        super.write(b);
    }


    public final synchronized void write(byte[] data, int offset, int length) {

        if (this.count == this.readPosition) {
            this.reset();
        }

        super.write(data, offset, length);
    }

    public final void write(byte[] data) throws IOException {

        if (this.count == this.readPosition) {
            this.reset();
        }

        super.write(data);
    }

    public final synchronized void writeTo(OutputStream stream) throws IOException {
        stream.write(this.buf, this.readPosition, this.count - this.readPosition);
    }

    /**
     * Returns the live internal array, whose unread bytes lie from getReadPosition() up to size().
     */
    public final byte[] getBuffer() {
        return this.buf;
    }
}
