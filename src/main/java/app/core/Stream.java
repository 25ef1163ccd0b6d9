package app.core;

import rx.plugins.RxJavaHooks;

/**
 * The Observable of this package under the name some of its chains use.
 */
public class Stream<T> extends ObservableFlow<T> {

    protected Stream(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }

    public static <T> Stream<T> create(OnSubscribe<T> onSubscribe) {
        return new Stream<>(RxJavaHooks.onCreate(onSubscribe));
    }
}
