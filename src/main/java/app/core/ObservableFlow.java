package app.core;

import rx.plugins.RxJavaHooks;

/**
 * The Observable of this package under the name some of its chains use.
 */
public class ObservableFlow<T> extends AsyncStream<T> {

    protected ObservableFlow(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }

    public static <T> ObservableFlow<T> create(OnSubscribe<T> onSubscribe) {
        return new ObservableFlow<>(RxJavaHooks.onCreate(onSubscribe));
    }
}
