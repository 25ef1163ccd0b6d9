package app.core;

import rx.functions.Action0;

/**
 * Nothing to do when the account reload completes.
 */
final class ResumeErrorAction implements Action0 {
    public static final ResumeErrorAction INSTANCE = new ResumeErrorAction();

    @Override
    public final void call() {
    }
}
