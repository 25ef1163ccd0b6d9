package app.core;

import rx.functions.Action1;

/**
 * A call stanza that failed to be handled ends here.
 */
final class CallError implements Action1<Throwable> {
    public static final CallError DEFAULT = new CallError();

    @Override
    public final void call(Throwable error) {
        error.getMessage();
    }
}
