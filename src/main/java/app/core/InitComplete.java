package app.core;

import rx.functions.Action0;

/**
 * Nothing to do on completion.
 */
final class InitComplete implements Action0 {
    public static final InitComplete INSTANCE = new InitComplete();

    @Override
    public final void call() {
    }
}
