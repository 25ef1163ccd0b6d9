/*
 * Action adapter whose run reports completion to the wrapped CountingCallback through its
 * onComplete method.
 */
package app.core;

public final class CountingCompletionAction
        implements Action
{
    private final MessageActionsActivity.CountingCallback target;

    public CountingCompletionAction(MessageActionsActivity.CountingCallback target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.onComplete();
    }
}
