/*
 * Run invokes onComplete on the registration-flow callbacks directly, so those callbacks must not
 * be null.
 */
package app.core;

public final class FlowRunAction implements Action {
    private final BaseActivity.RegistrationFlowCallbacks callbacks;

    public FlowRunAction(BaseActivity.RegistrationFlowCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        this.callbacks.onComplete();
    }
}
