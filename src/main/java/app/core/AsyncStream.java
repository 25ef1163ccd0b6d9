package app.core;

import rx.plugins.RxJavaHooks;

/**
 * The Observable of this package under the name some of its chains use.
 */
public class AsyncStream<T> extends EventStream<T> {

    protected AsyncStream(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }

    public static <T> AsyncStream<T> create(OnSubscribe<T> onSubscribe) {
        return new AsyncStream<>(RxJavaHooks.onCreate(onSubscribe));
    }
}
