package app.core;

import rx.functions.Func1;

/**
 * Flattens each item of a stream into the items of the stream the function gives for it (rx's
 * flatMap), at most maxConcurrent of them at once.
 */
final class StreamFlattening {

    private StreamFlattening() {
    }

    static <T, R> ReactiveStream<R> flatten(rx.Observable<T> source,
            Func1<? super T, ? extends rx.Observable<? extends R>> flattener, int maxConcurrent) {
        rx.Observable<R> merged = rx.Observable.merge(source.map(flattener), maxConcurrent);
        rx.Observable.OnSubscribe<R> onSubscribe = merged::unsafeSubscribe;
        return ReactiveStream.create(onSubscribe);
    }
}
