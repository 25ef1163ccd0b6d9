package app.core;

import rx.Observer;

/**
 * An observer under the names its implementers write: ˎ(value), ˎ(error) and ˏ() for completion.
 */
public interface Lb<T> extends Observer<T>, ResultCallback2<T> {

    void ˎ(T value);

    void ˎ(Throwable error);

    void ˏ();

    @Override
    default void onNext(T value) {
        ˎ(value);
    }

    @Override
    default void onError(Throwable error) {
        ˎ(error);
    }

    @Override
    default void onCompleted() {
        ˏ();
    }

    @Override
    default void onSuccess(T value) {
        ˎ(value);
    }

    @Override
    default void onComplete() {
        ˏ();
    }
}
