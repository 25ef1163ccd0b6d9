package app.core;

import rx.functions.Action0;

/**
 * Nothing to do on completion.
 */
final class PendingComplete implements Action0 {
    public static final PendingComplete INSTANCE = new PendingComplete();

    @Override
    public final void call() {
    }
}
