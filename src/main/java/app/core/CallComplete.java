package app.core;

import rx.functions.Action0;

/**
 * Nothing to do on completion.
 */
final class CallComplete implements Action0 {
    public static final CallComplete DEFAULT = new CallComplete();

    @Override
    public final void call() {
    }
}
