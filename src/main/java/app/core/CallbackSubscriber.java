/*
 * A Subscriber that forwards each of onNext, onError and onCompleted to the matching action it was
 * built with.
 */
package app.core;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * A subscriber made of the three callbacks.
 */
public final class CallbackSubscriber<T> extends Subscriber<T> {
    private final Action1<? super T> onNext;
    private final Action1<Throwable> onError;
    private final Action0 onComplete;

    /**
     * The actions are stored as given and never checked, so a null action fails only when its
     * signal first arrives.
     */
    public CallbackSubscriber(Action1<? super T> onNext, Action1<Throwable> onError, Action0 onComplete) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    @Override
    public void onNext(T value) {
        onNext.call(value);
    }

    @Override
    public void onError(Throwable error) {
        onError.call(error);
    }

    @Override
    public void onCompleted() {
        onComplete.call();
    }
}
