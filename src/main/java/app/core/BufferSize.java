package app.core;

import rx.internal.util.RxRingBuffer;

/**
 * rx's buffer size (RxRingBuffer.SIZE) for the observeOn chains.
 */
public final class BufferSize {
    public static final int DEFAULT = RxRingBuffer.SIZE;

    private BufferSize() {
    }
}
