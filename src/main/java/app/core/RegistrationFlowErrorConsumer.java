/*
 * Forwards each item, cast to Throwable, to the registration-flow callbacks' onError; the
 * callbacks must be non-null since no check is made.
 */
package app.core;

public final class RegistrationFlowErrorConsumer implements Consumer {
    private final BaseActivity.RegistrationFlowCallbacks callbacks;

    public RegistrationFlowErrorConsumer(BaseActivity.RegistrationFlowCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void accept(Object item) {
        Throwable error = (Throwable) item;
        this.callbacks.onError(error);
    }
}
