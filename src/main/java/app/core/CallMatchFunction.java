/*
 * Filter predicate for the call-log stream: true when the media entry is non-null and belongs to
 * the observer's account.
 */
package app.core;

final class CallMatchFunction implements Function {

    private final CallLogObserver observer;

    public CallMatchFunction(CallLogObserver observer) {
        this.observer = observer;
    }

    @Override
    public final Object apply(Object obj) {
        return observer.matchesAccount((MediaEntry) obj);
    }
}
