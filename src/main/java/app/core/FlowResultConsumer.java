/*
 * Reports each item, cast to Boolean, through the registration-flow callbacks' onSuccess; a
 * non-Boolean item throws ClassCastException before any callback.
 */
package app.core;

public final class FlowResultConsumer implements Consumer {
    private final BaseActivity.RegistrationFlowCallbacks callbacks;

    public FlowResultConsumer(BaseActivity.RegistrationFlowCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void accept(Object item) {
        Boolean ok = (Boolean) item;
        this.callbacks.onSuccess(ok);
    }
}
