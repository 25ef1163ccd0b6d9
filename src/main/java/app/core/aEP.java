/*
 * A Subscriber that forwards each onNext, onError and onCompleted to an inner ActionSubscriber
 * built from three callbacks, which calls the matching callback for each signal it receives.
 */
package app.core;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.internal.util.ActionSubscriber;

/**
 * rx's subscriber made of three callbacks.
 */
public final class aEP<T> extends Subscriber<T> {

    private final ActionSubscriber<T> actions;

    public aEP(Action1<? super T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        actions = new ActionSubscriber<>(onNext, onError, onCompleted);
    }

    @Override
    public void onNext(T value) {
        actions.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        actions.onError(error);
    }

    @Override
    public void onCompleted() {
        actions.onCompleted();
    }
}
