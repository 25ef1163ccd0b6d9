package app.core;

import rx.functions.Action1;

/**
 * The sign-in failed; login has already handled the error.
 */
final class LoginError implements Action1<Throwable> {
    public static final LoginError INSTANCE = new LoginError();

    @Override
    public final void call(Throwable error) {
        error.getMessage();
    }
}
