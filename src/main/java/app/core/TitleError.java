package app.core;

import rx.functions.Action1;

/**
 * A failed background group task ends here; it is retried on the next trigger.
 */
final class TitleError implements Action1<Throwable> {
    public static final TitleError INSTANCE = new TitleError();

    @Override
    public final void call(Throwable error) {
        error.getMessage();
    }
}
