/*
 * Calls a PasswordVerifyCallback's onComplete when run; if the callback is null, run returns and
 * nothing is signalled.
 */
package app.core;

public final class ListenerCompletionAction implements Action {
    private final PasswordVerifyCallback listener;

    public ListenerCompletionAction(PasswordVerifyCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        PasswordVerifyCallback cb = this.listener;
        if (cb == null) {
            return;
        }
        cb.onComplete();
    }
}
