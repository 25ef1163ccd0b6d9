/*
 * Casts each item to Throwable and forwards it to the registration-flow callbacks' onError; null
 * callbacks are not guarded against here.
 */
package app.core;

public final class FlowErrorConsumer implements Consumer {
    private final BaseActivity.RegistrationFlowCallbacks callbacks;

    public FlowErrorConsumer(BaseActivity.RegistrationFlowCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void accept(Object item) {
        Throwable error = (Throwable) item;
        this.callbacks.onError(error);
    }
}
