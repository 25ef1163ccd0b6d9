/*
 * Error step for the sign-out: it only reads the error's message and returns, so no
 * handleReconnect call follows a failed sign-out.
 */
package app.core;

import rx.functions.Action1;

/**
 * The sign-out failed; no new sign-in follows.
 */
final class LoginErrorB implements Action1<Throwable> {
    private final boolean repeat;
    private final boolean higherPriority;

    LoginErrorB(boolean repeat, boolean higherPriority) {
        this.repeat = repeat;
        this.higherPriority = higherPriority;
    }

    @Override
    public final void call(Throwable error) {
        error.getMessage();
    }
}
