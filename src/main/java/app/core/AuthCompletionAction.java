/*
 * Signals completion to a LoginSubscriber by calling onComplete when run; with a null subscriber,
 * run returns without doing anything.
 */
package app.core;

public final class AuthCompletionAction implements Action {
    private final LoginSubscriber listener;

    public AuthCompletionAction(LoginSubscriber listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        LoginSubscriber cb = this.listener;
        if (cb == null) {
            return;
        }
        cb.onComplete();
    }
}
