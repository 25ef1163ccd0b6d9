package app.core;

import rx.functions.Action1;

/**
 * A value callback under the name its implementers write (handle); passes into rx as an Action1.
 */
public interface ValueHandler<T> extends Action1<T> {

    void handle(T value);

    @Override
    default void call(T value) {
        handle(value);
    }
}
