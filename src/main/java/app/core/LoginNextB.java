package app.core;

import rx.functions.Action1;

/**
 * Signed out; the completion action decides on the new sign-in.
 */
final class LoginNextB implements Action1<Object> {
    private final boolean repeat;
    private final boolean higherPriority;

    LoginNextB(boolean repeat, boolean higherPriority) {
        this.repeat = repeat;
        this.higherPriority = higherPriority;
    }

    @Override
    public final void call(Object result) {
    }
}
