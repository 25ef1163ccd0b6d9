package app.core;

import rx.functions.Action0;

/**
 * Nothing to do on completion.
 */
final class ReceivedComplete implements Action0 {
    public static final ReceivedComplete INSTANCE = new ReceivedComplete();

    @Override
    public final void call() {
    }
}
