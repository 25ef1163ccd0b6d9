/*
 * Deferred lookup for the call-log stream: when invoked, it asks the observer to load the stored
 * message with the captured id.
 */
package app.core;

final class CallQueryCallable implements Callable {

    private final CallLogObserver observer;
    private final String callId;

    public CallQueryCallable(CallLogObserver observer, String callId) {
        this.observer = observer;
        this.callId = callId;
    }

    @Override
    public final Object call() {
        return observer.loadCall(callId);
    }
}
