/*
 * Maps each media entry in the call-log stream to whether it is a group-call event from a remote
 * name not seen before.
 */
package app.core;

final class CallStateFunction implements Function {

    private final CallLogObserver observer;

    public CallStateFunction(CallLogObserver observer) {
        this.observer = observer;
    }

    @Override
    public final Object apply(Object obj) {
        return observer.checkGroupCallChange((MediaEntry) obj);
    }
}
