package app.core;

import rx.plugins.RxJavaHooks;

/**
 * The Observable of this package under the name some of its chains use.
 */
public class AsyncSource<T> extends Stream<T> {

    protected AsyncSource(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }

    public static <T> AsyncSource<T> wrap(OnSubscribe<T> onSubscribe) {
        return new AsyncSource<>(RxJavaHooks.onCreate(onSubscribe));
    }
}
