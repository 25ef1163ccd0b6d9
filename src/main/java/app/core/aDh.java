package app.core;

import rx.functions.Action1;

/**
 * A value callback under the name its implementers write (ˊ); passes into rx as an Action1.
 */
public interface aDh<T> extends Action1<T> {

    void ˊ(T value);

    @Override
    default void call(T value) {
        ˊ(value);
    }
}
