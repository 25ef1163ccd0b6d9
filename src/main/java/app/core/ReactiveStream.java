package app.core;

import rx.plugins.RxJavaHooks;

/**
 * The Observable of this package under the name the contact list's chains use.
 */
public class ReactiveStream<T> extends AsyncSource<T> {
    protected ReactiveStream(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }

    public static <T> ReactiveStream<T> create(OnSubscribe<T> onSubscribe) {
        return new ReactiveStream<>(RxJavaHooks.onCreate(onSubscribe));
    }
}
