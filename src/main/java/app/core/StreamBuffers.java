package app.core;

import rx.internal.util.RxRingBuffer;

/**
 * The buffer size rx's operators use.
 */
final class StreamBuffers {
    static final int SIZE = RxRingBuffer.SIZE;

    private StreamBuffers() {
    }
}
