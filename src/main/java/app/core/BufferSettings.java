package app.core;

import rx.internal.util.RxRingBuffer;

/**
 * The buffer size of the reactive operators that observe on another scheduler: RxJava's own.
 */
public class BufferSettings {
    public static final int SIZE = RxRingBuffer.SIZE;

    protected BufferSettings() {
    }
}
