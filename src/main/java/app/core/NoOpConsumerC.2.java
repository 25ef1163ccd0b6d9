package app.core;

import rx.functions.Action1;

/**
 * Shared stateless instance; every emitted value is discarded.
 */
final class NoOpConsumerC implements Action1<Object> {
    public static final NoOpConsumerC instance = new NoOpConsumerC();
    @Override
    public final void call(Object o) {
        // no op
    }
}
