package app.core;

import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.internal.operators.OnSubscribeFromCallable;

/**
 * Emits the one value the supplier returns for each subscriber (rx's fromCallable).
 */
public final class SupplierOnSubscribe<T> implements OnSubscribe<T> {
    private final OnSubscribeFromCallable<T> fromCallable;

    public SupplierOnSubscribe(java.util.concurrent.Callable<? extends T> supplier) {
        fromCallable = new OnSubscribeFromCallable<>(supplier);
    }

    @Override
    public void call(Subscriber<? super T> child) {
        fromCallable.call(child);
    }
}
