package app.core;

import rx.functions.Action1;

/**
 * Shared stateless instance; every emitted value is discarded.
 */
final class NoOpConsumerA implements Action1<Object> {
    public static final NoOpConsumerA instance = new NoOpConsumerA();
    @Override
    public final void call(Object o) {
        // no op
    }
}
