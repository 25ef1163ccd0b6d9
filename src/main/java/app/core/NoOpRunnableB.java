/*
 * Shared Action0 instance whose call does nothing, usable as a placeholder handler.
 */
package app.core;

import rx.functions.Action0;

public final class NoOpRunnableB implements Action0 {
    public static final NoOpRunnableB instance = new NoOpRunnableB();
    @Override
    public final void call() {
        // no op
    }
}
