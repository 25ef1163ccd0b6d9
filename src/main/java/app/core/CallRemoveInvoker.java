/*
 * Function whose apply casts its input to Long and returns CallManager.onForegroundResumed for
 * that value.
 */
package app.core;

final class CallRemoveInvoker implements Function {
    private final CallManager callManager;

    public CallRemoveInvoker(CallManager manager) {
        this.callManager = manager;
    }

    @Override
    public final Object apply(final Object obj) {

        return this.callManager.onForegroundResumed((Long) obj);
    }
}
