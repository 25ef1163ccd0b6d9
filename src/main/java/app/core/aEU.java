package app.core;

import rx.internal.util.RxRingBuffer;

/**
 * rx's buffer size (RxRingBuffer.SIZE) as ˏ.
 */
public final class aEU {

    public static final int ˏ = RxRingBuffer.SIZE;

    private aEU() {
    }
}
