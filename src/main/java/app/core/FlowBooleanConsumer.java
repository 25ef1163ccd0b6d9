/*
 * Casts each item to Boolean and passes it to the registration-flow callbacks' onSuccess;
 * callbacks must be non-null, as nothing checks them.
 */
package app.core;

public final class FlowBooleanConsumer implements Consumer {
    private final BaseActivity.RegistrationFlowCallbacks callbacks;

    public FlowBooleanConsumer(BaseActivity.RegistrationFlowCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void accept(Object item) {
        Boolean ok = (Boolean) item;
        this.callbacks.onSuccess(ok);
    }
}
