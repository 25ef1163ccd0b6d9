package app.core;

import rx.functions.Action0;

/**
 * A completion callback under the name its implementers write (ॱ); passes into rx as an Action0.
 */
public interface aDg extends Action0 {

    void ॱ();

    @Override
    default void call() {
        ॱ();
    }
}
