package app.core;

import rx.functions.Action0;

/**
 * A completion callback under the name its implementers write (perform); passes into rx as an Action0.
 */
public interface ActionCallback extends Action0 {

    void perform();

    @Override
    default void call() {
        perform();
    }
}
