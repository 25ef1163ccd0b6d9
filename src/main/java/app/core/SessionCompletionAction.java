/*
 * Calls onComplete on the stored LoginResultSubscriber, used through its ResultCallback2 type;
 * when the subscriber is null, run does nothing.
 */
package app.core;

final class SessionCompletionAction implements Action {
    private final LoginResultSubscriber listener;

    public SessionCompletionAction(LoginResultSubscriber listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ResultCallback2 cb = this.listener;
        if (cb == null) {
            return;
        }
        cb.onComplete();
    }
}
