/*
 * Shared Action0 instance whose call does nothing, usable as a placeholder handler.
 */
package app.core;

import rx.functions.Action0;

final class NoOpRunnableA implements Action0 {
    public static final NoOpRunnableA instance = new NoOpRunnableA();
    @Override
    public final void call() {
        // no op
    }
}
