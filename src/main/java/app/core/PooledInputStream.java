/*
 * obtain takes an instance from a shared deque while holding the deque's lock, or builds a new
 * one, and then points it at the given source; each stream method delegates to that source.
 * Callers read through the instance, check ioException afterwards, and then call recycle, which
 * clears both fields and returns the instance to the deque.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * Wraps a source stream and records read errors in {@link #ioException}
 * instead of throwing them; instances are pooled and reused.
 */
public final class PooledInputStream extends InputStream {
    private static final ArrayDeque pool = ChatUtils.newArrayDeque(0);
    private InputStream source;
    /**
     * Holds only the latest read or skip failure, since each failure overwrites it; a pooled
     * instance arrives with this field already cleared by recycle.
     */
    public IOException ioException;

    public static PooledInputStream obtain(final InputStream source) {
        PooledInputStream stream;
        ArrayDeque ad = pool;
        synchronized (ad) {
            stream = (PooledInputStream) pool.poll();
        }
        if (stream == null) {
            stream = new PooledInputStream();
        }
        stream.source = source;
        return stream;
    }

    PooledInputStream() {
    }

    /**
     * available, close, mark support and reset still let their IOExceptions reach the caller.
     */
    public final int available() throws IOException {
        return this.source.available();
    }

    public final void close() throws IOException {
        this.source.close();
    }

    public final void mark(final int readlimit) {
        this.source.mark(readlimit);
    }

    public final boolean markSupported() {
        return this.source.markSupported();
    }

    /**
     * A failure returns -1, the same value as end of stream, so only ioException tells the two
     * apart.
     */
    public final int read(final byte[] b) {
        try {
            return this.source.read(b);
        } catch (IOException e) {
            this.ioException = e;
            return -1;
        }
    }

    public final int read(final byte[] b, final int off, final int len) {
        try {
            return this.source.read(b, off, len);
        } catch (IOException e) {
            this.ioException = e;
            return -1;
        }
    }

    public final synchronized void reset() throws IOException {
        this.source.reset();
    }

    /**
     * A failure returns 0, as if nothing was skipped.
     */
    public final long skip(final long byteCount) {
        try {
            return this.source.skip(byteCount);
        } catch (IOException e) {
            this.ioException = e;
            return 0;
        }
    }

    public final int read() {
        try {
            return this.source.read();
        } catch (IOException e) {
            this.ioException = e;
            return -1;
        }
    }

    /**
     * After recycle the source is null, so any later call through this reference throws
     * NullPointerException until obtain hands the instance out again.
     */
    public final void recycle() {
        this.ioException = null;
        this.source = null;
        ArrayDeque ad = pool;
        synchronized (ad) {
            pool.offer(this);
        }
    }
}
