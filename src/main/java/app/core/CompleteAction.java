/*
 * Action whose run calls onComplete on the callback given at construction, the completion side of
 * BooleanForwarder and ErrorForwarder.
 */
package app.core;

public final class CompleteAction implements Action {
    private final ConversationBaseActivity.StartActivityCallback target;

    @Override
    public final void run() {
        target.onComplete();
    }

    public CompleteAction(ConversationBaseActivity.StartActivityCallback startActivityCallback) {
        this.target = startActivityCallback;
    }
}
