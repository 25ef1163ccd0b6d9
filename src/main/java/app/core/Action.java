package app.core;

import rx.functions.Action0;

/**
 * A completion callback under the name its implementers write (run); passes into rx as an Action0.
 */
public interface Action extends Action0 {

    void run();

    @Override
    default void call() {
        run();
    }
}
