package app.core;

import rx.functions.Action1;

/**
 * A failed step ends here; the connection reports its own state.
 */
final class SystemError implements Action1<Throwable> {
    public static final SystemError INSTANCE = new SystemError();

    @Override
    public final void call(Throwable error) {
        error.getMessage();
    }
}
