package app.core;

import rx.Observable;

/**
 * Starts a stream with one value, for the loaders that hand a value on to the next step.
 */
final class Streams {
    private Streams() {
    }

    static <T> Observable<T> from(T value) {
        return Observable.just(value);
    }
}
