package app.core;

import rx.internal.util.RxRingBuffer;

/**
 * rx's buffer size (RxRingBuffer.SIZE), under the names the observeOn chains read it by.
 */
public final class BufferConfig {

    public static final int SIZE = RxRingBuffer.SIZE;
    public static final int BUFFER_SIZE = RxRingBuffer.SIZE;
    public static final int bufferSize = RxRingBuffer.SIZE;
    public static final int size = RxRingBuffer.SIZE;
    public static final int DEFAULT_SIZE = RxRingBuffer.SIZE;

    private BufferConfig() {
    }
}
