package app.core;

import rx.functions.Action1;

/**
 * A failed step ends here; the connection reports its own state.
 */
final class InitError implements Action1<Throwable> {
    public static final InitError INSTANCE = new InitError();

    @Override
    public final void call(Throwable error) {
        error.getMessage();
    }
}
