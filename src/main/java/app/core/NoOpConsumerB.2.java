package app.core;

import rx.functions.Action1;

/**
 * Shared stateless instance; every emitted value is discarded.
 */
final class NoOpConsumerB implements Action1<Object> {
    public static final NoOpConsumerB instance = new NoOpConsumerB();

    @Override
    public final void call(Object o) {
        // no op
    }
}
