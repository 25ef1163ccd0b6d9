package app.core;

import rx.functions.Action0;

/**
 * Nothing to do on completion.
 */
final class SystemComplete implements Action0 {
    public static final SystemComplete INSTANCE = new SystemComplete();

    @Override
    public final void call() {
    }
}
