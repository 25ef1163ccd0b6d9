package app.core;

import rx.functions.Action0;

/**
 * Nothing to do on completion.
 */
final class ReadComplete implements Action0 {
    public static final ReadComplete DEFAULT = new ReadComplete();

    @Override
    public final void call() {
    }
}
