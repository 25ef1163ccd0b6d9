/*
 * Calls the registration-flow callbacks' onComplete when run; the callbacks must be non-null here.
 */
package app.core;

public final class FlowCompletionAction implements Action {
    private final BaseActivity.RegistrationFlowCallbacks callbacks;

    public FlowCompletionAction(BaseActivity.RegistrationFlowCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        this.callbacks.onComplete();
    }
}
