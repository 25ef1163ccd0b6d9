package app.core;

import rx.functions.Action1;

/**
 * A failed read receipt ends here.
 */
final class ReadError implements Action1<Throwable> {
    public static final ReadError DEFAULT = new ReadError();

    @Override
    public final void call(Throwable error) {
        error.getMessage();
    }
}
